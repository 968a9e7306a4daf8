/*
 * RecyclerView adapter that draws an order's progress timeline, one row per flow entry showing its
 * title, detail and time. The first row is highlighted with the app color and a selected dot, and
 * hides its top connector. Later rows use grey text and an unselected dot, and the last row hides
 * its bottom connector. Each holder captures its text views' original colors when created, so the
 * first row can restore them after a reused view was greyed.
 */
package steward.jvran.com.juranguanjia.ui.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderFlowBean;

public class OrderFlowAdapter extends RecyclerView.Adapter<OrderFlowAdapter.LogisticsAdapterHolder> {

    private Context context;
    /**
     * The list is kept by reference and getItemCount reads its size directly, so it must be
     * non-null.
     */
    private List<OrderFlowBean.DataData> bean;

    private LayoutInflater mLayoutInflater;

    public OrderFlowAdapter(Context context, List<OrderFlowBean.DataData> bean) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.bean=bean;

    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    @NonNull
    @Override
    public LogisticsAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogisticsAdapterHolder(mLayoutInflater.inflate(R.layout.order_flow_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticsAdapterHolder holder, int position) {
        holder.tv_status.setText(bean.get(position).getTitle());
        holder.tvContent.setText(bean.get(position).getDetail());
        holder.tvTime.setText(bean.get(position).getCreateTime());
        // The bottom line is made visible first because holders are reused and an earlier binding
        // may have hidden it.
        holder.iv_line.setVisibility(View.VISIBLE);
        // A single-entry list only has position 0, where the last-row check in the else branch
        // never runs, so the bottom line is hidden here instead.
        if(bean.size()-1==0){
            holder.iv_line.setVisibility(View.GONE);
        }
        if(position==0){
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_app));
            holder.tvContent.setTextColor(holder.contentColors);
            holder.tvTime.setTextColor(holder.timeColors);
            holder.rView.setImageDrawable(context.getResources().getDrawable(R.mipmap.order_flow_is_select));
            holder.imgLineTop.setVisibility(View.GONE);
        }else {
            holder.tv_status.setTextColor(holder.statusColors);
            holder.imgLineTop.setVisibility(View.VISIBLE);
            // 0xff666666 is an opaque ARGB grey applied to detail and time on non-first rows.
            holder.tvContent.setTextColor(0xff666666);
            holder.tvTime.setTextColor(0xff666666);
            holder.rView.setImageDrawable(context.getResources().getDrawable(R.mipmap.order_flow_un_select));
            // With 3 entries, position 2 hides the bottom line so the timeline ends at the last
            // dot.
            if(position==bean.size()-1){
                holder.iv_line.setVisibility(View.GONE);
            }
        }

    }


    public static class LogisticsAdapterHolder extends RecyclerView.ViewHolder {
        ImageView rView;
        TextView tvTime;
        ImageView iv_line;
        TextView tv_status;
        TextView tvContent;
        ImageView imgLineTop;
        ColorStateList statusColors;
        ColorStateList contentColors;
        ColorStateList timeColors;

        LogisticsAdapterHolder(View itemView) {
            super(itemView);
            rView = itemView.findViewById(R.id.view);
            tvTime = itemView.findViewById(R.id.tv_time);
            iv_line = itemView.findViewById(R.id.iv_line);
            tv_status = itemView.findViewById(R.id.tv_status);
            tvContent = itemView.findViewById(R.id.tv_content);
            imgLineTop = itemView.findViewById(R.id.iv_line_top);
            // These are read before any binding changes the text colors, so they hold the layout's
            // defaults for position 0 to restore.
            statusColors = tv_status.getTextColors();
            contentColors = tvContent.getTextColors();
            timeColors = tvTime.getTextColors();

        }
    }

}
