/*
 * Binds article-detail CMS entries into a multi-type list, where each item's view type picks the
 * article layout (0) or the video layout (1) registered in the constructor. convert switches on
 * that type to fill titles, cover images and a shortened date. A picture URL is loaded with Glide,
 * and an empty one shows a default image. Both row types hide the divider under the last row by
 * comparing the layout position with the size of mList, the list given to the constructor.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsListBean;

public class ArticleDetailsArticleGridRvAdapter extends BaseMultiItemQuickAdapter<ArticleDetailsListBean.DataData.CmsData, BaseViewHolder> {


    private Context mContext;
    /**
     * Holds the list passed to the constructor. It is read only to find the last row so that row's
     * divider can be hidden.
     */
    List<ArticleDetailsListBean.DataData.CmsData> mList;

    public ArticleDetailsArticleGridRvAdapter(List<ArticleDetailsListBean.DataData.CmsData> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        this.mList = data;
        // Maps view type 0 to the article layout and type 1 to the video layout. convert switches
        // on the same two values.
        addItemType(0, R.layout.home_article_item);
        addItemType(1, R.layout.home_article_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleDetailsListBean.DataData.CmsData item) {
        switch (helper.getItemViewType()) {
            case 1:
                // 视频
                helper.getView(R.id.imageView7).setVisibility(View.GONE);
                helper.getView(R.id.tv_article_video_views).setVisibility(View.GONE);
                // Registers the share area so that clicks on it reach the adapter's item-child
                // click listener.
                helper.addOnClickListener(R.id.video_share_layout);

                helper.setText(R.id.tv_article_video_title, item.getTitle());
                helper.setText(R.id.tv_article_video_views, item.getViews());
                RImageView con_image = helper.getView(R.id.img_item);
                if (!item.getPicture().isEmpty()) {
                    Glide.with(mContext).load(item.getPicture()).into(con_image);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(con_image);
                }

                View video_divider = helper.getView(R.id.my_view);
                // For example, with 5 items the row at position 4 loses its divider and positions
                // 0 to 3 keep it. The else branch restores the divider because a recycled view may
                // still have it hidden.
                if (helper.getLayoutPosition() == mList.size() - 1) {
                    video_divider.setVisibility(View.GONE);
                } else {
                    video_divider.setVisibility(View.VISIBLE);
                }


                break;
            case 0:
                // 文章
                helper.setText(R.id.tv_name_item, item.getTitle());
                RImageView img_con = helper.getView(R.id.img_item);
                if (!item.getPicture().isEmpty()) {
                    Glide.with(mContext).load(item.getPicture()).into(img_con);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(img_con);
                }

                View article_divider = helper.getView(R.id.view);
                if (helper.getLayoutPosition() == mList.size() - 1) {
                    article_divider.setVisibility(View.GONE);
                } else {
                    article_divider.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.tv_title_item, item.getDetail());

                // 文章没有观看人数

                if (!item.getCreate_time().isEmpty()) {
                    // Keeps only the text before the first space, so a create_time such as "d t"
                    // shows as "d" after the fixed prefix.
                    String[] split_time_array = item.getCreate_time().split(" ");
                    String shot_time_string = null;
                    if (split_time_array != null && split_time_array.length >= 0) {
                        shot_time_string = split_time_array[0];
                        helper.setText(R.id.article_time_tv, "蓝鲸优选 " + shot_time_string);
                    }
                }

                // After binding, both view-count widgets are hidden in this row type as well.
                helper.getView(R.id.tv_article_video_views).setVisibility(View.GONE);
                helper.getView(R.id.imageView7).setVisibility(View.GONE);

                break;
        }
    }
}
