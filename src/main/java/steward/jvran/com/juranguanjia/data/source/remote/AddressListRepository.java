/*
 * Fetches the user's address list. AddressList calls the service's addressList endpoint with no
 * request body. It subscribes on the io scheduler and passes the AddressListBean result to the
 * callback on the main thread. A single shared instance holds the service object from DataService.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressListConstract;

public class AddressListRepository implements AddressListConstract.AddressListModuel{
    private JSONObject body;
    private Context mContext;
    private StewardRetiofitService mServer;
    private static volatile AddressListRepository mInstance;
    private RequestBody requestBody;

    public AddressListRepository(Context mContext) {
        this.mContext = mContext;
        mServer = DataService.getService();
    }

    /**
     * The instance is created once, on the first call, using that call's Context.
     */
    public static AddressListRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (AddressListRepository.class) {
                mInstance = new AddressListRepository(mContext);
            }
        }
        return mInstance;
    }
    @Override
    public void AddressList(final IBaseHttpResultCallBack<AddressListBean> callBack) {
       // No parameters are sent, so which list comes back is decided by the service side. onNext
       // hands each emitted AddressListBean to onSuccess, and onComplete does nothing.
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
}
