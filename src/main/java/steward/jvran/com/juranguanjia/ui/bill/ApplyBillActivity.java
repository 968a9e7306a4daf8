/*
 * Collects an invoice application for one order and submits it. The order code, amount and order
 * id come from the launching intent, and the form may be prefilled from a "billDetails" extra or
 * from the presenter's bill-details callback. Tapping query validates the form into
 * applyBillParams and opens a confirmation popup. Its commit button sends the map through the
 * presenter. A 200 reply fetches the invoice record and opens BillDetailsActivity for a result,
 * and any returned result closes this screen with result code 2. Province/city/area picker data is
 * parsed from an asset on a worker thread, and a main-thread Handler marks it loaded. The three
 * popups share one dimming rule: alpha drops to 0.7 when one opens and returns to 1.0 when it
 * closes.
 */
package steward.jvran.com.juranguanjia.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.JsonBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.ApplyBillRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.presenter.BillPresenterIma;
import steward.jvran.com.juranguanjia.utils.GetJsonDataUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class ApplyBillActivity extends BaseActivity implements View.OnClickListener, BillContract.BillView {

    /**
     * Optional remarks and company-details popup. It is non-null only while open, which
     * getMoreMessagePop uses as a toggle and dispatchTouchEvent and onBackPressed use to block
     * input.
     */
    private PopupWindow moreMessagePop;
    /**
     * Confirmation popup built from the current form values. It is non-null only while open.
     */
    private PopupWindow messageDetailsPop;
    private BillContract.BillPresenter mPresenter;
    private RadioButton rbBillPer, rbBillFirm;
    private RadioGroup rgBillType;
    private EditText etUserAddress, etUserName, etUserPhone, etBillTitle, etBillCode, etRemakeContent, etRemakeAddress, etRemakePhone, etRemakeBank, etRemakeBankCard;
    private TextView tvOrderCode, tvOrderMoney, tvBillType, tvBillContent, tvAddress;
    private LinearLayout layoutBillDetail, layoutBillType, selectAddressLayout, layoutBillMore, layoutBillCode;
    private RTextView btQuery;
    /**
     * Extras read in onCreate. setParams refuses to continue when orderCode or money is empty, and
     * orderId is sent as trade_id only when present.
     */
    private String orderCode, money, orderId;
    private PopupWindow billTypePop;
    private Toolbar myAboutToolbar;
    private View parent;
    private Button btRemakeCommit;
    /**
     * Sent as "type" and "is_receive". The invoice-type popup only ever sets 1 and 0, while
     * setDetailsData may set billType to 0 or 1 from loaded details.
     */
    private int billType = 1, isReceive = 0;
    /**
     * 0 selects the company branch, which makes setParams require and send the tax number from
     * etBillCode.
     */
    private int billTitleType = 1; // 抬头类型，默认为个人
    /**
     * Source for setDetailsData. It is filled from the "billDetails" intent extra or from a
     * successful presenter callback.
     */
    private BillDetailsBeans.DataBean billDetails;

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Held per instance, like the option lists it guards.
     */
    private boolean isLoaded = false;
    /**
     * Created at most once by the MSG_LOAD_DATA branch of mHandler.
     */
    private Thread thread;
    /**
     * Kept so the result-returning paths can call setResult(2, intent) with the launching intent.
     */
    private Intent intent;
    /**
     * The remake* values outlive the more-info popup, so reopening it shows earlier input. Only
     * non-empty edits overwrite them, which means clearing a field does not clear its stored
     * value.
     */
    private String remakeContent;
    private String remakeAddress;
    private String remakePhone;
    private String remakeBank;
    private String remakeBankCard;
    private View parent2;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_apply_bill);
        intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        money = intent.getStringExtra("money");
        orderId = intent.getStringExtra("orderId");
        // Must run before setDetailsData, which writes into the views found here.
        initView();
        // Starts parsing the region data off the main thread; showPickerView stays blocked until
        // MSG_LOAD_SUCCESS arrives.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        mPresenter = new BillPresenterIma(new ApplyBillRepository(), this);
        if (billDetails != null && billDetails.getId() != null && !billDetails.getId().equals("0")) {
            Logger.e("zhu %s", "1111111111");
            mPresenter.billDetailsData(billDetails.getId());
        } else {
            Logger.e("zhu %s", "2222222222");
            // If the extra is absent, billDetails stays null and the first getter in
            // setDetailsData throws inside its try block, leaving the form blank.
            billDetails = (BillDetailsBeans.DataBean) intent.getSerializableExtra("billDetails");
            setDetailsData();
        }
    }

    private void initView() {
        selectAddressLayout = findViewById(R.id.bill_select_address);
        tvAddress = findViewById(R.id.tv_bill_address);

        myAboutToolbar = findViewById(R.id.my_about_toolbar);
        tvOrderCode = findViewById(R.id.tv_order_code);
        tvOrderMoney = findViewById(R.id.tv_order_money);
        layoutBillType = findViewById(R.id.layout_bill_type);
        tvBillType = findViewById(R.id.tv_bill_type);
        rgBillType = findViewById(R.id.rg_bill_type);
        rbBillPer = findViewById(R.id.rb_bill_per);
        rbBillFirm = findViewById(R.id.rb_bill_firm);
        etBillTitle = findViewById(R.id.et_bill_title);
        layoutBillDetail = findViewById(R.id.layout_bill_detail);
        tvBillContent = findViewById(R.id.et_bill_content);
        layoutBillMore = findViewById(R.id.layout_bill_more);
        etUserName = findViewById(R.id.et_user_name);
        etUserPhone = findViewById(R.id.et_bill_phone);
        etUserAddress = findViewById(R.id.et_user_address);
        btQuery = findViewById(R.id.bt_query);
        layoutBillCode = findViewById(R.id.layout_bill_code);
        etBillCode = findViewById(R.id.et_bill_code);
        // Matches the default billTitleType of 1, so the tax-number row starts out hidden.
        rbBillPer.setChecked(true);

        btQuery.setOnClickListener(this);
        layoutBillMore.setOnClickListener(this);
        layoutBillType.setOnClickListener(this);
        rbBillPer.setOnClickListener(this);
        rbBillFirm.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        myAboutToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Empty extras leave the layout's own text in place.
        if (!TextUtils.isEmpty(orderCode)) {
            tvOrderCode.setText(orderCode);
        }

        if (!TextUtils.isEmpty(money)) {
            tvOrderMoney.setText(money);
        }
        // Label for billType 1, the default.
        tvBillType.setText("增值税普通发票");
    }

    private void setParams() {
        // A fresh map on every query press drops keys from an earlier attempt, such as license
        // after switching from company back to personal.
        applyBillParams = new HashMap<>();
        // merchant_id and trade_type are always sent as "0"; create_user_id comes from global
        // preferences and defaults to an empty string.
        applyBillParams.put("merchant_id", "0");
        applyBillParams.put("trade_type", "0");
        applyBillParams.put("create_user_id", SharePreferenceUtils.getFromGlobalSp(this, "userId", ""));
        // Each check shows a toast and returns, so getMessageDetailsPop is reached only when every
        // required field passes, in this order.
        if (StringUtil.isEmpty(orderCode)) {
            ToastUtils.show("订单编号为空");
            return;
        } else {
            applyBillParams.put("order_code", orderCode);
        }

        if (!StringUtil.isEmpty(orderId)) {
            applyBillParams.put("trade_id", orderId);
        }

        if (StringUtil.isEmpty(money)) {
            ToastUtils.show("订单金额为空");
            return;
        } else {
            applyBillParams.put("amount", money);
        }
        // money is already known to be non-empty here, so title_type is always added.
        if (!StringUtil.isEmpty(money)) {
            applyBillParams.put("title_type", "" + billTitleType);
        }

        if (billTitleType == 0) {
            // The emptiness check trims the text, but the raw untrimmed text is what goes into the
            // map.
            if (StringUtil.isEmpty(etBillCode.getText().toString().trim())) {
                ToastUtils.show("请填写企业税号");
                return;
            } else {
                applyBillParams.put("license", etBillCode.getText().toString());
            }
        }

        if (StringUtil.isEmpty(etBillTitle.getText().toString().trim())) {
            ToastUtils.show("请填写发票抬头");
            return;
        } else {
            applyBillParams.put("title", etBillTitle.getText().toString());
        }

        if (StringUtil.isEmpty(etUserName.getText().toString().trim())) {
            ToastUtils.show("请填写收件人姓名");
            return;
        } else {
            applyBillParams.put("receive_name", etUserName.getText().toString());
        }

        if (StringUtil.isEmpty(etUserPhone.getText().toString().trim())) {
            ToastUtils.show("请填写收件人手机号");
            return;
        } else {
            applyBillParams.put("receive_phone", etUserPhone.getText().toString());
        }


        // The area label is set only by the picker or by setDetailsData.
        if (StringUtil.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.show("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(etUserAddress.getText().toString().trim())) {
            ToastUtils.show("请填写详细地址");
            return;
        }
        // Joins area and street with a comma; setDetailsData splits on the same character. For
        // example, area "PCA" and street "12 Main St" give "PCA,12 Main St", which splits back
        // into address[0]="PCA" and address[1]="12 Main St".
        applyBillParams.put("receive_address", tvAddress.getText().toString() + "," + etUserAddress.getText().toString());

        // etRemakeContent exists only after the more-info popup has been opened once, and it then
        // refers to the last popup's field. The bank and company values come from what that
        // popup's confirm button saved.
        if (etRemakeContent != null && !StringUtil.isEmpty(etRemakeContent.getText().toString())) {
            applyBillParams.put("detail", etRemakeContent.getText().toString());  // 备注
        }
        if (!StringUtil.isEmpty(remakeBank)) {
            applyBillParams.put("bank_name", remakeBank);
        }
        if (!StringUtil.isEmpty(remakeBankCard)) {
            applyBillParams.put("bank_no", remakeBankCard);
        }
        if (!StringUtil.isEmpty(remakeAddress)) {
            applyBillParams.put("corp_address", remakeAddress);
        }
        if (!StringUtil.isEmpty(remakePhone)) {
            applyBillParams.put("corp_tel", remakePhone);
        }
        applyBillParams.put("type", billType + "");
        applyBillParams.put("is_receive", isReceive + "");

        // Submission happens only from the confirmation popup's commit button, not here.
        getMessageDetailsPop();
    }

    /**
     * Null until the first query press; applyBill sends whatever the latest setParams call built.
     */
    private HashMap<String, String> applyBillParams;

    @Override
    public void onClick(View view) {
        // One handler serves both activity views and popup views. The popup ids can only arrive
        // while their popup exists, because the init methods attach the listeners.
        switch (view.getId()) {
            case R.id.img_remake_cancel:
                closeMoreMessagePop();
                break;
            case R.id.layout_bill_more:
                getMoreMessagePop();
                break;
            case R.id.bill_detail_cancel:
                closeMessageDetailsPop();
                break;
            case R.id.bt_query:
                setParams();
                break;
            case R.id.rb_bill_per:
                // Personal title: hides the tax-number row, so setParams skips the license check.
                billTitleType = 1;
                layoutBillCode.setVisibility(View.GONE);
                rbBillPer.setChecked(true);
                break;
            case R.id.rb_bill_firm:
                // Company title: shows the tax-number row, which setParams now requires.
                billTitleType = 0;
                rbBillFirm.setChecked(true);
                layoutBillCode.setVisibility(View.VISIBLE);
                break;
            // This view is relabeled as the ordinary invoice option in initPopuptWindow. Choosing
            // it restores billType 1 and isReceive 0.
            case R.id.tv_pup_camera:
                tvBillType.setText("增值税普通发票");
                billType = 1;
                isReceive = 0;
                closePopupWindow();
                break;
            // The electronic option only shows a toast; billType keeps its current value.
            case R.id.tv_pup_phone_select:
                ToastUtils.show("暂不支持电子发票，敬请期待");
                closePopupWindow();
                break;
            case R.id.layout_bill_type:
                getPopupWindow();
                break;
            case R.id.tv_pup_cancel:
                closePopupWindow();
                break;
            case R.id.bt_commit:
                applyBill();
                break;
            case R.id.bill_select_address:
                // isLoaded turns true only on the main thread after initJsonData finishes.
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtils.show("暂无地址信息");
                }
                break;
            case R.id.bt_remake_commit:
                // Copies each non-empty popup field into its remake* field before closing, so
                // empty fields keep earlier values.
                if (!StringUtil.isEmpty(etRemakeContent.getText().toString())) {
                    remakeContent = etRemakeContent.getText().toString();
                }
                if (!TextUtils.isEmpty(etRemakeAddress.getText().toString())) {
                    remakeAddress = etRemakeAddress.getText().toString();
                }
                if (!TextUtils.isEmpty(etRemakePhone.getText().toString())) {
                    remakePhone = etRemakePhone.getText().toString();
                }
                if (!TextUtils.isEmpty(etRemakeBank.getText().toString())) {
                    remakeBank = etRemakeBank.getText().toString();
                }
                if (!TextUtils.isEmpty(etRemakeBankCard.getText().toString())) {
                    remakeBankCard = etRemakeBankCard.getText().toString();
                }
                closeMoreMessagePop();
                break;
            default:
                break;
        }
    }

    private void applyBill() {
        // The reply arrives in applyBillSuccess or applyBillFail.
        mPresenter.applyBillData(applyBillParams);
    }

    private void getBillMoney() {
        // Called only after a successful application. It posts order_code and user_id as form
        // fields to fetch the created invoice record.
        FormBody formBody = new FormBody.Builder()
                .add("order_code", orderCode)
                .add("user_id", SharePreferenceUtils.getFromGlobalSp(this, "userId", ""))
                .build();
        HttpUtils.obserableNoBaseUtils(PhpDataService
                        .getService().getBillMoney(formBody),
                new IBaseHttpResultCallBack<BillDetailsBeans>() {
                    @Override
                    public void onSuccess(BillDetailsBeans billDetailsBeans) {
                        // Any other code is ignored, and the user stays on this screen.
                        if (billDetailsBeans.getCode() == 200) {
                            BillDetailsBeans.DataBean billDetails = billDetailsBeans.getData();
                            Intent intent = new Intent(ApplyBillActivity.this, BillDetailsActivity.class);
                            intent.putExtra("billDetails", billDetails);
                            intent.putExtra("money", money);
                            intent.putExtra("orderCode", orderCode);
                            intent.putExtra("flag", true);
                            // Request code 1; onActivityResult finishes this screen whatever comes
                            // back.
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the application already went through, so the screen still
                        // closes with result code 2.
                        ToastUtils.show("获取发票信息失败");
                        setResult(2, intent);
                        finish();
                    }
                });
    }

    @Override
    public void applyBillSuccess(PhpBean phpBean) {
        // The confirmation popup is closed before the code is checked, so it goes away on both
        // outcomes.
        closeMessageDetailsPop();
        if (phpBean.getCode() == 200) {
            getBillMoney();
        } else {
            // A non-200 reply shows the server message and keeps the form for another try.
            ToastUtils.show(phpBean.getMsg());
        }
    }

    @Override
    public void applyBillFail(String error) {
        closeMessageDetailsPop();
        ToastUtils.show(error);
    }

    @Override
    public void billDetailsSuccess(BillDetailsBeans billDetailsBeans) {
        // Only a 200 reply replaces billDetails and refills the form.
        if (billDetailsBeans.getCode() == 200) {
            billDetails = billDetailsBeans.getData();
            setDetailsData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code ends here, so leaving the details screen also closes this one
        // with result code 2.
        setResult(2, intent);
        finish();
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void billDetailsFail(String error) {
    }

    private void setDetailsData() {
        // Each non-null field overwrites its view; null fields keep the current text. Any
        // exception, including a null billDetails, silently stops the fill partway, leaving
        // earlier fields set.
        try {
            if (billDetails.getReceive_name() != null) {
                etUserName.setText(billDetails.getReceive_name());
            }
            if (billDetails.getReceive_phone() != null) {
                etUserPhone.setText(billDetails.getReceive_phone());
            }
            if (billDetails.getReceive_address() != null) {
                // Only the first two comma-separated pieces are used, and an address with no comma
                // leaves both views unchanged.
                String address[] = billDetails.getReceive_address().split(",");
                if (address != null && address.length >= 2) {
                    etUserAddress.setText(address[1]);
                    tvAddress.setText(address[0]);
                }
            }
            if (billDetails.getTitle() != null) {
                etBillTitle.setText(billDetails.getTitle());
            }
            // Type 0 shows the electronic label and type 1 the ordinary one. Any other value
            // leaves both billType and the label as they were.
            if (billDetails.getType() == 0) {
                billType = 0;
                tvBillType.setText("增值税电子发票");
            } else if (billDetails.getType() == 1) {
                billType = 1;
                tvBillType.setText("增值税普通发票");
            }
            // A non-null license alone decides a company title: it selects the company button,
            // shows the row and fills the tax number.
            if (billDetails.getLicense() != null) {
                billTitleType = 0;
                rbBillFirm.setChecked(true);
                layoutBillCode.setVisibility(View.VISIBLE);
                etBillCode.setText(billDetails.getLicense());
            } else {
                billTitleType = 1;
                layoutBillCode.setVisibility(View.GONE);
                rbBillPer.setChecked(true);
            }

            if (billDetails.getDetail() != null) {
                // Stored rather than shown, so the more-info popup prefills its remarks field from
                // it when opened.
                remakeContent = billDetails.getDetail();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setPresenter(BillContract.BillPresenter presenter) {
        mPresenter = presenter;
    }

    protected void initPopuptWindow() {
        // Bottom sheet for choosing the invoice type. It is anchored to the activity's root layout
        // and dims the window to 0.7 alpha.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
        // The first child of the content frame is the view set by setContentView, used here as the
        // anchor.
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popwindowView = LayoutInflater.from(this).inflate(R.layout.my_phone_pup, null);
        popwindowView.setBackgroundColor(getResources().getColor(R.color.white));
        billTypePop = new PopupWindow(popwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        billTypePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        billTypePop.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.alpha = 0.7f;
        this.getWindow().setAttributes(lp2);
        parent.setOnTouchListener((view, motionEvent) -> {
            closePopupWindow();
            return true;
        });
        TextView tvCamera = popwindowView.findViewById(R.id.tv_pup_camera);
        TextView tvPhone = popwindowView.findViewById(R.id.tv_pup_phone_select);
        // The shared layout's two options are relabeled as the ordinary and electronic invoice
        // types.
        tvCamera.setText("增值税普通发票");
        tvPhone.setText("电子发票");
        TextView tvCancel = popwindowView.findViewById(R.id.tv_pup_cancel);
        tvCamera.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
    }

    private void getPopupWindow() {
        // Acts as a toggle: an existing popup is closed instead of building a second one.
        if (null != billTypePop) {
            closePopupWindow();
            return;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 关闭pop窗口
     */
    private void closePopupWindow() {
        // Clears the field and restores full alpha only when the popup is showing.
        if (billTypePop != null && billTypePop.isShowing()) {
            billTypePop.dismiss();
            billTypePop = null;
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 1.0f;
            this.getWindow().setAttributes(lp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the more-info popup is showing, every touch to the activity window is rejected, so
        // the form underneath cannot be edited.
        if (null != moreMessagePop && moreMessagePop.isShowing()) {
            Logger.e("zhu %s", "asdadasdd");
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // 更多信息弹窗显示时屏蔽返回键
        if (null == moreMessagePop || !moreMessagePop.isShowing()) {
            super.onBackPressed();
        }
    }

    protected void initMoreMessagePop() {
        // Builds the remarks and company-details popup and prefills it from the saved remake*
        // values.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.back_defalut));
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popwindowView = LayoutInflater.from(this).inflate(R.layout.bill_more_info, null);
        popwindowView.setBackgroundColor(getResources().getColor(R.color.back_defalut));
        moreMessagePop = new PopupWindow(popwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A PopupWindow must be focusable for its EditTexts to receive keyboard input. The resize
        // mode keeps the fields above the soft keyboard.
        moreMessagePop.setFocusable(true);
        moreMessagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置好参数之后再show
        moreMessagePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        moreMessagePop.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.alpha = 0.7f;
        getWindow().setAttributes(lp2);
        moreMessagePop.setOutsideTouchable(true);
        // Whichever way the popup closes, including an outside touch, this restores full alpha and
        // clears the field so the next tap rebuilds it.
        moreMessagePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
                moreMessagePop.dismiss();
                moreMessagePop = null;
            }
        });
        // These references are replaced on every build; setParams and the confirm branch of
        // onClick read them.
        etRemakeContent = popwindowView.findViewById(R.id.et_remake_content);
        etRemakeAddress = popwindowView.findViewById(R.id.et_remake_address);
        etRemakePhone = popwindowView.findViewById(R.id.et_remake_phone);
        etRemakeBank = popwindowView.findViewById(R.id.et_remake_bank);
        etRemakeBankCard = popwindowView.findViewById(R.id.et_remake_bank_card);
        btRemakeCommit = popwindowView.findViewById(R.id.bt_remake_commit);
        ImageView imgRemakeCancel = popwindowView.findViewById(R.id.img_remake_cancel);

        imgRemakeCancel.setOnClickListener(this);

        // Only non-empty saved values are copied in, so a reopened popup shows what was confirmed
        // before.
        if (!StringUtil.isEmpty(remakeContent)) {
            etRemakeContent.setText(remakeContent);
        }
        if (!StringUtil.isEmpty(remakeBank)) {
            etRemakeBank.setText(remakeBank);
        }
        if (!StringUtil.isEmpty(remakeBankCard)) {
            etRemakeBankCard.setText(remakeBankCard);
        }
        if (!StringUtil.isEmpty(remakeAddress)) {
            etRemakeAddress.setText(remakeAddress);
        }
        if (!StringUtil.isEmpty(remakePhone)) {
            etRemakePhone.setText(remakePhone);
        }


        btRemakeCommit.setOnClickListener(this);
    }

    private void getMoreMessagePop() {
        // Acts as a toggle, like getPopupWindow.
        if (null != moreMessagePop) {
            closeMoreMessagePop();
            return;
        } else {
            initMoreMessagePop();
        }
    }

    /**
     * 关闭pop窗口
     */
    private void closeMoreMessagePop() {
        if (moreMessagePop != null && moreMessagePop.isShowing()) {
            moreMessagePop.dismiss();
            moreMessagePop = null;
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 1.0f;
            this.getWindow().setAttributes(lp);
        }
    }

    protected void initMessageDetailsPop() {
        // Builds the confirmation summary from the current form values. Its commit button reaches
        // applyBill through onClick.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.back_defalut));
        parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popwindowView = LayoutInflater.from(this).inflate(R.layout.bill_info_detail_layout, null);
        popwindowView.setBackgroundColor(getResources().getColor(R.color.back_defalut));
        messageDetailsPop = new PopupWindow(popwindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        messageDetailsPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        messageDetailsPop.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.alpha = 0.7f;
        getWindow().setAttributes(lp2);
        parent.setOnTouchListener((view, motionEvent) -> {
            closePopupWindow();
            return true;
        });
        Button btCommit = popwindowView.findViewById(R.id.bt_commit);
        ImageView imgCancel = popwindowView.findViewById(R.id.bill_detail_cancel);
        LinearLayout layoutBillDetailCode = popwindowView.findViewById(R.id.layout_bill_detail_code);
        TextView tvTitle = popwindowView.findViewById(R.id.tv_detail_title);
        TextView tvtCode = popwindowView.findViewById(R.id.tv_detail_code);
        TextView tvtName = popwindowView.findViewById(R.id.tv_detail_name);
        TextView tvtPhone = popwindowView.findViewById(R.id.tv_detail_phone);
        TextView tvtAddress = popwindowView.findViewById(R.id.tv_detail_address);
        TextView tvtLocate = popwindowView.findViewById(R.id.tv_detail_locate);

        // Empty form values leave the summary layout's own text in place.
        if (!StringUtil.isEmpty(etBillTitle.getText().toString().trim())) {
            tvTitle.setText(etBillTitle.getText().toString());
        }
        if (!StringUtil.isEmpty(etUserName.getText().toString().trim())) {
            tvtName.setText(etUserName.getText().toString());
        }
        if (!StringUtil.isEmpty(etUserPhone.getText().toString().trim())) {
            tvtPhone.setText(etUserPhone.getText().toString());
        }
        if (!StringUtil.isEmpty(tvAddress.getText().toString().trim())) {
            tvtAddress.setText(tvAddress.getText().toString());
        }
        if (!StringUtil.isEmpty(etUserAddress.getText().toString().trim())) {
            tvtLocate.setText(etUserAddress.getText().toString());
        }

        // The tax-number row appears only for a company title, matching the check in setParams.
        if (billTitleType == 0) {
            layoutBillDetailCode.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(etBillCode.getText().toString().trim())) {
                tvtCode.setText(etBillCode.getText().toString());
            }
        } else {
            layoutBillDetailCode.setVisibility(View.GONE);
        }

        imgCancel.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    private void getMessageDetailsPop() {
        // Pressing query again while the summary is open closes it instead of rebuilding it.
        if (null != messageDetailsPop) {
            closeMessageDetailsPop();
            return;
        } else {
            initMessageDetailsPop();
        }
    }

    /**
     * 关闭pop窗口
     */
    private void closeMessageDetailsPop() {
        // Called from applyBillSuccess and applyBillFail, so the summary closes once a reply
        // arrives.
        if (messageDetailsPop != null && messageDetailsPop.isShowing()) {
            messageDetailsPop.dismiss();
            messageDetailsPop = null;
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.alpha = 1.0f;
            this.getWindow().setAttributes(lp);
        }
    }

    /**
     * Created during activity construction on the main thread, so both messages are handled there,
     * including the success message posted from the parser thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The gate read by the address-row click handler.
                    isLoaded = true;
                    break;
            }
        }
    };

    /**
     * Parallel picker levels: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private void showPickerView() {// 弹出选择器

        // Joins the selected province, city and area names with no separator; for example "P", "C"
        // and "A" become "PCA". An empty result leaves the label unchanged.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? (options1Items.get(options1)).getPickerViewText() : "")
                        + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "")
                        + (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "");
                if (tx == null || tx.isEmpty()) {
                    return;
                }
                tvAddress.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Passing all three lists together links them, so the lower wheels follow the selected
        // upper item.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It reads province.json from assets, converts it to beans and
     * fills the three picker levels before signalling the main thread.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Builds one city list and one list of per-city area lists for each province, keeping the
        // indexes aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Each city's areas are copied into a new list rather than referencing the bean's
                // list.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Posted only after all three levels are complete, so the picker never opens on partial
        // data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each array element separately with Gson. A malformed array or a non-object element
     * (where optJSONObject returns null) throws; the exception is printed and the beans parsed so
     * far are returned, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending messages keeps MSG_LOAD_SUCCESS from being handled after
            // destruction; the parser thread itself is not stopped.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
