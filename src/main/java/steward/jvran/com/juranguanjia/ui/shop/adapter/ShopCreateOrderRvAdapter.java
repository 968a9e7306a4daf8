/*
 * Renders each item of an order being created: a numbered heading from the row position, the name,
 * the spec, the unit price from cents, the quantity and a picture with a default fallback. It only
 * displays data and registers no click targets.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderDetailsBeans;

public class ShopCreateOrderRvAdapter extends BaseQuickAdapter<ShopCreateOrderDetailsBeans.DataBean.ItemsBean, BaseViewHolder> {
    private Context mContext;

    public ShopCreateOrderRvAdapter(int layoutResId, @Nullable List<ShopCreateOrderDetailsBeans.DataBean.ItemsBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCreateOrderDetailsBeans.DataBean.ItemsBean item) {
        // getAdapterPosition is zero-based, so adding one makes the first row's heading read 1.
        int adapterPosition = helper.getAdapterPosition();
        helper.setText(R.id.shop_create_order_item_name, item.getItem_name())
                .setText(R.id.item_index, "第" +(adapterPosition+1)+ "件商品")
                .setText(R.id.shop_create_sku_name, item.getItem_spec_desc())
                .setText(R.id.shop_create_price,"¥"+String.format("%.2f",item.getPrice()/100.0))
                .setText(R.id.shop_create_sku_num,"x"+item.getNum());

        ImageView shop_create_order_item_img = helper.getView(R.id.shop_create_order_item_img);
        // Falling back to the default image on an empty URL keeps a recycled row from showing
        // another item's picture.
        if (!TextUtils.isEmpty(item.getPic())){
            Glide.with(mContext).load(item.getPic()).into(shop_create_order_item_img);
        }else{
            Glide.with(mContext).load(R.mipmap.com_img_default).into(shop_create_order_item_img);
        }

    }
}
