/*
 * Sends one order number to the service's closedOrder call and delivers the OrderGradeBeans reply
 * to a callback on the Android main thread. The public orderClose(callBack, ordernum) builds its
 * body with the private orderClose(String) overload. Java tells the two apart by argument count.
 * One instance is shared through getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.order.close.OrderCloseConstract;

public class OrderCloseRepository implements OrderCloseConstract.orderCloseModuel {

    /**
     * Volatile, so the instance assigned in getInstance is seen fully built by other threads.
     */
    private static volatile OrderCloseRepository mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public OrderCloseRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static OrderCloseRepository getInstance(Context context) {
        // Only the first call creates the instance; later calls return it and ignore their
        // context.
        if (mInstance == null) {
            synchronized (OrderCloseRepository.class) {
                mInstance = new OrderCloseRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void orderClose(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String ordernum) {
        // Calls the one-argument private overload, not this method, so there is no recursion.
        String orderClose = orderClose(ordernum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderClose);
        // The request runs on IO, disposal too, and results come back on the main thread.
        mServer.closedOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    // The Disposable is not kept, so the close request cannot be cancelled here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderGradeBeans) {

                        callBack.onSuccess(orderGradeBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are forwarded to the callback unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private String orderClose(String ordernum) {
        String body = null;
        try {
            JSONObject object = new JSONObject();
            // Example: "A100" gives {"ordernum":"A100"}; a JSONException is printed and leaves
            // body null.
            object.put("ordernum", ordernum);
            body = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
