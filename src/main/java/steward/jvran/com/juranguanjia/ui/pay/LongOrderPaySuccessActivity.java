/*
 * Shows a payment-success screen for a long-term order, and its button opens that order's details.
 * The order code is read from the launching intent in onCreate and passed on unchanged under the
 * same extra key.
 */
package steward.jvran.com.juranguanjia.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.order.details.LongOrderDetailsActivity;

public class LongOrderPaySuccessActivity extends BaseActivity {

    private Toolbar myHouseToolbar;
    private TextView textView63;
    private Button button2;
    private TextView tvQrOrder;
    private ImageView imageView35;
    private String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_order_pay_success);

        // Read before initView so the button listener sees it. It is null if the launcher sent no
        // orderCode.
        orderCode = getIntent().getStringExtra("orderCode");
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
        tvQrOrder = findViewById(R.id.tv_qr_order);
        imageView35 = findViewById(R.id.imageView35);
        textView63 = findViewById(R.id.textView63);
        button2 = findViewById(R.id.button2);

        // Finishing after starting the details screen removes this page from the back stack, so
        // Back from the details does not return here.
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(LongOrderPaySuccessActivity.this,
                        LongOrderDetailsActivity.class);
                mIntent.putExtra("orderCode",orderCode);
                startActivity(mIntent);
                finish();
            }
        });
    }
}
