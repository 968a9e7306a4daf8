/*
 * Shows a service item's SKUs and lets the user book one, with two layouts depending on whether an
 * address is known. onCreate reads the item ("list") and title from the intent and shows the
 * no-address layout. If a token is stored, it asks the presenter for the address list.
 * AddressListSuccess then swaps to the address layout with the first address, or shows the plain
 * layout again. Every booking path builds a one-entry SKU list plus address, product id and
 * category id, then starts ServiceTimeActivity.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.AddressListRepository;
import steward.jvran.com.juranguanjia.ui.home.particulars.adapter.DjGvAdapter;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.SelectAddressActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class HomeDJActivity extends BaseActivity implements AddressListConstract.AddressListView, View.OnClickListener {


    private GridView djGv;
    /**
     * Quantity field of the no-address layout; etInMj2 is its counterpart in the address layout.
     */
    private EditText etInMj1;
    private EditText etInMj2;
    private Button btDjGoYytime;
    private TextView tvType;
    private String title;
    private Button bt;
    private Toolbar myDjToolbar1;
    private Toolbar myDjToolbar2;
    private TextView tvHomeDjTitle1;
    private TextView tvHomeServiceDjTitle2;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView myXqLocation;
    private TextView tvAddLocation;
    private TextView tvTypeDj;
    private List<AddressListBean.DataBean> list;
    private View layout;
    private View view;
    /**
     * Item details from the starting intent; every booking path reads its SKU list, unit, id and
     * category id.
     */
    private ItemsInfoBean.DataBean data;
    private AddressListConstract.AddressListPresenter mPresenter;
    /**
     * The first address from the presenter or one returned in onActivityResult. It stays null
     * until one arrives, and bt_dj_go_yytime and the grid in initView check it before booking.
     */
    private AddressListBean.DataBean addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The presenter is built with this activity as its view, and setPresenter stores the same
        // instance again.
        mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        setPresenter(mPresenter);
        Intent intent = getIntent();
        data = (ItemsInfoBean.DataBean) intent.getSerializableExtra("list");

        title = intent.getStringExtra("title");
        // The layout must be set before initView so its lookups find their views. addressList is
        // still null at this point, so the grid gets no item click listener on this first pass.
        setContentView(R.layout.activity_home_dj);
        initView();
        // With an empty token no address request is made and only a login prompt is shown.
        if (!SharePreferenceUtils.getFromGlobalSp(HomeDJActivity.this, "token", "").isEmpty()) {

            mPresenter.AddressListData();
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> beans) {
        // A null or empty list re-inflates the no-address layout and reruns initView so the fields
        // point at the new views.
        if (beans != null && beans.size() != 0) {

            Logger.i("zhu %s", "11111");
            addressList = beans.get(0);
            // setContentView replaces the whole view tree, so the views bound in initView are gone
            // and initView2 has to bind the new layout.
            setContentView(R.layout.home_dj_location);
            initView2();
        } else {
            setContentView(R.layout.activity_home_dj);
            initView();
        }

    }

    @Override
    public void AddressListFail(String p) {

    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        mPresenter = presenter;
    }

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
            public void onClick(View view) {
                HomeDJActivity.this.finish();
            }
        });

        GridView gridView = findViewById(R.id.home_gv_dj);
        // Grid positions index straight into data.getSkuLists(), which the click handler below
        // relies on.
        DjGvAdapter djGvAdapter = new DjGvAdapter(data.getSkuLists(), HomeDJActivity.this);
        gridView.setAdapter(djGvAdapter);
        // Tapping a SKU books it only when an address is known; otherwise taps on the grid do
        // nothing.
        if (addressList != null) {

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                    Intent intent = new Intent(HomeDJActivity.this, ServiceTimeActivity.class);
                    // The booking carries just the tapped SKU with quantity 1, built as a new bean
                    // so the SKU held in data keeps its startNums.
                    ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                    ItemsInfoBean.DataBean.SkuListsBean sku = data.getSkuLists().get(position);
                    skuList.add(new ItemsInfoBean.DataBean.SkuListsBean(sku.getId(), sku.getSkuName(), sku.getSkuPrice(), data.getSkuUnit(), 1));
                    intent.putExtra("skuList", skuList);
                    intent.putExtra("address", addressList);
                    intent.putExtra("productId", data.getId());
                    intent.putExtra("cateId", data.getCateId());
                    startActivity(intent);
                    Logger.i("zhu %s", data.getId());
                }
            });

        }

        // Both the booking button and the add-address row are routed to onClick by view id.
        btDjGoYytime.setOnClickListener(this);
        layout.setOnClickListener(this);

    }


    private void initView2() {
        view = findViewById(R.id.layout_1);
        myDjToolbar2 = findViewById(R.id.my_dj_toolbar2);
        djGv = findViewById(R.id.home_gv_dj_location);
        tvHomeServiceDjTitle2 = findViewById(R.id.tv_home_service_dj_title2);
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        myXqLocation = findViewById(R.id.my_xq_location);

        etInMj2 = findViewById(R.id.et_in_mj2);
        bt = findViewById(R.id.bt_yy_time);

        tvHomeServiceDjTitle2.setText(title);

        myDjToolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeDJActivity.this.finish();
            }
        });
        bt.setOnClickListener(this);
        view.setOnClickListener(this);

        // addressList is non-null here because AddressListSuccess assigns it before calling
        // initView2.
        tvXqLocationName.setText(addressList.getName());
        tvXqLocationPhone.setText(addressList.getMobile());
        myXqLocation.setText(addressList.getAddress());


        DjGvAdapter djGvAdapter = new DjGvAdapter(data.getSkuLists(), HomeDJActivity.this);
        djGv.setAdapter(djGvAdapter);

        // This is the same booking with quantity 1 as in initView. It is attached unconditionally
        // because this layout only appears once an address exists.
        djGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                Intent intent = new Intent(HomeDJActivity.this, ServiceTimeActivity.class);
                ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                ItemsInfoBean.DataBean.SkuListsBean sku = data.getSkuLists().get(position);
                skuList.add(new ItemsInfoBean.DataBean.SkuListsBean(sku.getId(), sku.getSkuName(), sku.getSkuPrice(), data.getSkuUnit(), 1));
                intent.putExtra("skuList", skuList);
                intent.putExtra("address", addressList);
                intent.putExtra("productId", data.getId());
                intent.putExtra("cateId", data.getCateId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The booking button of the no-address layout needs an address. The typed quantity
            // always books the first SKU, not a tapped one.
            case R.id.bt_dj_go_yytime:
                if (addressList != null) {
                    Logger.i("zhu %s", Integer.valueOf(etInMj1.getText().toString()) + etInMj1.getText().toString());
                    // The quantity must reach the first SKU's startNums. With startNums 50, typing
                    // 60 books 60 units and typing 30 shows a toast.
                    if (Integer.valueOf(etInMj1.getText().toString()) >= data.getSkuLists().get(0).getStartNums()) {
                        Intent intent = new Intent(HomeDJActivity.this, ServiceTimeActivity.class);
                        ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                        int id = data.getSkuLists().get(0).getId();
                        int toInt = Integer.valueOf(etInMj1.getText().toString());
                        skuList.add(new ItemsInfoBean.DataBean.SkuListsBean(id, data.getSkuLists().get(0).getSkuName(), data.getSkuLists().get(0).getSkuPrice(), data.getSkuUnit(), toInt));
                        intent.putExtra("skuList", skuList);
                        intent.putExtra("address", addressList);
                        intent.putExtra("productId", data.getId());
                        intent.putExtra("cateId", data.getCateId());
                        Logger.i("zhu %s", id + "++");
                        // The result comes back with request code 123, but onActivityResult looks
                        // only at the result code.
                        startActivityForResult(intent, 123);
                    } else {
                        Toast.makeText(HomeDJActivity.this, "请输入正确数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.layout_add_location:
                // A token longer than one character opens AddLocationActivity with request code
                // 11; otherwise the login screen opens.
                if (SharePreferenceUtils.getFromGlobalSp(this, "token", "").length() > 1) {
                    Intent addLocationIntent = new Intent(this, AddLocationActivity.class);
                    startActivityForResult(addLocationIntent, 11);
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 123);
                }
                break;

            // The address card of the address layout opens SelectAddressActivity for a logged-in
            // user, so another saved address can be picked.
            case R.id.layout_1:
                if (SharePreferenceUtils.getFromGlobalSp(HomeDJActivity.this, "token", "").isEmpty()) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent1 = new Intent(HomeDJActivity.this, SelectAddressActivity.class);
                    startActivityForResult(intent1, 11);
                }

                break;

            case R.id.bt_yy_time:
                // An empty quantity shows a toast asking for a service type. A filled one must
                // reach the first SKU's startNums, as on the other layout.
                if (!etInMj2.getText().toString().isEmpty()) {
                    if (Integer.valueOf(etInMj2.getText().toString()) >= data.getSkuLists().get(0).getStartNums()) {
                        Intent intent = new Intent(this, ServiceTimeActivity.class);
                        ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuList = new ArrayList<>();
                        int id = data.getSkuLists().get(0).getId();
                        int toInt = Integer.valueOf(etInMj2.getText().toString());
                        skuList.add(new ItemsInfoBean.DataBean.SkuListsBean(id, data.getSkuLists().get(0).getSkuName(), data.getSkuLists().get(0).getSkuPrice(), data.getSkuUnit(), toInt));
                        intent.putExtra("skuList", skuList);
                        intent.putExtra("address", addressList);
                        intent.putExtra("productId", data.getId());
                        intent.putExtra("cateId", data.getCateId());
                        // This path uses startActivity, so ServiceTimeActivity returns no result
                        // here.
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "请输入正确数量", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请选择服务类型", Toast.LENGTH_SHORT).show();
                }


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branches on the result code alone, so any activity started for a result that
        // returns 22 or 33 triggers these cases.
        switch (resultCode) {
            case 22:
                // Here data is the returned Intent, which shadows the item field. Its "address"
                // extra replaces addressList and refreshes the address card views bound by
                // initView2.
                addressList = (AddressListBean.DataBean) data.getSerializableExtra("address");
                tvXqLocationName.setText(addressList.getName());
                tvXqLocationPhone.setText(addressList.getMobile());
                myXqLocation.setText(addressList.getAddress());
                break;
            case 33:
                // Result 33 requests the list again, and AddressListSuccess then rebuilds the
                // layout around its first address.
                mPresenter.AddressListData();
                break;
        }


    }

    @Override
    public Context getContextObject() {
        return this;
    }


}
