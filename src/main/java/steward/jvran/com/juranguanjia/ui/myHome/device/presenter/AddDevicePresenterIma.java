/*
 * Connects the device form screen to its data source. Each request method wraps a new callback
 * around the model call and passes the view, cast to RxAppCompatActivity, as the activity
 * argument. The callbacks hand a success result unchanged to the matching view Success method and
 * reduce a failure to its message for the matching Fail method. mView is the only changing state:
 * attachView replaces it and detachView clears it. The callbacks read mView when the response
 * arrives, not when the request was sent.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.presenter;

import com.lljjcoder.bean.CategoryTreeBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.updateCompleteBean;
import steward.jvran.com.juranguanjia.ui.myHome.device.contract.AddDeviceContract;

public class AddDevicePresenterIma implements AddDeviceContract.addDevicePresenter {

    /**
     * Set once in the constructor and never replaced.
     */
    private AddDeviceContract.addDeviceModel mModel;
    /**
     * Must be an RxAppCompatActivity whenever a request is made, because every request casts it.
     * It is set by the constructor and attachView and cleared by detachView.
     */
    private AddDeviceContract.addDeviceView mView;

    public AddDevicePresenterIma(AddDeviceContract.addDeviceModel mModel, AddDeviceContract.addDeviceView mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void getCategoryTree() {
        // No attached-view check: a view that is not an RxAppCompatActivity throws
        // ClassCastException before the model is called, while a null mView passes the cast and
        // reaches the model as a null activity.
        mModel.getCategoryTree(new IBaseHttpResultCallBack<CategoryTreeBean>() {
            @Override
            public void onSuccess(CategoryTreeBean pCategoryTreeBean) {
                mView.getCategoryTreeSuccess(pCategoryTreeBean);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() returns null for a throwable created without a message, so the view
                // must accept a null message.
                mView.getCategoryTreeFail(e.getMessage());
            }
        }, (RxAppCompatActivity) mView);
    }

    @Override
    public void uploadImg(String path) {
        mModel.upLoadImg(new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean pAlyBean) {
                mView.uploadImgSuccess(pAlyBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.uploadImgFail(e.getMessage());
            }
        }, (RxAppCompatActivity) mView, path);
    }

    @Override
    public void addDevice(String roomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText) {
        mModel.addDevice(new IBaseHttpResultCallBack<AddFacilityBean>() {
            @Override
            public void onSuccess(AddFacilityBean pAddFacilityBean) {
                mView.addDeviceSuccess(pAddFacilityBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.addDeviceFail(e.getMessage());
            }
        }, (RxAppCompatActivity) mView, roomId, mCategoryId, mBrandId, mModeId, mDeviceName, mModeText, mSerialText, specification, material, remarkText);
    }

    /**
     * Later callbacks report to this view, including callbacks of requests already sent before the
     * swap.
     */
    @Override
    public void attachView(AddDeviceContract.addDeviceView mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        // After this, getCompleteInfo and updateCompleteInfo send nothing, while the other three
        // requests still run with a null view.
        this.mView = null;
    }

    /**
     * 获取设备详情
     * @param deviceId
     */
    @Override
    public void getCompleteInfo(String deviceId) {
        // Checked only when the request is made; the callback looks up mView again when the
        // response comes back.
        if (mView != null){
            mModel.getCompleteInfo(new IBaseHttpResultCallBack<DeviceInfoBean>() {
                @Override
                public void onSuccess(DeviceInfoBean pDeviceInfoBean) {
                    mView.getCompleteInfoSuccess(pDeviceInfoBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.getCompleteInfoFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,deviceId);
        }
    }

    /**
     * 更新设备详情
     * @param mDeviceId
     * @param mRoomId
     * @param mCategoryId
     * @param mBrandId
     * @param mModeId
     * @param mDeviceName
     * @param mModeText
     * @param mSerialText
     * @param specification
     * @param material
     * @param remarkText
     * @param mImageUrl
     * @param description
     */
    @Override
    public void updateCompleteInfo(String mDeviceId, String mRoomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText, String mImageUrl, String description) {
        // The thirteen values are forwarded unchanged after the callback and activity, in the
        // model's declared order, ending with image URL and description.
        if (mView != null){
            mModel.updateCompleteInfo(new IBaseHttpResultCallBack<updateCompleteBean>() {
                @Override
                public void onSuccess(updateCompleteBean pUpdateCompleteBean) {
                    mView.updateCompleteInfoSuccess(pUpdateCompleteBean);

                }

                @Override
                public void onError(Throwable e) {
                    mView.updateCompleteInfoFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,mDeviceId,mRoomId,mCategoryId,mBrandId,mModeId,mDeviceName,mModeText,
                    mSerialText,specification,material,remarkText,mImageUrl,description);
        }
    }
}
