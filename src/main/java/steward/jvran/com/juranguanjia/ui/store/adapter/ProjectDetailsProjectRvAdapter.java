/*
 * Binds project entries to rows. For each item BaseQuickAdapter passes to convert, the image URL
 * is loaded into project_item_img with Glide, the name goes to project_item_name, and the remark
 * goes to project_item_content.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsProjectBeans;

public class ProjectDetailsProjectRvAdapter extends BaseQuickAdapter<ProjectDetailsProjectBeans.DataData,BaseViewHolder> {
    public ProjectDetailsProjectRvAdapter(int layoutResId, List<ProjectDetailsProjectBeans.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailsProjectBeans.DataData item) {
        RImageView imageView = helper.getView(R.id.project_item_img);
        // The image is loaded only when non-empty; empty text fields are cleared.
        if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(mContext).load(item.getImage()).into(imageView);
        }

        //name
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.project_item_name, item.getName());
        } else {
            helper.setText(R.id.project_item_name, "");
        }
        // The remark, not a category name, fills project_item_content here, while
        // BrandDetailsProjectRvAdapter uses the category name for that view id.
        if (!TextUtils.isEmpty(item.getRemark())){
            helper.setText(R.id.project_item_content, item.getRemark());
        } else {
            helper.setText(R.id.project_item_content, "");
        }
    }
}
