/*
 * Lets an implementing view report a list of its scrolled child views and the one view that is
 * currently scrolling.
 */
package steward.jvran.com.juranguanjia.view.consecutiveScrollerLayout;

import android.view.View;

import java.util.List;

public interface IConsecutiveScroller {

    List<View> getScrolledViews();

    View getCurrentScrollerView();

}
