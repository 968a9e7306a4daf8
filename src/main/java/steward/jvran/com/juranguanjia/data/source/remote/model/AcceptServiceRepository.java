/*
 * Sends the service-time requests for an item to the server as JSON POST bodies and passes each
 * parsed reply to the caller's callback. Each public method first builds a JSON string with a
 * private helper. It wraps that string as an application/json RequestBody and subscribes to the
 * matching call on the shared retrofit service. Work runs on the io scheduler and results arrive
 * on the Android main thread, where onNext goes to onSuccess and onError goes to onError. One
 * instance is shared through getInstance, which keeps the first context it is given.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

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
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.AcceptServiceContract;

public class AcceptServiceRepository implements AcceptServiceContract.AcceptServiceModuel {
    /**
     * Shared instance; volatile so a write made inside the lock is seen by threads reading the
     * field outside it.
     */
    private static volatile AcceptServiceRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public AcceptServiceRepository(Context context) {
        this.mContext = context;
        // The service is fetched once here, so every request made by this instance goes through
        // the same object.
        mServer = DataService.getService();
    }

    //单例
    public static AcceptServiceRepository getInstance(Context context) {
        // The instance is created only while none exists; once set, later calls return it and
        // their context argument is not used.
        if (mInstance == null) {
            synchronized (AcceptServiceRepository.class) {
                mInstance = new AcceptServiceRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Asks for accept times with a body of type, spuId and date. onSuccess runs once per reply on
     * the main thread, and onComplete adds nothing.
     */
    @Override
    public void AcceptService(final IBaseHttpResultCallBack<AcceptTimeBeans> callBack, RxFragment dialog, String type, String spuId, String date) {
        String body = acceptServiceBody(type, spuId, date);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.acceptTime(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AcceptTimeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AcceptTimeBeans value) {
                        callBack.onSuccess(value);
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
     * Checks stock for a date and time slot. nums and ids are parallel arrays, with the i-th count
     * belonging to the i-th id, and StockCheckBody packs them into the items field.
     */
    @Override
    public void StockCheck(final IBaseHttpResultCallBack<OrderGradeBeans> callBack, String date, String time, String spuId, int[] nums, int[] ids) {
        String body = StockCheckBody(date, time, spuId, nums, ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.stock(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderGradeBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderGradeBeans value) {
                        callBack.onSuccess(value);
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
     * Builds an object with date, time, spuId and items. items is put as a string, so the output
     * carries the array text as an escaped JSON string rather than as a nested array. Returns null
     * if a put throws JSONException.
     */
    private String StockCheckBody(String date, String time, String spuId, int[] nums, int[] ids) {
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("date", date);
            object.put("time", time);
            object.put("spuId", spuId);
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            // Each pair becomes {"id":ids[i],"nums":nums[i]}, with a comma after every pair but
            // the last. For example, nums={2,1} and ids={5,7} give
            // [{"id":5,"nums":2},{"id":7,"nums":1}], and empty arrays give []. The loop length
            // comes from nums, so a shorter ids throws ArrayIndexOutOfBoundsException, which the
            // JSONException catch does not take.
            for (int i = 0; i < nums.length; i++) {
                if (i != nums.length - 1) {
                    buffer.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "},");
                } else {
                    buffer.append("{\"id\":" + ids[i] + ",\"nums\":" + nums[i] + "}");
                }
            }
            buffer.append("]");
            object.put("items", buffer.toString());
            jsonString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Returns a flat JSON object of type, spuId and date, or null if a put fails.
     */
    private String acceptServiceBody(String type, String spuId, String date) {
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("type", type);
            object.put("spuId", spuId);
            object.put("date", date);
            jsonString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
