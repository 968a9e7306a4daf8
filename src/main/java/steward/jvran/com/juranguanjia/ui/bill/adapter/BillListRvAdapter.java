/*
 * Binds each bill entry to one list row, writing its creation time, service item and amount into
 * three text views; the bill list screen supplies the rows and layout.
 */
package steward.jvran.com.juranguanjia.ui.bill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.BillListBeans;

public class BillListRvAdapter extends BaseQuickAdapter<BillListBeans.DataBean,BaseViewHolder> {

    public BillListRvAdapter(int layoutResId, List<BillListBeans.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBeans.DataBean item) {
        // The "" prefix turns each getter result into text, so a null value shows as the word
        // "null" instead of failing.
        helper.setText(R.id.bill_item_time,""+item.getCreate_time())
                .setText(R.id.bill_item_title,""+item.getService_item())
                .setText(R.id.bill_item_price,""+item.getAmount());
    }
}
