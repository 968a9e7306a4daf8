/*
 * Binds one shop cell inside a platform row, showing the shop's first picture and its item name.
 * The list it shows is the row item's item_list, passed in by PlatformListRVAdapter.
 */
package steward.jvran.com.juranguanjia.ui.home.scene.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;

public class PlatformListShopRVAdapter extends BaseQuickAdapter<SpaceListBean.DataData.ItemListData, BaseViewHolder> {
    public PlatformListShopRVAdapter(int layoutResId, List<SpaceListBean.DataData.ItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean.DataData.ItemListData item) {
        RImageView img = helper.getView(R.id.platform_item_shop_img);
        // Only the first picture is used; when there are none, Glide is not called for this cell.
        if (item.getPics() != null && item.getPics().size() > 0) {
            Glide.with(mContext).load(item.getPics().get(0)).into(img);
        }
        helper.setText(R.id.platform_item_shop_title, item.getItem_name());
    }
}
