/*
 * Sends an order number and a grade value to the service's orderGrade call and returns the
 * OrderGradeBeans reply. Unlike the sibling repositories, it builds no JSON text: it fills a map
 * and hands the map straight to the service. The reply or the error reaches the callback on the
 * Android main thread. One shared instance comes from getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.order.grade.OrderGradeConstract;

public class OrderGradeRepository implements OrderGradeConstract.OrderGradeModuel {

    /**
     * Volatile, so other threads see the instance built in getInstance fully initialised.
     */
    private static volatile OrderGradeRepository mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public OrderGradeRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static OrderGradeRepository getInstance(Context context) {
        // Creates the instance on the first call only; later context arguments are ignored.
        if (mInstance == null) {
            synchronized (OrderGradeRepository.class) {
                mInstance = new OrderGradeRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void OrderGrade(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String ordernum, int grade) {
        // The grade is stored under the key gradeNums, not grade; example ("A100", 5) yields
        // ordernum=A100 and gradeNums=5, boxed to Integer; how the map is encoded is set by the
        // service's orderGrade declaration.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ordernum", ordernum);
        map.put("gradeNums", grade);
        // The request runs on IO, disposal too, and the reply is observed on the main thread.
        mServer.orderGrade(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    // The Disposable is not kept, so the request runs until the stream ends.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderGradeBeans) {

                        callBack.onSuccess(orderGradeBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed to the callback unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
