/*
 * Makes the direct RadioButton children of a ConstraintLayout act as one exclusive group and
 * reports each newly checked button to a single listener. After inflation, every such child gets a
 * check listener. When a child becomes checked, all other RadioButton children are unchecked and
 * mListener is told which one was chosen. check(id) selects a button from code and reaches the
 * same listener. The layout itself consumes any touch event that reaches it.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class BottomTabLayout extends ConstraintLayout {


    public BottomTabLayout(Context context) {
        super(context);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are scanned, so RadioButtons nested inside other views are not
        // grouped.
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (v instanceof RadioButton) {
                ((RadioButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking the other buttons fires this listener again with isChecked
                        // false, and those calls are ignored, so mListener hears once per
                        // selection.
                        if (isChecked) {
                            unCheckOther(buttonView);
                            if (mListener != null)
                                mListener.onCheckedChanged(BottomTabLayout.this, (RadioButton) v);
                        }
                    }
                });
            }
        }
    }

    public void check(int id) {
        final View view = findViewById(id);
        if (view != null) {
            ((RadioButton) view).setChecked(true);
            unCheckOther(view);
        }
    }

    private OnCheckedChangeListener mListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }


    public interface OnCheckedChangeListener {
        void onCheckedChanged(BottomTabLayout tabLayout, RadioButton button);

    }

    private void unCheckOther(View except) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) child;
                // Buttons are compared by reference, so only the exact except view stays checked.
                if (except != radioButton) radioButton.setChecked(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches the layout itself, so it never passes to
        // views behind it.
        return true;
    }
}
