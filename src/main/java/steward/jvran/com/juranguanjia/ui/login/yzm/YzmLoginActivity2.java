/*
 * Second step of a code-based login. It shows the phone number that the previous screen passed in,
 * then sends that number and the typed code to the login presenter. The presenter is built in
 * onCreate with this activity as its view, so the click handler depends on onCreate having run.
 * When a reply has no error info but does carry data, the response token is saved to global shared
 * preferences under "token", result code 1 is set on the launching intent, and the screen closes.
 * A reply that carries error info only shows a failure toast.
 */
package steward.jvran.com.juranguanjia.ui.login.yzm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.UserBean;
import steward.jvran.com.juranguanjia.data.source.remote.MdeioLoginRepository;
import steward.jvran.com.juranguanjia.ui.login.MedioLoginContract;
import steward.jvran.com.juranguanjia.ui.login.MedioLonginPresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class YzmLoginActivity2 extends BaseActivity implements MedioLoginContract.MedioLoginView {
    private MedioLoginContract.MedioLoginPresenter mPresenter;
    private Toolbar yzmLoginToolbar2;
    private TextView tvLoginPhone;
    private EditText etLoginyzm;
    private Button yzmLogin;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzm_login2);
        // The presenter is given this activity as its view, and setPresenter then stores the same
        // instance in mPresenter again.
        mPresenter = new MedioLonginPresenterIma(this, MdeioLoginRepository.getInstance(this));
        setPresenter(mPresenter);
        //获取上一页面传过来的phone
        phone = getIntent().getStringExtra("phone");
        // phone has to be read before initView, because initView appends it to the label and the
        // login click sends it.
        initView();
    }

    private void initView() {
        yzmLoginToolbar2 = findViewById(R.id.yzm_login_toolbar2);
        yzmLoginToolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //显示登录的手机号
        tvLoginPhone = findViewById(R.id.tv_login_phone);
        // The number is added after the label's existing layout text, so any prefix defined in the
        // layout stays in place.
        tvLoginPhone.setText(tvLoginPhone.getText() + phone);
        //输入的验证码
        etLoginyzm = findViewById(R.id.et_login_yzh);
        //点击事件
        yzmLogin = findViewById(R.id.yzm_login);
        yzmLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is sent as it is, even when empty, and the two int arguments are
                // always the constants 1 and 2.
                mPresenter.MedioLogin(phone, etLoginyzm.getText().toString(), 1, 2);
            }
        });
    }

    @Override
    public void MedioLoginSuccess(UserBean userBean) {
        Logger.i("zhuying %s", "登录成功");
        // A reply with no error info but null data reaches neither branch, so no toast appears and
        // the screen stays open.
        if (userBean.getErrorInfo() == null) {
            if (userBean.getData() != null) {
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                //把jrwyToken存到sharedPrefrence中
                SharePreferenceUtils.saveToGlobalSp(this, "token", userBean.getData().getJrwyToken());
                //成功并存储信息
                setResult(1, getIntent());
                // The caller gets back the same intent that started this screen, with result code
                // 1.
                finish();
            }
        } else {
            //登录不成功
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void MedioLoginFail(String errorMsg) {

    }

    @Override
    public void setPresenter(MedioLoginContract.MedioLoginPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
