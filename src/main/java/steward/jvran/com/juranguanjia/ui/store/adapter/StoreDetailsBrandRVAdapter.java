/*
 * Shows brands of a store detail in rows of an image and a name, using the
 * shore_details_brand_item views. convert loads the small image file when present, otherwise the
 * full image, and sets the brand name.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;

public class StoreDetailsBrandRVAdapter extends BaseQuickAdapter<StoreDetailsBean.DataData.DictData.InBrandData,BaseViewHolder> {

    public StoreDetailsBrandRVAdapter(int layoutResId, List<StoreDetailsBean.DataData.DictData.InBrandData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDetailsBean.DataData.DictData.InBrandData item) {
        ImageView imageView = helper.getView(R.id.shore_details_brand_item_img);
        // The check order sets the preference: small file first, then image. When neither is
        // non-empty, Glide is not called.
        if (!TextUtils.isEmpty(item.getImage_small_file())){
            Glide.with(mContext).load(item.getImage_small_file()).into(imageView);
        }else if (!TextUtils.isEmpty(item.getImage())){
            Glide.with(mContext).load(item.getImage()).into(imageView);
        }

        helper.setText(R.id.shore_details_brand_item_tv,item.getName());
    }
}
