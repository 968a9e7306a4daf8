/*
 * Binds one product cell: its first picture, its name and its price divided by 100 and formatted
 * by CommonUtils.doubleTrans.
 */
package steward.jvran.com.juranguanjia.ui.home.homeSystem;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsProductBean;
import steward.jvran.com.juranguanjia.utils.CommonUtils;

/**
 * Serves as the inner grid adapter of DetailsProductRVAdapter. mContext is the base adapter's own
 * context.
 */
public class DetailsProductRvItemAdapter extends BaseQuickAdapter<SystemDetailsProductBean.DataData.ItemInfoData, BaseViewHolder> {
    public DetailsProductRvItemAdapter(int layoutResId, List<SystemDetailsProductBean.DataData.ItemInfoData> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SystemDetailsProductBean.DataData.ItemInfoData item) {
        RImageView image = helper.getView(R.id.shop_item_img);
        // Only the first picture is used, so a non-null pics list must hold at least one entry.
        // An empty name clears the name text.
        if (item.getPics()!=null&&!TextUtils.isEmpty(item.getPics().get(0))) {
            Glide.with(mContext).load(item.getPics().get(0)).into(image);
        } else {
            // Loading null clears the cell so that a recycled view does not keep an earlier
            // product's picture.
            Glide.with(mContext).load((String) null).into(image);
        }
        if (!TextUtils.isEmpty(item.getItem_name())){
            helper.setText(R.id.shop_item_name,item.getItem_name());
        } else {
            helper.setText(R.id.shop_item_name, "");
        }
        // price is stored in cents
        String doubleTrans = CommonUtils.doubleTrans(Double.valueOf(item.getPrice()) / 100);

        helper.setText(R.id.shop_item_price, "¥ "+doubleTrans);


    }

}
