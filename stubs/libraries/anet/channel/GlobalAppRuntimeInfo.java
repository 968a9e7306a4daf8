/* Stand-in for the Aliyun network SDK's runtime info (anet.channel): getContext() returns the
 * application context, taken from the running process (android.app.ActivityThread), so the app
 * needs to set nothing. */
package anet.channel;

import android.content.Context;

public class GlobalAppRuntimeInfo {

    public static Context getContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) application;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
