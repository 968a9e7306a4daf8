/*
 * Binds each bill title entry to one row, showing its title name and title in two text views; the
 * title list screen creates it with a fresh list on each load.
 */
package steward.jvran.com.juranguanjia.ui.bill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleListBean;

public class BillTitleRvAdapter extends BaseQuickAdapter<BillTitleListBean.DataBean,BaseViewHolder> {

    public BillTitleRvAdapter(int layoutResId, List<BillTitleListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillTitleListBean.DataBean item) {
        // Each value becomes text through the "" prefix; a null getter result is displayed as
        // "null".
        helper.setText(R.id.bill_title_item_title,""+item.getTitle_name())
                .setText(R.id.bill_title_item_name,""+item.getTitle());
    }
}
