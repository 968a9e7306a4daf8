/*
 * Lists homes by name and reports the position of a tapped row through the setMonClick callback.
 * The caller passes the list and context to the constructor and registers the callback with
 * setmSetonClick. onBindViewHolder reads each name from that list and wires the row's click to the
 * callback. Only the row at position 0 gets a highlighted look, and every row uses one holder type
 * and one layout.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.helper.RBaseHelper;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeListBeans;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class MyHomePopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeListBeans.DataBean> list;
    private Context mContext;
    setMonClick mSetonClick;

    public MyHomePopAdapter(List<HomeListBeans.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setmSetonClick(setMonClick setonClick) {
        mSetonClick = setonClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_home_item, parent,false);
        return new ViewHolder1(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are never recycled, because only position 0 gets the accent text color, the visible
        // enter_img and the tinted rounded background, and nothing here resets those for other
        // rows.
        holder.setIsRecyclable(false);
        ViewHolder1 holder1 = (ViewHolder1) holder;
        holder1.tv1.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound. The callback is called
                // without a null check, so setmSetonClick must run before any row can be tapped.
                mSetonClick.onClick(position);
            }
        });
        if (position == 0) {
            holder1.tv1.setTextColor(mContext.getResources().getColor(R.color.color_app));
            holder1.img.setVisibility(View.VISIBLE);
            RBaseHelper helper = holder1.layout.getHelper();
            helper.setBackgroundColorNormal(0xffccdffa);
            // The first two corner arguments get 16 dp each and the last two get none. The dp
            // value is converted to pixels for the current screen density.
            helper.setCornerRadius(DensityUtil.dip2px(mContext,16), DensityUtil.dip2px(mContext,16), 0, 0);
        }
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, and onCreateViewHolder ignores the type, so all rows are
        // built as ViewHolder1.
        return 1;
    }


    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView tv1;
        private ImageView img;
        private RLinearLayout layout;
        public ViewHolder1(View view) {
            super(view);
            tv1=view.findViewById(R.id.tv_home_name);
            img=view.findViewById(R.id.enter_img);
            layout=view.findViewById(R.id.layout_item);
        }
    }


    public interface setMonClick {
        void onClick(int position);
    }
}
