/*
 * Builds the outer list of the combined search page, with one row per result category. Each row
 * shows the keyword, the category label, a nested list of that category's items and a "view all"
 * text. The list and title parameters run in parallel: row i takes its data from list.get(i) and
 * its label from title.get(i), and the label string chooses which inner adapter is built. Inner
 * item taps and "view all" taps go to two listeners the caller registers. Each listener receives
 * the row position and label.
 */
package steward.jvran.com.juranguanjia.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;

public class SearchTypeAllAdapter extends RecyclerView.Adapter<SearchTypeAllAdapter.ViewHolder> {

    /**
     * Index-aligned with title. getItemCount uses this list's size, so title needs at least as
     * many entries.
     */
    private List<SearchListBean.DataData.QuestionData> list;
    private Context mContext;
    private List<String> title;
    private String keyWord;

    public SearchTypeAllAdapter(List<SearchListBean.DataData.QuestionData> list, Context context, List<String> titleType,String keyWord) {
        this.list = list;
        this.mContext = context;
        this.title = titleType;
        this.keyWord = keyWord;
    }

    @NonNull
    @Override
    public SearchTypeAllAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.search_type_rv_item, parent, false);
        return new SearchTypeAllAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final SearchTypeAllAdapter.ViewHolder viewHolder, final int i) {
        // Every category row shows the same search keyword as its header.
        viewHolder.tvTitle.setText(keyWord);
        viewHolder.tvType.setText(title.get(i));
        // A new layout manager and inner adapter are created on every bind, so a recycled row's
        // nested list is always replaced, never updated.
        viewHolder.rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        // The row position is stored on the nested list so that the inner click listeners can
        // report which category the tapped item came from.
        viewHolder.rvItem.setTag(i);

        // Labels must match these strings exactly, including the leading " - ". A label that
        // matches no case sets no adapter, so the nested list keeps whatever adapter its recycled
        // row already had.
        switch (title.get(i)) {

            case " - 相关品牌":

                // Brand results are passed in full. The other categories below are capped at five.
                SearchBrandRvAdapter brandAdapter = new SearchBrandRvAdapter(R.layout.search_brand_rv_item, list.get(i).getData(), mContext);
                brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // mItemClick must be set through setItemOnClick before any tap. The
                        // callback gets the category row, the item's index inside the nested list
                        // and the label.
                        mItemClick.onClickListener(((Integer)viewHolder.rvItem.getTag()),position,title.get(i));

                    }
                });
                viewHolder.rvItem.setAdapter(brandAdapter);

                break;

            case " - 相关商品":

                SearchProductRvAdapter productRvAdapter;
                // Only the first five products are shown. A category with 8 products gets
                // subList(0, 5), a view over items 0–4. Inner indices 0–4 therefore match the same
                // indices in the full data, and the fifth row counts as the last.
                if (list.get(i).getData().size() > 5) {
                    productRvAdapter = new SearchProductRvAdapter(R.layout.search_product_rv_item, list.get(i).getData().subList(0, 5), mContext);
                } else {
                    productRvAdapter = new SearchProductRvAdapter(R.layout.search_product_rv_item, list.get(i).getData(), mContext);
                }
                viewHolder.rvItem.setAdapter(productRvAdapter);
                productRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        mItemClick.onClickListener(((Integer)viewHolder.rvItem.getTag()),position,title.get(i));

                    }
                });

                break;

            case " - 相关门店":
                SearchStoreRvAdapter storeRvAdapter;
                // The same five-item cap applies to stores.
                if (list.get(i).getData().size() > 5) {
                    storeRvAdapter = new SearchStoreRvAdapter(R.layout.search_store_rv_item, list.get(i).getData().subList(0, 5), mContext);
                } else {
                    storeRvAdapter = new SearchStoreRvAdapter(R.layout.search_store_rv_item, list.get(i).getData(), mContext);
                }
                viewHolder.rvItem.setAdapter(storeRvAdapter);
                storeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        mItemClick.onClickListener(((Integer)viewHolder.rvItem.getTag()),position,title.get(i));

                    }
                });
                break;

            case " - 相关资讯":
                SearchCmsRvAdapter rvAdapter;
                // The same five-item cap applies to news items.
                if (list.get(i).getData().size() > 5) {
                    rvAdapter = new SearchCmsRvAdapter(list.get(i).getData().subList(0, 5), mContext);
                } else {
                    rvAdapter = new SearchCmsRvAdapter(list.get(i).getData(), mContext);
                }
                viewHolder.rvItem.setAdapter(rvAdapter);
                rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        mItemClick.onClickListener(((Integer)viewHolder.rvItem.getTag()),position,title.get(i));

                    }
                });
                break;

            case " - 相关方案":
                SearchProjectRvAdapter projectRvAdapter;
                // The same five-item cap applies to design schemes.
                if (list.get(i).getData().size() > 5) {
                    projectRvAdapter = new SearchProjectRvAdapter(R.layout.search_project_rv_item, list.get(i).getData().subList(0, 5), mContext);
                } else {
                    projectRvAdapter = new SearchProjectRvAdapter(R.layout.search_project_rv_item, list.get(i).getData(), mContext);
                }
                viewHolder.rvItem.setAdapter(projectRvAdapter);
                projectRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        mItemClick.onClickListener(((Integer)viewHolder.rvItem.getTag()),position,title.get(i));

                    }
                });

                break;
        }

        // The row position travels on the view itself, and the click handler reads it from there.
        viewHolder.tvAll.setTag(i);
        viewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mOnClick must be set through setMOnClick first. It receives the category row and
                // label, so the caller can open that category's full results.
                mOnClick.onClickListener(((Integer)view.getTag()),title.get(i));

            }
        });
    }


    @Override
    public int getItemCount() {

        return list.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle,tvType;
        private RecyclerView rvItem;
        private TextView tvAll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_keyword);
            tvType = itemView.findViewById(R.id.tv_type);
            rvItem = itemView.findViewById(R.id.rv_search_all_item);
            // This is the "view all" text whose clicks go to mOnClick.
            tvAll = itemView.findViewById(R.id.textView24);
        }
    }

    /**
     * pos is the outer category row, position is the index within that category's nested list, and
     * type is the category label.
     */
    public interface onItemClick {
        void onClickListener(int pos,int position,String type);
    }

    public void setItemOnClick(onItemClick onItemClick){
        this.mItemClick = onItemClick;
    }

    onItemClick mItemClick;

    /**
     * Fired by a row's "view all" text, with the category row and its label.
     */
    public interface onClick {
        void onClickListener(int pos,String type);
    }

    public void setMOnClick(onClick onClick) {
        this.mOnClick = onClick;
    }

    onClick mOnClick;
}
