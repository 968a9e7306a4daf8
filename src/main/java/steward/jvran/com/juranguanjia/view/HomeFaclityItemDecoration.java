/*
 * Adds a 9dp right-side gap to RecyclerView items, leaving it off items whose adapter position is
 * a nonzero multiple of spacing minus one.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import steward.jvran.com.juranguanjia.utils.DensityUtil;

public class HomeFaclityItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private Context mCOntenxt;
    private final int left;

    public HomeFaclityItemDecoration(int spacing, Context mCOntenxt) {
        this.mCOntenxt = mCOntenxt;
        this.spacing = spacing;
        left = DensityUtil.dip2px(mCOntenxt, 9);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int currentIndex = parent.getChildAdapterPosition(view);
        if(currentIndex!=0){
            // With spacing 5, positions 4 and 8 get no gap while 0, 1 and 5 do; spacing 1 makes
            // the modulo throw ArithmeticException.
            if (currentIndex%(spacing-1)==0){
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,0,left,0);
            }
        }else{
            outRect.set(0,0,left,0);
        }
    }
}
