/*
 * Shows a list of long-term orders in a RecyclerView, picking one of three row styles from each
 * order's status and passing taps to listeners the host registers. getItemViewType maps the status
 * to a view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills that holder from the same list entry and wires its buttons. Every button and row callback
 * reports only the adapter position. The host looks the order up in the list it passed in, which
 * the adapter keeps by reference.
 */
package steward.jvran.com.juranguanjia.ui.order.longorderList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.utils.Logger;

public class LongOrderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Holds the holder most recently built by onCreateViewHolder; it only stages the return value
     * and carries no per-row state.
     */
    RecyclerView.ViewHolder viewHolder;
    /**
     * Orders in display order; every position reported to a listener indexes into this list. A
     * null list shows as empty through getItemCount.
     */
    private List<OrderListBean.DataBean.DataListBean> list;
    private Context mContext;


    /**
     * Host-supplied callbacks, each set through its setter. None has a default, so each must be
     * set before the button it serves is tapped, or the click throws a NullPointerException.
     */
    btPayClick mBtPayClick;
    btCancleOnClick mBtCancleClick;
    btXdOnClick btXdOnclick;
    btKfClick mBtkfClick;

    public LongOrderRvAdapter(List<OrderListBean.DataBean.DataListBean> longOrderList, Context context) {
        this.list = longOrderList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断是哪个啊
            if (viewType == TYPE1) {
                // Status-0 rows (awaiting payment) and status-30 rows share the long_order_item1
                // layout and ViewHolder; onBindViewHolder then reshapes the status-30 variant.
                View view = LayoutInflater.from(mContext).inflate(R.layout.long_order_item1, parent, false);
                viewHolder = new ViewHolder(view);
            } else if(viewType==3){
                View view = LayoutInflater.from(mContext).inflate(R.layout.long_order_item1, parent, false);
                viewHolder = new ViewHolder(view);
            } else {
                // Any other status uses long_order_item2 with ViewHolder2, whose extra field shows
                // a service count.
                View view = LayoutInflater.from(mContext).inflate(R.layout.long_order_item2, parent, false);
                viewHolder = new ViewHolder2(view);
            }

        return viewHolder;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Recomputes the type from the entry's status so the cast below matches the holder built
        // for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE1) {
                final ViewHolder holder1 = (ViewHolder) holder;
                // The fixed label '待支付' (awaiting payment) matches the status-0 case chosen in
                // getItemViewType.
                holder1.longOrderItem1Status.setText("待支付");
                holder1.longOrderItem1Name.setText(list.get(position).getTitle());
                holder1.longOrderItem1Num.setText("订单编号："  + list.get(position).getCode());
                holder1.longOrderItem1Price.setText(list.get(position).getTotalPay());
                // Assumes every order has at least one product: the first product's name fills
                // both the type field and the shop field, and an empty product list throws here.
                holder1.longOrderItem1Type.setText(list.get(position).getProductList().get(0).getProductName());

                holder1.longOrderItem1Shop.setText(list.get(position).getProductList().get(0).getProductName());
                holder1.longOrderItem1Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time, and this same final value is reported
                        // on later taps.
                        mBtCancleClick.btCancleClickListener(position);
                    }
                });
                holder1.longOrderItem1Pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtPayClick.btPayClickListener(position);
                    }
                });
                holder1.longOrderItem1Time.setText(list.get(position).getEffectiveDate());

        } else if(viewType==3) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.longOrderItem1Name.setText(list.get(position).getTitle());
            holder1.longOrderItem1Num.setText("订单编号："  + list.get(position).getCode());
            holder1.longOrderItem1Price.setText(list.get(position).getTotalPay());
            holder1.longOrderItem1Type.setText(list.get(position).getProductList().get(0).getProductName());
            holder1.longOrderItem1Shop.setText(list.get(position).getProductList().get(0).getProductName());
            // Status-30 rows hide the cancel button and the status label, and turn the pay button
            // into a '联系客服' (contact customer service) button with its own colour and background.
            // RecyclerView reuses holders only within one view type, so these changes stay on
            // status-30 rows and never reach pending-payment rows.
            holder1.longOrderItem1Cancel.setVisibility(View.GONE);
            holder1.longOrderItem1Status.setVisibility(View.GONE);
            holder1.longOrderItem1Time.setText(list.get(position).getEffectiveDate());
            holder1.longOrderItem1Pay.setTextColor(mContext.getResources().getColor(R.color.color_app));
            holder1.longOrderItem1Pay.setBackground(mContext.getResources().getDrawable(R.drawable.button_order_no_selector));
            holder1.longOrderItem1Pay.setText("联系客服");
            holder1.longOrderItem1Pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.e("zhu %s","adsadds");
                    mBtkfClick.btKfClickListener(position);
                }
            });

        } else {
            ViewHolder2 holder1 = (ViewHolder2) holder;
            // Shows the first product's service count followed by '次' (times); for example, a
            // count of 4 displays as '4次'.
            holder1.longOrderItem2Cs.setText(list.get(position).getProductList().get(0).getProductServiceNumber() + "次");
            holder1.longOrderItem2Name.setText(list.get(position).getTitle());
            holder1.longOrderItem2Num.setText("订单编号：" + list.get(position).getCode());
            holder1.longOrderItem2Price.setText(list.get(position).getTotalPay());
            holder1.longOrderItem2Type.setText(list.get(position).getProductList().get(0).getProductName());
            holder1.longOrderItem2Shop.setText(list.get(position).getProductList().get(0).getProductName());
            holder1.longOrderItem2Time.setText(list.get(position).getEffectiveDate());
            holder1.longOrderItem2Pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this layout the pay button reports through btXdOnclick, not mBtPayClick.
                    btXdOnclick.btOnClickListener(position);
                }
            });

        }
        // Stores the position on the row view so the shared onClick below can tell which row was
        // tapped. The adapter itself is the single listener for every row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    public void setmBtkfClick(btKfClick mBtkfClick) {
        this.mBtkfClick = mBtkfClick;
    }

    public void setmBtPayClick(btPayClick mBtPayClick) {
        this.mBtPayClick = mBtPayClick;
    }

    public void setmBtCancleClick(btCancleOnClick mBtCancleClick) {
        this.mBtCancleClick = mBtCancleClick;
    }

    public void setBtXdOnclick(btXdOnClick btXdOnclick) {
        this.btXdOnclick = btXdOnclick;
    }

    public interface btKfClick {
        void btKfClickListener(int position);
    }


    public interface btPayClick {
        void btPayClickListener(int position);
    }

    public interface btCancleOnClick {
        void btCancleClickListener(int position);

    }

    public interface btXdOnClick {
        void btOnClickListener(int position);

    }

    @Override
    public void onClick(View view) {
        // Reads back the Integer tag set in onBindViewHolder and passes it on. mOnClick must have
        // been set through setmOnClick before any row is tapped.
        mOnClick.onClickListener((Integer) view.getTag());
    }

    public void setmOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    onClick mOnClick;

    public interface onClick {
        void onClickListener(int pos);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Holder for long_order_item1, used by both status-0 rows and status-30 rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView longOrderItem1Num;
        private TextView longOrderItem1Status;
        private TextView longOrderItem1Name;
        private TextView longOrderItem1Price;
        private TextView longOrderItem1Type;
        private TextView longOrderItem1Shop;
        private Button longOrderItem1Cancel;
        private Button longOrderItem1Pay;
        private TextView longOrderItem1Time;

        public ViewHolder(View view) {
            super(view);
            longOrderItem1Num = view.findViewById(R.id.long_order_item1_num);
            longOrderItem1Status = view.findViewById(R.id.long_order_item1_status);
            longOrderItem1Name = view.findViewById(R.id.long_order_item1_name);
            longOrderItem1Price = view.findViewById(R.id.long_order_item1_price);
            longOrderItem1Type = view.findViewById(R.id.long_order_item1_type);
            longOrderItem1Shop = view.findViewById(R.id.long_order_item1_shop);
            longOrderItem1Time = view.findViewById(R.id.long_order_item_time);
            longOrderItem1Cancel = view.findViewById(R.id.long_order_bt_cancel);
            longOrderItem1Pay = view.findViewById(R.id.long_order_go_pay);


        }
    }

    /**
     * Holder for long_order_item2, used for every status other than 0 and 30.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView longOrderItem2Cs;
        private TextView longOrderItem2Name;
        private TextView longOrderItem2Num;
        private TextView longOrderItem2Price;
        private TextView longOrderItem2Type;
        private TextView longOrderItem2Shop;
        private TextView longOrderItem2Time;
        private Button longOrderItem2Pay;

        public ViewHolder2(View view) {
            super(view);

            longOrderItem2Num = view.findViewById(R.id.long_order_item2_num);
            longOrderItem2Cs = view.findViewById(R.id.long_order_tv_cs);
            longOrderItem2Name = view.findViewById(R.id.long_order_item2_name);
            longOrderItem2Price = view.findViewById(R.id.long_order_item2_price);
            longOrderItem2Type = view.findViewById(R.id.long_order_item2_type);
            longOrderItem2Shop = view.findViewById(R.id.long_order_item2_shop);
            longOrderItem2Time = view.findViewById(R.id.long_order_item2_time);
            longOrderItem2Pay = view.findViewById(R.id.long_order_item2_pay);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status 0 gives TYPE1, status 30 gives the literal type 3, and any other status gives
        // TYPE2. For example, an order with status 20 is bound as a ViewHolder2 row.
        if (list.get(position).getStatus() == 0) {
            return TYPE1;
        } else if(list.get(position).getStatus() == 30) {
            return 3;
        }else{

            return TYPE2;
        }
    }

    private static final int TYPE1 = 1;
    private static final int TYPE2 = 2;

}
