/*
 * Lists question entries on a detail page, one per row, showing the title and an answer count.
 * When the total is zero, the count view shows a fixed phrase; otherwise it shows the number
 * followed by a fixed suffix.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;

public class ShopDetailsAnswerRvAdapter extends BaseQuickAdapter<AnswerListBean.DataData.ListData, BaseViewHolder> {
    public ShopDetailsAnswerRvAdapter(int layoutResId, @Nullable List<AnswerListBean.DataData.ListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListBean.DataData.ListData item) {
        // An empty title clears the title view.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.shop_details_answer_item_title, item.getTitle());
        } else {
            helper.setText(R.id.shop_details_answer_item_title, "");
        }
        // A total of 5 shows "5" with the suffix, and only zero switches to the fixed no-answers
        // text, so a negative total also takes the first branch.
        if (item.getAnswer_total() != 0) {
            helper.setText(R.id.shop_details_answer_item_num,item.getAnswer_total()+"个回答");
        }else{
            helper.setText(R.id.shop_details_answer_item_num,"暂无回答");
        }

    }
}
