/*
 * Scales a title between mMinScale and 1 in step with the pager, on top of the colour blending
 * done by the parent class. Selection and deselection snap straight to the end scales. onEnter and
 * onLeave interpolate linearly with the swipe fraction, so neighbouring titles grow and shrink
 * together.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A pager title whose colour blends like ColorTransitionPagerTitleView's and that also grows as it
 * becomes the selected title: full size when selected, mMinScale of it when not.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ScaleTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale at 0 to 1 at 1. With 0.75 and enterPercent 0.4 this gives 0.75 +
        // 0.25 * 0.4 = 0.85.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The reverse of onEnter: a leavePercent of 0.4 gives 1 - 0.25 * 0.4 = 0.9.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
