/*
 * Fills one grid with items, each a Glide-loaded picture and a name, and reports a tap by the
 * item's index in this list through OnClickOne. DeviceRVAdapter makes one instance per subcategory
 * and adds the row index before passing the tap on.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.PhpFacilityBean;

public class DeviceRightItemRvAdapter extends RecyclerView.Adapter<DeviceRightItemRvAdapter.ViewHolder> {
    private List<PhpFacilityBean.DataBean.ChildrenBeanX.ChildrenBean> list;
    private Context mContext;
    OnClickOne mSetOnClick;

    public void setmSetOnClick(OnClickOne mSetOnClick) {
        this.mSetOnClick = mSetOnClick;
    }

    public DeviceRightItemRvAdapter(List<PhpFacilityBean.DataBean.ChildrenBeanX.ChildrenBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public DeviceRightItemRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the item root's layout params from the XML are dropped and the grid's
        // layout manager supplies its own.
        View view = LayoutInflater.from(mContext).inflate(R.layout.faclity_right2_item, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DeviceRightItemRvAdapter.ViewHolder viewHolder, final int position) {
        // Recycling is off, so each view keeps the position its click handler captured below.
        viewHolder.setIsRecyclable(false);
        viewHolder.tv.setText(list.get(position).getName());

        // The click handler is attached only when a callback was already set at bind time; setting
        // one later affects only items bound afterwards.
        if (mSetOnClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSetOnClick.SetOnClcik(position);

                }
            });
        }


        // The default picture shows while the image loads.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.com_img_default);
        // The item is looked up by the holder's current position, which matches position here
        // since rows are not recycled.
        Glide.with(mContext).load(list.get(viewHolder.getPosition()).getImage()).apply(requestOptions).into(viewHolder.img);
    }

    public interface OnClickOne {
        void SetOnClcik(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.right_item_img);
            tv = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
