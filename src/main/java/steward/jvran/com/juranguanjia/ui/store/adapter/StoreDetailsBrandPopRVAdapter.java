/*
 * Shows brands of a store detail in rows of an image and a name. convert prefers the small image
 * file and falls back to the full image. The image goes into shore_details_item_img and the name
 * into shore_details_item_tv.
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

public class StoreDetailsBrandPopRVAdapter extends BaseQuickAdapter<StoreDetailsBean.DataData.DictData.InBrandData,BaseViewHolder> {

    public StoreDetailsBrandPopRVAdapter(int layoutResId, List<StoreDetailsBean.DataData.DictData.InBrandData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDetailsBean.DataData.DictData.InBrandData item) {
        ImageView imageView = helper.getView(R.id.shore_details_item_img);
        // The small file wins when both URLs exist. When both are null or empty, no request is
        // made.
        if (!TextUtils.isEmpty(item.getImage_small_file())){
            Glide.with(mContext).load(item.getImage_small_file()).into(imageView);
        }else if (!TextUtils.isEmpty(item.getImage())){
            Glide.with(mContext).load(item.getImage()).into(imageView);
        }

        helper.setText(R.id.shore_details_item_tv,item.getName());
    }
}
