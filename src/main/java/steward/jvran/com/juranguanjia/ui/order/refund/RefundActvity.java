/*
 * Lets the user request a refund for one order by picking a reason from a radio group and pressing
 * submit. The order id comes from the launching intent, and submit passes it with the chosen
 * reason to the presenter. The presenter calls the refund model and reports back through
 * refundSuccess or refundFail. On a 200 status a second request updates the order's coupon state,
 * and in either success case the screen returns result code 11 and closes.
 */
package steward.jvran.com.juranguanjia.ui.order.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hjq.toast.ToastUtils;

import okhttp3.FormBody;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderRefundRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;

public class RefundActvity extends BaseActivity implements RefundConstract.refundView, View.OnClickListener {

    private Toolbar tkToolbar;
    private RadioGroup rg;
    private EditText tkEtMessage;
    private String orderId;
    private RefundConstract.refundPresenter mPresenter;
    private Button tkBtSubmit;
    private Intent intent;
    private String selectedReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_actvity);
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // The repository serves as the refund model, and the presenter receives this activity as
        // its view.
        mPresenter = new RefundPresenterIma(this, OrderRefundRepository.getInstance(this));
        initView();
    }

    /**
     * Posts the order code with the state text "已退回" to the coupon-state endpoint. Both callbacks
     * are empty, so the outcome changes nothing on screen. Concatenating with "" turns a null
     * orderId into the text "null".
     */
    private void updateCouponStates() {
        FormBody body = new FormBody.Builder()
                .add("order_code", orderId+"")
                .add("states", "已退回")
                .build();
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updateCouponStates(body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void refundSuccess(OrderGradeBeans orderGradeBeans) {
        // Any status other than 200 shows the server's error text and does not touch the coupon.
        if (orderGradeBeans.getStatusCode() == 200) {
            updateCouponStates();
        } else {
            ToastUtils.show(orderGradeBeans.getErrorInfo());
        }
        // Runs after both branches, handing the launch intent back with code 11 before the screen
        // closes.
        setResult(11, intent);
        finish();
    }

    @Override
    public void refundFail(String msg) {
        // The message from the presenter is not shown. The user sees a fixed failure text and
        // stays on this screen.
        ToastUtils.show("退款失败");
    }

    @Override
    public void setPresenter(RefundConstract.refundPresenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {
        tkToolbar = findViewById(R.id.tk_toolbar);
        tkToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg = findViewById(R.id.rg_tk);
        tkEtMessage = findViewById(R.id.tk_et_message);
        tkBtSubmit = findViewById(R.id.tk_bt_submit);
        tkBtSubmit.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setectRadroid();
            }
        });
    }

    /**
     * Reads the reason from the label of the checked button, so the text sent is whatever the
     * layout displays. It runs on every check change and keeps only the latest choice.
     */
    private void setectRadroid() {
        int radioButtonId = rg.getCheckedRadioButtonId();
        //根据ID获取RadioButton的实例
        RadioButton rb = findViewById(radioButtonId);

        selectedReason = rb.getText().toString();
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tk_bt_submit:
                // selectedReason stays null until a reason has been checked, and it is passed on
                // as is.
                mPresenter.refundData(orderId, selectedReason);
                break;
            default:
                break;
        }
    }
}
