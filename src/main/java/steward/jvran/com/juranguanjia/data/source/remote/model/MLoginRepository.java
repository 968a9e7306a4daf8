/*
 * Performs the login screen's account requests over two services. mPhPServer handles password
 * login, code login, registration and sending a verification code, while mServer fetches the user
 * info. Each call that takes input first turns it into a small JSON body with a private helper and
 * posts it as application/json. Each call then passes its single result or error to the caller's
 * IBaseHttpResultCallBack on the main thread. getInstance hands out one shared instance, built
 * with the first caller's Context.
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
import steward.jvran.com.juranguanjia.data.source.entity.LoginBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.login.contract.MLoginContract;

public class MLoginRepository implements MLoginContract.ILoginMode {
    private static volatile MLoginRepository mInstance;
    /**
     * Service from DataService; in this class only getserData uses it.
     */
    private StewardRetrofitService mServer;
    /**
     * Service from PhpDataService. It carries login, registration, code sending and code login.
     */
    private StewardRetrofitService mPhPServer;
    private Context mContext;


    public MLoginRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
        mPhPServer = PhpDataService.getService();
    }

    public static MLoginRepository getInstance(Context context) {
        // After the first call, the stored instance is returned and later context arguments have
        // no effect.
        if (mInstance == null) {
            synchronized (MLoginRepository.class) {
                mInstance = new MLoginRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Builds a body with keys mobile and password. A null argument drops its key, because
     * JSONObject.put removes a key whose value is null.
     */
    private String phpLoginBody(String mobile, String password) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", mobile);
            object.put("password", password);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void login(IBaseHttpResultCallBack<LoginBean> iBaseHttpResultCallBack, String mobile, String password) {

        // The body is built before the request so that the service receives ready JSON text.
        String loginData = phpLoginBody(mobile, password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), loginData);
        // The request runs on the io scheduler and the callback runs on the main thread.
        // Completion is not passed on to the caller.
        mPhPServer.phpLoginMobile(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBean value) {
                iBaseHttpResultCallBack.onSuccess(value);

            }

            @Override
            public void onError(Throwable e) {
                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getserData(IBaseHttpResultCallBack<UserInfo> iBaseHttpResultCallBack) {
        // Takes no input and calls mServer, while every other request in this class goes to
        // mPhPServer.
        mServer.getUserInfo().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfo value) {

                iBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {

                    // Errors from the user-info request are forwarded unchanged.
                    iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {


            }
        });
    }



    @Override
    public void register(IBaseHttpResultCallBack<LoginBean> iBaseHttpResultCallBack, String mobile, String password, String code, int type) {

        // The helper's parameter order (mobile, password, type, code) differs from this method's
        // order (mobile, password, code, type), so keep the two in step when editing either one.
        String RegisterData = register(mobile, password, type, code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), RegisterData);

        // The body goes to mPhPServer's registration endpoint, and the result arrives as a
        // LoginBean, the same type that login returns.
        mPhPServer.phpRegister(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBean value) {

                iBaseHttpResultCallBack.onSuccess(value);

            }

            @Override
            public void onError(Throwable e) {
                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendCode(IBaseHttpResultCallBack<PhpBean> iBaseHttpResultCallBack, String mobile, String code) {
        // The code argument is sent under the key "captcha", not under "code".
        String codeData = yzmCode(mobile, code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), codeData);
        // Schedulers.newThread() starts a fresh thread for each call instead of using the io pool.
        // The result still arrives on the main thread.
        mPhPServer.phpSendCode(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PhpBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpBean value) {

                iBaseHttpResultCallBack.onSuccess(value);

            }

            @Override
            public void onError(Throwable e) {
                iBaseHttpResultCallBack.onError(e);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a body with keys mobile and code for code login. It differs from yzmCode only in the
     * key it uses for the second value.
     */
    private String loginBody(String mIPhone, String mYzmCode) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", mIPhone);
            object.put("code", mYzmCode);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public void MedioLogin(IBaseHttpResultCallBack<LoginBean> iBaseHttpResultCallBack, String iPhone, String mYzmCode) {

        // The mobile number and the typed code become a JSON body, which is posted to the
        // code-login endpoint.
        String codeData = loginBody(iPhone, mYzmCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), codeData);
        mPhPServer.phpCodeLogin(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginBean value) {

                iBaseHttpResultCallBack.onSuccess(value);


            }

            @Override
            public void onError(Throwable e) {
                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a body with keys mobile and captcha; a null argument leaves its key out.
     */
    private String yzmCode(String iPhone, String code) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", iPhone);
            object.put("captcha", code);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Builds a body with keys mobile, password and code from the matching arguments.
     */
    private String register(String iPhone, String Pass, int type, String code) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", iPhone);
            object.put("password", Pass);
            object.put("code", code);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

}
