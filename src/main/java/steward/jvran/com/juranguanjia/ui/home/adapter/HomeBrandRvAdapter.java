/*
 * Binds each brand entry to a row that shows only the brand image. Glide loads it from the entry's
 * image_file value into brand_img, and no text is set.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeBrandBean;

public class HomeBrandRvAdapter extends BaseQuickAdapter<HomeBrandBean.DataData.ListData, BaseViewHolder> {
    private Context mContext;

    public HomeBrandRvAdapter(int layoutResId, List<HomeBrandBean.DataData.ListData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBrandBean.DataData.ListData item) {
        ImageView imageView = helper.getView(R.id.brand_img);

        // A new load into the same ImageView replaces any earlier request for it, so a recycled
        // row switches to the current brand's image.
        Glide.with(mContext)
                .load(item.getImage_file())
                .into(imageView);
    }


}
