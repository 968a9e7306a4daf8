/*
 * Shows each SKU of an item as a selectable row with its name and a "￥price/unit" label, drawing
 * one row, the one at the stored selected position, in white on a highlighted background and every
 * other row in black on the plain item background. The adapter itself is the click listener for
 * every row. Each bound row carries its position in its tag, and a click hands that position to
 * the callback registered through setmOnClick. The highlight moves through setThisPosition
 * followed by a rebind of the rows.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;

/**
 * Description:服务类型适配器类
 */
public class DjGvAdapter extends RecyclerView.Adapter<DjGvAdapter.ViewHolder> implements View.OnClickListener {
    private List<ItemsInfoBean.DataBean.SkuListsBean> list;
    private Context mContext;
    /**
     * Index of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until setThisPosition is called.
     */
    private int thisPosition;

    public DjGvAdapter(List<ItemsInfoBean.DataBean.SkuListsBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1、绑定布局需要三个参数，绑定至哪个布局、ViewGroup由什么来承载、false：当前状态没有被承载，暂不与viewgroup绑定状态
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_dj_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //2、通过持有者对象，给控件实例赋值。
        holder.tv.setText(list.get(position).getSkuName());
        holder.tv2.setText("￥" + list.get(position).getSkuPrice() +"/"+list.get(position).getSkuUnit());
        // Both branches set the text colors and the background on every bind, since a recycled
        // holder would otherwise keep the styling of the row it showed before.
        if (position == getthisPosition()) {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.layout.setBackground(mContext.getResources().getDrawable(R.drawable.my_login_bg));
        } else {
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv2.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.layout.setBackground(mContext.getResources().getDrawable(R.drawable.dj_item_background));
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }
    //  - 3.0 创建点击接口

    public interface onClick {
        void onClickListener(int i);
    }
    //  - 3.1 实现方法

    public void setmOnClick(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }
    //  - 3.2 声明变量

    onClick mOnClick;

    @Override
    public void onClick(View v) {
        // Reads back the tag set during binding and unboxes it into the row index passed to the
        // registered callback.
        mOnClick.onClickListener((Integer) v.getTag());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //3、声明一个持有者对象，实例化控件。
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv2;
        LinearLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_type);
            tv2 = itemView.findViewById(R.id.tv_type_dj);
            layout = itemView.findViewById(R.id.item);
        }
    }

    public int getthisPosition() {
        return thisPosition;
    }

    /**
     * Only stores the index and requests no redraw, so the highlight moves only when rows are next
     * bound, for example after a data-set change notification.
     */
    public void setThisPosition(int position) {
        thisPosition = position;
    }
}
