/*
 * Binds order entries to a RecyclerView using two row layouts, chosen per row by the entry's type.
 * Type 1 gets the product layout and ViewHolder, and any other type gets the service layout and
 * ViewHolder2. onBindViewHolder fills the texts from the entry and its first product, hides both
 * action buttons and maps the numeric status to a label. Each row stores its position as its view
 * tag, so the shared onClick can hand that position to the callback given to setmOnClick, which
 * must be registered before any row is tapped.
 */
package steward.jvran.com.juranguanjia.ui.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public class OrdetListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<OrderListBean.DataBean> beanList;
    /**
     * Assigned and returned on each onCreateViewHolder call.
     */
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Receives the tapped row's position from onClick.
     */
    onClick mOnClick;

    public OrdetListRvAdapter(List<OrderListBean.DataBean> beanList, Context mContext) {
        this.beanList = beanList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields 1 only for entries of type 1, so every other value, including 2,
        // creates a service row.
        if (viewType == 1) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.order_rv_kind_item, parent, false);
            viewHolder = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.order_rv_service_item, parent, false);
            viewHolder = new ViewHolder2(v);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type 1 gives view type 1, while type 0 or 2 gives view type 2.
        if (beanList.get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Uses the same rule that chose the holder class, so each cast matches the holder created
        // for this view type.
        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The first product supplies the title, the image and the type text, so each product
            // entry needs at least one product in its list.
            viewHolder.tvOrderItemKindTitle.setText(beanList.get(position).getProductList().get(0).getProductName());
            viewHolder.tvOrderItemKindId.setText("订单编号：" + beanList.get(position).getCode());
            // Product rows show the total pay followed by 元.
            viewHolder.tvOrderItemKindMoney.setText(beanList.get(position).getTotalPay() + "元");
            // The image path from the first product is appended to a fixed base URL string before
            // Glide loads it into the row.
            Glide.with(mContext).load("https://files.example/" + beanList.get(position).getProductList().get(0).getImageUrl()).into(viewHolder.imgOrderItemKindPic);
            viewHolder.tvOrderItemKindType.setText(beanList.get(position).getProductList().get(0).getProductName());
            // Both buttons are hidden on every bind, so a recycled row never keeps them visible.
            viewHolder.btOrderKindPay.setVisibility(View.GONE);
            viewHolder.btOrderKindCancel.setVisibility(View.GONE);
            // Only product status codes 0–6 set a label. Any other code clears the label.
            switch (beanList.get(position).getStatus()) {
                case 0:
                    viewHolder.tvOrederItemKindstate.setText("未付款");
                    break;
                case 1:
                    viewHolder.tvOrederItemKindstate.setText("未发货");
                    break;
                case 2:
                    viewHolder.tvOrederItemKindstate.setText("已发货");
                    break;
                case 3:
                    viewHolder.tvOrederItemKindstate.setText("交易成功");
                    break;
                case 4:
                    viewHolder.tvOrederItemKindstate.setText("交易关闭");
                    break;
                case 5:
                    viewHolder.tvOrederItemKindstate.setText("已评价");
                    break;
                case 6:
                    viewHolder.tvOrederItemKindstate.setText("交易失败");
                    break;
                default:
                    viewHolder.tvOrederItemKindstate.setText("");
                    break;
            }
        } else {
            // Service rows show the first product's name, the address, the creation time and the
            // code.
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.tvOrderItemServiceTitle.setText(beanList.get(position).getProductList().get(0).getProductName());
            viewHolder2.tvOrderItemServiceLocation.setText(beanList.get(position).getAddress());
            viewHolder2.tvOrderItemServiceTime.setText(beanList.get(position).getCreateTime());
            viewHolder2.tvOrderItemServiceId.setText("订单编号：" + beanList.get(position).getCode());
            // Service rows show the actual pay, wrapped as ￥ plus amount plus 元, while product
            // rows use the total pay instead.
            viewHolder2.tvOrderServiceMoney.setText("￥" + beanList.get(position).getActualPay() + "元");
            viewHolder2.btOrderServicePay.setVisibility(View.GONE);
            viewHolder2.btOrderServiceCancle.setVisibility(View.GONE);
            // Codes 11–14, 16 and 20 all show the same "待服务" label. Codes outside the listed cases
            // clear the label.
            switch (beanList.get(position).getStatus()) {
                case 0:
                    viewHolder2.tvOrederItemServicestate.setText("待支付");
                    break;
                case 11:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 12:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 13:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 14:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 15:
                    viewHolder2.tvOrederItemServicestate.setText("技师服务中");
                    break;
                case 16:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 17:
                    viewHolder2.tvOrederItemServicestate.setText("服务已完成");
                    break;
                case 18:
                    viewHolder2.tvOrederItemServicestate.setText("服务已评价");
                    break;
                case 19:
                    viewHolder2.tvOrederItemServicestate.setText("已验收");
                    break;
                case 20:
                    viewHolder2.tvOrederItemServicestate.setText("待服务");
                    break;
                case 29:
                    viewHolder2.tvOrederItemServicestate.setText("服务退款中");
                    break;
                case 30:
                    viewHolder2.tvOrederItemServicestate.setText("服务订单已完成");
                    break;
                default:
                    viewHolder2.tvOrederItemServicestate.setText("");
                    break;
            }
        }
        // Rebinding rewrites the tag, so a recycled view always reports the position it currently
        // shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Must be called before the first tap, because onClick calls the callback directly.
     */
    public void setmOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }


    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, unboxed here to the int position.
        mOnClick.onClickListener((Integer) v.getTag());
    }

    @Override
    public int getItemCount() {
        // One row per entry, and an empty list shows no rows.
        return beanList.size();
    }

    public interface onClick {
        void onClickListener(int position);
    }


    /**
     * Holds the views of a product row, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderItemKindId, tvOrederItemKindstate, tvOrderItemKindTitle, tvOrderItemKindType, tvOrderItemKindMoney;
        private ImageView imgOrderItemKindPic;
        private Button btOrderKindCancel, btOrderKindPay;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderItemKindId = itemView.findViewById(R.id.tv_order_kind_number);
            tvOrederItemKindstate = itemView.findViewById(R.id.tv_order_kind_state);
            imgOrderItemKindPic = itemView.findViewById(R.id.img_order_kind);
            tvOrderItemKindTitle = itemView.findViewById(R.id.tv_order_kind_name);
            tvOrderItemKindType = itemView.findViewById(R.id.tv_order_kind_service_type);
            tvOrderItemKindMoney = itemView.findViewById(R.id.tv_order_kind_money);
            btOrderKindCancel = itemView.findViewById(R.id.bt_order_kind_cancel);
            btOrderKindPay = itemView.findViewById(R.id.bt_order_kind_go_payment);
        }
    }

    /**
     * Holds the views of a service row. The title field is bound to the tv_order_service_type id.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView tvOrderItemServiceId, tvOrederItemServicestate, tvOrderItemServiceTitle, tvOrderItemServiceTime, tvOrderItemServiceLocation, tvOrderServiceMoney;
        private Button btOrderServiceCancle, btOrderServicePay;


        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            tvOrderItemServiceId = itemView.findViewById(R.id.tv_order_service_number);
            tvOrederItemServicestate = itemView.findViewById(R.id.tv_order_service_status);
            tvOrderItemServiceTitle = itemView.findViewById(R.id.tv_order_service_type);
            tvOrderItemServiceTime = itemView.findViewById(R.id.tv_order_service_time);
            tvOrderItemServiceLocation = itemView.findViewById(R.id.tv_order_service_location);
            tvOrderServiceMoney = itemView.findViewById(R.id.tv_order_service_money);
            btOrderServiceCancle = itemView.findViewById(R.id.bt_service_cancel);
            btOrderServicePay = itemView.findViewById(R.id.bt_service_payment);
        }
    }
}
