/*
 * Shows a list of chosen-category entries as RecyclerView rows and reports row taps to a
 * registered callback. Each row has an image, a name, info text and a price wrapped as "￥…元".
 * onBindViewHolder stores the row position in the row view's tag and makes the adapter itself the
 * click listener. onClick reads that tag back and passes it to the mClick set through
 * setmClickListener. The list is held by reference, so its current size decides the row count on
 * each call.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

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
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;

public class HomeChooseAdapter extends RecyclerView.Adapter<HomeChooseAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HomeEntity.DataBean.ChosenBean> chooseBeans;
    /**
     * Set through setmClickListener; onClick calls it directly, so it has to be set before any row
     * is tapped.
     */
    mClick mClickListener;

    public HomeChooseAdapter(Context mContext, List<HomeEntity.DataBean.ChosenBean> chooseBeans) {
        this.mContext = mContext;
        this.chooseBeans = chooseBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated with a null parent, so layout params on the item's root element
        // are not resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_choose_rv_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null picture falls back to the bundled default image; any other value is handed to
        // Glide as the load source.
        if (chooseBeans.get(i).getPicture() == null){
            Glide.with(mContext).load(R.mipmap.com_img_default).into(viewHolder.homeChooseImg);
        }else{
            Glide.with(mContext).load(chooseBeans.get(i).getPicture()).into(viewHolder.homeChooseImg);
        }
        viewHolder.homeChooseTvName.setText(chooseBeans.get(i).getCateName());
        viewHolder.homeChooseTvInfo.setText(chooseBeans.get(i).getInfo());
        // For a price of 99 the row shows "￥99元".
        viewHolder.homeChooseTvPrice.setText("￥"+chooseBeans.get(i).getPrice()+"元");
        // The tag holds the position at bind time, and onClick sends this value to the callback as
        // its id.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(this);
    }

    public interface mClick{
        /**
         * Receives the adapter position of the tapped row taken from its tag, not an id field of
         * the entity.
         */
        void onClickListener(int id);
    }

    public void setmClickListener(mClick mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public void onClick(View view) {
        mClickListener.onClickListener((Integer) view.getTag());
    }

    @Override
    public int getItemCount() {
        return chooseBeans.size();
    }

    /**
     * Keeps the four child views looked up once per inflated row, so binding does no further
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView homeChooseImg;
        private TextView homeChooseTvName;
        private TextView homeChooseTvInfo;
        private TextView homeChooseTvPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeChooseImg = itemView.findViewById(R.id.home_rv_img);
            homeChooseTvName = itemView.findViewById(R.id.home_rv_tv_title);
            homeChooseTvInfo = itemView.findViewById(R.id.home_rv_tv_content);
            homeChooseTvPrice = itemView.findViewById(R.id.home_rv_tv_money);
        }
    }
}
