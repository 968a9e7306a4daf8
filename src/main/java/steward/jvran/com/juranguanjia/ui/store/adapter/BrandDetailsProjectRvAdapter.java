/*
 * Binds brand-project list entries to rows. BaseQuickAdapter inflates the given layout and calls
 * convert once per bound item. convert loads the item's image with Glide into project_item_img and
 * writes the name and the category name into two text views.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.BrandDetailsProjectBean;

public class BrandDetailsProjectRvAdapter extends BaseQuickAdapter<BrandDetailsProjectBean.DataData.ListData,BaseViewHolder> {
    public BrandDetailsProjectRvAdapter(int layoutResId, List<BrandDetailsProjectBean.DataData.ListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandDetailsProjectBean.DataData.ListData item) {
        RImageView imageView = helper.getView(R.id.project_item_img);
        // A null or empty image URL skips the Glide request; an empty name or category clears that
        // view's text.
        if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(mContext).load(item.getImage()).into(imageView);
        }

        //name
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.project_item_name, item.getName());
        } else {
            helper.setText(R.id.project_item_name, "");
        }
        // The category name, not a remark, fills project_item_content here;
        // ProjectDetailsProjectRvAdapter puts a remark into the same view id.
        if (!TextUtils.isEmpty(item.getCategory_name())){
            helper.setText(R.id.project_item_content, item.getCategory_name());
        } else {
            helper.setText(R.id.project_item_content, "");
        }
    }
}
