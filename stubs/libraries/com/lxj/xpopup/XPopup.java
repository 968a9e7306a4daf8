/* Stand-in for XPopup 1.x, support build (com.lxj.xpopup): the builder that takes the keyboard
 * options and hands them to a custom popup view. */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean moveUpToKeyboard = true;
        private boolean autoOpenSoftInput = false;

        public Builder(Context context) {
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyKeyboardOptions(moveUpToKeyboard, autoOpenSoftInput);
            return popupView;
        }
    }
}
