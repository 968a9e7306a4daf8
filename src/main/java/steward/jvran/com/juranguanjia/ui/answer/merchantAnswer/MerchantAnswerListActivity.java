/*
 * Hosts three merchant answer lists in a ViewPager under a MagicIndicator tab strip. setTabVp
 * builds the tab titles from tabList and creates one MerchantAnswerListFragment per tab, with
 * status "0", "2" and "1" in that order. It also links the two widgets both ways: tapping a title
 * sets the pager's current item, and the pager's scroll and selection events go to the indicator
 * so its line follows swipes. onCreate must run initView before setTabVp, because setTabVp uses
 * the views that initView finds.
 */
package steward.jvran.com.juranguanjia.ui.answer.merchantAnswer;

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

public class MerchantAnswerListActivity extends BaseActivity {
    private Toolbar toolbar;
    private MagicIndicator merchantTab;
    private ViewPager merchantVp;

    /**
     * Tab order must match the fragment order in setTabVp: 全部问题 (all questions) pairs with status
     * "0", 待回答 (awaiting answer) with "2", and 已回答 (answered) with "1".
     */
    String[] tabList = {"全部问题", "待回答", "已回答"};

    /**
     * Filled in setTabVp. The pager's count comes from tabList.length, so the list must hold one
     * fragment per tab, or getItem would index past its end.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_answer_list);
        initView();
        // Runs after initView, as setTabVp uses merchantTab and merchantVp.
        setTabVp();

    }

    private void initView() {
        toolbar = findViewById(R.id.merchant_answer_toolbar);
        merchantTab = findViewById(R.id.merchant_answer_tab);
        merchantVp = findViewById(R.id.merchant_answer_vp);

        // The toolbar's navigation arrow simply closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTabVp() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(12);
        // In adjust mode, the navigator lays out the titles to share the strip's width instead of
        // scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Colours are set through the SimplePagerTitleView type. The normal colour applies
                // to unselected titles and the accent colour to the selected one.
                SimplePagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.tag_text_color));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorAccent));
                scaleTransitionPagerTitleView.setText(tabList[index]);
                scaleTransitionPagerTitleView.setTextSize(15);
                // index is final so the listener can capture it; a tap moves the pager to that
                // same page.
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        merchantVp.setCurrentItem(index);
                    }
                });

                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the indicator line to the title's content width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });

        merchantTab.setNavigator(commonNavigator);

        fragments.add(MerchantAnswerListFragment.newInstance("0"));
        fragments.add(MerchantAnswerListFragment.newInstance("2"));
        fragments.add(MerchantAnswerListFragment.newInstance("1"));

        merchantVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return tabList == null ? 0 : tabList.length;
            }
        });
        // Forwards all three pager callbacks to the indicator. Without them, the indicator would
        // not move when the page changes.
        merchantVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                merchantTab.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                merchantTab.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                merchantTab.onPageScrollStateChanged(i);
            }
        });
    }

}
