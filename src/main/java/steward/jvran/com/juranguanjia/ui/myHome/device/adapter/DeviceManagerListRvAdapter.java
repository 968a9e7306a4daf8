/*
 * Binds device rows for a list that switches between browsing and editing: in edit mode each row
 * shows a delete icon in place of the details arrow, and taps on that icon reach the host as child
 * clicks. The picture falls back to a default image when the URL is empty, and the name falls back
 * from the alias to the device name.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceManagerListBean;

public class DeviceManagerListRvAdapter extends BaseQuickAdapter<DeviceManagerListBean.DataData, BaseViewHolder> {

    /**
     * 默认是浏览模式
     */
    private boolean isEdit = false;

    public DeviceManagerListRvAdapter(int layoutResId, List<DeviceManagerListBean.DataData> data) {
        super(layoutResId, data);
    }
    // 设置是否是编辑状态
    public void setEditStatus(boolean isEdit){
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceManagerListBean.DataData item) {
        ImageView imgDevice = helper.getView(R.id.device_img);
        ImageView imgDelete = helper.getView(R.id.delete_device_img);
        ImageView imgDeviceDetails = helper.getView(R.id.to_device_details_img);
        if (isEdit){
            imgDelete.setVisibility(View.VISIBLE);
            imgDeviceDetails.setVisibility(View.GONE);
        }else {
            imgDeviceDetails.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.GONE);
        }
        // Registered in both modes, but the icon can only be tapped while it is visible in edit
        // mode.
        helper.addOnClickListener(R.id.delete_device_img);
        if (!TextUtils.isEmpty(item.getDevice_picture())){
            Glide.with(mContext).load(item.getDevice_picture()).into(imgDevice);
        }else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(imgDevice);
        }

        helper.setText(R.id.device_time_tv,"近期服务:" + item.getService_time());
        if (!TextUtils.isEmpty(item.getAlias_device_name())){
            // 设备别名
            helper.setText(R.id.device_name_tv,item.getAlias_device_name());
        }else {
            // 设备名
            helper.setText(R.id.device_name_tv,item.getDevice_name());
        }
    }
}
