/*
 * Fills a category grid using the cell layout passed to the constructor. Each cell loads the
 * item's image with Glide, or com_img_default when the image string is empty or null, and shows
 * the item's name.
 */
package steward.jvran.com.juranguanjia.ui.answer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerCategoryBean;

public class AnswerListCategoryGridRvAdapter extends BaseQuickAdapter<AnswerCategoryBean.DataData, BaseViewHolder> {
    List<AnswerCategoryBean.DataData> mList;

    public AnswerListCategoryGridRvAdapter(int layoutResId, @Nullable List<AnswerCategoryBean.DataData> data) {
        super(layoutResId, data);
        mList = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCategoryBean.DataData item) {
        ImageView imageView = helper.getView(R.id.answer_category_item_img);
        if (!TextUtils.isEmpty(item.getImage())) {
            // mContext is inherited, since this class declares no context of its own.
            Glide.with(mContext).load(item.getImage()).into(imageView);
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(imageView);
        }
        helper.setText(R.id.answer_category_item_tv, item.getName());
    }
}
