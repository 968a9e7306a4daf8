/*
 * Binds product items into a single-layout grid whose layout id the caller supplies. Each cell
 * shows the title, the price after a ¥ sign, and a picture loaded with Glide, with a default image
 * used when no picture URL is given.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsListBean;

public class ArticlesProductGridRvAdapter extends BaseQuickAdapter<ArticleDetailsListBean.DataData.ItemData, BaseViewHolder> {


    private Context mContext;
    List<ArticleDetailsListBean.DataData.ItemData> mList;

    public ArticlesProductGridRvAdapter(int layoutResId, List<ArticleDetailsListBean.DataData.ItemData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleDetailsListBean.DataData.ItemData item) {
        // An empty or null title or price clears the view's text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.shop_item_name, item.getTitle());
        } else {
            helper.setText(R.id.shop_item_name, "");
        }

        if (!TextUtils.isEmpty(item.getPrice())) {
            // The price is shown exactly as given, with no formatting. For example, a price of
            // "12.5" is shown as ¥12.5.
            helper.setText(R.id.shop_item_price, "¥" + item.getPrice());
        } else {
            helper.setText(R.id.shop_item_price, "");
        }

        RImageView shop_img = helper.getView(R.id.shop_item_img);
        // A null or empty picture URL falls back to the bundled default image.
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(shop_img);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(shop_img);
        }
    }
}
