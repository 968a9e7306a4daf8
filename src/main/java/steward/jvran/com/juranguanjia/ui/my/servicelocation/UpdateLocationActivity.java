/*
 * Edits or deletes one saved address, passed in under the addresslist extra, and the form starts
 * from that entry. Tapping the area row opens SeachListActivity with request code 3, and its
 * result updates the area label, the street field and the area code. Save sends the edited fields
 * with the entry's id through the update presenter, and delete sends only the id. Each success
 * shows a toast, returns result code 123 with the launching intent and closes the screen. Each
 * failure only shows the message in a toast.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.annotation.SuppressLint;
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

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.remote.AddressUpdateRepository;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class UpdateLocationActivity extends BaseActivity implements View.OnClickListener, AddressUpdateConstract.AddressUpdateView {
    private LinearLayout tvLayout;
        private TextView etStreet;
    private EditText etLocationName;
    private EditText etLocationPhone;
    private EditText etMylocation;
    private Toolbar myUpdateLocationToolbar;
    private Button btDeleteLocation;
    private Button btSaveLocation;
    private AddressUpdateConstract.AddressUpdatePresenter mPresenter;
    /**
     * The launching intent, returned unchanged as the result data on success.
     */
    private Intent intent2;
    private String city;
    /**
     * Area id sent on save. It starts as the entry's area id and is replaced only by a search
     * result.
     */
    private int adCode;
    /**
     * The entry being edited; its id selects the record for both delete and update. It must be
     * present in the launching intent, since onCreate reads its area id at once.
     */
    private AddressListBean.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        intent2 = getIntent();
        bean = (AddressListBean.DataBean) intent2.getSerializableExtra("addresslist");
        adCode = bean.getAreaId();
        Logger.i("asdads %s", bean.getId() + "aaa");
        mPresenter = new AddressUpdatePresenterIma(new AddressUpdateRepository(this), this);
        // initView must run after bean is read, since it fills the form from it. It must also run
        // before the toolbar listener below, which uses the toolbar that initView looks up.
        setPresenter(mPresenter);
        initView();

        myUpdateLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateLocationActivity.this.finish();
            }
        });



    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        tvLayout = findViewById(R.id.linearLayout4);
        myUpdateLocationToolbar = findViewById(R.id.my_update_location_toolbar);
        etLocationName = findViewById(R.id.et_location_name);
        etLocationPhone = findViewById(R.id.et_location_phone);
        etStreet = findViewById(R.id.et_street);
        etMylocation = findViewById(R.id.et_mylocation);
        btDeleteLocation = (Button) findViewById(R.id.bt_delete_location );
        btSaveLocation = findViewById(R.id.bt_save_location);
        btDeleteLocation.setOnClickListener(this);
        btSaveLocation.setOnClickListener(this);
        etLocationName.setText(bean.getName());
        etLocationPhone.setText(bean.getMobile());
        // Shows the street address only; province, city and area come from the area code. A
        // save sends this text back as the address.
        etMylocation.setText(bean.getAddress());
        // The area label starts with the entry's city name, and a search result replaces it.
        etStreet.setText(bean.getCityName());
        tvLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayout4:
                // Request code 3 is matched in onActivityResult. No city extra is sent, so the
                // search is scoped by whatever city is picked there.
                startActivityForResult(new Intent(this,SeachListActivity.class),3);

                break;
            case R.id.bt_delete_location :
                SharePreferenceUtils.getFromGlobalSp(this, "token", "");
                // Deletion needs only the entry id; the outcome arrives in deleteAddressSuccess or
                // deleteAddressFail.
                mPresenter.deleteAddress(bean.getId());

                break;
            case R.id.bt_save_location :
                String myLocation = etMylocation.getText().toString();
                String locationPhone = etLocationPhone.getText().toString()+"";
                String locationName = etLocationName.getText().toString();
                // Sends the form with the default flag false and an empty remark. adCode comes
                // from the entry or from the latest search result.
                mPresenter.updateAddress(myLocation,false,locationPhone,locationName,"",adCode,bean.getId());
                break;


        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search reply with result code 2 is applied; the search screen puts all three
        // extras into that reply together.
        if (requestCode == 3 && resultCode == 2) {
            if (data != null) {
                city =  data.getStringExtra("city");
            }
            if (data != null) {
                // the search screen returns the area code as a string
                String code = data.getStringExtra("adCode");
                // Up to nine digits always fit in an int, so parsing cannot overflow. For example,
                // "110105" becomes 110105, while null, "" or "abc" become 0.
                adCode = code != null && code.matches("\\d{1,9}") ? Integer.parseInt(code) : 0;
            }
            if (data != null) {
                String address = data.getStringExtra("address");
                etMylocation.setText(address);
            }
            // Runs even without data, setting the label to whatever the city field currently
            // holds.
            etStreet.setText(city);
        }
    }

    @Override
    public void deleteAddressFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteAddressSuccess(AddAddress addAddress) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        // Result code 123 tells the caller the stored entry changed; the update success below uses
        // the same code.
        setResult(123,intent2);
        finish();
        Logger.i("haoran %s","删除成功" + addAddress.getData());
    }

    @Override
    public void updateAddressSuccess(AddAddress addAddress) {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        setResult(123,intent2);
        finish();
        Logger.i("haoran %s",addAddress.getData()+"a");
    }

    @Override
    public void updateAddressFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(AddressUpdateConstract.AddressUpdatePresenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public Context getContextObject() {
        return this;
    }
}
