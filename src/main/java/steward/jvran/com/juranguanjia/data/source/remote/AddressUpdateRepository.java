/*
 * Updates or deletes a saved address through the remote API. updateAddress serializes the address
 * fields with Gson, wrapped in AddressBeans, and posts them as JSON. deleteAddress passes only the
 * address id to the service. Both methods subscribe on the io scheduler and deliver the AddAddress
 * reply or the error to the callback on the main thread. The instance returned by getInstance is
 * shared across callers.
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

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressUpdateConstract;

public class AddressUpdateRepository implements AddressUpdateConstract.AddressUpdateModule {
    private Context mContext;
    private StewardRetiofitService mServer;
    private static volatile AddressUpdateRepository mInstance;
    private RequestBody requestBody;

    public AddressUpdateRepository(Context mContext) {
        this.mContext = mContext;
        this.mServer = DataService.getService();
    }

    /**
     * Only the first call constructs the object; its Context is the one kept.
     */
    public static AddressUpdateRepository getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (AddressUpdateRepository.class) {
                mInstance = new AddressUpdateRepository(mContext);
            }

        }
        return mInstance;
    }

    @Override
    public void updateAddress(final IBaseHttpResultCallBack<AddAddress> callBack, String address, boolean isDefault, String mobile, String name, String tags, int areaId, int id) {
        // Uses the BizParamBean constructor that takes the id first, which is what distinguishes
        // this body from the one built when adding an address.
        AddressBeans.BizParamBean bAddress = new AddressBeans.BizParamBean(id, address, areaId, isDefault, mobile, name, tags);
        AddressBeans beans = new AddressBeans(bAddress);
        Gson gson = new GsonBuilder().create();
        // Gson serializes by the AddressBeans class's own fields, so its key names and nesting
        // define the request body.
        String json = gson.toJson(beans, AddressBeans.class);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        mServer.addressUpdate(body)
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

    @Override
    public void deleteAddress(final IBaseHttpResultCallBack<AddAddress> callBack, int id) {
        // The id goes straight to the service method with no JSON body; how it is placed in the
        // request is set by that service interface.
        mServer.addressDelete(id)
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
     * Builds a flat JSON object of the six address fields, with areaId as a string value. A
     * JSONException yields null, because AddressBody is assigned only after every put.
     */
    private String updateBody(String address, boolean isDefault, String mobile, String name, String tags, String areaId) {
        JSONObject obj;
        String AddressBody = null;
        try {
            obj = new JSONObject();
            obj.put("address", address);
            obj.put("isDefault", isDefault);
            obj.put("mobile", mobile);
            obj.put("name", name);
            obj.put("tags", tags);
            obj.put("areaId", areaId);
            AddressBody = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AddressBody;
    }
}
