/*
 * Screen for resetting or changing a password by phone: the user enters a phone number, an SMS
 * code and a new password, and the presenter sends the requests. The intent's title extra sets the
 * heading and, for 修改密码, the button label. If sending the code returns 202 with the message asking
 * for the graphic code, a captcha row is shown and filled with a fetched image. From then on the
 * captcha is required both for sending the code and for enabling the submit button. A successful
 * send starts a 60-second countdown on the send link, and a successful confirm closes the screen.
 */
package steward.jvran.com.juranguanjia.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.WJPWRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.login.contract.FoundPasswordContract;
import steward.jvran.com.juranguanjia.ui.login.present.FoundPasswordPresenter;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.byteUtil;

/**
 * 忘记密码或者修改密码
 * */
public class FoundPasswordActivity extends BaseActivity implements FoundPasswordContract.WjPwView, View.OnClickListener {
    /**
     * Must be supplied as the "title" intent extra, since onCreate calls equals on it without a
     * null check.
     */
    private String title;
    private Toolbar yzmLoginToolbar;
    private EditText etLoginPhone, etCaptchaserialNum, etVerification, etLoginPassword;
    private ImageView imgCaptchaserialNum;
    private TextView passwordHint, tvVerificationNum, tvTitle;
    private RTextView btUpdate;
    private RBaseHelper helper;
    private MyCountDownTimer myCountDownTimer;
    private LinearLayout linearLayoutVerification, layoutCodeNum;
    private View codeNumView;
    String CaptchaSerialNumString;
    private FoundPasswordContract.WJPWPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wj_pw);
        title = getIntent().getStringExtra("title");
        // The presenter gets this activity as its view; setPresenter then stores the same object
        // the inline assignment already stored.
        setPresenter(mPresenter = new FoundPasswordPresenter(this, WJPWRepository.getInstance(this)));
        // Must run before the setText and initListener calls below, because every view field is
        // null until findViewById fills it.
        initView();
        tvTitle.setText(title);
        // Any other title keeps the button text defined in the layout.
        if (title.equals("修改密码")) {
            btUpdate.setText("确认修改");
        }
        initListener();
    }


    private void initListener() {
        yzmLoginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One watcher is shared, so editing any of the four fields re-checks all of them together.
        TextChange textChange = new TextChange();
        etLoginPhone.addTextChangedListener(textChange);
        etCaptchaserialNum.addTextChangedListener(textChange);
        etVerification.addTextChangedListener(textChange);
        etLoginPassword.addTextChangedListener(textChange);
        tvVerificationNum.setOnClickListener(this);
        imgCaptchaserialNum.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
        etLoginPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables array (left, top, right, bottom) is the
                // right-hand icon; without one, touches are ignored.
                Drawable drawable = etLoginPassword.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                // Acts only when the finger lifts. Every path returns false, so the EditText still
                // handles the touch for focus and cursor placement.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // touch landed on the right-hand eye icon: toggle password visibility
                if (event.getX() > etLoginPassword.getWidth() - etLoginPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // passwordFlag 0 means the text is masked. A tap shows the text and swaps in
                    // the eye_close icon; a second tap masks it again with eye_open.
                    if (0 == passwordFlag) {
                        Drawable imgEyeClose = getResources().getDrawable(R.mipmap.eye_close);
                        etLoginPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgEyeClose, null);
                        etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        passwordFlag = 1;
                    } else if (1 == passwordFlag) {
                        etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        passwordFlag = 0;
                        Drawable imgEyeOpen = getResources().getDrawable(R.mipmap.eye_open);
                        etLoginPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgEyeOpen, null);
                    }
                }
                return false;
            }
        });

    }


    /**
     * Visibility state for the password field, toggled only by the touch listener above.
     */
    int passwordFlag = 0;
    /**
     * Becomes true once the server demands a graphic code, and nothing here sets it back to false.
     */
    boolean isShowCode = false;

    private void initView() {
        layoutCodeNum = findViewById(R.id.linearLayout12);
        codeNumView = findViewById(R.id.view65);
        tvTitle = findViewById(R.id.tv_title);
        yzmLoginToolbar = findViewById(R.id.yzm_login_toolbar);
        etLoginPhone = findViewById(R.id.et_login_phone);
        etCaptchaserialNum = findViewById(R.id.et_captchaserial_num);
        imgCaptchaserialNum = findViewById(R.id.img_captchaserial_num);
        linearLayoutVerification = findViewById(R.id.linearLayout_verification);
        etVerification = findViewById(R.id.et_verification);
        tvVerificationNum = findViewById(R.id.tv_verification_num);
        etLoginPassword = findViewById(R.id.et_login_password);
        passwordHint = findViewById(R.id.password_hint);
        btUpdate = findViewById(R.id.bt_update);
        // Helper of the rounded RTextView button, used by TextChange to recolour its background.
        helper = btUpdate.getHelper();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verification_num:
                // Only emptiness is checked here; the phone number's format is left to the
                // presenter or server.
                if (!TextUtils.isEmpty(etLoginPhone.getText().toString())) {
                    if (isShowCode) {
                        if (!TextUtils.isEmpty(etCaptchaserialNum.getText().toString())) {
                            mPresenter.sendCode(etLoginPhone.getText().toString(), etCaptchaserialNum.getText().toString());
                        } else
                            ToastUtils.show("请输入验证码");
                    } else {
                        // Before a captcha has been demanded, an empty string is sent in its
                        // place.
                        mPresenter.sendCode(etLoginPhone.getText().toString(), "");
                    }
                } else {
                    ToastUtils.show("请输入手机号");
                }
                break;
            case R.id.bt_update:
                // The single password field is passed as both the new password and its
                // confirmation.
                mPresenter.ConfirmPw(etLoginPhone.getText().toString(), etVerification.getText().toString(), etLoginPassword.getText().toString(), etLoginPassword.getText().toString());
                break;
            case R.id.img_captchaserial_num:
                getCaptchaSerialNumImg();
                break;
        }
    }


    @Override
    public void sendCodeSuccess(PhpBean phpBean) {
        if (phpBean.getCode() == 200) {
            // 60000 ms counted in 1000 ms ticks; each tick shows the whole seconds left, e.g.
            // 45000 ms remaining gives 45秒重新获取.
            myCountDownTimer = new MyCountDownTimer(60000, 1000);
            myCountDownTimer.start();
            ToastUtils.show("发送成功");
        } else {
            ToastUtils.show(phpBean.getMsg());
            // Only a 202 whose message exactly matches the graphic-code prompt reveals the captcha
            // row; other failures just show the server message.
            if (phpBean.getCode() == 202) {
                if (phpBean.getMsg().equals("请输入图形验证码")) {
                    // The watcher is not re-run here, so the submit button's enabled state
                    // accounts for the new captcha requirement only after the next edit.
                    getCaptchaSerialNumImg();
                    isShowCode = true;
                    codeNumView.setVisibility(View.VISIBLE);
                    layoutCodeNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void sendCodeFail(String s) {

    }

    @Override
    public void ConfirmPwSuccess(PhpBean phpBean) {
        // Any code other than 200 shows the server message and keeps the screen open for another
        // try.
        if (phpBean.getCode() == 200) {
            ToastUtils.show("修改成功");
            finish();
        } else {
            ToastUtils.show(phpBean.getMsg());
        }
    }


    @Override
    public void ConfirmPwFail(String s) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void setPresenter(FoundPasswordContract.WJPWPresenter mWJPWPresenter) {
        mPresenter = mWJPWPresenter;
    }

    /**
     * Drives the send link's countdown label and blocks repeated sends while the timer runs.
     */
    public class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时过程
        @Override
        public void onTick(long l) {
            // Disabling on every tick keeps the link unclickable for the whole countdown.
            tvVerificationNum.setClickable(false);//防止重复点击
            tvVerificationNum.setText(l / 1000 + "秒重新获取");
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            // Also called from onDestroy, so this runs both when the countdown ends and when the
            // screen is closed.
            tvVerificationNum.setText("重新获取");
            tvVerificationNum.setClickable(true);
        }
    }

    /**
     * Enables the submit button only when every currently required field has text, and greys it
     * out otherwise.
     */
    public class TextChange implements TextWatcher {
        public void setIsBackground() {
            btUpdate.setTextColor(getResources().getColor(R.color.white));
            btUpdate.setEnabled(true);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.color_app));
            // Both states set the same 25 dp radius, so only the colours and enabled flag differ
            // between them.
            helper.setCornerRadius(DensityUtil.dip2px(FoundPasswordActivity.this, 25));
        }

        public void setUnBackground() {
            btUpdate.setTextColor(getResources().getColor(R.color.login_un_tv_color));
            btUpdate.setEnabled(false);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.login_un_color));
            helper.setCornerRadius(DensityUtil.dip2px(FoundPasswordActivity.this, 25));
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // With the captcha row shown, four fields must be non-empty; otherwise only phone, SMS
            // code and password.
            if (isShowCode) {
                if (etLoginPhone.getText().toString().length() > 0
                        && etCaptchaserialNum.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0
                        && etLoginPassword.getText().toString().length() > 0) {
                    setIsBackground();
                } else {
                    setUnBackground();
                }
            } else {
                if (etLoginPhone.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0
                        && etLoginPassword.getText().toString().length() > 0) {
                    setIsBackground();
                } else {
                    setUnBackground();
                }
            }
        }
    }


    /**
     * 获取验证图片
     */
    public void
    getCaptchaSerialNumImg() {
        // The response body is the raw image. onError does nothing, so a failed fetch leaves the
        // previous image in place, and tapping the image fetches a new one.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpCaptchaSerialNumImg(), new IBaseHttpResultCallBack<ResponseBody>() {

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                InputStream inputStream = responseBody.byteStream();
                // The whole stream is read into memory before it is closed, so decoding works from
                // the byte array.
                byte[] bytes = byteUtil.readInputStream(inputStream);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // BitmapFactory returns null when the bytes are not a decodable image, and setting
                // a null bitmap clears the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imgCaptchaserialNum.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The timer is null if no code was ever sent. onFinish resets the label by hand before
        // cancel stops any further ticks.
        if (myCountDownTimer != null) {
            myCountDownTimer.onFinish();
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
