/* Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout.widget): one tab of the vertical list,
 * a text row whose title getTitle().getContent() returns. */
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {

    private final TextView textView;
    private TabTitle title = new TabTitle("");

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad / 2, pad, pad / 2, pad);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setSelected(false);
    }

    public TabTitle getTitle() {
        return title;
    }

    /** Used by VerticalTabLayout when it builds the tab. */
    public void setTitle(TabTitle title) {
        this.title = title;
        textView.setText(title.getContent());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setTextColor(selected ? Color.RED : Color.DKGRAY);
        setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }

    public static class TabTitle {
        private final String content;

        public TabTitle(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
