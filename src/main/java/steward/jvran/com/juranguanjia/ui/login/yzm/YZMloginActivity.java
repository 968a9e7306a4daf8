/*
 * Entry screen for SMS-code login. It sends a type 2 code for the entered phone and, on success,
 * opens YzmLoginActivity2 for a result with request code 123. It can also open LoginActivity for
 * password login with request code 13. When LoginActivity returns result 222, the medio extra it
 * carries is copied onto this activity's intent and returned to the caller with result 23. Result
 * 1 from the code screen simply closes this one, and the register callbacks are empty because this
 * screen only sends codes.
 */
package steward.jvran.com.juranguanjia.ui.login.yzm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.RegisterBean;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.remote.RegisterRepository;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginContract;
import steward.jvran.com.juranguanjia.ui.login.RegisterPresenterIma;

public class YZMloginActivity extends BaseActivity implements LoginContract.IRegisterView{
    private Toolbar yzmLoginToolbar;
    private TextView goPwLogin;
    private EditText etLoginPhone;
    private Button btNext;

    /**
     * Holds the medio value received from LoginActivity; it stays null until that result arrives.
     */
    private String medio;
    private LoginContract.IRegisterPresent mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzmlogin);

        mPresenter = new RegisterPresenterIma(this,RegisterRepository.getInstance(this));
        setPresenter(mPresenter);

        initView();
    }



    private void initView() {
        btNext = findViewById(R.id.bt_next1);
        yzmLoginToolbar = findViewById(R.id.yzm_login_toolbar);
        goPwLogin = findViewById(R.id.go_pw_login);
        etLoginPhone = findViewById(R.id.et_login_phone);

        yzmLoginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etLoginPhone.getText().toString().isEmpty()){
                    // Code type 2 here, unlike the type 1 used by the registration screen.
                    mPresenter.sendCode(etLoginPhone.getText().toString(),2);
                }else {
                    Toast.makeText(YZMloginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });

        goPwLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(YZMloginActivity.this,LoginActivity.class);
                    // Request code 13 is matched in onActivityResult, where it pairs with result
                    // 222.
                    startActivityForResult(intent, 13);

            }
        });

        // The result is preset to 23 at start, so leaving through the toolbar or back also returns
        // 23. medio is still null at this point, so that preset result carries null under the
        // medio key.
        Intent intent = getIntent();
        intent.putExtra("medio",medio);
        setResult(23,intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. This branch expects data to be non-null when LoginActivity
        // returns 222.
        if (requestCode ==13 && resultCode==222){
            medio = data.getStringExtra("medio");
            data.getIntExtra("flag", 0);
            // Reuses the launching intent as the result, so its original extras go back to the
            // caller as well.
            Intent intent = getIntent();
            intent.putExtra("medio",medio);
            setResult(23,intent);

            finish();
        }

        // When the code-entry screen returns result 1, this screen closes too and hands back the
        // result preset to 23.
        if (requestCode==123 && resultCode ==1){
            finish();
        }
    }

    @Override
    public void sendCodeSuccess(SendCodeBean bean) {
        // An error the server reports inside a successful response gets the same fixed message as
        // a failed request, and the server's own errorInfo is not shown.
        if (bean.getErrorInfo() !=null){
            Toast.makeText(this, "验证码发送失败", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(YZMloginActivity.this, YzmLoginActivity2.class);
            // The phone is read from the field again here, so any edit made while the request was
            // in flight is what the next screen receives.
            intent.putExtra("phone",etLoginPhone.getText().toString());
            startActivityForResult(intent,123);
        }
    }

    @Override
    public void sendCodeFail(String error_msg) {
        // error_msg is ignored and a fixed message is shown instead.
        Toast.makeText(this, "验证码发送失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(LoginContract.IRegisterPresent presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void registerSuccess(RegisterBean bean) {

    }

    @Override
    public void registerFail(String error_msg) {

    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
