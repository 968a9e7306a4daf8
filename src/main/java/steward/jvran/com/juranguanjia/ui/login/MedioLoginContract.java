/*
 * Contract for logging in with an external account's uid and access token. The model reports a
 * UserBean through IBaseHttpResultCallBack, and the presenter forwards it to the view's success or
 * fail method.
 */
package steward.jvran.com.juranguanjia.ui.login;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;

public interface MedioLoginContract {


    interface MedioLoginMedio {
        void MedioLogin(IBaseHttpResultCallBack<UserBean> callBack, String uid, String accessToken, int accessType, int openType);

    }

    interface MedioLoginView extends IBaseView<MedioLoginPresenter> {
        //登录
        void MedioLoginSuccess(UserBean bean);
        void MedioLoginFail(String error_msg);

    }

    interface MedioLoginPresenter extends IBasePresenter<MedioLoginView> {
       void MedioLogin(String uid, String accessToken, int accessType, int openType);
    }



}
