/*
 * Hosts two MyAnswerFragment lists in a ViewPager under a tab strip. The navigator builds one
 * title view per entry in tabList plus a line indicator, and a page-change listener forwards the
 * pager's scroll and selection events to the strip so both stay in step. Tapping a title sets the
 * pager's current item, and the toolbar's navigation button closes the activity. setTabVp relies
 * on initView having looked up the views first.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.view.ScaleTransitionPagerTitleView;

public class MyAnswerListActivity extends BaseActivity {
    private Toolbar myAnswerToolbar;
    private MagicIndicator myAnswerTab;
    private ViewPager myAnswerVp;

    /**
     * Tab titles; their count sets both the navigator's tab count and the pager's page count, so
     * it has to match the number of fragments added in setTabVp.
     */
    String tabList[] = {"我的提问", "我的回答"};
    /**
     * getItem returns these by position, in the order they are added.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer_list);
        initView();
        setTabVp();
    }

    private void initView() {
        myAnswerToolbar = findViewById(R.id.my_answer_toolbar);
        myAnswerTab = findViewById(R.id.my_answer_tab);
        myAnswerVp = findViewById(R.id.my_answer_vp);

        myAnswerToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTabVp() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(12);
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Declared as its base type, so only the base's color, text and size setters are
                // used here.
                SimplePagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.tag_text_color));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                scaleTransitionPagerTitleView.setText(tabList[index]);
                scaleTransitionPagerTitleView.setTextSize(15);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it; tapping moves the pager,
                        // and the page-change listener then moves the indicator.
                        myAnswerVp.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the line to the title's content rather than to the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });
        myAnswerTab.setNavigator(commonNavigator);

        // Position 0 gets the answer list and position 1 the question list; getItem hands them out
        // by that index.
        fragments.add(MyAnswerFragment.newInstance("answer"));
        fragments.add(MyAnswerFragment.newInstance("question"));
        myAnswerVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return tabList == null ? 0 : tabList.length;
            }
        });
        // The strip does not watch the pager by itself here, so each of the three callbacks is
        // forwarded unchanged to keep the indicator tracking swipes.
        myAnswerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                myAnswerTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                myAnswerTab.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                myAnswerTab.onPageScrollStateChanged(state);
            }
        });
    }
}
