/*
 * Lets the user type a redemption code and submit it to the coupon service. onCreate binds the
 * toolbar, input field and button, then wires their listeners. The button handler checks that the
 * text is not empty and passes it to CdKeyDate, which posts a JSON body and reacts to the reply. A
 * response code of 200 opens a success dialog whose buttons either close it or open CouponActivity
 * and finish this screen; any other code shows the server's message, and a request failure shows a
 * fixed retry toast.
 */
package steward.jvran.com.juranguanjia.ui.my.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.view.dialog.ConvertSuccessDialog;

public class CDkeyActivity extends BaseActivity {


    private Toolbar myCallBack;
    private EditText etCode;
    private RTextView btConvert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cdkey);
        // The content view must be set before initView, because findViewById searches it;
        // initListener in turn needs the views that initView assigns.
        initView();
        initListener();
    }

    /**
     * Builds a body such as {"type":0,"code":"ABC"} and sends it as application/json. The callback
     * runs when HttpUtils delivers the reply, so the dialog and toasts follow the server's answer,
     * not this method's return.
     */
    private void CdKeyDate(String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 0);
            object.put("code", code);
            String jsonString = object.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpCDKCoupon(requestBody),
                    new IBaseHttpResultCallBack<PhpBean>() {

                        @Override
                        public void onSuccess(PhpBean phpBean) {
                            // Only code 200 counts as success, and the body's message is shown for
                            // anything else. Errors reported inside a normal response therefore
                            // never reach onError.
                            if (phpBean.getCode()==200) {
                                //弹出优惠券章提示对话框
                                ConvertSuccessDialog mDialog=new ConvertSuccessDialog(CDkeyActivity.this);
                                mDialog.showPopupWindow();
                                // The listeners are attached after showPopupWindow and look up the
                                // dialog's own views by id. The cancel view only closes the dialog
                                // and leaves this screen open.
                                mDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mDialog.dismiss();
                                    }
                                });
                                //跳转到优惠券页面查看
                                mDialog.findViewById(R.id.layout_read).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent=new Intent(CDkeyActivity.this,CouponActivity.class);
                                        startActivity(intent);
                                        mDialog.dismiss();
                                        // Finishing this activity after starting CouponActivity
                                        // means Back from the coupon list does not return to the
                                        // code entry screen.
                                        CDkeyActivity.this.finish();

                                    }
                                });

                            } else {
                                ToastUtils.show(phpBean.getMsg());
                            }

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The typed code is not cleared, so the user can retry with the same
                            // text.
                            ToastUtils.show("兑换失败，请稍后重试");

                        }
                    });


        } catch (JSONException e) {
            // A JSONException from put is only logged; no request is sent and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    private void initListener() {
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CDkeyActivity.this.finish();
            }
        });

        //兑换点击事件
        btConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取输入的内容
                if (!TextUtils.isEmpty(etCode.getText().toString())){
                    CdKeyDate(etCode.getText().toString());
                }else {
                    ToastUtils.show("请输入兑换码");
                }
            }
        });
    }

    private void initView() {
        myCallBack = findViewById(R.id.my_call_back);
        etCode=findViewById(R.id.et_code);
        btConvert=findViewById(R.id.bt_convert);
    }
}
