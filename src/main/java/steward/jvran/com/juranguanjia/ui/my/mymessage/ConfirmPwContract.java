/*
 * Contract for the password-confirm step. The presenter takes mobile, an int flag, the code and
 * the new password. The model makes the same request and reports through an
 * IBaseHttpResultCallBack. The view receives either the FindByPW result or an error string.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.FindByPW;

/**
 * des:接口设置
 */

public interface ConfirmPwContract {
    interface ConfirmPwView extends IBaseView<ConfirmPwPresenter>{
        void ConfirmPwSuccess(FindByPW findByPW);//确认按钮成功回调
        void ConfirmPwFail(String errorMsg);//确认按钮失败回调

    }
    //执行方法
    interface ConfirmPwPresenter extends IBasePresenter<ConfirmPwView>{
        void ConfirmPw(String mobile,int flag, String Code,String password);

    }
    interface ConfirmPwModuel{
        void ConfirmPw(IBaseHttpResultCallBack<FindByPW> callBack,String mobile,int flag, String verifyCode,String password);
    }
}
