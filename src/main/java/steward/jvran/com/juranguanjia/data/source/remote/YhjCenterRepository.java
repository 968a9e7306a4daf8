/*
 * Backs the coupon center screen with two remote calls on the shared Retrofit service: YhjCenter
 * pages through the coupons that can be claimed, and getYhj claims one coupon for a user. Each
 * call builds its request, runs it on an IO thread and passes the parsed response or the error to
 * the caller's callback on the main thread. getYhj gets its JSON body from getYhjBody, while
 * YhjCenter sends its arguments as query parameters.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.yhjcenter.YhjCenterConstract;

public class YhjCenterRepository implements YhjCenterConstract.YhjCenterModuel {
    private static volatile YhjCenterRepository mInstance;
    private Context mContext;
    private StewardRetiofitService mServer;

    public YhjCenterRepository(Context context) {
        mContext=context;
        mServer= DataService.getService();
    }

    /**
     * Returns the stored instance, building it under the class lock when the field is null; the
     * Context given on later calls is ignored once an instance is stored.
     */
    public static YhjCenterRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (YhjCenterRepository.class) {
                mInstance=new YhjCenterRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void YhjCenter(final IBaseHttpResultCallBack<GetYhjCenterBean> callBack, int page, int rows) {
        // Through the service's @QueryMap, the two entries become query parameters, so page 1 with
        // rows 10 requests page=1 and rows=10; the order of the pair follows HashMap iteration.
        Map<String,Integer> map=new HashMap<>();
        map.put("page",page);
        map.put("rows",rows);
        Observable<GetYhjCenterBean> yhjCenter = mServer.getYhjCenter(map);
        yhjCenter.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetYhjCenterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetYhjCenterBean getYhjCenterBean) {
                callBack.onSuccess(getYhjCenterBean);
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

    @Override
    public void getYhj(final IBaseHttpResultCallBack<GetYhjBean> callBack, final int couponId, final int userId) {
        String yhjBody = getYhjBody(couponId, userId);
        // The JSON string goes out unchanged as the request body, with an application/json content
        // type.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),yhjBody);
        Observable<GetYhjBean> yhj = mServer.getYhj(requestBody);
        // Callbacks arrive on the main thread, and the Disposable handed to onSubscribe is not
        // kept.
        yhj.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetYhjBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetYhjBean getYhjBean) {
                callBack.onSuccess(getYhjBean);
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
     * Builds the claim body from the two ids: couponId 12 and userId 34 give an object with
     * "couponId":12 and "userId":34 as JSON numbers. If a put throws, the stack trace is printed
     * and null is returned.
     */
    private String getYhjBody(int couponId, int userId) {
        String json=null;
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("couponId",couponId);
            jsonObject.put("userId",userId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
