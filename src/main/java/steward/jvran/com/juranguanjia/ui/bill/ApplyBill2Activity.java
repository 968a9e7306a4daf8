/*
 * Collects what is needed to request an electronic invoice for one order and posts it to the
 * server. The order id, code and amount arrive as intent extras and are shown read-only. Tapping
 * the title row opens SelectBillTitleActivity, whose result fills the title fields that createBill
 * sends. Submitting needs a chosen title and a non-empty email, and a server code of 200 closes
 * the screen with result code 123.
 */
package steward.jvran.com.juranguanjia.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import steward.jvran.com.juranguanjia.ui.bill.list.SelectBillTitleActivity;

/**
 * 申请发票页面
 */
public class ApplyBill2Activity extends BaseActivity {


    private Toolbar myCallBack;
    private TextView tvOrderCode;
    private TextView etBillMoney;
    private TextView etBillTitle;
    private LinearLayout layoutBillRegisterAddress;
    private EditText etBillRegisterAddress;
    private RTextView btQuery;
    /**
     * orderId, orderCode and money come unchanged from the launching intent and go straight into
     * the request body.
     */
    private String orderId;
    private String orderCode;
    private String money;
    private LinearLayout layoutBillType;
    private LinearLayout layoutTitle;
    private TextView title;
    /**
     * billTitle, titleType, billTitleId and license stay null until a title is picked; the submit
     * button checks that billTitleId is non-empty.
     */
    private String billTitle;
    private String titleType;
    private String billTitleId;
    private String license;
    /**
     * Kept so that the same incoming intent can be handed back with the result on success.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_bill2);
        intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderCode = intent.getStringExtra("orderCode");
        money = intent.getStringExtra("money");
        initView();

    }

    private void createBill(){
        RequestBody body;
        JSONObject jsonObject;
        String jsonString = null;
        try {
            jsonObject = new JSONObject();

            // invoice_type 0 and is_receive 1 are fixed values. title, type and license are copied
            // from the picked title, and amount is the money string as received.
            jsonObject.put("invoice_type",0);
            jsonObject.put("trade_id", orderId);
            jsonObject.put("trade_code",orderCode);
            jsonObject.put("amount",money);
            jsonObject.put("title",billTitle);
            jsonObject.put("type",titleType);
            jsonObject.put("license",license);
            jsonObject.put("is_receive",1);
            // etBillRegisterAddress is the email input on this screen, as the toast shown for an
            // empty value makes clear.
            jsonObject.put("receive_email",etBillRegisterAddress.getText().toString());

            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        body = RequestBody.create(MediaType.parse("application/json"),
                jsonString);

        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().creatBill(body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean data) {
                // A non-200 code and a transport error both show the same failure toast and keep
                // the form open.
                if(data.getCode()==200){
                    ToastUtils.show("开票成功");
                    setResult(123,intent);
                    finish();
                }else{
                    ToastUtils.show("开票失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("开票失败");
            }
        });
    }

    private void initView() {
        myCallBack = findViewById(R.id.my_call_back);
        // The listener is set on the toolbar view itself rather than as its navigation listener.
        myCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOrderCode = findViewById(R.id.tv_order_code);
        etBillMoney = findViewById(R.id.et_bill_money);
        etBillTitle = findViewById(R.id.et_bill_title);
        layoutBillRegisterAddress = findViewById(R.id.layout_bill_register_address);
        etBillRegisterAddress = findViewById(R.id.et_bill_register_address);
        btQuery = findViewById(R.id.bt_query);

        tvOrderCode.setText(orderCode);
        etBillMoney.setText(money);
        etBillTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyBill2Activity.this, SelectBillTitleActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the email, so when both are missing only the title
                // prompt appears.
                if(!TextUtils.isEmpty(billTitleId)) {
                    if(!TextUtils.isEmpty(etBillRegisterAddress.getText().toString())) {
                        createBill();
                    }else{
                        ToastUtils.show("请输入电子邮箱");
                    }
                }else{
                    ToastUtils.show("请选择发票抬头");
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A selection is recognised by result code 22 alone, without checking requestCode. The
        // picked title's id, text, type and license are read from the returned extras.
        switch (resultCode) {
            case 22: {

                billTitleId = data.getStringExtra("id");
                billTitle = data.getStringExtra("title");
                titleType = data.getStringExtra("type");
                license = data.getStringExtra("license");
                etBillTitle.setText(billTitle);
                break;
            }
            default:
                break;
        }
    }
}
