package steward.jvran.com.juranguanjia.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A ViewFlipper that shows the views of a MarqueeFactory one at a time, each sliding up and out
 * as the next slides in from below, every 3 seconds once startFlipping is called.
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private MarqueeFactory<? extends View, ?> mMarqueeFactory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public <T extends View, E> void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.mMarqueeFactory = factory;
        factory.attachedToMarqueeView(this);
        refreshChildViews();
    }

    /**
     * Shows the factory's current views, starting from the first.
     */
    void refreshChildViews() {
        removeAllViews();
        if (mMarqueeFactory == null) {
            return;
        }
        List<? extends View> views = mMarqueeFactory.getMarqueeViews();
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showNext() {
        // With a single item there is nothing to flip to, so it stays still.
        if (getChildCount() > 1) {
            super.showNext();
        }
    }
}
