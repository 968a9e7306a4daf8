/*
 * Lets the user pick one address and hands it back to the screen that started this one, as the
 * "address" extra on that screen's own intent. onCreate picks the source of the list. With a
 * "homeId" extra it calls the remote list service directly and shows a SelectHomeAddressRvAdapter;
 * otherwise the presenter loads the list and answers through AddressListSuccess, which shows a
 * SelectAddressRvAdapter. Tapping a row saves its index under the global preference key
 * "selectAddressIndex", which both adapters read back to tick a row, and finishes with result code
 * 22 for the presenter list or 23 for the home list. Adding a new address reloads whichever list
 * was chosen.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.selectAddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.Serializable;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AddressListRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListPresenterIma;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddLocationActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class SelectAddressActivity extends BaseActivity implements AddressListConstract.AddressListView {


    private Toolbar selectLocationToolbar;
    private RecyclerView selectLocationRv;
    private Button addNewLocation2;
    private AddressListConstract.AddressListPresenter mPresenter;
    private SelectAddressRvAdapter selectAddressRvAdapter;
    /**
     * Filled only by AddressListSuccess; the back button reads it to decide whether there is an
     * address to return.
     */
    private List<AddressListBean.DataBean> mData;
    /**
     * Only whether this is null matters here: it chooses the home address list over the
     * presenter's list, both in onCreate and after an address is added.
     */
    private String homeId;
    private SelectHomeAddressRvAdapter selectHomeAddressRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        Intent intent = getIntent();
        homeId = intent.getStringExtra("homeId");
        AddressListPresenterIma addressListPresenterIma = new AddressListPresenterIma(AddressListRepository.getInstance(this), this);
        // setPresenter stores the same object again, so mPresenter is set before initView and
        // before the first load.
        setPresenter(mPresenter = addressListPresenterIma);
        // initView must run before either load starts, since both load paths fill
        // selectLocationRv.
        initView();
        if (homeId!=null){
            getMyHomeAddressList();
        }else {
            mPresenter.AddressListData();
        }

    }


    private void initView() {
        selectLocationToolbar = findViewById(R.id.select_location_toolbar);
        selectLocationRv = findViewById(R.id.select_location_rv);
        addNewLocation2 = findViewById(R.id.add_new_location2);
        selectLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or never-loaded list returns code 22 with no intent, so the caller gets
                // no "address" extra in that case.
                if (mData==null||mData.size()<=0){
                    setResult(22);
                    finish();
                }else {
                    // Going back from a non-empty list hands back the entry last chosen, as the
                    // shared saved index names it, or the first entry when that index is unset or
                    // past the end of this list.
                    String saved = SharePreferenceUtils.getFromGlobalSp(SelectAddressActivity.this,"selectAddressIndex","");
                    int selected = saved.isEmpty() || Integer.parseInt(saved) >= mData.size() ? 0 : Integer.parseInt(saved);
                    // Writing the index back replaces a stale value, such as "5" with three
                    // entries, with "0" for the next visit.
                    SharePreferenceUtils.saveToGlobalSp(SelectAddressActivity.this,"selectAddressIndex",selected+"");
                    selectAddressRvAdapter.setSelection(selected);
                    // The result is carried on the launching intent itself rather than on a fresh
                    // one.
                    Intent intent = getIntent();
                    intent.putExtra("address", (Serializable) mData.get(selected));
                    setResult(22,intent);
                    finish();
                }
            }
        });
        addNewLocation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectAddressActivity.this,AddLocationActivity.class);
                // Request code 123 is the one onActivityResult matches.
                startActivityForResult(intent,123);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only a result of 33 from the add screen triggers a reload; any other result leaves the
       // list as it is.
       if (requestCode==123&&resultCode==33){
           if (homeId!=null){
               getMyHomeAddressList();
           }else {
               mPresenter.AddressListData();
           }
       }
    }

    @Override
    public void AddressListSuccess(List<AddressListBean.DataBean> dataBeans) {
        if (dataBeans != null) {
            mData = dataBeans;
            // Each success builds a new adapter and layout manager, so a reload after adding an
            // address replaces the old rows and attaches a new click listener.
            selectAddressRvAdapter = new SelectAddressRvAdapter(dataBeans, SelectAddressActivity.this);
            selectLocationRv.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
            selectLocationRv.setAdapter(selectAddressRvAdapter);
            selectAddressRvAdapter.setOnClickList(new SelectAddressRvAdapter.onClick() {
                @Override
                public void mOnClickListener(int position) {
                        // Saving the index before finishing is what makes this row the ticked one
                        // the next time either adapter creates its rows.
                        SharePreferenceUtils.saveToGlobalSp(SelectAddressActivity.this,"selectAddressIndex",position+"");
                        selectAddressRvAdapter.setSelection(position);
                        Intent intent = getIntent();
                        intent.putExtra("address", (Serializable) dataBeans.get(position));
                        setResult(22,intent);
                        finish();
                }
            });

        }
    }

    @Override
    public void AddressListFail(String msg) {
        // A failure only shows the message; the list keeps whatever it showed before.
        Toast.makeText(SelectAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean data) {

    }

    @Override
    public void QueryCityFail(String msg) {

    }

    @Override
    public void SmallSingFeiSuccess(SmallSingleFeiBeans smallSingleFeiBeans) {

    }

    @Override
    public void SmallSingFeiFail(String message) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void setPresenter(AddressListConstract.AddressListPresenter presenter) {
        mPresenter = presenter;
    }
    public void getMyHomeAddressList(){
        // This load uses the remote service through HttpUtils instead of the presenter, and it
        // leaves mData untouched.
        HttpUtils.obserableNoBaseUtils(DataService.getService().getListAddress(), new IBaseHttpResultCallBack<ListAddressBean>() {
            @Override
            public void onSuccess(ListAddressBean data) {
                // Only a 200 status with at least one entry replaces the adapter; any other reply
                // leaves the list as it was and shows no message.
                if (data.getStatusCode()==200){
                    if (data.getData().size()>0){
                        selectHomeAddressRvAdapter = new SelectHomeAddressRvAdapter(data.getData(), SelectAddressActivity.this);
                        selectLocationRv.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));
                        selectLocationRv.setAdapter(selectHomeAddressRvAdapter);
                        selectHomeAddressRvAdapter.setOnClickList(new SelectHomeAddressRvAdapter.onClick() {
                            @Override
                            public void mOnClickListener(int position) {
                                // This list shares the "selectAddressIndex" key with the presenter
                                // list, so an index picked here also decides which row the other
                                // list ticks.
                                SharePreferenceUtils.saveToGlobalSp(SelectAddressActivity.this,"selectAddressIndex",position+"");
                                selectHomeAddressRvAdapter.setSelection(position);
                                Intent intent = getIntent();
                                intent.putExtra("address", (Serializable) data.getData().get(position));
                                // Code 23 sets this result apart from the 22 used for the
                                // presenter list, whose entries are a different bean type.
                                setResult(23,intent);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(SelectAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
