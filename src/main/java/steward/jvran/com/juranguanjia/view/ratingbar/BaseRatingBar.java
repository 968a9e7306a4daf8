/*
 * Builds five ImageViews, each drawing its own StarDrawable, and keeps the rating as a whole
 * number in mRating. The public setRating and touches both go through the private setRating. It
 * rounds, clamps between the minimum and five, and only on a real change repaints through
 * fillRatingBar. It then notifies the listener with a flag saying whether the user caused the
 * change. onTouchEvent turns a touch's x into a star count through ratingAt.
 */
package steward.jvran.com.juranguanjia.view.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of five stars showing a whole-star rating. Tapping a star sets the rating to it, and
 * dragging along the row follows the finger; both can be switched off, and the rating never goes
 * below the minimum. Every change is reported to the OnRatingChangeListener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private static final int STAR_SIZE_DP = 22;
    private static final int STAR_PADDING_DP = 4;
    private static final int FILLED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    /**
     * Kept in left-to-right order, matching the layout. ratingAt and fillRatingBar both rely on
     * index i being star i + 1.
     */
    protected List<ImageView> mStarViews = new ArrayList<>();
    private float mRating = 0;
    private float mMinimumStars = 0;
    private boolean mIsClickable = true;
    private boolean mIsScrollable = true;
    private OnRatingChangeListener mOnRatingChangeListener;

    /**
     * Position of the last ACTION_DOWN, used on ACTION_UP to tell a tap from a drag.
     */
    private float mStartX;
    private float mStartY;
    private final int mTouchSlop;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to the nearest pixel. At density 2, a 22dp star is 44px and its 4dp padding is
        // 8px, so each cell is 60px square.
        int size = (int) (STAR_SIZE_DP * density + 0.5f);
        int padding = (int) (STAR_PADDING_DP * density + 0.5f);
        for (int i = 0; i < NUM_STARS; i++) {
            ImageView star = new ImageView(context);
            star.setImageDrawable(new StarDrawable());
            star.setPadding(padding, padding, padding, padding);
            addView(star, new LayoutParams(size + 2 * padding, size + 2 * padding));
            mStarViews.add(star);
        }
        // Paints every star empty for the starting rating of 0. setRating would not do this,
        // because 0 equals mRating and it returns early.
        fillRatingBar(mRating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.mOnRatingChangeListener = onRatingChangeListener;
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    /**
     * Later changes, from the user or from setRating, are kept at or above minimumStars; the
     * rating shown now is left as it is.
     */
    public void setMinimumStars(float minimumStars) {
        // Clamped to the range 0 to 5: a value of 7 becomes 5, and -1 becomes 0.
        this.mMinimumStars = Math.max(0, Math.min(NUM_STARS, minimumStars));
    }

    @Override
    public void setClickable(boolean clickable) {
        // Kept separately because onTouchEvent decides taps from this flag, and isClickable
        // reports it.
        this.mIsClickable = clickable;
        super.setClickable(clickable);
    }

    @Override
    public boolean isClickable() {
        return mIsClickable;
    }

    public void setScrollable(boolean scrollable) {
        this.mIsScrollable = scrollable;
    }

    public boolean isScrollable() {
        return mIsScrollable;
    }

    private void setRating(float rating, boolean fromUser) {
        // Rounds before clamping, so 3.4 gives 3 and 3.6 gives 4. With a minimum of 2, a touch
        // left of the row that yields 0 still ends at 2.
        rating = Math.max(mMinimumStars, Math.min(NUM_STARS, Math.round(rating)));
        // Unchanged values return early, so a drag within one star fires the listener once, not on
        // every move event.
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        fillRatingBar(rating);
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating, fromUser);
        }
    }

    /**
     * Shows the first rating stars filled and the rest empty.
     */
    protected void fillRatingBar(float rating) {
        // A star is filled when its index is below the rating: with 3, stars 0, 1 and 2 are
        // filled.
        for (int i = 0; i < mStarViews.size(); i++) {
            ImageView star = mStarViews.get(i);
            ((StarDrawable) star.getDrawable()).setFilled(i < rating);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With taps and drags both off, the touch is declined and passes on to the views below.
        if (!mIsClickable && !mIsScrollable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsScrollable) {
                    // Stops a scrolling parent from taking over the drag, so a sideways swipe
                    // keeps changing the rating.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setRating(ratingAt(x), true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if the finger stayed within touch slop of its
                // down point along both axes. A longer movement sets nothing here.
                if (mIsClickable && Math.abs(x - mStartX) <= mTouchSlop && Math.abs(y - mStartY) <= mTouchSlop) {
                    setRating(ratingAt(x), true);
                    performClick();
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture from its DOWN event onwards, so the MOVE and UP events
        // keep arriving.
        return true;
    }

    /**
     * The rating for a touch at x: the number of the star under it, 0 left of the first star
     * and all stars right of the last.
     */
    private float ratingAt(float x) {
        for (int i = 0; i < mStarViews.size(); i++) {
            ImageView star = mStarViews.get(i);
            // Stars are checked left to right. For 60px cells starting at 0, x = 130 is past stars
            // 0 and 1 and inside star 2, so the rating is 3. A negative x returns 0 at the first
            // check.
            if (x < star.getLeft()) {
                return i;
            }
            if (x < star.getRight()) {
                return i + 1;
            }
        }
        return NUM_STARS;
    }

    /**
     * A five-pointed star filling its bounds, in the filled or the empty colour.
     */
    static class StarDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private boolean mFilled;

        StarDrawable() {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(EMPTY_COLOR);
        }

        /**
         * Repaints only on a real change; the colour flip plus invalidateSelf redraws the hosting
         * view.
         */
        void setFilled(boolean filled) {
            if (mFilled != filled) {
                mFilled = filled;
                mPaint.setColor(filled ? FILLED_COLOR : EMPTY_COLOR);
                invalidateSelf();
            }
        }

        boolean isFilled() {
            return mFilled;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            mPath.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The tip radius is half the shorter side, so the star fits bounds that are not
            // square. The inner corners sit at 40% of that radius.
            float outer = Math.min(bounds.width(), bounds.height()) / 2f;
            float inner = outer * 0.4f;
            // Ten points alternate between the outer and inner radius, starting at the top.
            for (int i = 0; i < 10; i++) {
                // Angles step by 36 degrees from -90, which points up in screen coordinates, where
                // y grows downward.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float px = cx + (float) (r * Math.cos(angle));
                float py = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    mPath.moveTo(px, py);
                } else {
                    mPath.lineTo(px, py);
                }
            }
            mPath.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the star shape is painted and the corners of
            // the bounds stay clear.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // -1 means no intrinsic size, so the ImageView fits the star to whatever bounds it
            // gives it.
            return -1;
        }

        @Override
        public int getIntrinsicHeight() {
            return -1;
        }
    }
}
