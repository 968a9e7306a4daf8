/*
 * Binds system entries to scene cards showing an image and a name. It also tints each card's
 * RLinearLayout background through its RBaseHelper according to the card's adapter position, so
 * the first five cards each get a fixed opaque color.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.helper.RBaseHelper;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeSystemBean;

public class HomeSceneRvAdapter extends BaseQuickAdapter<HomeSystemBean.DataData.SystemListData, BaseViewHolder> {

    private Context mContext;

    public HomeSceneRvAdapter(int layoutResId, @Nullable List<HomeSystemBean.DataData.SystemListData> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemBean.DataData.SystemListData item) {
        ImageView img = helper.getView(R.id.scene_item);
        Glide.with(mContext).load(item.getImage()).into(img);
        helper.setText(R.id.scene_name,item.getName());

        RLinearLayout rLinearLayout = helper.getView(R.id.scene_item_layout);
        RBaseHelper rHelper = rLinearLayout.getHelper();
        // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position.
        // That case, and any position from 5 on, hits the default branch, which sets no color.
        // Such a card keeps the background it already had, so the sixth card shows whatever color
        // its reused layout last received.
        int layoutPosition = helper.getAdapterPosition();
        switch (layoutPosition){
            case 0:
                rHelper.setBackgroundColorNormal(0xfffefced);
                break;
            case 1:
                rHelper.setBackgroundColorNormal(0xfff3f8ff);
                break;
            case 2:
                rHelper.setBackgroundColorNormal(0xfff0f2ff);
                break;
            case 3:
                // Position 3 repeats the color used for position 0.
                rHelper.setBackgroundColorNormal(0xfffefced);
                break;
            case 4:
                rHelper.setBackgroundColorNormal(0xffededed);
                break;
                default:break;
        }

    }
}
