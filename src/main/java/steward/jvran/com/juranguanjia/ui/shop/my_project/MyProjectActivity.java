/*
 * Shows the stored user's projects in a pull-to-refresh list, and sends taps either to the project
 * details screen or to the phone dialer. onCreate binds the views and starts an automatic refresh.
 * The refresh listener calls getProjectList, which posts the stored userId as JSON. On a 200 code
 * with a non-empty list, it builds a fresh adapter and wires that adapter's click handlers. Every
 * outcome, including failures, ends the refresh animation and shows either the list or the
 * no-result layout, never both.
 */
package steward.jvran.com.juranguanjia.ui.shop.my_project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.MyProjectListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.shop.adapter.MyProjectRvAdapter;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class MyProjectActivity extends BaseActivity implements OnRefreshListener {

    private Toolbar mMyProjectToolbar;
    private SmartRefreshLayout mMyProjectSmart;
    private RecyclerView mMyProject;
    /**
     * Empty-state layout, shown in place of mMyProject whenever a load returns no items, a non-200
     * code or an error.
     */
    private ConstraintLayout mSearchLayoutNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project);
        initView();
        // Must run after initView, because autoRefresh fires the refresh listener registered
        // there; that listener is how the first load reaches getProjectList.
        mMyProjectSmart.autoRefresh();

    }

    private void getProjectList() {
        JSONObject jo = new JSONObject();
        try {
            // The user id is read from global shared preferences under the key userId. A
            // JSONException from put is only logged, and the request is still sent with whatever
            // the object holds.
            jo.put("user_id", SharePreferenceUtils.getFromGlobalSp(this, "userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jo.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getMyProject(requestBody), new IBaseHttpResultCallBack<MyProjectListBeans>() {
            @Override
            public void onSuccess(MyProjectListBeans data) {
                // Ends the refresh animation before any branch, so the pull gesture is released
                // whatever the response code is.
                mMyProjectSmart.finishRefresh();
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // A new adapter is built on every successful refresh, replacing the
                        // previous adapter and its listeners rather than updating the old list.
                        MyProjectRvAdapter adapter = new MyProjectRvAdapter(R.layout.order_list_item, data.getData(), MyProjectActivity.this);
                        mMyProject.setLayoutManager(new LinearLayoutManager(MyProjectActivity.this));
                        mMyProject.setAdapter(adapter);
                        mSearchLayoutNo.setVisibility(View.GONE);
                        mMyProject.setVisibility(View.VISIBLE);
                        //Item点击事件
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //跳转进入项目详情页
                                Intent intent = new Intent(MyProjectActivity.this, ProjectDetailsActivity.class);
                                // Reads from the response captured in onSuccess; position indexes
                                // that same list, so it matches the rows this adapter shows.
                                intent.putExtra("crmId", data.getData().get(position).getCrm_business_id());
                                // orderId prefers bm_order_code and falls back to crm_business_id.
                                // For example, an empty code with crm id "A1" sends orderId "A1".
                                // When both are empty, no orderId extra is put and
                                // ProjectDetailsActivity reads null.
                                if (!TextUtils.isEmpty(data.getData().get(position).getBm_order_code())) {
                                    intent.putExtra("orderId", data.getData().get(position).getBm_order_code());
                                } else if (!TextUtils.isEmpty(data.getData().get(position).getCrm_business_id())) {
                                    intent.putExtra("orderId", data.getData().get(position).getCrm_business_id());
                                }

                                MyProjectActivity.this.startActivity(intent);
                            }
                        });
                        //联系客服
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                //进入系统拨号界面
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // This local Uri named data shadows the response object inside
                                // this listener. ACTION_DIAL only opens the dialer with the number
                                // filled in; it does not place the call.
                                Uri data = Uri.parse("tel:" + "400-000-0000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // An empty list shows the no-result layout and hides the list.
                        // The refresh layout stays visible so the user can pull again.
                        mSearchLayoutNo.setVisibility(View.VISIBLE);
                        mMyProject.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code is handled like an empty list: the no-result layout is shown
                    // and the list is hidden.
                    mMyProjectSmart.finishRefresh();
                    mSearchLayoutNo.setVisibility(View.VISIBLE);
                    mMyProject.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any failure reported to onError also ends the refresh and falls back to the
                // empty-state view, with no message to the user.
                mMyProjectSmart.finishRefresh();
                mSearchLayoutNo.setVisibility(View.VISIBLE);
                mMyProject.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        mMyProjectToolbar = findViewById(R.id.my_project_toolbar);
        mMyProjectSmart = findViewById(R.id.my_project_smart);
        mMyProject = findViewById(R.id.my_project_);
        mSearchLayoutNo = findViewById(R.id.searchLayout_no);

        mMyProjectSmart.setOnRefreshListener(this);
        // Load-more is off because the whole list comes back in one request; only pull-to-refresh
        // reloads it.
        mMyProjectSmart.setEnableLoadMore(false);
        mMyProjectToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Called both by the pull gesture and by autoRefresh in onCreate, and each call issues a
        // new request.
        getProjectList();
    }
}
