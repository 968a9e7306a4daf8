/*
 * Binds one product search result per row: title, detail, picture and a price with a currency
 * sign. It also hides the divider under the last row. The last-row test compares the row position
 * with the size of the list given at construction, so that list must be the one the adapter
 * displays.
 */
package steward.jvran.com.juranguanjia.ui.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean.DataData;

public class SearchProductRvAdapter extends BaseQuickAdapter<DataData.QuestionData.DataDataX, BaseViewHolder> {

    private Context mContext;
    /**
     * The last-row check depends on this list's size, so it must be the same list passed to super.
     */
    List<DataData.QuestionData.DataDataX> mList;

    public SearchProductRvAdapter(int layoutResId, @Nullable List<DataData.QuestionData.DataDataX> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataData.QuestionData.DataDataX item) {

        helper.setText(R.id.tv_product_title_item, item.getTitle());
        helper.setText(R.id.tv_product_content_item, item.getDetail());
        RImageView photo = helper.getView(R.id.img_product_item);
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(photo);
        } else {
            // The placeholder clears any picture a recycled row was showing.
            Glide.with(mContext).load(R.mipmap.com_img_default).into(photo);
        }

        // Only the final row hides its divider. If the outer adapter passes a five-item sublist,
        // the row at position 4 is treated as the last.
        if (helper.getAdapterPosition() == mList.size() - 1) {
            helper.getView(R.id.product_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.product_view).setVisibility(View.VISIBLE);
        }

        // The price gets a yuan sign in front, so "12.5" shows as "¥12.5". An empty price clears
        // the view.
        helper.setText(R.id.tv_product_price_item, TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());

    }
}
