/*
 * Renders a room's services in two layouts picked by each item's type. Type 0 is a service card
 * with name, price and image, and type 1 is an image tile whose height is randomized on each bind.
 * It uses the same layouts and view ids as MyHomeServiceAdapter but binds MyRoomDetailsBean room
 * data, and shows a placeholder when a price is missing.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;
import java.util.Random;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyRoomDetailsBean;

public class MyRoomServiceAdapter extends BaseMultiItemQuickAdapter<MyRoomDetailsBean.DataData.RoomShowData, BaseViewHolder> {

    public MyRoomServiceAdapter(List<MyRoomDetailsBean.DataData.RoomShowData> data) {
        super(data);
        addItemType(0, R.layout.my_home_service_rv_item);
        addItemType(1, R.layout.my_home_service_rv_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoomDetailsBean.DataData.RoomShowData dataBean) {
        switch (helper.getItemViewType()) {
            case 0:
                // An empty or null price shows the placeholder "¥ --"; otherwise the price follows
                // the currency sign.
                if (!TextUtils.isEmpty(dataBean.getPrice())) {
                    helper.setText(R.id.service_item_price, "¥ " + dataBean.getPrice());
                } else {
                    helper.setText(R.id.service_item_price, "¥ --");
                }
                helper.setText(R.id.item_name, "" + dataBean.getName());
                RImageView mImg = helper.getView(R.id.my_home_service_item_img);
                if (!TextUtils.isEmpty(dataBean.getImages())) {
                    // Only the first of several comma-separated image paths is loaded, so
                    // "x.png,y.png" loads "x.png". An empty or null value falls back to the
                    // default image.
                    if (dataBean.getImages().contains(",")) {
                        String[] isPath = dataBean.getImages().split(",");
                        Glide.with(mContext).load(isPath[0]).into(mImg);
                    } else {
                        Glide.with(mContext).load(dataBean.getImages()).into(mImg);
                    }
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(mImg);
                }
                break;
            case 1:
                ViewGroup.LayoutParams layoutParams = helper.getView(R.id.my_home_service_item_img2).getLayoutParams();
                // The layout's original height is stored in a tag on the first bind and reused
                // afterward, so the random addition does not pile up when the view is recycled. A
                // base of 200 px yields 200 to 499 px on every bind.
                Object baseHeight = helper.getView(R.id.my_home_service_item_img2).getTag(R.id.my_home_service_item_img2);
                if (baseHeight == null) {
                    baseHeight = layoutParams.height;
                    helper.getView(R.id.my_home_service_item_img2).setTag(R.id.my_home_service_item_img2, baseHeight);
                }
                // Each bind of a type 1 row adds a random 0 to 299 pixels to the image's original
                // height.
                layoutParams.height = (Integer) baseHeight + new Random().nextInt(300);
                helper.getView(R.id.my_home_service_item_img2).setLayoutParams(layoutParams);
                RImageView mImg2 = helper.getView(R.id.my_home_service_item_img2);
                // The tile shows a fixed bundled image, whatever the bean holds.
                Glide.with(mContext).load(R.mipmap.shop_default_img).into(mImg2);
                break;
        }
    }

}
