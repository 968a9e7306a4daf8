/* The start command (README): the app under Robolectric against the backend stand-in. Not a test:
 * run it with `mvn -B -q test -Dtest=StartApp`. */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import steward.jvran.com.juranguanjia.LoadActivity;
import steward.jvran.com.juranguanjia.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        try {
            LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
            System.out.println("LoadActivity: " + texts(load.getWindow().getDecorView()));
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
                idle(100);
                next = shadowOf(load).getNextStartedActivity();
            }
            System.out.println("LoadActivity opened " + next + " " + next.getExtras());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            idle(3000);
            View root = main.findViewById(android.R.id.content);
            StringBuilder tabs = new StringBuilder();
            ViewGroup bar = main.findViewById(steward.jvran.com.juranguanjia.R.id.main_tab_layout);
            for (int i = 0; i < bar.getChildCount(); i++) {
                CompoundButton tab = (CompoundButton) bar.getChildAt(i);
                tabs.append(tab.isChecked() ? "[" + tab.getText() + "] " : tab.getText() + " ");
            }
            System.out.println("MainActivity tab bar: " + tabs);
            System.out.println("MainActivity shows:");
            print(root, "  ");
            System.out.println("Requests served: " + BackendServer.get().requests());
        } finally {
            BackendServer.shutdown();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** One line per visible section that shows text: its id and the texts inside it. */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        String text = texts(v);
        if (text.isEmpty()) return;
        boolean leaf = !(v instanceof ViewGroup) || name != null && text.length() < 160;
        if (leaf) {
            System.out.println(indent + (name != null ? name + ": " : "") + text);
            return;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), name != null ? indent + "  " : indent);
    }
}
