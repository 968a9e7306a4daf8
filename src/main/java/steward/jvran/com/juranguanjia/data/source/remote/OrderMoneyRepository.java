/*
 * Sends the order screen's network requests and hands each parsed response to an
 * IBaseHttpResultCallBack: order pricing, order creation, the address list and two
 * payment-creation calls. Each request method that posts data first builds a JSON string with a
 * private helper. It wraps that string as an application/json RequestBody and calls the shared
 * Retrofit service. The call runs on the io scheduler, and results are delivered on the Android
 * main thread. The pricing and creation responses are checked for null data before onSuccess. The
 * address and payment responses are forwarded as they arrive. One instance is cached in a static
 * field and handed out by getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.order.money.OrderMoneyConstract;
import steward.jvran.com.juranguanjia.utils.Logger;

public class OrderMoneyRepository implements OrderMoneyConstract.orderMoneyModuel {
    private Context mContext;
    /**
     * Retrofit service obtained from DataService.getService() in the constructor. Every request
     * method in this class goes through it.
     */
    private StewardRetiofitService mServer;

    /**
     * Holds the instance returned by getInstance; volatile so a write made by one thread is seen
     * by others.
     */
    private static volatile OrderMoneyRepository mInstance;

    public OrderMoneyRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Creates the repository on the first call and returns the stored one afterwards. The context
     * given on later calls is not used, because the existing instance keeps the context it was
     * built with.
     */
    public static OrderMoneyRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OrderMoneyRepository.class) {
                mInstance = new OrderMoneyRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Prices an order. The arguments are serialized by orderMoneyBody and posted through
     * mServer.orderMoney. The id and items arrays are read in pairs by index, so id needs at least
     * items.length entries.
     */
    @Override
    public void orderMoney(final IBaseHttpResultCallBack<OrderMoneyBeans> httpResultCallBack, final int addressid, final String makeDate, final String makeTime, final int items[], final int id[], final int coupon_id, final String terminal, final String categoryId, final String cityId, final String spuId, final int isCoupon) {
        String body = orderMoneyBody(addressid, makeDate, makeTime, items, id, coupon_id, terminal, categoryId, cityId, spuId, isCoupon);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json"), body);
        // subscribeOn(io) moves the request off the caller's thread. observeOn(mainThread) makes
        // every callback below run on the Android main thread, so the callback can touch views.
        mServer.orderMoney(Body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderMoneyBeans>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderMoneyBeans value) {
                // A response whose data is null is reported to the caller through onError.
                if (value.getData() != null) {
                    httpResultCallBack.onSuccess(value);
                } else {
                    httpResultCallBack.onError(new IllegalStateException("response data is null"));
                }
            }

            @Override
            public void onError(Throwable e) {
                // The caller is notified before the error message is logged.
                httpResultCallBack.onError(e);
                Logger.e("zhu %s", e.getMessage() + "[[[[");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates an order. It follows the same flow as orderMoney, but the body comes from
     * creatOrderBody and is posted to mServer.creadOrder. price_pay is sent as a string, exactly
     * as given.
     */
    @Override
    public void creatOrder(final IBaseHttpResultCallBack<OrderGradeBeans> creatOrderBeansIBaseHttpResultCallBack, final int addressid, final String makeDate, final String makeTime, final int[] items, final int[] id, final int coupon_id, final String price_pay, final int coupon_user_id, final int source_type, final int type, final String spuId) {
        String Body = creatOrderBody(addressid, makeDate, makeTime, items, id, coupon_id, price_pay, coupon_user_id, source_type, type, spuId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), Body);
        mServer.creadOrder(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderGradeBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderGradeBeans value) {
                // As in orderMoney, a response with null data is reported through onError.
                if (value.getData() != null) {
                    creatOrderBeansIBaseHttpResultCallBack.onSuccess(value);
                } else {
                    creatOrderBeansIBaseHttpResultCallBack.onError(new IllegalStateException("response data is null"));
                }
            }

            @Override
            public void onError(Throwable e) {
                creatOrderBeansIBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Fetches the address list with no request body. Unlike the two order calls, each response
     * value goes straight to onSuccess, even when its data is null.
     */
    @Override
    public void address(final IBaseHttpResultCallBack<AddressListBean> addressListBeanIBaseHttpResultCallBack) {
        mServer.addressList().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddressListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressListBean value) {
                addressListBeanIBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("zhu %s", e.getMessage() + "aa");
                addressListBeanIBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests payment creation through mServer.paymentcreate, using a body built by zfbbody. The
     * status code, data and toString of each response are logged before it is passed to onSuccess.
     */
    @Override
    public void ZFBCreate(IBaseHttpResultCallBack<CreatMentBeans> creatMentBeansIBaseHttpResultCallBack, final String ordersid, final String state, final String types) {
        String Body = zfbbody(ordersid, state, types);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), Body);
        mServer.paymentcreate(body).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CreatMentBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreatMentBeans value) {
                Logger.i("zhu %s", "支付宝创建+mmmmmm" + value.getStatusCode() + value.getData() + "---");
                Logger.i("zhu %s", value.toString() + "-----------");
                creatMentBeansIBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                creatMentBeansIBaseHttpResultCallBack.onError(e);
                Logger.i("zhu %s", "支付宝创建+mmmmmm" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same request shape as ZFBCreate, but the body comes from wxbody and goes to
     * mServer.wxpaymentCreat, and nothing is logged.
     */
    @Override
    public void WXCreate(IBaseHttpResultCallBack<CreatMentBeans> creatMentBeansIBaseHttpResultCallBack, final String ordersid, final String state, final String types) {
        String Body = wxbody(ordersid, state, types);
        final RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), Body);
        mServer.wxpaymentCreat(requestbody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CreatMentBeans>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CreatMentBeans value) {
                creatMentBeansIBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                creatMentBeansIBaseHttpResultCallBack.onError(e);

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Produces {"ordersid":…,"state":…,"type":…}; the types argument is stored under the key
     * "type". Returns null if JSONException is thrown.
     */
    private String wxbody(String ordersid, String state, String types) {
        String body = null;
        try {
            JSONObject wxjson = new JSONObject();
            wxjson.put("ordersid", ordersid);
            wxjson.put("state", state);
            wxjson.put("type", types);
            body = wxjson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Builds the same three keys as wxbody, with the same null result on JSONException.
     */
    private String zfbbody(String ordersid, String state, String types) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ordersid", ordersid);
            jsonObject.put("state", state);
            jsonObject.put("type", types);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Serializes an order-creation request: address, date, time, spuId, the items list, coupon
     * ids, price, source_type and type.
     */
    private String creatOrderBody(int addressid, String makeDate, String makeTime, int[] items, int[] id, int coupon_id, String price_pay, int coupon_user_id, int source_type, int type, String spuId) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("addressid", addressid);
            jsonObject.put("make_date", makeDate);
            jsonObject.put("make_time", makeTime);
            jsonObject.put("spuId", spuId);
            // The items list is assembled as text. Each index i becomes
            // {"id":id[i],"nums":items[i]}, with a comma after every element except the last. For
            // example, id={5,9} and items={2,1} give [{"id":5,"nums":2},{"id":9,"nums":1}], and an
            // empty items array gives [].
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0; i < items.length; i++) {
                if (i != items.length - 1) {
                    buffer.append("{\"id\":" + id[i] + ",\"nums\":" + items[i] + "},");
                } else {
                    buffer.append("{\"id\":" + id[i] + ",\"nums\":" + items[i] + "}");
                }
            }
            buffer.append("]");
            // The list goes in as a String, so in the final JSON the items value is a quoted
            // string with its inner quotes escaped, not a nested array.
            jsonObject.put("items", buffer.toString());
            jsonObject.put("coupon_id", coupon_id);
            jsonObject.put("price_pay", price_pay);
            jsonObject.put("coupon_user_id", coupon_user_id);
            jsonObject.put("source_type", source_type);
            jsonObject.put("type", type);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Serializes a pricing request. It uses the same address, date, time, spuId, items and
     * coupon_id fields as creatOrderBody, and adds terminal, categoryId, cityId and isCoupon
     * instead of price_pay and the order-type fields.
     */
    private String orderMoneyBody(int addressid, String makeDate, String makeTime, int[] items, int[] id, int coupon_id, String terminal, String categoryId, String cityId, String spuId, int isCoupon) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressid", addressid);
            jsonObject.put("make_date", makeDate);
            jsonObject.put("make_time", makeTime);
            jsonObject.put("terminal", terminal);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("isCoupon", isCoupon);
            jsonObject.put("spuId", spuId);
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0; i < items.length; i++) {
                if (i != items.length - 1) {
                    // Logs the index of every element except the last one.
                    Logger.i("asdsad %s", i);
                    buffer.append("{\"id\":" + id[i] + ",\"nums\":" + items[i] + "},");
                } else {
                    buffer.append("{\"id\":" + id[i] + ",\"nums\":" + items[i] + "}");
                }
            }
            buffer.append("]");
            jsonObject.put("items", buffer.toString());
            jsonObject.put("coupon_id", coupon_id);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
