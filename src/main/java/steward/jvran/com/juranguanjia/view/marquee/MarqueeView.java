package steward.jvran.com.juranguanjia.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Shows the views of a MarqueeFactory one at a time: once startFlipping is called, every 3
 * seconds the shown item slides up and out as the next one slides in from below, wrapping round
 * after the last. A flip is skipped while the view is not on screen.
 */
public class MarqueeView extends ViewAnimator {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private MarqueeFactory<? extends View, ?> mMarqueeFactory;
    private boolean mFlipping;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFlipping) {
                return;
            }
            if (isShown()) {
                showNext();
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    public void startFlipping() {
        mFlipping = true;
        removeCallbacks(mFlipRunnable);
        postDelayed(mFlipRunnable, FLIP_INTERVAL);
    }

    public void stopFlipping() {
        mFlipping = false;
        removeCallbacks(mFlipRunnable);
    }

    public boolean isFlipping() {
        return mFlipping;
    }

    @Override
    public void showNext() {
        // With a single item there is nothing to flip to, so it stays still.
        if (getChildCount() > 1) {
            super.showNext();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFlipping) {
            removeCallbacks(mFlipRunnable);
            postDelayed(mFlipRunnable, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlipRunnable);
    }
}
