/*
 * Extends NestedScrollView so one registered listener hears every change of scroll offset,
 * horizontal and vertical, right after the base class has handled it. The listener receives the
 * new and old positions in pixels.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that reports every change of its scroll offset to one Callbacks listener.
 */
public class NestedCustomScrollView extends NestedScrollView {

    private Callbacks mCallbacks;

    public NestedCustomScrollView(Context context) {
        super(context);
    }

    public NestedCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null stops the reports.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface Callbacks {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
