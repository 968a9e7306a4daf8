/*
 * Binds one design-scheme search result per row: name, info text, picture, up to two keyword tags
 * and a divider that is hidden on the last row. Each tag is reset to hidden first and shown only
 * when the comma-separated keyword string has enough parts. Because of that reset, recycled rows
 * never carry over old tags.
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

public class SearchProjectRvAdapter extends BaseQuickAdapter<DataData.QuestionData.DataDataX, BaseViewHolder> {

    private Context mContext;
    /**
     * Its size decides which row counts as last, so it must be the list the adapter shows.
     */
    List<DataData.QuestionData.DataDataX> mList;

    public SearchProjectRvAdapter(int layoutResId, @Nullable List<DataData.QuestionData.DataDataX> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataData.QuestionData.DataDataX item) {

        helper.setText(R.id.tv_project_name_item, item.getTitle());
        helper.setText(R.id.tv_project_info_item, item.getDetail());
        RImageView photo = helper.getView(R.id.img_project_item);
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(photo);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(photo);
        }

        // Both tags are hidden before each bind, so an item with no keywords, or only one, shows
        // no leftover tag from a recycled row.
        helper.getView(R.id.tv_project_tag1_item).setVisibility(View.GONE);
        helper.getView(R.id.tv_project_tag2_item).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getKeyword())) {
            // Only the first two comma-separated parts are shown. "wood,modern,small" gives the
            // tags "wood" and "modern". A keyword of just "," splits to an empty array, so both
            // tags stay hidden.
            String[] keys = item.getKeyword().split(",");
            if (keys != null) {
                if (keys.length > 0) {
                    helper.getView(R.id.tv_project_tag1_item).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_project_tag1_item, keys[0]);
                }
                // This branch repeats the first tag's setup. As a result, the first tag is set
                // whether there are one or several parts.
                if (keys.length > 1) {
                    helper.getView(R.id.tv_project_tag1_item).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_project_tag1_item, keys[0]);
                    helper.getView(R.id.tv_project_tag2_item).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_project_tag2_item, keys[1]);
                }
            }

        }

        // The divider under the last row is hidden. Every other row shows it.
        if (helper.getAdapterPosition() == mList.size() - 1) {
            helper.getView(R.id.view5).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view5).setVisibility(View.VISIBLE);
        }
    }
}
