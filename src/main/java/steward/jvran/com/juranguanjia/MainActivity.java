/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, so a
 * tab keeps its views and state once it has been added. onCreate stores the city in the global
 * preferences and drops any fragments the system restored into the container. It then builds fresh
 * fragments and selects the starting tab. Bottom-bar taps and toTypeFragment both go through
 * showTab, which tracks the visible index in currentTab. A city-picker result rebuilds only the
 * home fragment, and adds it again only when the home tab is showing.
 */
package steward.jvran.com.juranguanjia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.home.HomeFragment;
import steward.jvran.com.juranguanjia.ui.my.MyFragment;
import steward.jvran.com.juranguanjia.ui.myHome.MyUserHomeFragment;
import steward.jvran.com.juranguanjia.ui.type.TypeFragment;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.BottomTabLayout;

/**
 * The home screen: four tabs on the bottom bar (home, categories, my home, me). The extras city,
 * cityId, areaId and openStatus come from the city query; openFlag and type pick the tab shown on
 * arrival ("type": categories, "myHome": my home).
 */
public class MainActivity extends BaseActivity implements HomeFragment.onListener {
    /**
     * Tab order: TAB_IDS[i] is the radio button for fragments[i], so the two arrays must stay
     * aligned.
     */
    private static final int[] TAB_IDS = {R.id.rb_tab_home, R.id.rb_tab_type, R.id.rb_tab_my_home, R.id.rb_tab_my};
    /**
     * One fragment per tab, created in onCreate and reused; only slot 0 is ever replaced.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private BottomTabLayout mTabLayout;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        // Falls back to 110100 when the caller passed no cityId; the picker result uses the same
        // default.
        int cityId = intent.getIntExtra("cityId", 110100);
        String areaId = intent.getStringExtra("areaId");
        // The request headers and the booking screens read the city from the preferences.
        SharePreferenceUtils.saveToGlobalSp(this, "cityId", cityId + "");
        if (areaId != null) {
            SharePreferenceUtils.saveToGlobalSp(this, "areaId", areaId);
        }

        // After a recreate the manager brings back the old tab fragments in main_container. They
        // are removed because fresh instances are built below, and the old ones would otherwise
        // stay stacked under them.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.main_container) {
                    restored.remove(f);
                }
            }
            restored.commit();
        }
        fragments[0] = homeFragment(city, cityId, intent.getIntExtra("openStatus", 1));
        fragments[1] = new TypeFragment();
        fragments[2] = new MyUserHomeFragment();
        fragments[3] = new MyFragment();

        mTabLayout = findViewById(R.id.main_tab_layout);
        mTabLayout.setOnCheckedChangeListener(new BottomTabLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(BottomTabLayout tabLayout, RadioButton button) {
                // Maps the checked button back to its index; an id not in TAB_IDS leaves the tab
                // unchanged.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == button.getId()) {
                        showTab(i);
                    }
                }
            }
        });

        String type = intent.getStringExtra("type");
        // The type extra overrides openFlag: for example, openFlag 3 with type "myHome" opens tab
        // 2.
        int tab = intent.getIntExtra("openFlag", 0);
        if ("type".equals(type)) {
            tab = 1;
        } else if ("myHome".equals(type)) {
            tab = 2;
        }
        // An index out of range, such as openFlag 7 or -2, falls back to the home tab.
        selectTab(tab >= 0 && tab < TAB_IDS.length ? tab : 0);
    }

    /**
     * Packs the home tab's arguments; both callers default openStatus to 1.
     */
    private static HomeFragment homeFragment(String city, int cityId, int openStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putInt("cityId", cityId);
        bundle.putInt("openStatus", openStatus);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * The city picker, opened from the home tab's location label, answers 112 with city, cityId and
     * openStatus: the home tab is built again for that city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 112 && data != null) {
            int cityId = data.getIntExtra("cityId", 110100);
            SharePreferenceUtils.saveToGlobalSp(this, "cityId", cityId + "");
            // The old home fragment is removed even when it is hidden, because a hidden fragment
            // is still added.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(fragments[0]);
            fragments[0] = homeFragment(data.getStringExtra("city"), cityId, data.getIntExtra("openStatus", 1));
            // When another tab is visible, the new home fragment is left unadded; showTab adds it
            // on the next switch because its isAdded() is false.
            if (currentTab == 0) {
                transaction.add(R.id.main_container, fragments[0]);
            }
            // Allowing state loss keeps the commit from throwing if the activity state was already
            // saved when the result arrives.
            transaction.commitAllowingStateLoss();
        }
    }

    private void selectTab(int index) {
        // Checks the button, then shows the tab directly; if the check also fires the listener,
        // showTab's currentTab guard turns the second call into a no-op.
        mTabLayout.check(TAB_IDS[index]);
        showTab(index);
    }

    private void showTab(int index) {
        // A repeat selection does nothing, so the same fragment is never hidden and shown in one
        // transaction.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        Fragment fragment = fragments[index];
        // The first visit adds the fragment to main_container; later visits only show it again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commitAllowingStateLoss();
        // Recorded so that the next switch knows which fragment to hide.
        currentTab = index;
    }

    /**
     * HomeFragment's "more" links open the category tab.
     */
    @Override
    public void toTypeFragment() {
        selectTab(1);
    }
}
