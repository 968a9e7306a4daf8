/*
 * Lets the user edit or delete one saved service address passed in by the calling screen. onCreate
 * reads the address record from the intent, builds the presenter on AddressUpdateRepository and
 * fills the form. The area row opens a search screen, and its result replaces the area code,
 * address text and coordinates held in fields. Save validates the form and sends the update;
 * delete sends the record's id. On a 200 reply, either action returns result code 123 and closes
 * the screen.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressUpdateRepository;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation.SearchListActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class UpdateLocationActivity extends BaseActivity implements View.OnClickListener,AddressUpdateContract.AddressUpdateView {

private RTextView btDeleteLocation,btSaveLocation;
private EditText etLocationName,etMylocation,etLocationPhone;
private TextView etStreet;
    /**
     * Holds the current state of the default-address toggle; it is seeded from the record and
     * flipped by the check image.
     */
    boolean isDefault;
private LinearLayout tvLayout;
private Toolbar myUpdateLocationToolbar;

private AddressUpdateContract.AddressUpdatePresenter mPresenter;
    /**
     * These fields are filled only by a search result. Longitude and latitude stay null until one
     * arrives, and that decides which coordinates save sends.
     */
    private String city;
    private String myLocation;
    private String adCode;
    private String address;
    private String longitude;
    private String latitude;

private ImageView imgDefault;

    private  Intent intent;
    private  AddressListBean.DataBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        intent = getIntent();
        // The "addresslist" extra must hold the record to edit. It is dereferenced right away, so
        // starting this screen without it fails here.
        bean = (AddressListBean.DataBean) intent.getSerializableExtra("addresslist");
        myLocation = SharePreferenceUtils.getFromGlobalSp(this, "myLocation", "");
        isDefault = bean.isIsDefault();
        bean.getAddress();
        // The numeric area id becomes a string so that the adCode string from a search can replace
        // it.
        adCode = bean.getAreaId()+"";
        mPresenter = new AddressUpdatePresenterIma(new AddressUpdateRepository(this),this);
        setPresenter(mPresenter);

        initView();
        myUpdateLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        tvLayout = findViewById(R.id.linearLayout4);
        myUpdateLocationToolbar = findViewById(R.id.my_update_location_toolbar);
        etLocationName =findViewById(R.id.et_location_name);
        etLocationPhone = findViewById(R.id.et_location_phone);
        etStreet = findViewById(R.id.et_street);
        etMylocation = findViewById(R.id.et_mylocation);
        btDeleteLocation = findViewById(R.id.bt_delete_location);
        btSaveLocation = findViewById(R.id.bt_save_location);

        btDeleteLocation.setOnClickListener(this);
        btSaveLocation.setOnClickListener(this);
        etLocationName.setText(bean.getName());
        etLocationPhone.setText(bean.getMobile());
        etMylocation.setText(bean.getAddress());
        // City and area names are joined with no separator, the same way a search result's city
        // and address are shown later.
        etStreet.setText(bean.getCityName()+bean.getAreaName());
        imgDefault = findViewById(R.id.default_address);
        // Only the selected image is set here; an address that is not the default keeps whatever
        // image the layout gives it.
        if (isDefault==true){
            isDefault= true;
            imgDefault.setImageResource(R.mipmap.user_agreement_is);
        }
        tvLayout.setOnClickListener(this);
        imgDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isDefault ==false){
                    isDefault = true;
                    imgDefault.setImageResource(R.mipmap.user_agreement_is);
                }else {
                    isDefault = false;
                    imgDefault.setImageResource(R.mipmap.user_agreement_un);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_save_location:
                String mylocation = etMylocation.getText().toString().trim();
                String locationPhone =etLocationPhone.getText().toString().trim();
                String locationName = etLocationName.getText().toString().trim();
                // The checks run in this order and stop at the first failure: name, phone, phone
                // length, detailed address.
                if (locationName==null||locationName.isEmpty()){
                    ToastUtils.show("请输入姓名");
                    return;
                }
                if (locationPhone==null||locationPhone.isEmpty()){
                    ToastUtils.show("请输入手机号");
                    return;
                }
                // Only a minimum length is checked. A ten-digit number such as 1381234567 is
                // rejected, while twelve or more characters pass.
                if (locationPhone.length()<11){
                    ToastUtils.show("手机号输入错误");
                    return;
                }
                if (mylocation==null||mylocation.isEmpty()){
                    ToastUtils.show("请输入详细地址");
                    return;
                }
                // Coordinates from a new search win; otherwise the record's stored lng and lat are
                // sent. If neither pair is complete, nothing is sent. The address argument is null
                // unless a search has returned.
                if (longitude != null && latitude != null){

                    // The typed detail goes in as location, and the remark is always empty.
                    mPresenter.updateAddress(mylocation,isDefault,locationPhone,locationName,"",adCode,bean.getId(),longitude,latitude,address);

                }else if (bean.getLng() != null && bean.getLat()!= null){
                    mPresenter.updateAddress(mylocation,isDefault,locationPhone,locationName,"",adCode,bean.getId(),bean.getLng(),bean.getLat(),address);
                }

                break;
            case R.id.bt_delete_location:
                SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
                mPresenter.deleteAddress(bean.getId());
                break;
            case R.id.linearLayout4:
                Intent intent=new Intent(UpdateLocationActivity.this,SearchListActivity.class);
                intent.putExtra("city",bean.getCityName());
                // onActivityResult matches request code 3 together with result code 2.
                startActivityForResult(intent,3);

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, or a missing data intent, leaves the form unchanged.
        if (requestCode == 3 && resultCode == 2 ){
            if (data != null){
                city = data.getStringExtra("city");
                adCode = data.getStringExtra("adCode");
                Logger.e("zhu %s",adCode+"===");
                address = data.getStringExtra("address");
                // The chosen address is also stored globally under "myLocation".
                SharePreferenceUtils.saveToGlobalSp(this, "myLocation", data.getStringExtra("address"));
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                etStreet.setText(city+address);
            }

        }
    }
    @Override
    public void updateAddressSuccess(AddAddress addAddress) {
        if (addAddress.getStatusCode() == 200){
            ToastUtils.show("修改成功");
            // The intent this screen was started with is handed back as the result data.
            setResult(123,intent);
            finish();
        }else {
            ToastUtils.show(addAddress.getErrorInfo());
        }
    }

    @Override
    public void updateAddressFail(String message) {
        // The error message is not shown; the user sees a fixed failure text.
        ToastUtils.show("修改失败");
    }

    @Override
    public void deleteAddressSuccess(AddAddress addAddress) {
        // A non-200 delete response leaves the screen open and shows the server's errorInfo.
        if (addAddress.getStatusCode() == 200){
            ToastUtils.show("删除成功");
            setResult(123,intent);
            finish();
        }else {
            ToastUtils.show(addAddress.getErrorInfo());
        }
        // This line runs in both branches, after finish has been requested.
        Logger.i("zhuying %s","删除成功" +addAddress.getData());
    }

    @Override
    public void deleteAddressFail(String message) {
        ToastUtils.show("删除失败");
    }

    @Override
    public void setPresenter(AddressUpdateContract.AddressUpdatePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }

}
