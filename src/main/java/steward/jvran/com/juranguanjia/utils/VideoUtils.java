package steward.jvran.com.juranguanjia.utils;

import android.view.ViewGroup;
import android.view.ViewParent;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Helpers for the shared video player view.
 */
public class VideoUtils {

    /**
     * Detaches the player from the page it sits in, so it can be added to the next page.
     */
    public static void removeViewFormParent(VideoView v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
