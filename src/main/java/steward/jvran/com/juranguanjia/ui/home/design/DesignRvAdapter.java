/*
 * Binds one designer card per row: a photo and gender icon, a flag on the first row only, name,
 * address, years of work, project count and up to three scene tags. The year passed to the
 * constructor is fixed for the adapter's life, so every row's years are worked out against the
 * same value.
 */
package steward.jvran.com.juranguanjia.ui.home.design;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.DesignListBean;

/**
 * Rows come from BaseQuickAdapter's data list. convert runs for each bound row and must set every
 * view, because row views are recycled.
 */
public class DesignRvAdapter extends BaseQuickAdapter<DesignListBean.DataData.ListData, BaseViewHolder> {

    private Context mContext;
    /**
     * Reference year from which each row's pro_date is subtracted.
     */
    private int year;


    public DesignRvAdapter(int layoutResId, List<DesignListBean.DataData.ListData> data, Context context, int year) {
        super(layoutResId, data);
        mContext = context;
        this.year = year;
    }


    @Override
    protected void convert(BaseViewHolder helper, DesignListBean.DataData.ListData item) {
        RImageView designImg = helper.getView(R.id.design_img);
        ImageView genderImg = helper.getView(R.id.img_gender);

        // A non-empty picture URL wins. Only without one does gender pick the default photo; the
        // gender icon is loaded either way. Gender 1 gives the man/boy images; any other value gives
        // the woman/girl ones.
        if (!TextUtils.isEmpty(item.getPicture())) {
            Glide.with(mContext).load(item.getPicture()).into(designImg);
            Glide.with(mContext).load(item.getGender() == 1 ? R.mipmap.design_boy : R.mipmap.design_girl).into(genderImg);
        } else {
            if (item.getGender() == 1) {
                Glide.with(mContext).load(R.mipmap.design_man).into(designImg);
                Glide.with(mContext).load(R.mipmap.design_boy).into(genderImg);
            } else {
                Glide.with(mContext).load(R.mipmap.design_woman).into(designImg);
                Glide.with(mContext).load(R.mipmap.design_girl).into(genderImg);
            }
        }


        // The flag is shown only at adapter position 0 and hidden everywhere else, so a recycled
        // view that once held the first row loses the flag.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.design_flag_img).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.design_flag_img).setVisibility(View.GONE);
        }

        // Years are year minus pro_date; for example, year 2020 and pro_date "2012" give 8 plus
        // the unit character. pro_date must be a plain integer string, or parseInt throws
        // NumberFormatException and the bind fails.
        helper.setText(R.id.design_name, item.getName())
              .setText(R.id.design_address, item.getAddress())
              .setText(R.id.design_year, (year - Integer.parseInt(item.getPro_date())) + "年")
              .setText(R.id.design_num, item.getProject_num() + "套");

        RTextView tagFirst = helper.getView(R.id.project_item_tag1);
        RTextView tagSecond = helper.getView(R.id.project_item_tag2);
        RTextView tagThird = helper.getView(R.id.project_item_tag3);
        // All three tags are made visible first because the views may come from a row that hid
        // some; the branches below then hide only the unused ones.
        tagFirst.setVisibility(View.VISIBLE);
        tagSecond.setVisibility(View.VISIBLE);
        tagThird.setVisibility(View.VISIBLE);
        // getDict() must be non-null. A null or empty in_scene list hides all three tags. Sizes 1
        // and 2 fill that many tags and hide the rest. Any size of 3 or more fills the first
        // three, so five scenes show entries 0, 1 and 2.
        if (item.getDict().getIn_scene() != null && item.getDict().getIn_scene().size() > 0) {
            if (item.getDict().getIn_scene().size() == 1) {
                tagFirst.setText(item.getDict().getIn_scene().get(0).getName());
                tagSecond.setVisibility(View.GONE);
                tagThird.setVisibility(View.GONE);
            } else if (item.getDict().getIn_scene().size() == 2) {
                tagFirst.setText(item.getDict().getIn_scene().get(0).getName());
                tagSecond.setText(item.getDict().getIn_scene().get(1).getName());
                tagThird.setVisibility(View.GONE);
            } else if (item.getDict().getIn_scene().size() == 3) {
                tagFirst.setText(item.getDict().getIn_scene().get(0).getName());
                tagSecond.setText(item.getDict().getIn_scene().get(1).getName());
                tagThird.setText(item.getDict().getIn_scene().get(2).getName());
            } else if (item.getDict().getIn_scene().size() > 3) {
                tagFirst.setText(item.getDict().getIn_scene().get(0).getName());
                tagSecond.setText(item.getDict().getIn_scene().get(1).getName());
                tagThird.setText(item.getDict().getIn_scene().get(2).getName());
            }
        } else {
            tagFirst.setVisibility(View.GONE);
            tagSecond.setVisibility(View.GONE);
            tagThird.setVisibility(View.GONE);
        }


    }
}
