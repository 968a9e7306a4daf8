/*
 * Shows a paged list of designs that can be searched, sorted and filtered, and opens a detail
 * screen by code on tap. onCreate starts an asynchronous fetch of the filter dictionary, finds the
 * views, sets up the adapter and triggers a refresh, then wires the listeners. Changes to the
 * search text, sort order or filter selection all go through storeRefresh.autoRefresh, which leads
 * to onRefresh and getDesignList(false) at page 1. getDesignList reads the search text, the four
 * filter lists and mSortType for each request. mList mirrors the adapter rows for click lookups,
 * and totalMax bounds load-more.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.DesignListBean;
import steward.jvran.com.juranguanjia.data.source.entity.DictBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.view.dialog.StoreScreenPop;
import steward.jvran.com.juranguanjia.view.dialog.StoreSortDialog;

public class DesignListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private Toolbar serviceMessageToolbar;
    private LinearLayout designLayout;
    private LinearLayout sortLayout;
    private TextView sortTv;
    private ImageView sortView1;
    private ImageView designMoreImg;
    private RecyclerView designRvList;
    private SmartRefreshLayout storeRefresh;

    private DesignRvAdapter designRvAdapter;
    private StoreSortDialog storeSortDialog;

    /**
     * Total count from the latest reply that had a data block. onLoadMore stops once mList holds
     * this many rows.
     */
    private int totalMax;
    /**
     * 1-based page number sent as page_no. It is reset by onRefresh and stepped back after a
     * failed load-more.
     */
    private int startPage = 1;
    private EditText searchView;
    /**
     * When true, each request adds sort set to locate; when false, no sort key is sent. It starts
     * true and is replaced by the flag the sort dialog returns.
     */
    private boolean mSortType=true;
    /**
     * Replaced on refresh and appended on load-more, in step with the adapter, so a click position
     * maps to the same design's code.
     */
    private List<DesignListBean.DataData.ListData> mList = new ArrayList<>();
    /**
     * Filter dictionary from getDict. It stays null until a reply with code 200 arrives, and the
     * filter popup opens only once it is set.
     */
    private DictBeans.DataData dictBean;

    /**
     * Selections returned by the filter popup. While null, the matching key is left out of the
     * request. They are passed back into the popup each time it opens.
     */
    List<String> mIsSelectScene ;
    List<String> mIsSelectPlatform ;
    List<String> mIsSelectRoom ;
    List<String> mIsSelectSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_list);
        // getDict is asynchronous and touches no views, so it can start before initView.
        getDict();
        initView();
        initData();
        onListener();
    }

    private void onListener() {
        storeRefresh.setOnRefreshListener(this);
        storeRefresh.setEnableLoadMore(true);
        storeRefresh.setOnLoadMoreListener(this);

        sortLayout.setOnClickListener(this);
        designMoreImg.setOnClickListener(this);
        serviceMessageToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        serviceMessageToolbar = findViewById(R.id.service_message_toolbar);
        designLayout = findViewById(R.id.design_layout);
        sortLayout = findViewById(R.id.sort_layout);
        sortTv = findViewById(R.id.sort_tv);
        sortView1 = findViewById(R.id.sort_view1);
        designMoreImg = findViewById(R.id.design_more_img);
        storeRefresh = findViewById(R.id.store_refresh);
        designRvList = findViewById(R.id.design_rv_list);
        searchView = findViewById(R.id.seach_seachview);

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action starts a refresh, since actionId is not checked. Returning true
        // consumes the action.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                storeRefresh.autoRefresh();
                return true;
            }
        });
    }

    /**
     * Builds the page request from the current search text, filters and sort flag, then merges the
     * reply. For example, search text sofa, scenes [a, b] and mSortType true send name sofa,
     * in_scene "a, b" and sort locate, along with is_page 1, page_size 20 and page_no startPage. A
     * non-null but empty filter list is sent as an empty string.
     */
    private void getDesignList(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_page", 1);
            jsonObject.put("page_no", startPage);
            jsonObject.put("page_size", 20);

            if(!TextUtils.isEmpty(searchView.getText())){
                jsonObject.put("name", searchView.getText());
            }

            if(mIsSelectScene!=null){
                jsonObject.put("in_scene", TextUtils.join(", ",mIsSelectScene));
            }
            if(mIsSelectPlatform!=null){
                jsonObject.put("in_platform", TextUtils.join(", ",mIsSelectPlatform));
            }
            if(mIsSelectRoom!=null){
                jsonObject.put("in_room", TextUtils.join(", ",mIsSelectRoom));
            }
            if(mIsSelectSystem!=null){
                jsonObject.put("in_system", TextUtils.join(", ",mIsSelectSystem));
            }

            if(mSortType){
                jsonObject.put("sort", "locate");
            }

            String jsonStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDesignList(requestBody), new IBaseHttpResultCallBack<DesignListBean>() {
                @Override
                public void onSuccess(DesignListBean designListBean) {

                    // The refresh header is finished on every successful reply, including replies
                    // to a load-more.
                    storeRefresh.finishRefresh();
                    if (designListBean.getData() != null) {
                        totalMax = designListBean.getData().getTotal();
                        if (designListBean.getData().getList() != null && designListBean.getData().getList().size() > 0) {
                            if (isLoadMore) {
                                storeRefresh.finishLoadMore();
                                mList.addAll(designListBean.getData().getList());
                                designRvAdapter.addData(designListBean.getData().getList());
                            } else {
                                // A refresh copies the page into a new mList, so mList and the
                                // adapter both start again from page 1.
                                mList = new ArrayList<>(designListBean.getData().getList());
                                designRvAdapter.setNewData(designListBean.getData().getList());

                            }
                            // Shows the list again in case an earlier empty refresh hid it.
                            storeRefresh.setVisibility(View.VISIBLE);
                        } else {
                            if (isLoadMore) {
                                storeRefresh.finishLoadMore();
                            } else {
                                // An empty refresh hides the list and clears the adapter. An empty
                                // load-more only closes the footer.
                                storeRefresh.setVisibility(View.GONE);
                                designRvAdapter.setNewData(new ArrayList<>());
                                designRvAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        storeRefresh.finishRefresh();
                        if (isLoadMore) {
                            storeRefresh.finishLoadMore();
                        } else {
                            storeRefresh.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load-more steps startPage back, so the next load-more asks for the
                    // same page again.
                    storeRefresh.finishRefresh();
                    if (isLoadMore) {
                        storeRefresh.finishLoadMore();
                        startPage--;
                    }
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent.
            e.printStackTrace();
        }
    }

    private void initData() {
        // The current calendar year is read once here and passed to DesignRvAdapter's constructor.
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        designRvList.setLayoutManager(new LinearLayoutManager(this));
        designRvAdapter = new DesignRvAdapter(R.layout.design_list_item, new ArrayList<>(),this,curYear);
        designRvList.setAdapter(designRvAdapter);
        storeRefresh.autoRefresh();

        designRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DesignListActivity.this,DesignDetailsActivity.class);
                // The code is read from mList, which must hold the same rows as the adapter for
                // the position to match.
                intent.putExtra("code",mList.get(position).getCode());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh, whether pulled or triggered by search, sort or filter, always restarts at
        // page 1.
        startPage = 1;
        getDesignList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // startPage is advanced before the check. With page_size 20 and totalMax 45, mList holds
        // 45 rows after pages 1 to 3, so the fourth load-more ends paging without a request.
        startPage++;
        if(mList.size()>=totalMax){
            storeRefresh.finishLoadMoreWithNoMoreData();
         } else {
            getDesignList(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sort_layout:
                showSort();
                break;
            case R.id.design_more_img:
                // Until the dictionary has loaded, the filter button requests it again.
                if(dictBean!=null){
                    // The popup receives the dictionary and the current selections. On commit, its
                    // four lists replace the activity's, and the refresh reloads page 1 with them.
                    StoreScreenPop screenPop = new StoreScreenPop(this,dictBean,mIsSelectScene,mIsSelectPlatform,mIsSelectRoom,mIsSelectSystem);
                    screenPop.setAlignBackground(true);
                    screenPop.showPopupWindow(sortLayout);
                    screenPop.setOnClickList(new StoreScreenPop.onCommitClick() {
                        @Override
                        public void mOnClickListener(List<String> mIsSelectScene, List<String> mIsSelectPlatform, List<String> mIsSelectRoom, List<String> mIsSelectSystem) {
                            DesignListActivity.this.mIsSelectScene = mIsSelectScene;
                            DesignListActivity.this.mIsSelectPlatform = mIsSelectPlatform;
                            DesignListActivity.this.mIsSelectRoom = mIsSelectRoom;
                            DesignListActivity.this.mIsSelectSystem = mIsSelectSystem;
                            storeRefresh.autoRefresh();
                        }
                    });
                } else {
                    getDict();
                }
                break;

        }
    }

    private void getDict() {
        // Only a reply with code 200 stores the dictionary. Errors and other codes leave dictBean
        // null, so the next tap on the filter button fetches it again.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDict(), new IBaseHttpResultCallBack<DictBeans>() {
            @Override
            public void onSuccess(DictBeans dictBeans) {
                if(dictBeans.getCode()==200){
                    dictBean = dictBeans.getData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void showSort() {
        // A new dialog is built on every tap, seeded with the current sort flag. Its callback asks
        // for a refresh, shows the chosen sort label and stores the returned flag in mSortType.
        storeSortDialog = new StoreSortDialog(this,mSortType);
        storeSortDialog.setAlignBackground(true);
        storeSortDialog.showPopupWindow(sortLayout);
        storeSortDialog.setmClick(new StoreSortDialog.onClick() {
            @Override
            public void setAutoListener(String sortType,boolean sort) {
                storeRefresh.autoRefresh();
                sortTv.setText(sortType);
                mSortType = sort;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last sort dialog created, if any, so its popup does not remain after the
        // activity is destroyed.
        super.onDestroy();
        if(storeSortDialog!=null){
            storeSortDialog.dismiss();
            storeSortDialog=null;
        }
    }
}
