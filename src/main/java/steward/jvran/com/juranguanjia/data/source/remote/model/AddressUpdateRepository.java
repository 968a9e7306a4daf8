/*
 * Deletes or edits a saved address through the shared retrofit service. A deletion sends only the
 * address id. An edit serializes all fields plus the id with Gson into an AddressBeans wrapper and
 * posts it as application/json. Both calls run on the io scheduler and pass the AddAddress reply
 * or error to the callback on the Android main thread. getInstance shares one instance.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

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
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation.AddressUpdateContract;

public class AddressUpdateRepository implements AddressUpdateContract.AddressUpdateModule {
    private static volatile AddressUpdateRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public AddressUpdateRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    //单例
    public static AddressUpdateRepository getInstance(Context context) {
        // The instance is created only while the field is null; once set, contexts from later
        // calls are ignored.
        if (mInstance == null) {
            synchronized (AddressUpdateRepository.class) {
                mInstance = new AddressUpdateRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Removes the address with this id; the id goes straight to the service call, with no body.
     */
    @Override
    public void deleteAddress(final IBaseHttpResultCallBack<AddAddress> callBack, int id) {
        mServer.addressDelete(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddAddress value) {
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
     * Uses the BizParamBean constructor that takes the id first. The id is what sets this body
     * apart from the one AddressAddRepository builds; the other fields are wrapped and serialized
     * the same way.
     */
    @Override
    public void updateAddress(final IBaseHttpResultCallBack<AddAddress> callBack, String name, boolean defaultAddress, String province, String city, String area, String phone, int id, String detailAddress, String longitude, String latitude) {
        AddressBeans.BizParamBean bizParamBean = new AddressBeans.BizParamBean(id, name, phone, defaultAddress, province, city, area, detailAddress, longitude, latitude);
        AddressBeans addressBeans = new AddressBeans(bizParamBean);
        String body = new GsonBuilder().create().toJson(addressBeans, AddressBeans.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        // The reply type is the same AddAddress that deleteAddress receives, so both paths report
        // through one kind of callback.
        mServer.addressUpdate(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddAddress>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AddAddress value) {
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
}
