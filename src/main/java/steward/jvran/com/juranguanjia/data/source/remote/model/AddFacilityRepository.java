/*
 * Handles device requests for a home: reading the category tree, uploading an image, adding a
 * device, and reading or updating a device's full details. JSON bodies are built with JSONObject
 * and posted as application/json. Most calls hand the observable, the activity and the callback to
 * HttpUtils.obserableNoBaseUtils. The image upload instead subscribes itself and parses the raw
 * reply with Gson. One instance is kept through getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import com.google.gson.Gson;
import com.lljjcoder.bean.CategoryTreeBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.updateCompleteBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.myHome.device.contract.AddDeviceContract;

public class AddFacilityRepository implements AddDeviceContract.addDeviceModel {
    private Context mContext;
    private StewardRetrofitService mServer;
    private static volatile AddFacilityRepository mInstance;

    public AddFacilityRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Returns the stored instance, creating it with the given context only when none exists yet;
     * contexts passed in later calls are not used.
     */
    public static AddFacilityRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GetUserRepository.class) {
                mInstance = new AddFacilityRepository(context);
            }
        }
        return mInstance;
    }

    /**
     * Requests the category tree from the root by posting {"parentId":0}. If building the JSON
     * fails, jsonString stays null and is still passed to RequestBody.create.
     */
    @Override
    public void getCategoryTree(IBaseHttpResultCallBack<CategoryTreeBean> callBack, RxAppCompatActivity activity) {
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("parentId", 0);
            jsonString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
        // This call uses a fresh DataService.getService() rather than mServer, and hands the
        // activity on together with the observable and the callback.
        HttpUtils.obserableNoBaseUtils(DataService.getService().getCategoryTree(requestBody), activity, callBack);
    }

    /**
     * Uploads the file at the given path as one multipart part named "file", carrying the file's
     * own name. The path is not checked before the request is built.
     */
    @Override
    public void upLoadImg(final IBaseHttpResultCallBack<AlyBean> callBack, RxAppCompatActivity activity, String fileName) {
        File file = new File(fileName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("jpg/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // The request runs on the io scheduler and delivers on the main thread, so the body
        // reading and Gson parsing in onNext run on the main thread.
        mServer.alyun(part)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The service returns a raw ResponseBody, so it is read and parsed with
                        // Gson here. The body can be read only once. If reading fails, the error
                        // is printed and passed to the callback's onError.
                        try {
                            String string = value.string();
                            AlyBean bean = new Gson().fromJson(string, AlyBean.class);
                            callBack.onSuccess(bean);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures raised by the observable itself go straight to the callback,
                        // separately from the read failures handled in onNext.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a new device with its three category ids, the third category's name, brand, model,
     * image string, and the home and room ids. The request is built and sent inside the try, so if
     * a put throws JSONException nothing is sent and the callback is never called.
     */
    @Override
    public void addDevice(IBaseHttpResultCallBack<AddFacilityBean> callBack,
                          RxAppCompatActivity activity, String deviceName,
                          int category1Id, int category2Id, int category3Id,
                          String brandName, String model,
                          String deviceImages,String homeId,String roomId,String category3Name) {
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("deviceName", deviceName);
            object.put("deviceCategory1Id", category1Id);
            object.put("deviceCategory2Id", category2Id);
            object.put("deviceCategory3Id", category3Id);
            object.put("deviceBrandName", brandName);
            object.put("deviceModel", model);
            object.put("deviceImages", deviceImages);
            object.put("homeId",homeId);
            object.put("roomId",roomId);
            object.put("deviceCategory3Name",category3Name);
            jsonString = object.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(DataService.getService().addFaclity(requestBody), activity, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one device's details by passing homeDeviceId straight to the service, with no body.
     */
    @Override
    public void getCompleteInfo(IBaseHttpResultCallBack<DeviceInfoBean> callBack, RxAppCompatActivity activity, String homeDeviceId) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().getCompleteInfo(homeDeviceId),activity,callBack);
    }
    
    /**
     * Builds the update body from thirteen fields. These include homeDeviceId to name the device,
     * plus installationTime and deviceMaterial, which addDevice does not send. Returns null if a
     * put throws JSONException.
     */
    private String getUpdateFaclityBody(String homeId,String category3Name,int category1Id,int category2Id,int category3Id,
                                        String brandName,String deviceName,String homeDeviceId,String roomId,String deviceModel,
                                        String deviceImage,String installationTime,String meterial){
        JSONObject object = null;
        String jsonString = null;
        try {
            object = new JSONObject();
            object.put("roomId",roomId);
            object.put("deviceCategory3Name",category3Name);
            object.put("deviceCategory1Id",category1Id);
            object.put("deviceCategory2Id",category2Id);
            object.put("deviceCategory3Id",category3Id);
            object.put("deviceBrandName",brandName);
            object.put("deviceName",deviceName);
            object.put("deviceModel",deviceModel);
            object.put("installationTime",installationTime);
            object.put("deviceImages",deviceImage);
            object.put("homeId",homeId);
            object.put("homeDeviceId",homeDeviceId);
            object.put("deviceMaterial",meterial);
            jsonString = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    @Override
    public void updateCompleteInfo(IBaseHttpResultCallBack<updateCompleteBean> callBack, RxAppCompatActivity activity,
                                   String homeId,String category3Name,int category1Id,int category2Id,int category3Id,
                                   String brandName,String deviceName,String homeDeviceId,String roomId,String deviceModel,
                                   String deviceImage,String installationTime,String meterial) {
        // JSON failures are handled inside getUpdateFaclityBody, so this method itself catches
        // nothing and goes on with whatever string it returned.
        String jsonString = getUpdateFaclityBody(homeId,category3Name,category1Id,category2Id,category3Id,
                brandName,deviceName,homeDeviceId,roomId,deviceModel,deviceImage,installationTime,meterial);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
    HttpUtils.obserableNoBaseUtils(DataService.getService().updateCompleteInfo(requestBody),activity,callBack);
    }
}
