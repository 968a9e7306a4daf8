/*
 * Lets the user pick a day and then a time for a long-term service order. onCreate reads the SKU
 * list, ids, address and owner code from the intent. It keeps only SKUs with a non-zero count and
 * asks the presenter for the bookable days. ServiceTimeSuccess then builds one tab and one
 * LongOrderTimeFragment per day in a ViewPager, handing each fragment the filtered SKUs and the
 * other order values.
 */
package steward.jvran.com.juranguanjia.ui.order.longservice.LongOrderYyTime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.ServiceTimeRepository;
import steward.jvran.com.juranguanjia.ui.TabVpAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeContract;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimePresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;

public class LongOrderYyTimeActivity extends BaseActivity implements ServiceTimeContract.ServiceTimeView {
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> skuList;
    private String[] tabTitles;
    private TabLayout longOrderTimeTab;
    private ViewPager longOrderTimeVp;
    private Toolbar longOrderSelectServiceTime;
    private ServiceTimeContract.ServiceTimePresenter mPersenter;
    private String spuId;
    private AddressListBean.DataBean address;
    private String ownerCode;
    private String categoryId;
    /**
     * Entries of skuList whose count is not 0. These entries, not the full list, go to the
     * fragments and from there into the order.
     */
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> selectedSkuList;
    /**
     * Set-meal SKU id from the intent, 0 when the extra is absent; passed to each fragment as
     * setMealSkuId.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_order_yy_time);
        Intent intent = getIntent();
        skuList = (List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList>) intent.
                getSerializableExtra("skuList");
        spuId = intent.getStringExtra("spuId");
        id = intent.getIntExtra("id", 0);
        Logger.i("zhu %s", id + "====");
        address = (AddressListBean.DataBean) intent.getSerializableExtra("address");
        ownerCode = intent.getStringExtra("ownerCode");
        categoryId = intent.getStringExtra("categoryId");


        setPresenter(mPersenter = new ServiceTimePresenterIma(ServiceTimeRepository.getInstance(LongOrderYyTimeActivity.this),
                LongOrderYyTimeActivity.this));

        // Requests the bookable days; the answer comes back in ServiceTimeSuccess, which builds
        // the tabs.
        mPersenter.ServiceTimeData("date");


        Logger.i("zhu %s", skuList.size() + "===");
        selectedSkuList = new ArrayList<>();
        // Example: counts 2, 0 and 1 leave two entries, the first and the third, in their original
        // order.
        for (int i = 0; i < skuList.size(); i++) {
            if (skuList.get(i).getNum() != 0) {
                selectedSkuList.add(skuList.get(i));
            }
        }
        // ServiceTimeSuccess uses longOrderTimeTab and longOrderTimeVp, and this call is what
        // assigns them.
        initView();
    }

    private void initView() {

        longOrderSelectServiceTime = findViewById(R.id.long_order_select_service_time);

        longOrderSelectServiceTime.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        longOrderTimeTab = findViewById(R.id.long_order_time_tab);
        longOrderTimeVp = findViewById(R.id.long_order_time_vp);

    }


    @Override
    public void ServiceTimeSuccess(List<AcceptBean.DataBean> data) {

        ArrayList<Fragment> fragments = new ArrayList<>();
        // With null data no adapter is set, so the pager and the tabs stay empty.
        if (data != null) {
            tabTitles = new String[data.size()];

            for (int i = 0; i < data.size(); i++) {
                // The tab title is the day of week, a newline, then the day. tabTitles[i] and fragments[i]
                // always describe the same day.
                tabTitles[i] = data.get(i).getDayweek() + "\n" + data.get(i).getDaytime();
                // All fragments share the same selectedSkuList instance.
                fragments.add(new LongOrderTimeFragment(data.get(i).getDaytime(), spuId, categoryId, address, selectedSkuList,
                        ownerCode, id));
            }
            TabVpAdapter adapter = new TabVpAdapter(getSupportFragmentManager(), fragments, tabTitles);
            longOrderTimeVp.setAdapter(adapter);
            // Linking the tabs to the pager makes them take their titles from the adapter and
            // keeps tab and page selection in step.
            longOrderTimeTab.setupWithViewPager(longOrderTimeVp);
        }
    }

    @Override
    public void ServiceTimeFail(String s) {

    }

    /**
     * Only stores the presenter; the view reaches ServiceTimePresenterIma through its constructor
     * instead.
     */
    @Override
    public void setPresenter(ServiceTimeContract.ServiceTimePresenter presenter) {
        mPersenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
