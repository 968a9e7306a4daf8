/*
 * Binds system entries to rows holding an image and a name. convert loads the entry's image into
 * system_img through Glide, using the Context given at construction, and writes the entry's name
 * into system_tv. It uses the same entry type as the platform and scene adapters.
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

public class HomeSystemRvAdapter extends BaseQuickAdapter<HomeSystemBean.DataData.SystemListData, BaseViewHolder> {

    private Context mContext;

    public HomeSystemRvAdapter(int layoutResId, @Nullable List<HomeSystemBean.DataData.SystemListData> data,Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemBean.DataData.SystemListData item) {
        ImageView img = helper.getView(R.id.system_img);
        Glide.with(mContext).load(item.getImage()).into(img);
        helper.setText(R.id.system_tv,item.getName());
    }
}
