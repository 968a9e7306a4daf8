/*
 * Shows one first-level category's children as a horizontally scrolling tab row above a vertical
 * list, and keeps the two in step in both directions. The children list arrives as a Serializable
 * argument from newInstance. Scrolling the list moves the tab indicator to the first visible row.
 * Tapping a tab smooth-scrolls the list to that row. The isClick flag is shared by both listeners
 * so the two directions don't fight. Tapping an entry inside a row opens ShopListActivity for that
 * company and category.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.ServiceFristTypeBean;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeRight3RVAdapter;

public class TypeRight3TabFragment extends BaseFragment {

    private List<ServiceFristTypeBean.DataBean.ChildrenBeanX> dataBeanList;
    /**
     * Set to true when a tab is tapped, and set back to false when the list goes idle. While it is
     * true, scroll events don't move the tab indicator, so the indicator doesn't jump through the
     * rows passed by the smooth scroll.
     */
    private boolean isClick = false;
    public static TypeRight3TabFragment newInstance(List<ServiceFristTypeBean.DataBean.ChildrenBeanX> dataBeanList) {
        TypeRight3TabFragment fragment = new TypeRight3TabFragment();
        Bundle args = new Bundle();
        // The cast requires that the passed list implements Serializable.
        args.putSerializable("serviceFirstTypeBean",(Serializable) dataBeanList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_right3_tab, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tab);
        RecyclerView rv = view.findViewById(R.id.rv1);
        ArrayList<String> list = new ArrayList<>();
        if(getArguments()!=null){
            //获取传递过来的list
            dataBeanList = (List<ServiceFristTypeBean.DataBean.ChildrenBeanX>) getArguments().getSerializable("serviceFirstTypeBean");
            // Tabs are added in list order, and the adapter below gets the same list. The tab
            // position is used directly as the RecyclerView position, so the two only line up
            // while the adapter shows one row per list entry.
            for (int i = 0; i < dataBeanList.size(); i++) {
                list.add(dataBeanList.get(i).getLabel()+"");
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(dataBeanList.get(i).getLabel());
                tabLayout.addTab(tab);
            }
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            final TypeRight3RVAdapter adapter = new TypeRight3RVAdapter(R.layout.type_right3_rv_item, dataBeanList);
            rv.setAdapter(adapter);


            adapter.setOnClickListener(new TypeRight3RVAdapter.mOnClick() {
                @Override
                public void onClickList(int position, int parentPosition) {
                    // parentPosition picks the entry in dataBeanList, and position picks the entry in that
                    // entry's children list.
                    Intent intent = new Intent(getContext(), ShopListActivity.class);
                    intent.putExtra("companyId",dataBeanList.get(parentPosition).getCompany_id());
                    intent.putExtra("categoryId",dataBeanList.get(parentPosition).getChildren().get(position).getCategory_id());
                    startActivity(intent);
                }
            });
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isClick = false;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isClick) {
                        // The tab follows the first visible row. Example: if rows 3 to 5 are on
                        // screen, tab 3 is shown as selected.
                        LinearLayoutManager lyManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        //获取屏幕上第一条条目的索引position
                        int firstVisibleItem = lyManager.findFirstVisibleItemPosition();                 //获取屏幕中最后一条条目的索引position
                        int lastVisibleItem = lyManager.findLastVisibleItemPosition();
                        //获取条目总数
                        int totalItemCount = lyManager.getItemCount();
                        //根据屏幕中第一条条目的索引position设置Tab的移动位置
                        tabLayout.setScrollPosition(firstVisibleItem,0,true);
                    }
                }
            });
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // This is set before scrolling starts, so the scroll callbacks caused by this
                    // tap leave the tab indicator alone until the list goes idle.
                    isClick = true;
                    LinearLayoutManager lyManager = ((LinearLayoutManager) rv.getLayoutManager());
                    //获取屏幕中第一个可见条目的索引position
                    int firstPosition = lyManager.findFirstVisibleItemPosition();

                    int p = tab.getPosition();
                    // Rows outside the visible range are reached with smoothScrollToPosition. A
                    // row already on screen is scrolled by its pixel offset so that it ends at the
                    // top.
                    if (p > lyManager.findLastVisibleItemPosition()) {
                        //目标条目在最后一个可见条目之后
                        rv.smoothScrollToPosition(p);
                    } else if(p<firstPosition){
                        rv.smoothScrollToPosition(p);
                    } else {
                        //目标条目在屏幕内，将其滚动到顶部
                        int top = rv.getChildAt(p-firstPosition).getTop();
                        // The child index is p minus the first visible position, because
                        // getChildAt counts only the attached views. Example: first visible row 3
                        // and tab 5 give child 2, and if its top is 240 px the list scrolls up by
                        // 240.
                        rv.smoothScrollBy(0,top);
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Tapping the tab that is already selected runs the same scroll, which brings
                    // its row back to the top.
                    onTabSelected(tab);
                }

            });
        }
        return view;
    }
}
