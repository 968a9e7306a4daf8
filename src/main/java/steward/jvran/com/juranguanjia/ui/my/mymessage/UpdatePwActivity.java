/*
 * First step of a password reset. A non-empty phone number is sent to the presenter with flag 4.
 * When the reply carries data, a 60-second countdown starts on the send label and the next button
 * gets its click handler, so the next button does nothing until a code has been sent. The next
 * button passes the typed code and the current phone number to ConfirmPwActivity and closes this
 * screen. A reply without data shows its error info.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.remote.SendCodeRepository;

/**
 * 找回密码的重置密码
 */

public class UpdatePwActivity extends BaseActivity implements View.OnClickListener, SendCodeConstract.SendCodeView {
    //toolbar
    private Toolbar myMessageUpdatePwToolbar;
    //输入手机号
    private EditText etInPhone;
    //发送验证码
    private TextView tvGetVerificationCode;
    //输入的验证码
    private EditText etInVerificationCode;
    //下一步按钮
    private Button btUpdatePwNext;
    private SendCodeConstract.SendCodePresenter mPresenter;
    //定义一个接收验证码的变量
    private String verifyCode;

    //设置倒计时的60秒
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // The timer runs 60000 ms and ticks every 1000 ms, and the send label stays unclickable
        // while it runs.
        @Override
        public void onTick(long millisUntilFinished) {
            long code;
            // Integer division drops the remainder, so 59500 ms left shows as 59.
            code = millisUntilFinished / 1000;
            tvGetVerificationCode.setText(code + "秒后重新发送");
            tvGetVerificationCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setText("获取验证码");
            tvGetVerificationCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_update_pw);

        mPresenter = new SendCodePresenterIma(SendCodeRepository.getInstance(this), this);
        setPresenter(mPresenter);

        //初始化控件
        initView();

        //点击返回
        myMessageUpdatePwToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        myMessageUpdatePwToolbar = findViewById(R.id.my_message_update_pw_toolbar);
        //输入的手机号
        etInPhone = findViewById(R.id.et_in_phone);
        //发送验证码
        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        //输入的验证码
        etInVerificationCode = findViewById(R.id.et_in_verification_code);
        //下一步按钮
        btUpdatePwNext = findViewById(R.id.bt_update_pw_next);
        //发送验证码的点击事件
        tvGetVerificationCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_verification_code:
                // Only emptiness is checked, so any non-empty text is sent as the phone number.
                if (!etInPhone.getText().toString().isEmpty()){
                    mPresenter.sendCode(etInPhone.getText().toString(),4);
                }else{
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    @Override
    public void onDestroy() {
        // cancel stops the ticks, and the direct onFinish call resets the label. Setting the field
        // to null then makes the check in sendCodeSuccess skip a reply that arrives after this
        // point.
        countDownTimer.cancel(); //关闭activity 取消倒计时；
        countDownTimer.onFinish();
        countDownTimer = null;
        super.onDestroy();
    }

    @Override
    public void sendCodeSuccess(SendCodeBean data) {
        if (data.getData()!=null){
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            // A reply can come back after onDestroy has set the timer to null, and this check
            // skips starting it in that case.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            // The listener is attached only after a successful send and is replaced on each later
            // send.
            btUpdatePwNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code typed in goes on to the server with the new password, which checks it.
                    verifyCode = etInVerificationCode.getText().toString();
                    // With an empty code the click does nothing and shows no message.
                    if (!verifyCode.isEmpty()){
                        Intent intent = new Intent(UpdatePwActivity.this,ConfirmPwActivity.class);
                        //传值
                        intent.putExtra("verifyCode",verifyCode);
                        // The phone number is read when the button is clicked, so an edit made
                        // after sending the code changes the number passed on.
                        intent.putExtra("mobile",etInPhone.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }else{
            // A reply with null data shows its error info, and no countdown or next handler is
            // set.
            Toast.makeText(this, data.getErrorInfo(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void sendCodeFail(String errorMsg) {

    }

    @Override
    public void setPresenter(SendCodeConstract.SendCodePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
