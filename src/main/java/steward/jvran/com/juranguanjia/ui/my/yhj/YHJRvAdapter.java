/*
 * RecyclerView adapter for the user's coupon list. It binds each YhjListBeans item into a
 * my_yhj_item_yes row. Each row's use button reports its position through the onClick interface.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;

/**
 * 优惠卷的recyclerview 的 adapter
 */

public class YHJRvAdapter extends RecyclerView.Adapter<YHJRvAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Held by reference; getItemCount reads its size, so the list must not be null.
     */
    private List<YhjListBeans.DataBean.ItemsBean> list;
    private Context mContext;
    /**
     * Must be set through setmOnClickListener before a button is tapped, since onClick calls it
     * without a null check.
     */
    onClick mOnClickListener;

    public YHJRvAdapter(List<YhjListBeans.DataBean.ItemsBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_yhj_item_yes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //设置数据
        holder.tvYhjMoneyItem.setText(list.get(position).getPrice() + "");
        holder.tvYhjDateItem.setText(list.get(position).getExpires());
        holder.tvYhjTypeItem.setText(list.get(position).getName());
        holder.tvYhjManJian.setText(list.get(position).getSmallPrice());

        //去使用
        holder.btGoUse.setTag(position);
        holder.btGoUse.setOnClickListener(this);

    }

    public void setmOnClickListener(onClick mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Position is the index stored at bind time; with an unchanged list, a tap on the first
        // row's button reports 0.
        int position = (int) v.getTag();
        mOnClickListener.onClickListener(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvYhjMoneyItem;
        private TextView tvYhjTypeItem;
        private TextView tvYhjDateItem;
        private TextView tvYhjManJian;
        private Button btGoUse;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvYhjMoneyItem = itemView.findViewById(R.id.tv_money_yhj_item);
            tvYhjTypeItem = itemView.findViewById(R.id.tv_yhj_type);
            tvYhjDateItem = itemView.findViewById(R.id.tv_yhj_date);
            tvYhjManJian = itemView.findViewById(R.id.tv_man_jian);
            btGoUse = itemView.findViewById(R.id.bt_go_use);
        }
    }


    /**
     * Public so AllYHJFragment can implement it.
     */
    public interface onClick {
        void onClickListener(int position);
    }
}
