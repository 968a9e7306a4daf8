/* Stand-in for RWidgetHelper (com.ruffian.library.widget): keeps a view's background colour (or
 * gradient colours), border and corner radii in a GradientDrawable that it sets as the view's
 * background. Layout attributes are read by name when the app declares them as attrs:
 * background_normal, border_color_normal, border_width_normal, corner_radius and
 * corner_radius_top_left / _top_right / _bottom_left / _bottom_right. */
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Only the normal state is kept. Pressed, selected and disabled background or border values are
 * neither read nor applied, unlike RWidgetHelper, which switches the drawable as the view's state
 * changes.
 */
public class RBaseHelper {

    protected final View mView;
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBackgroundColorNormal;
    private int[] mBackgroundColorNormalArray;
    private int mBorderColorNormal;
    private int mBorderWidthNormal;
    private final float[] mCornerRadii = new float[8];

    public RBaseHelper(View view, AttributeSet attrs) {
        mView = view;
        boolean styled = false;
        TypedValue v;
        if ((v = attr(view.getContext(), attrs, "background_normal")) != null && isColor(v)) {
            mBackgroundColorNormal = v.data;
            styled = true;
        }
        if ((v = attr(view.getContext(), attrs, "border_color_normal")) != null && isColor(v)) {
            mBorderColorNormal = v.data;
            styled = true;
        }
        if ((v = attr(view.getContext(), attrs, "border_width_normal")) != null && v.type == TypedValue.TYPE_DIMENSION) {
            mBorderWidthNormal = dimension(v);
            styled = true;
        }
        if ((v = attr(view.getContext(), attrs, "corner_radius")) != null && v.type == TypedValue.TYPE_DIMENSION) {
            setRadii(dimension(v), dimension(v), dimension(v), dimension(v));
            styled = true;
        }
        String[] corners = {"corner_radius_top_left", "corner_radius_top_right", "corner_radius_bottom_right", "corner_radius_bottom_left"};
        for (int i = 0; i < corners.length; i++) {
            if ((v = attr(view.getContext(), attrs, corners[i])) != null && v.type == TypedValue.TYPE_DIMENSION) {
                mCornerRadii[2 * i] = mCornerRadii[2 * i + 1] = dimension(v);
                styled = true;
            }
        }
        if (styled) {
            apply();
        }
    }

    public void setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        mBackgroundColorNormalArray = null;
        apply();
    }

    /** Fills the background with a left-to-right gradient through these colours. */
    public void setBackgroundColorNormalArray(int[] colors) {
        mBackgroundColorNormalArray = colors;
        apply();
    }

    public void setBorderColorNormal(int color) {
        mBorderColorNormal = color;
        apply();
    }

    public void setBorderWidthNormal(int width) {
        mBorderWidthNormal = width;
        apply();
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setRadii(topLeft, topRight, bottomRight, bottomLeft);
        apply();
    }

    private void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] r = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            mCornerRadii[2 * i] = mCornerRadii[2 * i + 1] = r[i];
        }
    }

    private void apply() {
        if (mBackgroundColorNormalArray != null) {
            mBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            mBackground.setColors(mBackgroundColorNormalArray);
        } else {
            mBackground.setColor(mBackgroundColorNormal);
        }
        mBackground.setStroke(mBorderWidthNormal, mBorderColorNormal);
        mBackground.setCornerRadii(mCornerRadii.clone());
        if (mView.getBackground() != mBackground) {
            mView.setBackground(mBackground);
        } else {
            mView.invalidate();
        }
    }

    /** The value of the app-declared attribute with this name, or null if absent. */
    protected static TypedValue attr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            TypedValue value = new TypedValue();
            return a.getValue(0, value) ? value : null;
        } finally {
            a.recycle();
        }
    }

    protected static boolean isColor(TypedValue v) {
        return v.type >= TypedValue.TYPE_FIRST_COLOR_INT && v.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private int dimension(TypedValue v) {
        return TypedValue.complexToDimensionPixelSize(v.data, mView.getResources().getDisplayMetrics());
    }
}
