/*
 * Shows a paged list of projects, optionally narrowed by the type and cateId extras, and opens a
 * detail screen for a tapped row. onCreate reads the extras, initView wires the refresh and
 * load-more listeners, and initData attaches the adapter and calls autoRefresh, which runs
 * onRefresh. onRefresh and onLoadMore set startPage and call getProjectList, which posts a JSON
 * body. Its callback either replaces or appends rows in both mList and the adapter. startPage,
 * totalMax and mList are shared between the paging handlers and the item click listener.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectListAdapter;

public class ProjectListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private Toolbar myProjectToolbar;
    private EditText projectSearchEt;
    private SmartRefreshLayout projectRefresh;
    private RecyclerView projectRv;
    /**
     * One-based page number sent as page_no. onRefresh resets it to 1, onLoadMore raises it by
     * one, and a failed load-more request lowers it again.
     */
    private int startPage = 1;
    private String type, cateId;
    private ProjectListAdapter projectListAdapter;
    /**
     * Row total from the latest response that carried data; onLoadMore compares mList's size
     * against it to decide whether another page exists.
     */
    private int totalMax;
    private List<ProjectListBeans.DataData.ListData> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        Intent intent = getIntent();
        // Either extra may be absent; getProjectList leaves the matching request field out when
        // its value is null or empty.
        type = intent.getStringExtra("type");
        cateId = intent.getStringExtra("cateId");
        initView();
        initData();
    }

    /**
     * Builds the request from startPage with a fixed page size of 10, then posts it as JSON.
     * isLoadMore selects the callback's path: true appends rows and closes the load-more
     * indicator, false replaces all rows and hides the refresh layout when nothing comes back.
     */
    private void getProjectList(boolean isLoadMore) {
        JSONObject object = null;
        String bodyData = null;
        try {
            object = new JSONObject();
            object.put("page_no",  startPage);
            object.put("page_size", 10);
            if (!TextUtils.isEmpty(cateId)) {
                object.put("cate_id", cateId);
            }
            if (!TextUtils.isEmpty(type)) {
                object.put("type", type);
            }
            bodyData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyData);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectList(body), new IBaseHttpResultCallBack<ProjectListBeans>() {
            @Override
            public void onSuccess(ProjectListBeans projectListBeans) {
                projectRefresh.finishRefresh();
                if (projectListBeans.getData() != null) {
                    // totalMax is taken from every response with data, even when that response's
                    // list is empty.
                    totalMax = projectListBeans.getData().getTotal();
                    if (projectListBeans.getData().getList() != null && projectListBeans.getData().getList().size() > 0) {
                        if (isLoadMore) {
                            projectRefresh.finishLoadMore();
                            mList.addAll(projectListBeans.getData().getList());
                            projectListAdapter.addData(projectListBeans.getData().getList());
                        } else {
                            // On refresh, mList is replaced by a copy of the response list. Item
                            // clicks read from mList, so it must hold the same rows in the same
                            // order as the adapter.
                            mList = new ArrayList<>(projectListBeans.getData().getList());
                            projectListAdapter.setNewData(projectListBeans.getData().getList());
                            projectListAdapter.notifyDataSetChanged();
                        }
                        projectRefresh.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page during load-more leaves the shown rows alone; an empty
                        // refresh clears the adapter and hides the list.
                        if (isLoadMore) {
                            projectRefresh.finishLoadMore();
                        } else {
                            projectRefresh.setVisibility(View.GONE);
                            projectListAdapter.setNewData(new ArrayList<>());
                            projectListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    projectRefresh.finishRefresh();
                    if (isLoadMore) {
                        projectRefresh.finishLoadMore();
                    }else {
                        projectRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure keeps the current rows. On load-more, startPage goes back by one so
                // the next load-more asks for the same page again.
                projectRefresh.finishRefresh();
                if (isLoadMore) {
                    projectRefresh.finishLoadMore();
                    startPage--;
                }
            }
        });
    }

    private void initData() {
        projectRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only through the getProjectList callback.
        projectListAdapter = new ProjectListAdapter(R.layout.project_list_item, new ArrayList<>());
        projectRv.setAdapter(projectListAdapter);
        // initView has already set the refresh listener, so autoRefresh reaches onRefresh and
        // loads page 1.
        projectRefresh.autoRefresh();
        projectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of type 2 open ProjectDetailActivity and any other type opens
                // ProjectShopDetailsActivity; both receive the row's code as storeCode and its
                // name as title.
                if (mList.get(position).getType() == 2) {
                    startActivity(new Intent(ProjectListActivity.this, ProjectDetailActivity.class)
                            .putExtra("storeCode", mList.get(position).getCode())
                            .putExtra("title", mList.get(position).getName()));

                }else {
                    startActivity(new Intent(ProjectListActivity.this, ProjectShopDetailsActivity.class)
                            .putExtra("storeCode", mList.get(position).getCode())
                            .putExtra("title", mList.get(position).getName()));
                }
            }
        });
    }

    private void initView() {
        myProjectToolbar = findViewById(R.id.my_project_toolbar);
        projectSearchEt = findViewById(R.id.project_search_et);
        projectRefresh = findViewById(R.id.project_refresh);
        projectRv = findViewById(R.id.project_rv);
        myProjectToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        projectRefresh.setOnRefreshListener(this);
        projectRefresh.setEnableLoadMore(true);
        projectRefresh.setOnLoadMoreListener(this);
        // Tapping the search field opens SearchActivity with source set to project; this screen
        // does not filter by the field's text.
        projectSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectListActivity.this, SearchActivity.class);
                intent.putExtra("source", "project");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        startPage = 1;
        getProjectList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example with a total of 25: after refresh mList holds 10. Load-more moves to page 2 (10
        // < 25, request) and then page 3 (20 < 25, request). The next call moves to page 4, finds
        // 25 >= 25 and marks no more data without a request.
        startPage = startPage + 1;
        // startPage has already been advanced here. Paging stops once the rows held reach the
        // total from the last response; totalMax is 0 until a first response arrives.
        if (mList.size() >= totalMax) {
            projectRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getProjectList(true);
        }
    }
}
