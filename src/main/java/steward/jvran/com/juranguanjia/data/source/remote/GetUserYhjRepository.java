/*
 * Sends an order's category, city, amount, product and terminal to the service's getUserYhj call
 * and returns the GetUseYhjBean reply. getUserYhj builds the JSON text with getUserYhjBody and
 * wraps it as an application/json RequestBody. It then sends it through the service taken from
 * DataService. The typed reply or the error goes to the caller's IBaseHttpResultCallBack on the
 * Android main thread. One shared instance is kept in a static field and handed out by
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
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.yhj.GetUserYHJConstract;

/**
 * Describe : 获取用户的所有的优惠券
 */

public class GetUserYhjRepository implements GetUserYHJConstract.getUserYhjModuel {
    private StewardRetiofitService mServer;
    /**
     * Volatile, so a thread reading it after creation sees the fully built object; it is assigned
     * only inside getInstance.
     */
    private static volatile GetUserYhjRepository mInstance;
    private Context mContext;

    public GetUserYhjRepository(Context context) {
        this.mContext = context;
        // Each instance fetches its service once here; the constructor is public, so an instance
        // built directly is separate from the shared one.
        mServer = DataService.getService();
    }

    /*获取 单例*/

    public static GetUserYhjRepository getInstance(Context context) {
        // Creates the instance on the first call only; once it is set, later calls return it and
        // ignore their context argument, so the first caller's context is the one kept.
        if (mInstance == null) {
            synchronized (GetUserYhjRepository.class) {
                mInstance = new GetUserYhjRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * 获取用户优惠劵的条件
     *
     * @param callBack   接口回调
     * @param cateId     品类Id
     * @param cityId     获取优惠卷要用
     * @param orderMoney 总金额
     * @param productId  项目id
     * @param terminal   终端
     */
    @Override
    public void getUserYhj(final IBaseHttpResultCallBack<GetUseYhjBean> callBack, int cateId, int cityId, String orderMoney, int productId, String terminal) {
        String body = getUserYhjBody(cateId, cityId, orderMoney, productId, terminal);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // The request runs on the IO scheduler and is disposed there too, while results are
        // delivered on the main thread, so callBack may touch views; each call subscribes afresh
        // and starts its own request.
        mServer.getUserYhj(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetUseYhjBean>() {
                    // The Disposable is not kept, so nothing here cancels the request once it has
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetUseYhjBean getUseYhjBean) {

                        // Receives the already-typed bean; onComplete adds nothing after this.
                        callBack.onSuccess(getUseYhjBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the call arrive here and are passed on unchanged.
                        callBack.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * @param cateId     品类Id
     * @param cityId     获取优惠卷要用
     * @param orderMoney 总金额
     * @param productId  项目id
     * @param terminal   终端
     */
    private String getUserYhjBody(int cateId, int cityId, String orderMoney, int productId, String terminal) {
        // Example: (3, 10, "99.00", 7, "t1") gives an object with cateId 3, cityId 10, orderMoney
        // "99.00" as a JSON string, productId 7 and terminal "t1"; if put throws JSONException the
        // trace is printed and null is returned.
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cateId", cateId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("orderMoney", orderMoney);
            jsonObject.put("productId", productId);
            jsonObject.put("terminal", terminal);
            body = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
