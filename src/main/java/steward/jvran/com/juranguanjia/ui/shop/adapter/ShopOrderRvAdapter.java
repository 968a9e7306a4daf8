/*
 * Binds each order to a row layout through BaseQuickAdapter, showing the order title plus the
 * image, spec, count, unit price and discount of only the first item in the order. The order
 * status sets the status label, decides which of the two action buttons are visible and sets their
 * text and styling. Taps on both buttons are registered as child clicks, so the adapter's
 * item-child click callback receives them along with the row position.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopOrderListBeans;

public class ShopOrderRvAdapter extends BaseQuickAdapter<ShopOrderListBeans.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context given by the caller, used for Glide loads and for reading colour resources.
     */
    private Context mContext;

    public ShopOrderRvAdapter(int layoutResId, List<ShopOrderListBeans.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Runs for each bound row. Nothing is bound unless the order has a non-null, non-empty item
     * list whose first entry is non-null, and every later value comes from that first entry.
     */
    @Override
    protected void convert(BaseViewHolder holder, ShopOrderListBeans.DataBean.ListBean item) {
        RImageView imageView = holder.getView(R.id.order_item_img);
        if (item.getItems() != null) {
            List<ShopOrderListBeans.DataBean.ListBean.ItemsBean> itemsList = item.getItems();
            if (itemsList.size() > 0) {
                if (itemsList.get(0) != null) {
                    // A null or empty picture URL falls back to the bundled default image, so once
                    // this point is reached the image view gets a Glide load either way.
                    if (!TextUtils.isEmpty(itemsList.get(0).getPic())) {
                        Glide.with(mContext).load(itemsList.get(0).getPic()).into(imageView);
                    } else {
                        Glide.with(mContext)
                                .load(R.mipmap.com_img_default)
                                .into(imageView);
                    }
                        // Price and discount are held as integers in hundredths and printed with
                        // two decimals. For example, a price of 1999 becomes 19.99, and the count
                        // line reads as the count, then the unit, then "* ¥19.99".
                        holder.setText(R.id.order_item_title, item.getTitle())
                                .setText(R.id.order_item_type, itemsList.get(0).getItem_spec_desc())
                                .setText(R.id.order_item_num, itemsList.get(0).getNum() + itemsList.get(0).getItem_unit() + "* ¥" + String.format("%.2f", ((double) itemsList.get(0).getPrice()) / 100))
                                .setText(R.id.order_item_discounts_price, "优惠 ¥" + String.format("%.2f", ((double) itemsList.get(0).getDiscount_fee()) / 100))
                                .addOnClickListener(R.id.order_item_bt2)
                                .addOnClickListener(R.id.order_item_bt1);

                        TextView orderItemStatus = holder.getView(R.id.order_item_status);
                        RTextView orderItemBt2 = holder.getView(R.id.order_item_bt2);
                        RTextView orderItemBt1 = holder.getView(R.id.order_item_bt1);
                        RBaseHelper bt1Helper = orderItemBt1.getHelper();
                        RBaseHelper bt2Helper = orderItemBt2.getHelper();
                        /*NOTPAY：待支付，CANCEL：已取消，DONE：已完成*/
                        switch (item.getOrder_status()) {
                            case "DONE":
                                orderItemStatus.setText("已完成");
                                orderItemBt1.setVisibility(View.GONE);
                                orderItemBt2.setVisibility(View.GONE);
                                break;
                            // For pending payment, button 2 is shown with cancel text, and button
                            // 1 gets pay text, a two-colour background array, white text and a
                            // zero border width.
                            case "NOTPAY":
                                orderItemStatus.setText("待支付");
                                orderItemBt1.setVisibility(View.GONE);
                                orderItemBt2.setVisibility(View.VISIBLE);
                                orderItemBt2.setText("取消订单");
                                orderItemBt1.setText("立即支付");
                                bt1Helper.setBackgroundColorNormalArray(new int[]{Color.parseColor("#ffffd115"), Color.parseColor("#ff0060E5")});
                                orderItemBt1.setTextColor(Color.parseColor("#ffffff"));
                                bt1Helper.setBorderWidthNormal(0);
                                break;
                            case "CANCEL":
                                orderItemStatus.setText("已取消");
                                orderItemBt1.setVisibility(View.GONE);
                                // Button 2 becomes an outlined button with hint-coloured text and
                                // border on white. It is made visible here.
                                orderItemBt2.setVisibility(View.VISIBLE);
                                orderItemBt2.setText("联系客服");
                                orderItemBt2.setTextColor(mContext.getResources().getColor(R.color.edit_hint));
                                bt2Helper.setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
                                bt2Helper.setBorderColorNormal(mContext.getResources().getColor(R.color.edit_hint));
                                break;
                            default:
                                orderItemStatus.setText(item.getOrder_status_msg());
                                orderItemBt1.setVisibility(View.GONE);
                                orderItemBt2.setVisibility(View.GONE);
                                break;
                        }
                    }
            }
        }
    }
}
