/*
 * Final registration step. It reads the phone and SMS code forwarded from RegisterActivity2, and
 * when the button is pressed it calls regist with them plus the text typed here. If the result's
 * errorInfo is null, it saves the returned token in the Sp_token preferences and opens
 * MainActivity. Otherwise it toasts the server's error text or the failure message. The presenter
 * is created in onCreate before initView, and the send-code callbacks stay empty because this
 * screen never sends a code.
 */
package steward.jvran.com.juranguanjia.ui.login.yzm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.RegisterBean;
import steward.jvran.com.juranguanjia.data.source.entity.SendCodeBean;
import steward.jvran.com.juranguanjia.data.source.remote.RegisterRepository;
import steward.jvran.com.juranguanjia.ui.login.LoginContract;
import steward.jvran.com.juranguanjia.ui.login.RegisterPresenterIma;

public class RegisterActivity3 extends BaseActivity implements LoginContract.IRegisterView{

    private Toolbar myRegisterToolbar;
    private EditText registerEtCode;
    private TextView tvRegisterPhone;
    private Button btRegister;
    private String phone2,code;
    private LoginContract.IRegisterPresent mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);

        Intent intent = getIntent();
        phone2 = intent.getStringExtra("phone2");
        // Both extras are null if the activity starts without them, and they are passed to regist
        // as they are.
        code = intent.getStringExtra("code");

        mPresenter = new RegisterPresenterIma(this, RegisterRepository.getInstance(this));
        setPresenter(mPresenter);

        initView();


    }

    private void initView() {
        myRegisterToolbar = findViewById(R.id.my_register_toolbar);
        myRegisterToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerEtCode = findViewById(R.id.register_et_phone);
        tvRegisterPhone = findViewById(R.id.tv_register_phone);
        // Shows the phone the code went to, taken from the phone2 extra rather than from any field
        // on this screen.
        tvRegisterPhone.setText("验证码已发送到手机号："+phone2);
        btRegister =findViewById(R.id.bt_register);
        if (registerEtCode != null) {
            btRegister.setAlpha(1f);
        }
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Argument order matters. The SMS code extra from the previous screen goes in as
                // smsCode and the field's text as promoteCode. Type 1, userType 5 and an empty
                // openId are fixed.
                mPresenter.regist(phone2, code, registerEtCode.getText().toString(), 1, 5, "");
            }
        });
    }

    @Override
    public void registerSuccess(RegisterBean bean) {
        // A null errorInfo is the only sign of success here; the server can report a rejection
        // through this success path.
        if (bean.getErrorInfo() == null){
            // The token is stored under the key token in the private Sp_token file. commit writes
            // it synchronously, so it is saved before MainActivity starts.
            SharedPreferences sp = getSharedPreferences("Sp_token", MODE_PRIVATE);

            SharedPreferences.Editor edit = sp.edit();

            // Assumes getData() is non-null whenever errorInfo is null.
            edit.putString("token",bean.getData().getJrwyToken());
            edit.commit();
            startActivity(new Intent(this, MainActivity.class));
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        }else {
            // On a server-side rejection nothing is stored and the user stays on this screen.
            Toast.makeText(this, bean.getErrorInfo(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void registerFail(String error_msg) {
        // Errors from the request itself show the presenter's raw message.
        Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setPresenter(LoginContract.IRegisterPresent presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void sendCodeSuccess(SendCodeBean bean) {

    }

    @Override
    public void sendCodeFail(String error_msg) {

    }


    @Override
    public Context getContextObject() {
        return this;
    }
}
