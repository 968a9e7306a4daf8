/*
 * Popup window that only inflates coupon_dialog_layout as its content; it looks up no views and
 * adds no click handling of its own.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class CouponListDialog extends BasePopupWindow {


    public CouponListDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.coupon_dialog_layout);
    }
}
