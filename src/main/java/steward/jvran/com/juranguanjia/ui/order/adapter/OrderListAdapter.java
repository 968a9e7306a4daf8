/*
 * Binds each order to a card with a product thumbnail, a title, a SKU name, an optional price
 * line, a status label and up to two action buttons. The buttons' text, colors and visibility
 * follow the order's status code. Clicks on both buttons are registered with the base adapter, so
 * the hosting screen handles them through its child-click listener. Borders and backgrounds of the
 * buttons are changed through each RTextView's helper.
 */
package steward.jvran.com.juranguanjia.ui.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RTextViewHelper;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean.DataListBean, BaseViewHolder> {

    private List<OrderListBean.DataBean.DataListBean> mList;

    private Context mContext;

    public OrderListAdapter(int layoutResId, List<OrderListBean.DataBean.DataListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mList = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean.DataListBean item) {
        // The holder is marked not recyclable, so the GONE settings applied below are not carried
        // over into another order's row.
        helper.setIsRecyclable(false);
        RImageView itemImg = helper.getView(R.id.order_item_img);

        // Only the first product's image is shown. An order without products gets the default
        // image, while a first product with an empty URL leaves the image view as it is.
        if (item.getProductList() != null && item.getProductList().size() > 0) {
            if (!TextUtils.isEmpty(item.getProductList().get(0).getImageUrl())) {
                // A comma-separated value such as "a.jpg,b.jpg" loads only "a.jpg".
                if (item.getProductList().get(0).getImageUrl().contains(",")) {
                    String[] images = item.getProductList().get(0).getImageUrl().split(",");
                    Glide.with(mContext).load(images[0]).into(itemImg);

                } else {
                    Glide.with(mContext).load(item.getProductList().get(0).getImageUrl()).into(itemImg);
                }
            }
        } else {
            Glide.with(mContext).load(R.mipmap.com_img_default).into(itemImg);
        }


        // Appending "" makes a null SKU name show as "null" rather than passing null.
        helper.setText(R.id.order_item_title, item.getTitle())
                .setText(R.id.order_item_type, item.getMealSkuName()+"")
                .addOnClickListener(R.id.order_item_bt2)
                .addOnClickListener(R.id.order_item_bt1);

        RTextView bt2 = helper.getView(R.id.order_item_bt2);
        RTextView bt1 = helper.getView(R.id.order_item_bt1);

        RTextViewHelper helper1 = bt2.getHelper();
        RTextViewHelper helper2 = bt1.getHelper();

        TextView order_item_num = helper.getView(R.id.order_item_num);
        TextView order_item_discounts_price = helper.getView(R.id.order_item_discounts_price);
        // Pay types 0, 2 and 3 show the discount and a price line from the first product, e.g.
        // price 99 and num 2 give "99元*2" followed by the unit. Any other pay type hides both
        // fields.
        if (item.getPayType() == 2 || item.getPayType() == 3 || item.getPayType() == 0) {
            order_item_discounts_price.setText("优惠 ¥" + item.getPriceCheap());
            if (item.getProductList() != null && item.getProductList().size() > 0) {
                order_item_num.setText(item.getProductList().get(0).getPrice() + "元*" + item.getProductList().get(0).getNum() + item.getProductList().get(0).getUnit());
            }


        } else {
            order_item_discounts_price.setVisibility(View.GONE);
            order_item_num.setVisibility(View.GONE);
        }

        TextView order_item_status = helper.getView(R.id.order_item_status);

        // Each case sets the label text and configures or hides the two buttons. Any code not
        // listed shows "--" with both buttons hidden.
        switch (item.getStatus()) {
            case 0://待支付
                order_item_status.setText("待付款");
                bt1.setText("立即支付");
                helper2.setBorderColorNormal(mContext.getResources().getColor(R.color.color_app));
                bt1.setTextColor(mContext.getResources().getColor(R.color.color_app));
                // The border width is set along with the app-colored border so the pay button is
                // drawn outlined.
                helper2.setBorderWidthNormal(1);
                break;
            case 10://待派单
            case 20://待接单
            case 30://接单
                // The three grouped codes differ only in their label; 30 is shown as waiting for
                // service.
                if (item.getStatus() == 10) {
                    order_item_status.setText("待派单");
                } else if (item.getStatus() == 20) {
                    order_item_status.setText("待接单");
                } else if( item.getStatus()==30) {
                    order_item_status.setText("待服务");
                }
                bt1.setVisibility(View.GONE);
                // The reminder button appears only when getIsNoUndelivered is 1; any other value
                // hides it.
                if (item.getIsNoUndelivered() == 1) {
                    bt2.setTextColor(mContext.getResources().getColor(R.color.color_app));
                    helper1.setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
                    helper1.setBorderColorNormal(mContext.getResources().getColor(R.color.color_app));
                    bt2.setText("催单");
                } else {
                    bt2.setVisibility(View.GONE);

                }
                break;
            case 40://服务中
            case 60://关闭
                if (item.getStatus() == 40) {
                    order_item_status.setText("服务中");

                } else {
                    order_item_status.setText("订单关闭");
                }
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.GONE);
                break;
            case 50://已取消
                order_item_status.setText("已取消");
                bt1.setVisibility(View.GONE);
                // Cancelled orders keep bt2 as a contact-support button drawn in the hint color on
                // a white background.
                bt2.setText("联系客服");
                bt2.setTextColor(mContext.getResources().getColor(R.color.edit_hint));
                helper1.setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
                helper1.setBorderColorNormal(mContext.getResources().getColor(R.color.edit_hint));
                break;
            case 100://完成

                order_item_status.setText("订单完成");

                // The electronic work order button appears only when a work order id is present.
                // It is set visible explicitly and filled with the app color with no border.
                if (!TextUtils.isEmpty(item.getWorkOrderId())) {
                    bt2.setText("电子工单");
                    bt2.setVisibility(View.VISIBLE);
                    bt2.setTextColor(mContext.getResources().getColor(R.color.white));
                    helper1.setBackgroundColorNormal(mContext.getResources().getColor(R.color.color_app));
                    helper1.setBorderWidthNormal(0);
                }
                // Evaluation is offered only when getEvaluateStatus is 0; any other value hides
                // bt1.
                if(item.getEvaluateStatus()==0){
                    bt1.setText("评价");
                    bt1.setTextColor(mContext.getResources().getColor(R.color.color_app));
                    helper2.setBackgroundColorNormal(mContext.getResources().getColor(R.color.white));
                    helper2.setBorderColorNormal(mContext.getResources().getColor(R.color.color_app));
                    helper2.setBorderWidthNormal(1);
                }else {
                    bt1.setVisibility(View.GONE);
                }

                break;
            default:
                order_item_status.setText("--");
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.GONE);
                break;
        }
    }



}
