/*
 * Logs in with a mobile number and a verification code. MedioLogin builds a JSON body of mobile,
 * verifyCode, userType and smsType with loginBody and posts it through the service's reginMobil
 * call. It reads the raw response text and parses it with Gson into a UserBean for the callback,
 * which runs on the Android main thread. One shared instance is kept in a static field and
 * returned by getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.login.MedioLoginContract;

/**
 * Describe : 手机验证码登入
 */

public class MdeioLoginRepository implements MedioLoginContract.MedioLoginMedio {
    /**
     * Volatile, so the object created in getInstance is seen fully built by other threads.
     */
    private static volatile MdeioLoginRepository mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public MdeioLoginRepository(Context context) {
        this.mContext = context;
        // The service is obtained once per instance here.
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static MdeioLoginRepository getInstance(Context context) {
        // Creates the instance on the first call only; afterwards the context argument is ignored
        // and the first one stays.
        if (mInstance == null) {
            synchronized (MdeioLoginRepository.class) {
                mInstance = new MdeioLoginRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * 登入
     *
     * @param callBack 接口回调
     * @param mobile   手机号
     * @param userType 终端，用户身份
     * @param smsType  短信类型
     * @param code     验证码
     */
    @Override
    public void MedioLogin(final IBaseHttpResultCallBack<UserBean> callBack, String mobile, String code, int userType, int smsType) {

        // The code argument is sent under the key verifyCode; the argument order matches
        // loginBody's (mobile, code, userType, smsType), so swapping the two ints here would swap
        // their JSON keys.
        String loginBody = loginBody(mobile, code, userType, smsType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), loginBody);
        // Work runs on the IO scheduler, disposal too, and results are observed on the main thread
        // so the callback may update views.
        mServer.reginMobil(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not kept, so this class offers no way to cancel a started
                    // login.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once. On an IOException the error is
                            // printed and passed to callBack.onError.
                            String data = responseBody.string();
                            // Gson fills UserBean fields whose names match JSON keys; unmatched
                            // keys are skipped.
                            UserBean bean = new Gson().fromJson(data, UserBean.class);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are forwarded unchanged; read failures reach onError
                        // through the catch above instead.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * @params mobile 手机号码
     * @params verifyCode 验证码
     * @params userType 用户账号类型
     * @params smsType 短信类型
     */
    private String loginBody(String mobile, String verifyCode, int userType, int smsType) {
        // Example: ("m1", "c1", 1, 2) gives
        // {"mobile":"m1","verifyCode":"c1","userType":1,"smsType":2}; on JSONException the trace
        // is printed and null is returned.
        String loginData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("userType", userType);
            jsonObject.put("smsType", smsType);
            loginData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }
}
