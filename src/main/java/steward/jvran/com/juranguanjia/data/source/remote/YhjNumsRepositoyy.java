/*
 * Fetches per-status coupon counts for one user. YhjNums builds a JSON body holding the user id
 * via yhjNumsBody and posts it through the shared Retrofit service on an IO thread. It delivers
 * the parsed counts, or the error, to the callback on the main thread, and logs the total count
 * after a success.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.YhjNumsBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.yhj.YhjNumsConstract;
import steward.jvran.com.juranguanjia.utils.Logger;

public class YhjNumsRepositoyy implements YhjNumsConstract.YhjNumsModuel {
    private static volatile YhjNumsRepositoyy mInstance;
    private Context mContext;
    private StewardRetiofitService mServer;

    public YhjNumsRepositoyy(Context context) {
    mContext=context;
    mServer= DataService.getService();
    }

    /**
     * Returns the stored instance, building it inside the class lock when the field is null; later
     * calls get that instance regardless of the Context they pass.
     */
    public static YhjNumsRepositoyy getInstance(Context context) {
        if (mInstance == null) {
            synchronized (YhjNumsRepositoyy.class) {
                mInstance=new YhjNumsRepositoyy(context);
            }
        }
        return mInstance;
    }

    @Override
    public void YhjNums(final IBaseHttpResultCallBack<YhjNumsBeans> callBack, String userId) {
        // userId stays a String, so it reaches the server as a JSON string rather than a number.
        String yhjNumsBody = yhjNumsBody(userId);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),yhjNumsBody);
        Observable<YhjNumsBeans> yhjNumsBeansObservable = mServer.yhjNums(requestBody);
        // The request runs on an IO thread, while onNext and onError run on the main thread, so
        // the success callback and the count log both happen there.
        yhjNumsBeansObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<YhjNumsBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(YhjNumsBeans yhjNumsBeans) {
                callBack.onSuccess(yhjNumsBeans);
                // This runs after callBack.onSuccess, so the caller already has the result.
                // When getData() is null, the count is logged as null.
                Logger.i("zhu %s",""+(yhjNumsBeans.getData() == null ? null : yhjNumsBeans.getData().getAllCount()));
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * For userId "7" the body is {"userId":"7"}. A JSONException is printed and leaves the
     * returned value null.
     */
    private String yhjNumsBody(String userId) {
        String json=null;
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userId",userId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
