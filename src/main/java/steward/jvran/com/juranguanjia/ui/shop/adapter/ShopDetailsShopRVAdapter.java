/*
 * Renders related products on a detail page with a picture, the name, the brief and the price. The
 * price is placed after the currency sign exactly as returned, with no scaling or formatting.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBrandInfoBean;

public class ShopDetailsShopRVAdapter extends BaseQuickAdapter<ShopDetailsBrandInfoBean.DataData.ItemBrandData, BaseViewHolder> {
    public ShopDetailsShopRVAdapter(int layoutResId, @Nullable List<ShopDetailsBrandInfoBean.DataData.ItemBrandData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailsBrandInfoBean.DataData.ItemBrandData item) {
        ImageView img_item = helper.getView(R.id.img_item);
        if (!TextUtils.isEmpty(item.getPics())) {
            // mContext is the field inherited from BaseQuickAdapter, since this class declares
            // none. An empty URL skips the load and leaves the image view as it was.
            Glide.with(mContext).load(item.getPics()).into(img_item);
        }
        helper.setText(R.id.tv_shop_name, item.getItem_name())
                .setText(R.id.tv_shop_info, item.getBrief())
                .setText(R.id.tv_shop_price, "¥ " + item.getPrice());

    }
}
