/*
 * Renders the services shown for a home in two layouts, chosen by each item's type through
 * BaseMultiItemQuickAdapter. Type 0 is a service card with name, price and image, and type 1 is an
 * image tile whose height changes on every bind. The constructor registers both layouts, and
 * convert fills whichever layout the holder was built from.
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
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class MyHomeServiceAdapter extends BaseMultiItemQuickAdapter<MyHomeInfoBean.DataBean.RoomShowBean, BaseViewHolder> {

    public MyHomeServiceAdapter(List<MyHomeInfoBean.DataBean.RoomShowBean> data) {
        super(data);
        addItemType(0, R.layout.my_home_service_rv_item);
        addItemType(1, R.layout.my_home_service_rv_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomeInfoBean.DataBean.RoomShowBean dataBean) {
        // The holder's view type is the item type that picked its layout, so each case only
        // touches views that exist in that layout.
        switch (helper.getItemViewType()) {
            case 0:


                helper.setText(R.id.item_name, "" + dataBean.getName())
                        .setText(R.id.service_item_price, "¥ " + dataBean.getPrice());
                RImageView mImg = helper.getView(R.id.my_home_service_item_img);
                if (!TextUtils.isEmpty(dataBean.getImages())) {
                    // For a comma-separated value only the first path is loaded, so "a.jpg,b.jpg"
                    // loads "a.jpg". An empty or null value loads the default image.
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
                // The view's unmodified height is cached in a tag keyed by the view's own id on
                // its first bind. Rebinding a recycled view then starts from that height, not from
                // the last randomized one, so with a base of 200 px each bind gives 200 to 499 px.
                Object baseHeight = helper.getView(R.id.my_home_service_item_img2).getTag(R.id.my_home_service_item_img2);
                if (baseHeight == null) {
                    baseHeight = layoutParams.height;
                    helper.getView(R.id.my_home_service_item_img2).setTag(R.id.my_home_service_item_img2, baseHeight);
                }
                // Adds a random 0 to 299 pixels to the image's original layout height, so type 1
                // rows vary in height.
                layoutParams.height = (Integer) baseHeight + new Random().nextInt(300);
                helper.getView(R.id.my_home_service_item_img2).setLayoutParams(layoutParams);
                RImageView mImg2 = helper.getView(R.id.my_home_service_item_img2);
                // Type 1 tiles show the same bundled image every time, and no bean fields are read
                // for them.
                Glide.with(mContext).load(R.mipmap.shop_default_img).into(mImg2);
                break;
        }
    }

}
