/*
 * Contract for the logout flow: the presenter asks the module to log out, and the module's String
 * reply or error reaches the view as LogoutSuccess or LogoutFail.
 */
package steward.jvran.com.juranguanjia.ui.my.setting;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;

public interface Logout {

    interface LogoutPresenter extends IBasePresenter<LogoutView>{
        void LogoutData();
    }
    interface LogoutView extends IBaseView<LogoutPresenter> {
        void LogoutSuccess(String msg);
        void LogoutFail(String msg);
    }
    interface  LogoutModuel{
        void Logout(IBaseHttpResultCallBack<String> callback
               );
    }
}
