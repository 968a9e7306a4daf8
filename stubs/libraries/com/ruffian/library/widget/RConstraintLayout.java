/* Stand-in for RWidgetHelper (com.ruffian.library.widget): a ConstraintLayout whose background (colour, border,
 * corners) comes from its layout attributes through an RBaseHelper. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RConstraintLayout extends ConstraintLayout {

    public RConstraintLayout(Context context) {
        this(context, null);
    }

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RBaseHelper(this, attrs);
    }
}
