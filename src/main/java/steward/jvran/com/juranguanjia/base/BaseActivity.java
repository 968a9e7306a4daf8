package steward.jvran.com.juranguanjia.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of every screen. Requests bound to it through HttpUtils end with it; showLoadingPage()
 * lays a spinner over the content until removeLoadingPage().
 */
public class BaseActivity extends RxAppCompatActivity {
    private ProgressBar loadingPage;

    public void showLoadingPage() {
        if (loadingPage == null) {
            loadingPage = new ProgressBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(loadingPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void removeLoadingPage() {
        if (loadingPage != null) {
            ((ViewGroup) loadingPage.getParent()).removeView(loadingPage);
            loadingPage = null;
        }
    }
}
