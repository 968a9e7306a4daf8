/*
 * Adapter for a RecyclerView that shows each set-meal product of a long order as one text row: the
 * product name followed directly by its count and a fixed suffix.
 */
package steward.jvran.com.juranguanjia.ui.order.money.longOrderAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;

public class SkuRvAdapter extends RecyclerView.Adapter<SkuRvAdapter.ViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<OrderMoneyBeans.DataBean.ProductListBean.WeixinOrderSetMealProductListBean> list;
    /**
     * Used only to get a LayoutInflater for the item layout.
     */
    private Context mContent;

    public SkuRvAdapter(List<OrderMoneyBeans.DataBean.ProductListBean.WeixinOrderSetMealProductListBean> list,
                        Context mContent) {
        this.list = list;
        this.mContent = mContent;
    }

    @Override
    public SkuRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false leaves attaching the view to the RecyclerView, while the parent still
            // sets the layout params.
            View view = LayoutInflater.from(mContent).inflate(R.layout.long_order_sku_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SkuRvAdapter.ViewHolder holder, int position) {
        // Joins name, count and suffix with no separator, so a name "Clean" with count 3 shows as
        // "Clean3" plus the suffix.
        holder.skuName.setText(list.get(position).getMealProductName()+list.get(position).getNum()+"次");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView skuName;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binds reuse the view rather than searching again.
            skuName = view.findViewById(R.id.sku_name);
        }
    }
}
