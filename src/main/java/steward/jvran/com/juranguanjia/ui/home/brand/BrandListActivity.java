/*
 * Shows a paged, pull-to-refresh list of brands fetched from the server, and opens a detail screen
 * when a row is tapped. onCreate finds the views, wires the listeners, then sets up the adapter
 * and triggers an automatic refresh, which reaches onRefresh and getBrandList(false). The refresh
 * layout's callbacks drive startPage, which getBrandList sends as page_no: load-more advances it
 * and a failed load-more steps it back. mList mirrors the adapter's rows so a tapped position can
 * be mapped to a brand id, and totalMax, taken from each reply, tells onLoadMore when to stop.
 */
package steward.jvran.com.juranguanjia.ui.home.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import steward.jvran.com.juranguanjia.data.source.entity.BrandListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;

public class BrandListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * toolbar
     * 搜索栏
     * 搜索输入框
     */
    private Toolbar brandListToolbar;
    private LinearLayout searchLayout;
    private EditText searchSearchView;
    private SmartRefreshLayout brandRefresh;
    private RecyclerView brandRvList;

    private BrandListAdapter brandListAdapter;
    /**
     * Kept in step with the adapter's rows, replaced on refresh and appended on load-more, so that
     * a click position indexes the same brand the row shows.
     */
    private List<BrandListBean.DataData.ListData> mList = new ArrayList<>();
    /**
     * Total count from the latest reply. It starts at 0, so a load-more before any successful
     * reply finds 0 >= 0 and ends paging at once.
     */
    private int totalMax;
    /**
     * 1-based page number sent as page_no. onRefresh resets it to 1.
     */
    private int startPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        // The views must be found before listeners and the adapter are attached to them.
        // initListener runs before initData, so the refresh listener is already set when initData
        // calls autoRefresh.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        brandListToolbar = findViewById(R.id.brand_list_toolbar);
        searchLayout = findViewById(R.id.search_layout);
        searchSearchView = findViewById(R.id.search_search_view);
        brandRefresh = findViewById(R.id.brand_refresh);
        brandRvList = findViewById(R.id.brand_rv_list);

    }

    private void initData() {
        // The adapter starts empty. autoRefresh shows the refresh header and leads to onRefresh,
        // which loads page 1.
        brandRvList.setLayoutManager(new LinearLayoutManager(BrandListActivity.this));
        brandListAdapter = new BrandListAdapter(R.layout.brand_rv_item, new ArrayList<>());
        brandRvList.setAdapter(brandListAdapter);
        brandRefresh.autoRefresh();

        brandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BrandListActivity.this, SystemDetailsActivity.class);
                intent.putExtra("type", "brand");
                // The id is read from mList rather than from the adapter, so this relies on both
                // holding the same rows in the same order.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a JSON page request and merges the reply: a refresh replaces the rows and a load-more
     * appends to them. For example, page 2 with an empty search box sends is_page 1, page_no 2 and
     * page_size 10, with no name key.
     */
    private void getBrandList(final boolean isLoadMore) {
        String jsonStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_page", 1);
            jsonObject.put("page_no", startPage);
            jsonObject.put("page_size", 10);

            // The name key is sent only when the search field holds text. Tapping the field opens
            // SearchActivity instead (see initListener).
            if(!TextUtils.isEmpty(searchSearchView.getText())){
                jsonObject.put("name", searchSearchView.getText());
            }
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBrandList(requestBody), new IBaseHttpResultCallBack<BrandListBean>() {
            @Override
            public void onSuccess(BrandListBean bean) {
                // The refresh header is finished on every successful reply, whether this call was
                // a refresh or a load-more.
                brandRefresh.finishRefresh();
                if(bean.getData() != null){
                    // Updated on every reply that has a data block, so onLoadMore compares against
                    // the latest count.
                    totalMax = bean.getData().getTotal();

                    if(bean.getData().getList() != null && bean.getData().getList().size() > 0){
                        if(isLoadMore){
                            brandRefresh.finishLoadMore();
                            mList.addAll(bean.getData().getList());
                            brandListAdapter.addData(bean.getData().getList());

                        } else {

                            // A refresh copies the server's list into mList, so mList and the adapter
                            // both start again from page 1.
                            mList = new ArrayList<>(bean.getData().getList());
                            brandListAdapter.setNewData(bean.getData().getList());
                            brandListAdapter.notifyDataSetChanged();

                        }
                        // Shows the list again in case an earlier empty result hid it.
                        brandRefresh.setVisibility(View.VISIBLE);

                    } else {

                        // An empty page on load-more only closes the footer. An empty refresh
                        // hides the list and clears the adapter.
                        if (isLoadMore){
                            brandRefresh.finishLoadMore();
                        } else {
                            brandRefresh.setVisibility(View.GONE);

                            brandListAdapter.setNewData(new ArrayList<>());
                            brandListAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // With no data block, a load-more closes the footer and a refresh hides the
                    // list, but the adapter keeps its rows.
                    brandRefresh.finishRefresh();
                    if(isLoadMore){
                        brandRefresh.finishLoadMore();
                    } else {
                        brandRefresh.setVisibility(View.GONE);

                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                // finishRefresh(false) ends the header as failed. On load-more, startPage is
                // stepped back so the next load-more asks for the same page: if page 3 fails it
                // returns to 2, and the next onLoadMore raises it to 3 again.
                brandRefresh.finishRefresh(false);
                if(isLoadMore){
                    startPage--;
                    brandRefresh.finishLoadMore();
                }
            }
        });
    }

    private void initListener() {
        // The field does not filter in place. A tap opens SearchActivity with source set to brand.
        searchSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrandListActivity.this, SearchActivity.class);
                intent.putExtra("source","brand");
                startActivity(intent);
            }
        });
        brandRefresh.setOnRefreshListener(this);
        brandRefresh.setEnableLoadMore(true);
        brandRefresh.setOnLoadMoreListener(this);

        brandListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1. getBrandList(false) then replaces mList and the
        // adapter data.
        startPage = 1;
        getBrandList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // startPage is advanced before the check. With page_size 10 and totalMax 25, mList holds
        // 25 rows after pages 1 to 3, so the fourth load-more calls finishLoadMoreWithNoMoreData
        // instead of requesting.
        startPage++;
        if(mList.size()>=totalMax){
            brandRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getBrandList(true);
        }
    }
}
