/*
 * Binds one pack item cell with the same picture and name rules as the product cell, and shows the
 * price divided by 100 without extra formatting.
 */
package steward.jvran.com.juranguanjia.ui.home.homeSystem;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsPackBean;

public class DetailsShopRvAdapter extends BaseQuickAdapter<SystemDetailsPackBean.DataData.ItemInfoData, BaseViewHolder> {
    public DetailsShopRvAdapter(int layoutResId, List<SystemDetailsPackBean.DataData.ItemInfoData> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SystemDetailsPackBean.DataData.ItemInfoData item) {

        RImageView image = helper.getView(R.id.shop_item_img);
        // A non-null pics list needs at least one entry, since only get(0) is read.
        if (item.getPics()!=null&&!TextUtils.isEmpty(item.getPics().get(0))) {
            Glide.with(mContext).load(item.getPics().get(0)).into(image);
        } else {
            // Null clears the image left over from a recycled cell.
            Glide.with(mContext).load((String) null).into(image);
        }
        if (!TextUtils.isEmpty(item.getItem_name())){
            helper.setText(R.id.shop_item_name,item.getItem_name());
        } else {
            helper.setText(R.id.shop_item_name,"");
        }
        // The raw double is concatenated, so price 12990 shows "¥ 129.9" and 100 shows "¥ 1.0".
        helper.setText(R.id.shop_item_price,"¥ "+Double.valueOf(item.getPrice())/100);


    }

}
