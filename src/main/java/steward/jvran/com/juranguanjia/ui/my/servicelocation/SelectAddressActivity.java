/*
 * Lists the user's saved addresses and returns the one that is tapped. The list is requested on
 * creation. It is requested again whenever AddLocationActivity reports a successful add with
 * result code 33. Each successful load replaces the RecyclerView's adapter. Tapping a row puts
 * that entry under the address extra and finishes with result code 22.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.remote.AddressListRepository;

public class SelectAddressActivity extends BaseActivity implements AddressListConstract.AddressListView {
    private Toolbar selectLocationToolbar;
    private RecyclerView selectLocationRv;
    private Button addNewLocation2;
    private AddressListConstract.AddressListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // The address-list repository singleton serves as the model for the list presenter.
        mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        setPresenter(mPresenter);
        mPresenter.AddressListData();
        initView();

    }

    private void initView() {
        selectLocationToolbar = findViewById(R.id.select_location_toolbar);
        selectLocationRv = (RecyclerView) findViewById(R.id.select_location_rv);
        addNewLocation2 = findViewById(R.id.add_new_location2);
        selectLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addNewLocation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectAddressActivity.this, AddLocationActivity.class);
                // Request code 123 pairs with AddLocationActivity's result code 33 in
                // onActivityResult.
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 33) {
            // Reloads the whole list so the new address appears. Any other result code, such as
            // from a back press, leaves the list unchanged.
            mPresenter.AddressListData();

        }
    }


    @Override
    public void AddressListFail(String message) {
    }

    @Override
    public void AddressListSuccess(final List<AddressListBean.DataBean> dataBeans) {
        // A new adapter and layout manager are set on every load, replacing the previous rows.
        AddressListRvAdapter addressListRvAdapter = new AddressListRvAdapter(dataBeans, this);
        selectLocationRv.setLayoutManager(new LinearLayoutManager(this));
        selectLocationRv.setAdapter(addressListRvAdapter);
        addressListRvAdapter.setOnClickList(new AddressListRvAdapter.onClick() {
            @Override
            public void mOnClickListener(int position) {
                Intent data = getIntent();
                // The entry must be Serializable for this cast to succeed. It is added to the
                // launching intent, which is returned with code 22.
                data.putExtra("address", (Serializable) dataBeans.get(position));
                setResult(22, data);
                finish();

            }
        });
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        // Only stores the presenter; the view was already handed to it through its constructor.
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
