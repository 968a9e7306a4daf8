/*
 * Lazily shared model behind the profile screens. getUserInfo and setUserInfo hand one service
 * call and the caller's callback to HttpUtils.obserableNoBaseUtils; setUserInfo first turns its
 * four strings into a JSON body through setUserBody. setAly builds a multipart part from a local
 * file, subscribes to the upload itself and parses the raw reply with Gson. The service is taken
 * once from DataService.getService() when the instance is built and is shared by all three calls.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.GetUserInfo;

/**
 * User info model: reads the profile (user/user/info/dtail), saves it (user/user/info/modify) and
 * uploads an avatar picture (file/upload, multipart field "file").
 */
public class GetUserRepository implements GetUserInfo.getUserInfoModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile GetUserRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public GetUserRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Only the first call builds the instance, under the class lock, and only that call's context
     * is kept.
     */
    public static GetUserRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GetUserRepository.class) {
                if (mInstance == null) {
                    mInstance = new GetUserRepository(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void getUserInfo(IBaseHttpResultCallBack<UserInfo> callBack) {
        HttpUtils.obserableNoBaseUtils(mServer.getUserInfo(), callBack);
    }

    /**
     * The only caller, MyMessageActivity, passes (avatar url, nickname, birthday text, gender "1"/"2")
     * in that order, so the third argument is sent as birthday and the fourth as gender. A null value
     * (an avatar that was not changed) leaves its key out of the body.
     */
    @Override
    public void setUserInfo(IBaseHttpResultCallBack<UserInfo> callBack, String head, String userName, String birthday, String gender) {
        // The JSON text is built first and then wrapped as an application/json request body.
        String json = setUserBody(head, userName, birthday, gender);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(mServer.updateUserInfo(body), callBack);
    }

    /**
     * Each value is put as a string, so gender goes out as "2", not the number 2. Example: (null,
     * "Li", "b", "2") gives an object with nikeName "Li", birthday "b" and gender "2" and no
     * avatarUrl key.
     */
    private String setUserBody(String head, String userName, String birthday, String gender) {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            // Keys are spelled as the server fields, nikeName included; the order of the puts does
            // not matter to the resulting JSON object.
            obj.put("avatarUrl", head);
            obj.put("nikeName", userName);
            obj.put("birthday", birthday);
            obj.put("gender", gender);
            json = obj.toString();
        } catch (JSONException e) {
            // put declares the checked JSONException, so the catch is needed; on that path json
            // stays null.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * filePath is the path of the (compressed) picture to upload. The reply is read as an AlyBean,
     * whose data is the uploaded picture's URL.
     */
    @Override
    public void setAly(final IBaseHttpResultCallBack<AlyBean> callBack, String filePath) {
        // RequestBody.create with a File reads the file when the body is written during the
        // request, not here.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("jpg/png"), file);
        // The part's filename is the picture file's own name, taken from the path.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // Subscribed here instead of through HttpUtils because the raw ResponseBody is parsed into
        // AlyBean by hand; the request runs on the io scheduler and both callbacks run on the main
        // thread.
        mServer.alyun(part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not kept, so this method offers no way to cancel the
                    // upload.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // string() reads the whole body once; if reading fails, the
                            // IOException goes to the callback's onError.
                            AlyBean bean = new Gson().fromJson(value.string(), AlyBean.class);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the upload call itself reach the same callback.onError as a
                        // body read failure.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
