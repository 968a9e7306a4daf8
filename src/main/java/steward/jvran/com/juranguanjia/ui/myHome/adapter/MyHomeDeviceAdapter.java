/*
 * Lists a home's devices with name, latest service time, device picture and room icon, and nests a
 * two-column grid of that device's showcase entries inside each row. Row taps go to the
 * onClickType2 callback with the row position. Taps on a grid cell go to onClickType1 with both
 * the row position and the cell index. A new nested adapter is built from the device's list on
 * every bind, and the divider view is hidden only on the last row.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class MyHomeDeviceAdapter extends RecyclerView.Adapter<MyHomeDeviceAdapter.ViewHolder> {

    private List<MyHomeInfoBean.DataBean.DeviceBean> list;
    private Context mContext;

    public MyHomeDeviceAdapter(List<MyHomeInfoBean.DataBean.DeviceBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_home_device_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Both callbacks are called without null checks, so both setters must be called before the
     * user can tap a row or a grid cell.
     */
    onClickType1 mOnClickType1;
    onClickType2 mOnClickType2;

    public void setmOnClickType1(onClickType1 mOnClickType1){
        this.mOnClickType1 = mOnClickType1;
    }

    public void setmOnClickType2(onClickType2 mOnClickType2) {
        this.mOnClickType2 = mOnClickType2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A non-empty alias is preferred; a null or "" alias falls back to the plain device name.
        if (!TextUtils.isEmpty(list.get(position).getAlias_device_name())) {
            holder.tvName.setText(list.get(position).getAlias_device_name());
        } else {
            holder.tvName.setText(list.get(position).getDevice_name());
        }
        // A known service time is shown behind a fixed label prefix. A null or empty time shows a
        // fixed no-service text instead, so a reused holder never keeps an old time.
        if (!TextUtils.isEmpty(list.get(position).getService_time())){
            holder.tvTime.setText("近期服务："+list.get(position).getService_time());
        } else {
            holder.tvTime.setText("近期暂无服务");
        }

        // A missing picture URL loads the default mipmap rather than leaving the previous row's
        // picture in place.
        if (!TextUtils.isEmpty(list.get(position).getDevice_picture()))
            Glide.with(mContext).load(list.get(position).getDevice_picture()).into(holder.mImage);
        else Glide.with(mContext).load(R.mipmap.com_img_default).into(holder.mImage);

        // Glide's clear cancels any pending load and empties the view, so a reused holder does not
        // keep another device's room icon.
        if (list.get(position).getImage() != null)
        Glide.with(mContext).load(list.get(position).getImage().getImage()).into(holder.mRoomIconImg);
        else Glide.with(mContext).clear(holder.mRoomIconImg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickType2.setOnClickType2(position);
            }
        });

        // Only a non-null, non-empty showcase list gets a grid. Otherwise the adapter is set to
        // null so a reused row does not keep a previous device's cells.
        if (list.get(position).getDevice_show() != null && list.get(position).getDevice_show().size() > 0) {
            // A new two-column GridLayoutManager and a new nested adapter are created on every
            // bind.
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            MyHomeDeviceServiceAdapter mAdaptr = new MyHomeDeviceServiceAdapter(R.layout.my_home_device_service_rv_item, list.get(position).getDevice_show());
            holder.mRecyclerView.setAdapter(mAdaptr);
            mAdaptr.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                    // Combines the outer bind position with the inner cell index. For example,
                    // tapping the third cell of row 1 reports (1, 2).
                    mOnClickType1.setOnClickType1(position,i);
                }
            });
        } else {
            holder.mRecyclerView.setAdapter(null);
        }

        // Both branches are needed because holders are reused: a view that served the last row
        // must show its divider again elsewhere.
        if (position == list.size() - 1) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mView;
        private TextView tvName;
        private TextView tvTime;
        private ImageView mImage;
        private RecyclerView mRecyclerView;
        private ImageView mRoomIconImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mRoomIconImg = itemView.findViewById(R.id.device_room_icon_img);
            mView = itemView.findViewById(R.id.view);
            tvName = itemView.findViewById(R.id.device_name_item);
            tvTime = itemView.findViewById(R.id.device_time_item);
            mImage = itemView.findViewById(R.id.img_item);
            mRecyclerView = itemView.findViewById(R.id.device_item_rv);
        }
    }

    public interface onClickType1 {
        void setOnClickType1(int position1, int position2);
    }

    public interface onClickType2 {
        void setOnClickType2(int position);
    }

}
