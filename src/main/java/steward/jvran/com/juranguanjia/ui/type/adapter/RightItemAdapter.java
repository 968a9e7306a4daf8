/*
 * RecyclerView adapter that shows an image and a name for each third-level entry in
 * type_right_rv_item, and reports taps through the mOnClick callback as the row's position. The
 * adapter itself is the click listener for every row: each row's position is stored as its view
 * tag at bind time and read back in onClick.
 */
package steward.jvran.com.juranguanjia.ui.type.adapter;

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
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;

public class RightItemAdapter extends RecyclerView.Adapter<RightItemAdapter.ViewHolder> implements View.OnClickListener {
    private List<ThreeTypeBeans.DataBean> threeTypeData;
    private Context mContext;
    /**
     * Receives tapped positions; it must be set before any row is tapped, since onClick calls it
     * directly.
     */
    mOnClick mOnClickListener;

    public RightItemAdapter(List<ThreeTypeBeans.DataBean> threeTypeData, Context context) {
        this.threeTypeData = threeTypeData;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.type_right_rv_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // Only a null URL picks the default image here; an empty string is still passed to
            // Glide.
            if (threeTypeData.get(position).getImageUrl()!=null) {
                Glide.with(mContext).load(threeTypeData.get(position).getImageUrl()).into(holder.typeItemimg);
            }else {
                Glide.with(mContext).load(R.mipmap.com_img_default).into(holder.typeItemimg);

            }
            holder.typeItemTvTitle.setText(threeTypeData.get(position).getName());
            // The tag is rewritten on every bind because holders are recycled across positions;
            // onClick reads it to learn which row was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return threeTypeData.size();
    }

    //创建接口
    public interface mOnClick {
        void onClickList(int position);
    }

    public void setmOnClickListener(mOnClick mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag stored at bind time into the position handed to the callback.
        mOnClickListener.onClickList((int) view.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeItemimg;
        private TextView typeItemTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            typeItemimg = itemView.findViewById(R.id.right_rv_img);
            typeItemTvTitle = itemView.findViewById(R.id.right_rv_tv_title);
        }
    }

}
