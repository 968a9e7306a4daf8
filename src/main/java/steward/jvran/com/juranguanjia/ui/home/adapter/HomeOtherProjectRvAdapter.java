/*
 * Binds other-project entries to rows that show the project's name and, when one is available, its
 * first image, loaded by Glide into an RImageView.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeOtherProjectBean;

public class HomeOtherProjectRvAdapter extends BaseQuickAdapter<HomeOtherProjectBean.DataData.ListData, BaseViewHolder> {

    private Context mContext;

    public HomeOtherProjectRvAdapter(int layoutResId, @Nullable List<HomeOtherProjectBean.DataData.ListData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOtherProjectBean.DataData.ListData item) {

        RImageView img = helper.getView(R.id.home_other_list_project_item_img);
        // The image loads only when the list is non-null, non-empty and its first URL is
        // non-empty. Otherwise no load is issued and the view keeps whatever it already showed.
        // For example, images ["", url] loads nothing, because only index 0 is checked.
        if (item.getImages()!=null && item.getImages().size()>0 &&  !TextUtils.isEmpty(item.getImages().get(0))){
            Glide.with(mContext).load(item.getImages().get(0)).into(img);
        }

        helper.setText(R.id.home_other_list_project_item_name,item.getName());

    }
}
