/*
 * Binds project items into a grid whose layout id the caller supplies. Each cell shows the title,
 * up to two tags taken from the comma-separated keyword string, and a picture loaded with Glide,
 * with a default image used as a fallback.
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

public class ArticlesProjectGridRvAdapter extends BaseQuickAdapter<ArticleDetailsListBean.DataData.ProjectData, BaseViewHolder> {


    private Context mContext;
    List<ArticleDetailsListBean.DataData.ProjectData> mList;

    public ArticlesProjectGridRvAdapter(int layoutResId, List<ArticleDetailsListBean.DataData.ProjectData> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleDetailsListBean.DataData.ProjectData item) {

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.project_item_name, item.getTitle());
        } else {
            helper.setText(R.id.project_item_name, "");
        }

        if (!TextUtils.isEmpty(item.getKeyword())) {
            // 取最后两个关键字作为标签
            String[] split_tags = item.getKeyword().split(",");
            // Tags come from the end of the keyword list in reverse order. For example, keywords
            // "a,b,c" put c in tag1 and b in tag2, each padded with two spaces on each side. With
            // fewer than two parts, the tag views are not touched.
            if (split_tags != null && split_tags.length >= 2) {
                helper.setText(R.id.project_tag1, "  " + split_tags[split_tags.length - 1] + "  ");
                helper.setText(R.id.project_tag2, "  " + split_tags[split_tags.length - 2] + "  ");
            }
        }


        RImageView project_img = helper.getView(R.id.project_item_img);
        // A null or empty picture URL loads the default image instead.
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(project_img);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(project_img);
        }
    }
}
