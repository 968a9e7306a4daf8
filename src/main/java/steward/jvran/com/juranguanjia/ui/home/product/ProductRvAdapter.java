/*
 * Shows each DataBean of a product list as a row with title, info, price, first SKU unit, a
 * rounded picture and an optional share-earnings line. Binding stores the row's position in the
 * item view's tag and makes the adapter itself the click listener, so one onClick turns any tap
 * back into a position and hands it to the listener set through setmOnclick.
 */
package steward.jvran.com.juranguanjia.ui.home.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class ProductRvAdapter extends RecyclerView.Adapter<ProductRvAdapter.ViewHolder> implements View.OnClickListener {

    private List<ProductListBean.DataBean> prodictList;
    private Context mContext;
    /**
     * Must be set before any row is tapped, since onClick calls it without a check.
     */
    onClick mOnclick;

    public ProductRvAdapter(List<ProductListBean.DataBean> prodictList, Context mContext) {
        this.prodictList = prodictList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.seach_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.prodectTvTitle.setText(prodictList.get(position).getSmallName());
        holder.prodectTvContent.setText(prodictList.get(position).getInfo());
        // The price is shown as given after the ￥ sign, with no number formatting.
        holder.prodectTvMoney.setText("￥"+prodictList.get(position).getPrice());
        // Only the first SKU's unit is shown; without SKUs the text is cleared so a recycled row
        // does not keep the previous item's unit.
        if(prodictList!=null && prodictList.get(position)!=null && prodictList.get(position).getSkuLists()!=null &&
                prodictList.get(position).getSkuLists().size()>0){
            holder.tvUnit.setText(prodictList.get(position).getSkuLists().get(0).getSkuUnit());
        }else {
            holder.tvUnit.setText("");
        }


        if(prodictList.get(position).getPicture()!=null){
            // Corners are rounded with a 4 dp radius, converted to pixels for this device.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(mContext, 4.0F)));
            Glide.with(mContext).load(prodictList.get(position).getPicture()).apply(requestOptions).into(holder.prodectImg);
        }else {
            // Clearing cancels any pending load and empties the view, so a recycled row shows no
            // earlier picture.
            Glide.with(mContext).clear(holder.prodectImg);
        }
        if(!TextUtils.isEmpty(prodictList.get(position).getCommissionPrice())){
            // recycled holders may have hidden this view for an earlier item
            holder.tvSplitPrice.setVisibility(View.VISIBLE);
            // The commission text is parsed as a double and rounded to the nearest whole number,
            // so 12.5 shows as 13 and 12.4 as 12; text that is not a number throws
            // NumberFormatException.
            holder.tvSplitPrice.setText("分享预收益¥ "+(Math.round(Double.valueOf(prodictList.get(position).getCommissionPrice()))));
        }else {
            holder.tvSplitPrice.setVisibility(View.GONE);
        }

        // The tag holds the position at bind time, which onClick casts back to Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return prodictList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView prodectImg;
        private TextView prodectTvTitle;
        private TextView prodectTvContent;
        private TextView prodectTvMoney;
        private TextView tvSplitPrice,tvUnit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSplitPrice = itemView.findViewById(R.id.split_price);//分享预收益
            tvUnit = itemView.findViewById(R.id.textView60);

            prodectImg = itemView.findViewById(R.id.seach_item_img);
            prodectTvTitle = itemView.findViewById(R.id.seach_item_tv_title);
            prodectTvContent = itemView.findViewById(R.id.seach_item_tv_content);
            prodectTvMoney = itemView.findViewById(R.id.seach_item_tv_money);
        }
    }

    public void setmOnclick(onClick mOnclick) {
        this.mOnclick = mOnclick;
    }

    @Override
    public void onClick(View v) {
        // Reports the position saved in the tapped view's tag, as set during the last bind of that
        // row.
        mOnclick.mOnClickListener((Integer) v.getTag());
    }

    public interface onClick {
        void mOnClickListener(int position);
    }
}
