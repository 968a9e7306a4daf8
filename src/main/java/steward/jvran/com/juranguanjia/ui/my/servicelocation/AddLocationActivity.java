/*
 * Collects a contact name, phone and street address for a new service address and submits them
 * through the add-address presenter. The area code comes from the place search screen. Tapping the
 * location row opens SeachListActivity with request code 0, and its result code 2 fills the area
 * label, the detail field and adCode. The save button checks the phone and the required fields
 * before calling the presenter. On success, result code 33 goes back to the caller and the screen
 * closes.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.remote.AddressAddRepository;

public class AddLocationActivity extends BaseActivity implements View.OnClickListener, AddressAddConstract.AddressAddView {
    private StringBuilder locationSb = new StringBuilder();
    private Toolbar addLocationToolbar;
    private Button btAddressSuccess;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private LinearLayout addressLocation;
    private EditText addressAddEtName;
    private EditText addAddressEtPhone;
    /**
     * Area code as text, set only from the search screen's result, so it stays null until a place
     * has been picked.
     */
    private String adCode;
    private Intent intent;
    private TextView tvAddress;
    private AddressAddConstract.AddressAddPresenter mPresenter;
    private EditText edXxAddress;
    private String locality;
    private String city;
    private String countryName;
    private String featureName;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);
        initView();
        intent = getIntent();
        // The repository acts as the model. setPresenter then attaches this view again, so the
        // presenter's view is this activity either way.
        mPresenter = new AddressAddPresenter(AddressAddRepository.getInstance(this), this);
        setPresenter(mPresenter);
    }

    @Override
    public void AddressAddSuccess(AddAddress address) {
        // Result code 33 is what SelectAddressActivity checks before reloading its list; the
        // launching intent is passed back unchanged.
        setResult(33, intent);
        finish();
    }

    private void initView() {
        addLocationToolbar = findViewById(R.id.add_location_toolbar);
        addressAddEtName = findViewById(R.id.addressAdd_et_name);
        addAddressEtPhone = findViewById(R.id.addAddress_et_phone);
        tvAddress = findViewById(R.id.tv_my_address);
        addLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edXxAddress = findViewById(R.id.et_xx_address);
        btAddressSuccess = findViewById(R.id.bt_addAddress_success);
        addressLocation = findViewById(R.id.addressAdd_layout_location);

        btAddressSuccess.setOnClickListener(this);
        addressLocation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressAdd_layout_location:
                // Request code 0 is matched in onActivityResult; the city field goes along under
                // the myCity extra.
                startActivityForResult(new Intent(this,SeachListActivity.class).putExtra("myCity",city),0);
                break;
            case R.id.bt_addAddress_success:

                String address1 = edXxAddress.getText().toString();
                String phone = addAddressEtPhone.getText().toString();
                String addressName = addressAddEtName.getText().toString();
                // Accepts exactly 11 digits: a three-digit mobile prefix (13x, 15x except 154,
                // listed 18x values, 170 to 178, or 147) and then eight digits. For example,
                // 13812345678 matches, while 15412345678 and 1381234567 do not.
                String regex = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";

                if (phone.matches(regex)) {

                    // Any phone reaching here is already 11 digits. The label comparison requires
                    // a place to have been chosen, since the label keeps that literal until
                    // onActivityResult replaces it.
                    if (!address1.isEmpty() && !addressName.isEmpty() && !phone.isEmpty()&&!tvAddress.getText().toString().equals("选择位置")) {

                        // The area code is stored as text and converted to an int only here; the
                        // default flag is sent as false and the remark as empty.
                        mPresenter.AddressAddData(address1, false, phone, addressName, "", Integer.parseInt(adCode));
                    } else {
                        Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's reply is applied (request code 0 with result code 2); any other
        // result code, such as from a back press, leaves the form unchanged.
        if (requestCode == 0 && resultCode == 2) {
            if (data!=null) {
                tvAddress.setText(data.getStringExtra("city"));
                edXxAddress.setText(data.getStringExtra("address"));
                adCode = data.getStringExtra("adCode");
            }
        }
    }

    @Override
    public void setPresenter(AddressAddConstract.AddressAddPresenter mPresenter) {
        this.mPresenter = mPresenter;
        this.mPresenter.attachView(this);
    }

    @Override
    public void AddressAddFail(String message) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
