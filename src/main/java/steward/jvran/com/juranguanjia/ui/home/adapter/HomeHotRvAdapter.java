/*
 * Binds each hot product to a card that shows its product image, its name and its price.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeHotRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {
    private Context mContext;

    public HomeHotRvAdapter(int layoutResId, List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {

        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {

        RImageView img_item = helper.getView(R.id.hot_img);
        Glide.with(mContext)
                .load(item.getProductImageUrl())
                .into(img_item);
        // The price is parsed as a double and shown with two decimals, with no scaling, so "99.5"
        // becomes "¥99.50". A non-numeric price throws NumberFormatException. String.format uses
        // the default locale, so the decimal separator follows the device settings.
        helper.setText(R.id.hot_tv, item.getProductName()).
                setText(R.id.tv_price, "¥" + String.format("%.2f", Double.valueOf(item.getPrice())));

    }


}
