/*
 * Shows the sub-categories of one category section as rows with a Glide-loaded image, a name and a
 * description, and reports taps by position. Each bound row stores its position as its view tag
 * and uses this adapter as its click listener. onClick reads the tag back and passes it to the
 * mOnClick listener set through setmOnClickListener.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;

public class RightItemAdapter extends RecyclerView.Adapter <RightItemAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<TypeBean.DataBean.CatesleiBean> catesleiBeans;
    mOnClick mOnClickListener;

    public RightItemAdapter(List<TypeBean.DataBean.CatesleiBean> catesleiBeans, Context mContext) {
        this.catesleiBeans = catesleiBeans;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RightItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with the parent but attachToRoot false keeps the row's layout params from the
        // parent, while RecyclerView still does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.type_right_rv_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightItemAdapter.ViewHolder viewHolder, int i) {
         if (catesleiBeans.get(i).getSmallpic() !=null){
             Glide.with(mContext).load(catesleiBeans.get(i).getSmallpic()).into(viewHolder.typeItemimg);
         }else {
             Glide.with(mContext).load(catesleiBeans.get(i).getSmallpic()).into(viewHolder.typeItemimg);
         }

         viewHolder.typeItemTvTitle.setText(catesleiBeans.get(i).getName());
         viewHolder.typeIItemTvContent.setText(catesleiBeans.get(i).getRedesc());

        // The tag is reset on every bind, so a recycled row reports its current position rather
        // than the one it first held.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return catesleiBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView typeItemimg;
        private TextView typeItemTvTitle;
        private TextView typeIItemTvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            typeItemimg = itemView.findViewById(R.id.right_rv_img);
            typeItemTvTitle = itemView.findViewById(R.id.right_rv_tv_title);
            typeIItemTvContent = itemView.findViewById(R.id.right_rv_tv_content);
        }
    }
    public void  setmOnClickListener(mOnClick mOnClickListener){

        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Requires setmOnClickListener to have been called first; the tag is the Integer position
        // set in onBindViewHolder.
        mOnClickListener.onClickList((Integer) v.getTag());
    }

    public interface mOnClick{

        void onClickList(int position);

    }
}
