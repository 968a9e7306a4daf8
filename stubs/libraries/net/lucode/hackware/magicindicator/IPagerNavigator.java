/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator hosts;
 * it receives the page events the app forwards from its ViewPager. */
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {

    /** Called when set on a MagicIndicator; builds the navigator's views. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
