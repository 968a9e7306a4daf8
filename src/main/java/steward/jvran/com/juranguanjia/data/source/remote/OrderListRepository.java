/*
 * Requests an order list for a given status and type. OrderList builds the JSON body with
 * OrderListBody and sends it to the service's orderList call, bound to the given RxFragment's
 * lifecycle. It passes the OrderListBean reply or the error to the callback on the Android main
 * thread. One shared instance comes from getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.order.OrderListConstract;

public class OrderListRepository implements OrderListConstract.OrderListModuel {
    /**
     * Volatile, so the instance made in getInstance is seen fully built by other threads.
     */
    private static volatile OrderListRepository mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public OrderListRepository(Context context) {
        this.mContext = context;

        // The service is fetched once per instance and reused for every list request.
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static OrderListRepository getInstance(Context context) {
        // Creates the instance on the first call only; later calls ignore their context and return
        // the existing one.
        if (mInstance == null) {
            synchronized (OrderListRepository.class) {
                mInstance = new OrderListRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * source must be non-null, since its bindToLifecycle is called while building the chain; each
     * call starts a new request.
     */
    @Override
    public void OrderList(final IBaseHttpResultCallBack<OrderListBean> callBack, String status, String type, RxFragment source) {

        String orderListBody = OrderListBody(status, type);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderListBody);

        // The request runs on an IO thread, and disposal runs there too. It is bound to the
        // source fragment's lifecycle, so the request is dropped when that fragment is destroyed.
        mServer.orderList(requestBody)
                .compose(source.<OrderListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListBean>() {
                    // The Disposable is not kept; ending the stream is left to the lifecycle
                    // binding.
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(OrderListBean orderListBean) {

                        // Receives the already-typed list reply.
                        callBack.onSuccess(orderListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed to the callback unchanged.
                        callBack.onError(e);

                    }

                    // When the lifecycle binding ends the stream it completes it, and this does
                    // nothing, so the callback gets no signal in that case.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取 订单列表参数
     */
    private String OrderListBody(String status, String type) {
        // Example: ("1", "2") gives {"status":"1","type":"2"}, both as JSON strings; on
        // JSONException the trace is printed and null is returned.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("type", type);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
