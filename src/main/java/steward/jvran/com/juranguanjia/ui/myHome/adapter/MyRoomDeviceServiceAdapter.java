/*
 * Fills each cell of a device's service grid, as built by MyRoomDeviceAdapter, with the service
 * name and an image loaded through Glide.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyRoomDetailsBean;

public class MyRoomDeviceServiceAdapter extends BaseQuickAdapter<MyRoomDetailsBean.DataData.InfoData.DeviceShowData, BaseViewHolder> {
    public MyRoomDeviceServiceAdapter(int layoutResId, List<MyRoomDetailsBean.DataData.InfoData.DeviceShowData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoomDetailsBean.DataData.InfoData.DeviceShowData dataBean) {
        helper.setText(R.id.item_name, "" + dataBean.getName());

        // When images holds several comma-separated paths only the first is loaded, so
        // "a.png,b.png" loads "a.png". An empty or null value shows the default image.
        if (!TextUtils.isEmpty(dataBean.getImages())) {
            if (dataBean.getImages().contains(",")) {
                String[] isPath = dataBean.getImages().split(",");
                Glide.with(mContext).load(isPath[0]).into((RImageView) helper.getView(R.id.device_item_img));
            } else {
                Glide.with(mContext).load(dataBean.getImages()).into((RImageView) helper.getView(R.id.device_item_img));
            }
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into((RImageView) helper.getView(R.id.device_item_img));
        }
    }
}
