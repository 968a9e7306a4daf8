/*
 * Shows a paged, filterable store list for the locate extra and opens StoreDetailsActivity for a
 * tapped row. Two dictionary requests started in onCreate fill storeDictData and dictBean, which
 * the store-type, brand and screen popups need before they can open. Each popup and the sort
 * dialog stores the user's choices in fields and calls autoRefresh, which runs onRefresh and
 * getStoreList. getStoreList turns every set choice into a request field, so filters persist
 * across refreshes and load-more pages. startPage, totalMax and mList are shared between the
 * paging handlers and the item click listener.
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
import android.widget.LinearLayout;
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
import steward.jvran.com.juranguanjia.data.source.entity.DictBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDictBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreListAdapter;
import steward.jvran.com.juranguanjia.view.dialog.StoreBrandDictPopu;
import steward.jvran.com.juranguanjia.view.dialog.StoreDictPopu;
import steward.jvran.com.juranguanjia.view.dialog.StoreScreenPop;
import steward.jvran.com.juranguanjia.view.dialog.StoreSortDialog;

public class StoreListActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, OnLoadMoreListener {
    private Toolbar myStoreToolbar;
    private EditText seachSeachview;
    private RecyclerView storeRvList;
    private SmartRefreshLayout storeRefresh;
    /**
     * One-based page sent as page_no. onRefresh resets it to 1, onLoadMore raises it, and a failed
     * load-more request lowers it again.
     */
    private int startPage = 1;
    private List<StoreListBeans.DataData.ListData> mList = new ArrayList<>();
    private StoreListAdapter storeListAdapter;
    private LinearLayout sortLayout1, sortLayout2, sortLayout3, moreImg, layout;
    private TextView sortTv1, sortTv2, sortTv3, storeSort1, storeSort2;
    private View sortView1, sortView2, sortView3;
    private StoreSortDialog storeSortDialog;
    /**
     * When true the request carries sort=locate; when false the sort field is left out. showSort
     * highlights the option matching this value, and each of its options rewrites it.
     */
    private boolean sortType = true;
    /**
     * Row total from the latest response with data; onLoadMore compares mList's size against it.
     */
    private int totalMax;
    /**
     * Read once from the launching intent and sent with every list request.
     */
    private String locate;

    private StoreDictPopu storeDictPopu;
    private StoreBrandDictPopu storeBrandDictPopu;
    /**
     * Store types and brands chosen in the two dictionary popups. Each stays null until its popup
     * commits, and null means the field is left out of the request.
     */
    private List<String> storeTypeIsSelects; private List<String> storeBrandIsSelects;
    /**
     * Set by getDict and getStoreDict only on a 200 code; each stays null if its request fails or
     * returns another code.
     */
    private DictBeans.DataData dictBean; private StoreDictBean.DataData storeDictData;
    /**
     * Screen-popup selections. They are passed back into StoreScreenPop so earlier picks show
     * again, and each non-null list becomes an in_ request field.
     */
    List<String> mIsSelectScene, mIsSelectPlatform, mIsSelectRoom, mIsSelectSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        locate = getIntent().getStringExtra("locate");
        getStoreDict();
        getDict();
        initView();
        onListener();
        initData();
    }

    private void initData() {
        storeRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only by the getStoreList callback.
        storeListAdapter = new StoreListAdapter(R.layout.store_rv_item, new ArrayList<>());
        storeRvList.setAdapter(storeListAdapter);
        storeRefresh.autoRefresh();
        storeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(StoreListActivity.this, StoreDetailsActivity.class);
                // The row is looked up in mList by the clicked position, and its id is passed as
                // storeId.
                intent.putExtra("storeId", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void onListener() {
        storeRefresh.setOnRefreshListener(this);
        storeRefresh.setEnableLoadMore(true);
        storeRefresh.setOnLoadMoreListener(this);
        myStoreToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sortLayout1.setOnClickListener(this);
        sortLayout2.setOnClickListener(this);
        sortLayout3.setOnClickListener(this);
        moreImg.setOnClickListener(this);
    }

    private void initView() {
        layout = findViewById(R.id.store_layout);
        myStoreToolbar = findViewById(R.id.my_store_toolbar);
        seachSeachview = findViewById(R.id.seach_seachview);
        // Tapping the search field opens SearchActivity with source set to store. getStoreList
        // still sends whatever text this field holds as name.
        seachSeachview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreListActivity.this, SearchActivity.class);
                intent.putExtra("source", "store");
                startActivity(intent);
            }
        });
        sortLayout1 = findViewById(R.id.sort_layout1);
        sortTv1 = findViewById(R.id.sort_tv1);
        sortView1 = findViewById(R.id.sort_view1);
        sortLayout2 = findViewById(R.id.sort_layout2);
        sortTv2 = findViewById(R.id.sort_tv2);
        sortView2 = findViewById(R.id.sort_view2);
        sortLayout3 = findViewById(R.id.sort_layout3);
        sortTv3 = findViewById(R.id.sort_tv3);
        sortView3 = findViewById(R.id.sort_view3);
        moreImg = findViewById(R.id.more_img);
        storeRefresh = findViewById(R.id.store_refresh);
        storeRvList = findViewById(R.id.store_rv_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_img:
                // The screen popup opens only after getDict has stored dictBean; until then a tap
                // requests it again.
                if (dictBean != null) {
                    StoreScreenPop screenPop = new StoreScreenPop(this,dictBean,mIsSelectScene,mIsSelectPlatform,mIsSelectRoom,mIsSelectSystem);
                    screenPop.setAlignBackground(true);
                    screenPop.showPopupWindow(layout);
                    // The commit callback replaces all four selection lists with what the popup
                    // returns and then reloads.
                    screenPop.setOnClickList(new StoreScreenPop.onCommitClick() {
                        @Override
                        public void mOnClickListener(List<String> mIsSelectScene,List<String> mIsSelectPlatform,List<String> mIsSelectRoom,List<String> mIsSelectSystem) {
                            StoreListActivity.this.mIsSelectScene = mIsSelectScene;
                            StoreListActivity.this.mIsSelectPlatform = mIsSelectPlatform;
                            StoreListActivity.this.mIsSelectRoom = mIsSelectRoom;
                            StoreListActivity.this.mIsSelectSystem = mIsSelectSystem;
                            storeRefresh.autoRefresh();
                        }
                    });
                } else {
                    getDict();
                }
                break;
            case R.id.sort_layout1:
                // Only one of the three underline views is visible at a time, marking the control
                // opened last.
                sortView1.setVisibility(View.VISIBLE);
                sortView2.setVisibility(View.GONE);
                sortView3.setVisibility(View.GONE);
                showSort();
                break;
            case R.id.sort_layout2:
                // The type and brand popups need storeDictData. If getStoreDict has not succeeded,
                // the tap does nothing, and unlike the screen icon it sends no new request.
                if (storeDictData != null) {
                    sortView1.setVisibility(View.GONE);
                    sortView2.setVisibility(View.VISIBLE);
                    sortView3.setVisibility(View.GONE);
                    // The current storeTypeIsSelects is passed in so the popup opens with the
                    // earlier picks.
                    storeDictPopu = new StoreDictPopu(this,storeDictData.getStoreType(),storeTypeIsSelects);
                    storeDictPopu.setAlignBackground(true);
                    storeDictPopu.setOnClickList(new StoreDictPopu.onCommitClick() {
                        @Override
                        public void mOnClickListener(List<String> selectName) {
                            storeTypeIsSelects = selectName;
                            storeRefresh.autoRefresh();
                        }
                    });
                    storeDictPopu.showPopupWindow(layout);
                }
                break;
            case R.id.sort_layout3:
                if (storeDictData != null) {
                    sortView1.setVisibility(View.GONE);
                    sortView2.setVisibility(View.GONE);
                    sortView3.setVisibility(View.VISIBLE);
                    // The current storeBrandIsSelects is passed in so the popup opens with the
                    // earlier picks.
                    storeBrandDictPopu = new StoreBrandDictPopu(this,storeDictData.getStoreBrand(),storeBrandIsSelects);
                    storeBrandDictPopu.setAlignBackground(true);
                    storeBrandDictPopu.showPopupWindow(layout);
                    storeBrandDictPopu.setOnClickList(new StoreBrandDictPopu.onCommitClick() {
                        @Override
                        public void mOnClickListener(List<String> selectName) {
                            storeBrandIsSelects = selectName;
                            storeRefresh.autoRefresh();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds a new sort dialog on each open and colours the option matching sortType. A tap on
     * either option sets sortType, writes that option's label into sortTv1, dismisses the dialog
     * and reloads the list.
     */
    private void showSort() {
        storeSortDialog = new StoreSortDialog(this, sortType);
        storeSortDialog.setAlignBackground(true);
        storeSort1 = storeSortDialog.findViewById(R.id.store_sort1);
        storeSort2 = storeSortDialog.findViewById(R.id.store_sort2);
        // storeSort2 is the option that sets sortType to true, so it is coloured while sortType is
        // true; storeSort1 is coloured otherwise.
        if (sortType) {
            storeSort2.setTextColor(getResources().getColor(R.color.toolbar_color));
        } else {
            storeSort1.setTextColor(getResources().getColor(R.color.toolbar_color));
        }
        storeSort2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortType = true;
                sortTv1.setText("距离优先");
                storeSortDialog.dismiss();
                storeRefresh.autoRefresh();
            }
        });
        storeSort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = false;
                sortTv1.setText("综合排序");
                storeSortDialog.dismiss();
                storeRefresh.autoRefresh();
            }
        });
        storeSortDialog.showPopupWindow(layout);
    }

    /**
     * Sends is_page 1, startPage and a page size of 20, then adds each filter only when it is set.
     * name is added when the search field is non-empty, each selection list when it is non-null,
     * and sort only when sortType is true. The callback works like the project list: load-more
     * appends, refresh replaces, and an empty refresh hides the list.
     */
    private void getStoreList(boolean isLoadMore) {
        JSONObject object = null;
        String bodyData = null;
        try {
            object = new JSONObject();
            object.put("is_page", 1);
            object.put("page_no", startPage);
            object.put("page_size", 20);
            if (!TextUtils.isEmpty(seachSeachview.getText())) {
                object.put("name", seachSeachview.getText());
            }
            if (mIsSelectScene != null) {
                // Lists are joined with a comma and a space, so picks A and B are sent as "A, B".
                // A non-null empty list is sent as an empty string rather than omitted.
                object.put("in_scene", TextUtils.join(", ",mIsSelectScene));
            }
            if (mIsSelectPlatform != null) {
                object.put("in_platform", TextUtils.join(", ",mIsSelectPlatform));
            }
            if (mIsSelectRoom != null) {
                object.put("in_room", TextUtils.join(", ",mIsSelectRoom));
            }
            if (mIsSelectSystem != null) {
                object.put("in_system", TextUtils.join(", ",mIsSelectSystem));
            }
            if (sortType) {
                object.put("sort", "locate");
            }
            if (storeBrandIsSelects != null) {
                object.put("in_brand", TextUtils.join(", ",storeBrandIsSelects));
            }
            if (storeTypeIsSelects != null) {
                object.put("type", TextUtils.join(", ", storeTypeIsSelects));
            }
            // Android's JSONObject.put with a null value removes the key, so a missing locate
            // extra sends no locate field.
            object.put("locate", locate);
            bodyData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyData);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreList(body), new IBaseHttpResultCallBack<StoreListBeans>() {
            @Override
            public void onSuccess(StoreListBeans storeListBeans) {
                storeRefresh.finishRefresh();
                if (storeListBeans.getData() != null) {
                    // totalMax is taken from every response with data, even when its list is
                    // empty.
                    totalMax = storeListBeans.getData().getTotal();
                    if (storeListBeans.getData().getList() != null && storeListBeans.getData().getList().size() > 0) {
                        if (isLoadMore) {
                            storeRefresh.finishLoadMore();
                            mList.addAll(storeListBeans.getData().getList());
                            storeListAdapter.addData(storeListBeans.getData().getList());
                        } else {
                            // On refresh, mList is replaced by a copy of the response list. Clicks
                            // read ids from mList, so it must stay aligned with the adapter's rows.
                            mList = new ArrayList<>(storeListBeans.getData().getList());
                            storeListAdapter.setNewData(storeListBeans.getData().getList());
                            storeListAdapter.notifyDataSetChanged();
                        }
                        storeRefresh.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page during load-more keeps the rows already shown; an empty
                        // refresh clears the adapter and hides the list.
                        if (isLoadMore) {
                            storeRefresh.finishLoadMore();
                        } else {
                            storeRefresh.setVisibility(View.GONE);
                            storeListAdapter.setNewData(new ArrayList<>());
                            storeListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    storeRefresh.finishRefresh();
                    if (isLoadMore) {
                        storeRefresh.finishLoadMore();
                    }else {
                        storeRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure keeps the current rows. On load-more, startPage is lowered so the next
                // load-more retries the same page.
                storeRefresh.finishRefresh();
                if (isLoadMore) {
                    storeRefresh.finishLoadMore();
                    startPage--;
                }
            }
        });
    }

    /**
     * Fetches the store-type and brand dictionary once, at start. A failure or a non-200 code
     * leaves storeDictData null, and then the type and brand controls stay inert.
     */
    private void getStoreDict() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreDict(), new IBaseHttpResultCallBack<StoreDictBean>() {
            @Override
            public void onSuccess(StoreDictBean storeDictBean) {
                if (storeDictBean.getCode() == 200) {
                    storeDictData = storeDictBean.getData();
                }
            }
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Fetches the dictionary the screen popup needs. onClick calls it again when the screen icon
     * is tapped while dictBean is still null, so a later tap can open the popup.
     */
    private void getDict() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDict(), new IBaseHttpResultCallBack<DictBeans>() {
            @Override
            public void onSuccess(DictBeans dictBeans) {
                if (dictBeans.getCode() == 200) {
                    dictBean = dictBeans.getData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each filter or sort change reaches here through autoRefresh. Page 1 is requested, and
        // its rows replace both mList and the adapter's data.
        startPage = 1;
        getStoreList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example with a total of 45 and pages of 20: after refresh mList holds 20. Load-more asks
        // for page 2 (20 < 45) and then page 3 (40 < 45). The next call moves to page 4, finds 45
        // >= 45 and marks no more data without a request.
        startPage = startPage + 1;
        // startPage has already been advanced. Paging stops once the rows held reach the last
        // reported total; totalMax is 0 before any response.
        if (mList.size() >= totalMax) {
            storeRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getStoreList(true);
        }
    }
}
