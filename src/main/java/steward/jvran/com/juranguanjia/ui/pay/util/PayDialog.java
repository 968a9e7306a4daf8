package steward.jvran.com.juranguanjia.ui.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.utils.DensityUtil;

/**
 * Bottom sheet that asks how to pay: WeChat (flag 0) or Alipay (flag 1), or cancel. Picking a way
 * closes the sheet and tells the listener.
 */
public class PayDialog extends Dialog {
    private static final int PAY_WX = 0;
    private static final int PAY_ZFB = 1;

    private OnPayClickListener listener;

    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = row(context, "选择支付方式", Color.parseColor("#999999"));
        root.addView(title);
        TextView wx = row(context, "微信支付", Color.parseColor("#333333"));
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PAY_WX);
            }
        });
        root.addView(wx);
        TextView zfb = row(context, "支付宝支付", Color.parseColor("#333333"));
        zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PAY_ZFB);
            }
        });
        root.addView(zfb);
        TextView cancel = row(context, "取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    private void pick(int flag) {
        dismiss();
        if (listener != null) {
            listener.onPayClick(flag);
        }
    }

    private static TextView row(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 50)));
        return tv;
    }

    public interface OnPayClickListener {
        /**
         * flag 0 is WeChat pay, 1 is Alipay.
         */
        void onPayClick(int flag);
    }
}
