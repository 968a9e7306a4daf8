/*
 * Binds project case entries to rows with a rounded image, a name, a remark and up to two scene
 * tags. It keeps no Context of its own and uses the mContext field inherited from BaseQuickAdapter
 * for Glide and for the density conversion. Every bind either loads or clears the image and sets
 * each tag's visibility, so a row reused for another item starts from a known state.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCaseListBean;
import steward.jvran.com.juranguanjia.utils.CornerTransform;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class ProjectCaseListAdapter extends BaseQuickAdapter<ProjectCaseListBean.DataData.ListData, BaseViewHolder> {
    public ProjectCaseListAdapter(int layoutResId, @Nullable List<ProjectCaseListBean.DataData.ListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectCaseListBean.DataData.ListData item) {

        if (!TextUtils.isEmpty(item.getImage())) {
            // The 4 is converted to pixels by DensityUtil before the CornerTransform is built. The
            // transform is then wrapped in RequestOptions and applied to the load.
            CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
            RequestOptions options = new RequestOptions().transforms(transformation);
            Glide.with(mContext).load(item.getImage()).apply(options).into((ImageView) helper.getView(R.id.project_item_img));
        } else {
            // Clearing cancels any pending load and removes the image Glide put there, so a reused
            // row shows no picture left over from an earlier item.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.project_item_img));
        }

        helper.setText(R.id.project_item_name,item.getName())
                .setText(R.id.project_item_content,item.getRemark());

        RTextView tag1 = helper.getView(R.id.project_item_tag1);
        RTextView tag2 = helper.getView(R.id.project_item_tag2);
        RTextView tag3 = helper.getView(R.id.project_item_tag3);

        // tag3 is hidden at the start of every bind, and no branch shows it again.
        tag3.setVisibility(View.GONE);

        // One entry fills tag1 and hides tag2. Two or more entries fill tag1 and tag2, and
        // names after the second are not shown.
        if (item.getIn_scene() != null && item.getIn_scene().size() > 0) {
            // Both tags are made visible first, and only the single-entry case hides tag2 again.
            // For example, a list of three scene names puts the first in tag1 and the second in
            // tag2.
            tag1.setVisibility(View.VISIBLE);
            tag2.setVisibility(View.VISIBLE);
            if (item.getIn_scene().size() == 1) {
                tag1.setText(item.getIn_scene().get(0).getName());
                tag2.setVisibility(View.GONE);
            } else if (item.getIn_scene().size() == 2) {
                tag1.setText(item.getIn_scene().get(0).getName());
                tag2.setText(item.getIn_scene().get(1).getName());
            } else if (item.getIn_scene().size() >= 3) {
                tag1.setText(item.getIn_scene().get(0).getName());
                tag2.setText(item.getIn_scene().get(1).getName());
            }
        } else {
            // A null or empty in_scene list hides all three tags.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
        }
    }
}
