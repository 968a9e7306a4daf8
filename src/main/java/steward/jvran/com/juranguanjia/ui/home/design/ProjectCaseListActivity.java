/*
 * Shows one designer's finished project cases in a paged list with pull-to-refresh, load-more and
 * a search box, and opens a case's detail screen on tap. The designer id arrives as the "designId"
 * intent extra. A refresh resets startPage to 1 and replaces the list; load-more advances
 * startPage and appends, and a failed load-more steps it back. mList mirrors the adapter's rows so
 * taps can find the case by position, and totalMax, the server's total, decides when paging stops.
 */
package steward.jvran.com.juranguanjia.ui.home.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCaseListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.adapter.ProjectCaseListAdapter;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

public class ProjectCaseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private Toolbar myProjectToolbar;
    private EditText projectSearchEt;
    private SmartRefreshLayout projectRefresh;
    private RecyclerView projectRv;
    private ProjectCaseListAdapter projectListAdapter;
    /**
     * 1-based page sent as page_no. It is shared by onRefresh, onLoadMore and the error path.
     */
    private int startPage = 1;
    /**
     * Local copy of the shown rows, in adapter order. The item click handler reads it and
     * onLoadMore compares its size with totalMax.
     */
    private List<ProjectCaseListBean.DataData.ListData> mList = new ArrayList<>();
    /**
     * Total case count from the last response that carried data; it is 0 until one arrives.
     */
    private int totalMax;
    private String designId;//设计师id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        // Read before initView and initData so it is set before the first request fires.
        designId = getIntent().getStringExtra("designId");
        initView();
        initData();
    }

    /**
     * isLoadMore true means load more (append); false means refresh (replace). The body holds page_no,
     * page_size 15, designId, over_project 1 and, optionally, name.
     */
    private void getProjectList(boolean isLoadMore) {
        String jsonStr = null;
        try {
            JSONObject object = new JSONObject();
            object.put("page_no", startPage);
            object.put("page_size", 15);
            object.put("designId", designId);
            object.put("over_project", 1);
            // The name filter is sent only when the search box has text, so an empty box lists all
            // cases.
            if (!TextUtils.isEmpty(projectSearchEt.getText())) {
                object.put("name", projectSearchEt.getText());
            }

            jsonStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody rb = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // designId goes both into the service call's own argument and into the JSON body.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectCaseList(designId, rb)
                , new IBaseHttpResultCallBack<ProjectCaseListBean>() {
                    @Override
                    public void onSuccess(ProjectCaseListBean bean) {
                        // The refresh indicator is finished on every success, even for load-more
                        // calls. The load-more indicator is finished only when isLoadMore is true.
                        projectRefresh.finishRefresh();
                        if (bean.getData() != null) {
                            // totalMax is updated on every response that carries data, even when
                            // its list is empty.
                            totalMax = bean.getData().getTotal();
                            if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                                if (isLoadMore) {
                                    projectRefresh.finishLoadMore();
                                    mList.addAll(bean.getData().getList());
                                    projectListAdapter.addData(bean.getData().getList());

                                } else {
                                    // mList is replaced with a new list holding the same rows as
                                    // the adapter, which keeps position lookups in step after a
                                    // refresh.
                                    mList = new ArrayList<>(bean.getData().getList());
                                    projectListAdapter.setNewData(bean.getData().getList());
                                    projectListAdapter.notifyDataSetChanged();
                                }
                                // Shown again here because an earlier empty refresh may have
                                // hidden the layout.
                                projectRefresh.setVisibility(View.VISIBLE);
                            } else {
                                if (isLoadMore) {
                                    projectRefresh.finishLoadMore();
                                } else {

                                    // An empty first page hides the layout and clears the adapter.
                                    // An empty load-more page leaves the shown rows as they are.
                                    projectRefresh.setVisibility(View.GONE);
                                    projectListAdapter.setNewData(new ArrayList<ProjectCaseListBean.DataData.ListData>());
                                    projectListAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            projectRefresh.finishRefresh();
                            if (isLoadMore) {
                                projectRefresh.finishLoadMore();
                            } else {
                                projectRefresh.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged, the spinners finished and a load-more page rolled back.
                        Logger.e("zhu %s",e.getMessage()+"======");
                        projectRefresh.finishRefresh();
                        if (isLoadMore) {
                            projectRefresh.finishLoadMore();
                            // Stepping back undoes the increment made in onLoadMore, so the next
                            // load-more asks for the same page again.
                            startPage--;
                        }
                    }
                });
    }

    private void initData() {
        projectRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is attached before autoRefresh, whose callback writes into
        // it.
        projectListAdapter = new ProjectCaseListAdapter(R.layout.project_list_item, new ArrayList<ProjectCaseListBean.DataData.ListData>());
        projectRv.setAdapter(projectListAdapter);
        // autoRefresh triggers onRefresh, and that call loads the first page.
        projectRefresh.autoRefresh();
        projectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ProjectCaseListActivity.this, ProjectShopDetailsActivity.class);
                // The case is looked up in mList by position, which relies on mList holding rows
                // in the adapter's order.
                intent.putExtra("storeCode", mList.get(position).getCode());
                intent.putExtra("title", mList.get(position).getName());
                startActivity(intent);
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
        // Refresh events go to onRefresh and load-more events go to onLoadMore on this activity.
        projectRefresh.setOnRefreshListener(this);
        projectRefresh.setEnableLoadMore(true);
        projectRefresh.setOnLoadMoreListener(this);
        projectSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        projectSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, restarts from page 1 through autoRefresh,
                // and getProjectList then reads the box's current text. Returning true consumes
                // the action.
                projectRefresh.autoRefresh();

                return true;
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is set before the request because getProjectList reads startPage.
        startPage = 1;
        getProjectList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // The page is advanced before the check. Loading stops once the row count reaches
        // totalMax.
        startPage++;
            // With totalMax 40 and 15 rows a page, pages 1 to 3 load (15, 30, then 40 rows). The
            // next pull finds 40 >= 40 and finishes with no more data. startPage stays incremented
            // on that path.
            if (mList.size() >= totalMax) {
                projectRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getProjectList(true);
            }


    }
}
