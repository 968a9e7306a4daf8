/*
 * Shows each facility entry as a single text row, writing its SKU name into the one text view; the
 * quick-adapter base inflates the caller's layout and reuses holders.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.FacilityListBeans;

public class DeviceListRvBaseAdapter extends BaseQuickAdapter<FacilityListBeans.DataBean.ListBean,BaseViewHolder> {

    /**
     * The given layout has to contain the facility_list_item_tv view that convert fills.
     */
    public DeviceListRvBaseAdapter(int layoutResId, List<FacilityListBeans.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FacilityListBeans.DataBean.ListBean item) {
        helper.setText(R.id.facility_list_item_tv,item.getSku_name());
    }
}
