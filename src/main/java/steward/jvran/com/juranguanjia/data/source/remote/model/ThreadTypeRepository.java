package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreadTypeContract;

/**
 * Second-level categories: GET web/category/second. The request ends with the fragment's lifecycle.
 */
public class ThreadTypeRepository implements ThreadTypeContract.TypeModuel {
    private static volatile ThreadTypeRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public ThreadTypeRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    public static ThreadTypeRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ThreadTypeRepository.class) {
                if (mInstance == null) {
                    mInstance = new ThreadTypeRepository(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void TwoType(IBaseHttpResultCallBack<SecondTypeBeans> callBack, RxFragment context) {
        HttpUtils.obserableNoBaseUtils(mServer.getSecondType().compose(context.<SecondTypeBeans>bindToLifecycle()), callBack);
    }
}
