/*
 * Lists the products under one category and opens the matching detail page on tap. onCreate reads
 * the "name" and "cid" extras, builds a ProductPresenterIma with this activity as its view, starts
 * a one-shot AMap location request, and asks the presenter for the products of cid. When
 * ProductSuccess arrives, it fills the RecyclerView with a TypeSonRvAdapter and maps each item's
 * type to a screen. The location result only sets the city field, and onDestroy stops and releases
 * the location client.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.remote.ProductReposstory;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceXQActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeSpXqActivity;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.home.product.ProductContract;
import steward.jvran.com.juranguanjia.ui.home.product.ProductPresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;

public class FindSonActvity extends BaseActivity implements ProductContract.ProductView,AMapLocationListener{

    private Toolbar mySonToolbar;
    private TextView sonTitle;
    private RecyclerView sonRv;
    private String name;
    private ProductContract.ProductPresenter mPresenter;
    private String city;
    /**
     * Created in inMap, then stopped, destroyed and set back to null in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_son_actvity);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        String cid = intent.getStringExtra("cid");
        Logger.i("zhu %s",cid+"===");

        // The presenter is given this activity as its view, so ProductSuccess and ProductFail are
        // called back here; setPresenter then stores the same instance again.
        mPresenter = new ProductPresenterIma(ProductReposstory.getInstance(this),this);
        setPresenter(mPresenter);
        inMap();
        // cid is passed as received and is null when the extra is missing; the two empty strings
        // fill the presenter's other parameters.
        mPresenter.ProductData(cid,"","");
        initView();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An AMap error code of 0 means the fix succeeded; any other code is logged and the city
        // falls back to the Beijing city name.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                Logger.i("zhuy %s",aMapLocation.getAdCode()+"======");
                // On success the city code is stored, while the failure branch stores a city name
                // instead.
                city = aMapLocation.getCityCode();
            } else {
                //定位失败
                Logger.e("AmapError %s", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                int errorCode = aMapLocation.getErrorCode();
                city = "北京市";
            }
        }
    }

    /**
     * Configures a single high-accuracy fix. setOnceLocationLatest waits for a fresh Wi-Fi scan,
     * mock locations and the location cache are turned off, and reverse-geocoded address data is
     * requested. The result reaches onLocationChanged because this activity is registered as the
     * listener.
     */
    private void inMap(){

        mLocationClient = new AMapLocationClient(getApplicationContext());

        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        //AMapLocationMode.Battery_Saving，低功耗模式；AMapLocationMode.Device_Sensors，仅设备模式。
        //AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //单次定位
        mLocationOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        //设置是否等待设备wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mLocationOption.setOnceLocationLatest(true);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        // The options are applied to the client before startLocation so that this request uses
        // them.
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    public void setPresenter(ProductContract.ProductPresenter presenter) {
        this.mPresenter = presenter;
    }

    private void initView() {
        mySonToolbar = findViewById(R.id.my_son_toolbar);
        sonTitle = findViewById(R.id.son_title);
        sonTitle.setText(name);
        sonRv = findViewById(R.id.son_rv);
        mySonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void ProductSuccess(final ProductListBean dataBeans) {
        Logger.i("zhu %s","成功");
        // A null response leaves the list empty. getData() feeds both the adapter and the click
        // lookups, so a tapped position indexes the same list that was shown.
        if (dataBeans != null){
            final TypeSonRvAdapter adapter = new TypeSonRvAdapter(dataBeans.getData(),this);
            sonRv.setLayoutManager(new LinearLayoutManager(this));
            sonRv.setAdapter(adapter);
            adapter.setmOnclick(new TypeSonRvAdapter.onClick() {
                @Override
                public void mOnClickListener(int position) {
                    // Type "fuwu" opens the service detail page and "goods" the goods detail page,
                    // both with id and title. Type "tree" opens ProductActivity with the id under
                    // the key "cId". Any other type ignores the tap.
                    if (dataBeans.getData().get(position).getType().equals("fuwu")){
                        Intent intent = new Intent(FindSonActvity.this, HomeServiceXQActivity.class);
                        intent.putExtra("id",dataBeans.getData().get(position).getId());
                        intent.putExtra("title",dataBeans.getData().get(position).getCateName());
                        startActivity(intent);
                    }else if (dataBeans.getData().get(position).getType().equals("goods")){
                        Intent intent = new Intent(FindSonActvity.this, HomeSpXqActivity.class);
                        intent.putExtra("title",dataBeans.getData().get(position).getCateName());
                        intent.putExtra("id",dataBeans.getData().get(position).getId());
                        startActivity(intent);
                    }else if (dataBeans.getData().get(position).getType().equals("tree")){
                        Intent intent = new Intent(FindSonActvity.this, ProductActivity.class);
                        intent.putExtra("cId",dataBeans.getData().get(position).getId());
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * A failed request leaves the screen unchanged and shows the user nothing.
     */
    @Override
    public void ProductFail(String msg) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Stopping before onDestroy ends any pending fix; nulling the field makes a repeated call
        // skip the release.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
