/* Stand-in for BasePopup 2.x, support build (razerdp.basepopup): wraps an android PopupWindow. The
 * constructor builds the content with onCreateContentView() (subclasses rely on it having run when
 * super(context) returns) and puts it on a dimmed full-size layer. showPopupWindow() centres it,
 * showPopupWindow(x, y) puts it at that point, showPopupWindow(anchor) puts it under the anchor (the
 * dimmed layer then starts under the anchor too when setAlignBackground(true)). A tap on the dimmed
 * layer dismisses it unless setOutSideDismiss(false); back dismisses it. */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DIM_COLOR = 0x88000000;

    private final Activity activity;
    private final FrameLayout layer;
    private final View contentView;
    private final PopupWindow popupWindow;
    private boolean alignBackground;
    private boolean outSideDismiss = true;

    public BasePopupWindow(Context context) {
        activity = findActivity(context);
        layer = new FrameLayout(context);
        layer.setBackgroundColor(DIM_COLOR);
        contentView = onCreateContentView();
        if (contentView != null && contentView.getParent() == null) {
            layer.addView(contentView);
        }
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && outSideDismiss && !insideContent(event)) {
                    dismiss();
                }
                return true;
            }
        });
        popupWindow = new PopupWindow(layer, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(layer.getContext()).inflate(layoutId, layer, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Activity getContext() {
        return activity;
    }

    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public void showPopupWindow() {
        placeContent(Gravity.CENTER, 0, 0);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void showPopupWindow(int x, int y) {
        placeContent(Gravity.TOP | Gravity.START, x, y);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(rootView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int anchorBottom = location[1] + anchor.getHeight();
        if (alignBackground) {
            // The layer fills the space under the anchor.
            int below = rootView().getHeight() - anchorBottom;
            placeContent(Gravity.TOP | Gravity.START, 0, 0);
            popupWindow.setHeight(below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            placeContent(Gravity.TOP | Gravity.START, location[0], anchorBottom);
            popupWindow.showAtLocation(rootView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void placeContent(int gravity, int x, int y) {
        if (contentView == null || contentView.getParent() != layer) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        params.leftMargin = x;
        params.topMargin = y;
        contentView.setLayoutParams(params);
    }

    private boolean insideContent(MotionEvent event) {
        if (contentView == null) {
            return false;
        }
        Rect rect = new Rect();
        contentView.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private View rootView() {
        return activity.getWindow().getDecorView();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
