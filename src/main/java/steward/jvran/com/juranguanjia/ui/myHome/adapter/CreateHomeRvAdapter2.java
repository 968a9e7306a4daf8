/*
 * Binds a list of house type entries to selectable tiles, using the same item layout and the same
 * selected and unselected styling as the category adapter. The check flag of each entry decides
 * the background drawable and text color at bind time. Taps are forwarded with their bind position
 * to the click listener field inherited from BaseAdapter. Changes to check flags only show once
 * the adapter is told to rebind.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseAdapter;
import steward.jvran.com.juranguanjia.data.source.entity.CreateHomeListBean;

public class CreateHomeRvAdapter2 extends BaseAdapter<CreateHomeRvAdapter2.ViewHolder> {

    /**
     * Shared with the caller by reference; item count and binding come straight from this list, so
     * it cannot be null.
     */
    private List<CreateHomeListBean.DataBean.HouseTypeBean> list;
    private Context mContext;


    public CreateHomeRvAdapter2(List<CreateHomeListBean.DataBean.HouseTypeBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        mView = LayoutInflater.from(mContext).inflate(R.layout.creat_home_item, parent, false);
        return new ViewHolder(mView);
    }

    private int mPosition;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each branch sets both background and color, so no styling from a previously bound entry
        // survives on a reused holder.
        if (list.get(position).isCheck()) {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.select_creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.login_un_tv_color));
        }
        holder.tvName.setText(list.get(position).getName());

        // A fresh listener per bind keeps the captured position tied to the entry now shown in
        // this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            mLayout = itemView.findViewById(R.id.my_layout);
        }
    }

}
