/*
 * Draws a vertical timeline of status steps in a plain RecyclerView adapter, one step per row from
 * the list given to the constructor. Each row shows the step name, and shows its remark and time
 * only once the step has a time. Connector visibility depends on position: the first row shows the
 * status icon and no top line, and later rows show the dot view and the top line. The last row
 * drops the bottom line so the timeline ends there.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ruffian.library.widget.RView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsBeans;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsAdapterHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The step list backing the adapter; it must not be null, since getItemCount calls size on it
     * directly.
     */
    private List <ProjectDetailsBeans.DataBean.StatusBean.StatusInfoBeanX>bean ;
    public LogisticsAdapter(Context context,  List <ProjectDetailsBeans.DataBean.StatusBean.StatusInfoBeanX>bean) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.bean = bean;
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    @Override
    public LogisticsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row layout params from
        // the RecyclerView without adding it to the parent here.
        return new LogisticsAdapterHolder(mLayoutInflater.
                inflate(R.layout.logistics_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LogisticsAdapterHolder holder, int position) {


        // Concatenating with an empty string always yields a String, so a null name shows as the
        // text "null" rather than throwing.
        holder.tv_status.setText("" + bean.get(position).getName());
        // Remark and time are shown only when the step has a non-empty time; otherwise they are cleared.
        if(!TextUtils.isEmpty(bean.get(position).getTime())){
            holder.tvContent.setText(bean.get(position).getRemark());
            holder.tvTime.setText(bean.get(position).getTime());
        } else {
            holder.tvContent.setText("");
            holder.tvTime.setText("");
        }
        // Each branch sets every connector view because holders are recycled between positions.
        // For three steps, row 0 shows the icon and bottom line, row 1 shows the dot, top and
        // bottom lines, and row 2 shows the dot and top line only. A single-step list takes the
        // first-row branch and keeps its bottom line.
        if (position == 0) {
            holder.iv_status.setVisibility(View.VISIBLE);
            holder.rView.setVisibility(View.GONE);
            holder.imgLineTop.setVisibility(View.GONE);
            holder.iv_line.setVisibility(View.VISIBLE);
        } else {
            holder.iv_status.setVisibility(View.GONE);
            holder.rView.setVisibility(View.VISIBLE);
            holder.imgLineTop.setVisibility(View.VISIBLE);

            if(position == bean.size()-1){
                holder.iv_line.setVisibility(View.GONE);
            } else {
                holder.iv_line.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Looks up the row's views once when the holder is created, so binding only reads the cached
     * fields.
     */
    public static class LogisticsAdapterHolder extends RecyclerView.ViewHolder {
        TextView
                tvTime,
                tv_status,
                tvContent;
        ImageView
                iv_status,
                imgLineTop,
                iv_line;

        RView
                rView;

        LogisticsAdapterHolder(View view) {
            super(view);
            rView=view.findViewById(R.id.view);
            tvTime = view.findViewById(R.id.tv_time);
            iv_line = view.findViewById(R.id.iv_line);
            iv_status = view.findViewById(R.id.iv_status);
            tv_status = view.findViewById(R.id.tv_status);
            tvContent = view.findViewById(R.id.tv_content);
            imgLineTop = view.findViewById(R.id.iv_line_top);
        }
    }

}
