/*
 * Binds one platform row. Its text puts the name, styled bold, black and 14sp, ahead of the info.
 * Below it, a flow layout shows up to four brand tags, and a nested four-column grid shows the
 * row's shops through PlatformListShopRVAdapter. A tap on a shop is reported through the onClick
 * interface with both the shop's position and the row's position. This lets the activity look up
 * the shop in its own data list.
 */
package steward.jvran.com.juranguanjia.ui.home.scene.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class PlatformListRVAdapter extends BaseQuickAdapter<SpaceListBean.DataData, BaseViewHolder> {

    /**
     * Set by setOnClick; the shop click listener calls it without a null check, so it must be set
     * before a shop can be tapped.
     */
    onClick mOnClick;

    public PlatformListRVAdapter(int layoutResId, List<SpaceListBean.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean.DataData item) {
        ImageView img = helper.getView(R.id.platform_item_img);
        if (!TextUtils.isEmpty(item.getImage()))
            Glide.with(mContext).load(item.getD_image()).into(img);
        else
            Glide.with(mContext).load((String) null).into(img);
        // The name and info are joined by three spaces, and the spans below cover the name plus
        // those spaces. For the name "Hub" they cover indexes 0 to 5, leaving the info in the
        // layout's default style.
        SpannableString builder = new SpannableString(item.getName() + "   " + item.getInfo());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);// 文字颜色为黑色
        int start = 0;
        int end = item.getName().length() + 3;
        builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 14 is in sp and is converted to pixels because AbsoluteSizeSpan is built here from a
        // pixel value.
        builder.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 14)), start, item.getName().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, item.getName().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.platform_item_info, builder);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.platform_item_brand_tag);
        List<SpaceListBean.DataData.BrandListData> list = new ArrayList<>();
        if (item.getBrand_list() != null && item.getBrand_list() != null) {
            // Caps the tags at four. A list of six brands shows the first four, while a list of
            // three is used as it is, the same list object.
            if (item.getBrand_list().size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    list.add(item.getBrand_list().get(i));
                }
            } else {
                list = item.getBrand_list();
            }
        }
        // Without a brand list the tag adapter is set with no tags, so a reused row shows none.
        tagFlowLayout.setAdapter(new TagAdapter<SpaceListBean.DataData.BrandListData>(list) {
            @Override
            public View getView(FlowLayout parent, int position, SpaceListBean.DataData.BrandListData s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.store_tag_item, tagFlowLayout, false);
                tv.setText(s.getName());
                return tv;
            }
        });
        RecyclerView rv = helper.getView(R.id.platform_item_shop_rv);
        // A new layout manager and shop adapter are created on every bind, since the row view may
        // be reused for another platform.
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        PlatformListShopRVAdapter adapter = new PlatformListShopRVAdapter(R.layout.platform_list_item_shop, item.getItem_list());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // helper.getAdapterPosition is read at tap time, so j is the row's current
                // position in the outer list.
                mOnClick.onClickListener(i, helper.getAdapterPosition());
            }
        });
    }

    /**
     * i is the shop's position inside a row and j the row's position in the outer list.
     */
    public interface onClick {
        void onClickListener(int i, int j);
    }

    public void setOnClick(onClick onClick) {
        mOnClick = onClick;
    }
}
