/*
 * Binds product entries to rows with an image, a product name and a price. It hides the my_view
 * view on the last row by comparing the row's position with the size of the list it was built
 * with.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeShopRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {

    private Context mContext;
    /**
     * The same list reference given to the superclass, kept only to know which row is last.
     */
    List<HomePageDataBeans.ContentBean.DataBeanX> mList;
    public HomeShopRvAdapter(int layoutResId, @Nullable List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.mList=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {
        RImageView img=helper.getView(R.id.img_item);
        Glide.with(mContext).load(item.getProductImageUrl()).into(img);
        View view=helper.getView(R.id.my_view);
        // With three items, positions 0 and 1 show my_view and position 2 hides it. Both branches
        // set visibility, so a reused row never carries over the other state.
        if (helper.getLayoutPosition()==mList.size()-1){
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The price is prefixed with the ¥ sign and a space, so a price of 99 reads "¥ 99".
        helper.setText(R.id.tv_name_item,item.getProductName())
                .setText(R.id.tv_title_item,"¥ "+item.getPrice());
    }
}
