/*
 * Lists products as rows of image, title, description and price, and reports taps by position.
 * Each bound row keeps its position in its view tag and uses this adapter as its click listener.
 * onClick reads the tag and passes it to the onClick callback given to setmOnclick, which
 * FindSonActvity uses to choose a detail page.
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
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;

public class TypeSonRvAdapter extends RecyclerView.Adapter<TypeSonRvAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ProductListBean.DataBean> list;
    onClick mOnclick;

    public TypeSonRvAdapter(List<ProductListBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TypeSonRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so the root's layout attributes are not applied and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_choose_rv_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeSonRvAdapter.ViewHolder viewHolder, int i) {

        viewHolder.prodectTvTitle.setText(list.get(i).getCateName());
        viewHolder.prodectTvContent.setText(list.get(i).getInfo());
        // Example: a price of 99 is shown as "￥99元"; the value is concatenated as returned, with
        // no formatting.
        viewHolder.prodectTvMoney.setText("￥" + list.get(i).getPrice() + "元");

        // A null picture shows the bundled default image instead of a loaded one.
        if (list.get(i).getPicture() != null){
            Glide.with(mContext).load(list.get(i).getPicture()).into(viewHolder.prodectImg);
        }else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(viewHolder.prodectImg);
        }

        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView prodectImg;
        private TextView prodectTvTitle;
        private TextView prodectTvContent;
        private TextView prodectTvMoney;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            prodectImg = itemView.findViewById(R.id.home_rv_img);
            prodectTvTitle = itemView.findViewById(R.id.home_rv_tv_title);
            prodectTvContent = itemView.findViewById(R.id.home_rv_tv_content);
            prodectTvMoney = itemView.findViewById(R.id.home_rv_tv_money);

        }
    }

    public void setmOnclick(onClick mOnclick){

        this.mOnclick = mOnclick;

    }

    @Override
    public void onClick(View v) {
        // setmOnclick must have been called before any tap; the tag is the Integer position stored
        // during binding.
        mOnclick.mOnClickListener((Integer)v.getTag());
    }

    public interface onClick{

        void mOnClickListener(int position);
    }
}
