/*
 * Fills each cell of the nested device showcase grid with the entry's name and first image,
 * loading the image with Glide into device_item_img of the constructor's layout;
 * MyHomeDeviceAdapter creates one such adapter per device row.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class MyHomeDeviceServiceAdapter extends BaseQuickAdapter<MyHomeInfoBean.DataBean.DeviceBean.DeviceShowBean, BaseViewHolder> {
    public MyHomeDeviceServiceAdapter(int layoutResId, List<MyHomeInfoBean.DataBean.DeviceBean.DeviceShowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomeInfoBean.DataBean.DeviceBean.DeviceShowBean item) {
        // The empty-string prefix turns a null name into the text "null" rather than passing null.
        helper.setText(R.id.item_name, "" + item.getName());
        if (!TextUtils.isEmpty(item.getImages())) {
            // For a comma-separated value such as "x.png,y.png", only "x.png" is loaded. A null or
            // empty value loads the default mipmap instead.
            if (item.getImages().contains(",")) {

                String[] im = item.getImages().split(",");
                Glide.with(mContext).load(im[0]).into((RImageView) helper.getView(R.id.device_item_img));
            } else {
                Glide.with(mContext).load(item.getImages()).into((RImageView) helper.getView(R.id.device_item_img));
            }
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into((RImageView) helper.getView(R.id.device_item_img));
        }
    }
}
