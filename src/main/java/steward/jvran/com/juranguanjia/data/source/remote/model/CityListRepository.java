/*
 * Lazily created shared model for the city picker. Each method passes one service call and the
 * caller's callback to HttpUtils.obserableNoBaseUtils, which carries the result back. The service
 * is taken once from DataService.getService() when the instance is built, and both calls share it.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityListContract;

/**
 * City picker model: every city by initial (web/area/app/citylist?cityName=) and the open cities
 * (web/area/app/opencitylist).
 */
public class CityListRepository implements CityListContract.CtyLiistModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile CityListRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public CityListRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Double-checked locking: only the first call builds the instance and only that call's context
     * is kept; contexts passed later are ignored.
     */
    public static CityListRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CityListRepository.class) {
                if (mInstance == null) {
                    mInstance = new CityListRepository(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * keywords filters by city name; the picker sends "" for the whole list.
     */
    @Override
    public void CtyLiist(IBaseHttpResultCallBack<CityListBeans> callBack, String keywords) {
        // The keywords string reaches the service unchanged and is never trimmed or replaced here.
        HttpUtils.obserableNoBaseUtils(mServer.openCityList(keywords), callBack);
    }

    @Override
    public void UserCity(IBaseHttpResultCallBack<UseCity> callBack) {
        // Takes no filter; the reply is read as UseCity, the list of city entries with their open
        // status.
        HttpUtils.obserableNoBaseUtils(mServer.UseCity(), callBack);
    }
}
