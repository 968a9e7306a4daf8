/*
 * Groups network calls for a single order: loading it, creating a payment through ZFBCreate or
 * WXCreate, and cancelling, closing or accepting it. Each public method builds a small JSON text
 * with a private helper and wraps it as an application/json RequestBody. It then calls its own
 * service endpoint and passes the typed reply or the error to an IBaseHttpResultCallBack on the
 * Android main thread. Cancel, close and accept all send the same one-key ordernum body and share
 * the OrderGradeBeans reply type. The single instance is kept in a static field.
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
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.order.infos.OrderInfosConstract;

public class OrderInfosRepository implements OrderInfosConstract.OrderInfoModuel {

    /**
     * Volatile, so the instance built in getInstance is seen complete by other threads.
     */
    private static volatile OrderInfosRepository mInstance;
    private StewardRetiofitService mServer;
    private Context mContext;

    public OrderInfosRepository(Context context) {
        this.mContext = context;
        // One service reference per instance, shared by all six calls.
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static OrderInfosRepository getInstance(Context context) {
        // Creates the instance on the first call only; afterwards the context argument is ignored
        // and the first one is kept.
        if (mInstance == null) {
            synchronized (OrderInfosRepository.class) {
                mInstance = new OrderInfosRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void OrderInfo(final IBaseHttpResultCallBack<OrderInfoBeans> callBack, String id) {
        // The id argument is sent under the key id, unlike the payment calls, which use ordersid.
        String body = orderInfoBody(id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // Each call here follows the same threading: request and disposal on IO, results on the
        // main thread.
        mServer.orderInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {
                    // The Disposable is not kept in any method of this class, so requests cannot
                    // be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans orderInfoBeans) {

                        callBack.onSuccess(orderInfoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are forwarded unchanged; the same holds for every call below.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private String orderInfoBody(String ordersid) {
        // Example: "42" gives {"id":"42"}, with the id as a JSON string, not a number; on
        // JSONException null is returned.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", ordersid);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    //支付宝支付
    @Override
    public void ZFBCreate(final IBaseHttpResultCallBack<CreatMentBeans> callBack, String ordersId, int state, int type) {
        // ordersId is sent under the key ordersid, and state and type are passed as given; see
        // zfbbody.
        String body = zfbbody(ordersId, state, type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // The paymentcreate reply arrives already typed as CreatMentBeans.
        mServer.paymentcreate(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreatMentBeans>() {
                    // The Disposable is dropped here as well.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreatMentBeans orderInfoBeans) {

                        callBack.onSuccess(orderInfoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the payment call reach the callback unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //生成微信支付订单

    @Override
    public void WXCreate(final IBaseHttpResultCallBack<CreatMentBeans> callBack, String ordersId, int state, int type, String spbillCreateIp) {
        // Sends the same body as ZFBCreate plus spbillCreateIp, to the wxpaymentCreat endpoint;
        // both payment calls share the CreatMentBeans reply type.
        String body = wxbody(ordersId, state, type, spbillCreateIp);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.wxpaymentCreat(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreatMentBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreatMentBeans orderInfoBeans) {

                        callBack.onSuccess(orderInfoBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from this payment call are forwarded unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 订单  -取消
     *
     * @param ordernum 订单编号
     */
    @Override
    public void orderCancle(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String ordernum) {
        // Builds the body with the private orderCancle(String) helper and sends it to cancleOrder.
        String orderClose = orderCancle(ordernum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderClose);
        mServer.cancleOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderGradeBeans) {

                        // The cancel reply uses the same OrderGradeBeans type as close and accept,
                        // so one callback type serves all three.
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
     * 订单  -结束
     *
     * @param ordernum 订单编号
     */
    @Override
    public void orderClose(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String ordernum) {
        // Calls the private one-argument orderClose overload, not this method; argument count
        // picks it, so renaming either one needs care.
        String orderCancle = orderClose(ordernum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderCancle);
        // Same closedOrder endpoint and body as OrderCloseRepository.orderClose.
        mServer.closedOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderCancle) {

                        callBack.onSuccess(orderCancle);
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
     * 订单  -接单
     *
     * @param ordernum 订单编号
     */
    @Override
    public void orderAccept(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String ordernum) {
        // Reuses the orderClose helper because accept needs the same {"ordernum": ...} body; only
        // the acceptOrder endpoint differs.
        String orderAccept = orderClose(ordernum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), orderAccept);
        mServer.acceptOrder(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans orderGradeBeans) {

                        // The accept reply is delivered as OrderGradeBeans like cancel and close.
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
     * Example: "A100" gives {"ordernum":"A100"}; used by orderClose and orderAccept, and returns
     * null if put throws JSONException.
     */
    private String orderClose(String ordernum) {
        String body = null;
        try {
            JSONObject object = new JSONObject();
            object.put("ordernum", ordernum);
            body = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Builds exactly the same body as orderClose(String); only orderCancle calls it.
     */
    private String orderCancle(String ordernum) {
        String body = null;
        try {
            JSONObject object = new JSONObject();
            object.put("ordernum", ordernum);
            body = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Example: ("A100", 1, 2, "s1") gives
     * {"ordersid":"A100","state":1,"type":2,"spbillCreateIp":"s1"}; null is returned on
     * JSONException.
     */
    private String wxbody(String ordersId, int state, int type, String spbillCreateIp) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ordersid", ordersId);
            jsonObject.put("state", state);
            jsonObject.put("type", type);
            jsonObject.put("spbillCreateIp", spbillCreateIp);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Same as wxbody without spbillCreateIp; example ("A100", 1, 2) gives
     * {"ordersid":"A100","state":1,"type":2}; used only by ZFBCreate.
     */
    private String zfbbody(String ordersId, int state, int type) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ordersid", ordersId);
            jsonObject.put("state", state);
            jsonObject.put("type", type);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
