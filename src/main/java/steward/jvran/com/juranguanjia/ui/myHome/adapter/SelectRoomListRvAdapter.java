/*
 * Lists room types to choose from and draws each row as selected or unselected according to the
 * bean's isCheck flag. Taps are forwarded to the item click listener inherited from BaseAdapter.
 * The adapter only reads isCheck, so a selection change shows only after the beans are updated and
 * the rows are rebound.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseAdapter;
import steward.jvran.com.juranguanjia.data.source.entity.CreateHomeListBean;

public class SelectRoomListRvAdapter extends BaseAdapter<SelectRoomListRvAdapter.ViewHolder> {
    private List<CreateHomeListBean.DataBean.RoomTypeBean> list;
    private Context mContext;
    private int mPosition;

    public SelectRoomListRvAdapter(List<CreateHomeListBean.DataBean.RoomTypeBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.creat_room_list_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Selected rows use the highlighted background, the accent text color and the image from
        // getD_image. Unselected rows use the plain background, login_un_tv_color text and the
        // image from getImage. Both branches set all three, so a rebound holder never keeps the
        // look of the other state.
        if (list.get(position).isCheck()){
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.select_creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            Glide.with(mContext).load(list.get(position).getImage().getD_image()).into(holder.img);
        }else {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.login_un_tv_color));
            Glide.with(mContext).load(list.get(position).getImage().getImage()).into(holder.img);
        }
        holder.tvName.setText(list.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be unset, and taps are then ignored. When set, it receives the
                // clicked view and the position captured at bind time.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tvName;
        LinearLayout mLayout;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.creat_room_item1_img);
            tvName = view.findViewById(R.id.creat_room_item1_title);
            mLayout = view.findViewById(R.id.my_layout);
        }
    }
}
