/*
 * A GridView that measures itself tall enough for all of its rows, so every user city in the
 * picker's header shows without the grid scrolling.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按内容完全展开的GridView
 */
public class QGridView extends GridView {

    public QGridView(Context context) {
        super(context);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. Paired with AT_MOST, it lets the grid take as much height as its
        // rows need.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // Only the height spec is replaced; the parent's width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }



}
