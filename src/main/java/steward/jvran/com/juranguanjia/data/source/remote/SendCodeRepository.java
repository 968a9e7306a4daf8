/*
 * Requests a verification code for a mobile number and reports the parsed SendCodeBean to the
 * caller's callback. yzmCode builds a small JSON body, which is posted as application/json through
 * the shared Retrofit service. The raw ResponseBody is read as text and parsed with Gson inside
 * onNext. The request runs on a new thread, and callbacks run on the Android main thread. A single
 * instance is cached and returned by getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.mymessage.SendCodeConstract;

public class SendCodeRepository implements SendCodeConstract.SendCodeModuel {
    private Context mContext;
    private StewardRetiofitService mServer;

    private static volatile SendCodeRepository mInstance;

    public SendCodeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Returns the cached instance, creating it on the first call; the context on later calls is
     * not used.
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
     * Writes mobile as a string and smsType as a JSON number. Returns null if JSONException is
     * thrown.
     */
    private String yzmCode(String mobile, int smsType) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("smsType", smsType);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds the body from mobile and smsType, sends it through mServer.sendCode, and converts the
     * returned text into a SendCodeBean.
     */
    @Override
    public void sendCode(final IBaseHttpResultCallBack<SendCodeBean> baseHttpResultCallBack, final String mobile, final int smsType) {
        String body = yzmCode(mobile, smsType);
        RequestBody requbody = RequestBody.create(MediaType.parse("application/json"), body);
        // A new thread is started for each request. observeOn(mainThread) makes onNext and onError
        // run on the Android main thread.
        mServer.sendCode(requbody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String json = null;
                try {
                    // string() consumes the body and can be read only once. An IOException is
                    // printed and passed to onError.
                    json = value.string();
                    Gson gson = new Gson();
                    // Gson maps the response text onto SendCodeBean's fields.
                    SendCodeBean sendCodeBean = gson.fromJson(json, SendCodeBean.class);
                    baseHttpResultCallBack.onSuccess(sendCodeBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    baseHttpResultCallBack.onError(e);
                }
            }

            // Errors are forwarded to the caller's onError.
            @Override
            public void onError(Throwable e) {
                baseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
