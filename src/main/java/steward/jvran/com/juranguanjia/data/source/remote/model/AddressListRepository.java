/*
 * Loads the user's saved addresses, looks up a city's id by name, and asks for a small-order fee
 * for chosen items. Each method subscribes to a call on the shared retrofit service and runs it on
 * the io scheduler. The parsed reply or error goes to the callback on the Android main thread.
 * Only the fee request has a body, which SmallBody builds as JSON. One instance is shared through
 * getInstance.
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
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;

public class AddressListRepository implements AddressListConstract.AddressListModuel {
    private Context mContext;
    private StewardRetrofitService mServer;
    private static volatile AddressListRepository mInstance;
    private RequestBody requestBody;
    private JSONObject body;
    public AddressListRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    //单例
    public static AddressListRepository getInstance(Context context) {
        // The instance is created only while none exists; later calls get the same object and
        // their context is not used.
        if (mInstance == null) {
            synchronized (AddressListRepository.class) {
                mInstance = new AddressListRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Lists addresses with no parameters; onSuccess runs once per reply on the main thread.
     */
    @Override
    public void AddressList(final IBaseHttpResultCallBack<AddressListBean> callBack) {
        mServer.addressList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddressListBean value) {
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
     * Passes cityName to the service as given, with no trimming or empty check here.
     */
    @Override
    public void QueryCity(final IBaseHttpResultCallBack<QueryCityIdBeans> callBack, String cityName) {
        mServer.queryCity(cityName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryCityIdBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryCityIdBeans value) {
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
     * Fee lookup for a third-level category. nums and ids are parallel arrays, where nums[i] is
     * the count for ids[i].
     */
    @Override
    public void SmallSingFeiData(final IBaseHttpResultCallBack<SmallSingleFeiBeans> callBack, int categoryId, int[] nums, int[] ids) {
        String smallBody = SmallBody(categoryId,nums,ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), smallBody);
        mServer.smallSingLeFei(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmallSingleFeiBeans>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SmallSingleFeiBeans value) {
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
     * Builds an object with categoryId3 and items. items is stored as a string holding array text,
     * so it appears escaped in the output. Returns null if a put throws JSONException.
     */
    private String SmallBody(int categoryId, int[] nums, int[] ids) {
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("categoryId3", categoryId);
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            // For example, ids {3,4} and nums {1,2} give the items text
            // [{"id":3,"nums":1},{"id":4,"nums":2}], and empty nums gives []. The count comes from
            // nums, so a shorter ids throws ArrayIndexOutOfBoundsException, which the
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
}
