/*
 * Screen for choosing a coupon for an order. It reads the product, category, amount and city from
 * its starting Intent. It then asks the usable-coupon presenter for matching coupons and lists
 * them. Tapping one returns its price and id to the caller as the activity result.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;
import steward.jvran.com.juranguanjia.data.source.remote.GetUserYhjRepository;

public class SelectYHJActivity extends BaseActivity implements GetUserYHJConstract.getUserYhjView {

    private Toolbar selectYhjToolbar;
    private RecyclerView selectYhjRv;
    private int productId; //选择的产品 的id
    private GetUserYHJConstract.getUserYhjPresenter mPresenter;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_yhj);

        // The starting Intent is kept because the same object is filled with the result and handed
        // back in setResult.
        intent = getIntent();
        // Missing int extras default to 0; a missing orderMoney is null.
        productId = intent.getIntExtra("productId", 0); // 选择的产品的id
        int cateId = intent.getIntExtra("cateId", 0);
        String orderMoney = intent.getStringExtra("orderMoney"); // 选择的产品的金额
        int cityId = intent.getIntExtra("cityId", 0); // 选择的产品的 城市

        // The presenter gets this activity as its view through its constructor, so no attachView
        // call is made here.
        mPresenter = new GetUserYHJPresenterIma(GetUserYhjRepository.getInstance(this), this);
        // The page size is sent as "1". The reply lands in getUserYhjSuccess, which uses
        // selectYhjRv, so it must arrive after initView below.
        mPresenter.getUserYhjData(cateId, cityId, orderMoney, productId, "1");


        initView();


    }

    private void initView() {

        selectYhjToolbar = findViewById(R.id.select_yhj_toolbar);
        selectYhjToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectYhjRv = findViewById(R.id.select_yhj_rv);


    }


    @Override
    public void getUserYhjSuccess(final List<GetUseYhjBean.DataBean> data) {

        CanUserRvAdapter adapter = new CanUserRvAdapter(data, this);
        selectYhjRv.setLayoutManager(new LinearLayoutManager(this));
        // A null list only shows a toast and no adapter is set; an empty non-null list is still
        // attached and shows no rows.
        if (data != null) {
            selectYhjRv.setAdapter(adapter);
            adapter.setmOnClick(new CanUserRvAdapter.onClick() {
                @Override
                public void mOnClickListener(int position) {
                    // The adapter position indexes the same data list it was built from, so the
                    // chosen coupon's price and id are taken from there.
                    intent.putExtra("price", data.get(position).getPrice());
                    intent.putExtra("couponId", data.get(position).getCouponId());
                    // Result code 23 is what the caller sees in onActivityResult; the extras ride
                    // on the original starting Intent.
                    setResult(23, intent);
                    finish();
                }
            });

        } else {
            Toast.makeText(this, "没有可用的优惠卷", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void getUserYhjFail(String msg) {

    }

    @Override
    public void setPresenter(GetUserYHJConstract.getUserYhjPresenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
