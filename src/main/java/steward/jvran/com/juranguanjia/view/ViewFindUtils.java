package steward.jvran.com.juranguanjia.view;

import android.view.View;

/**
 * Looks up a view by id below a given root.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
