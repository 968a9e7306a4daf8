/*
 * Declares the model, view and presenter contracts for two flows: password login followed by a
 * user-info fetch, and phone registration with SMS code sending. Each model method takes an
 * IBaseHttpResultCallBack as its first argument and reports its outcome through it. The presenters
 * implement those callbacks and forward each outcome to the matching success or fail method on
 * their view. Views and presenters are tied to each other through the IBaseView and IBasePresenter
 * generics.
 */
package steward.jvran.com.juranguanjia.ui.login;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.RegisterBean;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;

public interface LoginContract {


    interface ILoginMode {
        void login(IBaseHttpResultCallBack<UserBean> callBack, String phone, String password, int type);

        void getserData(IBaseHttpResultCallBack<UserInfo> callBack);
    }

    interface ILoginView extends IBaseView<ILoginPresenter> {
        //登录
        void loginSuccess(UserBean bean);
        void loginFail(String error_msg);
        //用户基本信息
        void getUserSuccess(UserInfo.DataBean bean);
        void getUserFail(String error_msg);

    }

    interface ILoginPresenter extends IBasePresenter<ILoginView> {
        void login(String phone, String password, int type);
        void getUserInfo();
    }

    interface IRegisterMode {
        void sendCode(IBaseHttpResultCallBack<SendCodeBean> callBack, String phone, int codeType);

        void register(IBaseHttpResultCallBack<RegisterBean> callBack, String phone, String smsCode, String promoteCode, int type, int userType, String openId);
    }

    interface IRegisterView extends IBaseView<IRegisterPresent> {
        void registerSuccess(RegisterBean bean);
        void registerFail(String error_msg);

        void sendCodeSuccess(SendCodeBean bean);
        void sendCodeFail(String error_msg);
    }

    interface IRegisterPresent extends IBasePresenter<IRegisterView> {
        /**
         * The parameters are positional and go to IRegisterMode.register in the same order, so
         * callers must keep smsCode and promoteCode in their own slots.
         */
        void regist(String phone, String smsCode, String promoteCode, int type, int userType, String openId);
        /**
         * codeType passes through unchanged to the model; the registration screen sends 1 and the
         * code-login screen sends 2.
         */
        void sendCode(String phone, int codeType);
    }


}
