/*
 * Handles account registration and verification-code requests for the login screen. Each request
 * builds a JSON body, posts it through the shared Retrofit service and receives a raw
 * ResponseBody. It reads that body as text and parses it with Gson into RegisterBean or
 * SendCodeBean before calling the caller's onSuccess. Read failures and request errors both reach
 * onError. Registration runs on the io scheduler, and code sending runs on a new thread. Both
 * deliver results on the Android main thread. One instance is cached and returned by getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.RegisterBean;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.login.LoginContract;

public class RegisterRepository implements LoginContract.IRegisterMode {
    private Context mContext;
    private StewardRetiofitService mServer;

    private static volatile RegisterRepository mInstance;

    public RegisterRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Creates the repository on the first call and returns it afterwards; the context given on
     * later calls is not used.
     */
    public static RegisterRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RegisterRepository.class) {
                mInstance = new RegisterRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Registers an account. The JSON body comes from the private register helper, and the response
     * text is parsed into RegisterBean.
     */
    @Override
    public void register(final IBaseHttpResultCallBack<RegisterBean> registerBeanIBaseHttpResultCallBack, String mobile, String pwd, String verifyCode, int user_type, int source, String smsType) {
        // The arguments are reordered here to match the helper's signature, which is mobile, pwd,
        // smsType, source, user_type, verifyCode.
        String bodyJson = register(mobile, pwd, smsType, source, user_type, verifyCode);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyJson);
        // The service returns an untyped ResponseBody, so parsing happens in onNext rather than in
        // a Retrofit converter.
        mServer.register(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                String json = null;
                try {
                    // string() reads the whole body and can be called only once. An IOException is
                    // printed and passed to onError.
                    json = value.string();
                    Gson gson = new Gson();
                    RegisterBean registerBean = gson.fromJson(json, RegisterBean.class);
                    registerBeanIBaseHttpResultCallBack.onSuccess(registerBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    registerBeanIBaseHttpResultCallBack.onError(e);
                }
            }

            // Failures are forwarded to the callback's onError.
            @Override
            public void onError(Throwable e) {
                registerBeanIBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendCode(final IBaseHttpResultCallBack<SendCodeBean> baseHttpResultCallBack, final String mobile, final int smsType) {
        String body = yzmCode(mobile, smsType);
        RequestBody requbody = RequestBody.create(MediaType.parse("application/json"), body);
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for each call instead of using
        // the io pool. No unsubscribeOn is set here.
        mServer.sendCode(requbody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                String json = null;
                try {
                    json = value.string();
                    Gson gson = new Gson();
                    SendCodeBean sendCodeBean = gson.fromJson(json, SendCodeBean.class);
                    baseHttpResultCallBack.onSuccess(sendCodeBean);
                } catch (IOException e) {
                    e.printStackTrace();
                    baseHttpResultCallBack.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Produces {"mobile":…,"smsType":…}, with smsType as a JSON number. Returns null if
     * JSONException is thrown.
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
     * Serializes the registration fields; the user_type argument is stored under the key
     * "userType". Returns null on JSONException.
     */
    private String register(String mobile, String pwd, String smsType, int source, int user_type, String verifyCode) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("pwd", pwd);
            // smsType is a String here, so it is written as a JSON string, whereas sendCode writes
            // it as a number.
            jsonObject.put("smsType", smsType);
            jsonObject.put("source", source);
            jsonObject.put("userType", user_type);
            jsonObject.put("verifyCode", verifyCode);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
