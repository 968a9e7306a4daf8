/*
 * Binds each coupon entry to a row by copying its price, title and info strings straight into
 * three text views, with no formatting or checks.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeCouponDialogListBean;

public class HomeCouponDialogRvAdapter extends BaseQuickAdapter<HomeCouponDialogListBean, BaseViewHolder> {
    public HomeCouponDialogRvAdapter(int layoutResId, List<HomeCouponDialogListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCouponDialogListBean item) {

        helper.setText(R.id.coupon_dialog_price, item.getPrice())
                .setText(R.id.coupon_dialog_title, item.getTitle())
                .setText(R.id.coupon_dialog_info, item.getInfo());

    }


}
