/*
 * RecyclerView adapter for the coupons that can be applied to an order. It binds each
 * GetUseYhjBean.DataBean into a select_yhj_item row. A tapped row reports its position through the
 * onClick interface, so the host can find the chosen coupon in its own list.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;

/**
 * 能用的优惠卷 的 recyclerview 的 适配器
 */

public class CanUserRvAdapter extends RecyclerView.Adapter<CanUserRvAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Held by reference; getItemCount reads its size, so a null list fails when the adapter is
     * attached.
     */
    private List<GetUseYhjBean.DataBean> list;
    private Context mContext;
    /**
     * Must be set through setmOnClick before any row is tapped, since onClick calls it without a
     * null check.
     */
    onClick mOnClick;


    public CanUserRvAdapter(List<GetUseYhjBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_yhj_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //设置数据
        holder.tvDate.setText(list.get(position).getExpires());
        // Adding "" turns the value into a String, so the CharSequence overload of setText is
        // used.
        holder.tvManJian.setText(list.get(position).getApply() + "");
        holder.tvCouponsMoney.setText(list.get(position).getPrice());
        holder.tvCouponsType.setText(list.get(position).getName());

        // The tag is the position at bind time, so the list must not change without notifying the
        // adapter, or taps report a stale index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);


    }

    public void setmOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored by onBindViewHolder and passes it to the host; for
        // example a tap on the third row reports 2.
        int position = (int) v.getTag();
        mOnClick.mOnClickListener(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCouponsType;
        private TextView tvCouponsMoney;
        private TextView tvManJian;
        private TextView tvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCouponsMoney = itemView.findViewById(R.id.select_yhj_tv_money);
            tvCouponsType = itemView.findViewById(R.id.select_yhj_tv_type);
            tvManJian = itemView.findViewById(R.id.select_yhj_tv_yh);
            tvDate = itemView.findViewById(R.id.select_yhj_tv_time);
        }
    }


    /**
     * Callback implemented by the host screen; the position indexes the list given to the
     * constructor.
     */
    interface onClick {
        void mOnClickListener(int position);
    }
}
