/*
 * Binds one brand search result per row: a title and detail text, an optional keyword tag and a
 * picture. The base adapter calls convert for each visible row with the item at that position. The
 * visibility and image of every view are set on each call, so a recycled row never keeps the
 * previous row's state.
 */
package steward.jvran.com.juranguanjia.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean.DataData;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class SearchBrandRvAdapter extends BaseQuickAdapter<DataData.QuestionData.DataDataX, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds the same list reference that was handed to the superclass.
     */
    List<DataData.QuestionData.DataDataX> mList;

    public SearchBrandRvAdapter(int layoutResId, @Nullable List<DataData.QuestionData.DataDataX> data, Context context) {
        super(layoutResId, data);
        mContext = context;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataData.QuestionData.DataDataX item) {

        // The styled text is set only when both title and detail are non-empty. Otherwise the
        // non-empty one is shown plainly.
        if (!TextUtils.isEmpty(item.getDetail())&&!TextUtils.isEmpty(item.getTitle())) {
            // The title and detail are joined by three spaces. The spans below end at title length
            // + 3, so they cover the title and those spaces. For example, the title "Oak" gives a
            // span over characters 0–5, and the detail keeps the view's default style.
            String content = item.getTitle()+"   "+item.getDetail();

            SpannableString spannableString= new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(colorSpan, 0, item.getTitle().length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            // A one-argument AbsoluteSizeSpan takes pixels, so 14 sp is converted for the current
            // screen density first.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,14));
            spannableString.setSpan(sizeSpan, 0, item.getTitle().length()+3,   Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, item.getTitle().length()+3,   Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.tv_brand_content_item, spannableString);
        } else {
            // When both texts are empty, the title counts as empty, so the detail is shown, and it
            // is empty too.
            helper.setText(R.id.tv_brand_content_item, TextUtils.isEmpty(item.getTitle()) ? item.getDetail() : item.getTitle());
        }
        // Both branches set visibility because rows are recycled. A hidden tag must be hidden
        // again explicitly.
        if (!TextUtils.isEmpty(item.getKeyword())) {
            helper.setText(R.id.tv_brand_tag_item, item.getKeyword());
            helper.getView(R.id.tv_brand_tag_item).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_brand_tag_item).setVisibility(View.GONE);
        }
        RImageView imageView = helper.getView(R.id.img_brand_item);
        // The default image is loaded when there is no URL, so a recycled view does not keep the
        // previous item's picture.
        if (!TextUtils.isEmpty(item.getPicture())){
            Glide.with(mContext).load(item.getPicture()).into(imageView);
        }else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(imageView);
        }

    }


}
