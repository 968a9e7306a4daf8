/*
 * Shows the user's saved addresses and lets them add, edit, delete, or mark one as default. The
 * list comes from the presenter: a non-empty result fills the RecyclerView section, and an empty,
 * null, or failed result shows the empty section with its add button. Edit and add open other
 * screens for a result, while delete and default-setting call the server directly. On success,
 * each of these paths reloads the list through the same presenter call, which builds a new
 * adapter.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressListRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation.UpdateLocationActivity;

/**
 * 我的收货地址页面
 */
public class MeLocationActivity extends BaseActivity implements AddressListConstract.AddressListView, View.OnClickListener {

    private Toolbar noLocationTool;//开始待添加地址的页面头部布局
    private Toolbar myLocationToolbar;//有添加地址的页面头部布局
    private Button addLocation;//没有地址之前显示的添加地址的按钮
    private RecyclerView myLocationRv;//显示所有的地址的布局
    private AddressListRvAdapter rvAdapter;//地址数据列表的适配器
    private RTextView addNewLocation;//添加新地址的布局
    private ArrayList<AddressListBean> list;
    private AddressListConstract.AddressListPresenter mPresenter;
    private ConstraintLayout locationNo;
    private ConstraintLayout locationYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_my_location_no);
        // The presenter gets this activity as its view, so list results arrive in
        // AddressListSuccess and AddressListFail.
        setPresenter(mPresenter = new AddressListPresenterIma(AddressListRepository.getInstance(this), this));
        // The loading page stays up until one of the two list callbacks removes it.
        showLoadingPage();
        mPresenter.AddressListData();
        initView();
    }

    //没有地址时的头部布局初始化
    private void initView2(){
        // Looks up the same toolbar id as initView and binds its back navigation to finish.
        noLocationTool = findViewById(R.id.my_location_toolbar);
        noLocationTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button add_location = findViewById(R.id.add_location);
        add_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //页面控件的初始化方法
    private void initView() {
        myLocationToolbar = findViewById(R.id.my_location_toolbar);
        myLocationRv = findViewById(R.id.my_location_rv);
        addNewLocation = findViewById(R.id.add_new_location);

        myLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both sections live in the one layout, and the list callbacks toggle their visibility
        // instead of swapping layouts.
        locationNo = findViewById(R.id.location_no);
        addLocation = findViewById(R.id.add_location);
        locationYes = findViewById(R.id.location_yes);

        addLocation.setOnClickListener(this);
        addNewLocation.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add buttons open the add screen with request code 1; onActivityResult reloads
            // the list only when that screen returns result code 33.
            case R.id.add_location:
            case  R.id.add_new_location:
                startActivityForResult(new Intent(MeLocationActivity.this, AddLocationActivity.class),1);
                break;

        }
    }

    @Override
    public void AddressListSuccess(final List<AddressListBean.DataBean> addressDetails) {
        removeLoadingPage();
        //返回成功后显示这个布局
        if (addressDetails != null && addressDetails.size() > 0) {
            // Reached only when at least one address came back.
            locationNo.setVisibility(View.GONE);
            locationYes.setVisibility(View.VISIBLE);
            // A new adapter wraps the returned list on every load, so after a reload the previous
            // adapter and its callbacks are dropped.
            rvAdapter = new AddressListRvAdapter( addressDetails, MeLocationActivity.this);
            myLocationRv.setLayoutManager(new LinearLayoutManager(MeLocationActivity.this));
            myLocationRv.setAdapter(rvAdapter);
            rvAdapter.notifyDataSetChanged();
            rvAdapter.setOnClickList(new AddressListRvAdapter.onClick() {
                @Override
                public void mOnClickListener(int position) {
                    Intent intent = new Intent(MeLocationActivity.this,UpdateLocationActivity.class);
                    // The whole row bean goes to the edit screen under "addresslist"; request code
                    // 0 pairs with result 123 in onActivityResult.
                    intent.putExtra("addresslist",(Serializable)addressDetails.get(position));
                    startActivityForResult(intent,0);

                }
            });
            rvAdapter.setOnDeleteClickList(new AddressListRvAdapter.onDeleteClick() {
                @Override
                public void mOnClickListener(int position) {
                    // Deletion uses the row's server id, not its list position.
                    deleteAddreess(addressDetails.get(position).getId());
                }
            });
            rvAdapter.setOnDefaultClickList(new AddressListRvAdapter.onDefaultClick() {
                @Override
                public void mOnClickListener(int position) {
                    // The full row bean is passed on so the update request can resend all of its
                    // fields.
                    updateAddreess(addressDetails.get(position));
                }
            });

            rvAdapter.notifyDataSetChanged();
        } else {
            //没有返回或者不成功后显示这个布局
            locationNo.setVisibility(View.VISIBLE);
            locationYes.setVisibility(View.GONE);
        }

    }

    @Override
    public void AddressListFail(String message) {
        removeLoadingPage();

        // A failed request shows the empty section, the same as an empty list.
        locationNo.setVisibility(View.VISIBLE);
        locationYes.setVisibility(View.GONE);
    }

    private void updateAddreess(AddressListBean.DataBean dataBean) {
        // Copies the row's id, address, area id, mobile, name, tags, coordinates and POI name into
        // the request, turning the numeric area id into a string (310 becomes "310") and putting
        // the literal true in the fourth position.
        AddressBeans.BizParamBean bizParamBean = new AddressBeans.BizParamBean(dataBean.getId(),dataBean.getAddress(),""+dataBean.getAreaId(),true,dataBean.getMobile(),dataBean.getName(),dataBean.getTags(),dataBean.getLng(),dataBean.getLat(),dataBean.getPoiName());
        AddressBeans mAddressBeans = new AddressBeans(bizParamBean);
        // The request body is the Gson JSON form of the wrapper object.
        String json = new GsonBuilder().create().toJson(mAddressBeans,AddressBeans.class);
        //以json的数据格式提交数据
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressUpdate(requestBody), new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress t) {
                // Only statusCode 200 triggers a reload; any other code leaves the list as it is
                // and shows no message.
                if (t.getStatusCode() == 200){
                        mPresenter.AddressListData();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("设置默认地址失败");
            }
        });
    }
    private void deleteAddreess(int id) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().addressDelete(id),new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress t) {
                // On 200 the list reloads from the server instead of removing the row locally.
                if (t.getStatusCode() == 200){
                    ToastUtils.show("删除成功");
                    mPresenter.AddressListData();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("删除失败");
            }

        });
    }
    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean data) {

    }

    @Override
    public void QueryCityFail(String message) {

    }

    @Override
    public void SmallSingFeiSuccess(SmallSingleFeiBeans data) {

    }

    @Override
    public void SmallSingFeiFail(String message) {

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Example: returning from the edit screen with result 123 under request 0 reloads; request
        // 0 with result 33, or any other pair, leaves the list unchanged.
        if(requestCode == 0 && resultCode == 123){
            //刷新数据
            mPresenter.AddressListData();
        }
        if(requestCode == 1 && resultCode == 33){
            //刷新数据
            mPresenter.AddressListData();
        }
    }

}
