/*
 * Messages screen that joins a tab strip to a view pager. Two title strings and two separate
 * MyInformationTabFragment instances go to TabVpAdapter, which pairs them by index. The tab layout
 * then builds its tabs from that adapter. The toolbar's back arrow finishes the screen.
 */
package steward.jvran.com.juranguanjia.ui.my.information;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.TabVpAdapter;
import steward.jvran.com.juranguanjia.base.BaseActivity;

/**
 * 我的消息的活动
 * 布局中使用的tabLayout和vp
 */
public class MyInformationActivity extends BaseActivity {

    private Toolbar myMessageToolbar;
    private TabLayout myMessageTab;
    private ViewPager myMessageVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        //初始化布局
        initView();
        //设置toolbar响应
        myMessageToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //数据源
        String[] titles = new String[]{"活动","服务"};
        // Fragments and titles are matched by position, so both must keep the same length and
        // order.
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new MyInformationTabFragment());
        fragmentArrayList.add(new MyInformationTabFragment());

        //设置适配器
        TabVpAdapter adapter = new TabVpAdapter(getSupportFragmentManager(),fragmentArrayList,titles);
        // The adapter is set first, so that setupWithViewPager below builds its tabs from these
        // pages and titles.
        myMessageVp.setAdapter(adapter);

        //绑定
        myMessageTab.setupWithViewPager(myMessageVp);

    }

    /**
     * 初始化布局
     */
    private void initView() {
        myMessageToolbar = findViewById(R.id.my_information_toolbar);
        myMessageTab = findViewById(R.id.my_message_tab);
        myMessageVp = findViewById(R.id.my_message_vp);

    }
}
