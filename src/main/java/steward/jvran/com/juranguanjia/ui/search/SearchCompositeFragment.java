/*
 * Shows search results for a keyword read from shared preferences, in one of two modes chosen by
 * the source argument. With no source (composite mode), one request fills a grouped list with one
 * section per non-empty result kind, and taps are routed by section title. With a source such as
 * "brand", "item", "store", "cms" or "project", it shows a single paged list with pull-to-refresh
 * and load-more. initData picks the mode and wires the views, then getSearchList posts the query;
 * its callback either fills the per-type adapter or hands the response to setAdapter. The page
 * counter, the last reported total and the per-type list fields are shared by the refresh,
 * load-more and click handlers.
 */
package steward.jvran.com.juranguanjia.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;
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
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.WebHtmlActivity;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchBrandRvAdapter;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchCmsRvAdapter;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchProductRvAdapter;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchProjectRvAdapter;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchStoreRvAdapter;
import steward.jvran.com.juranguanjia.ui.search.adapter.SearchTypeAllAdapter;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesVideoDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectDetailActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchCompositeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchCompositeFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores the source and onCreate reads it back.
     */
    private static final String PARAM_SOURCE = "source";
    /**
     * Result type for single-type mode; null or empty selects composite mode, per isAll. The
     * switches handle "brand", "item", "store", "cms" and "project"; any other non-empty value
     * gets no adapter.
     */
    private String source;

    /**
     * Used only in composite mode; rvSearchType is the list for single-type mode.
     */
    private RecyclerView rvSearch;
    /**
     * Composite-mode sections, rebuilt on each setAdapter call. An index here is the groupItem
     * that SearchTypeAllAdapter passes back, and it matches the position of the section title in
     * listType.
     */
    private List<SearchListBean.DataData.QuestionData> searchAllList;
    /**
     * Empty-state view, shown in place of the refresh layout when nothing is found or a first-page
     * load fails.
     */
    private LinearLayout defCompositeLayout;
    private SmartRefreshLayout searchRefresh;
    private RecyclerView rvSearchType;
    private RLinearLayout rTypeLayout;
    /**
     * Page number sent as "page", starting at 1; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int startPage = 1;
    /**
     * Total count from the last single-type response; onLoadMore compares the current list size
     * against it to stop paging.
     */
    private int totalMax;
    /**
     * Keyword of the latest request, also handed to SearchTypeAllAdapter.
     */
    private String keyWord;

    /**
     * Backing list of the product adapter, read by position in its click handler and by size in
     * onLoadMore. The brand, store, cms and project lists below play the same role for their
     * types.
     */
    private List<SearchListBean.DataData.QuestionData.DataDataX> mProductList = new ArrayList<>();
    private SearchProductRvAdapter productRvAdapter;
    private List<SearchListBean.DataData.QuestionData.DataDataX> mProjectList = new ArrayList<>();
    private SearchProjectRvAdapter projectRvAdapter;
    private List<SearchListBean.DataData.QuestionData.DataDataX> mStoreList = new ArrayList<>();
    private SearchStoreRvAdapter storeRvAdapter;
    private List<SearchListBean.DataData.QuestionData.DataDataX> mBrandList = new ArrayList<>();
    private SearchBrandRvAdapter brandRvAdapter;
    private List<SearchListBean.DataData.QuestionData.DataDataX> mCmsList = new ArrayList<>();
    private SearchCmsRvAdapter cmsRvAdapter;
    /**
     * Receives the section title when a composite-mode section header is tapped; the host must set
     * it through setMOnListener before such a tap.
     */
    onListener mOnListener;

    public SearchCompositeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment SearchCompositeFragment.
     */
    public static SearchCompositeFragment newInstance(String source) {
        // Storing source in the arguments Bundle lets the framework restore it when it recreates
        // the fragment; onCreate reads it back.
        SearchCompositeFragment fragment = new SearchCompositeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, source stays null, which isAll treats as composite mode.
        if (getArguments() != null) {
            source = getArguments().getString(PARAM_SOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_composite, container, false);
        // initView must run first, because initData reads all the view fields.
        initView(view);
        // initData also sends the first request, so results load every time the view is created.
        initData();
        return view;
    }

    private void initView(View view) {
        rvSearch = view.findViewById(R.id.rv_search);
        defCompositeLayout = view.findViewById(R.id.def_composite_layout);
        searchRefresh = view.findViewById(R.id.smart_refresh_search);
        rvSearchType = view.findViewById(R.id.rv_search_type);
        rTypeLayout = view.findViewById(R.id.layout_search_type);
    }

    private void initData() {
        // Single-type mode: the type list is shown, and both refresh and load-more are wired to
        // this fragment.
        if (!isAll()){
            rTypeLayout.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
            searchRefresh.setOnRefreshListener(this);
            searchRefresh.setEnableLoadMore(true);
            searchRefresh.setOnLoadMoreListener(this);
            rvSearchType.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each case binds its adapter to the matching list field. The click handler reads that
            // field by position, so the field must stay the same list the adapter displays.
            switch (source) {
                case "brand":
                    brandRvAdapter = new SearchBrandRvAdapter(R.layout.search_brand_rv_item, mBrandList, getContext());
                    rvSearchType.setAdapter(brandRvAdapter);
                    brandRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it = new Intent(getContext(), SystemDetailsActivity.class);
                            it.putExtra("type","brand");
                            // The detail screen gets both the source id and the brand id of the
                            // tapped row.
                            it.putExtra("id",mBrandList.get(position).getSource_id());
                            it.putExtra("brandId",mBrandList.get(position).getBrand_id());
                            startActivity(it);
                        }
                    });
                    break;
                case "item":
                    productRvAdapter = new SearchProductRvAdapter(R.layout.search_product_rv_item, mProductList, getContext());
                    rvSearchType.setAdapter(productRvAdapter);
                    productRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it = new Intent(getContext(), ShopDetailsActivity.class);
                            it.putExtra("shopId",mProductList.get(position).getSource_id());
                            // The detail screen receives a fixed title string along with the
                            // item's source id.
                            it.putExtra("shopName","商品详情");
                            startActivity(it);
                        }
                    });
                    break;
                case "store":
                    storeRvAdapter = new SearchStoreRvAdapter(R.layout.search_store_rv_item, mStoreList, getContext());
                    rvSearchType.setAdapter(storeRvAdapter);
                    storeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it = new Intent(getContext(), StoreDetailsActivity.class);
                            it.putExtra("storeId",mStoreList.get(position).getSource_id());
                            startActivity(it);
                        }
                    });
                    break;
                case "cms":
                    cmsRvAdapter = new SearchCmsRvAdapter(mCmsList, getContext());
                    rvSearchType.setAdapter(cmsRvAdapter);
                    cmsRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it;
                            // An itemType of 2 opens the video detail screen; any other value
                            // opens the article screen. Both get the source_code.
                            if (mCmsList.get(position).getItemType() == 2){
                                it  = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                            }else {
                                it  = new Intent(getContext(), ArticlesDetailsActivity.class);
                            }
                            it.putExtra("code",mCmsList.get(position).getSource_code());
                            startActivity(it);
                        }
                    });
                    break;
                case "project":
                    projectRvAdapter = new SearchProjectRvAdapter(R.layout.search_project_rv_item, mProjectList, getContext());
                    rvSearchType.setAdapter(projectRvAdapter);
                    projectRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent it;
                            // A category_parent_id of "2" opens ProjectDetailActivity; any other
                            // value opens ProjectShopDetailsActivity. Both receive the status, the
                            // source id as storeCode, and a fixed title.
                            if (mProjectList.get(position).getCategory_parent_id().equals("2")){
                                it  = new Intent(getContext(), ProjectDetailActivity.class);
                            }else {
                                it  = new Intent(getContext(), ProjectShopDetailsActivity.class);
                            }
                            it.putExtra("status",mProjectList.get(position).getStatus());
                            it.putExtra("storeCode",mProjectList.get(position).getSource_id());
                            it.putExtra("title","方案详情");
                            startActivity(it);
                        }
                    });
                    break;
            }

        }else {
            // Composite mode disables refresh and load-more. onRefresh and onLoadMore therefore do
            // not fire from the layout, and their switches on source never see a null.
            rvSearchType.setVisibility(View.GONE);
            rvSearch.setVisibility(View.VISIBLE);
            searchRefresh.setEnableRefresh(false);
            searchRefresh.setEnableLoadMore(false);
        }
        // First request; isLoad false means the results replace any list rather than append to it.
        getSearchList(false);
    }

    private void getSearchList(boolean isLoad){
        try {
                // The keyword is read again on every request, so a refresh picks up a keyword
                // saved after the fragment was created.
                keyWord = SharePreferenceUtils.getFromGlobalSp(getContext(),"searchKeyWord","");
                JSONObject jsonObject = new JSONObject();
                // Sends the stored latitude and longitude as "latitude,longitude". Only the
                // latitude is checked for emptiness; when it is empty, a fixed coordinate pair is
                // sent instead.
                if (!SharePreferenceUtils.getFromGlobalSp(getContext(), "latitude", "").isEmpty()) {
                    jsonObject.put("locate", SharePreferenceUtils.getFromGlobalSp(getContext(), "latitude", "") + "," + SharePreferenceUtils.getFromGlobalSp(getContext(), "longitude", ""));
                } else {
                    jsonObject.put("locate", "40.035917,116.44125");
                }
                jsonObject.put("keyname", keyWord);
                // Page size of 14 results per request.
                jsonObject.put("nums", 14);
                jsonObject.put("page", startPage);
                // The source is left out in composite mode. The response is then read through its
                // per-kind fields by setAdapter, rather than through getData().getData() and
                // getTotal() as in single-type mode.
                if (!isAll()){
                    jsonObject.put("source", source);
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSearchList(body), new IBaseHttpResultCallBack<SearchListBean>() {
                    @Override
                    public void onSuccess(SearchListBean resultBody) {

                        // The refresh indicator is stopped for every successful HTTP result,
                        // whatever the code. The load-more indicator is finished separately in
                        // each branch below.
                        searchRefresh.finishRefresh();
                        if (resultBody.getCode() == 200) {
                            if (!isAll()){
                                // totalMax is updated even when the returned page is empty.
                                totalMax = resultBody.getData().getTotal();
                                if (resultBody.getData().getData() != null && resultBody.getData().getData().size() > 0){
                                    // Load-more: the field is pointed at the adapter's own list
                                    // before addData appends to it. BaseQuickAdapter appends to
                                    // the list returned by getData, so the field and the adapter
                                    // share one list, and its size in onLoadMore includes every
                                    // page loaded so far.
                                    if (isLoad){
                                        searchRefresh.finishLoadMore();
                                        switch (source) {
                                            case "brand":
                                                mBrandList = brandRvAdapter.getData();
                                                brandRvAdapter.addData(resultBody.getData().getData());
                                                brandRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "item":
                                                mProductList = productRvAdapter.getData();
                                                productRvAdapter.addData(resultBody.getData().getData());
                                                productRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "store":
                                                mStoreList = storeRvAdapter.getData();
                                                storeRvAdapter.addData(resultBody.getData().getData());
                                                storeRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "cms":
                                                mCmsList = cmsRvAdapter.getData();
                                                cmsRvAdapter.addData(resultBody.getData().getData());
                                                cmsRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "project":
                                                mProjectList = projectRvAdapter.getData();
                                                projectRvAdapter.addData(resultBody.getData().getData());
                                                projectRvAdapter.notifyDataSetChanged();
                                                break;
                                        }

                                    }else {

                                        // First page or refresh: the field and the adapter both
                                        // take the server's list, so the two stay the same list
                                        // for later appends.
                                        switch (source) {
                                            case "brand":
                                                mBrandList = resultBody.getData().getData();
                                                brandRvAdapter.setNewData(resultBody.getData().getData());
                                                brandRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "item":
                                                mProductList = resultBody.getData().getData();
                                                productRvAdapter.setNewData(resultBody.getData().getData());
                                                productRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "store":
                                                mStoreList = resultBody.getData().getData();
                                                storeRvAdapter.setNewData(resultBody.getData().getData());
                                                storeRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "cms":
                                                mCmsList = resultBody.getData().getData();
                                                cmsRvAdapter.setNewData(resultBody.getData().getData());
                                                cmsRvAdapter.notifyDataSetChanged();
                                                break;
                                            case "project":
                                                mProjectList = resultBody.getData().getData();
                                                projectRvAdapter.setNewData(resultBody.getData().getData());
                                                projectRvAdapter.notifyDataSetChanged();
                                                break;
                                        }
                                    }
                                    // Non-empty page: the list is shown and the empty state is
                                    // hidden, undoing any earlier empty result.
                                    searchRefresh.setVisibility(View.VISIBLE);
                                    defCompositeLayout.setVisibility(View.GONE);
                                }else {
                                    // Empty page: during load-more, only the indicator ends and
                                    // the items already shown stay. On a first page, the empty
                                    // state replaces the list.
                                    if (isLoad){
                                        searchRefresh.finishLoadMore();
                                    }else {
                                        searchRefresh.setVisibility(View.GONE);
                                        defCompositeLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                // Composite mode ignores totalMax and paging; setAdapter builds
                                // every section from this single response.
                                setAdapter(resultBody);
                            }
                        }else {
                            // A non-200 code is handled like a failed request; see showLoadFailed.
                            showLoadFailed(isLoad);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error message is logged; the indicators are settled below.
                        Logger.e("zhu %s", "====" + e.getMessage());
                        searchRefresh.finishRefresh();
                        // The refresh indicator was stopped on the line above; showLoadFailed
                        // settles load-more or the empty state.
                        showLoadFailed(isLoad);
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-200 code or a failed request is handled like an empty page in single-type mode. In
     * composite mode it leaves the screen as it was.
     */
    private void showLoadFailed(boolean isLoad) {
        if (!isAll()){
            if (isLoad){
                searchRefresh.finishLoadMore();
            }else {
                searchRefresh.setVisibility(View.GONE);
                defCompositeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAdapter(SearchListBean bean){
        // Section titles, kept parallel to searchAllList; setOnItemClick later switches on these
        // exact strings.
        List<String> listType = new ArrayList<>();
        searchAllList = new ArrayList<>();
        SearchListBean.DataData resultBody = bean.getData();
        // Brand results arrive as a plain list and are wrapped in a QuestionData, so all sections
        // share one type. Sections go in a fixed order (brand, item, store, project, cms), and
        // empty or null kinds are skipped. Indices therefore shift: with no brands, products
        // become section 0.
        if (resultBody.getBrand() != null && resultBody.getBrand().size() > 0){
            listType.add(" - 相关品牌");
            searchAllList.add(new SearchListBean.DataData.QuestionData(resultBody.getBrand()));
        }
        if (resultBody.getItem() != null &&resultBody.getItem().getData() != null && resultBody.getItem().getData().size()>0){
            listType.add(" - 相关商品");
            searchAllList.add(resultBody.getItem());
        }

        if (resultBody.getStore()!= null && resultBody.getStore().getData() != null && resultBody.getStore().getData().size() > 0){
            listType.add(" - 相关门店");
            searchAllList.add(resultBody.getStore());
        }

        if (resultBody.getProject()!= null &&resultBody.getProject().getData() != null && resultBody.getProject().getData().size() > 0){
            listType.add(" - 相关方案");
            searchAllList.add(resultBody.getProject());
        }
        if (bean.getData().getCms() != null &&resultBody.getCms().getData() != null && resultBody.getCms().getData().size() > 0){
            listType.add(" - 相关资讯");
            searchAllList.add(resultBody.getCms());
        }
        // searchAllList was just created, so only the size test decides whether any section was
        // found.
        if (searchAllList!= null&& searchAllList.size() >0) {
            rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
            // A new adapter is built on each call, carrying the sections, their titles and the
            // keyword.
            SearchTypeAllAdapter adapter = new SearchTypeAllAdapter(searchAllList, getContext(), listType,keyWord);
            rvSearch.setAdapter(adapter);
            adapter.setMOnClick(new SearchTypeAllAdapter.onClick() {
                @Override
                public void onClickListener(int groupItem, String content) {
                    // Header taps only forward the section title to the host.
                    mOnListener.onClick(content);
                }
            });
            adapter.setItemOnClick(new SearchTypeAllAdapter.onItemClick() {
                @Override
                public void onClickListener(int groupItem, int position, String content) {
                    // The adapter reports the section index and the position within that section;
                    // setOnItemClick uses both to find the row.
                    setOnItemClick(content,position,groupItem);
                }
            });
        }else {
            // No non-empty section: the empty state is shown instead of the list.
            searchRefresh.setVisibility(View.GONE);
            defCompositeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to the first page; the response replaces the current list.
        startPage = 1;
        getSearchList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the total check, and the next request sends the new page.
        // For example, with totalMax 30 and 14 items per page, the sizes go 14, then 28 (both
        // below 30, so a request is sent), then 30, after which the next pull shows no more data.
        ++startPage;
        // Reached only in single-type mode, the only mode where load-more is enabled, so source is
        // not null here.
        switch (source) {
            case "brand":
                // The request is skipped, and no-more-data is shown, only once the list holds at
                // least as many entries as the last reported total.
                if (mBrandList.size() >= totalMax){
                    searchRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getSearchList(true);
                }
                break;
            case "item":
                if (mProductList.size() >= totalMax){
                    searchRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getSearchList(true);
                }
                break;
            case "store":
                if (mStoreList.size() >= totalMax){
                    searchRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getSearchList(true);
                }
                break;
            case "cms":
                if (mCmsList.size() >= totalMax){
                    searchRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getSearchList(true);
                }
                break;
            case "project":
                if (mProjectList.size() >= totalMax){
                    searchRefresh.finishLoadMoreWithNoMoreData();
                }else {
                    getSearchList(true);
                }
                break;
        }

    }

    private void setOnItemClick(String Content,int position,int groupItem){
        // Dispatches on the section title, so each case must match exactly a string added in
        // setAdapter, including the leading " - ".
        switch (Content) {
            case " - 相关品牌":
                Intent it = new Intent(getContext(), SystemDetailsActivity.class);
                it.putExtra("type", "brand");
                // groupItem selects the section in searchAllList, and position selects the row
                // within that section's data.
                it.putExtra("id", searchAllList.get(groupItem).getData().get(position).getSource_id());
                it.putExtra("brandId", searchAllList.get(groupItem).getData().get(position).getBrand_id());
                startActivity(it);
                break;
            case " - 相关商品":
                Intent it1 = new Intent(getContext(), ShopDetailsActivity.class);
                it1.putExtra("shopId", searchAllList.get(groupItem).getData().get(position).getSource_id());
                it1.putExtra("shopName", "商品详情");
                startActivity(it1);
                break;
            case " - 相关门店":
                Intent it2 = new Intent(getContext(), StoreDetailsActivity.class);
                it2.putExtra("storeId", searchAllList.get(groupItem).getData().get(position).getSource_id());
                startActivity(it2);
                break;
            case " - 相关方案":
                Intent it3;
                // The same rule as the single-type project tab: "2" opens ProjectDetailActivity,
                // anything else opens the shop variant.
                if (searchAllList.get(groupItem).getData().get(position).getCategory_parent_id().equals("2")){
                    it3  = new Intent(getContext(), ProjectDetailActivity.class);
                }else {
                    it3  = new Intent(getContext(), ProjectShopDetailsActivity.class);
                }
                it3.putExtra("status",searchAllList.get(groupItem).getData().get(position).getStatus());
                it3.putExtra("storeCode",searchAllList.get(groupItem).getData().get(position).getSource_id());
                it3.putExtra("title","方案详情");
                startActivity(it3);
                break;
            case " - 相关资讯":
                // Videos open directly with their code. Other articles are first fetched through
                // getArticlesDetails, unlike the single-type cms tab, which opens
                // ArticlesDetailsActivity with the code.
                if (searchAllList.get(groupItem).getData().get(position).getItemType() == 2){
                    Intent it4  = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                    it4.putExtra("code",searchAllList.get(groupItem).getData().get(position).getSource_code());
                    startActivity(it4);
                }else {
                    getArticlesDetails(searchAllList.get(groupItem).getData().get(position).getSource_code());
                }

                break;
        }
    }

    /**
     * Called by the host to receive section-header taps in composite mode.
     */
    public void setMOnListener(onListener onListener) {
        mOnListener = onListener;
    }

    /**
     * Composite mode is any null or empty source, including a fragment created without arguments.
     */
    private boolean isAll(){
        return TextUtils.isEmpty(source);
    }


    /**
     * Fetches an article by its code and opens it in a web screen. A non-empty tolink opens
     * HtmlWebView with that URL; otherwise WebHtmlActivity receives the article's HTML content.
     * Both get the title.
     */
    private void getArticlesDetails(String code){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticlesDetails(code), new IBaseHttpResultCallBack<ArticleDetailsBean>() {
            @Override
            public void onSuccess(ArticleDetailsBean resultBody) {

                // On a non-200 code, and in onError, nothing is opened and the tap has no visible
                // effect.
                if (resultBody.getCode()==200){
                    if (!TextUtils.isEmpty(resultBody.getData().getTolink())){
                        Intent intent = new Intent(getContext(), HtmlWebView.class);
                        intent.putExtra("url", resultBody.getData().getTolink());
                        intent.putExtra("title",resultBody.getData().getTitle());

                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), WebHtmlActivity.class);
                        intent.putExtra("content", resultBody.getData().getContent().getContent());
                        intent.putExtra("title",resultBody.getData().getTitle());
                        startActivity(intent);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Callback the host implements to receive the title of a tapped composite-mode section header.
     */
    public interface onListener{
        void onClick(String content);
    }
}
