/*
 * Shows only the picture of each project brand. convert loads image_url into brand_img with Glide
 * and writes no text.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;

public class ProjectDetailsBrandRVAdapter extends BaseQuickAdapter<ProjectDetailBeans.DataData.BrandListData,BaseViewHolder> {

    public ProjectDetailsBrandRVAdapter(int layoutResId, List<ProjectDetailBeans.DataData.BrandListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBeans.DataData.BrandListData item) {
        ImageView imageView = helper.getView(R.id.brand_img);
        // A null or empty URL makes no request, so this row's image view is not touched.
        if (!TextUtils.isEmpty(item.getImage_url())){
            Glide.with(mContext).load(item.getImage_url()).into(imageView);
        }


    }
}
