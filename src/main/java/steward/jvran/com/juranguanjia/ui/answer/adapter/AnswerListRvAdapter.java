/*
 * Binds answer-list rows of three item types to their own layouts: 0 to answer_list_item, 1 to
 * article_list_img_item and 4 to article_answers_item. Types 0 and 4 show "共N个回答" ("N answers in
 * total") only when the total is non-zero. When the answer is empty, both show the "一大波回答正在路上"
 * placeholder and hide the answer time. Type 0 strips HTML tags from the answer with
 * HtmlUtil.delHTMLTag, while type 4 sets the answer text as it is. MerchantAnswerListFragment
 * opens different screens for these same types.
 */
package steward.jvran.com.juranguanjia.ui.answer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.utils.HtmlUtil;

public class AnswerListRvAdapter extends BaseMultiItemQuickAdapter<AnswerListBean.DataData.ListData, BaseViewHolder> {
    List<AnswerListBean.DataData.ListData> mList;

    private TextView tvTime;

    public AnswerListRvAdapter(List<AnswerListBean.DataData.ListData> data) {
        super(data);
        mList = data;

        addItemType(0, R.layout.answer_list_item);
        addItemType(1, R.layout.article_list_img_item);
        addItemType(4, R.layout.article_answers_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListBean.DataData.ListData item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.answer_item_tv_title, item.getTitle());

                TextView tvNum = helper.getView(R.id.answer_item_tv_num);
                TextView tvTime = helper.getView(R.id.answer_item_tv_time);
                TextView tvContent = helper.getView(R.id.answer_item_tv_content);

                // A total of 3 reads 共3个回答. A total of 0 hides the view rather than showing 共0个回答.
                if (item.getAnswer_total() != 0) {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText("共" + item.getAnswer_total() + "个回答");
                } else {
                    tvNum.setVisibility(View.GONE);
                }

                // An empty or null answer counts as none. The "回答时间：" ("Answer time:") line is
                // shown only alongside a real answer.
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    tvContent.setText(HtmlUtil.delHTMLTag(item.getAnswer()));
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText("回答时间：" + item.getCreate_time());
                } else {
                    tvContent.setText("一大波回答正在路上");
                    tvTime.setVisibility(View.GONE);
                }

                break;
            case 1:
                helper.setText(R.id.tv_article_img_title, item.getTitle());

                RImageView imageView = helper.getView(R.id.img_item);

                // Image rows fall back to com_img_default when getImgUrl is empty or null.
                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    Glide.with(mContext).load(item.getImgUrl()).into(imageView);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(imageView);
                }
                break;
            case 4:
                helper.setText(R.id.article_answers_item_tv, item.getTitle());

                TextView tv_num = helper.getView(R.id.article_answers_item_tv_num);

                TextView tv_time = helper.getView(R.id.article_answers_item_time_tv);
                // The time text is set before the answer check; that check only decides whether
                // the time is visible.
                tv_time.setText("回答时间：" + item.getCreate_time());

                if (!TextUtils.isEmpty(item.getAnswer())) {
                    helper.setText(R.id.article_answers_item_tv_content, item.getAnswer());
                    tv_time.setVisibility(View.VISIBLE);
                } else {
                    // With no answer, the placeholder is shown in the content view and the time is hidden.
                    helper.setText(R.id.article_answers_item_tv_content, "一大波回答正在路上");
                    tv_time.setVisibility(View.GONE);
                }
                if (item.getAnswer_total() != 0) {
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText("共" + item.getAnswer_total() + "个回答");
                } else {
                    tv_num.setVisibility(View.GONE);
                }

                RImageView itemImageView = helper.getView(R.id.article_answers_item_img);

                // The null check on the relation info runs first, so getPic is called only on a
                // present object. Either a null object or an empty pic gives the default image.
                if (item.getRelation_info() != null && !TextUtils.isEmpty(item.getRelation_info().getPic())) {
                    Glide.with(mContext).load(item.getRelation_info().getPic()).into(itemImageView);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(itemImageView);
                }
                break;
        }
    }
}
