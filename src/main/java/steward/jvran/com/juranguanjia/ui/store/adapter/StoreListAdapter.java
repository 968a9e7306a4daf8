/*
 * Binds store list entries to rows with image, type badge, name, address, distance and up to two
 * tags. convert reads the adapter position, the dict object and locate_info. It sets visibilities
 * on every call, so recycled rows do not keep another store's layout.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreListBeans;

public class StoreListAdapter extends BaseQuickAdapter<StoreListBeans.DataData.ListData,BaseViewHolder> {


    public StoreListAdapter(int layoutResId, List<StoreListBeans.DataData.ListData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, StoreListBeans.DataData.ListData item) {
            RImageView imageView=helper.getView(R.id.store_item_img);
            ImageView imageDistance=helper.getView(R.id.store_distance_img);
            // Only the row at adapter position 0 shows store_distance_img. Every other position
            // hides it.
            if (helper.getAdapterPosition()!=0){
                imageDistance.setVisibility(View.GONE);
            }else {
                imageDistance.setVisibility(View.VISIBLE);
            }
            Glide.with(mContext).load(item.getImage()).into(imageView);
            RLinearLayout layoutType=helper.getView(R.id.store_type_layout);
            // The type layout is shown only when dict exists and its type_name is non-empty. In
            // any other case the whole layout is hidden.
            if (item.getDict()!=null&&!TextUtils.isEmpty(item.getDict().getType_name())){
                layoutType.setVisibility(View.VISIBLE);
                helper.setText(R.id.store_item_type, item.getDict().getType_name());
            }else {
                layoutType.setVisibility(View.GONE);
            }

            //name
            helper.setText(R.id.store_item_name, item.getName())
            //address
            .setText(R.id.store_item_address, item.getAddress());
            //distance
        if (item.getLocate_info()!=null&&!TextUtils.isEmpty(item.getLocate_info().getDistance())){
            helper.setText(R.id.store_item_distance,"距离您直线"+item.getLocate_info().getDistance());
        }else {
            helper.setText(R.id.store_item_distance,"");
        }
            //tag type
        LinearLayout layout1=helper.getView(R.id.store_item_layout_tag1);
        LinearLayout layout2=helper.getView(R.id.store_item_layout_tag2);
        // Both tag layouts are hidden first, so each branch below only needs to show them.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        // With one store tag only layout1 appears. With three tags, layouts 1 and 2 show tags 0
        // and 1 and the third tag is not shown. A null dict or a null tag list leaves both layouts
        // hidden.
        if(item.getDict()!=null&&item.getDict().getStore_tags()!=null){
            if (item.getDict().getStore_tags().size()>0){
                layout1.setVisibility(View.VISIBLE);
                helper.setText(R.id.store_item_tv_tag1,item.getDict().getStore_tags().get(0).getName());
            }
            if (item.getDict().getStore_tags().size()>1){
                layout2.setVisibility(View.VISIBLE);
                helper.setText(R.id.store_item_tv_tag2,item.getDict().getStore_tags().get(1).getName());
            }
        }


    }
}
