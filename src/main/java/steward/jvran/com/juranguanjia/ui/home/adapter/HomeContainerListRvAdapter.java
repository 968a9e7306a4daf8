/*
 * Binds each collectible product to a row with its first picture, its name and its price after
 * "¥". The price string is shown as stored, not scaled.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

/**
 * 典藏好物
 */
public class HomeContainerListRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {
    private Context mContext;

    public HomeContainerListRvAdapter(int layoutResId, List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {

        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {

        RImageView img_item = helper.getView(R.id.home_container_item_img);
        // The image loads only when pics is non-null and non-empty and its first URL is not empty.
        // Otherwise nothing is loaded, so a recycled row can keep the image it showed before.
        if (item.getPics() != null && item.getPics().size() > 0 && !TextUtils.isEmpty(item.getPics().get(0))) {
            Glide.with(mContext)
                    .load(item.getPics().get(0))
                    .into(img_item);
        }
        helper.setText(R.id.home_container_item_title, item.getItem_name())
                .setText(R.id.home_container_item_price, "¥" + item.getPrice());

    }


}
