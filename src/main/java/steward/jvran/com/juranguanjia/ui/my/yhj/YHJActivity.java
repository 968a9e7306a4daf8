/*
 * Main coupon screen. It loads the user's coupon counts for the id saved after login. On success
 * it builds three tabs: all, used and expired. A tab whose count is zero or less shows a
 * NullFragment. Any other tab shows an AllYHJFragment with its status. The ViewPager and TabLayout
 * are set up only once the counts arrive.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.TabVpAdapter;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.YhjNumsBeans;
import steward.jvran.com.juranguanjia.data.source.remote.YhjNumsRepositoyy;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * 我的优惠卷 界面fragment 的总界面
 * 优惠卷个数通过 mPresenter.YhjNumsData(userId) 获取
 */
public class YHJActivity extends BaseActivity implements View.OnClickListener,
        YhjNumsConstract.YhjNumsView {
    //登陆后保存到本地的用户id
    private String userId;


    private Toolbar myYhjCenterToolbar; //顶部的toolbar
    private TextView tvYhjCDKEY;
    private ViewPager yhjVp;
    private TabLayout yjhTab;

    private YhjNumsConstract.YhjNumsPresenter mPresenter;
    // 优惠卷的个数
    private int allCount;
    private int outOfDateCount;
    //已经使用的优惠卷
    private int usedCount;
    private ArrayList<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhj);

        initView();
        myYhjCenterToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPresenter = new YhjNumsPresenterIma(YhjNumsRepositoyy.getInstance(this), this);
        // Falls back to an empty string when no id is saved, and that value is still sent to the
        // presenter.
        userId = SharePreferenceUtils.getFromGlobalSp(this, "userId", "");
        // The counts request starts after initView, so yhjVp and yjhTab exist when YhjNumsSuccess
        // builds the tabs.
        mPresenter.YhjNumsData(userId);
    }


    private void initView() {

        myYhjCenterToolbar = findViewById(R.id.my_yhj_center_toolbar);
        yjhTab = findViewById(R.id.yjh_tab);
        yhjVp = findViewById(R.id.yhj_vp);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void YhjNumsSuccess(YhjNumsBeans.DataBean data) {


        // A fresh list on each success, so a repeated reply rebuilds every tab.
        fragments = new ArrayList<>();

        allCount = data.getAllCount();
        outOfDateCount = data.getOutOfDateCount();
        usedCount = data.getUsedCount();


        // Title order must match the order fragments are added below: all, used, expired.
        String[] title = {
                "全部(" + allCount + ")",
                "已使用(" + usedCount + ")",
                "已经失效(" + outOfDateCount + ")",
        };


        // Each tab picks its page from its own count. With allCount 5, usedCount 0 and
        // outOfDateCount 2 the pages are AllYHJFragment(0), NullFragment and AllYHJFragment(4).
        if (allCount <= 0) {
            fragments.add(new NullFragment());
        } else {
            fragments.add(new AllYHJFragment(0));
        }
        if (usedCount <= 0) {
            fragments.add(new NullFragment());
        } else {
            fragments.add(new AllYHJFragment(2));
        }
        if (outOfDateCount <= 0) {
            fragments.add(new NullFragment());
        } else {
            fragments.add(new AllYHJFragment(4));
        }

        // TabVpAdapter pairs fragments and titles; setupWithViewPager then takes the tab labels
        // from the adapter.
        TabVpAdapter adapter = new TabVpAdapter(getSupportFragmentManager(), fragments, title);
        yhjVp.setAdapter(adapter);
        yjhTab.setupWithViewPager(yhjVp);

    }

    @Override
    public void YhjNumsFail(String msg) {
        Logger.i("zhu %s", "失败");
    }


    @Override
    public void setPresenter(YhjNumsConstract.YhjNumsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
