/*
 * A bottom popup that lets the user choose between two payment options and hands the chosen label
 * back to the caller. The constructor stores the starting label, and onCreate binds the views
 * before it attaches the listeners. Tapping either option row updates the check images and the
 * shared payTypeStr field. The confirm button dismisses the popup and passes the current label to
 * the callback. The caller must call setmCallBack before the confirm button is tapped.
 */
package steward.jvran.com.juranguanjia.ui.shop.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import steward.jvran.com.juranguanjia.R;

@SuppressLint("ViewConstructor")
public class PayMentDialog extends BottomPopupView {
    private Context mContext;
    private RecyclerView mPayTypeRv;
    private ImageView mCancel;
    private TextView mBtSelectPay;
    /**
     * Holds the label of the selected option and is the only value returned through the callback;
     * only the exact text "微信支付" makes the first row start as checked.
     */
    private String payTypeStr;
    private LinearLayout mWexinLayout;
    private ImageView mWeixinImage;
    private LinearLayout mAlpayLayout;
    private ImageView mAlipaySelectImage;

    /**
     * Set through setmCallBack; the confirm click calls it without a check.
     */
    private PayDialogCallback mCallBack;

    public PayMentDialog(@NonNull Context context,String payType) {
        super(context);
        mContext = context;
        this.payTypeStr = payType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtSelectPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and then the callback gets payTypeStr as the last
                // row tap left it, or the constructor value if no row was tapped.
                dismiss();
                mCallBack.Callback(payTypeStr);
            }
        });
        mWexinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlipaySelectImage.setBackgroundResource(R.mipmap.user_agreement_un);
                mWeixinImage.setBackgroundResource(R.mipmap.user_agreement_is);
                // Each row click swaps both images and overwrites the label, so exactly one option
                // shows as checked at a time.
                payTypeStr = "微信支付";
            }
        });
        mAlpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlipaySelectImage.setBackgroundResource(R.mipmap.user_agreement_is);
                mWeixinImage.setBackgroundResource(R.mipmap.user_agreement_un);
                payTypeStr = "支付宝支付";
            }
        });
    }

    public void setmCallBack(PayDialogCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    private void initView() {
        mCancel = findViewById(R.id.cancel);
        mBtSelectPay = findViewById(R.id.bt_select_pay);
        mWexinLayout = findViewById(R.id.wexin_layout);
        mWeixinImage = findViewById(R.id.weixin_image);
        mAlpayLayout = findViewById(R.id.alpay_layout);
        mAlipaySelectImage = findViewById(R.id.alipay_select_image);
        // Any starting value other than "微信支付" selects the second row. For example, "支付宝支付", an
        // unknown label or an empty label all start with the second option checked.
        if (payTypeStr.equals("微信支付")){
            mAlipaySelectImage.setBackgroundResource(R.mipmap.user_agreement_un);
            mWeixinImage.setBackgroundResource(R.mipmap.user_agreement_is);
        }else {
            mAlipaySelectImage.setBackgroundResource(R.mipmap.user_agreement_is);
            mWeixinImage.setBackgroundResource(R.mipmap.user_agreement_un);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Layout that supplies every view id looked up in initView.
        return R.layout.dialog_pay_type;
    }



    public interface PayDialogCallback {
        void Callback(String payTypeStr);
    }

}
