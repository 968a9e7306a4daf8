/*
 * Keeps a horizontal LinearLayout of TextView tabs, rebuilt from the pager's adapter, and
 * registers itself as the pager's OnPageChangeListener. Scroll callbacks store the page index and
 * swipe fraction in mCurrentTab and mCurrentPositionOffset. onDraw reads both to place the
 * indicator, and scrollToCurrentTab reads them to keep it centred. Page selection recolours the
 * tabs. setViewPager has to come before notifyDataSetChanged, which reads the pager without
 * checking it.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;

/**
 * A tab strip bound to a ViewPager: one tab per page, titled by the adapter's getPageTitle, with a
 * line under the current tab that follows the pager's scrolling. Tapping a tab switches the page.
 * Child 0 is the row that holds the tabs.
 */
public class SlidingTabLayout2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only direct child. Every view inside it is a TextView, which
     * updateTabSelection relies on when it casts.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    /**
     * How far the swipe has gone from mCurrentTab towards the next page, from 0 up to below 1, as
     * last reported by onPageScrolled. It is 0 when the pager rests on a page.
     */
    private float mCurrentPositionOffset;

    private final int mTextSelectColor;
    private final int mTextUnselectColor = Color.parseColor("#666666");
    private final float mIndicatorWidth;
    private final float mIndicatorHeight;

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. Clearing this flag lets the indicator line be
        // drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        // The selected tab's text and the indicator share this one app colour.
        mTextSelectColor = getResources().getColor(R.color.color_app);
        mIndicatorPaint.setColor(mTextSelectColor);
        mIndicatorWidth = dp2px(20);
        mIndicatorHeight = dp2px(2);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter, which must already be set, and follows the
     * pager's page changes from then on.
     */
    public void setViewPager(ViewPager vp) {
        // Detaches from the previous pager, so its scrolling no longer moves this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        this.mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so calling this again after the adapter's count or titles
        // change leaves exactly one tab per page.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab instead of being skipped, which keeps each tab index
            // equal to its page index.
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) dp2px(10);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing. Otherwise the pager switches page,
                // and the strip follows through its page-change callbacks.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // The tabs share the strip's width equally; the strip scrolls once they no longer fit.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        // Resets the swipe fraction so the indicator sits fully under the new tab until the pager
        // reports scrolling.
        mCurrentPositionOffset = 0;
        updateTabSelection(currentTab);
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the page on the left of the gesture, so mCurrentTab can
        // briefly differ from the selected page. Tab colours change only in onPageSelected.
        this.mCurrentTab = position;
        this.mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            tab.setSelected(isSelect);
            tab.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            tab.setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Scrolls the strip so the tab under the indicator stays in view.
     */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Before layout the width is 0 and tab positions are not yet known, so nothing scrolls.
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the point that lies offset pixels into the tab. For example, a tab at left 300
        // and width 100 in a 400px strip, half way through a swipe, gives 300 + 50 - 150 = 200.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Clamped at 0 on the left; HorizontalScrollView's scrollTo limits the right end itself.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View currentTab = mTabsContainer.getChildAt(mCurrentTab);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between two pages the line slides from the current tab towards the next one.
        View nextTab = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (nextTab != null && mCurrentPositionOffset > 0) {
            // Each edge moves linearly. With the current tab spanning 0 to 100, the next spanning
            // 100 to 220 and an offset of 0.5, the line covers 50 to 160 and is centred at 105.
            left += mCurrentPositionOffset * (nextTab.getLeft() - left);
            right += mCurrentPositionOffset * (nextTab.getRight() - right);
        }
        float center = (left + right) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        // The line has a fixed 20dp width, is centred on the interpolated tab and rests on the
        // bottom padding edge.
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }

    /**
     * Returns unrounded pixels; callers cast wherever they need an int.
     */
    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
