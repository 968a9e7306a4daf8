/*
 * Binds goods of a store detail to rows. convert loads the first picture into
 * store_details_shop_item_img, or clears that view when there is no picture. The item name goes
 * into store_details_shop_item_tv.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsShopBean;

public class StoreDetailsShopRvAdapter extends BaseQuickAdapter<StoreDetailsShopBean.DataData,BaseViewHolder> {
    public StoreDetailsShopRvAdapter(int layoutResId, List<StoreDetailsShopBean.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDetailsShopBean.DataData item) {
        RImageView imageView = helper.getView(R.id.store_details_shop_item_img);
        // A null or empty pics list takes the clear branch, which cancels any pending load into
        // this view and removes its image. A non-empty list loads get(0) as it stands.
        if (item.getPics()!=null&&!item.getPics().isEmpty())
            Glide.with(mContext).load(item.getPics().get(0)).into(imageView);
        else
            Glide.with(mContext).clear(imageView);

        helper.setText(R.id.store_details_shop_item_tv, item.getItem_name());
    }
}
