/*
 * Renders device showcase entries in two layouts, chosen per item by the view type the multi-item
 * base adapter takes from each entry. Type 0 shows name, price and a cover image. Type 1 shows a
 * placeholder image whose height is stretched at random. The constructor registers both layout ids
 * so the base adapter can inflate the matching one before convert fills it in.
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
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;

public class DeviceDetailsServiceAdapter extends
        BaseMultiItemQuickAdapter<DeviceDetailsBean.DataBean.DeviceShowBean, BaseViewHolder> {


    public DeviceDetailsServiceAdapter(List<DeviceDetailsBean.DataBean.DeviceShowBean> data) {
        super(data);
        // Item types other than 0 and 1 have no layout registered here.
        addItemType(0, R.layout.my_home_service_rv_item);
        addItemType(1, R.layout.my_home_service_rv_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDetailsBean.DataBean.DeviceShowBean item) {

        switch (helper.getItemViewType()) {

            case 0:

                // The empty-string prefix turns a null name into the text "null" instead of
                // handing null to setText. The price is shown behind a fixed currency sign in the
                // same way.
                helper.setText(R.id.item_name, "" + item.getName())
                        .setText(R.id.service_item_price, "¥ " + item.getPrice());
                RImageView mRImageView = helper.getView(R.id.my_home_service_item_img);
                if (!TextUtils.isEmpty(item.getImages())) {
                    // The images field may hold several comma-separated URLs, and only the first
                    // one is loaded. For example "a.jpg,b.jpg" loads "a.jpg". A null or empty
                    // field falls back to the default mipmap.
                    if (item.getImages().contains(",")) {

                        String[] im = item.getImages().split(",");
                        Glide.with(mContext).load(im[0]).into(mRImageView);
                    } else {
                        Glide.with(mContext).load(item.getImages()).into(mRImageView);
                    }
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(mRImageView);
                }

                break;
            case 1:
                ViewGroup.LayoutParams params = helper.getView(R.id.my_home_service_item_img2).getLayoutParams();
                // The first bind stores the layout height in the view's tag. Later rebinds of a
                // reused view add the random extra to that stored base, not to an already
                // stretched height, which would otherwise grow on every bind.
                Object baseHeight = helper.getView(R.id.my_home_service_item_img2).getTag(R.id.my_home_service_item_img2);
                if (baseHeight == null) {
                    baseHeight = params.height;
                    helper.getView(R.id.my_home_service_item_img2).setTag(R.id.my_home_service_item_img2, baseHeight);
                }
                // Adds a random 0 to 299 to the original height, so these cells differ in height.
                params.height = (Integer) baseHeight + (new Random().nextInt(300));
                // Setting the params back is what makes the view pick up the new height.
                helper.getView(R.id.my_home_service_item_img2).setLayoutParams(params);
                Glide.with(mContext).load(R.mipmap.shop_default_img).into((RImageView) helper.getView(R.id.my_home_service_item_img2));
                break;
        }
    }
}
