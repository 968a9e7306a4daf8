/* Stand-in for RWidgetHelper (com.ruffian.library.widget): an ImageView (the corner and circle
 * clipping of the original is not drawn). */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RImageView extends ImageView {

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
