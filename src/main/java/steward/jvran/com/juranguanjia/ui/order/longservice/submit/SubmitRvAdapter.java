/*
 * Lists each chosen SKU of the order in a RecyclerView row, showing its meal product name and how
 * many times it is booked.
 */
package steward.jvran.com.juranguanjia.ui.order.longservice.submit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;

public class SubmitRvAdapter extends RecyclerView.Adapter<SubmitRvAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> lists;

    public SubmitRvAdapter(Context mContext, List<OrderInfoBeans.DataBean.ProductListBean
            .weixinOrderSetMealProductList> lists) {
        this.mContext = mContext;
        // The list reference is kept rather than copied, so changes made to it appear when rows
        // are next bound.
        this.lists = lists;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.submit_sku_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(lists.get(position).getMealProductName());
        // The count gets the suffix 次 (times), e.g. 3 becomes 3次.
        holder.tvCs.setText(lists.get(position).getNum() + "次");

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Holds the two text views of a row, found once in the constructor, so binding a row does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvCs;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.submit_item_name);
            tvCs = itemView.findViewById(R.id.submit_item_cs);

        }
    }
}
