/*
 * Prices an order, creates regular and long-term orders, creates Alipay- and WeChat-style
 * payments, loads the address list and updates coupon status, passing each server reply to the
 * caller's IBaseHttpResultCallBack. Most request methods first build a JSON string with a private
 * body helper, wrap it as an application/json RequestBody, and subscribe to the matching
 * StewardRetrofitService call. The request runs on the io scheduler and the result comes back on
 * the Android main thread, where onNext goes to onSuccess and onError to onError. The address list
 * is a call with no body, and the coupon update posts a form body through PhpDataService and
 * HttpUtils instead. One service from DataService, fetched in the constructor, serves every other
 * call.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.order.money.OrderMoneyConstract;

public class OrderMoneyRepository implements OrderMoneyConstract.orderMoneyModuel {

    private Context mContext;
    /**
     * Instance handed out by getInstance; volatile so a write by one thread is visible to others.
     */
    private static volatile OrderMoneyRepository mInstance = null;
    /**
     * Fetched once in the constructor; every request in this class except updateCouponStates goes
     * through it.
     */
    private StewardRetrofitService mServer;

    public OrderMoneyRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Builds the instance with the given context on the first call; once set, later calls return
     * it and ignore their context argument. The constructor is public, so code that uses new gets
     * a separate instance.
     */
    public static OrderMoneyRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OrderMoneyRepository.class) {
                mInstance = new OrderMoneyRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void orderMoney(final IBaseHttpResultCallBack<OrderMoneyBeans> callBack, int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId, String TerminalId, String categoryId, String cityId, String spuId, int isCoupon, int priceSupplyType, String priceSupply,int mealType,String provinceId,String areaId) {
        // The helper returns null when JSONObject.put throws; it prints the stack trace and builds
        // no JSON. The mealType argument is not written into the body.
        String body = orderMoneyBody(addressId, makeDate, makeTime, nums, ids, couponId, TerminalId, categoryId, cityId, spuId, isCoupon, priceSupplyType, priceSupply,mealType,provinceId,areaId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // subscribeOn runs the request on io, and observeOn moves onNext and onError to the main
        // thread, so callBack can touch views directly. onComplete does nothing, so the caller
        // hears only success or failure.
        mServer.orderMoney(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderMoneyBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderMoneyBeans orderMoneyBeans) {
                        callBack.onSuccess(orderMoneyBeans);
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
     * Writes the scalar fields as top-level keys and pairs ids[i] with nums[i] in "items". The
     * loop is driven by nums.length, so ids must be at least as long as nums; an empty nums gives
     * "[]". For example, ids {3,8} and nums {1,2} give [{"id":3,"nums":1},{"id":8,"nums":2}].
     */
    private String orderMoneyBody(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId, String TerminalId, String categoryId, String cityId, String spuId, int isCoupon, int priceSupplyType, String priceSupply,int mealType,String provinceId,String areaId) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressId", addressId);
            jsonObject.put("priceSupplyType", priceSupplyType);
            jsonObject.put("priceSupply", priceSupply);
            jsonObject.put("makeDate", makeDate);
            jsonObject.put("makeTime", makeTime);
            // The TerminalId argument is sent under the key "terminal".
            jsonObject.put("terminal", TerminalId);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("isCoupon", isCoupon);
            jsonObject.put("spuId", spuId);
            jsonObject.put("couponId", couponId);
            jsonObject.put("provinceId",provinceId);
            jsonObject.put("areaId",areaId);
            // The array is built by hand as text and then stored with put as a String, so in the
            // final JSON "items" is a quoted string with escaped quotes, not a nested array.
            StringBuffer itemsArray = new StringBuffer();
            itemsArray.append("[");
            for (int i = 0; i < nums.length; i++) {
                // Every element except the last gets a trailing comma, which keeps the array text
                // well formed.
                if (i != (nums.length - 1)) {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "},");
                } else {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "}");
                }
            }
            itemsArray.append("]");
            jsonObject.put("items", itemsArray.toString());
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void creatOrder(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId, String pricePay, int couponUserId, int sourceType, int type, String spuId, String categoryId, String cityId, int isLongTerm, int priceSupplyType, String priceSupply, String deviceId, String deviceCategoryId, String model, String deviceBrandName, String deviceBrandId, String homeDeviceId, String roomId, String sourceExt) {
        // Same flow as orderMoney, posted to createOrder, with the reply typed as OrderGradeBeans.
        String body = creatOrderBody(addressId, makeDate, makeTime, nums, ids, couponId, pricePay, couponUserId, sourceType, type, spuId, categoryId, cityId, isLongTerm, priceSupplyType,priceSupply,deviceId,deviceCategoryId,model,deviceBrandName,deviceBrandId,homeDeviceId,roomId,sourceExt);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.createOrder(requestBody)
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
     * Builds the create-order JSON. Device and room fields go at the top level, and "items" uses
     * the same text-array form as orderMoneyBody, except that the last element also carries device
     * fields. The sourceExt argument is not written into the body.
     */
    private String creatOrderBody(int addressId, String makeDate, String makeTime, int[] nums, int[] ids, int couponId, String pricePay, int couponUserId, int sourceType, int type, String spuId, String categoryId, String cityId, int isLongTerm, int priceSupplyType, String priceSupply, String deviceId, String deviceCategoryId, String model, String deviceBrandName, String deviceBrandId, String homeDeviceId, String roomId, String sourceExt) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("deviceCategoryId",deviceCategoryId);
            jsonObject.put("model",model);
            jsonObject.put("deviceBrandName",deviceBrandName);
            jsonObject.put("deviceBrandId",deviceBrandId);
            jsonObject.put("homeDeviceId",homeDeviceId);
            jsonObject.put("roomId",roomId);
            jsonObject.put("priceSupplyType", priceSupplyType);
            jsonObject.put("addressId", addressId);
            jsonObject.put("makeDate", makeDate);
            jsonObject.put("makeTime", makeTime);
            jsonObject.put("spuId", spuId);
            jsonObject.put("couponId", couponId);
            jsonObject.put("priceSupply",priceSupply);
            jsonObject.put("pricePay",pricePay);
            jsonObject.put("couponUserId",couponUserId);
            // The "sourceType" key always gets 10, and the sourceType argument is sent under
            // "channel".
            jsonObject.put("sourceType", 10);
            jsonObject.put("channel", sourceType);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("type", type);
            jsonObject.put("isLongTerm", isLongTerm);
            StringBuffer itemsArray = new StringBuffer();
            itemsArray.append("[");
            for (int i = 0; i < nums.length; i++) {
                if (i != (nums.length - 1)) {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "},");
                } else {
                    // The last element is opened without its closing brace; the device fields that
                    // follow end with homeDeviceId, which closes it with "}". Example: ids {5},
                    // nums {1}, deviceId "12", other device strings empty gives
                    // [{"id":5,"nums":1,"deviceId":12,"deviceCategoryId":null,"deviceBrandName":null,"deviceBrandId":null,"homeDeviceId":null}].
                    itemsArray.append("{\"id\":" +ids[i] + ",\"nums\":" + nums[i] + ",");
                    // deviceId, deviceCategoryId, deviceBrandName, deviceBrandId and homeDeviceId
                    // are inserted as raw text without quotes. A null or empty value becomes the
                    // literal null, because concatenating null yields "null".
                    if (deviceId != null && !deviceId.isEmpty()) {
                        itemsArray.append("\"deviceId\":" + deviceId + ",");
                    } else {
                        itemsArray.append("\"deviceId\":"+ null + ",");
                    }
                    if (deviceCategoryId != null && !deviceCategoryId.isEmpty()) {
                        itemsArray.append("\"deviceCategoryId\":" + deviceCategoryId + ",");
                    } else {
                        itemsArray.append("\"deviceCategoryId\":"+ null + ",");
                    }
                    // model is the only device field put in quotes. It is left out of the element
                    // entirely when null or empty, unlike the other device fields.
                    if (model != null && !model.isEmpty()) {
                        itemsArray.append("\"model\":\"" + model + "\",");
                    }
                    if (deviceBrandName != null && !deviceBrandName.isEmpty()) {
                        itemsArray.append("\"deviceBrandName\":" + deviceBrandName + ",");
                    } else {
                        itemsArray.append("\"deviceBrandName\":"+ null + ",");
                    }
                    if (deviceBrandId != null && !deviceBrandId.isEmpty()) {
                        itemsArray.append("\"deviceBrandId\":" + deviceBrandId + ",");
                    } else {
                        itemsArray.append("\"deviceBrandId\":"+ null + ",");
                    }
                    // homeDeviceId is always written last and carries the closing brace, so a new
                    // field added after it would land outside the element.
                    if (homeDeviceId != null && !homeDeviceId.isEmpty()) {
                        itemsArray.append("\"homeDeviceId\":" + homeDeviceId + "}");
                    } else {
                        itemsArray.append("\"homeDeviceId\":"+ null + "}");
                    }
                }
            }
            itemsArray.append("]");
            jsonObject.put("items", itemsArray.toString());
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void address(final IBaseHttpResultCallBack<AddressListBean> callBack) {
        // A call with no request body; the address list goes straight to callBack.
        mServer.addressList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddressListBean addressListBean) {
                        callBack.onSuccess(addressListBean);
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


    @Override
    public void ZFBCreate(final IBaseHttpResultCallBack<CreateMentBeans> callBack, String orderCode, String state, String payType) {
        // Posts {orderCode, state, type} to paymentcreate; the payType argument is sent under
        // "type".
        String body = zfbbody(orderCode, state, payType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.paymentcreate(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateMentBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateMentBeans createMentBeans) {
                        callBack.onSuccess(createMentBeans);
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

    @Override
    public void WXCreate(final IBaseHttpResultCallBack<CreateMentBeans> callBack, String orderCode, String state, String payType) {
        // Builds the same three-key body as ZFBCreate, but posts to wxpaymentCreat.
        String body = wxbody(orderCode, state, payType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.wxpaymentCreat(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateMentBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateMentBeans zfb) {
                        callBack.onSuccess(zfb);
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
     * @param callBack
     * @param addressId     地址ID
     * @param spuId         spuID
     * @param cityId        城市ID
     * @param categoryId    服务Id
     * @param type          服务类型
     * @param nums          服务器类数组
     * @param ids           服务类目数组
     * @param priceSupply   小计
     * @param mealExpirationDay
     * @param pricePay          总计
     * @param isLongTerm        是否长期保洁
     * @param sourceType        订单来源类型
     * @param couponId          优惠券ID
     * @param couponUserId      用户优惠券ID
     * @param priceSupplyType
     */
    @Override
    public void creatFristLontOrder(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String categoryId, String cityId, int couponId, int couponUserId, int isLongTerm, int[] nums, int[] ids, String mealExpirationDay, String pricePay, String priceSupply, int sourceType, String spuId, int type, int priceSupplyType) {
        // The helper takes its arguments in a different order from this method (nums and ids come
        // right after addressId), so keep positions aligned when changing either signature.
        String body = creatFristLongOrderBody(addressId, nums, ids, couponId, pricePay, mealExpirationDay, priceSupply, couponUserId, sourceType, type, spuId, categoryId, cityId, isLongTerm, priceSupplyType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // Posts to createFirstLongOrder and relays the OrderGradeBeans reply on the main thread.
        mServer.createFirstLongOrder(requestBody)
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
     * @param callBack
     * @param addressId     地址Id
     * @param categoryId        服务分类Id
     * @param cityId            所属城市Id
     * @param nums              数量
     * @param ids               Ids
     * @param isLongTerm
     * @param makeDate
     * @param makeTime      上门时间
     * @param ownerCode
     * @param setMealSkuId
     * @param sourceType        订单来源类型
     * @param spuId             spuId
     * @param type              服务类型
     */
    @Override
    public void creatSecontLongOrder(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, int addressId, String categoryId, String cityId, int[] nums, int[] ids, int isLongTerm, String makeDate, String makeTime, String ownerCode, int setMealSkuId, int sourceType, String spuId, int type) {
        // The argument order differs here too: the helper takes nums, ids, makeDate, makeTime and
        // ownerCode before sourceType.
        String body = creatSecondLongOrderBody(addressId, nums, ids, makeDate, makeTime, ownerCode, setMealSkuId, sourceType, type, spuId, categoryId, cityId, isLongTerm);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);

        // Posts to createSecondLongOrder, with the same threading and callback relay as the other
        // order calls.
        mServer.createSecondLongOrder(requestBody)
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

    @Override
    public void updateCouponStates(final IBaseHttpResultCallBack<PhpBean> callBack, int id, String states, String orderCode, String discountAmount) {
        // Form-encoded rather than JSON. id is sent as its decimal text, and discountAmount is
        // sent under "discount_amount".
        FormBody body = new FormBody.Builder()
                .add("id", id + "")
                .add("states", states)
                .add("orderCode", orderCode)
                .add("discount_amount",discountAmount)
                .build();
        // Goes through PhpDataService and HttpUtils.obserableNoBaseUtils instead of mServer; the
        // inner callback forwards both outcomes unchanged to the caller's callBack.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updateCouponStates(body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                callBack.onSuccess(phpBean);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e);
            }
        });


    }

    /**
     * Body for the second long-term order: ownerCode, setMealSkuId and the visit date and time,
     * with no price or coupon fields. The sourceType argument goes under "sourceType" as given,
     * unlike creatOrderBody. "items" uses the same text-array form, for example ids {2} and nums
     * {4} give [{"id":2,"nums":4}].
     */
    private String creatSecondLongOrderBody(int addressId, int[] nums, int[] ids, String makeDate, String makeTime, String ownerCode, int setMealSkuId, int sourceType, int type, String spuId, String categoryId, String cityId, int isLongTerm) {
        String body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addressId", addressId);
            jsonObject.put("spuId", spuId);
            jsonObject.put("makeDate", makeDate);
            jsonObject.put("makeTime", makeTime);
            jsonObject.put("ownerCode", ownerCode);
            jsonObject.put("setMealSkuId", setMealSkuId);
            jsonObject.put("sourceType", sourceType);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("type",type);
            jsonObject.put("isLongTerm",isLongTerm);

            StringBuffer itemsArray = new StringBuffer();
            itemsArray.append("[");
            for (int i = 0; i < nums.length; i++) {
                if (i != (nums.length - 1)) {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "},");
                } else {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "}");
                }
            }
            itemsArray.append("]");

            jsonObject.put("items", itemsArray.toString());
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Body for the first long-term order: price, coupon and mealExpirationDay fields, with no
     * makeDate or makeTime. "items" is built the same way, so ids must be at least as long as
     * nums.
     */
    private String creatFristLongOrderBody(int addressId, int[] nums, int[] ids, int couponId, String pricePay, String mealExpirationDay, String priceSupply, int couponUserId, int sourceType, int type, String spuId, String categoryId, String cityId, int isLongTerm, int priceSupplyType) {
        String body = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("priceSupplyType", priceSupplyType);
            jsonObject.put("mealExpirationDay", mealExpirationDay);
            jsonObject.put("addressId", addressId);
            jsonObject.put("spuId", spuId);
            jsonObject.put("couponId",couponId);
            jsonObject.put("pricePay", pricePay);
            jsonObject.put("priceSupply", priceSupply);
            jsonObject.put("couponUserId",couponUserId);
            jsonObject.put("sourceType", sourceType);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("type",type);
            jsonObject.put("isLongTerm", isLongTerm);
            StringBuffer itemsArray = new StringBuffer();
            itemsArray.append("[");
            for (int i = 0; i < nums.length; i++) {
                if (i != (nums.length - 1)) {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "},");
                } else {
                    itemsArray.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "}");
                }
            }
            itemsArray.append("]");

            jsonObject.put("items", itemsArray.toString());
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Produces the same keys as zfbbody: orderCode, state, and payType under "type". Returns null
     * if put throws.
     */
    private String wxbody(String orderCode, String state, String payType) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("state", state);
            jsonObject.put("type", payType);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Shares its key layout with wxbody, so a change to one payment body needs the same change in
     * the other.
     */
    private String zfbbody(String orderCode, String state, String payType) {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("state", state);
            jsonObject.put("type", payType);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
