/*
 * Shows the shop payment success page: onCreate only inflates its layout, reading no extras and
 * attaching no listeners.
 */
package steward.jvran.com.juranguanjia.ui.pay;

import android.os.Bundle;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

public class ShopPaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pay_success);
    }
}
