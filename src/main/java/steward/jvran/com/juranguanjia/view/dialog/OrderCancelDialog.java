/*
 * Popup window whose content is just the order_cancel_dialog layout; it looks up no views and adds
 * no click handling of its own.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class OrderCancelDialog extends BasePopupWindow {
    public OrderCancelDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.order_cancel_dialog);
    }
}
