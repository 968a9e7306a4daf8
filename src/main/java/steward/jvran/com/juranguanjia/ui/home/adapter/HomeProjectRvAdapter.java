/*
 * Binds product entries from the home page data to rows with a product image, a name and up to two
 * flag labels taken from the entry's in_scene list. Every path through convert sets the visibility
 * of both flags, so a reused row never keeps a label shown for an earlier item.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeProjectRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {

    private TextView mtvTitle;
    private Context mContext;

    public HomeProjectRvAdapter(int layoutResId, @Nullable List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {
        RImageView img=helper.getView(R.id.img_item);
        Glide.with(mContext).load(item.getProductImageUrl()).into(img);
        helper.setText(R.id.tv_title_item,item.getName());
        // A null in_scene list hides both flag views.
        if (item.getIn_scene()!=null) {
            // Flag one needs at least one scene entry with a non-empty name. For example, in_scene
            // ["A", ""] shows "A" in flag1, and the check below hides flag2.
            if (item.getIn_scene().size() > 0 && !TextUtils.isEmpty(item.getIn_scene().get(0).getName())) {
                helper.setText(R.id.tv_flag1, item.getIn_scene().get(0).getName());
                helper.getView(R.id.tv_flag1).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_flag1).setVisibility(View.GONE);
            }
            // The size check guards get(1), so a single-entry list hides flag2 instead of
            // throwing.
            if (item.getIn_scene().size() > 1 && !TextUtils.isEmpty(item.getIn_scene().get(1).getName())) {
                helper.setText(R.id.tv_flag2, item.getIn_scene().get(1).getName());
                helper.getView(R.id.tv_flag2).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_flag2).setVisibility(View.GONE);
            }

        } else {
            helper.getView(R.id.tv_flag1).setVisibility(View.GONE);
            helper.getView(R.id.tv_flag2).setVisibility(View.GONE);
        }
    }
}
