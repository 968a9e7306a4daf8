/*
 * Builds the shop order list screen: a toolbar whose back arrow closes the activity, and a
 * ViewPager of four ShopOrderFragment pages tied to a SlidingTabLayout. onCreate sets the layout
 * before calling initView, because findViewById only finds views once the layout is inflated. All
 * pages are created in one pass in initView.
 */
package steward.jvran.com.juranguanjia.ui.shop.shop_order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeLeftAdapter;

/**
 * 商城订单列表
 */
public class ShopOrderActivity extends BaseActivity {

    private Toolbar mOrderListToolbar;
    private SlidingTabLayout mTab;
    private ViewPager mShopOrderVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        initView();
    }

    private void initView() {
        mTab = findViewById(R.id.tab);
        mShopOrderVp = findViewById(R.id.shop_order_vp);
        mOrderListToolbar = findViewById(R.id.order_list_toolbar);

        mOrderListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ArrayList<Fragment> fragments = new ArrayList<>();

        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待收货");
        titles.add("已完成");

        // Each fragment gets the value shown here and sits at the same index as its title above,
        // so add, drop or reorder tabs in both lists together.
        fragments.add(ShopOrderFragment.newInstance(0));
        fragments.add(ShopOrderFragment.newInstance(5));
        fragments.add(ShopOrderFragment.newInstance(1));
        fragments.add(ShopOrderFragment.newInstance(3));

        TypeLeftAdapter typeLeftAdapter = new TypeLeftAdapter(getSupportFragmentManager(), titles, fragments, this);

        // The adapter is set on the pager before the tab strip is bound, since the tab strip
        // builds its tabs from the pager's adapter.
        mShopOrderVp.setAdapter(typeLeftAdapter);
        //绑定
        mTab.setViewPager(mShopOrderVp);

    }

}
