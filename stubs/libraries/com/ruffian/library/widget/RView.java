/* Stand-in for RWidgetHelper (com.ruffian.library.widget): a View whose background (colour, border,
 * corners) comes from its layout attributes through an RBaseHelper. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RView extends View {

    public RView(Context context) {
        this(context, null);
    }

    public RView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RBaseHelper(this, attrs);
    }
}
