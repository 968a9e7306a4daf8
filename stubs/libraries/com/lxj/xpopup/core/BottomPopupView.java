/* Stand-in for XPopup 1.x, support build (com.lxj.xpopup.core): a popup that BasePopupView shows at
 * the bottom of the screen, full width. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    public BottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
