/*
 * Loads one project's order details by the orderId from the launching Intent, then fills the
 * header, product, price and receiver views from the response. onCreate reads the crmId and
 * orderId extras before fetching, since the request body is built from orderId. A 200 response is
 * also kept in projectData, which the action button passes to ProjectFlowActivity together with
 * crmId. Until that data arrives, the button re-runs the fetch instead of navigating. Errors only
 * show a retry toast and leave the views as they are.
 */
package steward.jvran.com.juranguanjia.ui.shop.my_project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;

public class ProjectDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mProjectDetailsBack;
    private TextView mProjectDetailsName;
    private TextView mProjectDetailsTime;
    private TextView mProjectDetailsContent;
    private RTextView rTv2;
    private RImageView mProjectImg;
    private TextView mProjectName;
    private TextView mProjectPrice;
    private TextView mProjectDetailsUnit;
    private TextView mProjectId;
    private TextView mProjectCreatTime;
    private TextView mProjectUserName;
    private TextView mProjectMobile;
    private TextView mProjectAddress;
    private RTextView mProjectBt;
    private String crmId;
    private String orderId;
    /**
     * Null until a 200 response arrives; onClick treats null as the signal to refetch instead of
     * opening the flow screen.
     */
    private ProjectDetailsBeans.DataBean projectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);
        Intent intent = getIntent();
        crmId = intent.getStringExtra("crmId");
        // Either extra may be absent, in which case getStringExtra returns null; orderId is the
        // value the detail request sends.
        orderId = intent.getStringExtra("orderId");
        initView();
        getProjectDetails();
    }

    private void getProjectDetails() {
        JSONObject jo = new JSONObject();
        try {
            // A null orderId makes JSONObject.put remove the key, so the body is then sent without
            // order_id.
            jo.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jo.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectDetails(requestBody), new IBaseHttpResultCallBack<ProjectDetailsBeans>() {
            @Override
            public void onSuccess(ProjectDetailsBeans data) {
                // Any other code leaves the views and projectData unchanged and shows nothing;
                // only onError shows a toast.
                if (data.getCode() == 200) {
                    //存储项目信息用于项目流程审核的数据
                    projectData = data.getData();
                    ProjectDetailsBeans.DataBean.OrderInfoBean order_info = data.getData().getOrder_info();
                    mProjectDetailsName.setText(order_info.getStatus_info().getName());
                    mProjectDetailsTime.setText(order_info.getCreate_time());
                    mProjectDetailsContent.setText(order_info.getStatus_info().getRemark());
                    rTv2.setText(order_info.getStatus_info().getShort_name());
                    // An empty image URL loads the bundled default picture instead of a remote
                    // one.
                    if (!TextUtils.isEmpty(order_info.getProhect_img())) {
                        Glide.with(ProjectDetailsActivity.this).load(order_info.getProhect_img()).into(mProjectImg);
                    } else {
                        Glide.with(ProjectDetailsActivity.this).load(R.mipmap.com_img_default).into(mProjectImg);
                    }
                    mProjectName.setText(order_info.getProject_name());
                    // total_fee is parsed as a number, divided by 100 and shown with two decimals,
                    // so "12345" becomes "¥ 123.45". The unit line repeats that amount as a single
                    // unit with an x1 prefix.
                    mProjectPrice.setText("¥ " + String.format("%.2f", (Double.valueOf(order_info.getTotal_fee()) / 100)));
                    mProjectDetailsUnit.setText("x1 /¥ " + String.format("%.2f", (Double.valueOf(order_info.getTotal_fee()) / 100)));

                    mProjectId.setText(order_info.getOrder_id());
                    mProjectCreatTime.setText(order_info.getCreate_time());

                    mProjectUserName.setText(order_info.getReceiver_name());
                    mProjectMobile.setText(order_info.getMobile());
                    mProjectAddress.setText(order_info.getAddress());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("加载失败，请重试");
            }
        });
    }

    private void initView() {
        mProjectDetailsBack = findViewById(R.id.project_details_back);
        mProjectDetailsName = findViewById(R.id.project_details_name);
        mProjectDetailsTime = findViewById(R.id.project_details_time);
        rTv2 = findViewById(R.id.RTextView2);
        mProjectDetailsContent = findViewById(R.id.project_details_content);
        mProjectImg = findViewById(R.id.project_img);
        mProjectName = findViewById(R.id.project_name);
        mProjectPrice = findViewById(R.id.project_price);
        mProjectDetailsUnit = findViewById(R.id.project_details_unit);
        mProjectId = findViewById(R.id.project_id);
        mProjectCreatTime = findViewById(R.id.project_creat_time);
        mProjectUserName = findViewById(R.id.project_user_name);
        mProjectMobile = findViewById(R.id.project_mobile);
        mProjectAddress = findViewById(R.id.project_address);
        mProjectBt = findViewById(R.id.project_bt);


        mProjectDetailsBack.setOnClickListener(this);
        mProjectBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_details_back:
                this.finish();
                break;
            case R.id.project_bt:
                // Before the details have loaded, a tap retries the request and stays on this
                // screen; the user must tap again after it succeeds to move on.
                if (projectData == null) {
                    getProjectDetails();
                    break;
                }
                Intent intent = new Intent(this, ProjectFlowActivity.class);
                intent.putExtra("crmId", crmId);
                // ProjectFlowActivity reads this back with getSerializableExtra and casts it to
                // DataBean, so the key and the type must match on both sides.
                intent.putExtra("projectInfo", projectData);
                startActivity(intent);
                break;
        }
    }
}
