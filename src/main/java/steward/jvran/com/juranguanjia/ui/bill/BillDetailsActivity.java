/*
 * Shows the details of one issued invoice, loaded from the server by the billId intent extra.
 * onCreate binds the views first, then starts the request only for a non-null id other than "0".
 * The callback passes a successful record to setData, which writes each field into its text view.
 */
package steward.jvran.com.juranguanjia.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * 发票详情
 */
public class BillDetailsActivity extends BaseActivity {

    private Toolbar billDetailsToolbar;
    private TextView tvBillTitle;
    private TextView tvBillCode;
    private TextView tvBillMoney;
    private TextView tvBillTime;
    private TextView tvBillDate;
    private TextView tvBillShopName;
    private TextView tvBillType;
    private TextView mTvBillTitleType;
    private String billId;
    private Intent intent;
    private TextView mTvBillDiscountPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        // initView must run before the request starts, because setData writes into the views it
        // looks up.
        initView();
        intent = getIntent();
        billId = intent.getStringExtra("billId");
        // A missing id or the value "0" means no request is made, and the layout's own text stays
        // on screen.
        if (billId != null) {
            if (!(billId.equals("0"))) {
                getBillDetails(billId);
            }
        } else {
            return;
        }
    }

    private void getBillDetails(String id) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillDetail(id),
                new IBaseHttpResultCallBack<BillDetailBeans>() {
                    @Override
                    public void onSuccess(BillDetailBeans data) {
                        // Only a server code of 200 with non-null data updates the screen; other
                        // codes are silently ignored and transport errors are only logged.
                        if (data.getCode() == 200 && data.getData() != null) {
                            setData(data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("dev %s", e.getMessage() + "=========");
                    }
                });
    }

    /**
     * invoice_type 0 and 1 pick two fixed labels, and any other value gets a third. type 0 shows
     * the personal label, and any other value shows the company label.
     */
    private void setData(BillDetailBeans.DataBean data) {
        if (data.getInvoice_type() == 0) {
            tvBillType.setText("增值税电子发票");
        } else if (data.getInvoice_type() == 1) {
            tvBillType.setText("增值税普通发票");
        } else {
            tvBillType.setText("增值税专用发票");
        }

        if (data.getType() == 0) {
            mTvBillTitleType.setText("个人");
        } else {
            mTvBillTitleType.setText("企业");
        }

        // The same amount string fills both the money view and the discount price view, so both
        // show the same value whenever an amount is present.
        if (!TextUtils.isEmpty(data.getAmount())) {
            tvBillMoney.setText(data.getAmount());
            mTvBillDiscountPrice.setText(data.getAmount());
        }

        // Each remaining text field is written only when non-empty, so a missing value leaves the
        // layout default instead of a blank.
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvBillTitle.setText(data.getTitle());
        }

        if (!TextUtils.isEmpty(data.getCreate_time())) {
            tvBillTime.setText(data.getCreate_time());
        }

        if (!TextUtils.isEmpty(data.getOpen_time())) {
            tvBillDate.setText(data.getOpen_time());
        }

        if (!TextUtils.isEmpty(data.getService_item())) {
            tvBillShopName.setText(data.getService_item());
        }

        if (!TextUtils.isEmpty(data.getTrade_code())) {
            tvBillCode.setText(data.getTrade_code());
        }
    }

    private void initView() {
        tvBillType = findViewById(R.id.tv_bill_type);
        mTvBillTitleType = findViewById(R.id.tv_bill_head_type);
        billDetailsToolbar = findViewById(R.id.bill_details_toolbar);
        tvBillTitle = findViewById(R.id.tv_bill_title);
        tvBillCode = findViewById(R.id.tv_bill_order_code);
        tvBillMoney = findViewById(R.id.tv_bill_money);
        tvBillTime = findViewById(R.id.tv_bill_time);
        tvBillDate = findViewById(R.id.tv_bill_date);
        mTvBillDiscountPrice = findViewById(R.id.tv_bill_discounts_price);
        tvBillShopName = findViewById(R.id.tv_bill_shop);

        // Tapping the navigation icon closes the screen without setting a result.
        billDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
