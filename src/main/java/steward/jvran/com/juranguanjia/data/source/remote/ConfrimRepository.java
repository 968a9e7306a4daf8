/*
 * Sends a password-reset request. ConfirmPw builds a JSON body from the avatar URL, mobile number,
 * SMS type and new password, posts it to the service's findPw endpoint, and returns the FindByPW
 * reply or the error to the callback. The request runs on the io scheduler and the callbacks run
 * on the main thread. A single instance created by getInstance is shared.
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
import steward.jvran.com.juranguanjia.data.source.entity.FindByPW;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.mymessage.ConfirmPwContract;

public class ConfrimRepository implements ConfirmPwContract.ConfirmPwModuel {
    private Context mContext;
    private StewardRetiofitService mServer;
    private static volatile ConfrimRepository mInstance;

    public ConfrimRepository(Context mContext) {
        this.mContext = mContext;
        mServer = DataService.getService();
    }

    /**
     * The instance is created on the first call with that call's Context and reused afterwards.
     */
    public static ConfrimRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (ConfrimRepository.class) {
                mInstance = new ConfrimRepository(mContext);
            }
        }
        return mInstance;
    }

    @Override
    public void ConfirmPw(final IBaseHttpResultCallBack<FindByPW> callBack, String mobile, int smsType, String avatarUrl, String newPwd) {
        // The helper takes avatarUrl first, so the arguments are reordered from this method's
        // signature to match it.
        String b = finbPwBody(avatarUrl, mobile, smsType, newPwd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), b);
        mServer.findPw(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindByPW>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FindByPW findByPW) {
                        callBack.onSuccess(findByPW);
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
     * For avatarUrl "a", mobile "m", smsType 1 and newPwd "p" it yields
     * {"avatarUrl":"a","mobile":"m","smsType":1,"newPwd":"p"}, with smsType as a JSON number. A
     * JSONException yields null.
     */
    private String finbPwBody(String avatarUrl, String mobile, int smsType, String newPwd) {
        JSONObject obj;
        String finbPwBody = null;
        try {
            obj = new JSONObject();
            obj.put("avatarUrl", avatarUrl);
            obj.put("mobile", mobile);
            obj.put("smsType", smsType);
            obj.put("newPwd", newPwd);
            finbPwBody = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finbPwBody;
    }
}
