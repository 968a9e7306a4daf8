/*
 * First registration screen. It takes a phone number, asks the server through RegisterPresenterIma
 * to send an SMS code of type 1, and on success opens RegisterActivity2 with that phone. The
 * presenter is built in onCreate before initView, so the button listener has it by the time it is
 * clicked. The activity itself is the view that receives the result callbacks. Failures and server
 * error text appear as toasts, and the register callbacks are empty because this screen only sends
 * the code.
 */
package steward.jvran.com.juranguanjia.ui.login.yzm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import steward.jvran.com.juranguanjia.ui.home.particulars.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.login.LoginContract;
import steward.jvran.com.juranguanjia.ui.login.RegisterPresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, LoginContract.IRegisterView {
    private Toolbar myRegisterToolbar;
    private EditText registerEtPhone;
    private TextView tvRegisterPhone;
    private Button btRegister;
    private LoginContract.IRegisterPresent mRegisterPresenter;
    private String registerPassword;

    private String registerCode;

    private int flag = 0;
    /**
     * Set only when a click passes the non-empty check, just before the request goes out, and read
     * again when the success callback arrives.
     */
    private String myPhone;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        // RegisterRepository.getInstance(this) supplies the model; setPresenter then stores the
        // same presenter in the field again.
        mRegisterPresenter = new RegisterPresenterIma(this, RegisterRepository.getInstance(this));
        setPresenter(mRegisterPresenter);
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
        registerEtPhone = findViewById(R.id.register_et_phone);
        TextView textView51 = findViewById(R.id.textView51);
        textView51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegisterActivity.this, HtmlWebView.class);
                // Opens the user agreement in the in-app HtmlWebView, passing the page address
                // under the url extra.
                intent.putExtra("url","https://h5.service.example/h5/pages/userAgreement");
                startActivity(intent);
            }
        });
        tvRegisterPhone = findViewById(R.id.tv_register_phone);
        btRegister = findViewById(R.id.bt_register1);
        if (registerEtPhone.getText() != null){
            btRegister.setAlpha(1f);
        }
        btRegister.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register1:

                    // Empty input sends nothing and shows no message, while whitespace-only text
                    // is not empty and is sent as typed.
                    if (!registerEtPhone.getText().toString().isEmpty()) {
                        myPhone = registerEtPhone.getText().toString();
                        // This screen requests code type 1, whereas the code-login screen requests
                        // type 2.
                        mRegisterPresenter.sendCode(myPhone, 1);
                    }
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.IRegisterPresent presenter) {
        this.mRegisterPresenter = presenter;
    }

    @Override
    public void registerSuccess(RegisterBean bean) {

    }

    @Override
    public void registerFail(String error_msg) {

    }

    @Override
    public void sendCodeSuccess(SendCodeBean bean) {
        Logger.i("appdebug %s", "验证码发送成功" + bean);
        // A response can arrive through the success path yet still carry errorInfo. In that case
        // the server's text is shown and the user stays on this screen.
        if (bean.getErrorInfo() != null) {
            Toast.makeText(this, bean.getErrorInfo(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(RegisterActivity.this, RegisterActivity2.class);
            // The phone passed on is the one the code was requested for, not the field's current
            // text.
            intent.putExtra("phone",myPhone);
            startActivity(intent);
        }
    }

    @Override
    public void sendCodeFail(String error_msg) {
        // Failures of the request itself land here with the presenter's raw message, which may be
        // null.
        Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public Context getContextObject() {
        return this;
    }
}
