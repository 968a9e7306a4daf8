/*
 * Shows a list of coupons the user can pick from and marks the one currently chosen. Each time a
 * row is bound, the chosen coupon id is read from global shared preferences under "yhjID". A row
 * shows the selected icon when that id equals its coupon_id. Row clicks go through this adapter's
 * single onClick, which reads the row position stored as the view tag and forwards it to the
 * listener set with setmOnClick; nothing in this class writes the preference.
 */
package steward.jvran.com.juranguanjia.ui.my.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CanCouponBean;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class CanUserCouponRvAdapter  extends RecyclerView.Adapter<CanUserCouponRvAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The caller's list is kept by reference, so getItemCount follows later changes to it; notify
     * calls after such changes are up to the caller.
     */
    private List<CanCouponBean.DataBean> list;
    private Context mContext;
    onClick mOnClick;
    /**
     * Selected coupon id as text; an empty string means nothing is selected.
     */
    private String yhjID;






    public CanUserCouponRvAdapter(List<CanCouponBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    public class  ViewHolder extends RecyclerView.ViewHolder{
        private ImageView  imgSelect;
        private TextView tvCouponsMoney;
        private TextView tvCouponsType;
        private TextView tvManJian;
        private TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSelect=itemView.findViewById(R.id.img_select);
            tvCouponsMoney = itemView.findViewById(R.id.select_yhj_tv_money);
            tvCouponsType = itemView.findViewById(R.id.select_yhj_tv_type);
            tvManJian = itemView.findViewById(R.id.select_yhj_tv_yh);
            tvDate = itemView.findViewById(R.id.select_yhj_tv_time);




        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        yhjID = SharePreferenceUtils.getFromGlobalSp(mContext, "yhjID", "");
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_yhj_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Re-read on every bind, so a selection saved elsewhere shows as soon as rows are rebound.
        yhjID = SharePreferenceUtils.getFromGlobalSp(mContext, "yhjID", "");
        String content =  list.get(position).getExpire_time();
        holder.tvDate.setText("有效日期：" + content);
        holder.tvManJian.setText(list.get(position).getExt_info().getCoupon_info());
        holder.tvCouponsMoney.setText(list.get(position).getDiscount()+"");
        holder.tvCouponsType.setText(list.get(position).getName());
        //传递item的点击事件
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        //判断优惠券是否被点击了
        if (!TextUtils.isEmpty(yhjID)) {
            // Example: with yhjID "12", only the row whose getCoupon_id() is 12 gets the selected
            // icon. Every branch sets a background, so a recycled view never keeps an old mark.
            if (Integer.parseInt(yhjID) == list.get(position).getCoupon_id()) {
                holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_s);

            } else {
                holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_n);
            }

        }else {
            holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_n);

        }
    }

    /**
     * 设置Item的点击事件
     */
    public void setmOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * setmOnClick must be called before any row is clicked, because mOnClick is called here
     * without a check.
     */
    @Override
    public void onClick(View view) {
        //调用外部的item点击事件
        mOnClick.mOnClickListener((Integer) view.getTag());
    }
    //调用外部的item点击事件
    public interface onClick{
        /**
         * Receives the clicked row's position in the adapter's list.
         */
        void mOnClickListener(int i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
