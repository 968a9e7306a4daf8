/*
 * Lazily shared model with one lookup: the area id and the callback are passed to
 * HttpUtils.obserableNoBaseUtils through the service taken from DataService.getService() at
 * construction.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.home.querycity.QueryCityContract;

/**
 * Finds the city of an area: GET web/area/app/findcitybyareaId?areaId=.
 */
public class QueryCityIdRepository implements QueryCityContract.QueryCityModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile QueryCityIdRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public QueryCityIdRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Only the first call builds the instance and only that call's context is kept; contexts
     * passed later are ignored.
     */
    public static QueryCityIdRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (QueryCityIdRepository.class) {
                if (mInstance == null) {
                    mInstance = new QueryCityIdRepository(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * name is the area id (adcode) that LoadActivity got from the location fix.
     */
    @Override
    public void QueryCity(IBaseHttpResultCallBack<QueryCityIdBeans> callBack, String name) {
        // The id goes to the service as a String, unchanged; no check for empty or null input is
        // made here.
        HttpUtils.obserableNoBaseUtils(mServer.queryCity(name), callBack);
    }
}
