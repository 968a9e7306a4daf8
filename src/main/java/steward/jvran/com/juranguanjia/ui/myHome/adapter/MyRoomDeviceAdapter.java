/*
 * Lists the devices of one room. Each row holds the device name and picture, the room image shared
 * by all rows, and a nested two-column grid of the device's services. A row tap goes to
 * onClickType2 with the row position, and a tap inside a nested grid goes to onClickType1 with
 * both the row position and the service position. Each bind builds a new
 * MyRoomDeviceServiceAdapter from that device's device_show list, so the grid matches the bound
 * item. Both callbacks are called without null checks, so their setters must run before the user
 * can tap.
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
import steward.jvran.com.juranguanjia.data.source.entity.MyRoomDetailsBean;

public class MyRoomDeviceAdapter extends RecyclerView.Adapter<MyRoomDeviceAdapter.ViewHolder> {
    private List<MyRoomDetailsBean.DataData.InfoData> list;
    private Context mContext;
    /**
     * A single room image URL, loaded into the room icon of every row.
     */
    private String roomImg;


    public MyRoomDeviceAdapter(List<MyRoomDetailsBean.DataData.InfoData> list, Context mContext, String roomImg) {
        this.list = list;
        this.mContext = mContext;
        this.roomImg = roomImg;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_home_device_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the outer device row position and the position of the tapped service inside that
     * row's grid.
     */
    public interface onClickType1 {
        void setOnClickType1(int position1, int position2);
    }

    onClickType1 mOnClickType1;

    public void setmOnClickType1(onClickType1 mOnClickType1) {
        this.mOnClickType1 = mOnClickType1;
    }

    onClickType2 mOnClickType2;

    /**
     * Receives the position of a tapped device row.
     */
    public interface onClickType2 {
        void setOnClickType2(int position1);
    }

    public void setmOnClickType2(onClickType2 mOnClickType2) {
        this.mOnClickType2 = mOnClickType2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getDevice_name());
        // An empty or null device picture falls back to the bundled default image.
        if (!TextUtils.isEmpty(list.get(position).getDevice_picture())) {
            Glide.with(mContext).load(list.get(position).getDevice_picture()).into(holder.mImage);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(holder.mImage);
        }
        Glide.with(mContext).load(roomImg).into(holder.mRoomIconImg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                mOnClickType2.setOnClickType2(position);
            }
        });

        if (list.get(position).getDevice_show() != null && list.get(position).getDevice_show().size() > 0) {
            // A fresh two-column layout manager and adapter are attached on every bind, replacing
            // whatever a recycled holder showed before.
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            MyRoomDeviceServiceAdapter adapter1 = new MyRoomDeviceServiceAdapter(R.layout.my_home_device_service_rv_item, list.get(position).getDevice_show());
            holder.mRecyclerView.setAdapter(adapter1);
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                    // position is the outer device row and position1 is the service index, so the
                    // second service under the third device reports (2, 1).
                    mOnClickType1.setOnClickType1(position, position1);
                }
            });
        } else {
            // Clearing the adapter keeps a recycled holder from still showing the services of an
            // earlier device.
            holder.mRecyclerView.setAdapter(null);
        }
        // Hides the divider under the last row only. With three devices, position 2 hides it and
        // positions 0 and 1 show it.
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
        private TextView tvName;
        private TextView tvTime;
        private ImageView mImage;
        private ImageView mRoomIconImg;
        private View mView;
        private RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
            mRoomIconImg = view.findViewById(R.id.device_room_icon_img);
            mView = view.findViewById(R.id.view);
            tvName = view.findViewById(R.id.device_name_item);
            tvTime = view.findViewById(R.id.device_time_item);
            mImage = view.findViewById(R.id.img_item);
            mRecyclerView = view.findViewById(R.id.device_item_rv);
        }
    }
}
