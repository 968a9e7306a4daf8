package steward.jvran.com.juranguanjia.base;

import android.app.Activity;
import android.content.Intent;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.ui.login.LoginActivity;

/**
 * Base of the tab and page fragments: the host's loading page and the login entry.
 */
public class BaseFragment extends RxFragment {

    public void showLoadingPage() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingPage();
        }
    }

    public void removeLoadingPage() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeLoadingPage();
        }
    }

    /**
     * Opens the login screen; its result (111/222) comes back to this fragment with request 12.
     */
    public void loginMethod(Activity activity) {
        startActivityForResult(new Intent(activity, LoginActivity.class), 12);
    }
}
