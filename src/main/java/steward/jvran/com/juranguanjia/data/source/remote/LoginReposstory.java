/*
 * Handles login with mobile and password and fetches user info from the remote service. login
 * builds a JSON body with loginBody and sends it. It reads the raw response text and parses it
 * with Gson into a UserBean. getserData asks for UserInfo, which the service call already returns
 * typed. Both deliver results or errors to an IBaseHttpResultCallBack on the Android main thread.
 * One shared instance lives in a static field.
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
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.login.LoginContract;

/**
 * Describe :登入、注册用
 */

public class LoginReposstory implements LoginContract.ILoginMode {

    /**
     * Volatile, so the instance written in getInstance is seen fully built by other threads; set
     * only there.
     */
    private static volatile LoginReposstory mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public LoginReposstory(Context context) {
        this.mContext = context;
        // The service is fetched once per instance and reused for both login and getserData.
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static LoginReposstory getInstance(Context context) {
        // Builds the instance on the first call only; later calls return it and ignore their
        // context, so only the first context is kept.
        if (mInstance == null) {
            synchronized (LoginReposstory.class) {
                mInstance = new LoginReposstory(context);
            }
        }
        return mInstance;
    }

    /**
     * 登入
     *
     * @param callBack 接口回调
     * @param mobile   手机号
     * @param password 密码
     * @param userType 终端，用户身份
     */
    @Override
    public void login(final IBaseHttpResultCallBack<UserBean> callBack, String mobile, String password, int userType) {

        String loginBody = loginBody(mobile, password, userType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), loginBody);
        // Unlike getserData, this chain sets no unsubscribeOn, so disposal runs on whichever
        // thread disposes; the request itself runs on IO and results return on the main thread.
        mServer.login(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and can only be read once. Only an
                            // IOException from reading is caught; it is printed and passed to
                            // callBack.onError.
                            String data = responseBody.string();
                            // Gson maps JSON keys onto UserBean fields by name; keys with no
                            // matching field are skipped and absent keys leave fields at their
                            // defaults.
                            UserBean bean = new Gson().fromJson(data, UserBean.class);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures come here, while read failures go through the catch
                        // in onNext, so callBack.onError receives both kinds.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取用户信息
     */
    @Override
    public void getserData(final IBaseHttpResultCallBack<UserInfo> callBack) {
        // Sends no parameters from here; the service call already yields UserInfo, so unlike login
        // no manual parsing is done.
        mServer.getUserInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo userInfo) {

                        callBack.onSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed to the callback unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    /**
     * 组织 登入请求参数
     *
     * @param mobile   手机号码
     * @param password 密码
     * @param userType 终端
     * @return 请求参数
     */

    private String loginBody(String mobile, String password, int userType) {
        // Example: ("m1", "p1", 2) gives {"mobile":"m1","password":"p1","userType":2}, with
        // userType as a JSON number; on JSONException the trace is printed and null is returned.
        String loginData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            jsonObject.put("userType", userType);
            loginData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }
}
