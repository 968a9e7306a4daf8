package steward.jvran.com.juranguanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Runs the app's screens the way it runs: work posted to the main looper from the network threads
 * and timers runs only while the test idles it.
 */
final class AppRun {
    private AppRun() {
    }

    /** Idles the main looper until done, for at most 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for the given time, so that pending requests answer. */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Waits for the screen that `from` starts and checks its class; its Intent. */
    static Intent opened(Activity from, Class<?> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen started", started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the screen that `from` starts, checks its class and brings it up. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, opened(from, type)).setup().get();
    }

    /** The visible text view showing exactly this text, in a view tree, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the text. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("not shown: " + text, v);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view; toasts shown before the tap are forgotten. */
    static void tap(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    /** Waits until the app shows this toast. */
    static void toast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The phone's gallery (MediaStore) as it answers a picked picture: the file path set here, for
     * any image URI. Tests register it with Robolectric.setupContentProvider(Gallery.class, "media").
     */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A registered user, signed in as a password login leaves the app (LoginTest covers that path):
     * the session fields LoginActivity saves.
     */
    static BackendServer.User signIn(BackendServer server, String mobile) {
        BackendServer.User user = server.register(mobile, "abc12345");
        android.content.Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.saveToGlobalSp(context, "SpMobileKey", user.mobile);
        SharePreferenceUtils.saveToGlobalSp(context, "token", user.token);
        SharePreferenceUtils.saveToGlobalSp(context, "jr_sso_token", user.token);
        SharePreferenceUtils.saveToGlobalSp(context, "b_token", user.bToken);
        SharePreferenceUtils.saveToGlobalSp(context, "userId", user.id + "");
        return user;
    }

    /** The texts the view shows, visible ones only, joined with " | ". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
