/*
 * Shows order list entries through BaseQuickAdapter. Each row gets the order title, its creation
 * time and the first product's image, drawn with rounded corners through Glide using the Context
 * kept from the constructor.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class HomeOrderListRvAdapter extends BaseQuickAdapter<OrderListBean.DataBean.DataListBean,BaseViewHolder>{
    private Context mContext;
    public HomeOrderListRvAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.DataListBean> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.DataListBean item) {
        ImageView img=helper.getView(R.id.img_item);
        helper.setText(R.id.tv_name_item,item.getTitle());
        helper.setText(R.id.tv_time_item,item.getCreateTime());
        // RoundedCorners takes a pixel radius, so the 10 is passed through DensityUtil.dip2px
        // first and the converted value is what rounds the image.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 10)));
        Glide.with(mContext)
                .load(item.getProductList().get(0).getImageUrl())
                .apply(options)
                .into(img);
    }
}
