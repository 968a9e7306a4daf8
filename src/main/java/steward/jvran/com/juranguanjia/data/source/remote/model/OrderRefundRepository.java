/*
 * Closes an order with a reason text by posting {orderCode, detail} to the closedOrder service
 * call. The reply comes back on the main thread to the caller's IBaseHttpResultCallBack, with one
 * shared instance available through getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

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
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.order.refund.RefundConstract;

public class OrderRefundRepository implements RefundConstract.refundModuel{
    private Context mContext;
    private static volatile OrderRefundRepository mInstance = null;
    private StewardRetrofitService mServer;

    public OrderRefundRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * The first call stores an instance built with its context; later calls return that instance
     * and ignore their argument.
     */
    public static OrderRefundRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OrderRefundRepository.class) {
                mInstance = new OrderRefundRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void refund(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String orderCode, String userSingBackText) {
        // The userSingBackText argument becomes the "detail" field. The request runs on io, and
        // the callback runs on the main thread.
        String body = refundBody(orderCode,userSingBackText);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.closedOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderGradeBeans) {
                        callBack.onSuccess(orderGradeBeans);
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
     * Returns null, after printing the stack trace, if JSONObject.put throws a JSONException.
     */
    private String refundBody(String orderCode ,String detail){
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode",orderCode);
            jsonObject.put("detail",detail);
            body = jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return body;
    }
}
