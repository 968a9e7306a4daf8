/*
 * Builds the order screen, which has a toolbar, a tab strip and a pager of order lists.
 * onCreateView first sends a user with no stored token to the login screen. It then fills the
 * pager with four OrderTabFragment pages and prepares a popup that opens under the toolbar.
 * Tapping the toolbar opens that popup. Picking one of its two entries swaps the pager's adapter
 * for a freshly built one, with either the four service pages again or two OrderKindFragment
 * pages, and copies the entry's text into the toolbar title.
 */
package steward.jvran.com.juranguanjia.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.TabVpAdapter;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * 订单页面
 */

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    private Toolbar toolbar;
    private TabLayout orderTab;
    private ViewPager orderVp;
    /**
     * Pages of the first adapter only. Each popup choice in onClick builds its own local list and
     * leaves this one unchanged.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Built once in onCreateView and reused on every toolbar tap, so onCreateView must run before
     * any click arrives.
     */
    private PopupWindow popupWindow;
    private View popv;
    private int[] location;
    private ImageView toolbarImgDown;
    private TextView tvToolbarOrder, tvPopService, tvPopKind;

    /**
     * Tracks the toolbar arrow. 0 means it points down and 1 means it points up. A toolbar tap
     * flips this value, and picking a popup entry resets it to 0.
     */
    int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        // The token comes from global shared preferences with an empty default. Null or empty is
        // treated as not logged in.
        String token = (String) SharePreferenceUtils.getFromGlobalSp(getContext(), "token", "");
        if (token == null || token.isEmpty()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // Login is started, but this method still goes on to build and return the whole view.
            startActivity(intent);
        }
        toolbar = rootView.findViewById(R.id.order_toolbar);
        toolbar.setOnClickListener(this);
        toolbar.setNavigationIcon(null);

        toolbarImgDown = toolbar.findViewById(R.id.toolbar_img_order);
        tvToolbarOrder = toolbar.findViewById(R.id.tv_toolbar_order);
        orderTab = rootView.findViewById(R.id.order_tab);
        orderVp = rootView.findViewById(R.id.order_vp);
        fragments = new ArrayList<>();
        // Titles pair with the pages below by index. 全部 gets an empty status and the other three
        // get 11, 15 and 19, all with type 0.
        String[] str = new String[]{"全部", "待服务", "服务中", "带评价"};
        fragments.add(new OrderTabFragment("0", ""));
        fragments.add(new OrderTabFragment("0", "11"));
        fragments.add(new OrderTabFragment("0", "15"));
        fragments.add(new OrderTabFragment("0", "19"));
        TabVpAdapter vpAdapter = new TabVpAdapter(getChildFragmentManager(), fragments, str);
        // A limit equal to the page count (4 here) keeps every page alive while the user swipes,
        // instead of destroying and rebuilding pages beyond the neighbour.
        orderVp.setOffscreenPageLimit(fragments.size());
        // Swiping moves the selected tab, and the listener below moves the pager when a tab is
        // picked, so the two stay in step in both directions.
        orderVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(orderTab));
        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderVp.setCurrentItem(orderTab.getSelectedTabPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        orderVp.setAdapter(vpAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so it must follow
        // setAdapter.
        orderTab.setupWithViewPager(orderVp);

        // Inflated with no parent because the PopupWindow becomes the view's container.
        popv = getLayoutInflater().inflate(R.layout.order_popupwindow, null);
        tvPopService = popv.findViewById(R.id.pop_service);
        tvPopKind = popv.findViewById(R.id.pop_kind);
        tvPopKind.setOnClickListener(this);
        tvPopService.setOnClickListener(this);


        // Full width and content height. The final true makes the popup focusable.
        popupWindow = new PopupWindow(popv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popv.setBackgroundColor(Color.WHITE);
        location = new int[2];
        popupWindow.setAnimationStyle(android.R.anim.fade_in);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_toolbar:
                toolbar.getLocationOnScreen(location);
                // Opens the popup directly below the toolbar. The arrow image then switches
                // according to flag.
                popupWindow.showAsDropDown(toolbar);

                if (flag == 0) {
                    toolbarImgDown.setImageResource(R.mipmap.com_nav_icon_up);
                    flag = 1;
                } else {
                    toolbarImgDown.setImageResource(R.mipmap.com_nav_icon_down);
                    flag = 0;
                }
                break;
            case R.id.pop_service:
                // Picking an entry points the arrow down again and shows the entry's text as the
                // toolbar title.
                toolbarImgDown.setImageResource(R.mipmap.com_nav_icon_down);
                flag = 0;
                tvToolbarOrder.setText(tvPopService.getText().toString());
                ArrayList<Fragment> fragmentsOrder = new ArrayList<>();
                String[] strOrder = new String[]{"全部", "待服务", "服务中", "带评价"};
                fragmentsOrder.add(new OrderTabFragment("0", ""));
                fragmentsOrder.add(new OrderTabFragment("0", "11"));
                fragmentsOrder.add(new OrderTabFragment("0", "15"));
                fragmentsOrder.add(new OrderTabFragment("0", "19"));
                // The new adapter holds new page instances and replaces the current one, while the
                // same tab strip is kept and relinked below.
                TabVpAdapter orderTabVpAdapter = new TabVpAdapter(getChildFragmentManager(), fragmentsOrder, strOrder);
                orderVp.setOffscreenPageLimit(fragmentsOrder.size());
                orderVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(orderTab));
                orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        orderVp.setCurrentItem(orderTab.getSelectedTabPosition(), true);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                orderVp.setAdapter(orderTabVpAdapter);
                orderTab.setupWithViewPager(orderVp);
                popupWindow.dismiss();
                break;
            case R.id.pop_kind:
                toolbarImgDown.setImageResource(R.mipmap.com_nav_icon_down);
                flag = 0;
                tvToolbarOrder.setText(tvPopKind.getText().toString());
                // Product view with two pages, both type 1: 全部 with an empty status and 待发货 with
                // status 1.
                String[] strOrderKInd = new String[]{"全部", "待发货"};
                ArrayList<Fragment> fragmentsOrderKInd = new ArrayList<>();
                fragmentsOrderKInd.add(new OrderKindFragment("1", ""));
                fragmentsOrderKInd.add(new OrderKindFragment("1", "1"));
                TabVpAdapter orderKindTabVpAdapter = new TabVpAdapter(getChildFragmentManager(), fragmentsOrderKInd, strOrderKInd);
                // Two pages, so the limit is 2 and both stay alive.
                orderVp.setOffscreenPageLimit(fragmentsOrderKInd.size());
                orderVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(orderTab));
                orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        orderVp.setCurrentItem(orderTab.getSelectedTabPosition(), true);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                orderVp.setAdapter(orderKindTabVpAdapter);
                orderTab.setupWithViewPager(orderVp);
                // The popup closes only after the pager has been switched.
                popupWindow.dismiss();
                break;
        }

    }
}
