/*
 * Collects a contact name, phone number, service location and room number, then submits them as a
 * new address through the presenter. Tapping the location row opens SearchListActivity for a
 * result with request code 0. A reply with result code 2 fills address, adCode and the
 * coordinates, which submission needs. The submit button checks the fields in order and calls
 * AddressAddData, and the presenter reports back through AddressAddSuccess or AddressAddFail. On a
 * 200 status the screen returns result code 33 with its launch intent and closes.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressAddRepository;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation.SearchListActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class AddLocationActivity extends BaseActivity implements AddressAddConstract.AddressAddView, View.OnClickListener {
    //声明mLocationOption对象
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private LinearLayout addressLocation;
    private Toolbar addLocationToolbar;
    private TextView tvAddress;
    private EditText edXxAddress, addAddressEtPhone, addressAddEtName;
    private RTextView btAddressSuccess;
    private Intent intent;
    private AddressAddConstract.AddressAddPresenter mPresenter;
    private StringBuilder locationSb = new StringBuilder();
    private ImageView imgDefault;
    //是否是默认地址
    boolean isDefault = false;
    //postCode
    private String adCode;
    //address
    private String address;
    //city
    private String city;
    //经度
    private String longitude;
    //纬度
    private String latitude;
    private String countryName;
    private int flag;
    private String featureName;
    private String locality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initView();
        intent = getIntent();
        // The presenter is built with this view and then handed to setPresenter, which attaches
        // the same view again, so both steps leave it pointing at this activity.
        mPresenter = new AddressAddPresenter(AddressAddRepository.getInstance(this), this);
        setPresenter(mPresenter);
    }

    @Override
    public void AddressAddSuccess(AddAddress addAddress) {
        //如果返回码为200 添加成功，否则，弹出异常提示
        if (addAddress.getStatusCode() == 200) {
            // Result code 33 tells the launching screen that an address was added; the intent sent
            // back is the one that started this activity, unchanged here.
            setResult(33, intent);
            finish();
        } else {
            // Any status other than 200 keeps the screen open and shows the server's error text.
            ToastUtils.show(addAddress.getErrorInfo());
        }
    }

    @Override
    public void AddressAddFail(String addressError) {
        ToastUtils.show(addressError);
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    /**
     * 初始化组件
     */
    private void initView() {
        //toolbar
        addLocationToolbar = findViewById(R.id.add_location_toolbar);
        //edittext-----------start
        addressAddEtName = findViewById(R.id.addressAdd_et_name);
        addAddressEtPhone = findViewById(R.id.addAddress_et_phone);
        tvAddress = findViewById(R.id.tv_my_address);
        //返回按钮监听
        addLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edXxAddress = findViewById(R.id.et_xx_address);
        btAddressSuccess = findViewById(R.id.bt_addAddress_success);
        addressLocation = findViewById(R.id.addressAdd_layout_location);
        //button监听
        btAddressSuccess.setOnClickListener(this);
        addressLocation.setOnClickListener(this);
        findViewById(R.id.default_address_tv).setOnClickListener(this);
        imgDefault = findViewById(R.id.default_address);
        imgDefault.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressAdd_layout_location:
                //手动搜索位置
                Intent intent = new Intent(this, SearchListActivity.class);
                intent.putExtra("myCity", city);
                // Request code 0 is matched in onActivityResult, which reads the reply only when
                // the result code is 2.
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_addAddress_success:
                //获取详细地址信息
                String addressDetails = address+edXxAddress.getText().toString();
                //获取门牌号
                String addressRoomNumber = edXxAddress.getText().toString().trim();
                // The phone number is not trimmed, so spaces count toward the 11-character minimum
                // checked below.
                String mobile = addAddressEtPhone.getText().toString();
                // The checks run in this order and stop at the first failure, each showing one
                // toast: name, empty phone, phone shorter than 11 characters (a 10-digit entry
                // such as 1380013800 fails), detail address, then the selected service location.
                String principal = addressAddEtName.getText().toString().trim();
                //地址是否为空？
                //检测电话号码合法型？
                if (principal == null || principal.isEmpty()) {
                    ToastUtils.show("请输入姓名");
                } else if (mobile == null || mobile.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                } else if (mobile.length() < 11) {
                    ToastUtils.show("手机号输入错误");
                } else if (addressDetails == null || addressDetails.isEmpty()) {
                    ToastUtils.show("请输入详细地址");
                } else if (address == null || address.isEmpty()) {
                    ToastUtils.show("请选择服务地址");
                } else {
                    // The remark is sent empty, adCode goes in the postCode slot, and the selected
                    // place name is sent both inside addressDetails and alone as formaddress.
                    mPresenter.AddressAddData(addressDetails, isDefault, mobile, principal, "", adCode, longitude, latitude, address);
                }
                break;
            case R.id.default_address:
            case R.id.default_address_tv:
                // The icon and its label both toggle isDefault, and the icon image follows the
                // flag so the screen shows what will be submitted.
                if (isDefault == false) {
                    isDefault = true;
                    imgDefault.setImageResource(R.mipmap.user_agreement_is);
                } else {
                    isDefault = false;
                    imgDefault.setImageResource(R.mipmap.user_agreement_un);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 定位结果
        if (requestCode == 0) {
            // SearchListActivity sets result code 2 when a suggestion is tapped; any other code,
            // such as a plain back press, leaves the earlier values in place.
            if (resultCode == 2 && data != null) {
                address = data.getStringExtra("address");
                // The chosen place name is also saved to global preferences under myLocation.
                SharePreferenceUtils.saveToGlobalSp(this, "myLocation", data.getStringExtra("address"));
                tvAddress.setText(address);
                edXxAddress.setText(data.getStringExtra(""));
                adCode = data.getStringExtra("adCode");
                // Latitude and longitude arrive as strings, built in SearchListActivity by
                // appending a double to an empty string, and are passed on to the presenter
                // unchanged.
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
            }

        }
    }

    @Override
    public void setPresenter(AddressAddConstract.AddressAddPresenter presenter) {
        this.mPresenter = presenter;
        // attachView stores this activity as the target for the success and failure callbacks.
        mPresenter.attachView(this);
    }
}
