/*
 * Lists the goods of a project detail with picture, name, count, price and a divider view. convert
 * fills each row from the item and hides the divider on the row whose adapter position is the last
 * index of mData.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;

public class ProjectProductRvAdapter extends BaseQuickAdapter<ProjectDetailBeans.DataData.GoodsListData,BaseViewHolder> {
    /**
     * mData is the same list reference handed to super. Its size marks which row is last.
     */
    List<ProjectDetailBeans.DataData.GoodsListData> mData;
    public ProjectProductRvAdapter(int layoutResId, List<ProjectDetailBeans.DataData.GoodsListData> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBeans.DataData.GoodsListData item) {
        ImageView imageView = helper.getView(R.id.project_product_item_img);
        if (!TextUtils.isEmpty(item.getItem_picture())){
            Glide.with(mContext).load(item.getItem_picture()).into(imageView);
        }
        // The count is turned into text by string concatenation and a fixed unit suffix is
        // appended.
        helper.setText(R.id.project_product_item_name, item.getItem_name()).setText(R.id.project_product_item_num,item.getItem_num()+"个");
                // The price text goes into project_product_item_brand only when the price is
                // non-empty. Otherwise that view keeps its current text. The value is a plain
                // double concatenation, so "2000" shows as ¥20.0 and "1999" as ¥19.99.
                if (!TextUtils.isEmpty(item.getItem_price())){
                    helper.setText(R.id.project_product_item_brand,"¥"+Double.valueOf(item.getItem_price())/100);
                }
                // With three goods, position 2 equals size minus 1, so only that row hides
                // product_item_view. Every other row sets it visible again.
                if (helper.getAdapterPosition()==mData.size()-1){
                    helper.getView(R.id.product_item_view).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.product_item_view).setVisibility(View.VISIBLE);
                }



    }
}
