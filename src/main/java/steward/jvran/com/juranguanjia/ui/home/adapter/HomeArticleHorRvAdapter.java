/*
 * Binds each home content item in a horizontal list to a card that shows its title and its
 * picture, which Glide loads into a rounded image view.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeArticleHorRvAdapter extends BaseQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {
    private Context mContext;
    List<HomePageDataBeans.ContentBean.DataBeanX> mList;

    public HomeArticleHorRvAdapter(int layoutResId, List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {
        helper.setText(R.id.tv_name_item, item.getTitle());
        RImageView imageView = helper.getView(R.id.img_item);
        // Glide is bound to the context given at construction, so image loads follow that
        // context's lifecycle.
        Glide.with(mContext)
                .load(item.getPicture())
                .into(imageView);
    }


}
