/*
 * Binds one project entry per row: an image with a default fallback, the name, the title, the
 * status text and a price formatted from cents. After the price is set, it hides the price and
 * discount views and the first button. It then relabels the second button with fixed text, and
 * taps on that button reach the owning screen through the adapter's child-click listener.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.MyProjectListBeans;

public class MyProjectRvAdapter extends BaseQuickAdapter<MyProjectListBeans.DataBean, BaseViewHolder> {
    private Context mContext;
    public MyProjectRvAdapter(int layoutResId, @Nullable List<MyProjectListBeans.DataBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProjectListBeans.DataBean item) {

        RImageView order_item_img = helper.getView(R.id.order_item_img);
        // A null item skips all binding, so the recycled row keeps whatever it showed last.
        if (item != null) {

            if (!TextUtils.isEmpty(item.getImage())) {
                Glide.with(mContext).load(item.getImage()).into(order_item_img);
            } else {
                Glide.with(mContext).load(R.mipmap.com_img_default).into(order_item_img);
            }
            helper.setText(R.id.order_item_title, item.getName())
                    .setText(R.id.order_item_type, item.getTitle())
                    .setText(R.id.order_item_status, item.getStatus_name());
            helper.addOnClickListener(R.id.order_item_bt2);

            // The price is a string of cents, so "12345" shows as ¥ 123.45 and an empty value
            // shows ¥ --. A non-numeric string makes Double.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(item.getPrice())) {
                helper.setText(R.id.order_item_num, "¥ " + String.format("%.2f", Double.valueOf(item.getPrice()) / 100.0));
            } else {
                helper.setText(R.id.order_item_num, "¥ --");
            }


            RTextView order_item_bt2 = helper.getView(R.id.order_item_bt2);
            RTextView order_item_bt1 = helper.getView(R.id.order_item_bt1);

            order_item_bt2.getHelper();


            // These views are hidden on every bind, so the price text set above is not visible in
            // this list.
            helper.getView(R.id.order_item_discounts_price).setVisibility(View.GONE);
            helper.getView(R.id.order_item_num).setVisibility(View.GONE);
            order_item_bt1.setVisibility(View.GONE);
            order_item_bt2.setText("联系客服");

        }

    }
}
