/*
 * Binds home articles and videos in one vertical list. The constructor maps item type 0 to the
 * article layout and type 1 to the video layout, and the base adapter picks each row's type from
 * the item itself; convert then fills the chosen layout. Both layouts hide their divider on the
 * last row. They show a view count only when isShowView was true at construction.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;

public class HomeArticleRvAdapter extends BaseMultiItemQuickAdapter<HomePageDataBeans.ContentBean.DataBeanX, BaseViewHolder> {
    private Context mContext;
    /**
     * This is the same list object given to the base adapter, and its size decides which row is
     * last.
     */
    List<HomePageDataBeans.ContentBean.DataBeanX> mList;
    private boolean isShowView;

    private String mType;

    public HomeArticleRvAdapter(List<HomePageDataBeans.ContentBean.DataBeanX> data, Context mContext, String type, boolean isShowView) {
        super(data);
        this.mContext = mContext;
        mList = data;
        this.mType = type;
        this.isShowView = isShowView;

        // Item types other than 0 and 1 have no layout registered here, and convert's switch binds
        // nothing for them.
        addItemType(0, R.layout.home_article_item);
        addItemType(1, R.layout.home_article_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageDataBeans.ContentBean.DataBeanX item) {
        RImageView imageView;
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_name_item, item.getTitle());
                imageView = helper.getView(R.id.img_item);
                Glide.with(mContext)
                        .load(item.getPicture())
                        .into(imageView);


                View itemView = helper.getView(R.id.view);
                // The divider is hidden only on the last row: with 5 items, position 4 hides it
                // and positions 0 to 3 show it. Setting VISIBLE in the else branch matters because
                // recycled views may arrive hidden.
                if (helper.getLayoutPosition() == mList.size() - 1) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_title_item, item.getDetail());
                // When view counts are off, both the count text and imageView7 are hidden.
                if (isShowView) {
                    helper.setText(R.id.tv_article_video_views, item.getView());
                } else {
                    helper.getView(R.id.tv_article_video_views).setVisibility(View.GONE);
                    helper.getView(R.id.imageView7).setVisibility(View.GONE);
                }
                // Only the part of create_time before the first space is shown, after a fixed
                // prefix, so "A B" shows as the prefix plus "A".
                if (!item.getCreate_time().isEmpty()) {
                    String[] time = item.getCreate_time().split(" ");
                    if (time != null && time.length > 0)
                        helper.setText(R.id.article_time_tv, "示例品牌 " + time[0]);
                }
                break;
            case 1:
                helper.setText(R.id.tv_article_video_title, item.getTitle());
                // Registers the share area so that the adapter's child click listener receives
                // taps on it, together with this row's position.
                helper.addOnClickListener(R.id.video_share_layout);
                imageView = helper.getView(R.id.img_item);
                Glide.with(mContext)
                        .load(item.getPicture())
                        .into(imageView);
                View view = helper.getView(R.id.my_view);
                if (helper.getLayoutPosition() == mList.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                if (isShowView) {
                    helper.setText(R.id.tv_article_video_views, item.getView());
                } else {
                    helper.getView(R.id.imageView7).setVisibility(View.GONE);
                    helper.getView(R.id.tv_article_video_views).setVisibility(View.GONE);
                }
                break;
        }
    }


}
