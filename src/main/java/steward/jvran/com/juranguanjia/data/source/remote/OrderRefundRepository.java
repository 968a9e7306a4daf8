/*
 * Posts an order refund request, made up of an order number and a detail text, to the service's
 * closedOrder endpoint. It reports the parsed OrderGradeBeans to the caller's callback. The JSON
 * body is built by refundBody and sent as application/json. The request runs on the io scheduler
 * and its callbacks run on the Android main thread. A single instance is cached and returned by
 * getInstance.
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
import steward.jvran.com.juranguanjia.ui.order.refund.RefundConstract;

public class OrderRefundRepository implements RefundConstract.refundModuel {
    private Context mContext;
    private StewardRetiofitService mServer;

    private static volatile OrderRefundRepository mInstance;

    public OrderRefundRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Builds the repository on first use and returns the same instance afterwards; the context
     * from later calls is not used.
     */
    public static OrderRefundRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OrderRefundRepository.class) {
                mInstance = new OrderRefundRepository(context);
            }
        }
        return mInstance;
    }


    /**
     * The ordernum and detail arguments become the "ordernum" and "detail" keys of the request
     * body.
     */
    @Override
    public void refund(final IBaseHttpResultCallBack<OrderGradeBeans> baseHttpResultCallBack,final String ordernum,final String detail) {
        String json = refundBody(ordernum, detail);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Network work happens on io; observeOn(mainThread) delivers onNext and onError on the
        // Android main thread.
        mServer.closedOrder(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderGradeBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderGradeBeans value) {
                // Every response is passed on unchanged; its data is not checked for null here.
                baseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                baseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the JSON text, or null if JSONException is thrown while the object is filled.
     */
    private String refundBody(String ordernum,String detail){
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ordernum",ordernum);
            jsonObject.put("detail",detail);
            json=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
