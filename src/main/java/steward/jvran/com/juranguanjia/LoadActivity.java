/*
 * Splash screen that gathers startup data and then hands a city choice to MainActivity. onCreate
 * saves the channel, device details and IP to global preferences, wires the city-lookup presenter,
 * starts a single AMap location request and starts a one-second timer. The location callback saves
 * place details and asks the presenter to look up the city by area code; a non-null result sets
 * flag, openStatus and cityCode. On the third timer tick the handler opens MainActivity with
 * either the looked-up values or Beijing defaults, depending on whether that lookup finished in
 * time. onDestroy stops the timer, drops pending ticks and releases the location client.
 */
package steward.jvran.com.juranguanjia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.hjq.toast.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.QueryCityIdRepository;
import steward.jvran.com.juranguanjia.ui.home.querycity.QueryCityContract;
import steward.jvran.com.juranguanjia.ui.home.querycity.QueryCityPresenterIma;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class LoadActivity extends BaseActivity implements QueryCityContract.QueryCityView, AMapLocationListener {
    private QueryCityContract.QueryCityPresenter mPresenter;
    private QueryCityContract.QueryCityModuel mModuel;
    /**
     * Ticks left before leaving. The first tick comes 1000 ms after onCreate and then one comes
     * every 1000 ms, so 3 becomes 0 after about 3 s.
     */
    int countdown = 3;
    private Timer timer;
    private String areaId, city, street;
    /**
     * Both are set only by QueryCitySuccess and are read only when flag is true.
     */
    private int openStatus, cityCode;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Becomes true only after a non-null lookup result. Failure, a null result or a slow lookup
     * all leave it false, so the countdown ends with the Beijing defaults.
     */
    private boolean flag;
    private boolean start = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // The presenter must exist before inMap starts locating, because onLocationChanged calls
        // mPresenter.QueryCity.
        setPresenter(new QueryCityPresenterIma(QueryCityIdRepository.getInstance(this), this));

        // Any exception in this block skips the remaining steps, including inMap. The IP save and
        // the timer below still run, and without location the splash ends with the defaults.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the key is absent, and that null is then saved
            // and passed on as the channel.
            String channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            Log.e("lallal", channel + "==");
            SharePreferenceUtils.saveToGlobalSp(this, "channel", channel);
            StatService.setAppChannel(this, channel, true);

            // 设备信息
            String appversion = getVersionName();
            String osVersion = Build.VERSION.RELEASE;
            // BRAND and PRODUCT are joined with no separator.
            String deviceModel = Build.BRAND + Build.PRODUCT;
            SharePreferenceUtils.saveToGlobalSp(this, "deviceModel", deviceModel);
            SharePreferenceUtils.saveToGlobalSp(this, "osVersion", osVersion);
            SharePreferenceUtils.saveToGlobalSp(this, "appVersion", appversion);

            inMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so the IP is saved even if reading the channel or starting
        // location failed.
        SharePreferenceUtils.saveToGlobalSp(this, "ipAddress", CommonUtils.getIPAddress(this));

        timer = new Timer();
        //启动倒计时，每秒触发一次
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts a message. The
                // countdown and navigation happen on the handler's thread, the main thread where
                // this Handler was created.
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        //版本号
        return packInfo.versionName;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tick 1 gives 2, tick 2 gives 1, and tick 3 gives 0 and navigates. Both branches
            // cancel the timer, so the count never goes below 0.
            countdown--;
            if (countdown == 0) {
                // When location failed, areaId is still null here and city is the Beijing text set
                // in the callback. These values are passed on as they are.
                if (flag) {
                    timer.cancel();
                    startActivity(new Intent(LoadActivity.this, MainActivity.class)
                            .putExtra("openStatus", openStatus)
                            .putExtra("city", city)
                            .putExtra("areaId", areaId)
                            .putExtra("cityId", cityCode)
                    );
                    finish();
                } else {
                    timer.cancel();
                    // Fallback with fixed openStatus 1, Beijing and city id 110100. No areaId
                    // extra is sent in this branch.
                    startActivity(new Intent(LoadActivity.this, MainActivity.class)
                            .putExtra("openStatus", 1)
                            .putExtra("city", "北京市")
                            .putExtra("cityId", 110100)
                    );
                    finish();
                }

            }
        }
    };


    @Override
    public void QueryCitySuccess(QueryCityIdBeans.DataBean queryCityIdBeans) {
        if (queryCityIdBeans != null) {
            flag = true;
            openStatus = queryCityIdBeans.getOpenStatus();
            cityCode = queryCityIdBeans.getId();
        }
    }

    @Override
    public void QueryCityFail(String messeage) {

    }

    @Override
    public void setPresenter(QueryCityContract.QueryCityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }


    private void inMap() {
        //初始化定位
        try {
            // Both privacy calls come before the client is built. All of this is inside one try
            // block, so a throw anywhere here means no location callback at all.
            AMapLocationClient.updatePrivacyShow(MyApplication.mContext, true, true);
            AMapLocationClient.updatePrivacyAgree(MyApplication.mContext, true);
            mLocationClient = new AMapLocationClient(MyApplication.mContext);
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            mLocationOption.setOnceLocation(true);
            //获取最近3s内精度最高的一次定位结果：
            mLocationOption.setOnceLocationLatest(true);
            // Asks for address fields, which onLocationChanged reads through getAdCode, getCity,
            // getDistrict and getStreet.
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is only logged. No lookup starts, so flag stays false.
        if (null != aMapLocation) {
            int errorCode = aMapLocation.getErrorCode();
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                areaId = aMapLocation.getAdCode();
                city = aMapLocation.getCity();
                //获取当前定位结果来源，如网络定位结果
                String provider = aMapLocation.getProvider();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                // Concatenating with "" stores the text "null" when the provider is null. The same
                // applies to district and street.
                SharePreferenceUtils.saveToGlobalSp(MyApplication.mContext, "provider", provider + "");
                //获取区
                SharePreferenceUtils.saveToGlobalSp(MyApplication.mContext, "district", district + "");
                //获取街道
                street = "" + street;
                SharePreferenceUtils.saveToGlobalSp(MyApplication.mContext, "street", street);


                // 获取经纬度
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // Coordinates are stored as their decimal string form, not as numbers.
                SharePreferenceUtils.saveToGlobalSp(MyApplication.mContext, "longitude", longitude + "");
                SharePreferenceUtils.saveToGlobalSp(MyApplication.mContext, "latitude", latitude + "");

                // An empty area code falls back to the fixed code "110105", but areaId itself
                // stays empty and is what gets passed to MainActivity.
                if (areaId.isEmpty()) {
                    mPresenter.QueryCity("110105");
                } else {
                    mPresenter.QueryCity(areaId);
                }

            } else {
                //定位失败，按北京查询
                mPresenter.QueryCity("110105");
                // Only city is set to Beijing. areaId keeps whatever it held before, which is null
                // on the first callback.
                city = "北京市";
                ToastUtils.show("请打开定位");
            }
        } else {
            Logger.e("zhuy %s", aMapLocation + "======");
        }
        // Stops the client after every callback, because only one result is wanted.
        mLocationClient.stopLocation();
    }

    //重写销毁方法
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        // Drops any tick already queued, so a message posted just before destruction cannot open
        // MainActivity after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (null != mLocationClient) {
            // Releases the client and nulls the field so it is not used again.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
