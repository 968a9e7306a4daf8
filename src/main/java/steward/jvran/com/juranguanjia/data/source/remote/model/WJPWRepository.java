package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.login.contract.FoundPasswordContract;

/**
 * Forgotten / changed password: the SMS code (papi/sso/sendcode) and the new password
 * (papi/sso/user/passwd).
 */
public class WJPWRepository implements FoundPasswordContract.WJPWModuel {
    private static volatile WJPWRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mPhpServer;

    public WJPWRepository(Context context) {
        mContext = context;
        mPhpServer = PhpDataService.getService();
    }

    public static WJPWRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WJPWRepository.class) {
                if (mInstance == null) {
                    mInstance = new WJPWRepository(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * captcha is what FoundPasswordActivity passes second: the image captcha, "" until the server asks
     * for one (code 202). Body {"mobile", "captcha"}.
     */
    @Override
    public void sendCode(IBaseHttpResultCallBack<PhpBean> callBack, String phone, String captcha) {
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("mobile", phone);
            object.put("captcha", captcha);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(mPhpServer.phpSendCode(body), callBack);
    }

    /**
     * Body {"mobile", "code", "password", "password_confirmation"}.
     */
    @Override
    public void ConfirmPw(IBaseHttpResultCallBack<PhpBean> callBack, String username, String code, String password, String confirmPassword) {
        String json = null;
        try {
            JSONObject object = new JSONObject();
            object.put("mobile", username);
            object.put("code", code);
            object.put("password", password);
            object.put("password_confirmation", confirmPassword);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(mPhpServer.updartPassWord(body), callBack);
    }
}
