/*
 * Sends two JSON POST requests to the remote service: an acceptable-service-time query and a stock
 * check. Each public method first builds the JSON text with a private helper and wraps it as an
 * "application/json" RequestBody. It then subscribes to the Retrofit observable on the io
 * scheduler, with results delivered on the Android main thread. Each result goes to
 * IBaseHttpResultCallBack.onSuccess and each error to onError. The shared instance comes from
 * getInstance and keeps the service object from DataService.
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
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.AcceptServiceContract;

public class AcceptServiceRepository implements AcceptServiceContract.AcceptServiceModuel {
    private Context mContext;
    private StewardRetiofitService mServer;
    /**
     * Volatile, so a value written by one thread inside getInstance is visible to the others.
     */
    private static volatile AcceptServiceRepository mInstance;
    public AcceptServiceRepository(Context mContext) {
        this.mContext = mContext;
        mServer = DataService.getService();
    }
    /**
     * Only the first non-null instance is kept, and the Context passed on that first call stays
     * stored; later calls return that instance and ignore their argument.
     */
    public static AcceptServiceRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (AcceptServiceRepository.class) {
                mInstance = new AcceptServiceRepository(mContext);
            }
        }
        return mInstance;
    }

    @Override
    public void AcceptService(final IBaseHttpResultCallBack<AcceptTimeBeans> callBack, RxFragment rxfragment, String type, String spuId, String date) {
        String b = acceptServiceBody(type, spuId, date);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), b);
        // The request runs on an io thread while onNext and onError run on the main thread, so
        // callbacks may update views directly. onComplete does nothing, so success is reported
        // only through onNext.
        mServer.acceptTime(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AcceptTimeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AcceptTimeBeans acceptTimeBeans) {
                        callBack.onSuccess(acceptTimeBeans);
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
    public void StockCheck(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String date, String time, String spuId, int[] nums, int[] id) {
        String b = StockCheckBody(date,time,spuId,nums,id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), b);
        mServer.stock(body)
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

    //库存校验
    private String StockCheckBody(String date,String time,String spuId,int[]nums,int[]ids) {
        // Returns null if a JSONException occurs, since MobileBody is assigned only after all the
        // puts succeed.
        JSONObject obj;
        String MobileBody = null;
        try {
            obj = new JSONObject();
            obj.put("date", date);
            obj.put("time", time);
            obj.put("spuId", spuId);
            // Builds the items array by hand. For nums {2,1} and ids {5,7} it produces
            // [{"id":5,"nums":2},{"id":7,"nums":1}], and an empty nums gives "[]". ids must have
            // at least as many entries as nums, or indexing ids[i] throws.
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            for (int i = 0;i<nums.length;i++) {
                // A comma follows every item except the last, so the text has no trailing
                // separator.
                if (i != nums.length -1) {
                    buffer.append("{"+"\"id\":"+ids[i]+","+"\"nums\":"+nums[i]+"}"+",");
                } else {
                    buffer.append("{"+"\"id\":"+ids[i]+","+"\"nums\":"+nums[i]+"}");
                }
            }
            buffer.append("]");
            // The array is stored as a String value, so in the final JSON items appears as one
            // quoted string with escaped quotes, not as a nested array.
            obj.put("items", buffer.toString());
            MobileBody = obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MobileBody;
    }


    /**
     * Produces a three-key object, for example {"type":"a","spuId":"b","date":"c"}; a null
     * argument drops its key, because JSONObject.put with a null value removes the mapping.
     */
    private String acceptServiceBody(String type,String spuId,String date) {
        JSONObject obj;
        String MobileBody = null;
        try {
            obj = new JSONObject();
            obj.put("type", type);
            obj.put("spuId",spuId);
            obj.put("date",date);
            MobileBody = obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MobileBody;
    }
}
