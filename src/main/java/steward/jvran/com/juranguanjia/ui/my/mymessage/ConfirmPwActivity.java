/*
 * Last step of a password reset. The mobile number and verification code arrive as intent extras
 * from the code screen and go to the presenter with the typed new password and the constant 4. An
 * eye icon switches the field between masked and visible text. Success shows a toast, opens
 * MyMessageActivity and finishes this screen; failure shows the error message in a toast.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.FindByPW;
import steward.jvran.com.juranguanjia.data.source.remote.ConfrimRepository;

/**
 * des: 输入新密码后确定和密码是否可以明文显示的监听
 */

public class ConfirmPwActivity extends AppCompatActivity implements View.OnClickListener, ConfirmPwContract.ConfirmPwView {
    private Toolbar myMessageConfirmPwToolbar;
    private EditText etInPassword;
    private ImageView imgInPwType;
    private Button btConfirmPw;
    private ConfirmPwContract.ConfirmPwPresenter mPresenter;
    private String verifyCode;
    private String mobile;
    /**
     * 0 means the password is masked and 1 means it is visible; each tap on the eye icon flips it,
     * and the first tap reveals the text.
     */
    int flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_confirm_pw);
        Intent intent = getIntent();
        //接的值
        verifyCode = intent.getStringExtra("verifyCode");
        // Both extras come from UpdatePwActivity's next button and are passed to the presenter
        // without any checks.
        mobile = intent.getStringExtra("mobile");
        mPresenter = new ConfirmPwPresenterIma(ConfrimRepository.getInstance(this), this);
        setPresenter(mPresenter);

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        myMessageConfirmPwToolbar = findViewById(R.id.my_message_confirm_pw_toolbar);
        //输入的新密码
        etInPassword = findViewById(R.id.et_in_password);
        //百眼睛
        imgInPwType = findViewById(R.id.img_in_pw_type);
        //确认按钮
        btConfirmPw = findViewById(R.id.bt_confirm_pw);

        //点击事件回退
        myMessageConfirmPwToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击按钮
        btConfirmPw.setOnClickListener(this);
        //百眼睛的点击
        imgInPwType.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_confirm_pw:
                // The 4 here matches the flag that UpdatePwActivity sent with the code request for
                // this same mobile number.
                mPresenter.ConfirmPw(mobile,4,verifyCode,etInPassword.getText().toString());
            break;
            case R.id.img_in_pw_type:
                if (flag==0){
                    // setInputType replaces the whole type, so the text class is combined with the
                    // variation on each switch, and the icon is changed to match.
                    etInPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgInPwType.setImageResource(R.mipmap.register_icon_open);
                    flag = 1;
                }else{
                    etInPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    imgInPwType.setImageResource(R.mipmap.register_icon_close);
                    flag=0;
                }
                break;
        }

    }

    //密码修改成功后跳转到我的消息页面
    @Override
    public void ConfirmPwSuccess(FindByPW data) {
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        //回到我的消息页面
        startActivity(new Intent(ConfirmPwActivity.this,MyMessageActivity.class));
        // This screen closes after opening the messages screen.
        finish();
    }

    @Override
    public void ConfirmPwFail(String errorMsg) {
        // The message comes from a Throwable's getMessage in the presenter.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ConfirmPwContract.ConfirmPwPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
