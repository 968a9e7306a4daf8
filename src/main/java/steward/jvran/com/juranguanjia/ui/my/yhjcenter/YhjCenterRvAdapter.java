/*
 * RecyclerView adapter that shows each item in one of two layouts chosen by getWasValid(). A value
 * of 1 gets a layout with a claim button; any other value gets a text-only layout. getItemViewType
 * picks both the holder class in onCreateViewHolder and the cast in onBindViewHolder, so the two
 * must stay in step. Each button stores its position as a tag, and the adapter itself is the click
 * listener, forwarding that position to the callback set with setmOnclick.
 */
package steward.jvran.com.juranguanjia.ui.my.yhjcenter;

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
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;

public class YhjCenterRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<GetYhjCenterBean.DataBean.ItemsBean> beanList;
    private Context mContext;
    /**
     * Must be set through setmOnclick before a button is tapped, because onClick calls it without
     * a null check.
     */
    mOnClick mOnclick;

    public interface mOnClick {
        void mYOnClickListenet(int position);
    }

    public YhjCenterRvAdapter(List<GetYhjCenterBean.DataBean.ItemsBean> beanList, Context mContext) {
        this.beanList = beanList;
        this.mContext = mContext;
    }
    /**
     * Only scratch space for onCreateViewHolder: each call overwrites it and returns the new
     * holder.
     */
    RecyclerView.ViewHolder holder;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1) {
            //可领取
            View view= LayoutInflater.from(mContext).inflate(R.layout.get_yhj_center_item_no,parent,false);
            holder=new ViewHolder(view);
        }else{
            //不可领取
            View view= LayoutInflater.from(mContext).inflate(R.layout.get_yhj_center_item2,parent,false);
            holder=new ViewHolder2(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==1){
            ViewHolder viewHolder=(ViewHolder)holder;
            // Appending "" turns the price into a string before it reaches setText; for example, a
            // price of 50 is shown as "50".
            viewHolder.tvYhjMoney.setText(beanList.get(position).getPrice()+"");
            viewHolder.tvYhjZk.setText(beanList.get(position).getBatchNumber());
            viewHolder.tvYhjName.setText(beanList.get(position).getCouponName());
            // Holders are reused while scrolling, so each bind overwrites the tag with the row's
            // current position; a tap always reports the position bound most recently.
            viewHolder.btGetYhj.setTag(position);
            viewHolder.btGetYhj.setOnClickListener(this);
        }else {
            ViewHolder2 viewHolder=(ViewHolder2)holder;
            viewHolder.tvYhjMoney2.setText(beanList.get(position).getPrice()+"");
            viewHolder.tvYhjZk2.setText(beanList.get(position).getBatchNumber());
            viewHolder.tvYhjName2.setText(beanList.get(position).getCouponName());
        }
    }

    /**
     * Only wasValid equal to 1 gives type 1; 0, 2 or any other value gives type 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 其余情况返回2
        if(beanList.get(position).getWasValid()==1){
            return 1;
        }else {
            return 2;
        }

    }

    public void setmOnclick(mOnClick mOnclick) {
        this.mOnclick = mOnclick;
    }

    @Override
    public void onClick(View view) {
        // The tag set at bind time is an Integer, so the cast unboxes the position. The activity's
        // listener then uses it to index the same list this adapter was built with.
        mOnclick.mYOnClickListenet((Integer) view.getTag());
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvYhjMoney;
        private TextView tvYhjZk;
        private TextView tvYhjName;
        private Button btGetYhj;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvYhjMoney=itemView.findViewById(R.id.tv_money_item);
            tvYhjZk=itemView.findViewById(R.id.tv_yhj_zk);
            tvYhjName=itemView.findViewById(R.id.yhj_name);
            btGetYhj=itemView.findViewById(R.id.bt_get_yhj);
        }
    }
    /**
     * Holder for rows that are not claimable: it has no button and gets no click listener, so
     * these rows can never start a claim.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder{
        private TextView tvYhjMoney2;
        private TextView tvYhjZk2;
        private TextView tvYhjName2;
        private TextView tvGetYhj2;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            tvYhjMoney2=itemView.findViewById(R.id.tv_money_item2);
            tvYhjZk2=itemView.findViewById(R.id.tv_yhj_zk2);
            tvYhjName2=itemView.findViewById(R.id.yhj_name2);
            tvGetYhj2=itemView.findViewById(R.id.get_yhj_no_tv);
        }
    }
}
