/*
 * Shows the user's orders as six swipeable tabs, with a MagicIndicator title strip above a
 * ViewPager of OrderTabFragment pages. onCreate builds the fragment list first, then initView
 * looks up the views and setTabVp wires the two widgets so each drives the other. Tapping a title
 * sets the pager page, and the pager's scroll callbacks are forwarded to the indicator. Titles and
 * fragments are matched by index, so the title at position n labels the fragment at position n.
 */
package steward.jvran.com.juranguanjia.ui.order.orderlist;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.order.OrderTabFragment;

public class MyOrderActivity extends BaseActivity {

    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private Toolbar mToolbar;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in display order. Its size sets the page count for both the navigator and the
     * pager adapter, so the fragments list must hold at least as many entries or getItem throws
     * IndexOutOfBoundsException.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>(Arrays.asList("全部", "待付款", "待服务", "已完成", "待评价", "已取消"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Every page gets the same first argument and a status value that selects which orders it
        // lists. The fourth and fifth pages share "100" and differ only in the boolean flag. The
        // list must be filled before initView, because the pager adapter reads it.
        fragments.add(OrderTabFragment.newInstance("0", "", false));
        fragments.add(OrderTabFragment.newInstance("0", "0", false));
        fragments.add(OrderTabFragment.newInstance("0", "30", false));
        fragments.add(OrderTabFragment.newInstance("0", "100", false));
        fragments.add(OrderTabFragment.newInstance("0", "100", true));
        fragments.add(OrderTabFragment.newInstance("0", "50", false));


        initView();
    }

    private void initView() {
        mToolbar = findViewById(R.id.my_call_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);
        setTabVp();
    }

    private void setTabVp() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full strip width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.my_order_tab_layout);
                // Each title is inflated from its own layout. mTv is captured as final so the
                // listener below can restyle this tab's text.
                final TextView mTv = commonPagerTitleView.findViewById(R.id.tv);
                mTv.setText(mTitleDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected states keep the same size and only swap colour,
                        // so text colour is the only selection cue.
                        mTv.setTextSize(14);
                        mTv.setTextColor(Color.parseColor("#0060E5"));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        mTv.setTextSize(14);
                        mTv.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is this tab's position, captured when the title was created, so a
                        // tap jumps the pager straight to the matching page. The title highlight
                        // then updates through the page-change listener below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so nothing is drawn under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);


        FragmentManager fm = getSupportFragmentManager();
        // FragmentPagerAdapter asks getItem only when the manager has no fragment for a position
        // yet, and here it returns the instance built in onCreate.
        mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }
        });

        // The title strip learns about page changes only through these forwarded calls, so without
        // them the highlighted title would not follow swipes or taps.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
