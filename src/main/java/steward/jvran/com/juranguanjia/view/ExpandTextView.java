/*
 * Shows text collapsed to a line limit, ending in an ellipsis and a clickable expand label, or in
 * full with a clickable collapse label; a click on either label switches state. Measuring records
 * the view width, and the first measure after setText(String, Boolean) renders the chosen state,
 * which setText also posts as a refresh. setCloseText trims the text one character at a time,
 * checking each try against a StaticLayout, until text, "..." and label fit the limit.
 * setExpandText shows the full text with the collapse label. Both label spans are built lazily and
 * rebuilt when their text or color changes.
 */
package steward.jvran.com.juranguanjia.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.util.SmartUtil;

import steward.jvran.com.juranguanjia.R;

public class ExpandTextView extends AppCompatTextView {


    static final String firstKG = "\u00A0"; // 半角
    static final String secondKG = "\u2009"; // 窄空格


    private String originText = "";//原始数据
    /**
     * Stays 0 until the first onMeasure; createWorkingLayout subtracts the horizontal padding from
     * it.
     */
    private int initWidth = 0;//该值必须大于0

    /**
     * Collapsed line limit, kept in step by the setMaxLines override so the collapse click can
     * restore it.
     */
    private int mMaxLines = 2;//最大行数

    //点击的时候显示的字符串
    private SpannableString SPAN_CLOSE = null;
    private SpannableString SPAN_EXPAND = null;

    private String TEXT_EXPAND = "[ 展开 ]";
    private String TEXT_CLOSE = "收起";
    private int SPAN_COLOR = R.color.color_app;

    /**
     * Chooses which state notifyRefreshView renders.
     */
    private boolean isClose = true;//默认关闭

    /**
     * True asks the next onMeasure to re-render with the measured width; setText(String, Boolean)
     * sets it again.
     */
    private boolean isWidthModify = true;//默认修改宽度

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//修改该控件的实际大小
        // Read after super.onMeasure so the working layouts use the real measured width.
        initWidth = getMeasuredWidth();
        //修改当前该控件需要显示的文本和实际成员变量
        if (isWidthModify) {
            notifyRefreshView();
            // Clearing the flag stops later measures, such as those set off by the text change in
            // the refresh, from rendering again.
            isWidthModify = false;//设置为false，后续因为setText

        }
    }

    private void initCloseEnd() {

        SPAN_CLOSE = new SpannableString(TEXT_EXPAND);

        // Label sizes go through dp2px, so they scale with screen density.
        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(Color.parseColor("#6e6d6e"), Color.parseColor("#ffffff"),
                SmartUtil.dp2px(12), SmartUtil.dp2px(2), SmartUtil.dp2px(7));
        SPAN_CLOSE.setSpan(span, 0, TEXT_EXPAND.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span only receives clicks once LinkMovementMethod is set, which setCloseText does
        // after appending it.
        SPAN_CLOSE.setSpan(new NoRefCopySpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(SPAN_COLOR));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {

                // Calls the superclass directly so mMaxLines keeps the collapsed limit for the
                // later collapse click.
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);//表示不设置最大行数
                setExpandText(originText);//设置扩展文本
            }
        }, 0, TEXT_EXPAND.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


    }

    /**
     * 初始化-展开
     */
    private void initExpandEnd() {

        SPAN_EXPAND = new SpannableString(TEXT_CLOSE);
        SpannableString spannableString = new SpannableString(SPAN_EXPAND.toString());

        RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(Color.parseColor("#6e6d6e"), Color.parseColor("#ffffff"),
                SmartUtil.dp2px(12), SmartUtil.dp2px(2), SmartUtil.dp2px(7));
        SPAN_EXPAND.setSpan(span, 0, TEXT_CLOSE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SPAN_EXPAND.setSpan(new NoRefCopySpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(SPAN_COLOR));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Restores the collapsed limit saved in mMaxLines before rebuilding the truncated
                // text.
                ExpandTextView.super.setMaxLines(mMaxLines);
                setCloseText(originText);
            }
        }, 0, TEXT_CLOSE.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * 关闭设置的文本
     *
     * @param text
     */
    private void setCloseText(CharSequence text) {

        if (SPAN_CLOSE == null) {

            initCloseEnd();
        }

        // Saved so both click handlers can re-render the full text.
        this.originText = text.toString();

        // getMaxLines exists only from API 16; older versions fall back to mMaxLines.
        int getmaxlines = mMaxLines;
        if (Build.VERSION.SDK_INT >= 16) {
            getmaxlines = getMaxLines();
        }

        //判断文本高度,显示到setmaxlines时候是否完全显示
        String targetString = new StringBuilder(originText).toString();

        boolean isEnd = false;
        if (getmaxlines != -1) {

            Layout layout = createWorkingLayout(targetString);
            if (layout.getLineCount() > getmaxlines) {
                isEnd = true;

                String workingTextString = null;
                workingTextString = originText.substring(0, layout.getLineEnd(getmaxlines - 1)).trim();
                layout = createWorkingLayout(originText.substring(0, layout.getLineEnd(getmaxlines - 1)).trim() + "..." + SPAN_CLOSE);

                while (layout.getLineCount() > getmaxlines) {

                    int lastSpace = workingTextString.length() - 1;
                    // Stops once the text is empty, even if the ellipsis and label alone still
                    // overflow.
                    if (lastSpace == -1) {
                        break;
                    }
                    workingTextString = workingTextString.substring(0, lastSpace);


                    layout = createWorkingLayout(workingTextString + "..." + SPAN_CLOSE);
                }

                // The label is not part of this string; it is appended as a span after setText.
                targetString = workingTextString + "...";

            }
        }

        setText(targetString);

        if (isEnd) {
            append(SPAN_CLOSE);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setExpandText(String text) {

        //，此处应考虑如果点击后弹出的内容可能出现无法撑满宽度的情况，该代码应该放在前面考虑，或者通过文本为参数传进来
        if (SPAN_EXPAND == null) {
            initExpandEnd();
        }

        //获取全部内容的行数
        Layout originLayout = createWorkingLayout(text);

        // If appending the collapse label would add a line, the label goes on a new line;
        // otherwise a run of spaces is put before it.
        if (createWorkingLayout(text + TEXT_CLOSE).getLineCount() > originLayout.getLineCount()) {
            setText(originText + "\n");
        } else {
            setText(originText + "                                                  ");
        }

        append(SPAN_EXPAND);
        setMovementMethod(LinkMovementMethod.getInstance());

    }


    private Layout createWorkingLayout(String workingText) {

        if (Build.VERSION.SDK_INT >= 16) {
            // The width is initWidth minus the horizontal padding; from API 16 the view's own line
            // spacing is used, below that the defaults 1.0 and 0.
            return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {

            return new StaticLayout(workingText, getPaint(), initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0.0f, false);

        }
    }


    @Override
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * 设置文本
     *
     * @param text
     * @param close
     */
    public void setText(String text, Boolean close) {
        this.originText = text;
        this.isClose = close;

        // Making the next onMeasure re-render covers a call made before the view has a width.
        this.isWidthModify = true;//表示改变宽度

        // A zero delay still goes through the message queue, so the refresh runs after the current
        // work finishes.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                notifyRefreshView();
            }
        }, 0);
    }

    /**
     * 刷新
     */
    public void notifyRefreshView() {
        if (isClose) {
            super.setMaxLines(mMaxLines);
            setCloseText(originText);
        } else {

            super.setMaxLines(Integer.MAX_VALUE);
            setExpandText(originText);
        }
    }

    /**
     * 设置标签文本颜色
     *
     * @param SPAN_COLOR
     */
    public void setLabelTextColor(int SPAN_COLOR) {
        // SPAN_COLOR is resolved through getResources().getColor, so it must be a color resource
        // id, not a color value; both labels are rebuilt to use it.
        this.SPAN_COLOR = SPAN_COLOR;
        initExpandEnd();
        initCloseEnd();
    }

    /**
     * 设置-展开标签
     *
     * @param EXPAND_TEXT
     */
    public void setExpandLabelText(String EXPAND_TEXT) {
        // Only the collapsed-state span shows this text, so only that span is rebuilt.
        this.TEXT_EXPAND = EXPAND_TEXT;
        initCloseEnd();
    }

    /**
     * 设置-关闭标签
     *
     * @param CLOSE_TEXT
     */
    public void setCLOSELabelText(String CLOSE_TEXT) {
        this.TEXT_CLOSE = CLOSE_TEXT;
        initExpandEnd();
    }

    /**
     * A ClickableSpan marked NoCopySpan, which tells Android's text classes not to copy it into
     * new Spanned text; the base onClick does nothing.
     */
    public static class NoRefCopySpan extends ClickableSpan implements NoCopySpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }

}
