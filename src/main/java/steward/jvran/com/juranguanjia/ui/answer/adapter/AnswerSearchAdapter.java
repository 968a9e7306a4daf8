/*
 * Binds answer search results into a single layout. Title, answer time and the "共N个回答" total are
 * always set. The answer appears with HTML tags stripped, or as the placeholder when empty, and
 * the divider is hidden on the last row.
 */
package steward.jvran.com.juranguanjia.ui.answer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsSearchAnswerBean;
import steward.jvran.com.juranguanjia.utils.HtmlUtil;

public class AnswerSearchAdapter extends BaseQuickAdapter<AnswerDetailsSearchAnswerBean.DataData, BaseViewHolder> {
    List<AnswerDetailsSearchAnswerBean.DataData> mList;

    public AnswerSearchAdapter(int layoutResId, @Nullable List<AnswerDetailsSearchAnswerBean.DataData> data) {
        super(layoutResId, data);
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerDetailsSearchAnswerBean.DataData item) {
        helper.setText(R.id.answer_item_tv_title, item.getTitle())
                .setText(R.id.answer_item_tv_time, "回答时间：" + item.getCreate_time())
                .setText(R.id.answer_item_tv_num, "共" + item.getAnswer_total() + "个回答");
        if (!TextUtils.isEmpty(item.getAnswer())) {
            helper.setText(R.id.answer_item_tv_content, HtmlUtil.delHTMLTag(item.getAnswer()));
        } else {
            helper.setText(R.id.answer_item_tv_content, "一大波回答正在路上");
        }

        // With 4 rows in mList, position 3 hides the divider and every earlier position shows it.
        helper.getView(R.id.view).setVisibility(helper.getAdapterPosition()==mList.size()-1 ? View.GONE : View.VISIBLE);
    }
}
