/*
 * Shows a project's current status header and its list of status steps, all taken from the
 * DataBean that ProjectDetailsActivity passes under the projectInfo extra; no request is made
 * here. initView runs before the extras are read, so the views exist when they are filled.
 */
package steward.jvran.com.juranguanjia.ui.shop.my_project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsBeans;
import steward.jvran.com.juranguanjia.ui.shop.adapter.LogisticsAdapter;

public class ProjectFlowActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mProjectDetailsBack;
    private TextView mProjectDetailsName;
    private TextView mProjectDetailsTime;
    private TextView mProjectDetailsContent;
    private RTextView mRTextView2;
    private RecyclerView mProjectFlow;
    private String crmId;
    private ProjectDetailsBeans.DataBean projectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_flow);
        initView();
        Intent intent = getIntent();
        crmId = intent.getStringExtra("crmId");
        // getSerializableExtra returns null when the key is absent, and the cast relies on the
        // sender having put a DataBean under projectInfo.
        projectData = (ProjectDetailsBeans.DataBean)intent.getSerializableExtra("projectInfo");

        // Without the extra, the header keeps its layout defaults and the list gets no adapter, so
        // it stays empty.
        if (projectData != null) {
            mProjectDetailsName.setText(projectData.getOrder_info().getStatus_info().getName());
            mProjectDetailsTime.setText(projectData.getOrder_info().getCreate_time());
            mProjectDetailsContent.setText(projectData.getOrder_info().getStatus_info().getRemark());
            mRTextView2.setText(projectData.getOrder_info().getStatus_info().getShort_name());
            mProjectFlow.setLayoutManager(new LinearLayoutManager(this));
            // The step list comes from the status object's status_info, which is separate from the
            // order_info status shown in the header.
            LogisticsAdapter logisticsAdapter = new LogisticsAdapter(this, projectData.getStatus().getStatus_info());
            mProjectFlow.setAdapter(logisticsAdapter);
        }
    }

    private void initView() {
        mProjectDetailsBack = findViewById(R.id.project_details_back);
        mProjectDetailsName = findViewById(R.id.project_details_name);
        mProjectDetailsTime = findViewById(R.id.project_details_time);
        mProjectDetailsContent = findViewById(R.id.project_details_content);
        mRTextView2 = findViewById(R.id.RTextView2);
        mProjectFlow = findViewById(R.id.project_flow);
        mProjectDetailsBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered in initView, so it is the single case handled here.
        switch (v.getId()){
            case R.id.project_details_back:
                this.finish();
                break;
        }
    }
}
