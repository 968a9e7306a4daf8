/*
 * Fetches the top-level product categories for the type screen. Type asks the shared Retrofit
 * service for the category list and runs the request on an IO thread. It hands the parsed result,
 * or the error, to the caller's callback on the Android main thread. getInstance stores one
 * instance in a static field for later callers.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.type.TypeContract;
import steward.jvran.com.juranguanjia.utils.Logger;

public class TypeReposstory implements TypeContract.TypeModuel {
    private static volatile TypeReposstory mInstance;
    private Context mContext;
    private StewardRetiofitService mServer;

    public TypeReposstory(Context context) {
        mContext=context;
        mServer= DataService.getService();
    }

    /**
     * Builds the instance inside the class lock when the field is still null, and otherwise
     * returns the stored one; once an instance exists, the Context passed on later calls has no
     * effect.
     */
    public static TypeReposstory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TypeReposstory.class) {
                mInstance=new TypeReposstory(context);
            }
        }
        return mInstance;
    }

    @Override
    public void Type(final IBaseHttpResultCallBack<TypeBean> callBack, RxFragment rxFragment) {
        Observable<TypeBean> type = mServer.getType();
        // Subscribing starts the request. observeOn moves onNext and onError to the main thread so
        // the callback can update views, and disposal runs on the IO scheduler.
        type.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TypeBean typeBean) {
                callBack.onSuccess(typeBean);
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhuying %s", e.getMessage() + "错误");
                callBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
