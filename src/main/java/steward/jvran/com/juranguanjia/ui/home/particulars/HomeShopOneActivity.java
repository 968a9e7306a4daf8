/*
 * Lets a signed-in user book the service item passed in the launching intent: choose a SKU and
 * quantity, pick a service address, and continue to ServiceTimeActivity. onCreate reads the extras
 * and shows the no-address layout, then loads addresses by one of three paths chosen by homeId and
 * addressId. Whenever an address exists, the location layout replaces it, initView2 rebinds the
 * views, and the address's city is sent to QueryCity. QueryCitySuccess enables booking. A booking
 * click runs the minimum-amount check through SmallSingFei, and SmallSingFeiSuccess either
 * confirms a raised total in a dialog or goes on through getServiceTime. Which of the three
 * address fields is read must match the path that filled it, as QueryCitySuccess and putAddress
 * both do.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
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
import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SyncAddressBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressListRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.DjGvAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress.SelectAddressActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Serves as the presenter's view, so the presenter reports back through AddressListSuccess,
 * QueryCitySuccess and SmallSingFeiSuccess. It is also the click listener for the buttons and
 * address rows of both layouts.
 */
public class HomeShopOneActivity extends BaseActivity implements AddressListConstract.AddressListView, View.OnClickListener {
    private Toolbar myDjToolbar1;
    private TextView tvHomeDjTitle1;
    private TextView tvAddLocation;
    private TextView tvType;
    private TextView tvTypeDj;
    private EditText etInMj1;
    private RTextView btDjGoYytime;
    private List<AddressListBean.DataBean> list;
    /**
     * Notice shown when the address's city is not open for service; it is bound only in initView2.
     */
    private TextView openStatusDj;
    /**
     * 提价型
     */
    private Toolbar myDjToolbar2;
    /**
     * The views from here to bt belong to the location layout and stay null until initView2 runs.
     */
    private RecyclerView djGvLocation;
    private TextView tvHomeServiceDjTitle2;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView locationAddress;
    private TextView myXqLocation;
    /**
     * Quantity field of the location layout, read as an integer when booking in any mode except
     * flag 2.
     */
    private EditText etInMj2;
    /**
     * Booking button of the location layout; QueryCitySuccess enables it or dims it.
     */
    private RTextView bt;
    /**
     * Assigned through setPresenter in onCreate, before any request that reports back through it.
     */
    private AddressListConstract.AddressListPresenter mPresenter;
    /**
     * Address used when homeId is null; it is set from the presenter's list or from result code
     * 22.
     */
    private AddressListBean.DataBean addressList;
    /**
     * Tip markup built once in onCreate and loaded into the WebView each time initView2 runs.
     */
    private String html;
    private WebView textViewHtml;
    private String title;
    private String homeId;
    /**
     * With value 2 the quantity field and tip are hidden and a quantity of 1 is booked.
     */
    private int flag;
    /**
     * Service item from the "list" extra; onCreate and both initView methods read its first SKU,
     * so it must be present with at least one SKU.
     */
    private ItemsInfoBean.DataBean data;
    /**
     * A nonzero value selects the address-details path and the "Myaddress" extra.
     */
    private int addressId;
    /**
     * Filled asynchronously by getHomeDetails; updateHome sends nothing while it is still null.
     */
    private HomeDetailsBeans.DataBean homeData;
    private String roomId;
    private int couponId;//优惠卷id
    /**
     * Forwarded together with couponId only on the paths that pass through the minimum-amount
     * dialog.
     */
    private int couponUserId;
    //绑定机器id
    private String deviceId, model, deviceCategoryId, deviceBrandName, deviceBrandId, homeDeviceId;
    /**
     * Position of the selected SKU, starting at 0; only the location layout's grid changes it.
     */
    private int index = 0;
    /**
     * Address used when homeId is set and addressId is 0; it is the first entry of the home
     * address list, or the one returned with result code 23.
     */
    private  ListAddressBean.DataBean myHomeAddressSelect;
    /**
     * Address row of the location layout that opens address selection.
     */
    private View view;
    /**
     * Address used when addressId is nonzero, filled by getMyAddressDetails.
     */
    private  MyAddressDetailsBean.DataBean myHomdAddress;
    /**
     * Add-address row of the no-address layout.
     */
    private View layout;
    private String shopImg;

    public HomeShopOneActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because every address path below reports back through
        // mPresenter.
        AddressListPresenterIma presenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        setPresenter(presenter);

        Intent intent = getIntent();
        // Missing integer extras default to 0, and later code treats 0 as absent.
        addressId = intent.getIntExtra("addressId", 0);
        couponId = intent.getIntExtra("couponId", 0);
        couponUserId = intent.getIntExtra("couponUserId", 0);
        roomId = intent.getStringExtra("roomId");
        data = (ItemsInfoBean.DataBean) intent.getSerializableExtra("list");
        flag = intent.getIntExtra("flag", 0);
        homeId = intent.getStringExtra("homeId");
        title = intent.getStringExtra("title");

        // The tip is built from the SKU unit and the first SKU's start count. With start count 30,
        // the orange line shows 30 followed by the unit. It runs before any layout exists, so data
        // and its first SKU must already be valid.
        html = " <br/>\n" +
                "        <p>\n" +
                "        <span style=\"font-size:14px;color:rgba(51,51,51,0.4);\">温馨提示:</span>\n" +
                "        </p>\n" +
                "        <p>\n" +
                "        <span style=\"font-size:13px;color:#333333;\">1、选择服务项按" + data.getSkuUnit() + "计价，输入你的服务" + data.getSkuUnit() + "数即可</span>" +
                "<span style=\"font-size:13px;color:#F1812C;\">" +
                "<br/>(最低" + data.getSkuLists().get(0).getStartNums() + data.getSkuUnit() + "起买);</span>\n" +
                "        </p>\n" +
                "        <p>\n" +
                "        <span style=\"font-size:13px;color:#333333;\">2、服务人员上门服务超过的" + data.getSkuUnit() + "数会算在附加费用中<br/>单独结算。</span>\n" +
                "        </p>";
        deviceId = intent.getStringExtra("deviceId");
        model = intent.getStringExtra("model");
        deviceCategoryId = intent.getStringExtra("deviceCategoryId");
        deviceBrandName = intent.getStringExtra("deviceBrandName");
        deviceBrandId = intent.getStringExtra("deviceBrandId");
        homeDeviceId = intent.getStringExtra("homeDeviceId");
        //默认是口罩机
        setContentView(R.layout.activity_home_dj);
        initView();

        //口罩机服务
        if (flag == 2) {
            if (etInMj1 !=null){
                etInMj1.setVisibility(View.GONE);
            }else if (etInMj2 != null){
                etInMj2.setVisibility(View.GONE);
            }
        }

        // A non-empty stored token counts as signed in; otherwise the login screen opens and no
        // address is loaded.
        if (!SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "").isEmpty()) {
            //首页进来home为null
            if (homeId == null) {
                // The result arrives in AddressListSuccess or AddressListFail.
                mPresenter.AddressListData();
            } else {
                // Runs alongside the address requests below; its result is only needed later by
                // updateHome.
                getHomeDetails();//获取位置名返回的地址面积
                if (addressId != 0) {//我的表带服务地址进入
                    // This path switches to the location layout at once, without waiting for the
                    // address request, and fills the rows when the details arrive.
                    setContentView(R.layout.home_dj_location);
                    initView2();

                    // When the stored unit flag is "1", the stored area replaces the start count
                    // that initView2 prefilled. Any other value keeps the start count.
                    String quotePriceUnit = SharePreferenceUtils.getFromGlobalSp(this, "quotePriceUnit", "");
                    if (quotePriceUnit != null && quotePriceUnit.equals("1")) {
                        String area = SharePreferenceUtils.getFromGlobalSp(this, "area", "");
                        if (area != null) {
                            etInMj2.setText(area);
                        }
                    }
                    getMyAddressDetails(addressId + "");//获取地址详情
                    // initView2's setOnClickListener makes the row clickable again. Disabling it
                    // afterwards blocks address reselection from the row on this path.
                    if(view != null){
                        view.setClickable(false);//选择地址
                    }

                } else {
                    getMyHomeAddressList();//获取所有地址判断地址跳哪个页面
                }
            }
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 6);
            Logger.i("zhu %s", "123");
        }
    }


    /**
     * 我的地址表地址列表
     */
    public void getMyAddressDetails(String id) {
        // With a status 200 response that has data, the rows are filled from the address. Its city
        // is then sent to QueryCity, which decides whether booking is allowed.
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressDetails(id), new IBaseHttpResultCallBack<MyAddressDetailsBean>() {
            @Override
            public void onSuccess(MyAddressDetailsBean myAddressBean) {
                if (myAddressBean.getStatusCode() == 200 && myAddressBean.getData() != null) {
                    myHomdAddress = myAddressBean.getData();

                    tvXqLocationName.setText(myHomdAddress.getName());
                    tvXqLocationPhone.setText(myHomdAddress.getMobile());
                    locationAddress.setText(myHomdAddress.getAddress());
                    myXqLocation.setText(myHomdAddress.getProvinceName() + myHomdAddress.getCityName() + myHomdAddress.getAreaName());

                    mPresenter.QueryCity(myHomdAddress.getCityId() + "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the booking button dimmed and unclickable, so no order
                // can start from this address.
                bt.setAlpha(0.6f);
                bt.setClickable(false);
            }
        });
    }


    public void getMyHomeAddressList() {
        HttpUtils.obserableNoBaseUtils(DataService.getService().getListAddress(), new IBaseHttpResultCallBack<ListAddressBean>() {
            @Override
            public void onSuccess(ListAddressBean myAddressBean) {
                // A status 200 with at least one entry switches to the location layout. Any other
                // answer, or an error, re-shows the no-address layout.
                if (myAddressBean.getStatusCode() == 200 && myAddressBean.getData().size() > 0) {
                    // The layout switch happens inside the network callback. Views bound earlier
                    // by initView belong to the replaced layout, so initView2 must rebind before
                    // any field is touched.
                    setContentView(R.layout.home_dj_location);
                    initView2();

                    String quotePriceUnit = SharePreferenceUtils.getFromGlobalSp(HomeShopOneActivity.this, "quotePriceUnit", "");
                    if (quotePriceUnit != null && quotePriceUnit.equals("1")) {
                        String area = SharePreferenceUtils.getFromGlobalSp(HomeShopOneActivity.this, "area", "");
                        if (area != null) {
                            etInMj2.setText(area);
                        }
                    }

                    // The first entry in the list is taken as the service address.
                    myHomeAddressSelect = myAddressBean.getData().get(0);
                    tvXqLocationName.setText(myHomeAddressSelect.getName());
                    tvXqLocationPhone.setText(myHomeAddressSelect.getMobile());
                    locationAddress.setText(myHomeAddressSelect.getAddress());
                    myXqLocation.setText(myHomeAddressSelect.getProvinceName() + myHomeAddressSelect.getCityName() + myHomeAddressSelect.getAreaName());

                    mPresenter.QueryCity(myAddressBean.getData().get(0).getCityId() + "");

                } else {
                    setContentView(R.layout.activity_home_dj);
                    initView();
                }

            }

            @Override
            public void onError(Throwable e) {
                // initView runs again after this setContentView because the earlier bindings point
                // at the replaced view tree.
                setContentView(R.layout.activity_home_dj);
                initView();
            }
        });
    }


    /**
     * Links the chosen home-list address to the home by sending the home id, receiver data and
     * address id as JSON. Both outcomes are ignored, so the order flow never waits on it.
     */
    public void syncAddress(String homeId, String receiverMobile, String receiverName, int userAddressId) {
        String json;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("homeId", homeId);
            jsonObject.put("receiverMobile", receiverMobile);
            jsonObject.put("receiverName", receiverName);
            jsonObject.put("userAddressId", userAddressId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(DataService.getService().syncAddressMyHome(body), new IBaseHttpResultCallBack<SyncAddressBean>() {
            @Override
            public void onSuccess(SyncAddressBean myAddressBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    public void getHomeDetails() {

        // homeData is kept only on status 200. A failure or other status leaves it null, and
        // updateHome then sends nothing.
        HttpUtils.obserableNoBaseUtils(DataService.getService().getHomeDetails(homeId), new IBaseHttpResultCallBack<HomeDetailsBeans>() {
            @Override
            public void onSuccess(HomeDetailsBeans homeDetailsBeans) {
                if (homeDetailsBeans.getStatusCode() == 200) {
                    homeData = homeDetailsBeans.getData();

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Sends the home's current address, type and name from homeData with the new floor area as a
     * string; for example, typed "85" goes out as floorage "85". Nothing is acted on from the
     * reply.
     */
    public void updateHome(String mjNum) {
        Logger.e("zhu %s", mjNum + "======");
        if (homeData != null) {
            String json = null;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("address", homeData.getAddress());
                jsonObject.put("floorage", mjNum);
                jsonObject.put("myHomeId", homeId);
                jsonObject.put("type", homeData.getType());
                jsonObject.put("userDefinedName", homeData.getUserDefinedName());

                json = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(DataService.getService().updateHoom(body), new IBaseHttpResultCallBack<AACommonBean>() {
                @Override
                public void onSuccess(AACommonBean aaCommonBean) {
                    aaCommonBean.getStatusCode();
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }

    }


    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> dataBeans) {
        // An empty or null list falls back to the no-address layout. Otherwise the first address
        // is taken, shown only when there is no homeId, and its city is checked in every case.
        if (dataBeans != null && dataBeans.size() != 0) {
            setContentView(R.layout.home_dj_location);
            initView2();
            // Assigned even when homeId is set; that path reads its address from the other two
            // fields.
            addressList = dataBeans.get(0);
            if (homeId == null) {
                tvXqLocationName.setText(addressList.getName());
                tvXqLocationPhone.setText(addressList.getMobile());
                locationAddress.setText(addressList.getAddress());
                myXqLocation.setText(addressList.getProvinceName() + addressList.getCityName() + addressList.getAreaName());
            }
            mPresenter.QueryCity(addressList.getCityId() + "");
        } else {
            setContentView(R.layout.activity_home_dj);
            initView();
        }
    }

    @Override
    public void AddressListFail(String msg) {

    }

    /**
     * 判断是否小于起步价
     */
    public void isSmallsingFeiAddress(int flag) {
        // Either branch's answer comes back in SmallSingFeiSuccess. The two arrays are parallel,
        // holding one quantity and one SKU id.
        if (flag == 2) {
            int nums[] = new int[]{1};
            int[] skuIds = new int[]{data.getSkuLists().get(index).getId()};
            mPresenter.SmallSingFei(data.getCateId(), nums, skuIds);

        } else if (etInMj2.getText().toString().isEmpty()) {
            // An empty quantity field gets inputNum's answer.
            inputNum();
        } else {
            // The quantity field must hold a plain integer; non-numeric text, or a value beyond
            // int range, throws NumberFormatException from Integer.valueOf.
            int nums[] = new int[]{Integer.valueOf(etInMj2.getText().toString())};
            int[] skuIds = new int[]{data.getSkuLists().get(index).getId()};
            mPresenter.SmallSingFei(data.getCateId(), nums, skuIds);
        }

    }

    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean dataBean) {
        //开通
        if (dataBean != null) {
            // A nonzero open status enables booking. This listener replaces the activity's own
            // handler for the button, so the fast-click guard in onClick no longer runs for it.
            if (dataBean.getOpenStatus() != 0) {
                openStatusDj.setVisibility(View.GONE);
                bt.setClickable(true);
                bt.setAlpha(1);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city id saved in preferences is compared with the city of the
                        // current service address. On a mismatch, a dialog warns that the price
                        // may differ and offers to continue or to reselect the address.
                        String cityId = SharePreferenceUtils.getFromGlobalSp(HomeShopOneActivity.this, "cityId", "");

                        // The address compared is chosen by the same homeId and addressId rules
                        // that putAddress uses when building the order.
                        if (homeId != null) {
                            if (addressId != 0) {
                                if (!cityId.equals(myHomdAddress.getCityId() + "")) {
                                    new AlertDialog.Builder(HomeShopOneActivity.this)
                                            .setMessage("当前定位城市与服务地址不符，会造成金额的差异，是否重选？")
                                            .setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    isSmallsingFeiAddress(flag);//计算大小
                                                }
                                            })
                                            .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Reselecting starts SelectAddressActivity; its
                                                    // answer comes back through onActivityResult, which
                                                    // refreshes the rows and rechecks the city.
                                                    Intent intent1 = new Intent(HomeShopOneActivity.this, SelectAddressActivity.class);
                                                    intent1.putExtra("homeId", homeId);
                                                    startActivityForResult(intent1, 0);
                                                }
                                            }).show();

                                } else {
                                    isSmallsingFeiAddress(flag);//计算大小
                                }

                            } else {
                                if (!cityId.equals(myHomeAddressSelect.getCityId() + "")) {
                                    new AlertDialog.Builder(HomeShopOneActivity.this)
                                            .setMessage("当前定位城市与服务地址不符，会造成金额的差异，是否重选？")
                                            .setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    isSmallsingFeiAddress(flag);//计算大小
                                                }
                                            })
                                            .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent1 = new Intent(HomeShopOneActivity.this, SelectAddressActivity.class);
                                                    intent1.putExtra("homeId", homeId);
                                                    startActivityForResult(intent1, 0);
                                                }
                                            }).show();

                                } else {
                                    isSmallsingFeiAddress(flag);//计算大小
                                }

                            }


                        } else {
                            if (!cityId.equals(addressList.getCityId() + "")) {
                                new AlertDialog.Builder(HomeShopOneActivity.this)
                                        .setMessage("当前定位城市与服务地址不符，会造成金额的差异，是否重选？")
                                        .setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                isSmallsingFeiAddress(flag);//计算大小
                                            }
                                        })
                                        .setPositiveButton("重选", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent1 = new Intent(HomeShopOneActivity.this, SelectAddressActivity.class);
                                                intent1.putExtra("homeId", homeId);
                                                startActivityForResult(intent1, 0);
                                            }
                                        }).show();

                            } else {
                                isSmallsingFeiAddress(flag);//计算大小
                            }
                        }
                    }
                });//去预约

            } else {
                // A zero open status shows the notice and disables the button. A null result
                // leaves the button as it was.
                openStatusDj.setVisibility(View.VISIBLE);
                bt.setAlpha(0.6f);
                bt.setClickable(false);
            }
        }
    }

    @Override
    public void QueryCityFail(String msg) {

    }

    /**
     * Attaches the address under a key that depends on the path: "Myaddress" with "addressId",
     * "MyHomeaddress", or "address" when there is no homeId. The receiving screen must read the
     * key for its path.
     */
    public void putAddress(Intent intent) {
        if (homeId != null) {
            // Preparing an order intent in area mode also sends the typed value as the home's floor
            // area (with flag 2 the field holds the start count, so the home is left unchanged), and
            // for an address from the home list also syncs it to the home; both requests run in the
            // background and their results are ignored.
            if (flag != 2) {
                updateHome(etInMj2.getText().toString());
            }
            intent.putExtra("homeId", homeId);
            //我的表带
            if (addressId != 0) {
                intent.putExtra("Myaddress", myHomdAddress);
                intent.putExtra("addressId", addressId);
            } else {
                intent.putExtra("MyHomeaddress", myHomeAddressSelect);
                syncAddress(homeId, myHomeAddressSelect.getMobile(), myHomeAddressSelect.getName(), myHomeAddressSelect.getId());
            }

        } else {
            intent.putExtra("address", addressList);
        }
    }

    /**
     * 填写数量的选择
     */
    public void inputNum() {
        // Example: with a start count of 10, typing 8 shows the "at least 10" toast, while 12
        // sends a single-SKU list with quantity 12.
        if (!etInMj2.getText().toString().isEmpty()) {
            // The minimum is the selected SKU's start count.
            if (Integer.valueOf(etInMj2.getText().toString()) >= data.getSkuLists().get(index).getStartNums()) {
                // This route puts no totalPay or coupon extras; those are added only in the
                // minimum-amount dialog.
                Intent intent = new Intent(HomeShopOneActivity.this, ServiceTimeActivity.class);
                List<ItemsInfoBean.DataBean.SkuListsBean> list = new ArrayList<>();
                int skuId = data.getSkuLists().get(index).getId();
                int num = Integer.valueOf(etInMj2.getText().toString());
                list.add(new ItemsInfoBean.DataBean.SkuListsBean(skuId, data.getSkuLists().get(index).getSkuName(),
                        data.getSkuLists().get(index).getSkuPrice(), data.getSkuUnit(), num, data.getSkuLists().get(index).getImages()));

                intent.putExtra("skuList", (Serializable) list);
                intent.putExtra("index", index);
                putAddress(intent);
                intent.putExtra("roomId", roomId);
                intent.putExtra("productId", data.getId());
                intent.putExtra("cateId", data.getCateId());//商品设备id
                intent.putExtra("shopDetails", data);

                //设备类型
                putFaclity(intent);
                startActivity(intent);
            } else {
                ToastUtils.show("至少" + data.getSkuLists().get(index).getStartNums() + data.getSkuUnit() + "起");
            }

        } else {
            // An empty field ends with a toast and no navigation.
            ToastUtils.show("请选择服务类型");
        }

    }

    /**
     * Reached when the minimum-amount check passes. Flag 2 books the selected SKU with quantity 1
     * and also sends the picture URL; every other mode goes through inputNum's start-count check.
     */
    public void getServiceTime() {
        if (flag == 2) {
            Intent intent = new Intent(HomeShopOneActivity.this, ServiceTimeActivity.class);
            List<ItemsInfoBean.DataBean.SkuListsBean> list = new ArrayList<>();
            int skuId = data.getSkuLists().get(index).getId();
            list.add(new ItemsInfoBean.DataBean.SkuListsBean(skuId, data.getSkuLists().get(index).getSkuName(),
                    data.getSkuLists().get(index).getSkuPrice(), data.getSkuUnit(), 1, data.getSkuLists().get(index).getImages()));

            intent.putExtra("skuList", (Serializable) list);
            intent.putExtra("index", index);
            intent.putExtra("roomId", roomId);
            putAddress(intent);
            intent.putExtra("productId", data.getId());
            intent.putExtra("imgUrl", data.getPicture());
            intent.putExtra("cateId", data.getCateId());//商品设备id
            intent.putExtra("shopDetails", data);
            ///设备类型
            putFaclity(intent);
            startActivity(intent);
        } else {
            inputNum();
        }
    }

    /**
     * 传服务机型的名字参数
     */
    public void putFaclity(Intent intent) {
        // Extras that were missing on entry are forwarded as null.
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceCategoryId", deviceCategoryId);
        intent.putExtra("model", model);
        intent.putExtra("deviceBrandName", deviceBrandName);
        intent.putExtra("deviceBrandId", deviceBrandId);
        intent.putExtra("homeDeviceId", homeDeviceId);

    }

    @Override
    public void SmallSingFeiSuccess(SmallSingleFeiBeans dataBean) {
        // A true status means the order is below the minimum amount, and the dialog shows the
        // total it will be charged at. False continues without the raised total. Any status other
        // than 200 does nothing.
        if (dataBean.getStatusCode() == 200) {
            boolean status = dataBean.getData().getStatus();
            if (status) {
                new AlertDialog.Builder(this)
                        .setMessage("您提交的订单不满足最小下单金额，继续下单将按照" + dataBean.getData().getTotalPay() + "元进行下单")
                        .setPositiveButton("继续下单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (flag == 2) {
                                    List<ItemsInfoBean.DataBean.SkuListsBean> list = new ArrayList<>();
                                    if (data.getSkuLists() != null && data.getSkuLists().size() > 0) {
                                        // With flag 2 the selected SKU is passed with quantity 1.
                                        list.add(new ItemsInfoBean.DataBean.SkuListsBean(data.getSkuLists().get(index).getId(), data.getSkuLists().get(index).getSkuName(),
                                                data.getSkuLists().get(index).getSkuPrice(), data.getSkuUnit(), 1, data.getSkuLists().get(index).getImages()));
                                    }

                                    if (list.size() > 0) {
                                        Intent intent = new Intent(HomeShopOneActivity.this, ServiceTimeActivity.class);
                                        intent.putExtra("productId", data.getId());
                                        // totalPay carries the raised amount from the check, so
                                        // the next screen bills that value.
                                        intent.putExtra("totalPay", dataBean.getData().getTotalPay());
                                        intent.putExtra("cateId", data.getCateId());//商品设备id
                                        intent.putExtra("imgUrl", data.getPicture());
                                        putAddress(intent);
                                        intent.putExtra("roomId", roomId);
                                        intent.putExtra("roomId", roomId);
                                        intent.putExtra("skuList", (Serializable) list);
                                        intent.putExtra("couponId", couponId);
                                        intent.putExtra("couponUserId", couponUserId);
                                        intent.putExtra("shopDetails", data);
                                        //设备类型
                                        putFaclity(intent);
                                        Logger.i("zhu %s", couponUserId + "++");
                                        startActivity(intent);
                                    } else {
                                        ToastUtils.show("选择商品");
                                    }
                                } else {
                                    List<ItemsInfoBean.DataBean.SkuListsBean> list = new ArrayList<>();
                                    int skuIds = data.getSkuLists().get(index).getId();
                                    // The quantity is read again from the field when the dialog
                                    // button is pressed, not taken from the value sent to the
                                    // check.
                                    int nums = Integer.valueOf(etInMj2.getText().toString());
                                    list.add(new ItemsInfoBean.DataBean.SkuListsBean(skuIds, data.getSkuLists().get(index).getSkuName(),
                                            data.getSkuLists().get(index).getSkuPrice(), data.getSkuUnit(), nums, data.getSkuLists().get(index).getImages()));
                                    if (list.size() > 0) {
                                        Intent intent = new Intent(HomeShopOneActivity.this, ServiceTimeActivity.class);
                                        intent.putExtra("roomId", roomId);
                                        intent.putExtra("productId", data.getId());
                                        intent.putExtra("totalPay", dataBean.getData().getTotalPay());
                                        intent.putExtra("cateId", data.getCateId());//商品设备id

                                        putAddress(intent);
                                        intent.putExtra("skuList", (Serializable) list);
                                        intent.putExtra("couponId", couponId);
                                        intent.putExtra("couponUserId", couponUserId);
                                        intent.putExtra("shopDetails", data);
                                        //设备类型
                                       putFaclity(intent);

                                        startActivity(intent);
                                    } else {
                                        ToastUtils.show("选择商品");
                                    }

                                }

                            }
                        })
                        .setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                            // Dismissing leaves the screen unchanged, and the user can edit and
                            // book again.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            } else {
                //不用起步价结算
                getServiceTime();

            }
        }


    }

    @Override
    public void SmallSingFeiFail(String msg) {
    }

    /**
     * Binds the no-address layout. The SKU grid and booking button here only ask the user to add
     * an address, and the add-address row opens the add-location or login screen.
     */
    private void initView() {
        layout = findViewById(R.id.layout_add_location);
        myDjToolbar1 = findViewById(R.id.my_dj_toolbar1);
        tvHomeDjTitle1 = findViewById(R.id.tv_home_dj_title1);
        tvHomeDjTitle1.setText(title);
        tvAddLocation = findViewById(R.id.tv_add_location);
        tvType = findViewById(R.id.tv_type);
        tvTypeDj = findViewById(R.id.tv_type_dj);

        etInMj1 = findViewById(R.id.et_in_mj1);
        btDjGoYytime = findViewById(R.id.bt_dj_go_yytime);
        myDjToolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Prefilled with the first SKU's start count.
        etInMj1.setText(data.getSkuLists().get(0).getStartNums() + "");
        //口罩机服务
        if (flag == 2) {
            etInMj1.setVisibility(View.GONE);
        }
        RecyclerView djGv = findViewById(R.id.home_gv_dj);
        DjGvAdapter djGvAdapter = new DjGvAdapter(data.getSkuLists(), this);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        djGv.setLayoutManager(gridLayoutManager);
        djGv.setAdapter(djGvAdapter);
        djGvAdapter.setmOnClick(new DjGvAdapter.onClick() {
            @Override
            public void onClickListener(int position) {
                ToastUtils.show("请添加地址");
            }
        });

        btDjGoYytime.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    /**
     * 提价型
     */
    private void initView2() {
        // The address row is found first because locationAddress is looked up inside it.
        view = findViewById(R.id.layout_1);
        myDjToolbar2 = findViewById(R.id.my_dj_toolbar2);
        djGvLocation = findViewById(R.id.home_gv_dj_location);

        locationAddress = view.findViewById(R.id.address);
        tvHomeServiceDjTitle2 = findViewById(R.id.tv_home_service_dj_title2);
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        myXqLocation = findViewById(R.id.my_xq_location);
        etInMj2 = findViewById(R.id.et_in_mj2);
        bt = findViewById(R.id.bt_yy_time);
        openStatusDj = findViewById(R.id.tv_openstates_dj);


        tvHomeServiceDjTitle2.setText(title);
        myDjToolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This listener stays on the button until QueryCitySuccess replaces it.
        bt.setOnClickListener(this);
        view.setOnClickListener(this);


        textViewHtml = findViewById(R.id.html_text);

        //口罩机时
        if (flag == 2) {
            etInMj2.setVisibility(View.GONE);
            textViewHtml.setVisibility(View.GONE);
        }

        if (html != null) {
            // A null base URL means the markup is shown without an origin for relative links.
            textViewHtml.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        }

        if (data.getSkuLists() != null) {
            String quotePriceUnit = SharePreferenceUtils.getFromGlobalSp(HomeShopOneActivity.this, "quotePriceUnit", "");
            // An unset flag reads as "" and so also prefills the first SKU's start count.
            if (quotePriceUnit != null && !quotePriceUnit.equals("1")) {
                etInMj2.setText(data.getSkuLists().get(0).getStartNums() + "");
            }

            DjGvAdapter djGvAdapter = new DjGvAdapter(data.getSkuLists(), this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            djGvLocation.setLayoutManager(gridLayoutManager);
            djGvLocation.setAdapter(djGvAdapter);

            djGvAdapter.setmOnClick(new DjGvAdapter.onClick() {
                @Override
                public void onClickListener(int position) {
                    // Selecting a SKU resets the quantity to that SKU's start count. For example,
                    // tapping position 1 with start count 5 sets index to 1 and the field to "5",
                    // then highlights that cell.
                    index = position;
                    etInMj2.setText(data.getSkuLists().get(position).getStartNums() + "");
                    djGvAdapter.setThisPosition(position);
                    djGvAdapter.notifyDataSetChanged();
                }
            });

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_location:
                // Clicks arriving within the shared delay of the last accepted click are dropped.
                // The timestamp lives in AppConstact, so it is shared with every screen that uses
                // it.
                if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
                    return;
                } else {
                    AppConstact.lastClickTime = System.currentTimeMillis();

                    // This row checks for a token longer than one character, while the other
                    // checks here only test for a non-empty token.
                    if (SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "").length() > 1) {
                        startActivityForResult(new Intent(HomeShopOneActivity.this, AddLocationActivity.class), 11);
                    } else {
                        startActivityForResult(new Intent(HomeShopOneActivity.this, LoginActivity.class), 123);
                    }
                }


                break;

            case R.id.bt_dj_go_yytime:
                if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
                } else {

                    AppConstact.lastClickTime = System.currentTimeMillis();
                    // Booking from the no-address layout only asks the user to add an address.
                    ToastUtils.show("请添加地址");
                }
                break;
            case R.id.bt_yy_time:
                Logger.i("zhu %s", index + "-----");
                if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) {
                    return;
                } else {
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    isSmallsingFeiAddress(flag);//计算大小
                }
                break;
            case R.id.layout_1://选择地址
                // Opens address selection tied to the home; its answer returns through
                // onActivityResult.
                if (!SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "").isEmpty()) {
                    Intent intent1 = new Intent(this, SelectAddressActivity.class);
                    intent1.putExtra("homeId", homeId);
                    startActivityForResult(intent1, 0);
                } else {
                    ToastUtils.show("请先登录");
                }
                break;

            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch uses only the result code; the request code is not checked. Codes 22 and 23
        // read the returned intent.
        switch (resultCode) {
            case 22://所有地址传过来的
                // Refreshes the address used when there is no homeId and rechecks its city.
                addressList = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvXqLocationName.setText(addressList.getName());
                tvXqLocationPhone.setText(addressList.getMobile());
                locationAddress.setText(addressList.getAddress());
                myXqLocation.setText(addressList.getProvinceName() + addressList.getCityName() + addressList.getAreaName());

                mPresenter.QueryCity(addressList.getCityId() + "");
                break;
            case 222:
                // Reloads the address list, and AddressListSuccess then rebuilds the layout.
                mPresenter.AddressListData();
                break;
            case 23:
                //新地址表只有添加地址后回调
                ListAddressBean.DataBean addressBean = (ListAddressBean.DataBean) data.getSerializableExtra("address");
                // Assigned before the null check, so a missing extra clears the home-list address.
                myHomeAddressSelect = addressBean;
                if (addressBean != null) {
                    tvXqLocationName.setText(addressBean.getName());
                    tvXqLocationPhone.setText(addressBean.getMobile());
                    locationAddress.setText(addressBean.getAddress());
                    myXqLocation.setText(addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getAreaName());
                    mPresenter.QueryCity(addressBean.getCityId() + "");
                }

                break;
            case 33:
                mPresenter.AddressListData();
                break;
            default:
                break;

        }
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        // Called from onCreate with the presenter built there.
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        // The activity itself is the context handed to the presenter.
        return this;
    }
}
