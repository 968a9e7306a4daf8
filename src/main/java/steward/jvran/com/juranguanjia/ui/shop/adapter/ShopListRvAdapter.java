/*
 * Binds goods in a product list: the first picture with rounded corners, the name, the price
 * converted from cents and an optional share-earnings line. The share line shows only when the
 * split price parses as a non-zero integer. Any other value, including one that fails to parse,
 * hides it.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.GoodListBeans;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class ShopListRvAdapter extends BaseQuickAdapter<GoodListBeans.DataData.ListData.ItemsListData, BaseViewHolder> {

    public ShopListRvAdapter(int layoutResId, @Nullable List<GoodListBeans.DataData.ListData.ItemsListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListBeans.DataData.ListData.ItemsListData item) {
        ImageView shop_item_img = helper.getView(R.id.shop_item_img);
        TextView shop_item_name_tv = helper.getView(R.id.shop_item_name_tv);
        TextView shop_item_price_tv = helper.getView(R.id.shop_item_price_tv);
        TextView split_price = helper.getView(R.id.split_price);


        if (item.getPics()!=null && !item.getPics().isEmpty()) {
            // The 4dp corner radius is converted to pixels for the current display before the
            // Glide transform is built; an item with no pictures skips the load entirely.
            RequestOptions myOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext,4)));
            Glide.with(mContext).load(item.getPics().get(0))
                    .apply(myOptions)
                    .into(shop_item_img);
        }

        shop_item_name_tv.setText(item.getItem_name());
        // The price is divided by 100 as a double and concatenated using Double's string form, so
        // 1999 shows ¥19.99 but 1000 shows ¥10.0.
        shop_item_price_tv.setText("¥"+Double.valueOf(item.getPrice())/100);

        // Malformed split prices are ignored
        try {
            // The value must parse as an integer to pass this check, so "12.5" fails and lands in
            // the catch, which hides the view.
            if (!TextUtils.isEmpty(item.getSplit_price()) && Integer.valueOf(item.getSplit_price()) != 0) {
                // Rounding to a long and then dividing by 100 is integer division, so "1250" shows
                // 12 and "99" shows 0.
                split_price.setText("分享预收益¥" + (long) Math.round(Double.valueOf(item.getSplit_price())) / 100);
                split_price.setVisibility(View.VISIBLE);
            } else {
                split_price.setVisibility(View.GONE);
            }
        }catch (Exception e){
            split_price.setVisibility(View.GONE);
        }

    }
}
