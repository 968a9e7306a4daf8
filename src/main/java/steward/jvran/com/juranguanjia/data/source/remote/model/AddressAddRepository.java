/*
 * Adds a service address for the user by serializing the fields with Gson into an AddressBeans
 * wrapper and posting it as application/json. The shared retrofit service parses the reply, which
 * is handed to the callback on the Android main thread. Errors are routed to onError. getInstance
 * keeps one instance built with the first context.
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
import steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation.AddressAddConstract;

public class AddressAddRepository implements AddressAddConstract.AddressAddModuel {
    private static volatile AddressAddRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public AddressAddRepository(Context context) {
        this.mContext = context;
        mServer = DataService.getService();
    }

    //单例
    public static AddressAddRepository getInstance(Context context) {
        // The instance is created only while the field is still null; once it is set, contexts
        // from later calls are ignored.
        if (mInstance == null) {
            synchronized (AddressAddRepository.class) {
                mInstance = new AddressAddRepository(context);
            }
        }
        return mInstance;
    }
    /**
     * Sends one address. defaultAddress marks it as the default, and longitude and latitude travel
     * as strings exactly as passed. The call runs on the io scheduler and the callback is invoked
     * on the main thread.
     */
    @Override
    public void AddressAdd(final IBaseHttpResultCallBack<AddAddress> callBack, String name,
                           boolean defaultAddress, String province, String city, String area,
                           String phone, String detailAddress, String longitude, String latitude) {
        String body = addAddressBody(name, defaultAddress, province, city, area, phone, detailAddress, longitude, latitude);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        mServer.addAddress(requestBody)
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
     * Wraps the fields in a BizParamBean, wraps that in an AddressBeans, and serializes the
     * wrapper with Gson. This constructor takes no id, unlike the one used by updateAddress in
     * AddressUpdateRepository.
     */
    private String addAddressBody(String name, boolean defaultAddress, String province, String city,
                                  String area, String phone, String detailAddress, String longitude,
                                  String latitude) {
        AddressBeans.BizParamBean addressBean = new AddressBeans.BizParamBean(name, phone, defaultAddress,
                province, city, area, detailAddress, longitude, latitude);
        AddressBeans addressBeans = new AddressBeans(addressBean);
        return new GsonBuilder().create().toJson(addressBeans, AddressBeans.class);
    }
}
