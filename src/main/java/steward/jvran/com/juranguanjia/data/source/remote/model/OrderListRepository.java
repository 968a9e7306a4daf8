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
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.order.OrderListConstract;

/**
 * Model behind the order list screen. Requests use the service from DataService, and results reach
 * the callback on the main thread.
 */
public class OrderListRepository implements OrderListConstract.OrderListModuel {
    private static volatile OrderListRepository mInstance;
    private StewardRetrofitService mServer;
    private Context mContext;


    public OrderListRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();

    }

    /**
     * Returns the shared instance and creates it on the first call. Once an instance exists, the
     * context passed on later calls is not used.
     */
    public static OrderListRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OrderListRepository.class) {
                mInstance = new OrderListRepository(context);
            }
        }
        return mInstance;
    }

    @Override
    public void OrderList(IBaseHttpResultCallBack<OrderListBean> iBaseHttpResultCallBack, String status, String type, RxFragment fragment, int isLongTerm, int ispriceExt, Integer evaluateStatus) {


        String body = OrderListBody(status, type, isLongTerm, ispriceExt, evaluateStatus);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // Work runs on the io scheduler, and the callback runs on the main thread. Completion is
        // not forwarded to the callback. The request is dropped when the fragment is destroyed.
        mServer.orderList(requestBody).compose(fragment.<OrderListBean>bindToLifecycle()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OrderListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OrderListBean value) {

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
     * Each value is sent under the key of its name. Because evaluateStatus is boxed,
     * passing null omits "evaluateStatus" from the body, while 0 sends it as 0. For example, ("1",
     * "2", 0, 1, null) sends isLongTerm 0, isPriceExt 1, status "1" and type "2", with no
     * evaluateStatus key.
     */
    private String OrderListBody(String status, String type, int isLongTerm, int ispriceext, Integer evaluateStatus) {
        String data = null;

        try {
            JSONObject object = new JSONObject();
            object.put("isLongTerm", isLongTerm);
            object.put("isPriceExt", ispriceext);
            object.put("status", status);
            object.put("type", type);
            object.put("evaluateStatus", evaluateStatus);
            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
