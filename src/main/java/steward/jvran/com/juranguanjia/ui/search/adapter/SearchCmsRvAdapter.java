/*
 * Binds news search results using two row layouts. Type 0 is an article with title, detail,
 * picture and time. Type 2 is a video with title, view count, picture and a share button. The
 * multi-item base adapter picks the layout from each item's own type value. convert then branches
 * on the holder's view type, so each branch only touches ids that exist in its layout.
 */
package steward.jvran.com.juranguanjia.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean.DataData;

public class SearchCmsRvAdapter extends BaseMultiItemQuickAdapter<DataData.QuestionData.DataDataX, BaseViewHolder> {

    private Context mContext;
    List<DataData.QuestionData.DataDataX> mList;

    public SearchCmsRvAdapter(List<DataData.QuestionData.DataDataX> data, Context context) {
        super(data);
        mContext = context;
        mList = data;
        // Types other than 0 and 2 have no layout registered here, and convert has no branch for
        // them.
        addItemType(0, R.layout.search_cms_rv_item);
        addItemType(2, R.layout.search_cms_list_video_item);
    }

    /**
     * 这个是适配器必须写的
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, DataData.QuestionData.DataDataX item) {

        // Switching on the holder's type rather than the item keeps every view lookup matched to
        // the layout that was actually inflated.
        switch (helper.getItemViewType()) {

            //普通文章
            case 0:
                helper.setText(R.id.tv_cms_title_item, item.getTitle());
                helper.setText(R.id.tv_cms_content_item, item.getDetail());
                RImageView photo = helper.getView(R.id.img_cms_item);
                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(photo);
                } else {
                    // The placeholder also replaces any picture left on a recycled row.
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(photo);
                }
                helper.setText(R.id.tv_cms_time, item.getCreate_time());
                break;
            //普通视频
            case 2:

                // Taps on the share area go to the adapter's child-click listener, which is
                // separate from the row-click listener that the outer search adapter sets.
                helper.addOnClickListener(R.id.video_share_layout);
                helper.setText(R.id.tv_article_video_title, item.getTitle())
                        .setText(R.id.tv_article_video_views, item.getViews());
                RImageView img = helper.getView(R.id.img_item);
                if (!TextUtils.isEmpty(item.getPicture())) {

                    Glide.with(mContext).load(item.getPicture()).into(img);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(img);
                }
                break;

        }
    }
}
