/*
 * Lists the SKUs of a service item, passed in under "list", and leads on to choosing a service
 * time. The screen first shows the no-address layout, then fetches the user's address list.
 * AddressListSuccess either keeps the no-address layout or swaps to the address layout with the
 * first address preselected. Later address changes come back through onActivityResult, keyed on
 * the result code rather than the request code. Booking forwards only the SKUs whose start count
 * is above zero, along with the address, to ServiceTimeActivity.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.AddressListRepository;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.YkjRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.SelectAddressActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class HomeYKJActivity extends BaseActivity implements View.OnClickListener, AddressListConstract.AddressListView {

    private Toolbar myHouseToolbar;
    private TextView myXqLocation;
    private Button btYyServiceTime;
    private Button btYyTime;
    private Toolbar myHouseToolbar2;
    private TextView tvHomeServiceHouseTitle;
    private Button btYyServiceTime2;
    private RecyclerView numsRv;
    private RecyclerView rv2;
    private ConstraintLayout xqCl;
    private RecyclerView serviceShopRv;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddress;
    private TextView tvPmsLocation;
    /**
     * Item record from the intent; both layouts build their SKU adapters from its SKU list.
     */
    private ItemsInfoBean.DataBean dataBean;
    private AddressListConstract.AddressListPresenter mPresenter;
    private int num;
    private View view;
    /**
     * Address sent with the booking. It is set from the first entry of a non-empty list or from a
     * result with code 22, and stays null otherwise.
     */
    private AddressListBean.DataBean address;
    private TextView tvPms;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView tvXqHouseDj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before initView, because initView builds its adapter from dataBean.getSkuLists().
        dataBean = (ItemsInfoBean.DataBean) intent.getSerializableExtra("list");
        setContentView(R.layout.home_xq_no_m_location);
        initView();
        mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this),this);
        setPresenter(mPresenter);
        // The answer decides which layout stays on screen; see AddressListSuccess.
        mPresenter.AddressListData();
    }

    private void initView() {
        myHouseToolbar = findViewById(R.id.my_house_toolbar1);
        btYyTime = findViewById(R.id.bt_yy_service_time_nolocation);
        btYyTime.setOnClickListener(this);
        myHouseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        numsRv = findViewById(R.id.service_xq_nolocation_rv);

        // The whole no-address area is clickable and leads either to login or to adding an
        // address.
        view = findViewById(R.id.no_location);
        view.setOnClickListener(this);
        YkjRvAdapter adapter = new YkjRvAdapter(dataBean.getSkuLists(),this);
        numsRv.setLayoutManager(new LinearLayoutManager(this));
        numsRv.setAdapter(adapter);
    }

    /**
     * Binds the layout shown once an address exists; the three address text views are looked up
     * inside xqCl, so they exist only after this runs.
     */
    private void initView2() {
        myHouseToolbar2 = findViewById(R.id.my_house_toolbar2);
        myHouseToolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_home_service_house_title);
        String name = dataBean.getCateName();

        tvTitle.setText(name);

        xqCl = findViewById(R.id.xq_cl2);
        tvPmsLocation = findViewById(R.id.tv_pms_location);
        xqCl.setOnClickListener(this);
        rv2 = findViewById(R.id.service_shop_rv2);


        btYyServiceTime2 = findViewById(R.id.bt_yy_service_time2);

        tvAddressName = xqCl.findViewById(R.id.tv_xq_location_name);
        tvAddressPhone = xqCl.findViewById(R.id.tv_xq_location_phone);
        tvAddress = xqCl.findViewById(R.id.my_xq_location);
        YkjRvAdapter adapter = new YkjRvAdapter(dataBean.getSkuLists(),this);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        rv2.setAdapter(adapter);
        btYyServiceTime2.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_yy_service_time_nolocation:
                // Booking from the no-address layout needs an address first; without one, a toast
                // asks the user to add it.
                if (address != null){
                    ArrayList<ItemsInfoBean.DataBean.SkuListsBean> list = new ArrayList<>();
                    for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                        // Keeps only SKUs with a positive start count. Example: counts 2, 0, 1
                        // forward the first and third SKUs; all zeros give an empty list and the
                        // "选择商品" toast.
                        if (dataBean.getSkuLists().get(i).getStartNums() > 0 && dataBean.getSkuLists().get(i).getStartNums() != 0) {
                            list.add(dataBean.getSkuLists().get(i));
                        }
                    }
                    if (list.size() > 0) {
                        Intent intent = new Intent(this, ServiceTimeActivity.class);
                        intent.putExtra("productId", dataBean.getId());
                        intent.putExtra("cateId", dataBean.getCateId());
                        intent.putExtra("address",address);
                        intent.putExtra("skuList", list);
                        Logger.i("zhu %s",dataBean.getId()+"++");
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "选择商品", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_yy_service_time2:
                // This button is bound only by initView2, which AddressListSuccess calls when the
                // list is non-empty and which is followed at once by setting address.
                ArrayList<ItemsInfoBean.DataBean.SkuListsBean> list2 = new ArrayList<>();
                for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                    if (dataBean.getSkuLists().get(i).getStartNums() > 0 && dataBean.getSkuLists().get(i).getStartNums() != 0) {
                        list2.add(dataBean.getSkuLists().get(i));
                    }
                }
                if (list2.size() > 0) {
                    Intent intent2 = new Intent(this, ServiceTimeActivity.class);
                    intent2.putExtra("productId", dataBean.getId());
                    intent2.putExtra("cateId", dataBean.getCateId());
                    intent2.putExtra("address",address);
                    intent2.putExtra("skuList", list2);
                    Logger.i("zhu %s",dataBean.getId()+"++");
                    startActivity(intent2);
                } else {
                    Toast.makeText(this, "选择商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.no_location:
                // An empty stored token means not logged in. Login is started with request code
                // 123; otherwise the add-address screen uses request code 0.
                if (SharePreferenceUtils.getFromGlobalSp(this,"token","").isEmpty()){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent,123);
                }else {
                    Intent intent = new Intent(this,AddLocationActivity.class);
                    startActivityForResult(intent, 0);
                }


                break;
            case R.id.xq_cl2:
                // Picking a different address; the choice returns through onActivityResult with
                // result code 22.
                Intent intent = new Intent(this,SelectAddressActivity.class);
                startActivityForResult(intent,0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child screen sets, not on the request code, so any
        // screen returning 33 or 22 triggers these paths.
        switch (resultCode){
            case 33:
                // Refetching the list reruns AddressListSuccess, which rebuilds whichever layout
                // fits the new list.
                mPresenter.AddressListData();
                break;
            case 22:
                // Writes into views bound by initView2, so this path relies on the address layout
                // already being shown.
                address = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvAddressName.setText(address.getName());
                tvAddressPhone.setText(address.getMobile());
                tvAddress.setText(address.getAddress());
                break;
        }
    }

    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> dataBeans) {
        // setContentView replaces every view, so each branch rebinds its own views right after
        // inflating the new layout.
        if (dataBeans == null || dataBeans.size() == 0){
            setContentView(R.layout.home_xq_no_m_location);
            initView();
        }else {
            setContentView(R.layout.activity_home_size);
            initView2();
            // The first address in the list becomes the default until the user picks another
            // through SelectAddressActivity.
            address = dataBeans.get(0);
            tvAddressName.setText(dataBeans.get(0).getName());
            tvAddressPhone.setText(dataBeans.get(0).getMobile());
            tvAddress.setText(dataBeans.get(0).getAddress());
        }
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void AddressListFail(String error) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
