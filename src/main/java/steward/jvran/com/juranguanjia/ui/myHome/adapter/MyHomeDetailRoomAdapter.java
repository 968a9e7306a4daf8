/*
 * Lists a home's rooms, using a name, alias and image layout for every position except the last,
 * which gets a separate layout that reads no room data. getItemViewType decides the split by
 * position, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills room rows
 * and sends taps on either kind, with the bound position, to the listener given to setListener.
 * The entry at the last index is rendered only as that trailing cell, so its name, alias and image
 * are not shown.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class MyHomeDetailRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyHomeInfoBean.DataBean.RoomBean> list;
    private Context mContext;

    public MyHomeDetailRoomAdapter(List<MyHomeInfoBean.DataBean.RoomBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        View mView;
        // View type 1 is an ordinary room row; the other value from getItemViewType, 2, selects
        // the trailing layout.
        if (viewType == 1) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.home_details_room_list_item, parent, false);
            mHolder = new ViewHoldwe(mView);
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.my_home_details_room_item, parent, false);
            mHolder = new ViewHolder2(mView);
        }
        return mHolder;
    }

    /**
     * Stays null until setListener is called, and the null checks in both click handlers ignore
     * taps in the meantime.
     */
    private setListener mOnListener;

    public void setListener(setListener onListener) {
        mOnListener = onListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders bound here are not returned to the recycle pool, so each one serves only the
        // position it was first bound to.
        holder.setIsRecyclable(false);
        if (holder instanceof ViewHoldwe) {

            ViewHoldwe holdwe = (ViewHoldwe) holder;
            holdwe.mTvName.setText(list.get(position).getName());
            // Name and alias go into separate text views; the alias is shown as given, with no
            // fallback to the name when it is empty.
            holdwe.mTvAliasName.setText(list.get(position).getAlias_name());
            holdwe.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnListener != null) {
                        mOnListener.setOnClickDetails(position);
                    }
                }
            });

            // A room without an image object gets no load request, so the image view keeps
            // whatever its layout defines.
            if (list.get(position).getImage() != null)
                Glide.with(mContext).load(list.get(position).getImage().getImage()).into(holdwe.mImg);

        } else {
            // The trailing cell still reports a tap, always with position list.size() - 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnListener != null) {
                        mOnListener.setOnClickDetails(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rooms, positions 0 and 1 return 1 and position 2 returns 2. A one-entry list
        // shows only the trailing cell.
        if (position == list.size() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public class ViewHoldwe extends RecyclerView.ViewHolder {
        private TextView mTvAliasName;
        private ImageView mImg;
        private TextView mTvName;

        public ViewHoldwe(View itemView) {
            super(itemView);
            mTvAliasName = itemView.findViewById(R.id.create_room_item1_name);
            mImg = itemView.findViewById(R.id.creat_room_item1_img);
            mTvName = itemView.findViewById(R.id.creat_room_item1_title);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Tap callback that gets the adapter position captured when the row was bound.
     */
    public interface setListener {
        void setOnClickDetails(int position);
    }
}
