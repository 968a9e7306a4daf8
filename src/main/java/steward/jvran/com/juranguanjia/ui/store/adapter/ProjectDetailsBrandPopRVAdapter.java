/*
 * Shows one project brand per row. convert is called by BaseQuickAdapter for each item and pairs
 * the brand's image_url, loaded with Glide into shore_details_item_img, with its name in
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
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;

public class ProjectDetailsBrandPopRVAdapter extends BaseQuickAdapter<ProjectDetailBeans.DataData.BrandListData,BaseViewHolder> {

    public ProjectDetailsBrandPopRVAdapter(int layoutResId, List<ProjectDetailBeans.DataData.BrandListData> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBeans.DataData.BrandListData item) {
        ImageView imageView = helper.getView(R.id.shore_details_item_img);
        if (!TextUtils.isEmpty(item.getImage_url())){
            Glide.with(mContext).load(item.getImage_url()).into(imageView);
        }

        // The name is set without a check, and a TextView shows a null text as empty.
        helper.setText(R.id.shore_details_item_tv,item.getName());
    }
}
