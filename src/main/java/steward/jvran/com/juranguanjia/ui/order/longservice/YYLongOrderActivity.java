/*
 * Lets the user choose how many of each set-meal item to book and a service address, then hands
 * both to the time-selection screen. onCreate reads the order identifiers and the item list from
 * the launching Intent and asks the presenter for the user's addresses. AddressListSuccess then
 * swaps in either the with-address layout or the no-address layout and attaches a single
 * LongServiceAdapter over the item list. The adapter writes each chosen count back into the shared
 * weixinOrderSetMealProductList, and onClick reads those counts when the book-time button is
 * pressed. An address returned from another screen arrives through onActivityResult, which either
 * fills the header directly or reloads the list.
 */
package steward.jvran.com.juranguanjia.ui.order.longservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressListRepository;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.ui.order.longservice.LongOrderYyTime.LongOrderYyTimeActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class YYLongOrderActivity extends BaseActivity implements AddressListConstract.AddressListView, View.OnClickListener {


    private Toolbar longOrderYyServiceToolbarNo;
    private View linearLayout7;
    private RecyclerView longOrderYyServiceRvNo;
    private Button btLongOrderYyTimeNo;
    private Toolbar longOrderYyServiceToolbar;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView myXqLocation;
    private View xqCl2;
    private RecyclerView longOrderYyServiceRv;
    private Button btLongOrderYyTime;
    private AddressListConstract.AddressListPresenter mPresenter;
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> weixinOrderSetMealProductList;
    /**
     * Defaults to the first address from the presenter and is replaced by one returned with result
     * code 22. It stays null when the user has no address.
     */
    private AddressListBean.DataBean address;//传递到选时间页面
    private String categoryId, spuId, ownerCode;
    private int id;
    /**
     * Created once and reused by every AddressListSuccess call. The adapter records each item's
     * incoming count as that item's limit and then sets the count to 0, so a second adapter would
     * record 0 as the limit. For example, an item that arrives with 3 keeps its limit of 3 across
     * reloads only because the same adapter is reused.
     */
    private LongServiceAdapter longServiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        spuId = intent.getStringExtra("spuId");
        ownerCode = intent.getStringExtra("ownerCode");
        // A missing 'id' extra defaults to 0.
        id = intent.getIntExtra("id", 0);
        Logger.i("zhu %s",id+"====");

        // This extra must be present, because the adapter and onClick both read the list's size.
        weixinOrderSetMealProductList = (List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList>) intent.getSerializableExtra("longOrderSkuList");
        // The with-address layout is shown first; AddressListSuccess may replace it with the
        // no-address layout once the addresses arrive.
        setContentView(R.layout.activity_yylong_order);

        mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        setPresenter(mPresenter);
        mPresenter.AddressListData();
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_long_order_yy_time:
                List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> weixinOrderSetMeal=new ArrayList<>();
                // Collects items with a count above 0 only to decide whether to go on. With counts
                // 0, 2, 0, one item qualifies and the time screen opens; with all zeros, the toast
                // '请选择商品' (please choose an item) shows instead.
                for (int i=0;i<weixinOrderSetMealProductList.size();i++){
                    if (weixinOrderSetMealProductList.get(i).getNum()>0&&weixinOrderSetMealProductList.get(i).getNum()!=0){
                        weixinOrderSetMeal.add(weixinOrderSetMealProductList.get(i));
                    }
                }
                if (weixinOrderSetMeal.size() > 0) {
                    Intent intent = new Intent(this, LongOrderYyTimeActivity.class);
                    intent.putExtra("spuId", spuId);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("address", address);
                    intent.putExtra("ownerCode", ownerCode);
                    intent.putExtra("id", id);
                    // Sends the whole item list, each entry carrying the count chosen in the
                    // adapter, zero counts included.
                    intent.putExtra("skuList", (Serializable) weixinOrderSetMealProductList);
                    startActivity(intent);

                } else {
                    ToastUtils.show("请选择商品");
                }
                break;
            case R.id.bt_long_order_yy_time_no:
                // This button exists only in the no-address layout, so booking waits until an
                // address is added.
                ToastUtils.show("请添加地址");
                break;
            case R.id.long_order_yy_service_location:
                // Picking an address needs a stored login token; an empty token shows '请先登录'
                // (please log in first).
                if (SharePreferenceUtils.getFromGlobalSp(this, "token", "").isEmpty()) {
                    ToastUtils.show("请先登录");
                } else {
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 11);
                }
                break;
            case R.id.long_order_yy_service_no_location:

                // A token longer than one character counts as logged in and opens
                // AddLocationActivity; otherwise the login screen opens with request code 123.
                if (SharePreferenceUtils.getFromGlobalSp(this, "token", "").length() > 1) {
                    startActivityForResult(new Intent(this, AddLocationActivity.class), 11);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 123);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode rather than requestCode, so the code the returning screen sets
        // decides what happens.
        switch (resultCode) {
            case 22:

                // Result 22 must carry a Serializable 'address' extra. It becomes the address sent
                // to the time screen and fills the header.
                address = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvXqLocationName.setText(address.getName());
                tvXqLocationPhone.setText(address.getMobile());
                myXqLocation.setText(address.getAddress());
                break;
            case 222:
                // Results 222 and 33 reload the list, which runs AddressListSuccess again and
                // rebuilds the layout.
                mPresenter.AddressListData();
                break;
            case 33:
                mPresenter.AddressListData();
        }
    }

    private void initView2() {
        // Binds the no-address layout; these lookups only work right after
        // activity_yy_long_order_no has been set as the content view.
        longOrderYyServiceToolbarNo = findViewById(R.id.long_order_yy_service_toolbar_no);
        longOrderYyServiceToolbarNo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        linearLayout7 = findViewById(R.id.long_order_yy_service_no_location);
        linearLayout7.setOnClickListener(this);
        longOrderYyServiceRvNo = findViewById(R.id.long_order_yy_service_rv_no);
            btLongOrderYyTimeNo = findViewById(R.id.bt_long_order_yy_time_no);
        btLongOrderYyTimeNo.setOnClickListener(this);

    }

    private void initView() {
        // Binds the with-address layout; it must run after each setContentView of
        // activity_yylong_order, because that call replaces every view.
        longOrderYyServiceToolbar = findViewById(R.id.long_order_yy_service_toolbar);
        longOrderYyServiceToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        xqCl2 = findViewById(R.id.long_order_yy_service_location);
        xqCl2.setOnClickListener(this);
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        myXqLocation = findViewById(R.id.my_xq_location);
        longOrderYyServiceRv = findViewById(R.id.long_order_yy_service_rv);
        btLongOrderYyTime = findViewById(R.id.bt_long_order_yy_time);
        btLongOrderYyTime.setOnClickListener(this);
    }

    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> list) {
        // A null or empty list selects the no-address layout.
        if (list == null || list.size() == 0) {
            setContentView(R.layout.activity_yy_long_order_no);
            initView2();

            if (longServiceAdapter == null) longServiceAdapter = new LongServiceAdapter(weixinOrderSetMealProductList, this);
            // Each layout swap creates a new RecyclerView, so the layout manager and the adapter
            // are attached again on every call.
            longOrderYyServiceRvNo.setLayoutManager(new LinearLayoutManager(this));
            longOrderYyServiceRvNo.setAdapter(longServiceAdapter);
        } else {

            setContentView(R.layout.activity_yylong_order);
            initView();

            // The first address in the list is taken as the default.
            address = list.get(0);
            tvXqLocationName.setText(list.get(0).getName());
            tvXqLocationPhone.setText(list.get(0).getMobile());
            myXqLocation.setText(list.get(0).getAddress());
            if (longServiceAdapter == null) longServiceAdapter = new LongServiceAdapter(weixinOrderSetMealProductList, this);
            longOrderYyServiceRv.setLayoutManager(new LinearLayoutManager(this));
            longOrderYyServiceRv.setAdapter(longServiceAdapter);
        }
    }

    @Override
    public void AddressListFail(String message) {
        ToastUtils.show(message);
        // A failed load is shown as having no addresses, so the user can still add one.
        AddressListSuccess(null);
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void SmallSingFeiSuccess(SmallSingleFeiBeans o) {

    }

    @Override
    public void SmallSingFeiFail(String message) {

    }

    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean o) {

    }

    @Override
    public void QueryCityFail(String message) {

    }
}
