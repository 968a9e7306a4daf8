/*
 * Renders a coupon list in which each item's view type picks its layout: type 0 uses
 * coupon_item_y, and types 1 and 4 share coupon_item_n. BaseMultiItemQuickAdapter takes the type
 * from each item itself. convert then fills the matching view ids with the discount, coupon info,
 * name, product info and expiry time.
 */
package steward.jvran.com.juranguanjia.ui.my.coupon;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.PhpCouponListBean;

public class CouponListAdapter extends BaseMultiItemQuickAdapter<PhpCouponListBean.DataBean.ListBean, BaseViewHolder> {

    public CouponListAdapter(List<PhpCouponListBean.DataBean.ListBean> list) {
        super(list);
        // Only types 0, 1 and 4 have layouts. convert has no branch for any other type, so such a
        // row gets no text set.
        addItemType(0, R.layout.coupon_item_y);
        addItemType(1, R.layout.coupon_item_n);
        addItemType(4, R.layout.coupon_item_n);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhpCouponListBean.DataBean.ListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Type 0 shows the expiry time bare, while types 1 and 4 put the validity label in
                // front of it.
                helper.setText(R.id.item_name_y, item.getDiscount())
                        .setText(R.id.item_type_y, item.getExt_info().getCoupon_info())
                        .setText(R.id.item_title_y, item.getName())
                        .setText(R.id.item_content_y, item.getExt_info().getIn_spu_info())
                        .setText(R.id.item_time_y, item.getExpire_time());
                break;
            case 1:
                helper
                        .setText(R.id.item_name_n, item.getDiscount())
                        .setText(R.id.item_type_n, item.getExt_info().getCoupon_info())
                        .setText(R.id.item_title_n, item.getName())
                        .setText(R.id.item_content_n, item.getExt_info().getIn_spu_info())
                        .setText(R.id.item_time_n, "有效期" + item.getExpire_time());
                // Only type 1 sets this image; type 4 keeps the layout's own image. View types are
                // recycled separately, so a type 1 background does not carry over to a type 4 row.
                ImageView image = helper.getView(R.id.img);
                image.setBackgroundResource(R.mipmap.coupon_past);

                break;
            case 4:
                helper
                        .setText(R.id.item_name_n, item.getDiscount())
                        .setText(R.id.item_type_n, item.getExt_info().getCoupon_info())
                        .setText(R.id.item_title_n, item.getName())
                        .setText(R.id.item_content_n, item.getExt_info().getIn_spu_info())
                        .setText(R.id.item_time_n, "有效期" + item.getExpire_time());
                break;
        }
    }

}
