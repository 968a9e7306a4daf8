/*
 * Outer list of project categories. Each row shows the category name and a two-column grid of its
 * children built with TypeRightProjectItemRvAdapter. Child taps are forwarded to the mOnClick
 * listener with the row's adapter position as parentPosition, which the fragment uses to index its
 * category list.
 */
package steward.jvran.com.juranguanjia.ui.type.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCategoryBean;

public class TypeRightProjectRVAdapter extends BaseQuickAdapter<ProjectCategoryBean.DataData, BaseViewHolder> {
    mOnClick mOnClickListener;

    public TypeRightProjectRVAdapter(int layoutResId, List<ProjectCategoryBean.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectCategoryBean.DataData item) {
        RecyclerView mRvType = helper.itemView.findViewById(R.id.category_rv);
        TextView mTvTitle = helper.itemView.findViewById(R.id.tv_category_name);
        mTvTitle.setText(item.getName());
        // Unlike the service-category adapter, children are not checked for null or empty; every
        // category gets its title and a grid, and a new inner adapter is made on each bind.
        TypeRightProjectItemRvAdapter itemAdapter = new TypeRightProjectItemRvAdapter(item.getChildren(), mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // Turning off nested scrolling leaves scrolling to the outer list, so the grid does not
        // scroll on its own.
        mRvType.setNestedScrollingEnabled(false);
        mRvType.setLayoutManager(layoutManager);
        mRvType.setAdapter(itemAdapter);
        itemAdapter.setmOnClickListener(new TypeRightProjectItemRvAdapter.mOnClick() {
            @Override
            public void onClickList(int position) {
                // The parent position is read at tap time, so it reflects where the row is now.
                mOnClickListener.onClickList(position, helper.getAdapterPosition());
            }
        });

    }

    //创建接口
    public interface mOnClick {
        void onClickList(int position, int parentPosition);
    }

    //设置setOnClickListener接口回调
    public void setOnClickListener(mOnClick mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
