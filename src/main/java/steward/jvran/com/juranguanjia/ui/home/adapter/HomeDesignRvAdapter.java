/*
 * Binds each designer entry to a card with an avatar and gender icon, name, address, years of
 * practice, project count and a comma-joined list of scene names. The avatar is the item's picture
 * cropped to a circle; when the picture is empty, a bundled male or female default is used
 * instead. Gender 1 selects the male images and any other value selects the female ones. Only
 * adapter position 0 shows the flag image.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeDesignBean;
import steward.jvran.com.juranguanjia.utils.Logger;

public class HomeDesignRvAdapter extends BaseQuickAdapter<HomeDesignBean.DataData.ListData, BaseViewHolder> {
    private Context mContext;
    /**
     * The caller supplies this reference year, and each row subtracts the item's pro_date from it
     * to get the years shown.
     */
    private int year;

    public HomeDesignRvAdapter(int layoutResId, List<HomeDesignBean.DataData.ListData> data, Context mContext, int year) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.year = year;
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeDesignBean.DataData.ListData item) {
        RImageView design_img = helper.getView(R.id.design_img);
        ImageView iv_gender = helper.getView(R.id.img_gender);

        if (!TextUtils.isEmpty(item.getPicture())) {
            Logger.e("dev %s", item.getPicture());
            Glide.with(mContext)
                    .load(item.getPicture())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(design_img);
            Glide.with(mContext)
                    .load(item.getGender() == 1 ? R.mipmap.design_boy : R.mipmap.design_girl)
                    .into(iv_gender);
        } else {
            if (item.getGender() == 1) {
                Glide.with(mContext)
                        .load(R.mipmap.design_man)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(design_img);
                Glide.with(mContext)
                        .load(R.mipmap.design_boy)
                        .into(iv_gender);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.design_woman)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(design_img);
                Glide.with(mContext)
                        .load(R.mipmap.design_girl)
                        .into(iv_gender);
            }

        }
        // The else branch resets recycled rows, since a view first bound at position 0 can be
        // reused further down the list.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.design_flag_img).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.design_flag_img).setVisibility(View.GONE);
        }
        helper.setText(R.id.design_name, item.getName())
                .setText(R.id.design_address, item.getAddress())
                .setText(R.id.design_year, year - Integer.parseInt(item.getPro_date()) + "年")
                .setText(R.id.design_num, item.getProject_num() + "套");

        // Joins the scene names with commas and no trailing comma: names A, B and C give "A,B,C",
        // and an empty in_scene list leaves the text empty.
        String data = "";
        for (int i = 0; i < item.getDict().getIn_scene().size(); i++) {
            if (i != item.getDict().getIn_scene().size() - 1) {
                data = data + item.getDict().getIn_scene().get(i).getName() + ",";
            } else {
                data = data + item.getDict().getIn_scene().get(i).getName();
            }
        }
        helper.setText(R.id.scene_tv, data);

    }


}
