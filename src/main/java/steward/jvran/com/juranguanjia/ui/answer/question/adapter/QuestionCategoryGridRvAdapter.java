/*
 * Renders one category cell of the question screen's grid, styled by the item's check flag, which
 * QuestionActivity sets on click before it redraws the list.
 */
package steward.jvran.com.juranguanjia.ui.answer.question.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerCategoryBean;

public class QuestionCategoryGridRvAdapter extends BaseQuickAdapter<AnswerCategoryBean.DataData, BaseViewHolder> {
    List<AnswerCategoryBean.DataData> mList;

    public QuestionCategoryGridRvAdapter(int layoutResId, List<AnswerCategoryBean.DataData> data) {
        super(layoutResId, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCategoryBean.DataData item) {
        RTextView rTextView = helper.getView(R.id.category_item_tv);
        RTextViewHelper rTextViewHelper = rTextView.getHelper();
        rTextView.setText(item.getName());
        // Selected cells get a tinted background, a border of width 2 and darker text; the else
        // branch sets width 0, a white background and grey text, so a recycled cell always drops
        // the selected look.
        if (item.isCheck()) {
            rTextViewHelper.setBackgroundColorNormal(0xffdde8f7);
            rTextViewHelper.setBorderColorNormal(0xff0060e5);
            rTextViewHelper.setBorderWidthNormal(2);
            rTextViewHelper.setTextColorNormal(0xff333333);
        }else {
            rTextViewHelper.setBorderWidthNormal(0);
            rTextViewHelper.setBackgroundColorNormal(0xFFFFFFFF);
            rTextViewHelper.setTextColorNormal(0xFF9F9F9F);
        }
    }
}
