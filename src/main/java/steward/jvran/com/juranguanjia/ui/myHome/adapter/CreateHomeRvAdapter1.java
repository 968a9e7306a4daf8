/*
 * Binds a list of house category entries to selectable tiles in a RecyclerView, each inflated from
 * the shared creat_home_item layout. Each entry's check flag picks between a selected background
 * with accent text and a plain background with a muted text color. A tap passes its position to
 * the click listener field inherited from BaseAdapter. The adapter reads the list it was given on
 * every bind, so whoever flips check flags must notify the adapter before the tiles restyle.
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

public class CreateHomeRvAdapter1 extends BaseAdapter<CreateHomeRvAdapter1.ViewHolder> {

    /**
     * Held by reference; getItemCount and every bind read it directly, so it has to be non-null.
     */
    private List<CreateHomeListBean.DataBean.HouseCateBean> list;
    private Context mContext;


    public CreateHomeRvAdapter1(List<CreateHomeListBean.DataBean.HouseCateBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        mView = LayoutInflater.from(mContext).inflate(R.layout.creat_home_item, parent, false);
        return new CreateHomeRvAdapter1.ViewHolder(mView);
    }

    private int mPosition;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the background and the text color, so a recycled tile that last showed
        // a selected entry is fully reset when it shows an unselected one.
        if (list.get(position).isCheck()) {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.select_creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            holder.mLayout.setBackground(mContext.getResources().getDrawable(R.drawable.creat_room_list));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.login_un_tv_color));
        }
        holder.tvName.setText(list.get(position).getName());

        // The listener is replaced on every bind so that the position it captures is the one this
        // holder was last bound to, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener!=null)mOnItemClickListener.onItemClick(view,position);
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
