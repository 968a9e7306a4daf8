/*
 * Binds one store search result per row: name, address, picture, up to two keyword tags and a
 * divider that is hidden on the last row. Each tag container is hidden first and then shown
 * according to how many comma-separated parts the keyword has. Rows that get recycled therefore
 * never keep a previous store's tags.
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

public class SearchStoreRvAdapter extends BaseQuickAdapter<DataData.QuestionData.DataDataX, BaseViewHolder> {

    private Context mContext;
    /**
     * Must be the list on display, since its size marks the last row.
     */
    List<DataData.QuestionData.DataDataX> mList;

    public SearchStoreRvAdapter(int layoutResId, @Nullable List<DataData.QuestionData.DataDataX> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataData.QuestionData.DataDataX item) {

        helper.setText(R.id.tv_store_name_item, item.getTitle());
        helper.setText(R.id.tv_store_address_item, item.getAddress());
        RImageView photo = helper.getView(R.id.img_store_item);
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(photo);
        } else {
            // The placeholder keeps a recycled row from showing another store's picture.
            Glide.with(mContext).load(R.mipmap.com_img_default).into(photo);
        }

        // Each tag is hidden as a whole container, not just its text, so its background disappears
        // with it.
        helper.getView(R.id.layout_store_tag).setVisibility(View.GONE);
        helper.getView(R.id.layout_store_tag2).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getKeyword())) {
            // Only the first two parts are used. "parking,wifi,cafe" shows "parking" and "wifi". A
            // keyword of "," yields an empty array, so both containers stay hidden.
            String[] keys = item.getKeyword().split(",");
            if (keys != null) {
                if (keys.length > 0) {
                    helper.getView(R.id.layout_store_tag).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_store_tag1, keys[0]);
                }
                // The first tag is set again here, so it appears for one part or for many.
                if (keys.length > 1) {
                    helper.getView(R.id.layout_store_tag).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_store_tag1, keys[0]);
                    helper.getView(R.id.layout_store_tag2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_store_tag2, keys[1]);
                }
            }

        }

        // The divider is dropped under the final row only.
        if (helper.getAdapterPosition() == mList.size() - 1) {
            helper.getView(R.id.store_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.store_view).setVisibility(View.VISIBLE);
        }
    }
}
