/*
 * Declares the model, view and presenter of the login screen, which covers password login, phone
 * and SMS-code login, sending a code, registering and fetching the user profile. Each presenter
 * call maps to a model call that reports back through an IBaseHttpResultCallBack. Each result then
 * lands on a matching success or failure method of the view. The presenter's regist and
 * getUserInfo correspond to the model's register and getserData.
 */
package steward.jvran.com.juranguanjia.ui.login.contract;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.LoginBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;

public interface MLoginContract {

    interface ILoginMode {
        void login(IBaseHttpResultCallBack<LoginBean> callBack , String user , String pass);

        void MedioLogin(IBaseHttpResultCallBack<LoginBean> callBack , String phone , String smsCode);

        void sendCode(IBaseHttpResultCallBack<PhpBean> callBack , String username , String captcha);

        /**
         * codeType is passed on as an int.
         */
        void register(IBaseHttpResultCallBack<LoginBean> callBack , String username , String password ,
                                       String code ,  int codeType  );

       /**
        * Takes only a callback, so the request carries no user argument from the caller.
        */
       void getserData(IBaseHttpResultCallBack<UserInfo> callBack);
    }

    interface ILoginView extends IBaseView<ILoginPresenter> {
        void loginSuccess(LoginBean loginBean);

        void MedioLoginSuccess(LoginBean loginBean);

        void sendCodeSuccess(PhpBean phpBean);

        void loginFail(String msg);

        void MedioLoginFail(String msg);

        void sendCodeFail(String msg);

        void registerSuccess(LoginBean loginBean);

        void registerFail(String msg);

        /**
         * Receives the DataBean part of UserInfo, not the whole response; MLoginPresenter unwraps
         * it before calling this.
         */
        void getUserSuccess(UserInfo.DataBean userInfo);

        void getUserFail(String msg);
    }

    interface ILoginPresenter extends IBasePresenter<ILoginView> {
        void login(String user , String pass);

        void MedioLogin(String phone , String smsCode);

        void sendCode(String username , String captcha);

        /**
         * codeType is passed on unchanged to ILoginMode.register as its last argument.
         */
        void regist(String username , String password ,
                String code , int codeType);

        void getUserInfo();
    }
}
