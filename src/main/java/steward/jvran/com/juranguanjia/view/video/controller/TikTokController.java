package steward.jvran.com.juranguanjia.view.video.controller;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The controller of the full-screen video pages. It has no views of its own and hosts the control
 * components added to it: they are shown while the video is paused and fade out once it plays.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PAUSED) {
            stopFadeOut();
            show();
        } else if (playState == VideoView.STATE_PLAYING) {
            startFadeOut();
        }
    }
}
