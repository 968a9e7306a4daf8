/*
 * Binds each row of the user's own question list: the question title, an agree count with its
 * thumb icon that appear only when the count is non-zero, and either the answer text with its time
 * or a placeholder while there is no answer yet. Every branch sets visibility both ways, so a
 * recycled row never keeps the previous item's state.
 */
package steward.jvran.com.juranguanjia.ui.answer.question.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.remote.model.MyQuestionListBean;
import steward.jvran.com.juranguanjia.utils.HtmlUtil;

public class MyQuestionListRvAdapter extends BaseQuickAdapter<MyQuestionListBean.DataData.ListData, BaseViewHolder> {
    /**
     * Same list reference as the adapter's data, so changes made through either one are seen by
     * both.
     */
    List<MyQuestionListBean.DataData.ListData> mList;

    public MyQuestionListRvAdapter(int layoutResId, List<MyQuestionListBean.DataData.ListData> data) {
        super(layoutResId, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuestionListBean.DataData.ListData item) {
        helper.setText(R.id.answer_item_tv_title, item.getQuestion().getTitle());
        TextView agreeNum = helper.getView(R.id.answer_item_tv_agree_num);
        TextView tvTime = helper.getView(R.id.answer_item_tv_time);
        TextView tvContent = helper.getView(R.id.answer_item_tv_content);
        // A non-zero agree count is shown together with the img_good icon; zero hides both.
        if (item.getAgree() != 0) {
            agreeNum.setText(item.getAgree().toString());
            agreeNum.setVisibility(View.VISIBLE);
            helper.getView(R.id.img_good).setVisibility(View.VISIBLE);
        } else {
            agreeNum.setVisibility(View.GONE);
            helper.getView(R.id.img_good).setVisibility(View.GONE);
        }
        // The answer text is passed through HtmlUtil.delHTMLTag before it is shown; with no answer
        // the time line is hidden and the placeholder text shows instead.
        if (!TextUtils.isEmpty(item.getAnswer())) {
            tvContent.setText(HtmlUtil.delHTMLTag(item.getAnswer()));
            tvTime.setText("回答时间：" + item.getCreate_time());
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvContent.setText("一大波回答正在路上");
            tvTime.setVisibility(View.GONE);
        }
    }
}
