/*
 * Shows a paged, filterable list of goods fetched from a remote JSON endpoint, with
 * pull-to-refresh and load-more driving every request. onCreate reads category, brand and tag
 * filters from the launching intent, binds the views, registers listeners and starts an automatic
 * refresh, whose callback resets the page and calls getGoodList. The fields tagId, goodSort and
 * keywords are shared filter state: tab selection, the sort buttons and a returned search result
 * each change one, then call autoRefresh so the next request carries it. Each successful response
 * updates the server total that load-more checks, and the first one also builds the tag tabs.
 */
package steward.jvran.com.juranguanjia.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.GoodListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopListRvAdapter;

public class ShopListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private ConstraintLayout defaultLayout;
    private Toolbar mySonToolbar;
    private LinearLayout searchLayout;
    private EditText seachSearchview;
    private TabLayout categoryTab;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView shopRv;
    private LinearLayout sortLayout1;
    private TextView sortTv1;
    private View sortView1;
    private LinearLayout sortLayout2;
    private TextView sortTv2;
    private View sortView2;
    private LinearLayout sortLayout3;
    private TextView sortTv3;
    private View sortView3;
    private ShopListRvAdapter shopListRvAdapter;
    /**
     * Filters from the launching intent, assigned only in onCreate, so they stay fixed for the
     * life of the activity and go into every request when non-empty.
     */
    private String categoryId, brandId, tagIds;
    /**
     * One-based page number: refresh resets it to 1, load-more advances it before requesting, and
     * a failed load-more steps it back.
     */
    private int startPage = 1;
    /**
     * Rows loaded so far, read by item clicks by position and sized against totalMax; a refresh
     * replaces it and a load-more appends to it.
     */
    private List<GoodListBeans.DataData.ListData.ItemsListData> mList = new ArrayList<>();
    /**
     * Tag chosen through the tabs; set to "" for the "全部" tab so the tag_id key is left out of the
     * request.
     */
    private String tagId;
    /**
     * Ensures the tabs are added only once, on the first successful response with data; later
     * refreshes keep the same tabs.
     */
    private boolean tabsBuilt = false;
    /**
     * goodSort is "" for the first sort button, "1" for the second and "2" or "3" for the third;
     * keywords comes back from the search screen.
     */
    private String goodSort, keywords;
    private ImageView imgSort;
    /**
     * Total item count from the most recent successful response; load-more stops once mList
     * reaches it.
     */
    private int totalMax;
    /**
     * Flipped on each tap of the third sort button; it starts false, so the first tap sends "3".
     */
    private boolean isSortUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        brandId = intent.getStringExtra("brand_id");
        tagIds = intent.getStringExtra("tagIds");
        // Order matters: views must be bound before listeners are set on them, and the autoRefresh
        // in initData relies on the refresh listener registered in onListener to reach
        // getGoodList.
        initView();
        onListener();
        initData();
    }

    /**
     * 准备数据
     */
    private void initData() {
        shopRv.setLayoutManager(new LinearLayoutManager(this));
        shopListRvAdapter = new ShopListRvAdapter(R.layout.shop_list_rv_item, mList);
        shopRv.setAdapter(shopListRvAdapter);
        // The first request goes through onRefresh via autoRefresh instead of a direct call, so
        // the page is reset and the refresh header shows while loading.
        smartRefreshLayout.autoRefresh();

        shopListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopListActivity.this, ShopDetailsActivity.class);
                // Reads the clicked row from mList by adapter position, so mList must hold the
                // same rows in the same order as the adapter.
                intent.putExtra("shopId", mList.get(position).getItem_id());
                intent.putExtra("shopName", mList.get(position).getItem_name());
                startActivity(intent);
            }
        });

    }

    /**
     * 获取商品列表
     *
     * @param isLoadMore
     */
    private void getGoodList(final boolean isLoadMore) {

        // Every value is put as a string; the page number goes under both "page" and "page_no" and
        // the size 10 under both "pageSize" and "page_size". Optional filters are added only when
        // non-null and non-empty.
        JSONObject object = new JSONObject();
        try {
            object.put("item_type", "normal");
            object.put("is_point", "false");
            object.put("approve_status", "onsale,only_show");
            if (!TextUtils.isEmpty(categoryId)) {
                object.put("cate_id", categoryId);
            }
            if (!TextUtils.isEmpty(brandId)) {
                object.put("brand_id", brandId);
            }
            object.put("page", startPage + "");
            object.put("pageSize", "10");
            object.put("page_no", startPage + "");
            object.put("page_size", "10");
            if (!TextUtils.isEmpty(tagIds)) {
                object.put("tag_ids", tagIds);
            }
            if (!TextUtils.isEmpty(tagId)) {
                object.put("tag_id", tagId);
            }
            if (!TextUtils.isEmpty(goodSort)) {
                object.put("goodsSort", goodSort);
            }
            if (!TextUtils.isEmpty(keywords)) {
                object.put("keywords", keywords);
            }

            String jsonstr = object.toString();
            // The JSON text is posted as an application/json body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonstr);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getGoodList(requestBody), new IBaseHttpResultCallBack<GoodListBeans>() {
                @Override
                public void onSuccess(final GoodListBeans data) {
                    // Called on every success, load-more responses included, ending the refresh
                    // header if one is showing.
                    smartRefreshLayout.finishRefresh();
                    if (data.getData() != null) {
                        // With a total of 25, load-more keeps asking for pages until mList holds
                        // 25 or more rows.
                        totalMax = data.getData().getTotal();
                        if (!tabsBuilt) {
                            tabsBuilt = true;
                            // For a first response with two select tags, the tab row becomes "全部"
                            // followed by those two tag names in response order.
                            TabLayout.Tab tab = categoryTab.newTab();
                            tab.setText("全部");
                            categoryTab.addTab(tab);
                            if (data.getData().getList() != null && data.getData().getList().getSelect_tags_list() != null && data.getData().getList().getSelect_tags_list().size() > 0) {
                                for (int i = 0; i < data.getData().getList().getSelect_tags_list().size(); i++) {
                                    TabLayout.Tab tab2 = categoryTab.newTab();
                                    tab2.setText(data.getData().getList().getSelect_tags_list().get(i).getTag_name());
                                    categoryTab.addTab(tab2);
                                }
                            }
                            categoryTab.setTabMode(TabLayout.MODE_SCROLLABLE);
                            // The listener keeps the first response's data, so tab positions
                            // always map to that first tag list, whatever later responses contain.
                            categoryTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    if (!tab.getText().equals("全部")) {
                                        // Position minus one because tab 0 is "全部"; tab 2 selects
                                        // the tag at index 1.
                                        tagId = data.getData().getList().getSelect_tags_list().get(tab.getPosition() - 1).getTag_id();
                                        smartRefreshLayout.autoRefresh();
                                    } else {
                                        tagId = "";
                                        smartRefreshLayout.autoRefresh();
                                    }
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        }

                        // A page with rows: load-more appends to both mList and the adapter, while
                        // a refresh replaces both and brings the list back from the empty view.
                        if (data.getData().getList() != null && data.getData().getList().getItems_list().size() > 0) {
                            if (isLoadMore) {
                                smartRefreshLayout.finishLoadMore();
                                mList.addAll(data.getData().getList().getItems_list());
                                shopListRvAdapter.addData(data.getData().getList().getItems_list());
                                shopListRvAdapter.notifyDataSetChanged();
                            } else {
                                // keep a separate copy so that load-more does not add items twice to the adapter's list
                                mList = new ArrayList<>(data.getData().getList().getItems_list());
                                shopListRvAdapter.setNewData(data.getData().getList().getItems_list());
                                shopListRvAdapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            defaultLayout.setVisibility(View.GONE);

                        } else {
                            // An empty page ends a load-more footer and leaves the shown rows
                            // alone; an empty refresh shows the empty view and clears the
                            // adapter's rows.
                            if (isLoadMore) {
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.setVisibility(View.GONE);
                                defaultLayout.setVisibility(View.VISIBLE);
                                shopListRvAdapter.setNewData(new ArrayList<GoodListBeans.DataData.ListData.ItemsListData>());
                                shopListRvAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        // No data object in the response: the same split applies, ending the
                        // footer for load-more and showing the empty view for refresh.
                        smartRefreshLayout.finishRefresh();
                        if (isLoadMore) {
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.setVisibility(View.GONE);
                            defaultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load-more ends its footer, keeps the rows shown and gives the page
                    // back; a failed refresh shows the empty view.
                    smartRefreshLayout.finishRefresh();
                    if (isLoadMore) {
                        startPage--;
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Placeholder view shown in place of the refresh layout whenever a refresh yields no rows,
        // no data or an error.
        defaultLayout = findViewById(R.id.searchLayout_no);
        mySonToolbar = findViewById(R.id.my_son_toolbar);
        searchLayout = findViewById(R.id.search_layout);
        seachSearchview = findViewById(R.id.seach_searchview);
        categoryTab = findViewById(R.id.category_tab);
        smartRefreshLayout = findViewById(R.id.shop_refresh);
        shopRv = findViewById(R.id.shop_rv);
        sortLayout1 = findViewById(R.id.sort_layout1);
        sortTv1 = findViewById(R.id.sort_tv1);
        sortView1 = findViewById(R.id.sort_view1);
        sortLayout2 = findViewById(R.id.sort_layout2);
        sortTv2 = findViewById(R.id.sort_tv2);
        sortView2 = findViewById(R.id.sort_view2);
        sortLayout3 = findViewById(R.id.sort_layout3);
        sortTv3 = findViewById(R.id.sort_tv3);
        sortView3 = findViewById(R.id.sort_view3);
        // The search container's click is registered here and the search field's in onListener;
        // both lead to the same case in onClick.
        searchLayout.setOnClickListener(this);
        imgSort = findViewById(R.id.img_sort);
    }

    /**
     * 注册监听
     */
    private void onListener() {
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is enabled so scrolling to the end calls onLoadMore.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mySonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sortLayout1.setOnClickListener(this);
        sortLayout2.setOnClickListener(this);
        sortLayout3.setOnClickListener(this);
        seachSearchview.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 before the request makes every refresh, including those caused by tab,
        // sort or search changes, fetch the first page.
        startPage = 1;
        getGoodList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the request asks for the next page. Loading
        // stops once the items held reach the server total. For example, with a total of 20 and 20
        // items loaded, no further request is sent.
        startPage++;
        if (mList.size() >= totalMax) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            getGoodList(true);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first button clears goodSort so no goodsSort key is sent, restores the neutral
            // price icon and highlights only its own label and underline.
            case R.id.sort_layout1:
                imgSort.setBackgroundResource(R.mipmap.price_sort);
                goodSort = "";
                sortTv2.setTextColor(getResources().getColor(R.color.colorAccent));
                sortTv3.setTextColor(getResources().getColor(R.color.colorAccent));
                sortTv1.setTextColor(getResources().getColor(R.color.color_app));
                sortView1.setVisibility(View.VISIBLE);
                sortView2.setVisibility(View.GONE);
                sortView3.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.sort_layout2:
                imgSort.setBackgroundResource(R.mipmap.price_sort);
                // The second button sends goodsSort "1" and resets the price icon, so the next tap
                // on the third button continues its own up/down cycle from where it left off.
                goodSort = "1";
                sortTv2.setTextColor(getResources().getColor(R.color.color_app));
                sortTv3.setTextColor(getResources().getColor(R.color.colorAccent));
                sortTv1.setTextColor(getResources().getColor(R.color.colorAccent));
                sortView1.setVisibility(View.GONE);
                sortView2.setVisibility(View.VISIBLE);
                sortView3.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();


                break;
            case R.id.sort_layout3:


                // Taps alternate: isSortUp false sends "3" with the down icon and sets it true;
                // the next tap sends "2" with the up icon and sets it false.
                if (isSortUp) {
                    isSortUp = false;
                    goodSort = "2";
                    imgSort.setBackgroundResource(R.mipmap.price_sort_up);
                } else {
                    isSortUp = true;
                    goodSort = "3";
                    imgSort.setBackgroundResource(R.mipmap.price_sort_down);
                }
                // Whichever branch ran, the third label and underline are highlighted and the
                // other two dimmed before refreshing.
                sortTv2.setTextColor(getResources().getColor(R.color.colorAccent));
                sortTv3.setTextColor(getResources().getColor(R.color.color_app));
                sortTv1.setTextColor(getResources().getColor(R.color.colorAccent));
                sortView1.setVisibility(View.GONE);
                sortView2.setVisibility(View.GONE);
                sortView3.setVisibility(View.VISIBLE);
                smartRefreshLayout.autoRefresh();

                break;
            case R.id.seach_searchview:
            case R.id.search_layout:
                // Both search views open the search screen with source "shop" so it can tell which
                // screen launched it.
                Intent intent = new Intent(ShopListActivity.this, SearchActivity.class);
                intent.putExtra("source", "shop");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 is handled; a non-empty "keyWords" extra becomes
        // the keyword filter and is shown in the field, otherwise the filter is cleared and the
        // hint restored.
        if (requestCode == 1 && resultCode == 2) {
            if (!TextUtils.isEmpty(data.getStringExtra("keyWords"))) {
                keywords = data.getStringExtra("keyWords");
                seachSearchview.setText(keywords);
            } else {
                keywords = "";
                seachSearchview.setText("");
                seachSearchview.setHint("搜索你想要的关键词");

            }
            // Either way the list refreshes from page 1, sending the new keywords together with
            // the current tag and sort.
            smartRefreshLayout.autoRefresh();
        }
    }

}
