/*
 * Binds AddressListBean.DataBean entries into select_location_item rows that show name, phone and
 * a one-line address, and ticks exactly one position. The ticked position comes from the
 * "selectAddressIndex" global preference, which is read each time a row view is created, or from
 * setSelection. It stays 0 when nothing has been saved. Each row tags itself with its position,
 * and a tap goes through the adapter's own onClick to the listener set with setOnClickList.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class SelectAddressRvAdapter extends RecyclerView.Adapter<SelectAddressRvAdapter.ViewHolder> implements View.OnClickListener {
    private List<AddressListBean.DataBean> dataBeanList;
    private Context mContext;
    /**
     * Position of the ticked row; a value at or past the list end ticks no row.
     */
    private int selected = 0;
    onClick onClickList;
    public SelectAddressRvAdapter(List<AddressListBean.DataBean> dataBeanList, Context context){
        this.dataBeanList=dataBeanList;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View view = LayoutInflater.from(mContext).inflate(R.layout.select_location_item,null);
     // This is read on every holder creation, so a saved index overrides an earlier setSelection
     // once new row views are made. For example, with "2" saved and four entries, the third row
     // gets com_icon_chose_s.
     String selectAddressIndex  = SharePreferenceUtils.getFromGlobalSp(mContext, "selectAddressIndex", "");
     if (selectAddressIndex!=null&&!selectAddressIndex.isEmpty()){
         selected=Integer.parseInt(selectAddressIndex);
     }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvLocationName.setText(dataBeanList.get(position).getName());
        holder.tvLocationPhone.setText(dataBeanList.get(position).getMobile());
        // The province, city, area and street parts are joined with no separator between them.
        holder.tvAddress.setText(dataBeanList.get(position).getProvinceName()+dataBeanList.get(position).getCityName()+dataBeanList.get(position).getAreaName()+dataBeanList.get(position).getAddress());
        // The tag carries the position to onClick; it is set again on every bind because a row
        // view can be reused for another position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(SelectAddressRvAdapter.this);
        if (selected == position){
            holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_s);
        }else {
            holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_n);
        }
    }
    public void setSelection(int position){
        selected=position;
        // Every row is rebound, so the old tick is cleared while the new one is drawn.
        notifyDataSetChanged();
        Logger.e("tester %s",selected+"===");
    }
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvLocationName;
        private TextView tvLocationPhone;
        private TextView tvAddress;
        private ImageView imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLocationName=itemView.findViewById(R.id.tv_location_name);
            tvLocationPhone=itemView.findViewById(R.id.tv_location_phone);
            tvAddress=itemView.findViewById(R.id.my_location);
            imgSelect=itemView.findViewById(R.id.select_location_img);

        }
    }
    public void setOnClickList(onClick onClickList){
            this.onClickList=onClickList;
    }
    @Override
    public void onClick(View v) {
     // setOnClickList must have been called before any tap, because the listener is used here
     // without a check.
     onClickList.mOnClickListener((Integer)v.getTag());
    }
    public interface onClick{
        public void mOnClickListener(int index);
    }
}
