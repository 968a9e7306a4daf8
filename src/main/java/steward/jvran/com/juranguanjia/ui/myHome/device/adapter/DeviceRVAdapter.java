/*
 * Lists subcategories, each row showing a name above a three-column grid of its items built by a
 * nested DeviceRightItemRvAdapter. A tap in a grid is passed up through onClickType1 as the item's
 * index in that grid plus this row's index, which the host uses to find the item in its own list.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.PhpFacilityBean;

public class DeviceRVAdapter extends RecyclerView.Adapter<DeviceRVAdapter.ViewHolder> {
    private List<PhpFacilityBean.DataBean.ChildrenBeanX> list;
    private Context mContext;
    /**
     * Must be set before any grid item is tapped, because the nested click handler calls it
     * directly.
     */
    onClickType1 mOnClickType1;

    public DeviceRVAdapter(List<PhpFacilityBean.DataBean.ChildrenBeanX> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public DeviceRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.facilityt_right_item, parent, false);
        return new ViewHolder(inflate);
    }
    // 回调
    public interface onClickType1{
        void setOnClickType1(int childPosition,int groupPosition);
    }

    public void setmOnClickType1(onClickType1 onClickType) {
        this.mOnClickType1 = onClickType;
    }

    @Override
    public void onBindViewHolder(final DeviceRVAdapter.ViewHolder viewHolder, final int position) {
        // Type 不能缓存
        viewHolder.setIsRecyclable(false);
        // 类型Name
        viewHolder.tv.setText(list.get(position).getName());
        // Rows stay out of recycling because this branch hides views and nothing makes them
        // visible again, so a reused row would carry that hidden state to a category with
        // children; childless categories show neither name nor grid.
        if (list.get(position).getChildren() != null && list.get(position).getChildren().size() > 0) {
            // Three items per grid row, e.g. seven items take three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            viewHolder.rv.setLayoutManager(gridLayoutManager);

            DeviceRightItemRvAdapter rightItemRvAdapter = new DeviceRightItemRvAdapter(list.get(position).getChildren(), mContext);
            viewHolder.rv.setAdapter(rightItemRvAdapter);
            rightItemRvAdapter.setmSetOnClick(new DeviceRightItemRvAdapter.OnClickOne() {
                @Override
                public void SetOnClcik(int i) {
                    // The row index is read from the holder when the tap happens rather than
                    // captured at bind time.
                    mOnClickType1.setOnClickType1(i,viewHolder.getPosition());
                }
            });
        } else {
            viewHolder.rv.setVisibility(View.GONE);
            viewHolder.tv.setVisibility(View.GONE);
        }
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
        private TextView tv;
        private RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.facility_right_name_item);
            rv = itemView.findViewById(R.id.faclity_right_rv);
        }
    }
}
