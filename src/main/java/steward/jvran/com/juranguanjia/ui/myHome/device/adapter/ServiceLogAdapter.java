/*
 * Binds each service log entry to a row showing its creation time and title; the caller's layout
 * must contain tv_time_item and tv_name_item.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;

public class ServiceLogAdapter extends BaseQuickAdapter<DeviceDetailsBean.DataBean.ServiceLogsBean, BaseViewHolder> {
    private Context mContext;

    public ServiceLogAdapter(int layoutResId, List<DeviceDetailsBean.DataBean.ServiceLogsBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDetailsBean.DataBean.ServiceLogsBean item) {
        // Both setters return the helper, so the two texts are set in one chain.
        helper.setText(R.id.tv_time_item, item.getCreate_time())
                .setText(R.id.tv_name_item, item.getTitle());
    }
}
