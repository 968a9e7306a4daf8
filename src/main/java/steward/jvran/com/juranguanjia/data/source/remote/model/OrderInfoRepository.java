/*
 * Carries out the order detail screen's network actions through one StewardRetrofitService from
 * DataService. These actions load an order, create a payment through two endpoints, cancel, close
 * or accept an order, and add an extra charge. Calls that take a body build JSON with a private
 * helper and post it as application/json, while the others pass their strings straight to the
 * service. Every call runs on the io scheduler and reports its one result or error to the caller's
 * IBaseHttpResultCallBack on the main thread. Completion is not forwarded, and a single instance
 * is shared through getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.order.details.OrderInfoContract;

public class OrderInfoRepository implements OrderInfoContract.OrderInfoModuel {
    /**
     * Created lazily by getInstance. It is volatile so that other threads see the fully built
     * object.
     */
    private static volatile OrderInfoRepository mInstance;
    /**
     * Set once in the constructor, and used by every request in this class.
     */
    private StewardRetrofitService mServer;
    private Context mContext;


    public OrderInfoRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();

    }

    public static OrderInfoRepository getInstance(Context context) {
        // Once the field is set, the same object comes back and later context arguments are
        // ignored.
        if (mInstance == null) {
            synchronized (OrderInfoRepository.class) {
                mInstance = new OrderInfoRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void OrderInfo(IBaseHttpResultCallBack<OrderInfoBeans> iBaseHttpResultCallBack, String mOrdernum) {
        // The order number goes to orderInfo as a plain argument, without a JSON body.
        mServer.orderInfo(mOrdernum).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans value) {

                        // The parsed detail object is handed to the caller without any check here.
                        iBaseHttpResultCallBack.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                        iBaseHttpResultCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Builds a body with the single key orderCode. A null orderCode yields an empty JSON object,
     * because JSONObject.put removes a key whose value is null.
     */
    private String orderInfoBody(String orderCode) {

        String data = null;


        try {
            JSONObject object = new JSONObject();
            object.put("orderCode", orderCode);

            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;

    }

    @Override
    public void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String orderCode, int state, int type) {
        // The body holds orderCode, state and type. For example, ("A1", 1, 2) gives orderCode
        // "A1", state 1 and type 2.
        String body = zfbbody(orderCode, state, type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callback update views.
        mServer.paymentcreate(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CreateMentBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreateMentBeans value) {
                iBaseHttpResultCallBack.onSuccess(value);

            }

            @Override
            public void onError(Throwable e) {

                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String ordernum, int state, int type, String ip) {
        // The body has the same keys as zfbbody plus spbillCreateIp, which holds the ip argument.
        // A null ip leaves that key out.
        String body = wxbody(ordernum, state, type, ip);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);

        // This posts to the wxpaymentCreat endpoint. Threading and result handling are the same as
        // in ZFBCreate.
        mServer.wxpaymentCreat(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CreateMentBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreateMentBeans value) {

                iBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {


                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    public void orderCancle(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String ordernum, String response) {

        // ordernum and response are passed to cancleOrder as two separate arguments, not as a JSON
        // body.
        mServer.cancleOrder(ordernum, response).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans value) {

                        iBaseHttpResultCallBack.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                        iBaseHttpResultCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void orderClose(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String ordernum) {

        // The close body uses the lower-case key "ordernum", not "orderCode" as the payment and
        // extra-charge bodies do.
        String data = orderClose(ordernum);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), data);

        // The result comes back as an OrderGradeBeans, the same type that the cancel, accept and
        // extra-charge calls return.
        mServer.closedOrder(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans value) {

                        iBaseHttpResultCallBack.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                        iBaseHttpResultCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void orderAccept(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String s) {

        // The single argument goes to acceptOrder unchanged, with no body built.
        mServer.acceptOrder(s).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans value) {

                        iBaseHttpResultCallBack.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                        iBaseHttpResultCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void FjfOrderData(IBaseHttpResultCallBack<OrderGradeBeans> iBaseHttpResultCallBack, String orderCode, String priceExt, String priceExtDetail) {

        // priceExt and priceExtDetail are sent as JSON strings, not as numbers. If either one is
        // null, its key is left out.
        String body = CreatExtOrderBody(orderCode, priceExt, priceExtDetail);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);

        // The body is posted to creatExtraOrder, with the same io and main-thread handling as the
        // other calls.
        mServer.creatExtraOrder(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderGradeBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderGradeBeans value) {

                iBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {

                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds a body with keys orderCode, priceExt and priceExtDetail from the matching arguments.
     * It returns null only if a put throws JSONException.
     */
    private String CreatExtOrderBody(String orderNum, String priceExt, String priceExtDetail) {

        String data = null;


        try {
            JSONObject object = new JSONObject();
            object.put("orderCode", orderNum);
            object.put("priceExt", priceExt);
            object.put("priceExtDetail", priceExtDetail);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Builds a body with the single key ordernum. A null orderNum gives an empty object.
     */
    private String orderClose(String orderNum) {

        String data = null;


        try {
            JSONObject object = new JSONObject();
            object.put("ordernum", orderNum);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Builds a body with keys orderCode, state, type and spbillCreateIp. The two ints are always
     * written, and a null string drops its key.
     */
    private String wxbody(String code, int state, int type, String ip) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("orderCode", code);
            object.put("state", state);
            object.put("type", type);
            object.put("spbillCreateIp", ip);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds a body with keys orderCode, state and type. Only the string orderCode can be dropped,
     * when it is null.
     */
    private String zfbbody(String code, int state, int type) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("orderCode", code);
            object.put("state", state);
            object.put("type", type);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
