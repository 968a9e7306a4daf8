/*
 * Adapter for the children of one service category, shown as image-and-label tiles in
 * type_right_rv_item. Each row stores its position as a view tag at bind time. The adapter, as the
 * shared click listener, reads that tag back and passes it to the mOnClick callback, which
 * TypeRight3RVAdapter sets to add the parent row's position.
 */
package steward.jvran.com.juranguanjia.ui.type.adapter;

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
import steward.jvran.com.juranguanjia.data.source.entity.ServiceFristTypeBean;

public class TypeRight3ItemRvAdapter extends RecyclerView.Adapter<TypeRight3ItemRvAdapter.ViewHolder> implements View.OnClickListener {
    Context mContext;
    List<ServiceFristTypeBean.DataBean.ChildrenBeanX.ChildrenBean> childrenBeanXList;
    mOnClick mOnClickListener;

    public TypeRight3ItemRvAdapter(List<ServiceFristTypeBean.DataBean.ChildrenBeanX.ChildrenBean> childrenBeanXList, Context context) {
        this.childrenBeanXList = childrenBeanXList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.type_right_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set on every bind because holders are recycled; onClick relies on it to name
        // the tapped row.
        holder.itemView.setTag(position);
        // A null or empty image_url both load the bundled default image, since TextUtils.isEmpty
        // covers both cases.
        if (!TextUtils.isEmpty(childrenBeanXList.get(position).getImage_url())) {
            Glide.with(mContext).load(childrenBeanXList.get(position).getImage_url()).into(holder.typeItemImg);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(holder.typeItemImg);
        }
        holder.typeItemTvTitle.setText(childrenBeanXList.get(position).getLabel());
        holder.itemView.setOnClickListener(this);
    }

    //创建接口
    public interface mOnClick {
        void onClickList(int position);
    }

    /**
     * Must be set before the first tap, since onClick calls the listener without checking it.
     */
    public void setmOnClickListener(mOnClick mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Hands the tapped child's index in this category's list to the callback.
        mOnClickListener.onClickList((int) view.getTag());
    }

    @Override
    public int getItemCount() {
        return childrenBeanXList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeItemImg;
        private TextView typeItemTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            typeItemImg = itemView.findViewById(R.id.right_rv_img);
            typeItemTvTitle = itemView.findViewById(R.id.right_rv_tv_title);
        }
    }
}
