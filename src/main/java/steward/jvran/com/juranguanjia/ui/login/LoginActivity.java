/*
 * Drives a login screen with password login, SMS-code login, registration and WeChat, Weibo,
 * Huawei and Alipay sign-in. The field loginType picks the mode, and onClick shows or hides views
 * for it. TextChange enables the main button, login() checks the fields, and mPresenter sends the
 * request, answering through the ILoginView callbacks. Each third-party flow gets a code or token
 * from its SDK and posts it to the backend; a user_id of 0 opens BindWxActivity, any other id
 * saves tokens to global shared preferences and opens MainActivity. The flag isCodeShow, set when
 * sending a code returns 202, adds a required image captcha to later steps.
 */
package steward.jvran.com.juranguanjia.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import com.alipay.sdk.app.AuthTask;
import com.hjq.toast.ToastUtils;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HuaWeiAutoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.LoginBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.entity.UserPersonBean;
import steward.jvran.com.juranguanjia.data.source.entity.WxUserInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.MLoginRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.login.contract.MLoginContract;
import steward.jvran.com.juranguanjia.ui.login.present.MLoginPresenter;
import steward.jvran.com.juranguanjia.ui.pay.util.AuthResult;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtil;
import steward.jvran.com.juranguanjia.utils.SystemFacade;
import steward.jvran.com.juranguanjia.utils.byteUtil;

/**
 * One activity serves as both the view of the login presenter and the click listener for every
 * button, so onClick tells sources apart by view id.
 */
public class LoginActivity extends BaseActivity  implements MLoginContract.ILoginView,
        View.OnClickListener {
    private TextView mTvTitle,hintVerification,mPasswordHint,tvForgetPassword,mCaptchaseriaHint;
    /**
     * Minimum gap in milliseconds between two accepted taps on the main button.
     */
    private static final int FAST_CLICK_DELAY_TIME=1000;
    /**
     * Time of the last accepted tap on the main button; onClick updates it only when a tap is
     * accepted.
     */
    private long lastClickTime=0;
    private MLoginContract.ILoginPresenter mPresenter;
    private LinearLayout mLayoutVerification,mCaptchaserialLayout;
    private View mViewPhone,mViewPassword,mViewCaptchaserial;
    private Toolbar yzmLoginToolbar;
    /**
     * Screen mode: 1 asks for a password and calls login, 2 asks for an SMS code and calls
     * MedioLogin, 3 asks for code and password and calls regist. Starts at 1, and only onClick
     * changes it.
     */
    private int loginType=1;
    private EditText etCaptchaSerialNum;
    private RTextView btNext;
    private RBaseHelper helper;
    private EditText mEtVerification,etLoginPhone,mEtLoginPassword;
    private ImageView mImgWeiXin,mImgWeiBo,mImgHuaWei,mImgAliAuth,imgIsUserAgreement;
    private ImageView imgCaptchaSerialNum;
    /**
     * Replaced by a new timer each time sending a code succeeds; onDestroy stops the current one.
     */
    private MyCountDownTimer myCountDownTimer;
    private String medio,deviceBrand;
    String CaptchaSerialNumString;
    private TextView mTvGetVerofocation,tvToRegister,tvSelectLoginType,mTvThirdLogin,mTvISUser ;
    private Intent intent;
    private View mView1,mView2;
    private IWXAPI mWxApi;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    /**
     * 0 while the password is masked and 1 while it is shown in clear text; the touch listener
     * flips it and swaps the eye icon.
     */
    int passwordFlag = 0;//标记眼睛是否被点击了
    /**
     * finishType comes from the launching intent and, when true, makes startMain close without
     * opening MainActivity. isAgree tracks the agreement checkbox and gates login() and every
     * third-party button.
     */
    private boolean finishType,isAgree= false;
    /**
     * The value of Message.what that marks an Alipay auth result posted from the worker thread to
     * mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set to true when sendCode returns code 202 and never set back to false here; from then on
     * the captcha field is shown and must be filled before sending a code, logging in by SMS or
     * registering.
     */
    boolean isCodeShow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WeChat API is created and registered before any click can call wake(), which sends
        // its request through mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Read before initView(), which compares it with "HUAWEI" to show or hide the Huawei
        // button.
        deviceBrand= SystemFacade.getDeviceBrand();
        // The Weibo SDK gets its auth info before the SsoHandler is built, since weiBoLogin
        // authorizes through that handler.
        mAuthInfo=new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://www.homeapp.example/login/thirdLoginWb", "");
        WbSdk.install(LoginActivity.this, mAuthInfo);
        mSsoHandler=new SsoHandler(this);
        finishType=getIntent().getBooleanExtra("finishType", false);
        setContentView(R.layout.activity_yzmlogin);
        // The presenter is set before any view can be clicked; every login, send-code and register
        // action goes through mPresenter.
        setPresenter(new MLoginPresenter(this, MLoginRepository.getInstance(this)));
        initView();
        // Must run after initView(), because it adds listeners to the EditText fields that
        // initView() looks up.
        initEditListener();

    }
    /**
     * Loads the image captcha from the server and shows it in imgCaptchaSerialNum; runs after a
     * 202 reply to sendCode and on each tap of the image, so a tap gets a fresh picture.
     */
    public void getCaptchaSerialNumImg(){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpCaptchaSerialNumImg(),new IBaseHttpResultCallBack <ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                // The whole body is read into a byte array and the stream is closed before
                // decoding; a failed close is only printed.
                InputStream inputStream= data.byteStream();
                byte[] img = byteUtil.readInputStream(inputStream);
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // BitmapFactory returns null for bytes that are not an image, and
                // setImageBitmap(null) then leaves the view empty.
                Bitmap b= BitmapFactory.decodeByteArray(img, 0, img.length);
                imgCaptchaSerialNum.setImageBitmap(b);
            }
            // Network errors are ignored, so the previous captcha image, if any, stays on screen.
            @Override
            public void onError(Throwable e) {
            }
        });
    }
    /**
     * Starts WeChat authorization with scope snsapi_userinfo; this class does not receive WeChat's
     * reply, and onClick finishes the activity right after calling this.
     */
    public void wake() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWxApi.sendReq(req);


    }
    /**
     * Looks up every view and attaches this activity as click listener; the text fields get their
     * watchers later, in initEditListener.
     */
    private void initView() {
        mTvTitle=findViewById(R.id.tv_title);
        hintVerification=findViewById(R.id.hint_verification);
        mLayoutVerification=findViewById(R.id.linearLayout_verification);
        mViewPhone=findViewById(R.id.view65);
        mViewPassword=findViewById(R.id.view_password);
        mEtVerification=findViewById(R.id.et_verification);
        mImgWeiXin=findViewById(R.id.login_wei_xin);
        mImgWeiXin.setOnClickListener(this);
        mImgWeiBo=findViewById(R.id.login_wei_bo);
        mImgHuaWei=findViewById(R.id.login_huawei);
        // Only a device whose brand string is exactly "HUAWEI" sees the Huawei sign-in button;
        // every other brand gets GONE.
        if(deviceBrand.equals("HUAWEI")){
            mImgHuaWei.setVisibility(View.VISIBLE);
        }else {
            mImgHuaWei.setVisibility(View.GONE);
        }
        mImgAliAuth=findViewById(R.id.login_aliAuth);
        mTvThirdLogin=findViewById(R.id.third_login);
        mView1=findViewById(R.id.third_view1);
        mView2=findViewById(R.id.third_view2);
        mImgWeiBo.setOnClickListener(this);
        mViewCaptchaserial=findViewById(R.id.view66);
        tvForgetPassword=findViewById(R.id.tv_forget_password);
        mTvGetVerofocation=findViewById(R.id.tv_verification_num);
        tvSelectLoginType=findViewById(R.id.tv_select_login_type);
        mEtLoginPassword=findViewById(R.id.et_login_password);
        mPasswordHint=findViewById(R.id.password_hint);
        mCaptchaserialLayout=findViewById(R.id.linearLayout12);
        mCaptchaseriaHint=findViewById(R.id.textView99);
        imgCaptchaSerialNum=findViewById(R.id.img_captchaserial_num);
        TextView tvUserAhreement =findViewById(R.id.textView51);
        etCaptchaSerialNum=findViewById(R.id.et_captchaserial_num);
        btNext=findViewById(R.id.bt_next1);
        helper=btNext.getHelper();
        yzmLoginToolbar=findViewById(R.id.yzm_login_toolbar);
        etLoginPhone=findViewById(R.id.et_login_phone);
        tvToRegister=findViewById(R.id.tv_to_register);
        imgIsUserAgreement=findViewById(R.id.is_user_agreement);
        mTvISUser=findViewById(R.id.textView52);
        mTvISUser.setOnClickListener(this);
        imgIsUserAgreement.setOnClickListener(this);
        tvToRegister.setOnClickListener(this);
        btNext.setOnClickListener(this);
        imgCaptchaSerialNum.setOnClickListener(this);
        tvSelectLoginType.setOnClickListener(this);
        mTvGetVerofocation.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvUserAhreement.setOnClickListener(this);
        mImgHuaWei.setOnClickListener(this);
        mImgAliAuth.setOnClickListener(this);
        // The toolbar's navigation icon closes the screen.
        yzmLoginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Makes the right-hand drawable of the password field act as a show/hide toggle by testing
        // where a finger lifts.
        mEtLoginPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable; with no icon there, the
                // touch is passed through untouched.
                Drawable drawable=mEtLoginPassword.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                //每次监听抬起事件
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit area is the icon's strip at the right edge: with width 600, right
                // padding 20 and an icon 48 wide, only lifts at x greater than 532 toggle.
                if (event.getX() > mEtLoginPassword.getWidth() - mEtLoginPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    if (passwordFlag == 0) {//显示密码
                        Drawable en = getResources().getDrawable(R.mipmap.eye_close);
                        mEtLoginPassword.setCompoundDrawablesWithIntrinsicBounds(null,null,en,null);
                        mEtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordFlag = 1;
                    } else if(passwordFlag == 1) {//隐藏密码
                        mEtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordFlag = 0;
                        Drawable en = getResources().getDrawable(R.mipmap.eye_open);
                        mEtLoginPassword.setCompoundDrawablesWithIntrinsicBounds(null,null,en,null);
                    }
                }
                // Returns false in every case so the EditText still handles the touch, for focus
                // and cursor placement.
                return false;
            }
        });
    }
    /**
     * 微博登录
     */
    private void weiBoLogin() {
        // The Weibo SDK reports to SelfWbAuthListener; that works only because onActivityResult
        // forwards every result to mSsoHandler.authorizeCallBack.
        mSsoHandler.authorize(new SelfWbAuthListener());
    }
    /**
     * Asks Huawei Account for an authorization code, not a token; the code comes back in
     * onActivityResult under request code 8888 and goes on to huaweiAuthLogin.
     */
    private void signIn() {
        Intent signInIntent = AccountAuthManager.getService(this,
                new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setAuthorizationCode().createParams()).getSignInIntent();
        startActivityForResult(signInIntent,8888);
    }
    @Override
    public void onClick(View v) {
        // Every clickable view set up in initView is handled here, keyed by its view id.
        switch (v.getId()){
            // The checkbox image and its label both flip isAgree and swap the check icon.
            case R.id.is_user_agreement:
            case R.id.textView52:
                if(isAgree){
                    isAgree=false;
                    imgIsUserAgreement.setImageResource(R.mipmap.user_agreement_un);
                }else {
                    isAgree=true;
                    imgIsUserAgreement.setImageResource(R.mipmap.user_agreement_is);
                }
                break;
            case R.id.bt_next1:
                // Drops a tap that comes less than 1000 ms after the last accepted one: a tap at
                // 5000 ms followed by one at 5600 ms sends only one request.
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                login();
                break;
            // All four third-party buttons need isAgree first; without it they only show a toast.
            case R.id.login_huawei:
                if(isAgree){
                    signIn();
                }else {
                    ToastUtils.show("请您阅读并同意蓝鲸家居平台隐私协议");
                }
                break;
            case R.id.login_wei_bo:
                if(isAgree){
                    weiBoLogin();
                }else {
                    ToastUtils.show("请您阅读并同意蓝鲸家居平台隐私协议");
                }

                break;
            case R.id.login_wei_xin:
                if(isAgree){
                    wake();
                    // The activity closes as soon as the WeChat request is sent, so the WeChat
                    // reply is not handled on this screen.
                    finish();
                }else {
                    ToastUtils.show("请您阅读并同意蓝鲸家居平台隐私协议");
                }
                break;
            case R.id.login_aliAuth:
                if(isAgree){
                    getAliAuthInfo();
                }else {
                    ToastUtils.show("请您阅读并同意蓝鲸家居平台隐私协议");
                }
                break;
            // Tapping the captcha image fetches a new one.
            case R.id.img_captchaserial_num:
                getCaptchaSerialNumImg();//获取图片验证码
                break;
            // Switches between registration and login; from mode 1 or 2 it goes to 3, and from 3
            // it always goes to SMS mode 2, never back to password mode 1.
            case R.id.tv_to_register:
                if(loginType==1||loginType==2){
                    loginType=3;
                    btNext.setText("注册");
                    mTvTitle.setText("注册");
                    tvToRegister.setText("直接登录");
                    mViewPassword.setVisibility(View.VISIBLE);
                    mViewPhone.setVisibility(View.VISIBLE);
                    mEtLoginPassword.setVisibility(View.VISIBLE);
                    mPasswordHint.setVisibility(View.VISIBLE);
                    hintVerification.setVisibility(View.VISIBLE);
                    // In registration the captcha row is shown only once isCodeShow is set, while
                    // the password, code and phone rows are always shown and the third-party
                    // buttons are hidden.
                    mCaptchaserialLayout.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                    mCaptchaseriaHint.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                    mViewCaptchaserial.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                    mLayoutVerification.setVisibility(View.VISIBLE);
                    tvSelectLoginType.setVisibility(View.GONE);
                    tvForgetPassword.setVisibility(View.GONE);
                    mImgWeiXin.setVisibility(View.GONE);
                    mImgWeiBo.setVisibility(View.GONE);
                    mImgAliAuth.setVisibility(View.GONE);
                    mTvThirdLogin.setVisibility(View.GONE);
                    mView1.setVisibility(View.GONE);
                    mView2.setVisibility(View.GONE);
                }else  if(loginType==3){
                    loginType=2;
                    btNext.setText("登录");
                    mTvTitle.setText("登录");
                    tvToRegister.setText("注册");
                    tvSelectLoginType.setText("账号登录");
                    mEtLoginPassword.setVisibility(View.GONE);
                    mPasswordHint.setVisibility(View.GONE);
                    hintVerification.setVisibility(View.VISIBLE);
                    mCaptchaserialLayout.setVisibility(View.VISIBLE);
                    mCaptchaseriaHint.setVisibility(View.VISIBLE);
                    mLayoutVerification.setVisibility(View.VISIBLE);
                    mViewCaptchaserial.setVisibility(View.VISIBLE);
                    tvSelectLoginType.setVisibility(View.VISIBLE);
                    tvForgetPassword.setVisibility(View.VISIBLE);
                    mImgWeiXin.setVisibility(View.VISIBLE);
                    mImgWeiBo.setVisibility(View.VISIBLE);
                    mImgAliAuth.setVisibility(View.VISIBLE);
                    mTvThirdLogin.setVisibility(View.VISIBLE);
                    mView1.setVisibility(View.VISIBLE);
                    mView2.setVisibility(View.VISIBLE);
                    mViewPassword.setVisibility(View.GONE);
                }
                break;
            case R.id.yzm_login_toolbar:
                finish();
                break;
            case R.id.tv_verification_num:
                // Sending a code needs a phone number and, once isCodeShow is set, a captcha; in
                // mode 1 nothing is sent, because only modes 2 and 3 are handled.
                if(!TextUtils.isEmpty(etLoginPhone.getText().toString())){
                    if(isCodeShow){
                        if(!TextUtils.isEmpty(etCaptchaSerialNum.getText().toString())){
                            //注册 ，账号登录  发送验证码
                            //手机验证码登录   发送验证码
                            if(loginType==2){
                                mPresenter.sendCode(etLoginPhone.getText().toString(),etCaptchaSerialNum.getText().toString());
                            }else  if (loginType==3){
                                mPresenter.sendCode(etLoginPhone.getText().toString(),etCaptchaSerialNum.getText().toString());
                            }
                        }else {
                            ToastUtils.show("请输入验证码");
                        }
                    }else {
                        //注册 ，账号登录  发送验证码
                        //手机验证码登录   发送验证码
                        if(loginType==2){
                            // Before the server has asked for a captcha, the captcha argument is
                            // an empty string.
                            mPresenter.sendCode(etLoginPhone.getText().toString(),"");
                        }else  if (loginType==3){
                            mPresenter.sendCode(etLoginPhone.getText().toString(),"");
                        }
                    }

                }else {
                    ToastUtils.show("请输入手机号");
                }

                break;
            // Switches between password mode 1 and SMS mode 2; in registration mode 3 this label
            // is hidden and the switch has no case for it.
            case R.id.tv_select_login_type:
                switch (loginType){
                    case 1:
                        loginType=2;
                        tvSelectLoginType.setText("账号登录");
                        mEtLoginPassword.setVisibility(View.GONE);
                        mPasswordHint.setVisibility(View.GONE);
                        mViewPassword.setVisibility(View.GONE);
                        hintVerification.setVisibility(View.VISIBLE);
                        // The captcha row follows isCodeShow, so it shows again after an earlier
                        // 202 reply.
                        mViewCaptchaserial.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                        mCaptchaserialLayout.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                        mCaptchaseriaHint.setVisibility(isCodeShow ? View.VISIBLE : View.GONE);
                        mLayoutVerification.setVisibility(View.VISIBLE);
                        mViewPhone.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        loginType=1;
                        tvSelectLoginType.setText("验证码登录");
                        mEtLoginPassword.setVisibility(View.VISIBLE);
                        mPasswordHint.setVisibility(View.VISIBLE);
                        mViewPassword.setVisibility(View.VISIBLE);
                        hintVerification.setVisibility(View.GONE);
                        mLayoutVerification.setVisibility(View.GONE);
                        mCaptchaserialLayout.setVisibility(View.GONE);
                        mCaptchaseriaHint.setVisibility(View.GONE);
                        mViewCaptchaserial.setVisibility(View.GONE);
                        mViewPhone.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.tv_forget_password:
                // Opens the password recovery screen with its title passed as an extra.
                Intent intent=new Intent(LoginActivity.this, FoundPasswordActivity.class);
                intent.putExtra("title","忘记密码");
                startActivity(intent);
                break;
            case R.id.textView51:
                // Opens the privacy statement in the in-app web view, using the URL from
                // AppConstact.
                Intent intent1=new Intent(this, HtmlWebView.class);
                intent1.putExtra("title","用户隐私声明");
                intent1.putExtra("url", AppConstact.privacyAgreement);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * One shared watcher on all four fields, so a change in any of them re-runs the enable check
     * for the current mode.
     */
    private void initEditListener(){
        //监听输入框
        TextChange text = new TextChange();
        etLoginPhone.addTextChangedListener(text);
        etCaptchaSerialNum.addTextChangedListener(text);
        mEtVerification.addTextChangedListener(text);
        mEtLoginPassword.addTextChangedListener(text);

    }
    /**
     * Checks the input for the current mode, in a fixed order, and hands it to the presenter; the
     * first failing check shows its toast and stops.
     */
    private void login(){
        // The keyboard is hidden before any toast or request, so error toasts are not covered by
        // it.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // Checks run in this order: agreement, then phone number, then the fields of the current
        // mode.
        if(isAgree){
            if(!TextUtils.isEmpty(etLoginPhone.getText().toString())){
                //注册  ，验证码登录，密码登录，账号登录
                switch (loginType){
                    case 1:
                        // Password mode only needs a non-empty password here; results come back in
                        // loginSuccess or loginFail.
                        if(!TextUtils.isEmpty(mEtLoginPassword.getText().toString())){
                            mPresenter.login(etLoginPhone.getText().toString(),mEtLoginPassword.getText().toString());
                        }else{
                            ToastUtils.show("请输入密码");
                        }
                        break;
                    case 2:
                        // When the captcha is required its field must be non-empty, but MedioLogin
                        // receives only the phone and the SMS code.
                        if(isCodeShow){
                            if(!TextUtils.isEmpty(etCaptchaSerialNum.getText().toString())){
                                if(!TextUtils.isEmpty(mEtVerification.getText().toString())){
                                    mPresenter.MedioLogin(etLoginPhone.getText().toString(),mEtVerification.getText().toString());
                                }else {
                                    ToastUtils.show("请输入验证码");
                                }
                            }else {
                                ToastUtils.show("请输入校验码");
                            }
                        }else {
                            if(!TextUtils.isEmpty(mEtVerification.getText().toString())){
                                mPresenter.MedioLogin(etLoginPhone.getText().toString(),mEtVerification.getText().toString());
                            }else {
                                ToastUtils.show("请输入验证码");
                            }
                        }

                        break;
                    case 3:
                        // In registration the captcha field must be non-empty once isCodeShow
                        // is set.
                        if(!isCodeShow||!TextUtils.isEmpty(etCaptchaSerialNum.getText().toString())){
                            if(!TextUtils.isEmpty(mEtVerification.getText().toString())){
                                if(!TextUtils.isEmpty(mEtLoginPassword.getText().toString())){
                                    // Registration needs at least six characters: "12345" is
                                    // rejected with a toast and "123456" goes through.
                                    if(mEtLoginPassword.getText().toString().length()>=6){
                                        // Results come back in registerSuccess or registerFail.
                                        mPresenter.regist(etLoginPhone.getText().toString(),mEtLoginPassword.getText().toString(),mEtVerification.getText().toString(),0);
                                    }else {
                                        ToastUtils.show("密码至少输入六位");
                                    }
                                }else {
                                    ToastUtils.show("请输入密码");
                                }
                            }else {
                                ToastUtils.show("请输入验证码");
                            }
                        }else {
                            ToastUtils.show("请输入校验码");
                        }

                        break;
                }
            }else {
                ToastUtils.show("请输入手机号");
            }
        }else {
            ToastUtils.show("请您同意服务协议");
        }


    }

    /**
     * First Alipay step: posts the app id as JSON to the backend, which returns the auth info
     * string that AuthTask needs.
     */
    private  void getAliAuthInfo(){
        JSONObject object = new JSONObject();
        try {
            object.put("appid", "YOUR_ALIPAY_APP_ID");
            String jsonString = object.toString();
            // The JSON body is sent with content type application/json; a JSONException from put
            // skips the request and is only printed.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAliAuthInfo(body),new IBaseHttpResultCallBack <PhpBean>() {
                @Override
                public void onSuccess(PhpBean data) {
                    // Only code 200 moves on to the SDK step, and every other code or a network
                    // error shows the same failure toast.
                    if(data.getCode()==200){
                        aliAuthLogin(data.getData());
                    }else {
                        ToastUtils.show("授权失败");
                    }
                }
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("授权失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs the Alipay AuthTask on a new thread, as the existing note says it must be, and hands
     * its result map back through mHandler.
     */
    public void aliAuthLogin(final String authInfo){
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // authV2 blocks until the user finishes in Alipay; the second argument, true, asks
                // the SDK to show its loading UI.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The result map rides in msg.obj with what set to SDK_AUTH_FLAG, and mHandler
                // casts it back to a Map.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * 支付宝登录
     */
    private void alipayLogin(String authCode) {
        // Last Alipay step: posts the app id and the auth code from mHandler to the backend and
        // acts on the returned account, like the Weibo and Huawei flows.
        JSONObject object = new JSONObject();
        try {
            object.put("appid", "YOUR_ALIPAY_APP_ID");
            object.put("code", authCode);
            String jsonString = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().alipayLogin(body),new IBaseHttpResultCallBack <WxUserInfoBeans>() {
                @Override
                public void onSuccess(WxUserInfoBeans data) {
                    if(data.getCode()==200){
                        if(data.getData().getUser_id()==0){
                            Intent intent=new Intent(LoginActivity.this, BindWxActivity.class);
                            intent.putExtra("openid",data.getData().getOpen_id());
                            intent.putExtra("bindType","4");
                            LoginActivity.this.startActivityForResult(intent,1);
                            finish();
                        }else {
                            getUserPerson(data.getData().getUser_id());
                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"SpMobileKey",data.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"b_token",data.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"jr_sso_token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"userId",data.getData().getUser_id()+"");
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this, "userName", data.getData().getName());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this, "avatar", data.getData().getAvatar());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("openStatus",1);
                            intent.putExtra("city","北京市");
                            intent.putExtra("cityId",110100);
                            intent.putExtra("openFlag",2);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("登录失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Presenter callback for password login: code 200 loads the user's role data and then saves
     * tokens and leaves through startMain; any other code shows the server message.
     */
    @Override
    public void loginSuccess(LoginBean data) {
        if(data.getCode()==200){
            getUserPerson(data.getData().getUser_id());
            startMain(data);
        }else{
            ToastUtils.show(data.getMsg());
        }
    }

    /**
     * Like startMain, but it always opens MainActivity, even when finishType is set.
     */
    @Override
    public void registerSuccess(LoginBean data) {
        if(data.getCode()==200){
            getUserPerson(data.getData().getUser_id());
            ToastUtils.show("注册成功");
            SharePreferenceUtils.saveToGlobalSp(this,"jr_sso_token",data.getData().getToken());
            SharePreferenceUtils.saveToGlobalSp(this,"b_token",data.getData().getB_token());
            SharePreferenceUtils.saveToGlobalSp(this, "userName", data.getData().getName());
            SharePreferenceUtils.saveToGlobalSp(this, "avatar", data.getData().getAvatar());
            SharePreferenceUtils.saveToGlobalSp(this,"SpMobileKey",data.getData().getMobile());
            SharePreferenceUtils.saveToGlobalSp(this,"token",data.getData().getToken());
            SharePreferenceUtils.saveToGlobalSp(this,"userId",data.getData().getUser_id()+"");
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("openStatus",1);
            intent.putExtra("city","北京市");
            intent.putExtra("cityId",110100);
            intent.putExtra("openFlag",2);
            startActivity(intent);
            finish();
        }else{
            ToastUtils.show(data.getMsg());
        }
    }

    /**
     * Presenter callback for sending a code: 200 starts the resend countdown, 202 turns on the
     * image captcha, and any other code only shows the server message.
     */
    @Override
    public void sendCodeSuccess(PhpBean data) {
        if(data.getCode()==200){
            // A 10000 ms timer with 1000 ms steps, so the resend label counts down from about 10
            // seconds.
            myCountDownTimer = new MyCountDownTimer(1000 * 10, 1000);
            myCountDownTimer.start();
            ToastUtils.show("发送成功");
        }else{
            ToastUtils.show(data.getMsg());
            // 202 means the server wants an image captcha: a new image is fetched, isCodeShow is
            // set and the captcha row is shown, so the next send and SMS login must include it.
            if(data.getCode()==202){

                //显示图片验证码
                getCaptchaSerialNumImg();
                isCodeShow=true;
                mViewCaptchaserial.setVisibility(View.VISIBLE);
                mCaptchaserialLayout.setVisibility(View.VISIBLE);
                mCaptchaseriaHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void sendCodeFail(String error) {
        ToastUtils.show(error);
    }

    /**
     * Posts the Huawei authorization code with the app id; user_id 0 opens binding with bindType
     * "3", any other id saves the session and opens MainActivity.
     */
    private void huaweiAuthLogin(String authorizationCode){
        JSONObject object = new JSONObject();
        try {
            object.put("appid", "YOUR_HUAWEI_APP_ID");
            object.put("code", authorizationCode);
            String jsonString = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().huaweiLogin(body),new IBaseHttpResultCallBack <HuaWeiAutoBeans>() {
                @Override
                public void onSuccess(HuaWeiAutoBeans data) {
                    if(data.getCode()==200){
                        // A user_id of 0 means no local account yet, so the open_id goes to
                        // BindWxActivity; this activity finishes right after starting it.
                        if(data.getData().getUser_id()==0){
                            Intent intent=new Intent(LoginActivity.this, BindWxActivity.class);
                            intent.putExtra("openid",data.getData().getOpen_id());
                            intent.putExtra("bindType","3");
                            LoginActivity.this.startActivityForResult(intent,1);
                            finish();
                        }else {
                            getUserPerson(data.getData().getUser_id());
                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"b_token",data.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"jr_sso_token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"userId",data.getData().getUser_id()+"");
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"SpMobileKey",data.getData().getMobile());
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("openStatus",1);
                            intent.putExtra("city","北京市");
                            intent.putExtra("cityId",110100);
                            intent.putExtra("openFlag",2);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("登录失败");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Presenter callback for SMS login, handled the same way as password login.
     */
    @Override
    public void MedioLoginSuccess(LoginBean data) {
        if(data.getCode()==200){
            getUserPerson(data.getData().getUser_id());
            startMain(data);
        }else{
            ToastUtils.show(data.getMsg());
        }
    }
    /**
     * Loads the role data of the logged-in user; the fetch starts just before the login callbacks
     * save tokens and close the screen, and only a 200 reply stores anything.
     */
    private void  getUserPerson(int userId){
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
            String jsonString = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().userPerson(body),new IBaseHttpResultCallBack <UserPersonBean>() {
                @Override
                public void onSuccess(UserPersonBean data) {
                    if(data.getCode()==200){
                        if(data.getData()!=null){
                            UserPersonBean.DataData dataData=data.getData();
                            // admToken is saved only when the reply has a non-empty value, and
                            // merchant and role names only when role_info is present, so earlier
                            // values stay otherwise.
                            if(!TextUtils.isEmpty(dataData.getAdmtoken()))
                                SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"admToken",data.getData().getAdmtoken());
                            if(dataData.getRole_info()!=null){
                                SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"merchantName",data.getData().getRole_info().getName());
                                SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"roleName",data.getData().getRole_info().getRole_name());
                            }
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Enables the main button only when every field the current mode needs is non-empty; it runs
     * on text changes only, not when loginType changes.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
           // loginType is read on each change, so the same watcher checks different fields in each
           // mode.
           switch (loginType){
               case 1:
                   if(etLoginPhone.getText().toString().length()>0&&mEtLoginPassword.getText().toString().length()>0){
                       setIsBackground();
                   }else {
                       setUnBackground();
                   }
                   break;
               case 2:
                   if(isCodeShow){
                       // In SMS mode with a captcha, phone, captcha and SMS code must all be
                       // non-empty for the button to enable.
                       if(etLoginPhone.getText().toString().length()>0&&etCaptchaSerialNum.getText().toString().length()>0&&mEtVerification.getText().toString().length()>0){
                           setIsBackground();
                       }else {
                           setUnBackground();
                       }
                   }else {
                       if(etLoginPhone.getText().toString().length()>0&&mEtVerification.getText().toString().length()>0){
                           setIsBackground();
                       }else {
                           setUnBackground();
                       }
                   }

                   break;
               case 3:
                   // Registration needs phone, SMS code and password, plus the captcha once
                   // isCodeShow is set; with isCodeShow false an empty captcha field does not
                   // matter.
                   if(etLoginPhone.getText().toString().length()>0&&(!isCodeShow||etCaptchaSerialNum.getText().toString().length()>0)&&mEtVerification.getText().toString().length()>0&&mEtLoginPassword.getText().toString().length()>0){
                       setIsBackground();
                   }else {
                       setUnBackground();
                   }
                   break;
           }
        }
        /**
         * Disables the button and paints it in the inactive colors; the corner radius is set again
         * to 25 dp, converted to pixels.
         */
        public void setUnBackground() {
            btNext.setTextColor(getResources().getColor(R.color.login_un_tv_color));
            btNext.setEnabled(false);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.login_un_color));
            helper.setCornerRadius(DensityUtil.dip2px(LoginActivity.this,25));
        }
        /**
         * Enables the button and paints it in the app color, with the same 25 dp radius as the
         * disabled state.
         */
        public void setIsBackground() {
            btNext.setTextColor(getResources().getColor(R.color.white));
            btNext.setEnabled(true);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.color_app));
            helper.setCornerRadius(DensityUtil.dip2px(LoginActivity.this,25));
        }

    }


    /**
     * Shared end of password and SMS login: saves the session to global preferences, then opens
     * MainActivity unless finishType is set, and finishes in both cases.
     */
    private void startMain(LoginBean data){
        ToastUtils.show("登录成功");
        SharePreferenceUtils.saveToGlobalSp(this,"SpMobileKey",data.getData().getMobile());
        SharePreferenceUtils.saveToGlobalSp(this,"token",data.getData().getToken());
        // The same token is saved under both "token" and "jr_sso_token".
        SharePreferenceUtils.saveToGlobalSp(this,"jr_sso_token",data.getData().getToken());
        SharePreferenceUtils.saveToGlobalSp(this,"b_token",data.getData().getB_token());
        SharePreferenceUtils.saveToGlobalSp(this, "userName", data.getData().getName());
        SharePreferenceUtils.saveToGlobalSp(this, "avatar", data.getData().getAvatar());
        SharePreferenceUtils.saveToGlobalSp(this,"userId",data.getData().getUser_id()+"");
        // With finishType true, the screen just closes and returns to whatever activity launched
        // it.
        if(!finishType){
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("openStatus",1);
            intent.putExtra("city","北京市");
            intent.putExtra("cityId",110100);
            intent.putExtra("openFlag",2);
            startActivity(intent);
        }
        finish();
    }
    /**
     * Presenter callback for a failed SMS login; it logs a fixed tag and shows the error text.
     */
    @Override
    public void MedioLoginFail(String error) {
        Logger.e("dev %s","12313131");
        ToastUtils.show(error);
    }

    @Override
    public void registerFail(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void loginFail(String error) {
        ToastUtils.show(error);
    }

    /**
     * The presenter gets its Context from here.
     */
    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void getUserSuccess(UserInfo.DataBean dataBean) {
    }

    @Override
    public void getUserFail(String error) {
    }
    /**
     * Handles three kinds of result: Weibo SSO, child screens that return result codes, and the
     * Huawei sign-in started with request code 8888.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Weibo SSO handler first, so SelfWbAuthListener receives
        // the Weibo outcome.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Result codes 111, 222 and 333 from a child screen are passed on to this activity's
        // caller, with 333 passed on as 222, and then this screen closes.
        switch (resultCode) {
            case 111:
                setResult(111, intent);
                finish();
                break;
            case 222:
                medio = data.getStringExtra("medio");
                setResult(222, intent);
                finish();
                break;
            case 333:
                setResult(222, intent);
                finish();
                break;
            default:
                break;
        }
        // Checked apart from the result-code switch; only a successful parse of the Huawei result
        // moves on to huaweiAuthLogin, and a failure does nothing.
        if(requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // The sign-in is successful, and the authorization code is obtained.
                huaweiAuthLogin(authAccountTask.getResult().getAuthorizationCode());
            }
        }
    }
    @Override
    public void setPresenter(MLoginContract.ILoginPresenter presenter) {
        mPresenter=presenter;
    }
    /**
     * The countdown is stopped before the activity goes away, after its label is reset through
     * onFinish.
     */
    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.onFinish();
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Resend countdown for the SMS code; each step updates mTvGetVerofocation, which stays
     * unclickable until onFinish.
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时剩余时间
         * @param countDownInterval 倒计时的步长 ，就是每次减少的时间是多长
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetVerofocation.setClickable(false);
            // Integer division truncates: 9400 ms left shows 9, and the label reads that number
            // followed by the resend text.
            mTvGetVerofocation.setText((millisUntilFinished / 1000) + "秒重新获取");
        }

        @Override
        public void onFinish() {
            mTvGetVerofocation.setText("重新获取");
            mTvGetVerofocation.setClickable(true);
        }
    }
    /**
     * Created without a Looper argument while the activity is built, so handleMessage runs on the
     * main thread and can touch views after the Alipay worker thread posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is the Map<String, String> from authV2 in aliAuthLogin; AuthResult
                    // reads the status and auth code from it.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        alipayLogin(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.show("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Receives the Weibo SSO outcome through authorizeCallBack in onActivityResult.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            // A success without a uid is ignored silently; otherwise uid, access token and refresh
            // token go to the backend.
            if (!TextUtils.isEmpty(oauth2AccessToken.getUid())) {
                //获取用户个人资料
                getWeiBoUserInfo(oauth2AccessToken.getUid(),oauth2AccessToken.getToken(),oauth2AccessToken.getRefreshToken());
            }

        }
        @Override
        public void cancel() {
            ToastUtils.show("取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Logger.e("dev %s",errorMessage.getErrorCode()+"====="+errorMessage.getErrorMessage());
            ToastUtils.show(errorMessage.getErrorMessage());
        }
    }
    /**
     * 用微博授权信息获取用户资料并登录
     */
    private void getWeiBoUserInfo(String uid,String access_token,String refresh_token) {
        // Posts the Weibo uid and tokens as JSON; user_id 0 opens binding with bindType "2", any
        // other id saves the session and opens MainActivity.
        try {
            JSONObject object = new JSONObject();
            object.put("access_token",access_token);
            object.put("uid", uid);
            object.put("refresh_token",refresh_token);
            String jsonString = object.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getWbUserInfo(body),new IBaseHttpResultCallBack <WxUserInfoBeans>() {
                @Override
                public void onSuccess(WxUserInfoBeans data) {
                    if(data.getCode()==200){
                        // As in the other third-party flows, a user_id of 0 sends the open_id to
                        // BindWxActivity and closes this screen.
                        if(data.getData().getUser_id()==0){
                            Intent intent=new Intent(LoginActivity.this, BindWxActivity.class);
                            intent.putExtra("openid",data.getData().getOpen_id());
                            intent.putExtra("bindType","2");
                            LoginActivity.this.startActivityForResult(intent,1);
                            finish();
                        }else {
                            getUserPerson(data.getData().getUser_id());
                            ToastUtils.show("登录成功");
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"SpMobileKey",data.getData().getMobile());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"b_token",data.getData().getB_token());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"userName",data.getData().getName());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"avatar",data.getData().getAvatar());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"jr_sso_token",data.getData().getToken());
                            SharePreferenceUtils.saveToGlobalSp(LoginActivity.this,"userId",data.getData().getUser_id()+"");
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("openStatus",1);
                            intent.putExtra("city","北京市");
                            intent.putExtra("cityId",110100);
                            intent.putExtra("openFlag",2);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                // A network error closes the login screen without a toast, unlike the Huawei and
                // Alipay flows.
                @Override
                public void onError(Throwable e) {
                    finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
