/* Stand-in for RWidgetHelper (com.ruffian.library.widget): a LinearLayout whose background (colour, border,
 * corners) is kept by an RBaseHelper, from layout attributes and from getHelper() setters. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RLinearLayout extends LinearLayout {

    private final RBaseHelper mHelper;

    public RLinearLayout(Context context) {
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper(this, attrs);
    }

    public RBaseHelper getHelper() {
        return mHelper;
    }
}
