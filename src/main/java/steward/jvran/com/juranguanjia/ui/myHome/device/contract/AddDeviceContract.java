/*
 * Declares the three roles that split the device form between a screen, a presenter and a data
 * source. The screen hands plain form values to the presenter. The presenter forwards them to the
 * model together with a result callback and the activity. The model's callback answers by calling
 * one Success or Fail method on the screen. Each presenter request (image upload, category tree,
 * add, load details, update) has its own Success/Fail pair on the view, and failures reach the
 * view only as a message string.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.contract;

import com.lljjcoder.bean.CategoryTreeBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.updateCompleteBean;

public interface AddDeviceContract {
    /**
     * Data-source side: every method takes the result callback first and the RxAppCompatActivity
     * second, returns nothing, and reports its outcome only through that callback.
     */
    interface addDeviceModel {
        /**
         * Creates a device in the room roomId. The three int ids select category, brand and model,
         * and the strings carry the free-text fields. Unlike updateCompleteInfo it takes no device
         * id, image URL or description.
         */
        void addDevice(IBaseHttpResultCallBack<AddFacilityBean> mCallBack, RxAppCompatActivity pActivity, String roomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText);

        /**
         * Uploads the file found at imgPath and hands the resulting AlyBean back through
         * mCallBack.
         */
        void upLoadImg(IBaseHttpResultCallBack<AlyBean> mCallBack, RxAppCompatActivity pActivity, String imgPath);

        /**
         * Needs no input besides the callback and activity; the whole category tree comes back as
         * a single CategoryTreeBean.
         */
        void getCategoryTree(IBaseHttpResultCallBack<CategoryTreeBean> mCallBack, RxAppCompatActivity pActivity);


        /**
         * 获取设备详情
         *
         * @param pActivity
         * @param mCallBack
         * @param mDeviceId
         */
        void getCompleteInfo(IBaseHttpResultCallBack<DeviceInfoBean> mCallBack, RxAppCompatActivity pActivity, String mDeviceId);

        /**
         * 更新设备详情
         *
         * @param mCallBack
         * @param pActivity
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
        void updateCompleteInfo(IBaseHttpResultCallBack<updateCompleteBean> mCallBack, RxAppCompatActivity pActivity, String mDeviceId, String mRoomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText, String mImageUrl, String description);
    }

    /**
     * Screen-facing side: its methods take only form data, because the implementation supplies the
     * callback and the activity itself. attachView and detachView come from IBasePresenter.
     */
    interface addDevicePresenter extends IBasePresenter<addDeviceView> {
        void uploadImg(String path);

        /**
         * Same fields in the same order as addDeviceModel.addDevice without the callback and
         * activity, so values pass straight through; the int and String positions must line up
         * exactly.
         */
        void addDevice(String roomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText);

        void getCategoryTree();

        /**
         * 获取设备详情
         *
         * @param deviceId
         */
        void getCompleteInfo(String deviceId);

        /**
         * 更新详情
         *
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
        void updateCompleteInfo(String mDeviceId, String mRoomId, int mCategoryId, int mBrandId, int mModeId, String mDeviceName, String mModeText, String mSerialText, String specification, String material, String remarkText, String mImageUrl, String description);
    }

    /**
     * Results arrive here as callbacks. A Fail method receives only a message, not the throwable,
     * so the screen cannot tell error types apart.
     */
    interface addDeviceView extends IBaseView<addDevicePresenter> {
        void getCategoryTreeSuccess(CategoryTreeBean pCategoryTreeBean);

        void getCategoryTreeFail(String message);

        void uploadImgSuccess(AlyBean mAlyBean);

        void uploadImgFail(String message);

        void addDeviceSuccess(AddFacilityBean mAddFacilityBean);

        void addDeviceFail(String message);

        /**
         * 拿设备详情的回调
         *
         * @param mDeviceInfoBean
         */
        void getCompleteInfoSuccess(DeviceInfoBean mDeviceInfoBean);

        /**
         * 获取详情失败
         *
         * @param message
         */
        void getCompleteInfoFail(String message);

        /**
         * 更新设备详情的回调
         *
         * @param mUpdateCompleteBean
         */
        void updateCompleteInfoSuccess(updateCompleteBean mUpdateCompleteBean);

        /**
         * 更新设备详情失败
         *
         * @param message
         */
        void updateCompleteInfoFail(String message);
    }
}
