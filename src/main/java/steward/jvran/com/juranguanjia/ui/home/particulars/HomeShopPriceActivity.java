/*
 * Lets a signed-in user set quantities for a service item's SKUs, pick a service address and
 * continue to time selection. onCreate reads the item, device and coupon extras, shows the
 * no-address layout and then loads addresses. Without homeId it loads them through the presenter,
 * whose result arrives in AddressListSuccess; with homeId it calls the home's own address
 * endpoints. Whichever source returns an address swaps in the address layout through initView2 and
 * asks the presenter whether that address's city is open. QueryCitySuccess arms the submit button,
 * the minimum-order fee check follows, and SmallSingFeiSuccess starts ServiceTimeActivity. The
 * view fields are rebound on every setContentView, so they refer to whichever of the two layouts
 * was inflated last.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SyncAddressBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressListRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.YkjRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Serves as the click listener for both layouts and as the view side of the address-list presenter
 * contract, whose callbacks decide which layout is shown.
 */
public class HomeShopPriceActivity extends BaseActivity implements View.OnClickListener, AddressListConstract.AddressListView {

    private Toolbar myHouseToolbar;
    private Toolbar myHouseToolbar2;
    private RecyclerView numsRv;
    private int num = 0;
    private RTextView btYyTime;
    private View view;
    private RecyclerView serviceShopRv;
    /**
     * Address used in the flow without homeId, taken from the presenter's list or from a result
     * with code 22, and read at submit time for its city id and by putAddress.
     */
    private AddressListBean.DataBean address;
    /**
     * A non-zero value sends the home flow through getMyAddressDetails and myHomdAddress; with 0
     * it uses getMyHomeAddressList and myHomeAddressSelect.
     */
    private int addressId;
    /**
     * Item passed as the "list" extra; its SKU bean list is handed to both adapters, and order
     * building later reads each bean's nums from that same list.
     */
    private ItemsInfoBean.DataBean dataBean;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddress;
    private TextView tvPms;
    private TextView tvPmsLocation;
    private AddressListConstract.AddressListPresenter mPresenter;
    private Button btYyServiceTime;
    private RTextView btYyServiceTime2;
    private RecyclerView rv2;
    private String roomId;
    private String homeId;
    private String deviceId;
    private String model;
    private String deviceCategoryId;
    private String deviceBrandName;
    private String deviceBrandId;
    private String homeDeviceId;
    private TextView tvToolbarTitle;
    private TextView openStates;
    private ConstraintLayout xqCl;
    private TextView tvHomeServiceHouseTitle;
    private String title;
    /**
     * Address loaded by id in getMyAddressDetails; submit and putAddress use it when addressId is
     * non-zero.
     */
    private MyAddressDetailsBean.DataBean myHomdAddress;
    /**
     * Both coupon ids default to 0 when the extras are absent and are only forwarded to
     * ServiceTimeActivity.
     */
    private int couponId;
    private int couponUserId;

    /**
     * Fetches one address by id and, only on status 200 with data, stores it, fills the address
     * text views and starts the city check. initView2 must already have run so the text views
     * belong to the address layout; errors are dropped and leave the screen unchanged.
     */
    public void getMyAddressDetails(String addressId) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressDetails(addressId), new IBaseHttpResultCallBack<MyAddressDetailsBean>() {
            @Override
            public void onSuccess(MyAddressDetailsBean myAddressDetailsBean) {
                if (myAddressDetailsBean.getStatusCode() == 200) {
                    if (myAddressDetailsBean.getData() != null) {
                        myHomdAddress = myAddressDetailsBean.getData();
                        tvAddressName.setText(myHomdAddress.getName());
                        tvAddressPhone.setText(myHomdAddress.getMobile());
                        tvAddress.setText(myHomdAddress.getAddress());
                        // The open state of the city comes back in QueryCitySuccess, which enables
                        // or disables submission.
                        mPresenter.QueryCity("" + myHomdAddress.getCityId());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Address chosen in the home flow, either the first of the home's list or one returned with
     * result code 23.
     */
    private ListAddressBean.DataBean myHomeAddressSelect;

    /**
     * Loads the home's address list and takes its first entry as the selection. A non-200 status,
     * an empty or null list, or a network error all fall back to the no-address layout.
     */
    public void getMyHomeAddressList() {
        HttpUtils.obserableNoBaseUtils(DataService.getService().getListAddress(),
                new IBaseHttpResultCallBack<ListAddressBean>() {
                    @Override
                    public void onSuccess(ListAddressBean listAddressBean) {
                        if (listAddressBean.getStatusCode() == 200) {
                            if (listAddressBean.getData() != null && listAddressBean.getData().size() > 0) {
                                // The layout must be swapped and initView2 run before the text
                                // views are set, or the fields would still point at the previous
                                // layout's views.
                                setContentView(R.layout.activity_home_size);
                                initView2();
                                myHomeAddressSelect = listAddressBean.getData().get(0);
                                tvAddressName.setText(myHomeAddressSelect.getName());
                                tvAddressPhone.setText(myHomeAddressSelect.getMobile());
                                tvAddress.setText(myHomeAddressSelect.getAddress());
                                mPresenter.QueryCity(listAddressBean.getData().get(0).getCityId() + "");
                            } else {
                                setContentView(R.layout.home_xq_no_m_location);
                                initView();
                                // tvToolbarTitle is only assigned in initView2, so the check skips
                                // the title when the address layout has never been shown.
                                if (tvToolbarTitle != null) tvToolbarTitle.setText(title);
                            }
                        } else {
                            setContentView(R.layout.home_xq_no_m_location);
                            initView();
                            if (tvToolbarTitle != null) tvToolbarTitle.setText(title);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setContentView(R.layout.home_xq_no_m_location);
                        initView();
                        if (tvToolbarTitle != null) tvToolbarTitle.setText(title);
                    }
                });
    }

    /**
     * Sends the receiver's name, mobile and address id for the home as a JSON body. Both callbacks
     * are empty, so the reply has no effect on this screen. putAddress calls it as the order moves
     * on.
     */
    public void syncAddress(String homeId, String receiverMobile, String receiverName, int userAddressId) {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("homeId", homeId);
            jsonObject.put("receiverMobile", receiverMobile);
            jsonObject.put("receiverName", receiverName);
            jsonObject.put("userAddressId", userAddressId);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        HttpUtils.obserableNoBaseUtils(DataService.getService().syncAddressMyHome(body), new IBaseHttpResultCallBack<SyncAddressBean>() {
            @Override
            public void onSuccess(SyncAddressBean syncAddressBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    /**
     * The order of steps matters: extras first, then the first layout, then the presenter, since
     * every branch after that calls mPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        couponId = intent.getIntExtra("couponId", 0);
        couponUserId = intent.getIntExtra("couponUserId", 0);
        //获取列表bean
        dataBean = (ItemsInfoBean.DataBean) intent.getSerializableExtra("list");
        roomId = intent.getStringExtra("roomId");
        homeId = intent.getStringExtra("homeId");
        deviceId = intent.getStringExtra("deviceId");
        model = intent.getStringExtra("model");
        deviceCategoryId = intent.getStringExtra("deviceCategoryId");
        deviceBrandName = intent.getStringExtra("deviceBrandName");
        deviceBrandId = intent.getStringExtra("deviceBrandId");
        homeDeviceId = intent.getStringExtra("homeDeviceId");
        title = intent.getStringExtra("title");

        // The no-address layout goes up first, so initView zeroes the SKU counts and binds the
        // list before any network reply arrives.
        setContentView(R.layout.home_xq_no_m_location);
        initView();
        mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        setPresenter(mPresenter);
        // An empty token means not signed in: login opens with request code 7 and this activity
        // finishes, so no address load happens.
        String token = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
        if (!token.isEmpty()) {
            // Without homeId the address list comes through the presenter and AddressListSuccess;
            // with homeId it comes from the home's endpoints in this class.
            if (homeId == null) {
                mPresenter.AddressListData();

            } else {
                //如果有地址走这个界面不然就直接跳转添加地址的界面
                if (addressId != 0) {
                    setContentView(R.layout.activity_home_size);
                    initView2();
                    getMyAddressDetails(addressId + "");
                    // view is the add-address entry bound by initView; here it stops taking taps.
                    if (view != null) view.setClickable(false);
                } else {
                    getMyHomeAddressList();
                }

            }

        } else {
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent1, 7);
            finish();
        }

    }

    /**
     * Handles taps on the views that initView and initView2 register with this listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //提交订单
            case R.id.bt_yy_service_time2:

                // lastClickTime is a shared static, so a tap that comes sooner than
                // FAST_CLICK_DELAY_TIME after the last recorded one is dropped. With a 500 ms
                // delay, taps at 1000 and 1300 ms let only the first through.
                if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
                    return;
                }
                AppConstact.lastClickTime = System.currentTimeMillis();

                // This branch only records the time. Once QueryCitySuccess finds the city open, it
                // replaces the button's listener, and submission runs there instead.
                break;
            case R.id.bt_yy_service_time_nolocation:
                //提交订单但是没有选择地址
                ToastUtils.show("请添加地址");

                break;
            //没有地址选择
            case R.id.no_location:
                //添加地址
                String token = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
                // The add-address screen uses request code 0 and login uses 12; onActivityResult
                // dispatches on the result code and not on these.
                if (!token.isEmpty()) {
                    Intent intent = new Intent(this, AddLocationActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent1, 12);
                }
                break;

            case R.id.xq_cl2:
                //选择地址
                Intent intent1 = new Intent(this, SelectAddressActivity.class);
                intent1.putExtra("homeId", homeId);
                startActivityForResult(intent1, 0);


                break;
        }


    }


    /**
     * Dispatches on resultCode, so the same code from any screen started here takes the same
     * branch. Codes 22 and 23 carry an address in two different bean types, and 33 and 222 reload
     * addresses the way onCreate does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 22:
                // Code 22 carries an AddressListBean, so it fills the address used by the flow
                // without homeId.
                address = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvAddressName.setText(address.getName());
                tvAddressPhone.setText(address.getMobile());
                tvAddress.setText(address.getAddress());
                mPresenter.QueryCity(address.getCityId() + "");
                break;
            case 33:

                // Same branching as in onCreate, but without the login check or the initial layout
                // reset.
                if (homeId == null) {
                    mPresenter.AddressListData();
                } else {
                    //如果有地址走这个界面不然就直接跳转添加地址的界面
                    if (addressId != 0) {
                        getMyAddressDetails(addressId + "");
                        if (view != null) view.setClickable(false);
                    } else {
                        getMyHomeAddressList();
                    }

                }


                break;
            case 23:
                //请求地址
                myHomeAddressSelect = (ListAddressBean.DataBean) data.getSerializableExtra("address");
                tvAddressName.setText(myHomeAddressSelect.getName());
                tvAddressPhone.setText(myHomeAddressSelect.getMobile());
                tvAddress.setText(myHomeAddressSelect.getAddress());
                //查询该地址是否开通
                mPresenter.QueryCity("" + myHomeAddressSelect.getCityId());

                break;

            case 222:

                if (homeId == null) {

                    mPresenter.AddressListData();
                } else {
                    //如果有地址走这个界面不然就直接跳转添加地址的界面
                    if (addressId != 0) {
                        getMyAddressDetails(addressId + "");
                        if (view != null) view.setClickable(false);
                    } else {
                        getMyHomeAddressList();
                    }

                }


                break;
        }

    }

    /**
     * Binds the no-address layout. Every SKU count is reset to 0 before the adapter is attached,
     * so order building starts with nothing selected.
     */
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

        view = findViewById(R.id.no_location);
        view.setOnClickListener(this);

        if (dataBean != null) {

            // The adapter is attached only for a non-empty SKU list; a null or empty list leaves
            // the list view blank.
            if (dataBean.getSkuLists() != null && dataBean.getSkuLists().size() > 0) {
                for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                    dataBean.getSkuLists().get(i).setNums(0);

                }
                YkjRvAdapter ykjRvAdapter = new YkjRvAdapter(dataBean.getSkuLists(), HomeShopPriceActivity.this);
                numsRv.setLayoutManager(new LinearLayoutManager(this));
                numsRv.setAdapter(ykjRvAdapter);
            }
        }


    }

    //设置地址
    private void initView2() {
        // Binds the address layout. It reads dataBean without a null check, so dataBean must be
        // set. SKU counts are not reset here, so counts already held by the shared beans stay.
        myHouseToolbar2 = findViewById(R.id.my_house_toolbar2);
        myHouseToolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolbarTitle = findViewById(R.id.tv_home_service_house_title);
        tvToolbarTitle.setText(dataBean.getCateName());
        xqCl = findViewById(R.id.xq_cl2);


        tvPmsLocation = findViewById(R.id.tv_pms_location);
        xqCl.setOnClickListener(this);


        rv2 = findViewById(R.id.service_shop_rv2);

        btYyServiceTime2 = findViewById(R.id.bt_yy_service_time2);
        // The address text views are looked up inside xqCl, the block whose tap opens address
        // selection.
        tvAddressName = xqCl.findViewById(R.id.tv_xq_location_name);
        tvAddressPhone = xqCl.findViewById(R.id.tv_xq_location_phone);
        tvAddress = xqCl.findViewById(R.id.my_xq_location);

        openStates = findViewById(R.id.tv_openstates);

        YkjRvAdapter ykjRvAdapter1 = new YkjRvAdapter(dataBean.getSkuLists(), this);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        rv2.setAdapter(ykjRvAdapter1);
        // QueryCitySuccess replaces this listener when the city turns out to be open.
        btYyServiceTime2.setOnClickListener(this);

    }


    /**
     * Result of the presenter's address load in the flow without homeId. An empty or null list
     * shows the no-address layout; otherwise the first entry becomes address and its city is
     * checked.
     */
    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> data) {
        if (data == null || data.size() == 0) {
            setContentView(R.layout.home_xq_no_m_location);
            initView();
        } else {
            setContentView(R.layout.activity_home_size);
            initView2();
            address = data.get(0);
            tvAddressName.setText(data.get(0).getName());
            tvAddressPhone.setText(data.get(0).getMobile());
            tvAddress.setText(data.get(0).getAddress());
            mPresenter.QueryCity(address.getCityId() + "");
        }

    }

    /**
     * A failed load leaves the current layout as it is.
     */
    @Override
    public void AddressListFail(String msg) {

    }

    /**
     * openStatus 0 shows the not-open notice and dims the submit button to 0.6 alpha with clicks
     * off. Any other value hides the notice and arms the button. Null data changes nothing.
     */
    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean data) {
        if (data != null) {

            if (data.getOpenStatus() == 0) {
                openStates.setVisibility(View.VISIBLE);
                btYyServiceTime2.setAlpha(0.6f);
                btYyServiceTime2.setClickable(false);
            } else {
                openStates.setVisibility(View.GONE);
                btYyServiceTime2.setAlpha(1f);
                btYyServiceTime2.setClickable(true);
                // Replaces the listener set in initView2, so the fast-click branch in onClick no
                // longer runs for this button.
                btYyServiceTime2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks the city id from the address source of the current flow. Without
                        // homeId it uses address; with a non-zero addressId it uses myHomdAddress;
                        // otherwise it tries myHomeAddressSelect, then myHomdAddress. A city id of
                        // 0 sends nothing.
                        if (homeId != null) {
                            if (addressId != 0) {
                                isOpenAddress(myHomdAddress.getCityId() + "");
                            } else {
                                if (myHomeAddressSelect != null) {
                                    if (myHomeAddressSelect.getCityId() != 0) {
                                        isOpenAddress(myHomeAddressSelect.getCityId() + "");
                                    }
                                } else {
                                    if (myHomdAddress != null) {
                                        if (myHomdAddress.getCityId() != 0) {
                                            isOpenAddress(myHomdAddress.getCityId() + "");
                                        }
                                    }
                                }

                            }
                        } else {
                            isOpenAddress(address.getCityId() + "");
                        }

                    }
                });
            }

        }
    }

    /**
     * Compares the stored "cityId" preference with the address's city id as strings. If they are
     * equal, it asks for the minimum-order fee at once. If not, a dialog lets the user continue
     * with the negative button or pick another address with the positive one. Both ways on build
     * the same arrays.
     */
    public void isOpenAddress(String addressCityId) {

        String cityId = SharePreferenceUtils.getFromGlobalSp(HomeShopPriceActivity.this, "cityId", "");
        if (!cityId.equals(addressCityId)) {
            new AlertDialog.Builder(HomeShopPriceActivity.this).setMessage("当前定位城市与服务地址不符，会造成金额的差异，是否重选？")
                    .setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //下单继续
                            ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                            for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                                // Together the two conditions come down to nums greater than 0.
                                if (dataBean.getSkuLists().get(i).getNums() > 0
                                        && dataBean.getSkuLists().get(i).getNums() != 0) {

                                    skuList.add(dataBean.getSkuLists().get(i));

                                }
                            }

                            // The arrays are parallel by position. SKUs with ids 11, 12 and 13 and
                            // counts 2, 0 and 1 give productSkuIdss [11, 13] and skuNum [2, 1].
                            int[] productSkuIdss = new int[skuList.size()];
                            int[] skuNum = new int[skuList.size()];
                            for (int j = 0; j < skuList.size(); j++) {
                                productSkuIdss[j] = skuList.get(j).getId();
                                skuNum[j] = skuList.get(j).getNums();

                            }

                            // The fee result comes back in SmallSingFeiSuccess.
                            mPresenter.SmallSingFei(dataBean.getCateId(), skuNum, productSkuIdss);


                        }
                    }).setPositiveButton("重选", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //重新选择，跳转地址界面
                    Intent intent1 = new Intent(HomeShopPriceActivity.this, SelectAddressActivity.class);
                    intent1.putExtra("homeId", homeId);
                    // Request code 0 again; the chosen address arrives by result code in
                    // onActivityResult.
                    startActivityForResult(intent1, 0);

                }
            }).show();
        } else {
            ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
            for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                if (dataBean.getSkuLists().get(i).getNums() > 0
                        && dataBean.getSkuLists().get(i).getNums() != 0) {

                    skuList.add(dataBean.getSkuLists().get(i));

                }
            }

            int[] productSkuIdss = new int[skuList.size()];
            int[] skuNum = new int[skuList.size()];
            for (int j = 0; j < skuList.size(); j++) {
                productSkuIdss[j] = skuList.get(j).getId();
                skuNum[j] = skuList.get(j).getNums();

            }

            // Same fee request as the dialog's continue path, made without asking because the
            // cities match.
            mPresenter.SmallSingFei(dataBean.getCateId(), skuNum, productSkuIdss);
            //提交订单
        }
    }

    @Override
    public void QueryCityFail(String msg) {

    }

    /**
     * Adds the address extras for the current flow. In the home flow with addressId 0 it also
     * sends the selected address to the home through syncAddress, so myHomeAddressSelect must be
     * set by then.
     */
    public void putAddress(Intent intent) {
        if (homeId != null) {
            intent.putExtra("homeId", homeId);
            if (addressId != 0) {
                intent.putExtra("Myaddress", myHomdAddress);
            } else {
                intent.putExtra("addressId", addressId);
                intent.putExtra("MyHomeaddress", myHomeAddressSelect);

                syncAddress(homeId, myHomeAddressSelect.getMobile(), myHomeAddressSelect.getName(), myHomeAddressSelect.getId());

            }

        } else {
            intent.putExtra("address", address);
        }
    }

    /**
     * Forwards the device extras read in onCreate unchanged; any that were absent are forwarded as
     * null.
     */
    public void putFaclity(Intent intent) {
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceCategoryId", deviceCategoryId);
        intent.putExtra("model", model);
        intent.putExtra("deviceBrandName", deviceBrandName);
        intent.putExtra("deviceBrandId", deviceBrandId);
        intent.putExtra("homeDeviceId", homeDeviceId);
    }

    /**
     * A non-200 status shows the server's error text. If status is true the order is below the
     * minimum: a dialog shows getTotalPay, and continuing passes totalPay on. If false,
     * ServiceTimeActivity starts without totalPay. Both paths collect the SKUs again and show a
     * toast when none is selected.
     */
    @Override
    public void SmallSingFeiSuccess(SmallSingleFeiBeans SmallBean) {
        if (SmallBean.getStatusCode() == 200) {
            if (SmallBean.getData().getStatus()) {
                new AlertDialog.Builder(HomeShopPriceActivity.this).setMessage("您提交的订单不满足最小下单金额，继续下单将按照" + SmallBean.getData().getTotalPay() + "元进行下单")
                        .setPositiveButton("继续下单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //下单继续
                                ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                                for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                                    if (dataBean.getSkuLists().get(i).getNums() > 0
                                            && dataBean.getSkuLists().get(i).getNums() != 0) {

                                        skuList.add(dataBean.getSkuLists().get(i));

                                    }
                                }

                                // The SKU list is rebuilt here from the current counts, so an
                                // empty selection is caught again before navigating.
                                if (skuList.size() > 0) {

                                    Intent intent = new Intent(HomeShopPriceActivity.this, ServiceTimeActivity.class);
                                    intent.putExtra("roomId", roomId);
                                    intent.putExtra("productId", dataBean.getId());
                                    intent.putExtra("totalPay", SmallBean.getData().getTotalPay());
                                    intent.putExtra("cateId", dataBean.getCateId());
                                    // putAddress may call syncAddress, so the home address sync
                                    // happens as the next screen is opened.
                                    putAddress(intent);
                                    intent.putExtra("skuList", skuList);
                                    intent.putExtra("couponId", couponId);
                                    intent.putExtra("couponUserId",couponUserId);
                                    intent.putExtra("shopDetails", dataBean);
                                    putFaclity(intent);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("选择商品");
                                }
                            }
                        }).setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                    // Only dismisses the dialog; no order is made.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击再看看围殴去消
                    }
                }).show();
            } else {
                ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                for (int i = 0; i < dataBean.getSkuLists().size(); i++) {
                    if (dataBean.getSkuLists().get(i).getNums() > 0
                            && dataBean.getSkuLists().get(i).getNums() != 0) {

                        skuList.add(dataBean.getSkuLists().get(i));

                    }
                }

                if (skuList.size() > 0) {

                    Intent intent = new Intent(HomeShopPriceActivity.this, ServiceTimeActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("productId", dataBean.getId());
                    intent.putExtra("cateId", dataBean.getCateId());
                    putAddress(intent);
                    intent.putExtra("skuList", skuList);
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("couponUserId", couponUserId);
                    intent.putExtra("shopDetails", dataBean);
                    putFaclity(intent);
                    startActivity(intent);
                } else {
                    ToastUtils.show("选择商品");
                }
            }

        } else {
            ToastUtils.show(SmallBean.getErrorInfo());
        }
    }

    /**
     * A failed fee request leaves the screen unchanged.
     */
    @Override
    public void SmallSingFeiFail(String msg) {

    }

    /**
     * onCreate also calls this with the instance it just created, so mPresenter holds the same
     * object either way.
     */
    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        this.mPresenter = presenter;
    }


    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getContextObject() {
        return this;
    }

}
