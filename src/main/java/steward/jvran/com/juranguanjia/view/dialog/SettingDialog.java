/*
 * Builds an AlertDialog with an optional title, a message and one or two buttons, configured
 * through chained setters before show(). onCreate inflates open_natification_pup, caches the
 * views, copies the stored fields into them and attaches click handlers. show() repeats that copy,
 * so values changed between shows take effect. Both buttons, and a clickable link that appears in
 * the message when it contains 隐, report to one OnClickBottomListener. None of these dismisses the
 * dialog, so the listener decides when it closes.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;

public class SettingDialog extends AlertDialog {
    /**
     * Public, so it can be assigned directly or through setOnClickBottomListener; while it is
     * null, every click is ignored.
     */
    public OnClickBottomListener onClickBottomListener;
    private Context mContext;
    private Button positiveBn;
    private Button negtiveBn;
    private View columnLineView;
    private TextView titleTv;
    private TextView messageTv;
    private int imageResId = -1;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    /**
     * When true, only the positive button shows; the negative button and the divider line are
     * hidden.
     */
    private boolean isSingle = false;
    /**
     * When true, the message is centred; otherwise its gravity stays as the layout defines it.
     */
    private boolean isMsgCenter = false;

    public SettingDialog(Context mContext) {
        // Applies the CustomDialog style; the Context is kept for reading the link colour in
        // setTextviewContent.
        super(mContext, R.style.CustomDialog);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_natification_pup);
        // Only outside touches stop cancelling; cancelability itself is left unchanged here, so
        // the back key can still cancel.
        setCanceledOnTouchOutside(false);
        // Order matters: the views must be found before refreshView writes to them and initEvent
        // attaches listeners, or both would hit null fields.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Copies the stored fields into the cached views, so initView must have run first; show()
     * ensures that by calling it after super.show().
     */
    private void refreshView() {
        // An empty or null title hides the title view instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // An empty or null message is not written at all, so the view keeps whatever text it had
        // from the layout or an earlier refresh.
        if (!TextUtils.isEmpty(message)) {
            if (isMsgCenter) {
                messageTv.setGravity(Gravity.CENTER);
            }
            messageTv.setText(message);
            // When the message contains 隐, the plain text just set is replaced by a spannable with
            // a clickable link.
            if (message.contains("隐")) {
                setTextviewContent();
            }
        }
        // Empty or unset labels fall back to the fixed defaults 确定 and 取消.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        // The else branch restores the hidden views, because refreshView runs again on every show
        // and single mode can be switched off between shows.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * super.show() runs onCreate on the first call, so the views exist before this refresh; on
     * later calls it picks up setter changes made since the previous show.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        this.titleTv = findViewById(R.id.title);
        this.messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }


    /**
     * Rebuilds the message as a link that calls onAgreementClick, anchored on the last 隐 in the
     * message.
     */
    private void setTextviewContent() {

        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        int strIndex = message.lastIndexOf("隐");
        // The span covers strIndex - 7 up to, but not including, strIndex + 5. If the last "隐" is
        // at index 10, characters 3 to 14 are linked. Near either end of the message the span is
        // cut at the message bounds.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onAgreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) { //设置文字颜色
                super.updateDrawState(ds);
                // Colours the link with color_app and underlines it, overriding the default link
                // appearance set by super.
                ds.setColor(mContext.getResources().getColor(R.color.color_app));
                ds.setUnderlineText(true);
            }

        }, Math.max(0, strIndex - 7), Math.min(message.length(), strIndex + 5), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps a tapped link from flashing a background colour.
        messageTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        messageTv.setText(ssb);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());   //开始响应点击事件
        if (isMsgCenter) {
            messageTv.setGravity(Gravity.CENTER);
        }
    }


    /**
     * Each setter only stores its value and returns this for chaining; the value reaches the views
     * at the next refreshView, which show() triggers.
     */
    public SettingDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return SettingDialog.this;
    }

    public String getMessage() {
        return message;
    }

    public SettingDialog setMessage(String message) {
        this.message = message;
        return SettingDialog.this;
    }

    public String getTitle() {
        return title;
    }

    public SettingDialog setTitle(String title) {
        this.title = title;
        return SettingDialog.this;
    }

    public String getPositive() {
        return positive;
    }

    public SettingDialog setPositive(String positive) {
        this.positive = positive;
        return SettingDialog.this;
    }

    public String getNegtive() {
        return negtive;
    }

    public SettingDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return SettingDialog.this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public SettingDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public boolean isMsgCenter() {
        return isMsgCenter;
    }

    public SettingDialog setIsMsgCenter(boolean msgCenter) {
        isMsgCenter = msgCenter;
        return this;
    }

    public SettingDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return SettingDialog.this;
    }

    /**
     * Callbacks for the two buttons and the message link; each is called from a click handler, and
     * the dialog stays open unless the implementer dismisses it.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onAgreementClick();
    }
}
