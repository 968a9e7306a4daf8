/*
 * Shows products grouped into titled sections, each with a two-column grid of cells built by
 * DetailsProductRvItemAdapter. With type 1, each element of mDate is a category that becomes its
 * own section holding that element's item_info list. With any other type, there is one section
 * with a fixed title whose grid holds mDate itself. Item taps and the "more" button go to the
 * listener set through setMOnClick, which must be set before any tap because the handlers call it
 * without a null check.
 */
package steward.jvran.com.juranguanjia.ui.home.homeSystem;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsProductBean;

public class DetailsProductRVAdapter extends RecyclerView.Adapter<DetailsProductRVAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Categories for type 1, products for any other type. The constructor keeps the passed list
     * reference.
     */
    private List<SystemDetailsProductBean.DataData.ItemInfoData> mDate;
    private Context mContext;
    onClick mOnClick;
    /**
     * Picks the section layout and also decides getItemCount.
     */
    private int type;

    public DetailsProductRVAdapter(List<SystemDetailsProductBean.DataData.ItemInfoData> date, Context context, int type) {
        mDate = date;
        this.type=type;
        mContext = context;
    }


    @Override
    public DetailsProductRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.product_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailsProductRVAdapter.ViewHolder holder, final int position) {

        if(type==1){
            holder.tvTitle.setText(mDate.get(position).getCategory_name());

            // A new layout manager and inner adapter are built on every bind, replacing whatever
            // the recycled holder held.
            holder.rv.setLayoutManager(new GridLayoutManager(mContext,2));
            DetailsProductRvItemAdapter adapter = new DetailsProductRvItemAdapter(R.layout.project_details_shop_item, mDate.get(position).getItem_info());
            holder.rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,View view, int i) {
                    // position is the section, captured as final, and i is the cell within that
                    // section's item_info list.
                    mOnClick.onClickListener(mDate.get(position).getItem_info().get(i).getItem_id(),mDate.get(position).getItem_info().get(i).getItem_name());
                }
            });
        }else {
            holder.tvTitle.setText("智能家居产品");
            holder.rv.setLayoutManager(new GridLayoutManager(mContext,2));
            DetailsProductRvItemAdapter adapter = new DetailsProductRvItemAdapter(R.layout.project_details_shop_item, mDate);
            holder.rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter,View view, int i) {
                    // Here i indexes mDate directly, since the single section shows the whole
                    // list.
                    mOnClick.onClickListener(mDate.get(i).getItem_id(),mDate.get(i).getItem_name());
                }
            });
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClickMoreListener();
            }
        });

    }

    public void setMOnClick(onClick listener) {
        this.mOnClick = listener;
    }

    public interface onClick {
        void onClickListener(String id,String name);

        void onClickMoreListener();
    }

    @Override
    public int getItemCount() {
        // Type 1 with three categories gives three sections; any other type gives one, even when
        // mDate is empty.
        if(type==1){
            return mDate.size();
        }else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMore;
        TextView tvTitle;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.product_title_more);
            tvTitle = itemView.findViewById(R.id.product_title_tv);
            rv = itemView.findViewById(R.id.details_product_rv);

        }
    }

}
