/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a title of a CommonNavigator,
 * told when it becomes selected or deselected and how far the pager scrolls into or out of it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
