/*
 * Spaces the items of a grid RecyclerView and paints a color over each child's bounds including
 * those gaps. getItemOffsets gives every item a gap of space on its inner sides and, from the
 * second row on, a top gap of space. onDraw fills each child's decorated bounds with color, so the
 * gaps show that color. Both depend on the (int, int) constructor, which creates the paint and the
 * shared rect, and on the layout manager being a GridLayoutManager.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ButtomDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int color;
    /**
     * Scratch rect reused by onDraw for each child's bounds; only the (int, int) constructor
     * creates it.
     */
    Rect outRect;
    private Paint mPaint;
    private Context mContext;
    /**
     * Sets only the context; onDraw needs mPaint and outRect, which only the other constructor
     * creates.
     */
    public ButtomDecoration(Context context) {
        mContext=context;
    }
    public ButtomDecoration(int space, int color) {
        outRect=new Rect();
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int columnCount = layoutManager.getSpanCount();
        int left = space, right = space;
        int currentIndex = parent.getChildAdapterPosition(view);

        // With 3 columns, position 0 gets (0, 0, space, 0), position 1 gets (space, 0, space, 0),
        // and position 4 (mod 1, second row) gets (space, space, space, 0).
        if (currentIndex < columnCount) {
            //处于第一行的时候
            int mod = currentIndex % columnCount;
            if (mod == 0) {
                //最左的item margin左边为0
                outRect.set(0, 0, right, 0);
            } else if (mod == (columnCount - 1)) {
                //最右边的item，margin右边为0
                outRect.set(left, 0, 0, 0);
            } else {
                //中间的，左右都有margin
                outRect.set(left, 0, right, 0);
            }
        } else {
            int mod = currentIndex % columnCount;
            if (mod == 0) {
                //最左边
                outRect.set(0, space, right, 0);
            } else if (mod == (columnCount - 1)) {
                //最右边
                outRect.set(left, space, 0, 0);
            } else {
                outRect.set(left, space, right, 0);
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            mPaint.setColor(color);
            View child = parent.getChildAt(i);
            // Decorated bounds include the offsets set in getItemOffsets, so the filled rect
            // covers the item plus its gaps.
            parent.getDecoratedBoundsWithMargins(child, outRect);
            c.drawRect(outRect, mPaint);
        }
    }

}
