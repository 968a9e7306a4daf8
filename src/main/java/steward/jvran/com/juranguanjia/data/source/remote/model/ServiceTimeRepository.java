/*
 * Lazily shared model with one call: ServiceTime wraps its type string in a JSON body through
 * acceptBody and passes the request with the callback to HttpUtils.obserableNoBaseUtils. The
 * service is taken once from DataService.getService() when the instance is built.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeContract;

/**
 * Bookable days: POST order/app/accept with {"type": type}.
 */
public class ServiceTimeRepository implements ServiceTimeContract.ServiceTimeModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile ServiceTimeRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public ServiceTimeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Only the first call builds the instance and only that call's context is kept; later contexts
     * are ignored.
     */
    public static ServiceTimeRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ServiceTimeRepository.class) {
                if (mInstance == null) {
                    mInstance = new ServiceTimeRepository(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Both callers pass "date".
     */
    @Override
    public void ServiceTime(IBaseHttpResultCallBack<AcceptBean> callBack, String type) {
        String json = acceptBody(type);
        // The body is sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(mServer.acceptList(body), callBack);
    }

    /**
     * Builds a one-key object. Example: type "date" gives {"type":"date"}; a null type leaves the
     * key out and gives {}.
     */
    private String acceptBody(String type) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            json = jsonObject.toString();
        } catch (JSONException e) {
            // put declares the checked JSONException, so the catch is needed; on that path json
            // stays null.
            e.printStackTrace();
        }
        return json;
    }
}
