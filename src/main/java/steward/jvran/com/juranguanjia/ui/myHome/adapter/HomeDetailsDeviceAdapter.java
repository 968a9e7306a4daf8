/*
 * Lists a home's devices, giving every position but the last a picture-and-name layout and
 * reserving the last position for a second layout that reads no device data. getItemViewType makes
 * the split by position, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the device rows and, for both kinds, forwards taps with the row position to the listener
 * set through setListener. Whatever entry sits at the last index is therefore rendered with the
 * second layout, and its fields are never displayed.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class HomeDetailsDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyHomeInfoBean.DataBean.DeviceBean> list;
    private Context mContext;

    public HomeDetailsDeviceAdapter(List<MyHomeInfoBean.DataBean.DeviceBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        View mView;
        // A view type of 1 means a regular device row; any other value, which here is only 2, gets
        // the trailing layout.
        if (viewType == 1) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.home_details_device_item_1, parent, false);
            mHolder = new ViewHoldwe(mView);
        } else {
            mView = LayoutInflater.from(mContext).inflate(R.layout.my_home_details_device_item, parent, false);
            mHolder = new ViewHolder2(mView);
        }
        return mHolder;
    }

    /**
     * Null until setListener is called; taps made before then are dropped by the null checks in
     * the click handlers.
     */
    private setListener mOnListener;

    public void setListener(setListener onListener) {
        mOnListener = onListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders bound here are kept out of the recycled pool, so scrolling creates new holders
        // rather than reusing these.
        holder.setIsRecyclable(false);
        if (holder instanceof ViewHoldwe) {

            ViewHoldwe holdwe = (ViewHoldwe) holder;
            Glide.with(mContext).load(list.get(position).getDevice_picture()).into(holdwe.mImg);
            // A non-empty alias wins. When the alias is null or "", the plain device name is shown
            // instead.
            if (!TextUtils.isEmpty(list.get(position).getAlias_device_name())){
                holdwe.mTvName.setText(list.get(position).getAlias_device_name());
            }else {
                holdwe.mTvName.setText(list.get(position).getDevice_name());
            }

            holdwe.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnListener != null) {
                        mOnListener.setOnClickDetails(position);
                    }
                }
            });
        } else {
            // The trailing cell carries no data but still reports its position, which is always
            // list.size() - 1.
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
        // With 4 entries, positions 0 to 2 return 1 and position 3 returns 2. With a single entry,
        // position 0 is the trailing cell.
        if (position == list.size() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    public class ViewHoldwe extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView mTvName;
        private TextView mTvType;

        public ViewHoldwe(View itemView) {
            super(itemView);

            mImg = itemView.findViewById(R.id.img_item1);
            mTvName = itemView.findViewById(R.id.tv_name_item1);
            mTvType = itemView.findViewById(R.id.tv_type_item1);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Tap callback that receives the adapter position captured at bind time, for device rows and
     * the trailing cell alike.
     */
    public interface setListener {
        void setOnClickDetails(int position);
    }
}
