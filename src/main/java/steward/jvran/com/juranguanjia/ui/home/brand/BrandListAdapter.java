/*
 * Binds one brand row: a thumbnail, a name line with the remark appended, and up to two tag
 * labels. BaseQuickAdapter calls convert for each row it shows, passing the row's view holder and
 * item. Each branch below sets the image, the name text and the visibility of both tags, so a
 * recycled row keeps none of the previous brand's content.
 */
package steward.jvran.com.juranguanjia.ui.home.brand;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.BrandListBean;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class BrandListAdapter extends BaseQuickAdapter<BrandListBean.DataData.ListData, BaseViewHolder> {

    public BrandListAdapter(int layoutResId, List<BrandListBean.DataData.ListData> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean.DataData.ListData item) {
        // Without a small-image URL, the default mipmap image is loaded into the same view
        // instead.
        if(!TextUtils.isEmpty(item.getImage_small_file())){
            Glide.with(mContext).load(item.getImage_small_file()).into((ImageView)helper.getView(R.id.brand_item_img));
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into((ImageView)helper.getView(R.id.brand_item_img));
        }

        if(!TextUtils.isEmpty(item.getName())){
            String nameCH = item.getName();
            // The name and remark are joined by three spaces. The spans below cover the name plus
            // those spaces, so the remark keeps the layout's own style. For example, a 4-character
            // name gives spans over indices 0 to 7, and the remark starts at 7.
            String nameString = item.getName() +"   "+ item.getRemark();
            SpannableString stringSpan = new SpannableString(nameString);
            ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.BLACK);
            blackColorSpan = new ForegroundColorSpan(Color.BLACK);
            stringSpan.setSpan(blackColorSpan, 0, nameCH.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 14sp is converted to pixels because AbsoluteSizeSpan built from a plain int takes
            // its size in px.
            int sp14 = DensityUtil.sp2px(mContext,14);
            AbsoluteSizeSpan abSpan14 = new AbsoluteSizeSpan(sp14);
            stringSpan.setSpan(abSpan14, 0, nameCH.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new StyleSpan(Typeface.BOLD),0,nameCH.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.brand_name, stringSpan);
        } else {
            // Without a name, the row shows the remark alone, unstyled.
            helper.setText(R.id.brand_name, item.getRemark());
        }

        RTextView rTvFlag1 = helper.getView(R.id.tv_flag1);
        RTextView rTvFlag2 = helper.getView(R.id.tv_flag2);

        // Each tag shows only the first entry of its list. A tag is hidden when its list is
        // empty or missing.
        if(item.getSystem_list() != null && item.getSystem_list().size() > 0){
            rTvFlag1.setVisibility(View.VISIBLE);
            rTvFlag1.setText(item.getSystem_list().get(0).getName());
        } else {
            rTvFlag1.setVisibility(View.GONE);
        }

        if(item.getScene_list() != null && item.getScene_list().size() > 0){
            rTvFlag2.setVisibility(View.VISIBLE);
            rTvFlag2.setText(item.getScene_list().get(0).getName());
        } else {
            rTvFlag2.setVisibility(View.GONE);
        }

    }
}
