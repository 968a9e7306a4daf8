/*
 * Shows a payment-success page, optionally with the amount paid, and offers routes to the home
 * screen or to the order. onCreate copies the amount, order code and shop flag from the launching
 * intent. initView hides the amount rows when no amount was sent, and one onClick handles both
 * buttons by view id. The shop flag decides whether the order button opens the shop order screen
 * or the details of this order.
 */
package steward.jvran.com.juranguanjia.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderActivity;

public class PayServiceSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar myPaySuccessToolbar;
    private TextView tvQrOrder;
    private ImageView payImg;
    private TextView tvPay;
    private TextView payTvMoney;
    private TextView tvPayType;
    private TextView tvSjMessage;
    private RTextView btQueryOrder;
    private String money;
    private String id;
    private boolean isShopType;
    private String type;
    private RTextView goHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_pay_success);
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        // The order code arrives as "orderCode" but is forwarded to the details screen under the
        // key "id".
        id = intent.getStringExtra("orderCode");
        type = intent.getStringExtra("orderType");
        isShopType = intent.getBooleanExtra("shopOrderType", false);
        initView();
    }

    private void initView() {
        myPaySuccessToolbar = findViewById(R.id.my_pay_success_toolbar);
        tvQrOrder = findViewById(R.id.tv_qr_order);
        payImg = findViewById(R.id.pay_img);
        tvPay = findViewById(R.id.tv_pay);
        payTvMoney = findViewById(R.id.pay_tv_money);
        // These two labels are looked up only so they can be hidden together with the amount when
        // money is absent.
        TextView textView23 = findViewById(R.id.textView23);
        TextView textView25 = findViewById(R.id.textView25);
        tvPayType = findViewById(R.id.tv_pay_type);

        tvSjMessage = findViewById(R.id.tv_sj_message);
        btQueryOrder = findViewById(R.id.bt_query_order);
        goHome = findViewById(R.id.bt_query_home);
        goHome.setOnClickListener(this);
        // A null amount hides the amount, its labels, the pay type and the message as a group.
        // Otherwise the amount is framed by "￥" and "元", so "12.50" is shown as ￥12.50元.
        if (money == null) {
            payTvMoney.setVisibility(View.GONE);
            textView23.setVisibility(View.GONE);
            tvPayType.setVisibility(View.GONE);
            textView25.setVisibility(View.GONE);
            tvSjMessage.setVisibility(View.GONE);
        } else {
            payTvMoney.setText("￥" + money + "元");
        }


        myPaySuccessToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btQueryOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_query_home:
                // Uses the same fixed extras as the failure page's home button, then closes this
                // page.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("openStatus", 1);
                intent.putExtra("city", "北京市");
                intent.putExtra("cityId", 110100);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_query_order:

                // The shop branch starts ShopOrderActivity without the order code, while the other
                // branch passes it as "id" to OrderDetailsActivity. Both finish this page
                // afterwards.
                if (isShopType) {
                    startActivity(new Intent(this, ShopOrderActivity.class));
                    finish();
                } else {
                    Intent intent1 = new Intent(this, OrderDetailsActivity.class);
                    intent1.putExtra("id", id);
                    startActivity(intent1);
                    finish();
                }
                break;
        }
    }
}
