/*
 * Binds one answer row: the author name (or "匿名用户" when empty), an optional role label, the answer
 * HTML rendered into a RichEditText, the time and the agree and disagree counts. It also wires the
 * two vote images and shows their highlighted state from the item's check flags. The adapter only
 * reads those flags; whoever handles the child clicks must update them and refresh the row.
 */
package steward.jvran.com.juranguanjia.ui.answer.question.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scrat.app.richtext.RichEditText;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionListBean;

public class QuestionListRvAdapter extends BaseQuickAdapter<AnswerDetailsQuestionListBean.DataData.ListData, BaseViewHolder> {
    List<AnswerDetailsQuestionListBean.DataData.ListData> mList;

    public QuestionListRvAdapter(int layoutResId, List<AnswerDetailsQuestionListBean.DataData.ListData> data) {
        super(layoutResId, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerDetailsQuestionListBean.DataData.ListData item) {
        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.question_item_name, item.getNickname());
        } else {
            helper.setText(R.id.question_item_name, "匿名用户");
        }
        // The role label shows the role name only when role_info and its role name are both present.
        helper.setText(R.id.question_item_source, "");
        // Because the label was blanked just above, a row with no role never keeps the previous
        // item's role text.
        if (item.getRole_info() != null) {
            if (!TextUtils.isEmpty(item.getRole_info().getRole_name())) {
                helper.setText(R.id.question_item_source, item.getRole_info().getRole_name());
            }
        }
        RichEditText richEditText = helper.getView(R.id.question_item_content);
        // The answer is parsed as HTML by the rich text view, not set as plain text.
        richEditText.fromHtml(item.getAnswer());
        helper.setText(R.id.question_item_time, item.getCreate_time())
                .setText(R.id.question_good_num, item.getAgree())
                .setText(R.id.question_bad_num, item.getDisagree());
        // Registers both vote images as child views, so taps on them reach the item-child click
        // listener the host sets on this adapter, together with this row's position.
        helper.addOnClickListener(R.id.question_good_img,R.id.question_bad_img);
        // A checked state swaps in the highlighted icon for that button; an unchecked one clears it,
        // as rows are reused.
        if (item.isGoodIsCheck()) {
            helper.getView(R.id.question_good_img).setBackgroundResource(R.mipmap.question_good_is);
        } else {
            helper.getView(R.id.question_good_img).setBackgroundResource(0);
        }
        if (item.isBadIsCheck()) {
            helper.getView(R.id.question_bad_img).setBackgroundResource(R.mipmap.question_bad_is);
        } else {
            helper.getView(R.id.question_bad_img).setBackgroundResource(0);
        }
    }
}
