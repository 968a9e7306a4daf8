/*
 * Lazily shared model with one call: the logout request is passed with the callback to
 * HttpUtils.obserableNoBaseUtils. The service comes from DataService.getService() when the
 * instance is built.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.setting.Logout;

/**
 * Logout model: GET auth/logout on the Java gateway. The reply goes to the callback as it came.
 */
public class LogoutRepository implements Logout.LogoutModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile LogoutRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public LogoutRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Only the first call builds the instance and only that call's context is kept; later contexts
     * are ignored.
     */
    public static LogoutRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LogoutRepository.class) {
                if (mInstance == null) {
                    mInstance = new LogoutRepository(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void Logout(IBaseHttpResultCallBack<String> callback) {
        // Takes no arguments; the callback is typed to String, so no bean is built from the reply.
        HttpUtils.obserableNoBaseUtils(mServer.logout(), callback);
    }
}
