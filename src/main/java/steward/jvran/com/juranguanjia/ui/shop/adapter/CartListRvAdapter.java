/*
 * Binds one valid cart entry per row in a BaseQuickAdapter list, showing a checked or unchecked
 * mark, a product image with a default fallback, the name, the spec, the price and the quantity.
 * The price arrives in cents and is shown with two decimals. The row's minus, plus, delete and
 * select views are registered as child click targets. The owning screen handles quantity changes,
 * removal and selection through the adapter's child-click listener.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CartListBeans;

public class CartListRvAdapter extends BaseQuickAdapter<CartListBeans.DataBean.ValidCartBean.ListBean, BaseViewHolder> {
    private  Context mContext;
    private  RTextView mCartItemSelect;
    private  ImageView mCartItemDelete;
    private  ImageView mCartItemShopImg;
    private  TextView mCartItemShopName;
    private  TextView mCartItemSkuName;
    private  TextView mCartItemPrice;
    private  TextView mSub;
    private  TextView mCount;
    private  TextView mAdd;


    /**
     * The Context is kept for the Glide image loads in convert; layoutResId is the row layout, and
     * data may be null as the annotation allows.
     */
    public CartListRvAdapter(int layoutResId, @Nullable List<CartListBeans.DataBean.ValidCartBean.ListBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, CartListBeans.DataBean.ValidCartBean.ListBean item) {

        ImageView cart_item_select = helper.getView(R.id.cart_item_select);
        ImageView cart_item_delete = helper.getView(R.id.cart_item_delete);
        RImageView cart_item_shop_img = helper.getView(R.id.cart_item_shop_img);
        TextView sub = helper.getView(R.id.sub);
        TextView count = helper.getView(R.id.count);
        TextView add = helper.getView(R.id.add);



        // Both branches set the background because rows are recycled, and a mark left from the
        // previous item must always be replaced.
        if (item.isIs_checked()){
            cart_item_select.setBackgroundResource(R.mipmap.cart_is);
        }else{
            cart_item_select.setBackgroundResource(R.mipmap.cart_un);
        }

        // An empty picture URL loads the default image instead, so a recycled row never keeps the
        // previous product's picture.
        if (!TextUtils.isEmpty(item.getPics())){
            Glide.with(mContext).load(item.getPics()).into(cart_item_shop_img);
        }else{
            Glide.with(mContext).load(R.mipmap.com_img_default).into(cart_item_shop_img);
        }

        // The price is divided by 100.0 and formatted to two decimals, so a price of 1999 shows as
        // ¥19.99.
        helper.setText(R.id.cart_item_shop_name, item.getItem_name())
                .setText(R.id.cart_item_sku_name, item.getItem_spec_desc())
                .setText(R.id.cart_item_price,"¥"+String.format("%.2f",item.getPrice()/100.0))
                .setText(R.id.count, String.valueOf(item.getNum()));

        // Registering these ids routes taps to the adapter's item-child click listener rather than
        // the row click, and the listener tells them apart by view id.
        helper.addOnClickListener(R.id.sub);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.cart_item_delete);
        helper.addOnClickListener(R.id.cart_item_select);

    }

}
