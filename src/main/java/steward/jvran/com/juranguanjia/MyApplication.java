package steward.jvran.com.juranguanjia;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context that code without one of its own reads.
 */
public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
