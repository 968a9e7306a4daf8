/*
 * Binds a list of home entrance entries into a RecyclerView, one inflated home_nav_item per entry,
 * showing its content text and an image loaded through Glide. The adapter itself is the click
 * listener for every item view. onBindViewHolder stores the item's position as the view tag, and
 * onClick reads it back and forwards it to the callback registered with setmOnClick, so that
 * callback has to be set before any item is clicked.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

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
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeNavRvAdapter extends RecyclerView.Adapter<HomeNavRvAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference, not copied. getItemCount and binding read it directly, so a change to the
     * list only appears after the adapter is notified.
     */
    private List<HomePageDataBeans.ContentBean.DataBeanX> homeEntrances;
    private Context mContext;
    onClick mOnClick;
    public HomeNavRvAdapter(List<HomePageDataBeans.ContentBean.DataBeanX> homeEntrances, Context mContext) {
        this.homeEntrances = homeEntrances;
        this.mContext=mContext;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_nav_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv1.setText(this.homeEntrances.get(position).getContent());
        // A null image URL falls back to the bundled default image. Any other value, including an
        // empty string, is passed to Glide as it is.
        if (this.homeEntrances.get(position).getImgUrl()==null){
            Glide.with(mContext).load(R.mipmap.com_img_default).into(holder.img1);
        }else {
            Glide.with(mContext).load(this.homeEntrances.get(position).getImgUrl()).into(holder.img1);
        }
        // The bind-time position is boxed as an Integer tag. onClick casts it straight back, so
        // nothing else may replace this tag with another type.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }
    public interface onClick{
        void onClickListener(int pos);
    }
    public void setmOnClick(onClick mOnClick){
        this.mOnClick=mOnClick;
    }

    @Override
    public void onClick(View v) {
        mOnClick.onClickListener((Integer) v.getTag());
    }

    @Override
    public int getItemCount() {
        return this.homeEntrances.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1;
        private ImageView img1;

        public ViewHolder(View view) {
            super(view);
            tv1 = view.findViewById(R.id.nav_item_tv);
            img1 = view.findViewById(R.id.nav_item_img);
        }
    }
}
