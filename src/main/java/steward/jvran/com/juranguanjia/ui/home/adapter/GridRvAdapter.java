/*
 * Binds one product or content card per item. It loads the item's product image, then fills the
 * title and price according to the type string given at construction. With type "good" the price
 * is shown, either scaled down by 100 or used as given. With any other type the price view is
 * hidden and the title comes from getTitle.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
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

//单个item的数据配置
public class GridRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {
    private Context mContext;
    private String mType;
    private String title;

    /**
     * Holds whichever title view was bound most recently, because convert reassigns it for every
     * row.
     */
    private TextView mtvTitle;

    public GridRvAdapter(int layoutResId, List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext, String type, String title) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mType=type;
        this.title=title;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {

        RImageView img_item = helper.getView(R.id.img_item);
        TextView tvPrice = helper.getView(R.id.tv_name_item);
        mtvTitle = helper.getView(R.id.tv_title_item);
        if (mType.equals("good")) {
            Glide.with(mContext)
                    .load(item.getProductImageUrl())
                    .into(img_item);
            // When brand_id is non-empty, price is parsed as a number, divided by 100 and shown
            // with two decimals, so "12345" shows as "¥123.45". Without a brand_id the price
            // string is shown unchanged after "¥".
            if (!TextUtils.isEmpty(item.getBrand_id())) {
                mtvTitle.setText(item.getItem_name());
                tvPrice.setText("¥" + String.format("%.2f", (Double.valueOf(item.getPrice()) / 100)));
            } else {
                mtvTitle.setText(item.getProductName());
                tvPrice.setText("¥" + item.getPrice());
            }


        } else {
            Glide.with(mContext)
                    .load(item.getProductImageUrl())
                    .into(img_item);
            tvPrice.setVisibility(View.GONE);
            mtvTitle.setText(item.getTitle());

        }



    }


}
