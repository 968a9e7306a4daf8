/*
 * Loads the user's coupons filtered by one status. YhjList turns the status into a JSON body
 * through yhjListBody and posts it with the shared Retrofit service on an IO thread. It then
 * passes the parsed list, or the error, to the callback on the main thread.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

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
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.yhj.YhjListConstract;

public class YhjListRepository implements YhjListConstract.YhjListModuel {
    private static volatile YhjListRepository mInstance;
    private Context mContext;
    private StewardRetiofitService mServer;

    public YhjListRepository(Context context) {
        mContext=context;
        mServer= DataService.getService();
    }

    /**
     * Returns the stored instance, creating it under the class lock when the field is null; a
     * different Context on later calls does not replace it.
     */
    public static YhjListRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (YhjListRepository.class) {
                mInstance=new YhjListRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void YhjList(final IBaseHttpResultCallBack<YhjListBeans> callBack, RxFragment rxFragment, int couponStatus) {
        // couponStatus is not checked here, so any int value is sent as given.
        String yhjListBody = yhjListBody(couponStatus);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),yhjListBody);
        Observable<YhjListBeans> yhjListBeansObservable = mServer.yhjList(requestBody);
        // Runs the post on the IO scheduler and delivers onNext and onError on the main thread, so
        // the callback can update the list directly.
        yhjListBeansObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<YhjListBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(YhjListBeans yhjListBeans) {
                callBack.onSuccess(yhjListBeans);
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
     * Wraps the status in a one-key object, so couponStatus 2 gives {"couponStatus":2}. On
     * JSONException the stack trace is printed and null is returned.
     */
    private String yhjListBody(int couponStatus) {
        String json=null;
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("couponStatus",couponStatus);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
