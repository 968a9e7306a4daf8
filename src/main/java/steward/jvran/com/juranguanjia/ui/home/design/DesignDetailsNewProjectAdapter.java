/*
 * Binds each project item to an image loaded through Glide and a name text. The context passed to
 * the constructor is kept in its own field and used for every Glide load in convert.
 */
package steward.jvran.com.juranguanjia.ui.home.design;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsProjectBean;

public class DesignDetailsNewProjectAdapter extends BaseQuickAdapter<DesignDetailsProjectBean.DataData.ListData, BaseViewHolder> {
    /**
     * Set from the constructor argument. This private field hides the base adapter's mContext
     * within this class, so convert uses the caller's context.
     */
    private Context mContext;

    public DesignDetailsNewProjectAdapter(int layoutResId, List<DesignDetailsProjectBean.DataData.ListData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignDetailsProjectBean.DataData.ListData item) {
        RImageView img = helper.getView(R.id.store_details_shop_item_img);
        // A null image still goes through Glide, so any earlier load on the view is cleared.
        Glide.with(mContext).load(item.getImage()).into(img);
        helper.setText(R.id.store_details_shop_item_tv,item.getName());
    }
}
