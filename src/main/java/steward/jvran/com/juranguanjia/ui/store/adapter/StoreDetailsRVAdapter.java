/*
 * Shows platform entries of a store detail in rows. convert loads each entry's image into
 * shore_details_item_img with Glide when it is non-empty and writes the name into
 * shore_details_item_tv.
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

public class StoreDetailsRVAdapter extends BaseQuickAdapter<StoreDetailsBean.DataData.DictData.InPlatformData,BaseViewHolder> {

    public StoreDetailsRVAdapter(int layoutResId, List<StoreDetailsBean.DataData.DictData.InPlatformData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDetailsBean.DataData.DictData.InPlatformData item) {
        ImageView imageView = helper.getView(R.id.shore_details_item_img);
        if (!TextUtils.isEmpty(item.getImage())){
            Glide.with(mContext).load(item.getImage()).into(imageView);
        }

        // Concatenating with "" turns the name into a String, so a null name displays the literal
        // text null.
        helper.setText(R.id.shore_details_item_tv,""+item.getName());
    }
}
