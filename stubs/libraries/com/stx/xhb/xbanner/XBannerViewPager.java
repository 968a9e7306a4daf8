/* Stand-in for XBanner (com.stx.xhb.xbanner): the ViewPager inside an XBanner. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class XBannerViewPager extends ViewPager {

    public XBannerViewPager(Context context) {
        this(context, null);
    }

    public XBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerCurrentItemInternal(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
