/*
 * Binds each room of a home into one row through BaseQuickAdapter. Each row shows the room's alias
 * name, its device count and the room image loaded with Glide from the room's image object.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;

public class MyHomeRoomRvAdapter extends BaseQuickAdapter<MyHomeInfoBean.DataBean.RoomBean, BaseViewHolder> {
    /**
     * Points to the same list passed to the constructor, which is also handed to the base adapter.
     */
    List<MyHomeInfoBean.DataBean.RoomBean> list;

    public MyHomeRoomRvAdapter(int layoutResId, List<MyHomeInfoBean.DataBean.RoomBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomeInfoBean.DataBean.RoomBean dataBean) {

        // Prefixing with an empty string turns the alias into a String for setText. The second
        // text is a fixed label followed by the device count.
        helper.setText(R.id.my_room_item_name, "" + dataBean.getAlias_name())
                .setText(R.id.my_room_item_device, "设备： " +
                        dataBean.getDevice_count());
        // A room without an image object gets a null load, which clears the recycled view.
        if (dataBean.getImage() != null) {
            Glide.with(mContext).load(dataBean.getImage().getImage()).into((ImageView) helper.getView(R.id.my_room_item_img));
        } else {
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.my_room_item_img));
        }
    }

}
