/*
 * Binds projects of a store detail to rows. convert loads the project image with a CornerTransform
 * through Glide and sets the name and remark in one chained call on the holder.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsProjectBean;
import steward.jvran.com.juranguanjia.utils.CornerTransform;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class StoreDetailsProjectRvAdapter extends BaseQuickAdapter<StoreDetailsProjectBean.DataData,BaseViewHolder> {
    public StoreDetailsProjectRvAdapter(int layoutResId, List<StoreDetailsProjectBean.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDetailsProjectBean.DataData item) {
        ImageView imageView = helper.getView(R.id.store_details_project_item_img);
        // A null or empty image makes no request. The transform uses 4 passed through
        // DensityUtil.dip2px.
        if (!TextUtils.isEmpty(item.getImage())){
            CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
            RequestOptions options = new RequestOptions().transforms(transformation);
            Glide.with(mContext).load(item.getImage()).apply(options).into(imageView);
        }
        //name
        helper.setText(R.id.store_details_project_item_name, item.getName())
                //content
                .setText(R.id.store_details_project_item_content, item.getRemark());
    }
}
