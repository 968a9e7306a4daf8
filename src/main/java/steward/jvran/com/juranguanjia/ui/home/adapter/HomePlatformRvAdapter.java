/*
 * Fills a list of system entries as image-only rows. Each row's platform_img view receives the
 * entry's image through Glide, and no text or click handling is bound here. The Context given to
 * the constructor is kept solely for these Glide calls, and the list itself is handed to
 * BaseQuickAdapter.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeSystemBean;

public class HomePlatformRvAdapter extends BaseQuickAdapter<HomeSystemBean.DataData.SystemListData, BaseViewHolder> {

    private Context mContext;

    public HomePlatformRvAdapter(int layoutResId, @Nullable List<HomeSystemBean.DataData.SystemListData> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemBean.DataData.SystemListData item) {
        ImageView imageView = helper.getView(R.id.platform_img);
        Glide.with(mContext).load(item.getImage()).into(imageView);
    }
}
