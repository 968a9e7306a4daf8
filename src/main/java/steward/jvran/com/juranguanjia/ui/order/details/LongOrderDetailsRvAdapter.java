/*
 * Lists the items of a set-meal package, one row per entry, with each item's name and count.
 * LongOrderDetailsActivity passes in the first product's item list. Rows are inflated from
 * long_order_info_item and filled by position.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;

public class LongOrderDetailsRvAdapter extends RecyclerView.Adapter<LongOrderDetailsRvAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size on it.
     */
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> lists;
    private Context mContent;

    public LongOrderDetailsRvAdapter(List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> lists, Context context) {

        this.lists = lists;
        mContent = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContent).inflate(R.layout.long_order_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(lists.get(position).getMealProductName());
        // The count is turned into a String because setText with an int would be read as a
        // resource id.
        holder.tvNums.setText(lists.get(position).getNum() + "");
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the name and count views of one row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvNums;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.order_info_name);
            tvNums = itemView.findViewById(R.id.order_info_nums);
        }
    }
}
