/*
 * Declares the contract for reading and editing the user's profile, split into model, view and
 * presenter parts. The model runs each request and reports back through an
 * IBaseHttpResultCallBack. The presenter starts those requests and passes each outcome on to the
 * view. Each of the three operations has a matching success and fail method on the view.
 */
package steward.jvran.com.juranguanjia.ui.my;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;

public interface GetUserInfo {
    interface getUserInfoModuel {
        void getUserInfo(IBaseHttpResultCallBack<UserInfo> callBack);

        /**
         * The callback comes first, followed by head, userName, birthday and gender in that order,
         * and the result arrives as a UserInfo.
         */
        void setUserInfo(IBaseHttpResultCallBack<UserInfo> callBack, String head, String userName, String birthday, String gender);

        /**
         * Takes a file path and reports its result as an AlyBean.
         */
        void setAly(IBaseHttpResultCallBack<AlyBean> callBack,String filePath);
    }

    interface getUserInfoView extends IBaseView<getUserInfoPresenter> {

        void getUserInfoSuccess(UserInfo.DataBean dataBean);

        void getUserInfoFail(String message);

        void setUserInfoSuccess(UserInfo.DataBean dataBean);
        void setUserInfoFail(String message);
        void setAlySuccess( AlyBean alyBean);
        void setAlyFail(String message);
    }

    interface getUserInfoPresenter extends IBasePresenter<getUserInfoView> {
        void getUserInfoData();
        void setUserInfoData(String head, String userName, String birthday, String gender);
        void setAly(String filePath);
    }
}
