/*
 * Sends the long-term order screen's network requests through one StewardRetrofitService taken
 * from DataService. The requests list orders, create a payment through two separate endpoints,
 * cancel an order and fetch one order's details. Each public method first turns its input into
 * what the service takes: a JSON body from a private helper, or plain string arguments. It then
 * subscribes on the io scheduler and hands the single result or error to the caller's
 * IBaseHttpResultCallBack on the main thread. getInstance keeps one shared instance, whose Context
 * and service come from the first call.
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
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.order.longorderList.LongOrderContract;

public class LongOrderRepository implements LongOrderContract.LongOrderListModuel {
    /**
     * Created lazily by getInstance and then reused. It is volatile so that a thread which reads
     * it as non-null also sees the fields the constructor set.
     */
    private static volatile LongOrderRepository mInstance;
    /**
     * Every request in this class goes through this service, which is set once in the constructor.
     */
    private StewardRetrofitService mServer;
    private Context mContext;


    /**
     * The constructor is public, so a caller can also build its own instance apart from the shared
     * one that getInstance returns.
     */
    public LongOrderRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    public static LongOrderRepository getInstance(Context context) {
        // Once the field is set, later calls return the same object and ignore their context
        // argument, so the repository keeps the first caller's Context.
        if (mInstance == null) {
            synchronized (LogoutRepository.class) {
                mInstance = new LongOrderRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void OrderList(IBaseHttpResultCallBack<OrderListBean> iBaseHttpResultCallBack, String status, String type, int isLongTerm) {

        // OrderListBody sends each argument under the JSON key of the same name.
        String body = OrderListBody(status, type, isLongTerm);
        // The JSON text is sent unchanged, with the content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // subscribeOn(io) runs the request off the main thread and unsubscribeOn(io) moves
        // disposal there too. observeOn(mainThread) delivers onNext and onError on the main
        // thread, so the callback can update views directly.
        mServer.orderList(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderListBean value) {

                // The parsed list goes straight to the caller; its content is not checked here.
                iBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {

                // Network and parsing errors reach the caller unchanged. By the RxJava contract,
                // onComplete does not follow an onError.
                iBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String ordernum, int state, int type) {
        // The body holds orderCode, state and type. For example, ("A1", 1, 2) gives orderCode
        // "A1", state 1 and type 2.
        String body = zfbbody(ordernum, state, type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // This uses the same threading as OrderList; only the endpoint and the result type differ.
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
    public void OrderInfo(IBaseHttpResultCallBack<OrderInfoBeans> iBaseHttpResultCallBack, String code) {

        // The order code is passed to the service directly, and the result is handled the same way
        // as in the other calls.
        mServer.orderInfo(code).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderInfoBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderInfoBeans value) {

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
    public void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> iBaseHttpResultCallBack, String ordernum, int state, int type) {
        // wxbody builds the same three keys as zfbbody, so the two payment calls differ only in
        // their endpoint.
        String body = wxbody(ordernum, state, type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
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


    /**
     * Returns the JSON text. The null start value is returned only if a put throws JSONException.
     * A null code drops the orderCode key, because JSONObject.put removes a key whose value is
     * null.
     */
    private String wxbody(String code, int state, int type) {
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

    /**
     * Builds the same body as wxbody, with keys orderCode, state and type. A null code leaves out
     * orderCode.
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

    /**
     * The int isLongTerm is sent as a number under "isLongTerm". status and type are sent as strings,
     * and either one is dropped from the body if null.
     */
    private String OrderListBody(String status, String type, int isLongTerm) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("status", status);
            object.put("isLongTerm", isLongTerm);
            object.put("type", type);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
