/*
 * Shows the circle screen: a toolbar, a search entry and a tabbed pager whose tabs come from the
 * server. onCreate reads the starting tab index, binds views and click handlers, then fetches the
 * categories. setTabVp runs only after a successful response, so the indicator and pager stay
 * empty until then. It builds the MagicIndicator tabs and one fragment per category, and keeps the
 * two in step by forwarding pager scroll events to the indicator and turning tab clicks into pager
 * moves. Tapping the search field or its layout opens the search screen.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCateBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.answer.AnswerListFragment;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.view.ScaleTransitionPagerTitleView;

/**
 * <ol>
 * <li><p>@ClassName: CircleActivity</p></li>
 * <li><p>@Description: 智慧圈</p></li>
 * </ol>
 */
public class CircleActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar circleToolbar;
    private LinearLayout searchCircleLayout;
    private EditText circleSearchView;
    private MagicIndicator circleSearchTab;
    private ViewPager circleSearchVp;
    /**
     * Tab to open first, read from the intent with 0 as default; it is applied only once the pager
     * exists in setTabVp.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        initView();
        initListener();
        getCateData();
    }

    private void initListener() {
        circleToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both the search field and its surrounding layout route to onClick, so either one opens
        // the search screen.
        circleSearchView.setOnClickListener(this);
        searchCircleLayout.setOnClickListener(this);
    }

    private void initView() {
        circleToolbar = findViewById(R.id.circle_toolbar);
        searchCircleLayout = findViewById(R.id.search_circle_layout);
        circleSearchView = findViewById(R.id.circle_search_view);
        circleSearchTab = findViewById(R.id.circle_search_tab);
        circleSearchVp = findViewById(R.id.circle_search_vp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.circle_search_view:
            case R.id.search_circle_layout:
                // No query text is passed along; the search screen opens empty.
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * 设置Tab和ViewPager。
     * @param tabList Tab数据List
     */
    private void setTabVp(final List<CircleCateBean.DataData> tabList) {
        //  Tab
        CommonNavigator tabNavigator = new CommonNavigator(this);
        tabNavigator.setLeftPadding(12);
        tabNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The normal and selected colors set below are the two states this title view
                // switches between as the selected tab changes.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(CircleActivity.this.getResources().getColor(R.color.tag_text_color));
                simplePagerTitleView.setSelectedColor(CircleActivity.this.getResources().getColor(R.color.colorAccent));
                // The title is the category's getOne value, which is also what the fragment choice
                // below tests.
                simplePagerTitleView.setText(tabList.get(index).getOne());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click only moves the pager; the indicator then updates through the
                        // page change listener added below.
                        circleSearchVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title's content rather than the
                // full tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(CircleActivity.this.getResources().getColor(R.color.colorAccent));
                return indicator;
            }
        });
        circleSearchTab.setNavigator(tabNavigator);
        // ViewPager
        final ArrayList<Fragment> fragments = new ArrayList<>();

        // Builds one fragment per tab in the same order, so pager position i matches tab i; a tab
        // titled exactly 问答 gets an AnswerListFragment, every other tab a CircleFragment built
        // from its category entry.
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i).getOne().equals("问答")) {
                AnswerListFragment answerListFragment = new AnswerListFragment();
                fragments.add(answerListFragment);
            } else {
                CircleFragment circleFragment = CircleFragment.newInstance(tabList.get(i));
                fragments.add(circleFragment);
            }
        }

        // Pages come from the prebuilt list, and both the list and getCount derive from the same
        // tabList, so their sizes agree.
        circleSearchVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Returns 0 pages for a null tabList instead of throwing.
                return tabList == null ? 0 : tabList.size();
            }
        });
        // The indicator is not attached to the pager by itself here; these three forwards keep the
        // tab highlight and underline moving with swipes.
        circleSearchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                circleSearchTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                circleSearchTab.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                circleSearchTab.onPageScrollStateChanged(state);
            }
        });
        // Position 0 is already the pager's first page, so only other indices are applied;
        // ViewPager clamps an index past the last tab, for example 5 with three tabs selects tab
        // 2.
        if (tabIndex != 0) {
            circleSearchVp.setCurrentItem(tabIndex);
        }
    }


    /**
     * 获取tab及ViewPager数据
     */
    private void getCateData() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCircleCate(), new IBaseHttpResultCallBack<CircleCateBean>() {
            @Override
            public void onSuccess(CircleCateBean catesData) {
                // Only a 200 code builds the tabs; other codes and network errors leave the tab
                // bar and pager empty.
                if (catesData.getCode() == 200) {
                    List<CircleCateBean.DataData> tabList = catesData.getData();
                    setTabVp(tabList);

                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
