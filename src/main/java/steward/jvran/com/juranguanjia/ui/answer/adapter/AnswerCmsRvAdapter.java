/*
 * Binds search-result rows of two kinds through BaseMultiItemQuickAdapter. Type 0 rows use
 * answer_cms_rv_item and show title, detail, picture and create time; type 2 rows use the video
 * layout and show title and picture. convert switches on the holder's view type, so only rows
 * reporting type 0 or 2 get content here. Both kinds hide their divider on the last row and load
 * com_img_default when the picture string is empty or null.
 */
package steward.jvran.com.juranguanjia.ui.answer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;

/**
 * Type 0 maps to the article layout and type 2 to the video layout; the constructor registers no
 * other type.
 */
public class AnswerCmsRvAdapter extends BaseMultiItemQuickAdapter<SearchListBean.DataData.QuestionData.DataDataX, BaseViewHolder> {
    private Context mContext;
    /**
     * The same list passed to super; read here only to find the last index for hiding the divider.
     */
    List<SearchListBean.DataData.QuestionData.DataDataX> mList;
    public AnswerCmsRvAdapter(List<SearchListBean.DataData.QuestionData.DataDataX> data,Context mContext) {
        super(data);
        this.mContext = mContext;
        this.mList = data;

        addItemType(0, R.layout.answer_cms_rv_item);
        addItemType(2, R.layout.answer_cms_list_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean.DataData.QuestionData.DataDataX item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The divider is hidden only when the adapter position equals mList.size() - 1.
                // With 5 rows, position 4 hides it and positions 0 to 3 show it.
                if (helper.getAdapterPosition() == mList.size() - 1)
                    helper.getView(R.id.answer_cms_view).setVisibility(View.GONE);
                else
                    helper.getView(R.id.answer_cms_view).setVisibility(View.VISIBLE);

                // An empty title clears its view. The same applies to the detail and create time
                // below.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_cms_title_item, item.getTitle());
                } else {
                    helper.setText(R.id.tv_cms_title_item, "");
                }

                if (!TextUtils.isEmpty(item.getDetail())) {
                    helper.setText(R.id.tv_cms_content_item, item.getDetail());
                } else {
                    helper.setText(R.id.tv_cms_content_item, "");
                }

                RImageView imageView = helper.getView(R.id.img_cms_item);

                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(imageView);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(imageView);
                }

                if (!TextUtils.isEmpty(item.getCreate_time())) {
                    helper.setText(R.id.tv_cms_time, item.getCreate_time());
                } else {
                    helper.setText(R.id.tv_cms_time, "");
                }


                break;
            case 2:
                if (helper.getAdapterPosition() == mList.size() - 1)
                    helper.getView(R.id.answer_cms_video_view).setVisibility(View.GONE);
                else
                    helper.getView(R.id.answer_cms_video_view).setVisibility(View.VISIBLE);

                // Registers the share layout as a child click target, so taps on it go to the
                // adapter's child click listener rather than the row click.
                helper.addOnClickListener(R.id.video_share_layout);

                // Unlike type 0, the title is set directly with no empty check.
                helper.setText(R.id.tv_article_video_title, item.getTitle());

                RImageView itemImageView = helper.getView(R.id.img_item);

                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(itemImageView);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(itemImageView);
                }
                break;
        }
    }
}
