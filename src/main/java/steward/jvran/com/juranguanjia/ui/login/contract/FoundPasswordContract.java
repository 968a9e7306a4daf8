/*
 * Declares the three roles of the password-recovery screen: a model that sends a verification code
 * and submits a new password, a view that gets a success or failure call for each of those two
 * requests, and a presenter the view calls to start them. Results travel back through an
 * IBaseHttpResultCallBack typed to PhpBean.
 */
package steward.jvran.com.juranguanjia.ui.login.contract;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;

public interface FoundPasswordContract {
    interface WJPWModuel{
        void sendCode(IBaseHttpResultCallBack<PhpBean> callBack , String phone, String captcha);

        /**
         * Both password and confirmPassword are handed on; nothing in this contract compares them.
         */
        void ConfirmPw(IBaseHttpResultCallBack<PhpBean> callBack, String username, String code, String password, String confirmPassword);
    }

    interface WjPwView extends IBaseView<WJPWPresenter>{
        void sendCodeSuccess(PhpBean phpBean);

        void sendCodeFail(String msg);

        void ConfirmPwSuccess(PhpBean phpBean);

        void ConfirmPwFail(String msg);
    }

    interface WJPWPresenter extends IBasePresenter<WjPwView>{
        void sendCode(String phone , String captcha);

        void ConfirmPw(String username , String code, String password, String confirmPassword);

    }
}
