/* Stand-in for the Toast library (com.hjq.toast): shows texts in one reused android.widget.Toast,
 * on the main thread (posted there when called from another thread). */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    /** An empty or null text shows nothing. */
    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context(), text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
    }

    /** The application given to init, else the running application. */
    private static Context context() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ToastUtils.init(Application) was not called", e);
            }
            if (sContext == null) {
                throw new IllegalStateException("ToastUtils.init(Application) was not called");
            }
        }
        return sContext;
    }
}
