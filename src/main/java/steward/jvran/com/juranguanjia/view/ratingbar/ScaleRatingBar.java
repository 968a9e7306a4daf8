/*
 * Plays a short pop on each star that goes from empty to filled, then lets the base class update
 * the drawables. Reading the fill state before that call is what tells the old stars from the new
 * ones.
 */
package steward.jvran.com.juranguanjia.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * A BaseRatingBar whose stars briefly swell as they become filled.
 */
public class ScaleRatingBar extends BaseRatingBar {

    /**
     * One half of the pop, in milliseconds; the reversed repeat makes the whole grow-and-shrink
     * last 300.
     */
    private static final long ANIMATION_DURATION = 150;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void fillRatingBar(float rating) {
        for (int i = 0; i < mStarViews.size(); i++) {
            ImageView star = mStarViews.get(i);
            boolean wasFilled = ((StarDrawable) star.getDrawable()).isFilled();
            // For a rating of 2.5, indexes 0 to 2 pass, so a partly filled third star pops too.
            if (!wasFilled && i < rating) {
                Animation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(ANIMATION_DURATION);
                scale.setRepeatCount(1);
                scale.setRepeatMode(Animation.REVERSE);
                star.startAnimation(scale);
            }
        }
        super.fillRatingBar(rating);
    }
}
