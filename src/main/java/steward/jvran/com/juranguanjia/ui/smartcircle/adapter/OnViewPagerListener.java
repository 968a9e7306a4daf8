/*
 * Callbacks for paged video lists: setup finished, a page released, and a page selected.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

@Deprecated
public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete();

    //释放视频
    void onPageRelease(boolean isNext, int position);

    //选择视频
    void onPageSelected(int position, boolean isBottom);
}
