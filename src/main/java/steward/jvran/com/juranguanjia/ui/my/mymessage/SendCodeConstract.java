/*
 * Contract for requesting a verification code. The presenter takes a phone number and an int flag.
 * The model performs the request and reports a SendCodeBean through a callback. The view gets the
 * bean on success or an error string on failure.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;

/**
 * des: 接口契约类
 */

public interface SendCodeConstract {
    //View 的处理结果
    interface SendCodeView extends IBaseView<SendCodePresenter>{
        void sendCodeSuccess(SendCodeBean data);//成功回调
        void sendCodeFail(String errorMsg);//失败回调
    }
    //执行方法
    interface SendCodePresenter extends IBasePresenter<SendCodeView>{
        void sendCode(String phone,int flag);


    }
    //接口Method
    interface SendCodeModuel{

        void sendCode(IBaseHttpResultCallBack<SendCodeBean> callBack,String phone,int flag);

    }
}
