/* Stand-in for RWidgetHelper (com.ruffian.library.widget): RBaseHelper for RTextView, which also
 * sets the text colour (layout attribute text_color_normal, read by name when the app declares it). */
package com.ruffian.library.widget.helper;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class RTextViewHelper extends RBaseHelper {

    public RTextViewHelper(TextView view, AttributeSet attrs) {
        super(view, attrs);
        TypedValue v = attr(view.getContext(), attrs, "text_color_normal");
        if (v != null && isColor(v)) {
            view.setTextColor(v.data);
        }
    }

    public void setTextColorNormal(int color) {
        ((TextView) mView).setTextColor(color);
    }
}
