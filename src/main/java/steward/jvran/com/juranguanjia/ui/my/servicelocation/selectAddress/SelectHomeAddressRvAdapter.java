/*
 * Binds ListAddressBean.DataBean entries from the home address service into the same
 * select_location_item rows as SelectAddressRvAdapter, with name, phone, an address line and a
 * tick mark. The ticked position is read from the shared "selectAddressIndex" preference whenever
 * a row view is created, or is set through setSelection, and it defaults to 0. Rows tag themselves
 * with their position, and a tap is passed through the adapter's onClick to the listener given to
 * setOnClickList.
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
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class SelectHomeAddressRvAdapter extends RecyclerView.Adapter<SelectHomeAddressRvAdapter.ViewHolder> implements View.OnClickListener {
    private List<ListAddressBean.DataBean> dataBeanList;
    private Context mContext;
    /**
     * Position of the ticked row; because the preference key is shared with the other list, an
     * index saved there can land here, and one at or past the list end ticks nothing.
     */
    private int selected = 0;
    onClick onClickList;
    public SelectHomeAddressRvAdapter(List<ListAddressBean.DataBean> dataBeanList, Context context){
        this.dataBeanList=dataBeanList;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View view = LayoutInflater.from(mContext).inflate(R.layout.select_location_item,null);
     // Read on every holder creation, so once new row views are made the saved index wins over a
     // value given to setSelection.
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
        // leave out the missing leading parts of the address
        if (dataBeanList.get(position).getProvinceName()==null&&dataBeanList.get(position).getCityName()==null&&dataBeanList.get(position).getAreaName()==null){
            holder.tvAddress.setText(dataBeanList.get(position).getAddress());
        }else if (dataBeanList.get(position).getProvinceName()==null&&dataBeanList.get(position).getCityName()==null){
            holder.tvAddress.setText(dataBeanList.get(position).getAreaName()+dataBeanList.get(position).getAddress());
        }else if (dataBeanList.get(position).getProvinceName()==null){
            holder.tvAddress.setText(dataBeanList.get(position).getCityName()+dataBeanList.get(position).getAreaName()+dataBeanList.get(position).getAddress());
        }else {
            holder.tvAddress.setText(dataBeanList.get(position).getProvinceName()+dataBeanList.get(position).getCityName()+dataBeanList.get(position).getAreaName()+dataBeanList.get(position).getAddress());
        }
        // The tag is set again on each bind because a recycled view may now stand for another
        // position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(SelectHomeAddressRvAdapter.this);
        if (selected == position){
            holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_s);
        }else {
            holder.imgSelect.setBackgroundResource(R.mipmap.com_icon_chose_n);
        }
    }
    public void setSelection(int position){
        selected=position;
        // Rebinding every row clears the previous tick while the new one is drawn.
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
     // setOnClickList must be called before the first tap, as the listener is invoked without a
     // check.
     onClickList.mOnClickListener((Integer)v.getTag());
    }
    public interface onClick{
        public void mOnClickListener(int index);
    }
}
