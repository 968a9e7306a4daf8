/*
 * Popup window whose whole content is the dialog_cdkey_success layout; it looks up no views,
 * attaches no listeners of its own and holds no state.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

public class ConvertSuccessDialog extends BasePopupWindow {
    public ConvertSuccessDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_cdkey_success);
    }
}
