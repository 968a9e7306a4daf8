package steward.jvran.com.juranguanjia.ui.my.mymessage;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;

/**
 * Groups the model, presenter and view roles for sending a verification code by phone number and
 * image captcha.
 */
public interface SendCodeContract   {

    //发送验证
    interface SendCodeModuel {
        void sendCode(IBaseHttpResultCallBack<PhpBean> callBack, String mobile, String captcha);
    }

    interface SendCodePresenter extends IBasePresenter<SendCodeContract.SendCodeView> {
        //发送验证码
        void sendCode(String mobile, String captcha);
    }

    interface SendCodeView extends IBaseView<SendCodeContract.SendCodePresenter> {
        //      发送验证码成功
        void sendCodeSuccess(PhpBean bean);

        //      发送验证码失败
        void sendCodeFail(String msg);



    }
}
