/*
 * Shows a home's rooms through BaseQuickAdapter, with one adapter-wide flag switching every row
 * between edit mode and normal mode. In edit mode the delete icon shows and the details arrow is
 * hidden; in normal mode it is the other way round. convert fills each row with the room image,
 * the device count and the display name. Delete taps are handed to the adapter's child-click
 * listener rather than handled here.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.RoomManagerListBean;

public class RoomManagerListRvAdapter extends BaseQuickAdapter<RoomManagerListBean.DataData,BaseViewHolder> {
    private boolean  isEdit = false ;    // 默认删除按钮隐藏
    public RoomManagerListRvAdapter(int layoutResId, List<RoomManagerListBean.DataData> data) {
        super(layoutResId, data);
    }

    // 设置删除当前房间按钮是否为显示状态
    public void setEditStatus(boolean isEdit){
        // Only stores the flag; it is read in convert, so rows already on screen keep their old
        // icons until the adapter rebinds them, for example after notifyDataSetChanged.
        this.isEdit = isEdit ;
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomManagerListBean.DataData item) {
        ImageView mRoomImg = helper.getView(R.id.room_img) ;   // 房间图片
        ImageView mDeleteRoomImg = helper.getView(R.id.delete_room_img) ;      // 删除
        ImageView mToDetailsImg = helper.getView(R.id.to_room_details_img) ;    //进入房间详情

        // GONE rather than INVISIBLE, so the hidden icon takes up no space and the visible one
        // sits in the same place.
        if(isEdit){
            mDeleteRoomImg.setVisibility(View.VISIBLE);
            mToDetailsImg.setVisibility(View.GONE);
        }else {
            mToDetailsImg.setVisibility(View.VISIBLE);
            mDeleteRoomImg.setVisibility(View.GONE) ;
        }

        // Registers the delete icon for the child-click callback, so the actual deletion happens
        // in whatever sets that listener.
        helper.addOnClickListener(R.id.delete_room_img) ;
        Glide.with(mContext).
                load(item.getImage().getImage())          //加载图片
                .into(mRoomImg) ;
        // The count is joined with a fixed suffix, so a count of 3 shows as 3 followed by that
        // suffix.
        helper.setText(R.id.room_device_num_tv,item.getDevice_count()+"个设备") ; //加载设备数量
      // The alias wins when present; TextUtils.isEmpty treats both null and empty as absent, so
      // either falls back to the plain name.
      if(TextUtils.isEmpty(item.getAlias_name())){
          helper.setText(R.id.room_name_tv,item.getName()) ;     //加载房间名称
      }else {
          helper.setText(R.id.room_name_tv,item.getAlias_name()) ;     //加载房间名称
      }

    }
}
