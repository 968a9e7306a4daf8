/*
 * Binds shop goods of a project detail to rows. Each row shows the first picture of the item, the
 * item name and a yen price. The price is derived from getPrice() divided by 100.
 */
package steward.jvran.com.juranguanjia.ui.store.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsShopBeans;
import steward.jvran.com.juranguanjia.utils.CommonUtils;

public class ProjectDetailsShopRvAdapter extends BaseQuickAdapter<ProjectDetailsShopBeans.DataData,BaseViewHolder> {
    public ProjectDetailsShopRvAdapter(int layoutResId, List<ProjectDetailsShopBeans.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDetailsShopBeans.DataData item) {
        RImageView imageView = helper.getView(R.id.shop_item_img);
        // Only the first entry of pics is used. The checks run in order, so get(0) is reached only
        // on a non-null, non-empty list. An empty first URL also skips Glide.
        if (item.getPics()!=null&&!item.getPics().isEmpty()&&!TextUtils.isEmpty(item.getPics().get(0))){
            Glide.with(mContext).load(item.getPics().get(0)).into(imageView);
        }

        //name
        if (!TextUtils.isEmpty(item.getItem_name())){
            helper.setText(R.id.shop_item_name, item.getItem_name());
        } else {
            helper.setText(R.id.shop_item_name, "");
        }
        // The price is divided as a double. For example 2500 becomes 25.0, which
        // CommonUtils.doubleTrans formats before "¥ " is prepended.
        helper.setText(R.id.shop_item_price,"¥ "+CommonUtils.doubleTrans(Double.valueOf(item.getPrice())/100));
    }
}
