/*
 * Sends the logout request through the module and passes the reply text to LogoutSuccess, or the
 * error's message to LogoutFail.
 */
package steward.jvran.com.juranguanjia.ui.my.setting;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;

public class LogoutPresenterIma implements Logout.LogoutPresenter{

    private Logout.LogoutModuel mModuel;
    /**
     * This field is looked up when the reply arrives, so attachView and detachView decide which
     * view, if any, gets it.
     */
    private Logout.LogoutView mView;

    public LogoutPresenterIma(Logout.LogoutModuel mainModel, Logout.LogoutView mainView) {
        this.mModuel = mainModel;
        this.mView = mainView;
    }
    @Override
    public void LogoutData() {
        mModuel.Logout(new IBaseHttpResultCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                mView.LogoutSuccess(string);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may return null, and that null is passed to the view as is.
                mView.LogoutFail(e.getMessage());
            }
        });
    }

    @Override
    public void attachView(Logout.LogoutView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
