/*
 * Shows a summary of a long-term service order, with its address, chosen SKUs and booked day and
 * time, and submits it. onCreate reads the values LongOrderTimeFragment put in the intent, splits
 * the SKU list into parallel count and id arrays, and fills the views. Pressing the submit button
 * sends these values through the presenter's creatSecontLongOrder. On status 200,
 * creatSecontLongOrderSuccess opens the payment result page and closes this screen; any other
 * status or a failure shows a toast.
 */
package steward.jvran.com.juranguanjia.ui.order.longservice.submit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

import java.util.List;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderMoneyRepository;
import steward.jvran.com.juranguanjia.ui.order.money.OrderMoneyConstract;
import steward.jvran.com.juranguanjia.ui.order.money.OrderMoneyPresenterIma;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

public class SubmitOrderActivity extends BaseActivity implements OrderMoneyConstract.orderMoneyView, View.OnClickListener {
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> skuList;
    private ConstraintLayout xqCl2;
    private Toolbar toolbar;
    private TextView tvXqLocationName;
    private TextView tvXqLocationPhone;
    private TextView myXqLocation;
    private ImageView imageView32;
    private RecyclerView submitLongRv;
    private TextView submitOrderTime;
    private Button submitOrderBt;
    /**
     * nums[i] and ids[i] describe the same entry of skuList: its count and its SKU id.
     */
    private int[] nums;
    private int[] ids;
    private String cateId;
    private String date;
    private String time;
    private String spuId;
    private OrderMoneyConstract.orderMoneyPresenter mPresenter;
    private AddressListBean.DataBean address;
    private String ownerCode;
    /**
     * Set-meal SKU id from the intent, 0 if missing; it is sent with the order.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // The presenter is built before the intent is read; it is only used when the submit button
        // is pressed.
        setPresenter(mPresenter = new OrderMoneyPresenterIma(OrderMoneyRepository.getInstance(this),
                this));

        Intent intent = getIntent();
        cateId = intent.getStringExtra("cateId");
        date = intent.getStringExtra("date");
        spuId = intent.getStringExtra("productId");
        id = intent.getIntExtra("id", 0);
        Logger.i("zhu %s", id + "====");
        time = intent.getStringExtra("time");
        ownerCode = intent.getStringExtra("ownerCode");
        // The key is the lowercase skulist, matching what LongOrderTimeFragment puts in.
        skuList = (List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList>) intent.getSerializableExtra("skulist");
        address = (AddressListBean.DataBean) intent.getSerializableExtra("address");
        // Both arrays are sized to the list. For example, two SKUs with counts 2 and 1 give nums
        // {2, 1} and ids holding their two SKU ids, and an empty list gives empty arrays.
        nums = new int[skuList.size()];
        ids = new int[skuList.size()];
        for (int i = 0; i < skuList.size(); i++) {
            nums[i] = skuList.get(i).getNum();
            ids[i] = skuList.get(i).getSkuId();
        }

        // initView must run before the adapter is set, since it assigns submitLongRv. It also
        // reads address, so the intent has to be read first.
        initView();
        SubmitRvAdapter submitRvAdapter = new SubmitRvAdapter(this, skuList);
        submitLongRv.setLayoutManager(new LinearLayoutManager(SubmitOrderActivity.this));

        submitLongRv.setAdapter(submitRvAdapter);
    }

    private void initView() {
        xqCl2 = findViewById(R.id.xq_cl2);
        toolbar = findViewById(R.id.submit_service_time);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvXqLocationName = findViewById(R.id.tv_xq_location_name);
        tvXqLocationPhone = findViewById(R.id.tv_xq_location_phone);
        myXqLocation = findViewById(R.id.my_xq_location);
        imageView32 = findViewById(R.id.imageView32);
        submitLongRv = findViewById(R.id.submit_long_rv);
        submitOrderTime = findViewById(R.id.submit_order_time);
        submitOrderBt = findViewById(R.id.submit_order_bt);
        submitOrderBt.setOnClickListener(this);

        tvXqLocationName.setText(address.getName());
        tvXqLocationPhone.setText(address.getMobile());
        myXqLocation.setText(address.getAddress());
        // Shows the date, a space and a hyphen, then the time slot with no space before it.
        submitOrderTime.setText(date + " -" + time);
    }

    @Override
    public void setPresenter(OrderMoneyConstract.orderMoneyPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        return this;
    }

    @Override
    public void ZFBCreateSuccess(CreateMentBeans createMentBeans) {

    }

    @Override
    public void ZFBCreateFail(String s) {

    }

    @Override
    public void WXCreateSuccess(CreateMentBeans createMentBeans) {

    }

    @Override
    public void WXCreateFail(String s) {

    }

    @Override
    public void updateCouponStatesSuccess(PhpBean phpBean) {

    }

    @Override
    public void updateCouponStatesFail(String msg) {

    }

    @Override
    public void orderMoneySuccess(OrderMoneyBeans orderMoneyBeans) {

    }

    @Override
    public void orderMoneyFail(String s) {

    }

    @Override
    public void creatOrderSuccess(OrderGradeBeans orderGradeBeans) {

    }

    @Override
    public void creatOrderFail(String s) {

    }

    @Override
    public void addressListSuccess(List<AddressListBean.DataBean> dataBeans) {

    }

    @Override
    public void addressFail(String s) {

    }

    @Override
    public void creatFristLongOrderSuccess(OrderGradeBeans creatLongOrderBeans) {

    }

    @Override
    public void creatFristLongOrderFail(String s) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_bt:
                // Ignores a press that comes within 500 ms of the last recorded one, so a quick
                // double tap sends the order once. For example, taps at 0 ms and 300 ms send only
                // the first. lastClickTime is a static on AppConstact, so any other code that
                // updates it also affects this check.
                if (System.currentTimeMillis() - AppConstact.lastClickTime < 500) {
                    return;
                }
                AppConstact.lastClickTime = System.currentTimeMillis();
                // Sends the address id, category, city id as text, the count and id arrays, day,
                // time, owner code, set-meal SKU id and product id; the remaining literal
                // arguments are passed as they stand.
                mPresenter.creatSecontLongOrder(address.getId(), cateId, address.getCityId() + "",
                        nums, ids, 1, date, time, ownerCode, id, 4, spuId, 0);

                break;
        }
    }

    @Override
    public void creatSecontLongOrderSuccess(OrderGradeBeans creatLongOrderBeans) {
        // A call that reaches this success callback can still carry a non-200 status. In that case
        // the server's error text is shown and the user stays on this page.
        if (creatLongOrderBeans.getStatusCode() == 200) {
            Intent intent = new Intent(SubmitOrderActivity.this, PayServiceSuccessActivity.class);
            // getData is handed to the payment result page as the order code. finish then removes
            // this page, so pressing back does not return to the submitted order.
            intent.putExtra("orderCode", creatLongOrderBeans.getData());
            startActivity(intent);
            finish();
        } else {
            ToastUtils.show(creatLongOrderBeans.getErrorInfo());
        }

    }

    @Override
    public void creatSecontLongOrderFail(String msg) {
        ToastUtils.show(msg);
    }
}
