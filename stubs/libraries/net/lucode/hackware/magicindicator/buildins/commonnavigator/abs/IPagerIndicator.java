/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark drawn over a
 * CommonNavigator's titles. It gets the title views (laid out in its own coordinates) and the
 * page events. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onTitleViewsProvided(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
