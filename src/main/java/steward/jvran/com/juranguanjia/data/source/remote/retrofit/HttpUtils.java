package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;

/**
 * Runs a request off the main thread and hands the whole bean, or the error, to the callback on
 * the main thread. The activity form also drops the result once that activity is destroyed.
 */
public class HttpUtils {
    public static <T> void obserableNoBaseUtils(Observable<T> observable, IBaseHttpResultCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess, callBack::onError);
    }

    public static <T> void obserableNoBaseUtils(Observable<T> observable, RxAppCompatActivity activity,
                                                IBaseHttpResultCallBack<T> callBack) {
        obserableNoBaseUtils(observable.compose(activity.<T>bindToLifecycle()), callBack);
    }
}
