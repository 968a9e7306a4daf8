/*
 * Lets the user create or edit an invoice title, either personal or company, and send it to the
 * server as JSON. onCreate reads the mode and title id from the intent, starts a details request
 * when editing, then binds the views. The radio group listener and setData both keep the shared
 * type field in step with which company rows are shown. The submit button goes to createBillTitle
 * or updateBillTitle depending on the mode. Both validate the form, build the same body and close
 * the screen with result 200 once the server answers with code 200.
 */
package steward.jvran.com.juranguanjia.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;

public class AddBillTitleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layoutBillType;
    private TextView tvBillType;
    private RadioGroup rgBillType;
    private RadioButton rbBillPer;
    private RadioButton rbBillFirm;
    private EditText etBillTitle;
    private LinearLayout layoutBillCode;
    private EditText etBillCode;
    private LinearLayout layoutBillRegisterAddress;
    private EditText etBillRegisterAddress;
    private LinearLayout layoutBillRegisterPhone;
    private EditText etBillRegisterPhone;
    private LinearLayout layoutBillBankName;
    private EditText etBillBankName;
    private LinearLayout layoutBillBankCode;
    private EditText etBillBankCode;
    private RTextView btQuery;

    private int type = 0;//0 个人    1.企业
    /**
     * Read from the intent extra with a default of 0, so a launch without the extra opens in add
     * mode; it decides which request the submit button sends.
     */
    private int updateType; //0 添加    1.修改
    /**
     * Id of the title being edited; used only in edit mode, for the details request and as the
     * update target.
     */
    private String billTitleId;

    private Toolbar myCallBack;
    private View view;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill_title);

        Intent intent = getIntent();
        // The extra named type here is the add/edit mode, not the personal/company kind held in
        // the type field.
        updateType = intent.getIntExtra("type", 0);
        billTitleId = intent.getStringExtra("billTitleId");
        if (updateType == 1) {
            // The request starts before initView runs; its callback, setData, writes into views
            // that initView assigns.
            getBillTitleDetails(billTitleId);
        }
        initView();
    }

    /**
     * visibility is a View visibility constant. The five company rows and their five separator
     * views always switch together.
     */
    private void setViewShow(int visibility) {
        layoutBillCode.setVisibility(visibility);
        layoutBillRegisterAddress.setVisibility(visibility);
        layoutBillRegisterPhone.setVisibility(visibility);
        layoutBillBankName.setVisibility(visibility);
        layoutBillBankCode.setVisibility(visibility);

        view.setVisibility(visibility);
        view1.setVisibility(visibility);
        view2.setVisibility(visibility);
        view3.setVisibility(visibility);
        view4.setVisibility(visibility);
    }

    private void initView() {
        myCallBack = findViewById(R.id.my_call_back);
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);

        layoutBillType = findViewById(R.id.layout_bill_type);
        tvBillType = findViewById(R.id.tv_bill_type);
        rgBillType = findViewById(R.id.rg_bill_type);
        rbBillPer = findViewById(R.id.rb_bill_per);
        rbBillFirm = findViewById(R.id.rb_bill_firm);
        etBillTitle = findViewById(R.id.et_bill_title);
        layoutBillCode = findViewById(R.id.layout_bill_code);
        etBillCode = findViewById(R.id.et_bill_code);
        layoutBillRegisterAddress = findViewById(R.id.layout_bill_register_address);
        etBillRegisterAddress = findViewById(R.id.et_bill_register_address);
        layoutBillRegisterPhone = findViewById(R.id.layout_bill_register_phone);
        etBillRegisterPhone = findViewById(R.id.et_bill_register_phone);
        layoutBillBankName = findViewById(R.id.layout_bill_bank_name);
        etBillBankName = findViewById(R.id.et_bill_bank_name);
        layoutBillBankCode = findViewById(R.id.layout_bill_bank_code);
        etBillBankCode = findViewById(R.id.et_bill_bank_code);
        btQuery = findViewById(R.id.bt_query);

        // With the initial type of 0 the company rows start hidden; an edit request that returns a
        // company title shows them later through setData.
        if (type == 0) {
            setViewShow(View.GONE);
        } else {
            setViewShow(View.VISIBLE);
        }

        btQuery.setOnClickListener(this);
        // Each branch acts only when type actually changes, so checking the same button again does
        // nothing. For example, picking the company button while type is 0 sets it to 1 and shows
        // the five company rows and their separators.
        rgBillType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bill_firm:
                        if (type == 0) {
                            type = 1;
                            setViewShow(View.VISIBLE);
                        }
                        break;
                    case R.id.rb_bill_per:
                        if (type == 1) {
                            type = 0;
                            setViewShow(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // bt_query is the only view in this class that registers this listener.
        switch (v.getId()) {
            case R.id.bt_query:
                if (updateType == 1) {
                    updateBillTitle();
                } else {
                    createBillTitle();
                }

                break;
            default:
                break;
        }
    }

    //添加抬头
    public void createBillTitle() {
        // Validation happens while the JSON is built. An empty title, or an empty taxpayer code
        // when type is 1, shows a toast and returns before any request is made.
        JSONObject jsonObject;
        String jsonString = null;
        try {
            jsonObject = new JSONObject();
            // invoice_type is 1 for every title saved from this screen, whatever the user picks.
            jsonObject.put("invoice_type", 1);
            jsonObject.put("type", type);
            if (TextUtils.isEmpty(etBillTitle.getText().toString())) {
                ToastUtils.show("请填写发票抬头");
                return;
            } else {
                jsonObject.put("title", etBillTitle.getText().toString());

            }

            // Company fields are sent only when type is 1; text typed into them stays in the
            // hidden inputs after switching to personal but is left out of the body. The four
            // optional fields are added only when non-empty, so a blank bank name produces no
            // bank_name key at all.
            if (type == 1) {
                if (TextUtils.isEmpty(etBillCode.getText().toString())) {
                    ToastUtils.show("请填写纳税人识别号");
                    return;
                } else {
                    jsonObject.put("license", etBillCode.getText().toString());
                }
                if (!TextUtils.isEmpty(etBillRegisterAddress.getText().toString())) {
                    jsonObject.put("corp_address", etBillRegisterAddress.getText().toString());
                }

                if (!TextUtils.isEmpty(etBillRegisterPhone.getText().toString())) {
                    jsonObject.put("corp_tel", etBillRegisterPhone.getText().toString());
                }
                if (!TextUtils.isEmpty(etBillBankName.getText().toString())) {
                    jsonObject.put("bank_name", etBillBankName.getText().toString());
                }
                if (!TextUtils.isEmpty(etBillBankCode.getText().toString())) {
                    jsonObject.put("bank_no", etBillBankCode.getText().toString());
                }

            }

            jsonString = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        // Only a server code of 200 closes the screen; any other code, and any transport error,
        // leaves the form open with no message.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().creatBillTitle(body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean data) {
                if (data.getCode() == 200) {
                    ToastUtils.show("添加成功");
                    // Result code 200 is what tells the caller a title was saved; no data intent
                    // is attached.
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    //修改抬头
    public void updateBillTitle() {
        // Builds the same body, with the same checks, as createBillTitle; only the request and the
        // success message differ.
        JSONObject jsonObject;
        String jsonString = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("invoice_type", 1);
            jsonObject.put("type", type);
            if (TextUtils.isEmpty(etBillTitle.getText().toString())) {
                ToastUtils.show("请填写发票抬头");
                return;
            } else {
                jsonObject.put("title", etBillTitle.getText().toString());
            }

            if (type == 1) {
                if (TextUtils.isEmpty(etBillCode.getText().toString())) {
                    ToastUtils.show("请填写纳税人识别号");
                    return;
                } else {
                    jsonObject.put("license", etBillCode.getText().toString());
                }

                if (!TextUtils.isEmpty(etBillRegisterAddress.getText().toString())) {
                    jsonObject.put("corp_address", etBillRegisterAddress.getText().toString());
                }

                if (!TextUtils.isEmpty(etBillRegisterPhone.getText().toString())) {
                    jsonObject.put("corp_tel", etBillRegisterPhone.getText().toString());
                }
                if (!TextUtils.isEmpty(etBillBankName.getText().toString())) {
                    jsonObject.put("bank_name", etBillBankName.getText().toString());
                }
                if (!TextUtils.isEmpty(etBillBankCode.getText().toString())) {
                    jsonObject.put("bank_no", etBillBankCode.getText().toString());
                }

            }

            jsonString = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);

        // billTitleId from the intent identifies which title the server updates, while the body
        // carries the whole current form.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().updateBillTitle(billTitleId,body), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean data) {
                if (data.getCode() == 200) {
                    ToastUtils.show("修改成功");
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Fills the form from a server record. invoice_type 0 and 1 pick two fixed labels, and any
     * other value falls through to a third. Empty text fields from the server leave the matching
     * input as it was rather than clearing it.
     */
    private void setData(BillTitleDetailsBean.DataBean data )
    {
        if (data.getInvoice_type() == 0) {
            tvBillType.setText("增值税电子发票");
        } else if (data.getInvoice_type() == 1) {
            tvBillType.setText("增值税普通发票");
        } else {
            tvBillType.setText("增值税专用发票");
        }



        if (!TextUtils.isEmpty(data.getTitle())) {
            etBillTitle.setText(data.getTitle()+"");
        }

        // Checking a radio button also fires the group listener, which may already flip type and
        // the rows. Setting type and visibility again here keeps them right either way. Any type
        // other than 0 is treated as company.
        if(data.getType()==0){
            rbBillPer.setChecked(true);
            type =0;
            setViewShow(View.GONE);
        }else {
            rbBillFirm.setChecked(true);
            type =1;
            setViewShow(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.getLicense())) {
            etBillCode.setText(data.getLicense());
        }

        if (!TextUtils.isEmpty(data.getCorp_address())) {
            etBillRegisterAddress.setText(data.getCorp_address());
        }

        if (!TextUtils.isEmpty(data.getCorp_tel())) {
            etBillRegisterPhone.setText(data.getCorp_tel());
        }

        if (!TextUtils.isEmpty(data.getBank_name())) {
            etBillBankName.setText(data.getBank_name());
        }

        if (!TextUtils.isEmpty(data.getBank_no())) {
            etBillBankCode.setText(data.getBank_no());
        }
    }

    //发票抬头详情
    public void getBillTitleDetails(final String id) {

        // The form is filled only for a server code of 200 with a non-null data object; otherwise,
        // and on error, the form stays as initView left it.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillTitleDetails(id), new IBaseHttpResultCallBack<BillTitleDetailsBean>() {
            @Override
            public void onSuccess(BillTitleDetailsBean data) {
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        setData(data.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }
}
