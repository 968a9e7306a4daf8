package steward.jvran.com.juranguanjia.view.consecutiveScrollerLayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stacks its children vertically and scrolls them as one continuous page: headers, a web view and
 * lists follow each other, and each list shows all its rows instead of scrolling on its own.
 * Children given in XML go, in order, into one inner vertical LinearLayout.
 */
public class ConsecutiveScrollerLayout extends NestedScrollView {

    private LinearLayout mContentLayout;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        super.addView(content, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentLayout = content;
    }

    @Override
    public void addView(View child) {
        addView(child, -1);
    }

    @Override
    public void addView(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mContentLayout == null) {
            super.addView(child, index, params);
            return;
        }
        // A list inside the page lays out all its rows and leaves the scrolling to the page.
        if (child instanceof RecyclerView) {
            child.setNestedScrollingEnabled(false);
        }
        mContentLayout.addView(child, index, params);
    }
}
