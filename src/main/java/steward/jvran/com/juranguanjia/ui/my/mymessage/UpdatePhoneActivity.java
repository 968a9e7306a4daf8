/*
 * Lets the user replace the account phone number through a two-step check: an image captcha
 * fetched from the server must be typed before an SMS code can be requested, and that SMS code is
 * then sent with the new number. Tapping the code label goes through the presenter's sendCode,
 * whose success callback starts a 60-second countdown that locks the label. Tapping the submit
 * button posts the new number and SMS code directly and closes the screen on a 200 reply. The
 * current number arrives in the launch intent and is used only to reject an unchanged entry.
 */
package steward.jvran.com.juranguanjia.ui.my.mymessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.SendCodeRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.utils.byteUtil;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, SendCodeContract.SendCodeView {

    private Toolbar myMessageUpdatePwToolbar;
    private EditText etInPhone;//输入手机号
    private EditText etCaptchaserialNum;//输入验证码
    private ImageView imgCaptchaserialNum;//验证码图片显示
    private LinearLayout linearLayoutVerification;

    private EditText etVerification;//手机验证码
    private TextView tvVerificationNum;//获取验证码
    private RTextView btUpdatePhone;//确定修改

    //倒计时
    private CountDownTimer countDownTimer=new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 59,400 ms left the label reads 59秒后重新发送, and ticks
            // come about once per second over the 60,000 ms run.
            long totalRemainSec=millisUntilFinished/1000;
            tvVerificationNum.setText(totalRemainSec+"秒后重新发送");
            // Set on every tick so taps on the label do nothing until onFinish makes it clickable
            // again.
            tvVerificationNum.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label text and its tap handling; onDestroy also calls this directly
            // right after cancel.
            tvVerificationNum.setText("获取验证码");
            tvVerificationNum.setClickable(true);
        }
    };
    private SendCodeContract.SendCodePresenter mPresenter;
    /**
     * Taken from the intent extra "mobile"; onClick compares the typed number against it and
     * refuses an identical one.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // The presenter is built with this activity as its view, so sendCode results come back
        // through sendCodeSuccess and sendCodeFail.
        setPresenter(mPresenter=new SendCodePresenterIma(SendCodeRepository.getInstance(this),this));
        mMobile=getIntent().getStringExtra("mobile");
        initView();
        initListener();

        // Loads the first captcha image at once, because requesting an SMS code needs the text
        // shown in it.
        getCaptchaSerialNumImg();
    }

    private void initListener() {
        myMessageUpdatePwToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The image, the submit button and the code label all share this activity's onClick, which
        // dispatches on view id.
        imgCaptchaserialNum.setOnClickListener(this);
        btUpdatePhone.setOnClickListener(this);
        tvVerificationNum.setOnClickListener(this);
    }

    private void initView() {

        myMessageUpdatePwToolbar = findViewById(R.id.my_message_update_pw_toolbar);
        etInPhone = findViewById(R.id.et_in_phone);
        etCaptchaserialNum = findViewById(R.id.et_captchaserial_num);
        imgCaptchaserialNum = findViewById(R.id.img_captchaserial_num);
        linearLayoutVerification = findViewById(R.id.linearLayout_verification);
        etVerification = findViewById(R.id.et_verification);
        tvVerificationNum = findViewById(R.id.tv_verification_num);
        btUpdatePhone = findViewById(R.id.bt_update_phone);
    }

    /***
     * 获取验证码图片
     */
    public void getCaptchaSerialNumImg(){
        // Each call fetches a fresh image, so tapping the image replaces the captcha the user has
        // to type.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpCaptchaSerialNumImg(), new IBaseHttpResultCallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The body is raw image bytes, not JSON: it is read fully into an array, the
                // stream is closed, and the array is then decoded.
                InputStream inputStream = responseBody.byteStream();  //得到图片的流
                byte[] data = byteUtil.readInputStream(inputStream);  //将inputStream转成字节数组
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeByteArray returns null when the bytes are not a decodable image, and
                // setting a null bitmap clears the view.
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                imgCaptchaserialNum.setImageBitmap(bmp);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void updatePhone(){
        String json=null;//定义json的数据格式
        try {
            // The body holds two string fields, mobile from the new-number field and code from the
            // SMS-code field; the image captcha text is not part of it.
            JSONObject object=new JSONObject();
            object.put("mobile",etInPhone.getText().toString());
            object.put("code",etVerification.getText().toString());
            json=object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //以json的数据格式提交数据
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updatePhone(requestBody), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                // A 200 code in the body means the change was accepted; any other code shows the
                // server's own message and keeps the screen open.
                if (phpBean.getCode() == 200){
                    ToastUtils.show("修改成功");
                    finish();
                }else {
                    ToastUtils.show(phpBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached on transport or parsing failure, not on a non-200 body.
                ToastUtils.show("修改失败，请稍后重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Checks run in order: number non-empty, number differs from mMobile, SMS code
            // non-empty; the first failing check shows its toast and nothing is sent.
            case R.id.bt_update_phone:
                //修改手机号码
                if (!etInPhone.getText().toString().isEmpty()){
                    if (!etInPhone.getText().toString().equals(mMobile)){
                        if (etVerification.getText().toString() != null && !etVerification.getText().toString().isEmpty()){
                            //提交修改手机信息
                            updatePhone();
                        }else {
                            ToastUtils.show("请输入验证码");
                        }
                    }else {
                        ToastUtils.show("请勿填写重复手机号");
                    }
                }else {
                    ToastUtils.show("请输入手机号");
                }
                break;
            case R.id.img_captchaserial_num:
                //验证码刷新
                getCaptchaSerialNumImg();
                break;
            // Requesting an SMS code needs both the new number and the typed image captcha text,
            // which the presenter receives as a pair.
            case R.id.tv_verification_num:
                if (!etInPhone.getText().toString().isEmpty()){
                    if (etCaptchaserialNum.getText().toString() != null && !etCaptchaserialNum.getText().toString().isEmpty()){
                        mPresenter.sendCode(etInPhone.getText().toString(),etCaptchaserialNum.getText().toString());
                    }else {
                        ToastUtils.show("请输入验证码");
                    }
                }else {
                    ToastUtils.show("请输入手机号");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // cancel stops further ticks, onFinish is called by hand to reset the label, and the field
        // is then nulled, which sendCodeSuccess checks before starting.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        countDownTimer=null;
        super.onDestroy();
    }

    @Override
    public void sendCodeSuccess(PhpBean bean) {
        // Only a 200 code starts the countdown; other codes show the server message and leave the
        // label tappable.
        if (bean.getCode() == 200){
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void sendCodeFail(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public Context getContextObject() {
        return null;
    }

    @Override
    public void setPresenter(SendCodeContract.SendCodePresenter presenter) {

    }
}
