/*
 * Reads and updates the user's profile through the remote API. getUserInfo calls an endpoint that
 * takes no body. setUserInfo posts a one-field JSON object whose key and value the caller chooses.
 * Both methods subscribe on the io scheduler and hand the UserInfo reply or the error to the
 * callback on the main thread. getInstance shares one instance across callers.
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
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.GetUserInfo;

public class GetUserRepository implements GetUserInfo.getUserInfoModuel {
    private Context mContext;
    private StewardRetiofitService mServer;
    private static volatile GetUserRepository mInstance;

    public GetUserRepository(Context mContext) {
        this.mContext = mContext;
        mServer = DataService.getService();
    }

    /**
     * Only the first call creates the object, keeping the Context given on that call.
     */
    public static GetUserRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (GetUserRepository.class) {
                mInstance = new GetUserRepository(mContext);
            }
        }
        return mInstance;
    }

    @Override
    public void getUserInfo(final IBaseHttpResultCallBack<UserInfo> callBack) {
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
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setUserInfo(final IBaseHttpResultCallBack<UserInfo> callBack, String key, String value) {
        // The JSON text is built before the request is created, so a failure in the helper leaves
        // U as null.
        String U = setUserBody(key, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), U);
        mServer.updateUserInfo(body)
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
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The key is whatever the caller passes, so key "nickname" with value "x" yields
     * {"nickname":"x"}. A null value removes the key through JSONObject.put and leaves "{}".
     */
    private String setUserBody(String key, String value) {
        JSONObject obj;
        String setUserBody = null;
        try {
            obj = new JSONObject();
            obj.put(key, value);
            setUserBody = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setUserBody;
    }

}
