/*
 * Shows the progress steps of one order in a list, under a title; both the title and the order
 * code come from the starting intent. onCreate reads these extras, looks up the views and sets the
 * title, then requests the order's flow. Only a response with status 200 builds an
 * OrderFlowAdapter over the returned data.
 */
package steward.jvran.com.juranguanjia.ui.order.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.OrderFlowBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.order.adapter.OrderFlowAdapter;

public class OrderFlowActivity extends BaseActivity {


    private Toolbar orderFlowToolbar;
    private TextView orderStatusTitle;
    private String title;
    private String orderCode;
    private RecyclerView projectFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_flow);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        orderCode = intent.getStringExtra("orderCode");
        // initView must run first: it shows the title read above, and it looks up projectFlow,
        // which the request callback fills.
        initView();
        getOrderFlow(orderCode);
    }

    private void getOrderFlow(String orderCode) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().getOrderFlow(orderCode), new IBaseHttpResultCallBack<OrderFlowBean>() {
            @Override
            public void onSuccess(OrderFlowBean orderFlowBean) {
                // Any other status, and any error below, leaves the list empty with no message.
                if (orderFlowBean.getStatusCode() == 200) {
                    // The layout manager is attached only once data arrives, together with the
                    // adapter.
                    projectFlow.setLayoutManager(new LinearLayoutManager(OrderFlowActivity.this));
                    OrderFlowAdapter orderFlowAdapter = new OrderFlowAdapter(OrderFlowActivity.this, orderFlowBean.getData());
                    projectFlow.setAdapter(orderFlowAdapter);
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private void initView() {
        orderFlowToolbar = findViewById(R.id.order_flow_toolbar);
        orderStatusTitle = findViewById(R.id.order_status_title);
        projectFlow = findViewById(R.id.project_flow);
        orderFlowToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the title passed in the intent, or nothing if that extra was absent.
        orderStatusTitle.setText(title);
    }
}
