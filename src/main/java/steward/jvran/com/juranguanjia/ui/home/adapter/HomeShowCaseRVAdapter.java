/*
 * Shows case images in a list. Each row's show_case_img RImageView gets the entry's imgUrl through
 * Glide, with no text or click binding. The Context given to the constructor is stored only to
 * start these Glide loads.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeShowCaseRVAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {

    private Context mContext;

    public HomeShowCaseRVAdapter(int layoutResId, @Nullable List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {

        RImageView img = helper.getView(R.id.show_case_img);
        Glide.with(mContext).load(item.getImgUrl()).into(img);
    }
}
