/*
 * Binds each room from the space list to a grid cell, loading its image with Glide and setting its
 * name as the cell's text. The activity supplies both the list and the item layout.
 */
package steward.jvran.com.juranguanjia.ui.home.space.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;

public class SpaceListRVAdapter extends BaseQuickAdapter<SpaceListBean.DataData,BaseViewHolder> {
    public SpaceListRVAdapter(int layoutResId, List<SpaceListBean.DataData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean.DataData item) {
        ImageView imgView = helper.getView(R.id.shore_details_item_img);
        // With no image URL, a null load clears the ImageView and any earlier request on it.
        if(!TextUtils.isEmpty(item.getImage())){
            // Carriage returns are stripped first, so a stray \r in the stored value does not
            // become part of the address that is requested.
            String imgUrl = item.getImage().replaceAll("\r","");
            Glide.with(mContext).load(imgUrl).into(imgView);
        } else {
            Glide.with(mContext).load((String) null).into(imgView);
        }
        helper.setText(R.id.shore_details_item_tv,item.getName());
    }
}
