/*
 * Sends a mobile number and captcha as JSON to the phpSendCode call of the service from
 * PhpDataService, and passes the PhpBean reply or the error to the caller's callback on the main
 * thread. getInstance keeps one shared instance.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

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
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.mymessage.SendCodeContract;

public class SendCodeRepository implements SendCodeContract.SendCodeModuel{
    private Context mContext;
    private static volatile SendCodeRepository mInstance = null;
    private StewardRetrofitService mServer;
    /**
     * Comes from PhpDataService rather than DataService; sendCode goes through this service.
     */
    private StewardRetrofitService mPhpServer;

    public SendCodeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
        mPhpServer = PhpDataService.getService();
    }

    /**
     * Builds the instance on the first call; later calls return it and ignore the context they
     * pass.
     */
    public static SendCodeRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SendCodeRepository.class) {
                mInstance = new SendCodeRepository(context);
            }
        }
        return mInstance;
    }


    /**
     * Builds {"mobile": ..., "captcha": ...}. Returns null, after printing the stack trace, if put
     * throws.
     */
    private String yzmCode(String mobile,String captcha) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("captcha", captcha);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
    @Override
    public void sendCode(final IBaseHttpResultCallBack<PhpBean> callBack,String mobile,String captcha){
        String str = yzmCode(mobile,captcha);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), str);
        // Subscribes on a new thread rather than io. Results still come back on the main thread,
        // and onComplete does nothing.
        mPhpServer.phpSendCode(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhpBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PhpBean o) {
                        callBack.onSuccess(o);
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
}
