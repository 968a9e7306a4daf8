/*
 * Binds the goods list of a project detail to shop rows. For each item BaseQuickAdapter hands to
 * convert, the picture goes to shop_item_img through Glide, the name goes to shop_item_name, and a
 * yen-prefixed price goes to shop_item_price.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;
import steward.jvran.com.juranguanjia.utils.CommonUtils;

public class ProjectDetailsAsShopRvAdapter extends BaseQuickAdapter<ProjectDetailBeans.DataData.GoodsListData,BaseViewHolder> {
    public ProjectDetailsAsShopRvAdapter(int layoutResId, List<ProjectDetailBeans.DataData.GoodsListData> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailBeans.DataData.GoodsListData item) {
        RImageView imageView = helper.getView(R.id.shop_item_img);
        // Only a null picture skips the request; an empty string still reaches Glide.
        if (item.getItem_picture()!=null){
            Glide.with(mContext).load(item.getItem_picture()).into(imageView);
        }
        //name
        if (!TextUtils.isEmpty(item.getItem_name())){
            helper.setText(R.id.shop_item_name, item.getItem_name());
        } else {
            helper.setText(R.id.shop_item_name, "");
        }
        // The price comes in cents, as ProjectProductRvAdapter reads the same field.
        helper.setText(R.id.shop_item_price,"¥ "+ CommonUtils.doubleTrans(Double.valueOf(item.getItem_price())/100));
    }
}
