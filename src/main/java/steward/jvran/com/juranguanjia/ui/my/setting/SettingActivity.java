/*
 * Runs the settings screen. It shows the cache size, and its rows open the profile, phone and
 * password screens, check for a new version, clear the cache or log out. Logging out asks for
 * confirmation, clears the stored tokens, signs out of the Huawei account and cancels its
 * authorization. It then sends the server logout through LogoutPresenterIma, returns result code
 * 444 and closes. Rows that need a login check the stored token at click time and send the user to
 * LoginActivity when it is empty.
 */
package steward.jvran.com.juranguanjia.ui.my.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.remote.model.LogoutRepository;
import steward.jvran.com.juranguanjia.ui.login.FoundPasswordActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.my.mymessage.MyMessageActivity;
import steward.jvran.com.juranguanjia.ui.my.mymessage.UpdatePhoneActivity;
import steward.jvran.com.juranguanjia.ui.versionUp.CheckVersionInfoTask;
import steward.jvran.com.juranguanjia.utils.DataCleanManager;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.SettingDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener,Logout.LogoutView {

    Bitmap bitmap;
    /**
     * The launching intent, which onActivityResult returns as result data.
     */
    private Intent intent;
    private TextView tvHuanCun;
    private ImageView imgClose;
    private SettingDialog dialog;
    private RTextView myBtExitLogin;
    /**
     * Read once in onCreate; the exit button and the confirm dialog both test this snapshot, not
     * the current preference.
     */
    private String token;
    private IWXAPI msgApi;
    /**
     * The phone number from the "mobile" extra, forwarded to the change-phone screen.
     */
    private String mMobile;
    private Logout.LogoutPresenter mPresenter;
    private View view,inflate;
    private LinearLayout mLayoutMessage,mLayoutUpdatePhone,mLayoutUpdatePassWord,versionNameLayout,meSettingClean,meLayoutSettingWeixin;
    private Toolbar mySettingToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
// 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        intent = getIntent();
        mMobile = intent.getStringExtra("mobile");
        initView();
        // getTotalCacheSize runs before getVersionName. An exception from either skips setting the
        // cache label and is only printed.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            getVersionName();
            tvHuanCun.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // The presenter and token are set after initView, but the dialog and buttons read them
        // only on click, after onCreate has returned.
        mPresenter = new LogoutPresenterIma(LogoutRepository.getInstance(this),this);
        setPresenter(mPresenter);

        //获取token
        token = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token","");


        mySettingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The exit button listener is attached only after the token has been read, because its
        // click handler calls isEmpty on it.
        myBtExitLogin.setOnClickListener(this);

    }

    private void initView() {
        mLayoutMessage = findViewById(R.id.me_setting_update_message);

        mLayoutUpdatePhone = findViewById(R.id.me_setting_update_phone);
        versionNameLayout = findViewById(R.id.me_layout_version_name);

        myBtExitLogin = findViewById(R.id.bt_exit_login);

        mySettingToolbar = findViewById(R.id.my_setting_toolbar);
        tvHuanCun = findViewById(R.id.huancun);
        meSettingClean = findViewById(R.id.me_setting_clean);
        dialog = new SettingDialog(SettingActivity.this);
        // One dialog is built up front and reused by every exit click; only the positive button
        // does any work beyond closing it.
        dialog.setIsMsgCenter(true).setMessage("确定要退出当前登录").setTitle("退出登录").setPositive("确定").setNegtive("取消").setSingle(false).setOnClickBottomListener(new SettingDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                dialog.dismiss();
                // With an empty token the dialog skips every sign-out step and just closes the
                // screen with 444. The exit button shows the dialog only when the token is
                // non-empty.
                if (!token.isEmpty()) {

                    // Both stored tokens are blanked locally before the server logout is sent.
                    SharePreferenceUtils.saveToGlobalSp(SettingActivity.this, "jr_sso_token", "");
                    SharePreferenceUtils.saveToGlobalSp(SettingActivity.this, "b_token", "");

                    // These params request an authorization code and are used to obtain the
                    // account service. signOut and cancelAuthorization are chained, so
                    // cancellation starts after sign-out completes, whether or not sign-out
                    // succeeded.
                    AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                    final AccountAuthService service = AccountAuthManager.getService(SettingActivity.this, authParams);

                    Task<Void> task = service.signOut();
                    task.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Task<Void> cancelAuthorizationTask = service.cancelAuthorization();
                            cancelAuthorizationTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (!task.isSuccessful()) {
                                        //处理异常情况
                                        Exception exception = task.getException();
                                        if (exception instanceof ApiException) {
                                            ((ApiException) exception).getStatusCode();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // The server logout, the Huawei tasks and finish are not awaited against each
                    // other: the screen returns 444 and closes right after starting them.
                    mPresenter.LogoutData();
                    getIntent();
                    setResult(444);
                    finish();
                } else {
                    getIntent();
                    setResult(444);
                    finish();
                }

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();

            }


            @Override
            public void onAgreementClick() {

            }
        });

        mLayoutUpdatePassWord = findViewById(R.id.me_setting_update_password);
        /**
         * 修改手机号
         */
        mLayoutUpdatePhone.setOnClickListener(this);
        versionNameLayout.setOnClickListener(this);
        meSettingClean.setOnClickListener(this);
        mLayoutMessage.setOnClickListener(this);
        mLayoutUpdatePassWord.setOnClickListener(this);
    }
    /**
     * Reads the versionName of this app's own package. The method is declared to throw, which is
     * why onCreate calls it inside a try.
     */
    private String getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //获取当前应用的版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns, whatever its request or result code, makes this screen
        // close with result 111 and the intent it was started with. Only rows opened with
        // startActivityForResult reach here.
        setResult(111,intent);
            finish();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_exit_login://退出登录
                // Logged in means a non-empty token snapshot, and then the confirm dialog handles
                // everything. Otherwise the Huawei sign-out still runs, without the dialog, and a
                // not-logged-in toast appears while the screen stays open.
                if (!token.isEmpty()){
                    dialog.show();
                }else {
                    AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                    final AccountAuthService service = AccountAuthManager.getService(SettingActivity.this, authParams);
                    Task<Void> task = service.signOut();
                    task.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Task<Void> cancelAuthorizationTask = service.cancelAuthorization();
                            cancelAuthorizationTask.addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (!task.isSuccessful()) {
                                        //处理异常情况
                                        Exception exception = task.getException();
                                        if (exception instanceof ApiException) {
                                            ((ApiException) exception).getStatusCode();
                                        }
                                    }
                                }
                            });
                        }
                    });
                    ToastUtils.show("未登录");
                }

                break;
            case R.id.me_layout_version_name://监测版本
                    // A new check task is created and executed on every click.
                    CheckVersionInfoTask myTask = new CheckVersionInfoTask(this, true, 2);
                    myTask.execute();
                break;
            case R.id.me_setting_clean:
                DataCleanManager.clearAllCache(SettingActivity.this);//执行清除数据
                // The label is set to a fixed zero value instead of recomputing the cache size.
                tvHuanCun.setText("0K");
                ToastUtils.show("清除完成");
                break;
            case R.id.me_setting_update_message://修改信息
                //如果没有登录
                if (TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token",""))){
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    // Request code 12 is used for both login and profile, so returning from either
                    // reaches onActivityResult and closes this screen with 111.
                    startActivityForResult(intent,12);
                }else {
                    Intent intent = new Intent(SettingActivity.this, MyMessageActivity.class);
                    startActivityForResult(intent,12);
                }
                break;

            case R.id.me_setting_update_phone://修改手机号
                if (TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token",""))){
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent,12);
                }else {
                    // This screen is started without a result, so returning from it does not close
                    // settings; the login route above does.
                    Intent intent = new Intent(SettingActivity.this, UpdatePhoneActivity.class);
                    intent.putExtra("mobile",mMobile);
                    startActivity(intent);
                }
                break;
            case R.id.me_setting_update_password://修改密码
                if (TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token",""))){
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent,12);
                }else {
                    // FoundPasswordActivity is reused, with a title extra, for changing the
                    // password.
                    Intent intent = new Intent(SettingActivity.this, FoundPasswordActivity.class);
                    intent.putExtra("title","修改密码");
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void LogoutSuccess(String msg) {
       // The server's reply text is shown as the toast.
       ToastUtils.show(msg);
    }


    @Override
    public void LogoutFail(String msg) {
        // A failure is only logged, and the user sees nothing.
        Logger.i("zhu %s",msg);
    }

    @Override
    public void setPresenter(Logout.LogoutPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }


}
