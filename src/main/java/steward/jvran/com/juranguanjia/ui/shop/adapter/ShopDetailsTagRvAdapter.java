/*
 * Shows tag entries on a detail page, each as a name with an icon loaded by Glide using the
 * Context given to the constructor. The image is loaded without an empty check, so every bind
 * issues a load for the item's image value.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBrandInfoBean;

public class ShopDetailsTagRvAdapter extends BaseQuickAdapter<ShopDetailsBrandInfoBean.DataData.ItemTagData, BaseViewHolder> {
    /**
     * This is set in the constructor and used for Glide, and it hides the mContext field that
     * BaseQuickAdapter itself provides.
     */
    private Context mContext;

    public ShopDetailsTagRvAdapter(int layoutResId, @Nullable List<ShopDetailsBrandInfoBean.DataData.ItemTagData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailsBrandInfoBean.DataData.ItemTagData item) {
        helper.setText(R.id.shop_details_tag_tv, item.getTag_name());
        ImageView shop_details_tag_img = helper.getView(R.id.shop_details_tag_img);
        Glide.with(mContext).load(item.getImage()).into(shop_details_tag_img);

    }
}
