/*
 * Binds the circle home feed, a multi-type list where each item's view type picks the article (0),
 * video (1), question-and-answer (2) or picture (3) layout registered in the constructor. convert
 * switches on that type. Media rows load their picture with Glide or show a default image. Article
 * rows add the detail, the views count and the day part of create_time. Answer rows show a
 * total-answers count and either the answer time or a placeholder line. Video rows expose their
 * share area through item-child click listeners.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CircleHomeBean;

public class CircleListRvAdapter extends BaseMultiItemQuickAdapter<CircleHomeBean.DataData.ListData, BaseViewHolder> {


    private Context mContext;
    List<CircleHomeBean.DataData.ListData> mList;

    public CircleListRvAdapter(List<CircleHomeBean.DataData.ListData> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        this.mList = data;
        // convert has one case for each of these four type values.
        addItemType(0, R.layout.article_list_item);
        addItemType(1, R.layout.article_list_video_item);
        addItemType(2, R.layout.answer_list_item);
        addItemType(3, R.layout.article_list_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHomeBean.DataData.ListData item) {
        switch (helper.getItemViewType()) {
            case 1:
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
                // A null or empty picture shows the default image, as in the other row types.
                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(img_con);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(img_con);
                }


                helper.setText(R.id.tv_title_item, item.getDetail());

                helper.setText(R.id.tv_article_video_views, item.getView());

                // For example, a create_time of "d t" shows "d" after the fixed prefix. An empty
                // or null value leaves the time view unchanged.
                if (!TextUtils.isEmpty(item.getCreate_time())) {
                    String[] split_time_array = item.getCreate_time().split(" ");
                    String shot_time_string = null;
                    if (split_time_array != null && split_time_array.length >= 0) {
                        shot_time_string = split_time_array[0];
                        helper.setText(R.id.article_time_tv, "蓝鲸优选 " + shot_time_string);
                    }
                }

                break;
            case 2:
                helper.setText(R.id.answer_item_tv_title, item.getTitle());

                // These views are fetched once so that the branches below can set both visibility
                // and text on them.
                TextView answer_item_tv_num = helper.getView(R.id.answer_item_tv_num);
                TextView answer_item_tv_time = helper.getView(R.id.answer_item_tv_time);
                TextView answer_item_tv_content = helper.getView(R.id.answer_item_tv_content);

                // 回答总数
                if (item.getAnswer_total() != 0) {
                    answer_item_tv_num.setVisibility(View.VISIBLE);
                    answer_item_tv_num.setText("共" + item.getAnswer_total() + "个回答");
                } else{
                    answer_item_tv_num.setVisibility(View.GONE);
                }

                // When an answer exists, the time row replaces the content row and shows the full
                // create_time without splitting it. With no answer, the placeholder text is shown
                // and the time row is hidden. Both branches set both visibilities because rows are
                // recycled.
                if (!TextUtils.isEmpty(item.getAnswer())){
                    answer_item_tv_content.setVisibility(View.GONE);
                    answer_item_tv_time.setVisibility(View.VISIBLE);
                    answer_item_tv_time.setText("回答时间："+item.getCreate_time());
                }else {
                    answer_item_tv_content.setVisibility(View.VISIBLE);
                    answer_item_tv_content.setText("一大波回答正在路上");
                    answer_item_tv_time.setVisibility(View.GONE);
                }

                break;
            case 3:
                // 图片
                helper.setText(R.id.tv_article_img_title, item.getTitle());

                RImageView image_con = helper.getView(R.id.img_item);
                // Picture rows show only the title and the image, loaded the same way as the other
                // media rows.
                if (!TextUtils.isEmpty(item.getPicture())) {
                    Glide.with(mContext).load(item.getPicture()).into(image_con);
                } else {
                    Glide.with(mContext).load(R.mipmap.com_img_default).into(image_con);
                }
                break;
        }
    }
}
