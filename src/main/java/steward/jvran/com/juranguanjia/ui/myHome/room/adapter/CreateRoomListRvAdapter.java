/*
 * Renders room types as selectable tiles whose look follows each bean's isCheck flag. Checked rows
 * get the selected background, the accent text color and the image from getD_image. Unchecked rows
 * get the plain background, the unselected text color and the image from getImage. A tap on a row
 * only reports its position to the item-click listener held by BaseAdapter. The adapter never
 * changes isCheck itself, so whoever handles the click must update the flags in the list and
 * notify the adapter before the highlight moves.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.adapter;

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

public class CreateRoomListRvAdapter extends BaseAdapter<CreateRoomListRvAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind or
     * count; it must not be null because getItemCount reads its size.
     */
    private List<CreateHomeListBean.DataBean.RoomTypeBean> list;
    private Context mContext;
    private int mPosition;
    public CreateRoomListRvAdapter(List<CreateHomeListBean.DataBean.RoomTypeBean> list, Context context) {
        this.list = list;
        this.mContext =context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(mContext).inflate(R.layout.creat_room_list_item2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
            // The same bean flag picks all three visual parts together, so background, text color
            // and image never mix the two states on one row.
            if(list.get(position).isCheck()) {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.select_creat_room_list));
            // Checked rows load the image from getD_image, while unchecked rows below load
            // getImage.
            Glide.with(mContext).load(list.get(position).getImage().getD_image()).into(holder.img);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

        }
        else {

            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.login_un_tv_color));
            Glide.with(mContext).load(list.get(position).getImage().getImage()).into( holder.img);
        }
        // The name is set outside the branch because both states show it the same way.
        holder.tvName.setText(list.get(position).getName());
        // A new listener replaces the old one on every bind, so a recycled row always reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the icon, title and background layout once per inflated row so that binding only
     * sets values.
     */
    public  class  ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img ;
        private TextView tvName ;
        LinearLayout mLayout;
        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.creat_room_item1_img);
            tvName = view.findViewById(R.id.creat_room_item1_title);
            mLayout = view.findViewById(R.id.my_layout);
        }
    }
}
