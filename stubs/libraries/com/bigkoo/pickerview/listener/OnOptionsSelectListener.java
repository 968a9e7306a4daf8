/* Stand-in for Android-PickerView (com.bigkoo.pickerview.listener): called with the picked position
 * in each of the three lists (0 for a level that is empty) and the confirm button. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
