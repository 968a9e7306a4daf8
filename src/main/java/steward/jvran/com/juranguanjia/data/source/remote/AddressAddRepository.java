/*
 * Adds a service address through the remote API. AddressAdd turns the six address fields into a
 * JSON body by wrapping an AddressBeans.BizParamBean in an AddressBeans and serializing it with
 * Gson. It then posts the body and reports the AddAddress reply to the callback. The network call
 * runs on the io scheduler and the callbacks run on the main thread. A single shared instance is
 * created on the first getInstance call.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressAddConstract;

public class AddressAddRepository implements AddressAddConstract.AddressAddModuel {
    private Context mContext;
    private StewardRetiofitService mServer;
    private static volatile AddressAddRepository mInstance;

    public AddressAddRepository(Context mContext) {
        this.mContext = mContext;
        mServer = DataService.getService();
    }

    /**
     * The first call creates the instance with that call's Context; every later call returns the
     * same object.
     */
    public static AddressAddRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (AddressAddRepository.class) {
                mInstance = new AddressAddRepository(mContext);
            }
        }
        return mInstance;
    }

    /**
     * The reply arrives through callBack.onSuccess on the main thread, and failures arrive through
     * callBack.onError.
     */
    @Override
    public void AddressAdd(final IBaseHttpResultCallBack<AddAddress> callBack
            , String address, boolean isDefault, String mobile, String name, String tags, int areaId) {
        String b = addAddressBody(address, isDefault, mobile, name, tags, areaId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), b);
        mServer.addAddress(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddAddress addAddress) {
                        callBack.onSuccess(addAddress);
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
     * Serializes with Gson against the AddressBeans class, so the JSON key names come from that
     * class's fields and not from this method. Unlike the JSONObject-based builders elsewhere, it
     * has no catch that returns null.
     */
    private String addAddressBody(String address, boolean isDefault, String mobile, String name, String tags, int areaId) {
        // Uses the BizParamBean constructor without an id, since a new address has none yet; the
        // argument order here differs from this method's parameter order.
        AddressBeans.BizParamBean bAddress = new AddressBeans.BizParamBean(address, areaId, isDefault, mobile, name, tags);
        AddressBeans beans = new AddressBeans(bAddress);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(beans, AddressBeans.class);
        return json;
    }
}
