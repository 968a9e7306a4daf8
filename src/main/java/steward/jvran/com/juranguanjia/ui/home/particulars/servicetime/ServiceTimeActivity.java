/*
 * Reads the service order context from the launching intent, asks its presenter for the bookable
 * days, and shows one HomeTimeFragment per day in a tabbed ViewPager. The day list comes back
 * through ServiceTimeSuccess. Each tab title is the weekday and the date on two lines, and homeId
 * and addressId decide which HomeTimeFragment constructor, and so which address object, each day's
 * page gets. The fragments then carry this context on to the order page.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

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
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.ServiceTimeRepository;
import steward.jvran.com.juranguanjia.ui.TabVpAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;

public class ServiceTimeActivity extends BaseActivity implements ServiceTimeContract.ServiceTimeView {

    private Toolbar selectServiceTime;
    private TabLayout timeTab;
    private ViewPager timeVp;
    private ServiceTimeContract.ServiceTimePresenter mPersenter;
    private String[] titles;
    private List<ItemsInfoBean.DataBean.SkuListsBean> skuList;
    private int cateId;
    private String totalPay;
    private int couponId;
    private int productId;
    private AddressListBean.DataBean address;
    private int couponUserId;
    private int index;
    private String deviceId;
    private String model;
    private String deviceCategoryId;
    private String deviceBrandName;
    private String deviceBrandId;
    private String homeDeviceId;
    private String homeId;
    private String roomId;
    private int addressId;
    private MyAddressDetailsBean.DataBean myHomdAddress;
    private ListAddressBean.DataBean myHomeAddressSelect;
    private int spuId;
    private ItemsInfoBean.DataBean shopDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // skuList must be present in the intent; the logging loop below calls size() on it
        // straight away.
        skuList = (List<ItemsInfoBean.DataBean.SkuListsBean>) intent.getSerializableExtra("skuList");
        for (int i = 0; i < skuList.size(); i++) {

            Logger.e("zhu %s", skuList.get(i).getSkuName() + "=========" + skuList.get(i).getStartNums());
        }
        // The product details arrive under the "list" key and are passed to every day's fragment
        // as shopDetails.
        shopDetails= (ItemsInfoBean.DataBean) intent.getSerializableExtra("list");
        homeId = intent.getStringExtra("homeId");
        roomId = intent.getStringExtra("roomId");
        // A default of 0 means no address id was sent. ServiceTimeSuccess then uses the
        // MyHomeaddress object instead of Myaddress.
        addressId = intent.getIntExtra("addressId", 0);
        Logger.e("zhu %s", addressId + "====");

        myHomdAddress = (MyAddressDetailsBean.DataBean) intent.getSerializableExtra("Myaddress");
        myHomeAddressSelect = (ListAddressBean.DataBean) intent.getSerializableExtra("MyHomeaddress");

        cateId = intent.getIntExtra("cateId", 0);
        productId = intent.getIntExtra("productId", 0);
        spuId = intent.getIntExtra("spuId", 0);

        couponUserId = intent.getIntExtra("couponUserId", 0);
        totalPay = intent.getStringExtra("totalPay");
        couponId = intent.getIntExtra("couponId", 0);
        index = intent.getIntExtra("index", 0);
        deviceId = intent.getStringExtra("deviceId");
        model = intent.getStringExtra("model");
        deviceCategoryId = intent.getStringExtra("deviceCategoryId");
        deviceBrandName = intent.getStringExtra("deviceBrandName");
        deviceBrandId = intent.getStringExtra("deviceBrandId");
        homeDeviceId = intent.getStringExtra("homeDeviceId");

        // Used only when homeId is null, by the plain-address fragment constructor.
        address = (AddressListBean.DataBean) intent.getSerializableExtra("address");
        setContentView(R.layout.activity_service_time);
        // The presenter gets this activity as its view through its constructor. ServiceTimeSuccess
        // writes to timeVp and timeTab, which initView assigns below, so the day list must arrive
        // after initView has run.
        setPresenter(mPersenter = new ServiceTimePresenterIma(ServiceTimeRepository.getInstance(ServiceTimeActivity.this), this));
        mPersenter.ServiceTimeData("date");
        initView();
    }

    private void initView() {
        selectServiceTime = findViewById(R.id.select_service_time);
        timeTab = findViewById(R.id.time_tab);
        timeVp = findViewById(R.id.time_vp);
        selectServiceTime.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void ServiceTimeFail(String error) {

    }

    /**
     * An empty or null list leaves the pager without an adapter, so no tabs appear.
     */
    @Override
    public void ServiceTimeSuccess(List<AcceptBean.DataBean> list) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (list != null && list.size() > 0) {
            titles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Weekday and date on two lines, for example "Mon\n2-3" for a day whose dayweek is
                // "Mon" and daytime is "2-3".
                titles[i] = list.get(i).getDayweek() + "\n" + list.get(i).getDaytime();
                // Three cases: homeId with a nonzero addressId uses the saved-address constructor,
                // homeId with addressId 0 uses the selected-address constructor, and no homeId
                // uses the plain-address constructor. Each gets that day's daytime as its date.
                if (homeId != null) {

                    if (addressId != 0) {
                        fragments.add(new HomeTimeFragment(list.get(i).getDaytime(),
                                myHomdAddress,
                                skuList,
                                cateId,
                                productId,
                                couponId,
                                totalPay,
                                couponUserId,
                                homeId,
                                addressId,
                                roomId,
                                deviceId,
                                model,
                                deviceCategoryId, deviceBrandName,
                                deviceBrandId, homeDeviceId,
                                shopDetails));
                    } else {
                        fragments.add(new HomeTimeFragment(list.get(i).getDaytime(),
                                myHomeAddressSelect,
                                skuList,
                                cateId,
                                productId,
                                couponId,
                                totalPay,
                                couponUserId,
                                homeId,
                                roomId,
                                deviceId,
                                model,
                                deviceCategoryId, deviceBrandName,
                                deviceBrandId, homeDeviceId,
                                shopDetails));
                    }
                } else {
                    fragments.add(new HomeTimeFragment(list.get(i).getDaytime(), address, skuList, cateId, productId, couponId, totalPay, couponUserId,shopDetails));
                }

            }
            // titles and fragments are filled in the same loop, so tab i shows the title for
            // fragment i.
            TabVpAdapter adapter = new TabVpAdapter(getSupportFragmentManager(), fragments, titles);
            timeVp.setAdapter(adapter);
            timeTab.setupWithViewPager(timeVp);
        }
    }

    @Override
    public void setPresenter(ServiceTimeContract.ServiceTimePresenter presenter) {
        // Only stores the presenter. It does not attach the view, because the presenter already
        // received it in its constructor.
        mPersenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
