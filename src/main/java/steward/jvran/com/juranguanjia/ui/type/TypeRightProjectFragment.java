/*
 * Shows project categories as a vertical list, each with a title and a two-column grid of
 * subcategories, next to a scrollable tab bar with one tab per category. Tapping a subcategory
 * opens ProjectListActivity with that child's cate_id. The tabs and the list follow each other
 * both ways: scrolling the list moves the tab indicator to the first visible category, and
 * selecting a tab scrolls the list to that category. The shared isClick flag keeps the scroll
 * listener from moving the indicator while a tab-driven scroll runs, and the flag clears when the
 * list comes to rest.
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

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCategoryBean;
import steward.jvran.com.juranguanjia.ui.store.ProjectListActivity;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeRightProjectRVAdapter;

public class TypeRightProjectFragment extends BaseFragment {

    /**
     * Category list read back from the arguments in onCreateView. The click handler indexes it by
     * the parent position, so tab index, adapter position and list index all name the same
     * category.
     */
    ArrayList<ProjectCategoryBean.DataData> projectCategoryData;
    /**
     * Set by a tab selection and cleared when the list goes idle. While it is true, onScrolled
     * leaves the tab indicator alone, so the scroll toward the chosen tab does not drag the
     * indicator through the categories it passes.
     */
    private boolean isClick = false;

    public TypeRightProjectFragment() {
    }

    /**
     * Stores the list as a Serializable under "projectCategoryData", the same key onCreateView
     * reads. Keeping it in the arguments bundle lets the data come back when the fragment is
     * recreated.
     */
    public static TypeRightProjectFragment newInstance(ArrayList<ProjectCategoryBean.DataData> projectCategoryData) {
        TypeRightProjectFragment fragment = new TypeRightProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("projectCategoryData", projectCategoryData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_right3_tab, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab);
        RecyclerView rv = view.findViewById(R.id.rv1);
        ArrayList<String> tablayoutTitle = new ArrayList<>();
        // With no arguments the inflated view is returned with no tabs, no adapter and no
        // listeners.
        if (getArguments() != null) {
            projectCategoryData = (ArrayList<ProjectCategoryBean.DataData>) getArguments().getSerializable("projectCategoryData");
            // Tabs are added in list order, so tab i matches adapter position i; both the scroll
            // listener and the tab listener depend on this one-to-one match.
            for (int i = 0; i < projectCategoryData.size(); i++) {
                tablayoutTitle.add(projectCategoryData.get(i).getName());
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(projectCategoryData.get(i).getName());
                tabLayout.addTab(tab);
            }
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            TypeRightProjectRVAdapter typeRightRVAdapter = new TypeRightProjectRVAdapter(R.layout.type_right3_rv_item, projectCategoryData);
            rv.setAdapter(typeRightRVAdapter);
            // position is the index inside the child grid and parentPosition is the category's
            // adapter position, so together they pick one child out of the nested list.
            typeRightRVAdapter.setOnClickListener(new TypeRightProjectRVAdapter.mOnClick() {
                @Override
                public void onClickList(int position, int parentPosition) {
                    Intent intent = new Intent(getContext(), ProjectListActivity.class);
                    intent.putExtra("cateId", projectCategoryData.get(parentPosition).getChildren().get(position).getCate_id().toString());
                    startActivity(intent);
                }
            });

            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: // 停止
                            isClick = false;
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only scrolling that no tab selection started moves the indicator.
                    if (!isClick) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int first = layoutManager.findFirstVisibleItemPosition();//第一个可见子View的位置
                        int end = layoutManager.findLastVisibleItemPosition();//最后一个可见子View的位置
                        int count = layoutManager.getItemCount();//列表中所有子view的数量
                        // Puts the indicator on the tab whose index equals the topmost visible
                        // category; an offset of 0 places it fully on that tab, and true also
                        // updates the tabs' selected text state.
                        tabLayout.setScrollPosition(first, 0, true);//滚动到指定位置
                    }
                }
            });

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Set before scrolling, so the scroll this method starts does not pull the
                    // indicator back through the tabs in between.
                    isClick = true;
                    int position = tab.getPosition();//获取选中tab position
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();//获取recyclerview布局管理器
                    int first = linearLayoutManager.findFirstVisibleItemPosition();//列表中第一个itemView的位置
                    int end = linearLayoutManager.findLastVisibleItemPosition();//列表中最后一个itemView的位置
                    // A target outside the visible window is reached with smoothScrollToPosition,
                    // which brings the item into view but does not force it to the top edge.
                    if (position > end) {//跳转位置在最后一个itemView之后
                        rv.smoothScrollToPosition(position);
                    } else if (position < first) {//跳转位置在第一个itemView之前
                        rv.smoothScrollToPosition(position);
                    } else {//跳转位置在第一个和最后一个中间
                        // A target already on screen is found among the children by its offset
                        // from the first visible item: with first visible 3 and tab 5, the child
                        // index is 2. Scrolling by that child's top then lines it up with the
                        // list's top edge.
                        int movePosition = position - first;//目标itemView在可见子View中的下标
                        int top = rv.getChildAt(movePosition).getTop();//获取顶部离父类顶部的距离
                        rv.smoothScrollBy(0, top);//滚动到指定位置
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Re-selecting the current tab repeats the scroll, so tapping it after the list
                // has moved brings that category back to the top.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    onTabSelected(tab);
                }
            });
        }
        return view;
    }

}
