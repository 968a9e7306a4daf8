/*
 * Binds CMS list entries into a multi-type list, where each item's view type selects a layout: 0
 * for articles, 2 for videos and 3 for picture posts. convert switches on the same values to set
 * titles and cover images, loading each image with Glide or showing a default one. Article rows
 * also get the detail text, the view count and the day part of the creation time. Video rows
 * register their share area so that clicks on it reach the item-child click listener.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCmsListBean;

public class CircleCmsListRvAdapter extends BaseMultiItemQuickAdapter<CircleCmsListBean.DataData.ListData, BaseViewHolder> {


    private Context mContext;
    List<CircleCmsListBean.DataData.ListData> mList;

    public CircleCmsListRvAdapter(List<CircleCmsListBean.DataData.ListData> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        this.mList = data;
        // The registered types are 0, 2 and 3, and convert has a case for each of them only.
        addItemType(0, R.layout.article_list_item);
        addItemType(2, R.layout.article_list_video_item);
        addItemType(3, R.layout.article_list_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleCmsListBean.DataData.ListData item) {
        switch (helper.getItemViewType()) {
            case 2:
                // 视频
                helper.addOnClickListener(R.id.video_share_layout);

                helper.setText(R.id.tv_article_video_title, item.getTitle());
                    helper.setText(R.id.tv_article_video_views, item.getView());

                RImageView video_img = helper.getView(R.id.img_item);
                // A null or empty URL loads the default image.
                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(video_img);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(video_img);
                }
                break;
            case 0:
                // 文章
                helper.setText(R.id.tv_name_item, item.getTitle());
                RImageView img_con = helper.getView(R.id.img_item);
                // Article rows fill the detail, the view count and the shortened date in addition
                // to the title and the image.
                if (!item.getPicture().isEmpty()) {
                    Glide.with(mContext).load(item.getPicture()).into(img_con);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(img_con);
                }


                helper.setText(R.id.tv_title_item, item.getDetail());

                helper.setText(R.id.tv_article_video_views, item.getView());

                if (!item.getCreate_time().isEmpty()) {
                    // Only the text before the first space is shown after the fixed prefix, so a
                    // value such as "d t" yields "d".
                    String[] split_time_array = item.getCreate_time().split(" ");
                    String shot_time_string = null;
                    if (split_time_array != null && split_time_array.length >= 0) {
                        shot_time_string = split_time_array[0];
                        helper.setText(R.id.article_time_tv, "蓝鲸优选 " + shot_time_string);
                    }
                }

                break;
            case 3:
                // 图片
                helper.setText(R.id.tv_article_img_title, item.getTitle());

                RImageView image_con = helper.getView(R.id.img_item);
                // Picture rows show only a title and an image, with the same default-image
                // fallback.
                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(image_con);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(image_con);
                }
                break;
        }
    }
}
