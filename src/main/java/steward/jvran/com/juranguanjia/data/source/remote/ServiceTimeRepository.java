/*
 * Fetches the accepted service-time list for a given type and hands the parsed AcceptBean to the
 * caller's callback. acceptBody wraps the type in a one-key JSON object, which is posted as
 * application/json through the shared Retrofit service. The request runs on the io scheduler, and
 * results come back on the Android main thread. One instance is cached and returned by
 * getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeContract;

public class ServiceTimeRepository implements ServiceTimeContract.ServiceTimeModuel {
    private Context mContext;
    private StewardRetiofitService mServer;

    private static volatile ServiceTimeRepository mInstance;

    public ServiceTimeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Creates the repository on the first call and returns the same instance afterwards; later
     * context arguments are ignored.
     */
    public static ServiceTimeRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ServiceTimeRepository.class) {
                mInstance = new ServiceTimeRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * The type argument is the only input; it becomes the sole field of the request body.
     */
    @Override
    public void ServiceTime(final IBaseHttpResultCallBack<AcceptBean> acceptBeanIBaseHttpResultCallBack, String type) {
        String json = acceptBody(type);
        // The JSON text is sent with media type application/json.
        RequestBody requet = RequestBody.create(MediaType.parse("application/json"), json);
        mServer.acceptList(requet).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AcceptBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AcceptBean value) {
                // Responses go to onSuccess without any check on their contents.
                acceptBeanIBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                acceptBeanIBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Produces {"type":…} with type as a string value, or returns null if JSONException is thrown.
     */
    private String acceptBody(String type) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
