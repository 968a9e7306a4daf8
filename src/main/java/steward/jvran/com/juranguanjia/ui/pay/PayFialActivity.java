/*
 * Shows the payment-failure screen and routes the user onward. onCreate reads the "id" and "type"
 * extras, then initView wires the toolbar back arrow to close the screen and the query button to
 * open an order page. With no id the button just closes the screen; type "1" opens
 * OrderServerXQActivity and type "2" opens ShopActivity, each given the same id.
 */
package steward.jvran.com.juranguanjia.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.order.infos.OrderServerXQActivity;
import steward.jvran.com.juranguanjia.ui.order.infos.ShopActivity;

public class PayFialActivity extends BaseActivity {

    private Button btQuery;
    private Toolbar myHouseToolbar;
    String LOG_TAG = "TAG";
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_pay_error_nopay);
        Intent intent = getIntent();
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
        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an id present, any type other than "1" or "2" makes the button do nothing
                // and the screen stays open.
                if (id == null){
                    finish();
                }else {
                    if (type.equals("1")){
                        // finish is not called after starting the order page, so this failure
                        // screen stays on the back stack beneath it.
                        Intent intent = new Intent(PayFialActivity.this, OrderServerXQActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }else if (type.equals("2")){
                        Intent intent = new Intent(PayFialActivity.this, ShopActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both branches finish the screen, so back behaves the same with or without an id.
        if (id == null){
            finish();
        }else {
            finish();
        }
    }
}
