/*
 * Outer list of service categories. Each row shows the category label in a header and a two-column
 * grid of its children built with TypeRight3ItemRvAdapter. Taps in a grid come back as a child
 * index, and this adapter forwards them together with the row's own adapter position as
 * parentPosition.
 */
package steward.jvran.com.juranguanjia.ui.type.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ServiceFristTypeBean;

public class TypeRight3RVAdapter extends BaseQuickAdapter<ServiceFristTypeBean.DataBean.ChildrenBeanX, BaseViewHolder> {
    mOnClick mOnClickListener;

    public TypeRight3RVAdapter(int layoutResId, List<ServiceFristTypeBean.DataBean.ChildrenBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceFristTypeBean.DataBean.ChildrenBeanX item) {
        RecyclerView mRvType = helper.itemView.findViewById(R.id.category_rv);
        TextView mTvTitle = helper.itemView.findViewById(R.id.tv_category_name);
        LinearLayout mLinearLayout = helper.itemView.findViewById(R.id.type_right_top_layout);
        // A category whose children are null or empty has its type_right_top_layout hidden, and no
        // grid adapter is built for it.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mTvTitle.setText(item.getLabel());
            // A new inner adapter is made on every bind, so a recycled row never keeps the
            // previous category's children.
            TypeRight3ItemRvAdapter itemAdapter = new TypeRight3ItemRvAdapter(item.getChildren(), mContext);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            // With nested scrolling off, the inner grid does not scroll on its own, and scrolling
            // is left to the outer list.
            mRvType.setNestedScrollingEnabled(false);
            mRvType.setLayoutManager(layoutManager);
            mRvType.setAdapter(itemAdapter);
            itemAdapter.setmOnClickListener(new TypeRight3ItemRvAdapter.mOnClick() {
                @Override
                public void onClickList(int position) {
                    // getAdapterPosition is read when the tap happens, not at bind, so it gives
                    // the row's position at that moment.
                    mOnClickListener.onClickList(position, helper.getAdapterPosition());
                }
            });
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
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
