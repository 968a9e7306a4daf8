/*
 * Shows one card per saved address and routes taps back to the owning screen through three small
 * callback interfaces. Each bound row stores its position as a tag on the card, the delete label
 * and the default-address area. The adapter is the single click listener for all three views; it
 * dispatches by view id and reads the tag back to tell the matching callback which row was hit.
 * The list passed to the constructor is kept by reference.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;

public class AddressListRvAdapter extends RecyclerView.Adapter<AddressListRvAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Each of the three callbacks must be set before a row is tapped, since onClick invokes them
     * directly.
     */
    onClick onClickList;
    onDeleteClick onDeleteClickList;
    onDefaultClick onDefaultClickList;
    private Context mContext;
    private List<AddressListBean.DataBean> dataBeanList;

    public AddressListRvAdapter( List<AddressListBean.DataBean> datas, Context mContext) {
        this.dataBeanList = datas;
        this.mContext = mContext;
    }

    @Override
    public AddressListRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.location_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressListRvAdapter.ViewHolder holder, int position) {
        holder.tvLocationName.setText(dataBeanList.get(position).getName());
        holder.tvLocationPhone.setText(dataBeanList.get(position).getMobile());
        // Address parts are joined with no separator, in the order province, city, area, POI name,
        // then the detail address.
        holder.tvAddress.setText(dataBeanList.get(position).getProvinceName()+dataBeanList.get(position).getCityName()+dataBeanList.get(position).getAreaName()+dataBeanList.get(position).getPoiName()+dataBeanList.get(position).getAddress());
        // The position is fixed at bind time, and a row's tag changes only when that row is bound
        // again.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // The checked icon marks the default address and every other row gets the unchecked one;
        // both branches are needed because holders are reused across rows.
        if(dataBeanList.get(position).isIsDefault()){
            holder.isDefaultImg.setImageResource(R.mipmap.user_agreement_is);
        }else {
            holder.isDefaultImg.setImageResource(R.mipmap.user_agreement_un);
        }
        holder.defaultLayout.setTag(position);
        holder.deleteAddress.setTag(position);
        holder.deleteAddress.setOnClickListener(this);
        holder.defaultLayout.setOnClickListener(this);


    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public void setOnClickList(onClick onClickList){
        this.onClickList = onClickList;
    }
    public void setOnDeleteClickList(onDeleteClick onDeleteClickList){
        this.onDeleteClickList = onDeleteClickList;
    }
    public void setOnDefaultClickList(onDefaultClick onDefaultClickList){
        this.onDefaultClickList = onDefaultClickList;
    }

    //点击逻辑和回掉接口
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_address:
                // The tag is the Integer set in onBindViewHolder and is unboxed back to the row
                // position.
                onDeleteClickList.mOnClickListener((Integer) v.getTag());
                break;
            case R.id.default_layout:
                onDefaultClickList.mOnClickListener((Integer) v.getTag());
                break;
            // Any other id, which here is the whole card view, counts as a tap on the row itself.
            default:
                onClickList.mOnClickListener((Integer) v.getTag());
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvLocationName;//地址的名字
        private TextView tvLocationPhone;//地址的电话
        private TextView tvAddress;//地址的地址
        private TextView deleteAddress;
        private ImageView editImage;
        private ImageView isDefaultImg;
        private LinearLayout defaultLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            isDefaultImg = itemView.findViewById(R.id.is_default_address);
            defaultLayout = itemView.findViewById(R.id.default_layout);
            tvLocationName = itemView.findViewById(R.id.tv_location_name);
            tvLocationPhone = itemView.findViewById(R.id.tv_location_phone);
            tvAddress = itemView.findViewById(R.id.my_location);
            deleteAddress = itemView.findViewById(R.id.delete_address);
            editImage = itemView.findViewById(R.id.edit_address);

        }
    }

    //点击回调接口
    public interface onClick {
        /**
         * Receives the adapter position of the tapped card.
         */
        void mOnClickListener(int position);
    }
    public interface onDeleteClick{
        void mOnClickListener(int position);
    }
    public interface onDefaultClick{
        void mOnClickListener(int position);
    }
}
