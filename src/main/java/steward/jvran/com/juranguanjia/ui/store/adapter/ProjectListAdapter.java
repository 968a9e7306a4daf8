/*
 * Binds project list entries to rows that carry a rounded image, a name, a remark and up to three
 * house-type tags. convert first handles the image and the two texts. It then sets the visibility
 * and text of the three tag views from the house_type list. Each visibility is set on every call,
 * so a recycled row never keeps the tag layout of the item it showed before.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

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
import steward.jvran.com.juranguanjia.data.source.entity.ProjectListBeans;
import steward.jvran.com.juranguanjia.utils.CornerTransform;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectListBeans.DataData.ListData,BaseViewHolder> {
    public ProjectListAdapter(int layoutResId, List<ProjectListBeans.DataData.ListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBeans.DataData.ListData item) {
        if (!TextUtils.isEmpty(item.getImage())) {
            // A CornerTransform is built from 4 passed through DensityUtil.dip2px with this
            // context. It is applied to the request through RequestOptions.
            CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 4));
            RequestOptions options = new RequestOptions().transforms(transformation);
            Glide.with(mContext).load(item.getImage()).apply(options).into((ImageView) helper.getView(R.id.project_item_img));
        } else {
            // With no image, Glide.clear cancels any pending load into this view and removes the
            // image it showed.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.project_item_img));
        }
        // Name and remark are set unchecked, and a null text shows as empty in a TextView.
        helper.setText(R.id.project_item_name, item.getName())
                .setText(R.id.project_item_content, item.getRemark());
        RTextView view1 = helper.getView(R.id.project_item_tag1);
        RTextView view2 = helper.getView(R.id.project_item_tag2);
        RTextView view3 = helper.getView(R.id.project_item_tag3);
        // All three tags are shown first, and the size branches then hide the unused ones. A null
        // or empty list hides all three.
        if (item.getHouse_type() != null && item.getHouse_type().size() > 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            // A single type fills tag 1 and hides tags 2 and 3. Two types fill tags 1 and 2 and
            // hide tag 3.
            if (item.getHouse_type().size() == 1) {
                view1.setText(item.getHouse_type().get(0).getName());
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            } else if (item.getHouse_type().size() == 2) {
                view1.setText(item.getHouse_type().get(0).getName());
                view2.setText(item.getHouse_type().get(1).getName());
                view3.setVisibility(View.GONE);
            } else if (item.getHouse_type().size() == 3) {
                view1.setText(item.getHouse_type().get(0).getName());
                view2.setText(item.getHouse_type().get(1).getName());
                view3.setText(item.getHouse_type().get(2).getName());
            } else if (item.getHouse_type().size() > 3) {
                view1.setText(item.getHouse_type().get(0).getName());
                view2.setText(item.getHouse_type().get(1).getName());
                view3.setText(item.getHouse_type().get(2).getName());
            }
        }else {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }

    }
}
