/*
 * Lets a user who arrives with an openid link it to a phone number. The screen loads an image
 * captcha, requests an SMS code with the phone and captcha text, then posts the phone, SMS code
 * and openid to a bind endpoint picked by the bindType extra. On a 200 response it writes the
 * returned tokens and ids to global shared preferences, starts a follow-up profile request and
 * opens MainActivity. One TextWatcher on the three inputs enables the submit button. A 60-second
 * CountDownTimer locks the SMS button after a successful send, and onDestroy cancels it.
 */
package steward.jvran.com.juranguanjia.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.helper.RBaseHelper;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BindWxBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserPersonBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.byteUtil;

/**
 * Implements OnClickListener so that one switch in onClick handles the SMS button, the captcha
 * image and the submit button, all registered in initListener.
 */
public class BindWxActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar yzmLoginToolbar;
    private EditText etLoginPhone;
    private EditText etCaptchaserialNum;
    private ImageView imgCaptchaserialNum;
    private EditText etVerification;
    private TextView tvVerificationNum;
    private TextView hintVerification;
    private RTextView btUpdate;
    /**
     * Style helper of the submit button. TextChange changes its background color and corner radius
     * together with the enabled state.
     */
    private RBaseHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);
        // openid and bindType are read before any request is built. BindUserInfo calls
        // bindType.equals, so the launching intent must supply the bindType extra.
        intent = getIntent();
        openid = intent.getStringExtra("openid");
        bindType = intent.getStringExtra("bindType");
        // The captcha request starts here. Tapping the image calls this method again to load a
        // fresh captcha.
        getCaptchaSerialNumImg();
        initView();
        initListener();
    }

    private Intent intent;
    private String openid;
    private String bindType;//1绑定微信,2绑定微博,3绑定华为,4绑定支付宝

    private void initView() {
        yzmLoginToolbar = findViewById(R.id.yzm_login_toolbar);
        etLoginPhone = findViewById(R.id.et_login_phone);
        etCaptchaserialNum = findViewById(R.id.et_captchaserial_num);
        //图形验证码
        imgCaptchaserialNum = findViewById(R.id.img_captchaserial_num);
        etVerification = findViewById(R.id.et_verification);
        tvVerificationNum = findViewById(R.id.tv_verification_num);
        hintVerification = findViewById(R.id.hint_verification);
        btUpdate = findViewById(R.id.bt_update);//下一步
        // The helper is taken once here and reused by both style methods of TextChange.
        helper = btUpdate.getHelper();
        yzmLoginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loads the captcha as a raw ResponseBody. It reads the whole stream into a byte array with
     * byteUtil.readInputStream, closes the stream, decodes the bytes into a bitmap and shows it.
     * onError is empty, so a failed load keeps whatever image is already shown.
     */
    public void getCaptchaSerialNumImg() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpCaptchaSerialNumImg(), new IBaseHttpResultCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody bean) {
                InputStream is = bean.byteStream();
                byte[] buf = byteUtil.readInputStream(is);
                try {
                    // The bytes are already copied into buf, so a failure to close is only logged.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
                // setImageBitmap(null) then leaves the view empty.
                Bitmap bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                imgCaptchaserialNum.setImageBitmap(bmp);
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
    }

    private void initListener() {
        yzmLoginToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //账号
        TextChange textChange = new TextChange();
        etLoginPhone.addTextChangedListener(textChange);
        //图形验证码
        etCaptchaserialNum.addTextChangedListener(textChange);
        //短信验证码
        etVerification.addTextChangedListener(textChange);
        tvVerificationNum.setOnClickListener(this);//获取验证码
        imgCaptchaserialNum.setOnClickListener(this);//更换验证码图片
        btUpdate.setOnClickListener(this);//下一步
    }

    @Override
    public void onClick(View v) {
        // The SMS button needs the phone and the captcha text. Submit needs the phone and the SMS
        // code but not the captcha. The phone is checked first, so with every field empty the
        // toast asks for the phone number.
        switch (v.getId()) {
            case R.id.tv_verification_num:
                if (!TextUtils.isEmpty(etLoginPhone.getText().toString())) {
                    if (!TextUtils.isEmpty(etCaptchaserialNum.getText().toString())) {
                        sendCode();//验证码
                    } else {
                        ToastUtils.show("请输入验证码");
                    }
                } else {
                    ToastUtils.show("请输入手机号");
                }
                break;
            case R.id.img_captchaserial_num:
                getCaptchaSerialNumImg();
                break;
            case R.id.bt_update:
                if (!TextUtils.isEmpty(etLoginPhone.getText().toString())) {
                    if (!TextUtils.isEmpty(etVerification.getText().toString())) {
                        BindUserInfo();
                    } else {
                        ToastUtils.show("请输入验证码");
                    }
                } else {
                    ToastUtils.show("请输入手机号");
                }
                break;
        }
    }

    /*发送验证码倒计时*/
    private MyCountDownTimer myCountDownTimer;

    /**
     * Posts the JSON body {"mobile", "captcha"} with the current field texts. Only a response code
     * of 200 starts the countdown. Any other code shows the server's msg. Network errors call the
     * empty onError and show nothing.
     */
    private void sendCode() {
        try {
            JSONObject object = new JSONObject();
            object.put("mobile", etLoginPhone.getText().toString());
            object.put("captcha", etCaptchaserialNum.getText().toString());
            String content = object.toString();
            RequestBody json = RequestBody.create(MediaType.parse("application/json"), content);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpSendCode(json), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean bean) {
                    if (bean.getCode() == 200) {
                        // 60000 ms in total with a tick every 1000 ms. onFinish gives the button
                        // back after about one minute.
                        myCountDownTimer = new MyCountDownTimer(60000, 1000);
                        myCountDownTimer.start();
                        ToastUtils.show("发送成功");
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bind request. bindType "1" sends the id under the key openid, and any other value
     * sends it under open_id. The nested ternary picks the endpoint: "2" goes to bindWbUserInfo,
     * "3" to bindHuaWeiUserInfo, "4" to bindAliPayUserInfo, and anything else, "1" included, to
     * bindWxUserInfo. For example, bindType "5" posts open_id to bindWxUserInfo.
     */
    private void BindUserInfo() {
        try {
            JSONObject object = new JSONObject();
            if(bindType.equals("1")){//微信
                object.put("openid", openid);
            }else{
                object.put("open_id", openid);
            }
            object.put("mobile", etLoginPhone.getText().toString());
            object.put("code", etVerification.getText().toString());
            String content = object.toString();
            RequestBody json = RequestBody.create(MediaType.parse("application/json"), content);
            HttpUtils.obserableNoBaseUtils(bindType.equals("2") ? PhpDataService.getService().bindWbUserInfo(json)//微博
                    : bindType.equals("3") ? PhpDataService.getService().bindHuaWeiUserInfo(json)//华为
                    : bindType.equals("4") ? PhpDataService.getService().bindAliPayUserInfo(json)//支付宝
                    : PhpDataService.getService().bindWxUserInfo(json), new IBaseHttpResultCallBack<BindWxBean>() {//微信
                @Override
                public void onSuccess(BindWxBean bean) {
                    // On code 200 the profile request is started without waiting for it. Its
                    // callback may therefore write to preferences after finish() has run.
                    if (bean.getCode() == 200) {
                        getUserPerson(bean.getData().getUser_id());
                        ToastUtils.show("登录成功");
                        // token and jr_sso_token both store the same getToken value. userId is
                        // turned into a string by appending an empty string to the int.
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "jr_sso_token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "b_token", bean.getData().getB_token());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "SpMobileKey", bean.getData().getMobile());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "userId", bean.getData().getUser_id() + "");
                        // MainActivity always gets the same extras here: openStatus 1, the fixed
                        // city name and cityId, and openFlag 2.
                        Intent intent = new Intent(BindWxActivity.this, MainActivity.class);
                        intent.putExtra("openStatus", 1);
                        intent.putExtra("city", "北京市");//当前城市
                        intent.putExtra("cityId", 110100);//当前城市id
                        intent.putExtra("openFlag", 2);//首页bar选项tab 2
                        startActivity(intent);
                        // finish() removes this screen, so Back from MainActivity does not return
                        // to the bind form.
                        finish();
                    } else {
                        // A non-200 code and a network error both show the same generic failure
                        // toast. Unlike sendCode, the server's msg is not shown.
                        ToastUtils.show("绑定失败");
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    ToastUtils.show("绑定失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts {"user_id": id} and copies parts of the profile into global preferences. A non-200
     * code, null data or an error leaves the stored values unchanged.
     */
    private void getUserPerson(int id) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", id);
            String content = object.toString();
            RequestBody json = RequestBody.create(MediaType.parse("application/json"), content);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().userPerson(json), new IBaseHttpResultCallBack<UserPersonBean>() {
                @Override
                public void onSuccess(UserPersonBean bean) {
                    if (bean.getCode() == 200) {
                        if (bean.getData() != null) {
                            UserPersonBean.DataData data = bean.getData();
                            // admToken is written only when it is non-empty, so an empty value
                            // from the server does not overwrite a stored one.
                            if (!TextUtils.isEmpty(data.getAdmtoken())) {
                                SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "admToken", bean.getData().getAdmtoken());
                            }
                            //商家名称
                            if (data.getRole_info() != null) {
                                // merchantName and roleName are written only when role_info is
                                // present, and always as a pair.
                                SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "merchantName", bean.getData().getRole_info().getName());
                                //角色类型
                                SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "roleName", bean.getData().getRole_info().getRole_name());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时类
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * Arguments are the total time and the tick interval in milliseconds, passed straight to
         * CountDownTimer.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared on every tick rather than once at the start. onFinish is the
            // only place that restores it.
            tvVerificationNum.setClickable(false);
            // Integer division drops the fraction, so a tick at 59999 ms left shows 59.
            tvVerificationNum.setText(millisUntilFinished / 1000 + "秒重新获取");
        }

        @Override
        public void onFinish() {
            tvVerificationNum.setText("重新获取");
            tvVerificationNum.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        // onFinish is called directly to reset the label and clickability. cancel then stops
        // further ticks, so the timer no longer changes the views of a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.onFinish();
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Variant fixed to the openid key and bindWxUserInfo. It stores the same five preference
     * values as BindUserInfo but starts no profile request. It shows no toast on a non-200 code or
     * an error.
     */
    private void BindWeiXinUserInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("openid", openid);
            object.put("mobile", etLoginPhone.getText().toString());
            object.put("code", etVerification.getText().toString());
            String content = object.toString();
            RequestBody json = RequestBody.create(MediaType.parse("application/json"), content);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().bindWxUserInfo(json), new IBaseHttpResultCallBack<BindWxBean>() {
                @Override
                public void onSuccess(BindWxBean bean) {
                    if (bean.getCode() == 200) {
                        ToastUtils.show("登录成功");
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "jr_sso_token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "userId", bean.getData().getUser_id() + "");
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "b_token", bean.getData().getB_token());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "SpMobileKey", bean.getData().getMobile());
                        Intent intent = new Intent(BindWxActivity.this, MainActivity.class);
                        intent.putExtra("openStatus", 1);
                        intent.putExtra("city", "北京市");//当前城市
                        intent.putExtra("cityId", 110100);//当前城市id
                        intent.putExtra("openFlag", 2);//首页bar选项tab 2
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as BindWeiXinUserInfo, but it sends open_id and calls bindWbUserInfo. Non-200
     * codes and errors are also silent.
     */
    private void BindWeiBoUserInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("open_id", openid);
            object.put("mobile", etLoginPhone.getText().toString());
            object.put("code", etVerification.getText().toString());
            String content = object.toString();
            RequestBody json = RequestBody.create(MediaType.parse("application/json"), content);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().bindWbUserInfo(json), new IBaseHttpResultCallBack<BindWxBean>() {
                @Override
                public void onSuccess(BindWxBean bean) {
                    if (bean.getCode() == 200) {
                        ToastUtils.show("登录成功");
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "jr_sso_token", bean.getData().getToken());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "b_token", bean.getData().getB_token());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "SpMobileKey", bean.getData().getMobile());
                        SharePreferenceUtils.saveToGlobalSp(BindWxActivity.this, "userId", bean.getData().getUser_id() + "");
                        Intent intent = new Intent(BindWxActivity.this, MainActivity.class);
                        intent.putExtra("openStatus", 1);
                        intent.putExtra("city", "北京市");//当前城市
                        intent.putExtra("cityId", 110100);//当前城市id
                        intent.putExtra("openFlag", 2);//首页bar选项tab 2
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads the activity's fields and its helper directly. Only
     * afterTextChanged does any work.
     */
    public class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入手机号
            if (etLoginPhone.getText().toString().length() > 0) {
                //输入验证码
                if (etCaptchaserialNum.getText().toString().length() > 0) {
                    //输入短信验证码
                    if (etVerification.getText().toString().length() > 0) {
                        //按钮可以点
                        setIsBackground();
                    } else {
                        //不可以点
                        setUnBackground();
                    }
                } else {
                    //不可以点
                    setUnBackground();
                }
            } else {
                //不可以点
                setUnBackground();
            }
        }

        /**
         * Enabled look: white text, the app color as background, and a 25 dp corner radius
         * converted to pixels by DensityUtil.dip2px. The corner radius is the same as in the
         * disabled style, so only the color and the enabled state change.
         */
        public void setIsBackground() {
            btUpdate.setTextColor(getResources().getColor(R.color.white));
            btUpdate.setEnabled(true);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.color_app));
            helper.setCornerRadius(DensityUtil.dip2px(BindWxActivity.this, 25));
        }

        /**
         * Disabled look: the login_un colors for text and background with the same 25 dp corner.
         * setEnabled(false) also blocks the click handler.
         */
        public void setUnBackground() {
            btUpdate.setTextColor(getResources().getColor(R.color.login_un_tv_color));
            btUpdate.setEnabled(false);
            helper.setBackgroundColorNormal(getResources().getColor(R.color.login_un_color));
            helper.setCornerRadius(DensityUtil.dip2px(BindWxActivity.this, 25));
        }
    }
}
