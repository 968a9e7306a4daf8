/*
 * Shows a payment-failure page with two ways out: back to the home screen, or on to the order that
 * failed. The shopOrderType flag from the launching intent picks which order screen opens, and the
 * id extra is forwarded to it. Each button finishes this page after starting the next one.
 */
package steward.jvran.com.juranguanjia.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderActivity;

public class PayFailActivity extends BaseActivity {

    private Toolbar myHouseToolbar;
    private RTextView btQuery;
    private RTextView btHome;
    private boolean isShopType;
    private String id;
    String LOG_TAG = "TAG";
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_pay_error_nopay);
        Intent intent = getIntent();
        // Defaults to false, so a launcher that omits the flag is routed to OrderDetailsActivity.
        isShopType = intent.getBooleanExtra("shopOrderType", false);
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        initView();
    }

    private void initView() {
        myHouseToolbar = findViewById(R.id.my_house_toolbar);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btQuery = findViewById(R.id.bt_query);
        btHome = findViewById(R.id.bt_query_home);
        // Opens MainActivity with a fixed open status, city name and city id, the same extras the
        // service success page sends.
        btHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayFailActivity.this, MainActivity.class);
                intent.putExtra("openStatus", 1);
                intent.putExtra("city", "北京市");
                intent.putExtra("cityId", 110100);
                startActivity(intent);
                finish();
            }
        });
        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop orders go to ShopOrderActivity and all others to OrderDetailsActivity. Both
                // receive the id under the key "id", which is null if the launcher sent none.
                if (isShopType) {
                    Intent intent = new Intent(PayFailActivity.this, ShopOrderActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayFailActivity.this, OrderDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the page whatever the id holds.
        if (id == null)
            finish();
        else
            finish();

    }
}
