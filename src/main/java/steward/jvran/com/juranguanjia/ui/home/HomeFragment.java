/*
 * Builds the home screen from a list of layout sections sent by the server. The home-page request
 * returns a JSON string of named sections, which is parsed into `list`. Each section name picks a
 * builder that inflates views and appends them to one vertical container in loop order, except
 * that builders which first make their own request append only when that response arrives. Taps on
 * most items go through setIntentType, which turns the item's link object into an activity launch,
 * a web page, an article fetch or a WeChat mini program launch. Below the sections, recommended
 * posts load three per page and grow through pull-up load-more. Pull-down refresh reloads the page
 * with isFirst false, so only the banner, navigation and order sections are rebuilt. A coupon
 * dialog and bottom bar appear for signed-in users unless the "true,<time>" value kept in shared
 * preferences is dated today.
 */
package steward.jvran.com.juranguanjia.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AreaNameToLotBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.CircleHomeBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeOtherProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageBaseBeans;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageBeans;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.WebGWActivity;
import steward.jvran.com.juranguanjia.ui.WebHtmlActivity;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.adapter.GridRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeArticleHorRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeArticleRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeContainerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeHotRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeNavRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeOrderListRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeOtherProjectRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeProjectRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeScrollNavsAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeShopRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeShowCaseRVAdapter;
import steward.jvran.com.juranguanjia.ui.home.brand.BrandListActivity;
import steward.jvran.com.juranguanjia.ui.home.design.DesignListActivity;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.home.scene.SceneListActivity;
import steward.jvran.com.juranguanjia.ui.home.space.SpaceListActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityPickerActivity;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.search.SearchActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesVideoDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.CircleActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.CircleListRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.ProjectDetailActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectListActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreListActivity;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.view.dialog.HomeCouponDialog;
import steward.jvran.com.juranguanjia.view.marquee.MarqueeFactory;
import steward.jvran.com.juranguanjia.view.marquee.MarqueeView;
import steward.jvran.com.juranguanjia.view.marquee.SimpleSearchMF;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.TransformersLayout;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.holder.Holder;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.holder.TransformersHolderCreator;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.listener.OnTransformersItemClickListener;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Stored as "latitude,longitude" from the global preferences, or filled later by areaNameToLat
     * from the city name. It stays empty when neither has happened. The store section tests it for
     * emptiness to decide whether a lookup by city is needed first, and the store list screens
     * receive it as their "locate" extra.
     */
    private String location = "";
    /**
     * Host callback set in onAttach by casting the context, cleared in onDetach, and replaceable
     * through setmOnListener. It is the fallback target for custom links that match no known path
     * and for the project block's "more" button.
     */
    private onListener mOnListener;
    private SmartRefreshLayout mHomeSwf;
    private NestedScrollView mScrollviewHome;
    /**
     * startPage is the 1-based page number sent as page_no by getCircleHome. totalMax is the total
     * count the server reported for recommended posts, which onLoadMore compares against the
     * loaded size.
     */
    private int startPage = 1, totalMax;
    private LinearLayout mSearchLayout, mNav, mScrollNavLayout, mOrderInLayout, mHomeLayout;
    private RecyclerView mHomeNavRv, mOrderInRv, homeCircleRv;
    /**
     * Horizontally scrolling navigation, used instead of the five-column grid when a navigation
     * section's base has scrollX set.
     */
    private TransformersLayout<HomePageDataBeans.ContentBean.DataBeanX> homeScrollNav;
    private ImageView topImg, bottomCouponCloseImg, bottomCouponIconImg, homeTopLocationImg;
    private TextView mTvMyLocation;
    private MarqueeView mSearchView;
    private XBanner mHomeBanner;
    /**
     * city and cityId come from the fragment arguments. cityId goes into the home-page request,
     * and city is used by areaNameToLat when no stored location exists. Without arguments, cityId
     * keeps its default of 0 and city stays null.
     */
    private String city;
    private int cityId;
    /**
     * Backing data for the recommended-post list. Click handlers index into this list by adapter
     * position, so it must hold the same rows the adapter shows. getCircleHome replaces it on a
     * first page and appends to it on load-more.
     */
    List<CircleHomeBean.DataData.ListData> circleRecommendList = new ArrayList<>();
    private CircleListRvAdapter circleListRvAdapter;
    /**
     * Sections parsed from the last home-page response. Builders receive only an index and read
     * list.get(index) again inside their click listeners at click time. After a refresh, those
     * listeners therefore read whatever entry the new list holds at the same index.
     */
    private List<HomePageDataBeans.ContentBean> list;
    /**
     * Bottom coupon bar. Its visibility is decided by showCouponDialog on creation, by onResume,
     * and by the close button, all from the same preference value.
     */
    private LinearLayout bottomCouponLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because every later step reads the views it looks up.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        // Builds location only when a latitude is stored. The longitude is read without its own
        // check, so the result is, for example, "31.2,121.4" when both are saved.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "latitude", ""))) {
            location = SharePreferenceUtils.getFromGlobalSp(getContext(), "latitude", "") + "," + SharePreferenceUtils.getFromGlobalSp(getContext(), "longitude", "");
        }
        // A non-empty jr_sso_token counts as signed in. Only then is the coupon logic consulted.
        // Otherwise the bottom bar is hidden outright.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", ""))) {
            showCouponDialog();
        } else {
            bottomCouponLayout.setVisibility(View.GONE);
        }
        // City arguments are read before getHomeList because the home-page request sends cityId at
        // the moment it is built.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            city = bundle.getString("city");
            cityId = bundle.getInt("cityId");
            mTvMyLocation.setText(city);

        }
        // getHomeList returns the same root view right away. The sections are filled in
        // asynchronously when the response arrives, so the returned view starts with only the
        // static layout.
        View homeList = getHomeList(view, true);
        // Pull-down refresh reloads the home page with isFirst false, which rebuilds only the
        // banner, navigation and order sections. It also reloads the first page of recommended
        // posts.
        mHomeSwf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHomeList(view, false);
                // Reset before getCircleHome, which reads startPage while building its request.
                // Example: after two load-mores startPage is 3, and this makes the refresh request
                // page_no 1 rather than 3.
                startPage = 1;
                getCircleHome(false);

            }
        });
        // Starts the hot-search and recommended-post requests, and wires load-more and the post
        // list adapter.
        initData();
        return homeList;
    }

    /**
     * 展示优惠券dialog
     */
    private void showCouponDialog() {
        // Expects the stored value as "true,<time>", written by this class with
        // DateUtils.getNetTime. The dialog and bar appear when nothing is stored or when the
        // stored time is not today. Only the not-today branch rewrites the value here, so an empty
        // value stays empty until that happens or the bar's close button is tapped.
        String showDialogTime = SharePreferenceUtils.getFromGlobalSp(getContext(), "homeCouponDialogIsShow", "");
        if (!TextUtils.isEmpty(showDialogTime)) {
            // The split relies on the value having a second comma-separated part, which
            // DateUtils.stringToDate parses back into a date.
            String[] string = showDialogTime.split(",");
            if (string[0].equals("true")) {
                // A time stamped today means the dialog was already handled today, so nothing is
                // shown and the bar keeps its layout default.
                if (DateUtils.isToday(DateUtils.stringToDate(string[1]))) {
                    //当天时间
                } else {
                    //如果不是当天。则弹出dialog
                    SharePreferenceUtils.saveToGlobalSp(getContext(), "homeCouponDialogIsShow"
                            , "true" + "," + DateUtils.getNetTime()
                    );
                    bottomCouponLayout.setVisibility(View.VISIBLE);
                    HomeCouponDialog homeCouponDialog = new HomeCouponDialog(getContext());
                    homeCouponDialog.showPopupWindow();
                }
            }
        } else {
            // Nothing stored yet, for example a first sign-in: show both the bar and the dialog
            // without writing a value.
            bottomCouponLayout.setVisibility(View.VISIBLE);
            HomeCouponDialog homeCouponDialog = new HomeCouponDialog(getContext());
            homeCouponDialog.showPopupWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the date check from showCouponDialog on every resume but controls only the
        // bottom bar, never the dialog. Because onCreateView stamps today's time when it shows the
        // dialog, the resume that follows finds today and leaves the bar as showCouponDialog set
        // it.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", ""))) {
            String showDialogTime = SharePreferenceUtils.getFromGlobalSp(getContext(), "homeCouponDialogIsShow", "");
            if (!TextUtils.isEmpty(showDialogTime)) {
                String[] string = showDialogTime.split(",");
                // The first part of the stored value is always "true" when written here. Any other
                // value hides the bar in the else branch below.
                if (string[0].equals("true")) {
                    if (DateUtils.isToday(DateUtils.stringToDate(string[1]))) {
                        //当天时间
                    } else {
                        //如果不是当天，则显示底部优惠券栏
                        SharePreferenceUtils.saveToGlobalSp(getContext(), "homeCouponDialogIsShow"
                                , "true" + "," + DateUtils.getNetTime()
                        );
                        bottomCouponLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    bottomCouponLayout.setVisibility(View.GONE);
                }
            } else {
                // With nothing stored, the bar is shown on every resume until a value is saved.
                bottomCouponLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The two requests run before the adapter is created. Their callbacks run later, by which time
     * circleListRvAdapter exists for getCircleHome to update.
     */
    private void initData() {
        getHotSearchList();
        getCircleHome(false);
        mHomeSwf.setEnableLoadMore(true);
        mHomeSwf.setOnLoadMoreListener(this);
        // Recommended posts use a vertical list inside the page's scroll view. The adapter starts
        // on the empty circleRecommendList and is refreshed by getCircleHome.
        homeCircleRv.setLayoutManager(new LinearLayoutManager(getContext()));
        circleListRvAdapter = new CircleListRvAdapter(circleRecommendList, getContext());
        homeCircleRv.setAdapter(circleListRvAdapter);
        circleListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type picks the detail screen: 0 opens an article and 1 a video, both by
                // code. 2 opens an answer, passing the numeric id as a string under answerId. 3
                // opens a web view with the post's link and title. Any other type does nothing.
                int itemType = circleRecommendList.get(position).getItemType();
                switch (itemType) {
                    case 0:
                        Intent intent = new Intent(getContext(), ArticlesDetailsActivity.class);
                        intent.putExtra("code", circleRecommendList.get(position).getCode());
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                        intent.putExtra("code", circleRecommendList.get(position).getCode());
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getContext(), AnswerDetailsActivity.class);
                        intent.putExtra("answerId", "" + circleRecommendList.get(position).getId());
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getContext(), HtmlWebView.class);
                        intent.putExtra("title", circleRecommendList.get(position).getTitle());
                        intent.putExtra("url", circleRecommendList.get(position).getTolink());
                        startActivity(intent);
                        break;
                }
            }
        });
        circleListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the share button in a row is handled. It shares the post's code, title
                    // and picture through ShareUtils with the constant 1.
                    case R.id.video_share_layout:
                        ShareUtils.shareArticleWeChat(getContext(), circleRecommendList.get(position).getCode(),
                                circleRecommendList.get(position).getTitle(),
                                circleRecommendList.get(position).getPicture(), 1);
                        break;
                }
            }
        });
    }

    /**
     * Looks up every view the fragment keeps and attaches the static click handlers. Views that
     * depend on server data are configured later by the section builders.
     */
    private void initView(View view) {
        bottomCouponLayout = view.findViewById(R.id.coupon_bottom_layout);
        bottomCouponCloseImg = view.findViewById(R.id.coupon_bottom_close);
        bottomCouponIconImg = view.findViewById(R.id.coupon_bottom_bar);
        // The bottom coupon icon is a bundled mipmap loaded through Glide rather than set
        // directly.
        Glide.with(getContext()).load(R.mipmap.coupon_bottom_icon).into(bottomCouponIconImg);
        mHomeLayout = view.findViewById(R.id.my_home_layout);
        homeTopLocationImg = view.findViewById(R.id.imageView31);
        mTvMyLocation = view.findViewById(R.id.tv_my_location);
        topImg = view.findViewById(R.id.img_home_bg);
        mSearchLayout = view.findViewById(R.id.search_layout);
        mSearchView = view.findViewById(R.id.search_view);
        mTvMyLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                // Opens the city picker for a result with request code 8.
                startActivityForResult(intent, 8);
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        mHomeSwf = view.findViewById(R.id.home_swf);
        mScrollviewHome = view.findViewById(R.id.scrollview_home);
        mHomeBanner = view.findViewById(R.id.home_banner);
        mNav = view.findViewById(R.id.navs);
        mScrollNavLayout = view.findViewById(R.id.scroll_nav_layout);
        homeScrollNav = view.findViewById(R.id.home_scroll_navs);
        mHomeNavRv = view.findViewById(R.id.home_navs_rv);
        mOrderInLayout = view.findViewById(R.id.order_in_layout);
        mOrderInRv = view.findViewById(R.id.order_in_rv);
        homeCircleRv = view.findViewById(R.id.home_circle_rv);
        // The coupon icon starts HomeGetCouponActivity through the context instead of the
        // fragment, so no result comes back here.
        bottomCouponIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeGetCouponActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Closing the bar hides it and stamps the current time. onResume then keeps the bar hidden
        // for the rest of that day, and it returns on a later day.
        bottomCouponCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomCouponLayout.setVisibility(View.GONE);
                SharePreferenceUtils.saveToGlobalSp(getContext(), "homeCouponDialogIsShow"
                        , "true" + "," + DateUtils.getNetTime()
                );
            }
        });
    }

    /**
     * Requests the home page for cityId and rebuilds the screen from its sections. The isFirst
     * flag separates building from refreshing. Sections that append new views to mHomeLayout
     * (showcase, capsule, container, goods lists and other-list) run only when isFirst is true,
     * because running them again would append a second copy under the first. Slider, navigation
     * and order-list update fixed views, so they also run on refresh.
     */
    private View getHomeList(View view, boolean isFirst) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getHomePageList("xdindex", "1", cityId),
                new IBaseHttpResultCallBack<HomePageBeans>() {

                    @Override
                    public void onSuccess(HomePageBeans homePageBeans) {
                        // The refresh indicator is finished before the code check, so it stops on
                        // a non-200 response as well as on success.
                        mHomeSwf.finishRefresh();
                        if (homePageBeans.getCode() == 200) {
                            // A configured header picture replaces the top background. The
                            // location text then turns white and its icon is swapped so both stay
                            // visible on the image.
                            if (!TextUtils.isEmpty(homePageBeans.getData().getPicture())) {
                                Glide.with(getContext()).load(homePageBeans.getData().getPicture()).into(topImg);
                                mTvMyLocation.setTextColor(Color.WHITE);
                                homeTopLocationImg.setBackground(getResources().getDrawable(R.mipmap.home_nav_icon_position));
                            }
                            // The section list arrives as a JSON string inside the response rather
                            // than as structured JSON, so it is parsed a second time with Gson
                            // into ContentBean objects.
                            Gson gson = new Gson();
                            list = gson.fromJson(homePageBeans.getData().getContent().getContent(),
                                    new TypeToken<List<HomePageDataBeans.ContentBean>>() {
                                    }.getType());
                            // Sections are handled in server order. Builders that inflate directly
                            // append in that order, while store and project blocks append later,
                            // when their own requests return, so they can land below sections that
                            // come after them in the list.
                            for (int i = 0; i < list.size(); i++) {
                                switch (list.get(i).getName()) {
                                    case "slider":
                                        // The slider is shown only with at least one entry, since
                                        // setHomeBanner reads entry 0.
                                        if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                                            //幻灯片
                                            mHomeBanner.setVisibility(View.VISIBLE);
                                            setHomeBanner(list.get(i).getData());
                                        }
                                        break;

                                    case "navigation":
                                        // A navigation section with base.scrollX true uses the
                                        // scrolling TransformersLayout. A section without base, or
                                        // with scrollX false, uses the five-column grid. Either
                                        // way, items route through setIntentType.
                                        if (list.get(i).getBase() != null && list.get(i).getBase().isScrollX()) {
                                            //导航
                                            if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                                                //导航
                                                mScrollNavLayout.setVisibility(View.VISIBLE);
                                                List<HomePageDataBeans.ContentBean.DataBeanX> scrollNavData = list.get(i).getData();

                                                // The click handler reads from scrollNavData, the
                                                // same list passed to load, so the index reported by
                                                // the layout matches the entry it shows.
                                                homeScrollNav.addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int index) {
                                                        setIntentType(scrollNavData.get(index));
                                                    }
                                                }).load(list.get(i).getData(), new TransformersHolderCreator<HomePageDataBeans.ContentBean.DataBeanX>() {
                                                    @Override
                                                    public Holder<HomePageDataBeans.ContentBean.DataBeanX> createHolder(View view) {
                                                        return new HomeScrollNavsAdapter(view);
                                                    }

                                                    @Override
                                                    public int getLayoutId() {
                                                        return R.layout.home_scorll_nav_item_list;
                                                    }
                                                });
                                            }
                                        } else {
                                            if (list.get(i).getData() != null && list.get(i).getData().size() > 0) {
                                                //导航
                                                mNav.setVisibility(View.VISIBLE);
                                                setNavData(list.get(i).getData());
                                            }
                                        }
                                        break;

                                    case "showcase":
                                        // Showcase blocks add an optional title row first. The
                                        // format then picks the two-, three- or four-image
                                        // builder. Any other format adds nothing but the title.
                                        if (isFirst) {
                                            if (!TextUtils.isEmpty(list.get(i).getBase().getTitle())) {
                                                //标题
                                                addText(i);
                                            }
                                            switch (list.get(i).getConfigData().getFormat()) {
                                                case "2":
                                                    //根据format判断展示样式
                                                    addShowCaseTwo(i);
                                                    break;
                                                case "3":
                                                    addShowCaseThree(i);
                                                    break;
                                                case "4":
                                                    addShowCaseFour(i);
                                                    break;
                                            }
                                        }
                                        break;

                                    // Capsule sections add a single tappable image, and only when
                                    // the first entry has an image URL.
                                    case "capsule-list":
                                        if (isFirst) {
                                            //胶囊
                                            addCapsuleLayout(i);
                                        }

                                        break;

                                    case "container-list":
                                        if (isFirst) {
                                            //容器
                                            addContainerList(i);
                                        }
                                        break;

                                    // The three goods section types each add a title row and then
                                    // a RecyclerView styled by addRecyclerView according to the
                                    // section's listType.
                                    case "goodsGrid":
                                        if (isFirst) {
                                            //网格列表，列数见grid属性
                                            addText(i);
                                            addRecyclerView(i, "goodsGrid");
                                        }
                                        break;
                                    case "goodsList":
                                        if (isFirst) {
                                            //列表
                                            addText(i);
                                            addRecyclerView(i, "goodsList");
                                        }
                                        break;
                                    case "goodsScroll":
                                        if (isFirst) {
                                            //滑动
                                            addText(i);
                                            addRecyclerView(i, "goodsScroll");
                                        }
                                        break;
                                    case "other-list":
                                        if (isFirst) {
                                            //other-list
                                            addOtherList(i);
                                        }
                                        break;
                                    // Runs on every load, including refresh, because it fills the
                                    // fixed order area instead of appending a new block.
                                    case "order-list":
                                        //进行中的订单
                                        getOrderList();
                                        break;
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the refresh indicator is stopped. Views from the
                        // previous load stay in place.
                        mHomeSwf.finishRefresh();
                        Logger.e("zhu %s", e.getMessage() + "=======");
                    }
                });

        // Returned synchronously and before the response, so the caller receives the unfilled root
        // view.
        return view;
    }

    /**
     * 幻灯片
     *
     * @param bannerBeanList
     */
    public void setHomeBanner(final List<HomePageDataBeans.ContentBean.DataBeanX> bannerBeanList) {
        // Lists of one or two slides get their first slide appended. Example: [A] becomes [A, A]
        // and [A, B] becomes [A, B, A]. This changes the section's own data list, because the
        // argument is list.get(i).getData().
        if (bannerBeanList.size() <= 2) {
            bannerBeanList.add(bannerBeanList.get(0));
        }
        // Click position indexes bannerBeanList, the same list given to setData, so each slide
        // opens its own entry.
        mHomeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                setIntentType(bannerBeanList.get(position));
            }
        });
        mHomeBanner.setData(bannerBeanList, null);
        mHomeBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                final ImageView img = (ImageView) view;
                // CENTER applies to what the view shows before Glide delivers the bitmap. The
                // center-cropped result is then wrapped in a RoundedBitmapDrawable with a 16-pixel
                // radius.
                img.setScaleType(ImageView.ScaleType.CENTER);//先显示原图，再自定义样式
                RequestOptions options = new RequestOptions().transform(new CenterCrop());
                Glide.with(getContext())
                        .asBitmap()
                        .load(bannerBeanList.get(position).getImgUrl())
                        .apply(options)
                        .into(new BitmapImageViewTarget(img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                if (resource != null) {
                                    RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(img.getResources(), resource);
                                    bitmapDrawable.setCornerRadius(16);
                                    img.setImageDrawable(bitmapDrawable);
                                }
                            }
                        });
            }
        });
        // Auto-play starts after data and adapter are set, so the first page is already bound.
        mHomeBanner.startAutoPlay();
    }

    /**
     * 抽象的导航
     *
     * @param snavBeans
     */
    public void setNavData(final List<HomePageDataBeans.ContentBean.DataBeanX> snavBeans) {
        // Fixed five-column grid. For example, ten entries form two rows of five.
        HomeNavRvAdapter homeNavRvAdapter = new HomeNavRvAdapter(snavBeans, getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mHomeNavRv.setLayoutManager(gridLayoutManager);
        mHomeNavRv.setAdapter(homeNavRvAdapter);
        homeNavRvAdapter.setmOnClick(new HomeNavRvAdapter.onClick() {
            @Override
            public void onClickListener(int i) {
                // A null entry is ignored rather than passed to setIntentType, which reads its
                // link object.
                if (snavBeans.get(i) != null) {
                    setIntentType(snavBeans.get(i));
                }
            }
        });
    }

    /**
     * 胶囊
     *
     * @param index
     */
    private void addCapsuleLayout(int index) {
        // Inflated without a parent. The view joins the page only if the first entry has an image,
        // so a capsule with no image adds nothing visible.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.home_capsule_layout, null);
        ImageView homeCapsuleImg = layout.findViewById(R.id.home_capsule_img);
        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
            if (!TextUtils.isEmpty(list.get(index).getData().get(0).getImgUrl())) {
                Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(homeCapsuleImg);
                mHomeLayout.addView(layout);
            }
        }
        // The click reads entry 0 again at click time. It is reachable only when the view was
        // added, which required that entry to exist.
        homeCapsuleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentType(list.get(index).getData().get(0));
            }
        });
    }

    /**
     * 创建图片二块
     *
     * @param index
     */
    private void addShowCaseTwo(final int index) {
        // Needs at least two entries: entry 0 fills the left image and entry 1 the right. Both
        // taps open their entry through setIntentType.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_showcase_two_layout, null);
        ImageView showCaseLeftImg = view.findViewById(R.id.show_case_left_img);
        ImageView showCaseRightImg = view.findViewById(R.id.show_case_right_img);
        Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(showCaseLeftImg);
        Glide.with(getContext()).load(list.get(index).getData().get(1).getImgUrl()).into(showCaseRightImg);
        showCaseLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentType(list.get(index).getData().get(0));
            }
        });
        showCaseRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentType(list.get(index).getData().get(1));
            }
        });
        mHomeLayout.addView(view);
    }

    /**
     * 创建图片三块
     *
     * @param index
     */
    private void addShowCaseThree(final int index) {
        // All three layouts live in one inflated block. The style value picks which one is shown,
        // and the other two are set to GONE.
        View showCaseThreeLayout = LayoutInflater.from(getContext()).inflate(R.layout.home_showcase_three_layout, null);
        LinearLayout layoutThreeBottom1 = showCaseThreeLayout.findViewById(R.id.layout_three_bottom1);
        LinearLayout layoutThreeLeft1 = showCaseThreeLayout.findViewById(R.id.layout_three_left1);
        RecyclerView showCaseThreeRv = showCaseThreeLayout.findViewById(R.id.show_case_three_rv);
        // Style "4" fills the bottom-arranged trio and style "5" the left-arranged trio, each from
        // entries 0 to 2. Any other style shows every entry in a three-column grid.
        switch (list.get(index).getConfigData().getStyle()) {
            case "4":
                layoutThreeBottom1.setVisibility(View.VISIBLE);
                layoutThreeLeft1.setVisibility(View.GONE);
                showCaseThreeRv.setVisibility(View.GONE);
                RImageView threeBottom1Img1 = showCaseThreeLayout.findViewById(R.id.show_case_three_bottom1_img1);
                RImageView threeBottom1Img2 = showCaseThreeLayout.findViewById(R.id.show_case_three_bottom1_img2);
                RImageView threeBottom1Img3 = showCaseThreeLayout.findViewById(R.id.show_case_three_bottom1_img3);
                Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(threeBottom1Img1);
                Glide.with(getContext()).load(list.get(index).getData().get(1).getImgUrl()).into(threeBottom1Img2);
                Glide.with(getContext()).load(list.get(index).getData().get(2).getImgUrl()).into(threeBottom1Img3);
                threeBottom1Img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(0));
                    }
                });
                threeBottom1Img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(1));
                    }
                });
                threeBottom1Img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(2));
                    }
                });
                break;
            case "5":
                layoutThreeLeft1.setVisibility(View.VISIBLE);
                layoutThreeBottom1.setVisibility(View.GONE);
                showCaseThreeRv.setVisibility(View.GONE);
                RImageView threeLeft1Img1 = showCaseThreeLayout.findViewById(R.id.show_case_three_left1_img1);
                RImageView threeLeft1Img2 = showCaseThreeLayout.findViewById(R.id.show_case_three_left1_img2);
                RImageView threeLeft1Img3 = showCaseThreeLayout.findViewById(R.id.show_case_three_left1_img3);
                Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(threeLeft1Img1);
                Glide.with(getContext()).load(list.get(index).getData().get(1).getImgUrl()).into(threeLeft1Img2);
                Glide.with(getContext()).load(list.get(index).getData().get(2).getImgUrl()).into(threeLeft1Img3);
                threeLeft1Img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(0));
                    }
                });
                threeLeft1Img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(1));
                    }
                });
                threeLeft1Img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(2));
                    }
                });
                break;
            default:
                showCaseThreeRv.setVisibility(View.VISIBLE);
                layoutThreeLeft1.setVisibility(View.GONE);
                layoutThreeBottom1.setVisibility(View.GONE);
                // Grid fallback: the adapter receives the whole data list, so five entries give
                // two rows (3 + 2), and taps map position straight to the entry.
                showCaseThreeRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                HomeShowCaseRVAdapter homeShowCaseRVAdapterThree = new HomeShowCaseRVAdapter(R.layout.home_show_case_item, list.get(index).getData(), getContext());
                showCaseThreeRv.setAdapter(homeShowCaseRVAdapterThree);
                homeShowCaseRVAdapterThree.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        setIntentType(list.get(index).getData().get(position));
                    }
                });
                break;
        }
        mHomeLayout.addView(showCaseThreeLayout);
    }

    /**
     * 创建图片四块
     *
     * @param index
     */
    private void addShowCaseFour(final int index) {
        // Same pattern as the three-image block, with four fixed images for styles "2" and "3" and
        // a four-column grid for style "1". Other styles change no visibility, so the block is
        // added as inflated.
        View showCaseFourLayout = LayoutInflater.from(getContext()).inflate(R.layout.home_show_case_four_layout, null);
        LinearLayout showCaseFour1Layout = showCaseFourLayout.findViewById(R.id.show_case_four1_layout);
        LinearLayout showCaseFour2Layout = showCaseFourLayout.findViewById(R.id.show_case_four2_layout);
        RecyclerView showCaseFour3Rv = showCaseFourLayout.findViewById(R.id.show_case_four3_rv);
        switch (list.get(index).getConfigData().getStyle()) {
            case "2":
                showCaseFour2Layout.setVisibility(View.VISIBLE);
                showCaseFour3Rv.setVisibility(View.GONE);
                showCaseFour1Layout.setVisibility(View.GONE);
                RImageView img4One = showCaseFourLayout.findViewById(R.id.show_case_four2_img1);
                RImageView img4Two = showCaseFourLayout.findViewById(R.id.show_case_four2_img2);
                RImageView img4Three = showCaseFourLayout.findViewById(R.id.show_case_four2_img3);
                RImageView img4Four = showCaseFourLayout.findViewById(R.id.show_case_four2_img4);
                Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(img4One);
                Glide.with(getContext()).load(list.get(index).getData().get(1).getImgUrl()).into(img4Two);
                Glide.with(getContext()).load(list.get(index).getData().get(2).getImgUrl()).into(img4Three);
                Glide.with(getContext()).load(list.get(index).getData().get(3).getImgUrl()).into(img4Four);
                img4One.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(0));
                    }
                });
                img4Two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(1));
                    }
                });
                img4Three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(2));
                    }
                });
                img4Four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(3));
                    }
                });
                break;
            case "3":
                showCaseFour1Layout.setVisibility(View.VISIBLE);
                showCaseFour3Rv.setVisibility(View.GONE);
                showCaseFour2Layout.setVisibility(View.GONE);
                RImageView imgOne = showCaseFourLayout.findViewById(R.id.show_case_four1_img1);
                RImageView imgTwo = showCaseFourLayout.findViewById(R.id.show_case_four1_img2);
                RImageView imgThree = showCaseFourLayout.findViewById(R.id.show_case_four1_img3);
                RImageView imgFour = showCaseFourLayout.findViewById(R.id.show_case_four1_img4);
                Glide.with(getContext()).load(list.get(index).getData().get(0).getImgUrl()).into(imgOne);
                Glide.with(getContext()).load(list.get(index).getData().get(1).getImgUrl()).into(imgTwo);
                Glide.with(getContext()).load(list.get(index).getData().get(2).getImgUrl()).into(imgThree);
                Glide.with(getContext()).load(list.get(index).getData().get(3).getImgUrl()).into(imgFour);
                imgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(0));
                    }
                });
                imgTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(1));
                    }
                });
                imgThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(2));
                    }
                });
                imgFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIntentType(list.get(index).getData().get(3));
                    }
                });
                break;
            // Style "1" shows every entry in four columns. For example, six entries give one full
            // row and a row of two.
            case "1":
                showCaseFour3Rv.setVisibility(View.VISIBLE);
                showCaseFour1Layout.setVisibility(View.GONE);
                showCaseFour2Layout.setVisibility(View.GONE);
                showCaseFour3Rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
                HomeShowCaseRVAdapter homeShowCaseRVAdapterFour = new HomeShowCaseRVAdapter(R.layout.home_show_case_item, list.get(index).getData(), getContext());
                showCaseFour3Rv.setAdapter(homeShowCaseRVAdapterFour);
                homeShowCaseRVAdapterFour.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        setIntentType(list.get(index).getData().get(position));
                    }
                });
                break;
        }
        // Appended even when the style matched no case.
        mHomeLayout.addView(showCaseFourLayout);
    }

    /**
     * 创建容器列表
     *
     * @param index
     */
    private void addContainerList(final int index) {
        // Builds a pair of side-by-side containers from entries 0 and 1 of the section. Each has a
        // title, a subtitle tag and a two-column grid of its own nested data.
        View containerLayout = LayoutInflater.from(getContext()).inflate(R.layout.home_container_list_layout, null);
        ConstraintLayout containerLayout1 = containerLayout.findViewById(R.id.container_layout1);
        ConstraintLayout containerLayout2 = containerLayout.findViewById(R.id.container_layout2);
        TextView containerTitle1 = containerLayout.findViewById(R.id.home_container_title1);
        RTextView containerTag1 = containerLayout.findViewById(R.id.home_container_tag1);
        RecyclerView rcryclerviewContainer1 = containerLayout.findViewById(R.id.home_container_rv1);
        TextView containerTitle2 = containerLayout.findViewById(R.id.home_container_title2);
        RTextView containerTag2 = containerLayout.findViewById(R.id.home_container_tag2);
        RecyclerView rcryclerviewContainer2 = containerLayout.findViewById(R.id.home_container_rv2);
        // The section must hold at least two entries, each with a base for its title and subtitle.
        final List<HomePageDataBeans.ContentBean.DataBeanX> containerData = list.get(index).getData();
        containerTitle1.setText(containerData.get(0).getBase().getTitle());
        containerTag1.setText(containerData.get(0).getBase().getSubtitle());
        rcryclerviewContainer1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HomeContainerListRvAdapter homeContainerListRvAdapter1 = new HomeContainerListRvAdapter(R.layout.home_container_list_item, containerData.get(0).getData(), getContext());
        rcryclerviewContainer1.setAdapter(homeContainerListRvAdapter1);
        containerLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentType(containerData.get(0));
            }
        });
        // A tap on any grid cell opens the container entry itself, the same target as tapping the
        // container frame. The tapped cell is not used.
        homeContainerListRvAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setIntentType(containerData.get(0));
            }
        });
        containerTitle2.setText(containerData.get(1).getBase().getTitle());
        containerTag2.setText(containerData.get(1).getBase().getSubtitle());
        rcryclerviewContainer2.setLayoutManager(new GridLayoutManager(getContext(), 2));
        HomeContainerListRvAdapter homeContainerListRvAdapter2 = new HomeContainerListRvAdapter(R.layout.home_container_list_item, containerData.get(1).getData(), getContext());
        rcryclerviewContainer2.setAdapter(homeContainerListRvAdapter2);
        containerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentType(containerData.get(1));
            }
        });
        homeContainerListRvAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setIntentType(containerData.get(1));
            }
        });
        mHomeLayout.addView(containerLayout);

    }

    /**
     * 创建其他列表
     *
     * @param index
     */
    private void addOtherList(int index) {
        // Only "store" and "project" list types are handled. Both build their view after a network
        // request, so the block appears once that request succeeds.
        switch (list.get(index).getConfigData().getListType()) {
            case "store":
                //门店
                if (!TextUtils.isEmpty(location)) {
                    getStoreBanner(location, false);
                } else {
                    areaNameToLat(city);
                }
                break;
            case "project":
                //项目列表
                getHomeOtherProject();
                break;
        }

    }

    /**
     * 添加 更多模块
     *
     * @param index
     */
    private void addText(final int index) {
        // Adds a section title row whose "more" link works only when the section's link object has
        // a non-empty id. Otherwise the link is hidden.
        View addTextView = LayoutInflater.from(getContext()).inflate(R.layout.home_more_tv_layout, null);
        TextView titleTv = addTextView.findViewById(R.id.title_tv);
        TextView moreTv = addTextView.findViewById(R.id.more_tv);
        titleTv.setText(list.get(index).getBase().getTitle());
        if (list.get(index).getTolinkObj() != null && list.get(index).getTolinkObj().getData() != null && !list.get(index).getTolinkObj().getData().getId().isEmpty()) {
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link dispatches on the link target's name. Only the name "熊洞圈子" is
                    // handled, opening CircleActivity, and any other name does nothing on tap.
                    switch (list.get(index).getTolinkObj().getData().getName()) {
                        case "熊洞圈子":
                            Intent intent = new Intent(getContext(), CircleActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            moreTv.setVisibility(View.GONE);
        }

        mHomeLayout.addView(addTextView);
    }

    /**
     * 动态生成不同样式列表
     *
     * @param index
     * @param type
     */
    private void addRecyclerView(int index, String type) {
        // A new list view is created per goods section and sized to full width with wrapped
        // height. Its adapter and layout manager depend on the section type and listType below.
        RecyclerView addGoodView = new RecyclerView(mHomeLayout.getContext());
        LinearLayout.LayoutParams rvGoodsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addGoodView.setLayoutParams(rvGoodsLp);
        // Margins in dp: 16 left, 8 right, 1 top.
        setHomeViewMargin(addGoodView, 16, 8, 1, 8);
        // goodsList maps shop, project and everything else to vertical lists. goodsScroll maps
        // shop and article to horizontal rows. goodsGrid maps shop, project and article to grids
        // whose column count is the section's grid value. Sections with no data get an empty view.
        switch (type) {
            case "goodsList":
                switch (list.get(index).getConfigData().getListType()) {
                    case "shop":
                        //商家
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setGoodList(list.get(index).getData(), addGoodView);
                        }
                        break;
                    case "project":
                        //项目
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setProjectS(list.get(index).getData(), addGoodView);
                        }
                        break;
                    default:
                        //文章
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setGoodArticleList(list.get(index).getData(), addGoodView);
                        }
                        break;
                }
                break;
            case "goodsScroll":
                switch (list.get(index).getConfigData().getListType()) {
                    case "shop":
                        //商家
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setShopList(list.get(index).getData(), addGoodView);
                        }
                        break;
                    // A horizontal project row is given no adapter here.
                    case "project":
                        break;
                    case "article":
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setArticleList(list.get(index).getData(), addGoodView);
                        }
                        break;

                }
                break;
            case "goodsGrid":
                switch (list.get(index).getConfigData().getListType()) {
                    case "shop":
                        //商家
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            // Shop and article grids share setGridGood. The "good" or "article"
                            // string decides the click action, and the section title is passed to
                            // the adapter.
                            setGridGood(list.get(index).getData(), list.get(index).getConfigData().getGrid(),
                                    "good", addGoodView, list.get(index).getBase().getTitle());
                        }
                        break;
                    case "project":
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setGridProject(list.get(index).getData(), list.get(index).getConfigData().getGrid(), addGoodView);
                        }
                        break;
                    case "article":
                        //文章
                        if (list.get(index).getData() != null && list.get(index).getData().size() > 0) {
                            setGridGood(list.get(index).getData(), list.get(index).getConfigData().getGrid(),
                                    "article", addGoodView, list.get(index).getBase().getTitle());
                        }
                        break;
                }
                break;
        }

        mHomeLayout.addView(addGoodView);
    }

    /**
     * 获取项目列表
     */
    private void getHomeOtherProject() {
        // Requests the first six project entries and, when the response is 200, appends a
        // horizontal project row with a "more" button. Request and parse errors are swallowed, so
        // the block is simply absent.
        try {
            final JSONObject json = new JSONObject();
            json.put("page_no", 1);
            json.put("page_size", 6);
            json.put("type", "project");
            String jsonString = json.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            //获取项目列表
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getHomeOtherProject(requestBody),
                    new IBaseHttpResultCallBack<HomeOtherProjectBean>() {
                        @Override
                        public void onSuccess(final HomeOtherProjectBean data) {
                            if (data.getCode() == 200) {
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.home_other_list_project_layout, null);
                                RecyclerView projectRv = view.findViewById(R.id.home_other_project_rv);
                                RLinearLayout moreLayout = view.findViewById(R.id.home_other_project_more_layout);
                                moreLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "More" is delegated to the host through onListener.
                                        mOnListener.toTypeFragment();
                                    }
                                });
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                projectRv.setLayoutManager(linearLayoutManager);
                                HomeOtherProjectRvAdapter homeOtherProjectRvAdapter = new HomeOtherProjectRvAdapter(R.layout.home_other_list_project_rv_item, data.getData().getList(), getContext());
                                projectRv.setAdapter(homeOtherProjectRvAdapter);
                                homeOtherProjectRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent;
                                        // Project type "2" opens ProjectDetailActivity and other
                                        // types ProjectShopDetailsActivity. This list passes the
                                        // project's id under the storeId extra, unlike the grid
                                        // and link paths, which pass a code under storeCode.
                                        if (data.getData().getList().get(position).getType().equals("2")) {
                                            intent = new Intent(getContext(), ProjectDetailActivity.class);
                                        } else {
                                            intent = new Intent(getContext(), ProjectShopDetailsActivity.class);
                                        }
                                        intent.putExtra("storeId", data.getData().getList().get(position).getId());
                                        intent.putExtra("title", data.getData().getList().get(position).getName());
                                        startActivity(intent);
                                    }
                                });
                                mHomeLayout.addView(view);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * 添加门店轮播
     *
     * @param isRefresh
     */
    private void addStoreBanner(final List<StoreBeans.DataData> dataData, final boolean isRefresh) {
        // Builds an auto-playing carousel of stores, one page per store, with a more link to the
        // full store list and a button that returns to the first page. The isRefresh argument is
        // accepted but not read here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_other_store_layout, null);
        ImageView bannerImg = view.findViewById(R.id.refresh_banner);
        TextView moreTv = view.findViewById(R.id.store_more_tv);
        final XBanner storeBanner = view.findViewById(R.id.store_banner);
        // Each page is inflated from home_store_banner_item. loadBanner then binds the store at
        // the same position in dataData.
        storeBanner.setData(R.layout.home_store_banner_item, dataData, null);
        storeBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                List<StoreBeans.DataData.DictData.InRoomData> tagList = new ArrayList<>();
                tagList.clear();
                ImageView storeDistanceImg = view.findViewById(R.id.store_distance_img);
                // The distance badge image is made visible on the first page, position 0.
                if (position == 0) {
                    storeDistanceImg.setVisibility(View.VISIBLE);
                }
                TextView storeName = view.findViewById(R.id.store_banner_item_name);
                TextView storeType = view.findViewById(R.id.store_item_type);
                TextView storeDistance = view.findViewById(R.id.store_item_distance);
                TextView storeAddress = view.findViewById(R.id.store_item_address);
                final ImageView imageView = view.findViewById(R.id.store_banner_item_img);
                TagFlowLayout flowLayout = view.findViewById(R.id.store_tag);
                RTextView houseTv = view.findViewById(R.id.house_states_tv);
                // Everything that reads a store item is inside one try block. If a field is
                // missing, binding stops at that point and the page keeps whatever was already
                // set.
                try {
                    StoreBeans.DataData item = dataData.get(position);
                    // Only hours_status 1 shows the open label. Any other status hides it.
                    if (item.getHours_status() == 1) {
                        houseTv.setText("营业中");
                    } else {
                        houseTv.setVisibility(View.GONE);
                    }
                    storeName.setText(item.getName());
                    storeType.setText("类型：" + item.getDict().getType_name());
                    storeAddress.setText(item.getDict().getProv_name() + item.getDict().getCity_name()
                            + item.getDict().getArea_name() + item.getDict().getMer_name());
                    Glide.with(getContext()).load(item.getImage()).into(imageView);
                    // At most three in_room tags are shown. For example, five rooms give the first
                    // three, and two rooms give both.
                    if (item.getDict().getIn_room() != null && item.getDict().getIn_room().size() > 2) {
                        tagList.add(item.getDict().getIn_room().get(0));
                        tagList.add(item.getDict().getIn_room().get(1));
                        tagList.add(item.getDict().getIn_room().get(2));
                    } else {
                        tagList.addAll(item.getDict().getIn_room());
                    }
                    flowLayout.setAdapter(new TagAdapter<StoreBeans.DataData.DictData.InRoomData>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int i, StoreBeans.DataData.DictData.InRoomData inRoomData) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.store_tag_item, flowLayout, false);
                            textView.setText(inRoomData.getName());
                            return textView;
                        }
                    });
                    // The distance line uses both distance and duration when both are present,
                    // then either one alone, and is hidden when neither is set or no locate info
                    // exists.
                    if (item.getLocate_info() != null) {
                        if (!TextUtils.isEmpty(item.getLocate_info().getDistance()) && !TextUtils.isEmpty(item.getLocate_info().getDuration())) {
                            storeDistance.setText("距您直线距离" + item.getLocate_info().getDistance() + ",时间需" + item.getLocate_info().getDuration());
                        } else if (!TextUtils.isEmpty(item.getLocate_info().getDistance())) {
                            storeDistance.setText("距您直线距离" + item.getLocate_info().getDistance());
                        } else if (!TextUtils.isEmpty(item.getLocate_info().getDuration())) {
                            storeDistance.setText("时间需" + item.getLocate_info().getDuration());
                        } else {
                            storeDistance.setVisibility(View.GONE);
                        }
                    } else {
                        storeDistance.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

        });
        // Auto-play starts after data and adapter are bound.
        storeBanner.startAutoPlay();
        storeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
                // The numeric store id is passed as a String through concatenation with "".
                intent.putExtra("storeId", dataData.get(position).getId() + "");
                startActivity(intent);
            }
        });
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), StoreListActivity.class);
                intent.putExtra("locate", location);
                startActivity(intent);
            }
        });
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the carousel back to its first page with animation.
                storeBanner.getViewPager().setBannerCurrentItemInternal(0, true);
            }
        });
        mHomeLayout.addView(view);
    }


    /**
     * 获取热搜
     */
    private void getHotSearchList() {
        // Asks for ten hot search terms and shows them in the search bar's flipping marquee.
        // Tapping a term opens search with it as the keyword. Errors leave the marquee empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("num", "10");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSearchHot(requestBody),
                    new IBaseHttpResultCallBack<SearchHotBean>() {
                        @Override
                        public void onSuccess(final SearchHotBean bean) {
                            if (bean.getCode() == 200) {
                                // The factory is attached and flipping started before its data is
                                // set, and the terms are supplied through setData on the same
                                // factory.
                                MarqueeFactory<TextView, SearchHotBean.DataData> marqueeFactory = new SimpleSearchMF(getActivity());
                                mSearchView.setMarqueeFactory(marqueeFactory);
                                mSearchView.startFlipping();
                                marqueeFactory.setData(bean.getData());
                                marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, SearchHotBean.DataData>() {
                                    @Override
                                    public void onItemClick(View mView, MarqueeFactory.ViewHolder<TextView, SearchHotBean.DataData> holder) {
                                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                                        intent.putExtra("keyword", holder.getData().getName());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过地址获取经纬度
     *
     * @param name
     */
    private void areaNameToLat(String name) {
        // Looks up a location string for a city name. On 200 it stores the result in location, so
        // later store-list launches carry it, and then loads the store carousel for it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().areaNameToLat(requestBody),
                    new IBaseHttpResultCallBack<AreaNameToLotBeans>() {
                        @Override
                        public void onSuccess(AreaNameToLotBeans areaNameToLotBeans) {
                            if (areaNameToLotBeans.getCode() == 200) {
                                location = areaNameToLotBeans.getData().getLocate();
                                getStoreBanner(areaNameToLotBeans.getData().getLocate(), false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得门店列表
     *
     * @param latlng
     * @param isRefresh
     */
    private void getStoreBanner(String latlng, final boolean isRefresh) {
        // Posts the location string and, on a 200 response, builds the store carousel from the
        // returned stores. Failures add nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("locate", latlng);
            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getHomeStore(requestBody),
                    new IBaseHttpResultCallBack<StoreBeans>() {
                        @Override
                        public void onSuccess(StoreBeans storeBeans) {
                            if (storeBeans.getCode() == 200) {
                                addStoreBanner(storeBeans.getData(), isRefresh);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置网格项目列表样式
     *
     * @param projectList
     * @param grid
     * @param view
     */
    private void setGridProject(final List<HomePageDataBeans.ContentBean.DataBeanX> projectList, String grid, RecyclerView view) {
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView rather than
        // on its own.
        view.setNestedScrollingEnabled(false);
        HomeProjectRvAdapter homeProjectRvAdapter = new HomeProjectRvAdapter(R.layout.home_project_rv_item,
                projectList, getContext());
        // grid must be a numeric string, since Integer.parseInt throws NumberFormatException for
        // anything else. For example, "2" gives two columns.
        view.setLayoutManager(new GridLayoutManager(getContext(), Integer.parseInt(grid)));
        view.setAdapter(homeProjectRvAdapter);
        homeProjectRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Same type rule as the other project lists: "2" opens ProjectDetailActivity,
                // otherwise ProjectShopDetailsActivity. The code goes under storeCode.
                if (projectList.get(position).getType().equals("2")) {
                    intent = new Intent(getContext(), ProjectDetailActivity.class);
                } else {
                    intent = new Intent(getContext(), ProjectShopDetailsActivity.class);
                }
                intent.putExtra("storeCode", projectList.get(position).getCode());
                intent.putExtra("title", projectList.get(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置网格商品/文章列表样式
     *
     * @param shopList
     * @param grid
     * @param view
     */
    private void setGridGood(final List<HomePageDataBeans.ContentBean.DataBeanX> shopList, String grid, final String type, RecyclerView view, String title) {
        // Shared by shop and article grids, with type deciding the click action and title passed
        // to the adapter.
        view.setNestedScrollingEnabled(false);
        GridRvAdapter gridRvAdapter;
        // Two columns use home_grid_item and any other count uses home_grid_item_3. For example,
        // grid "3" gives three columns with the second layout.
        if (Integer.parseInt(grid) == 2) {
            gridRvAdapter = new GridRvAdapter(R.layout.home_grid_item,
                    shopList, getContext(), type, title);
        } else {
            gridRvAdapter = new GridRvAdapter(R.layout.home_grid_item_3,
                    shopList, getContext(), type, title);
        }
        view.setLayoutManager(new GridLayoutManager(getContext(), Integer.parseInt(grid)));
        view.setAdapter(gridRvAdapter);
        gridRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For goods, a non-empty brand_id opens ShopDetailsActivity with item_id;
                // otherwise HomeServiceDetailsActivity opens with id. Articles are fetched by code
                // and shown by getArticlesDetails.
                if (type.equals("good")) {
                    Intent intent;
                    if (!TextUtils.isEmpty(shopList.get(position).getBrand_id())) {
                        intent = new Intent(getContext(), ShopDetailsActivity.class);
                        intent.putExtra("shopName", shopList.get(position).getProductName());
                        intent.putExtra("shopId", shopList.get(position).getItem_id());
                    } else {
                        intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                        intent.putExtra("title", shopList.get(position).getProductName());
                        intent.putExtra("id", shopList.get(position).getId());
                    }
                    startActivity(intent);
                } else {
                    getArticlesDetails(shopList.get(position).getCode());
                }
            }
        });
    }

    /**
     * 设置文章列表（一行样式）
     *
     * @param shopList
     * @param view
     */
    private void setArticleList(final List<HomePageDataBeans.ContentBean.DataBeanX> shopList, RecyclerView view) {
        // Horizontal row of articles. A tap fetches the article by code and opens it as HTML.
        view.setNestedScrollingEnabled(false);
        HomeArticleHorRvAdapter homeArticleRvAdapter = new HomeArticleHorRvAdapter(R.layout.home_article_horizontal_item,
                shopList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(layoutManager);
        view.setAdapter(homeArticleRvAdapter);
        homeArticleRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getArticlesDetails(shopList.get(position).getCode());
            }
        });
    }

    /**
     * 设置商品列表（一行）
     *
     * @param shopList
     * @param view
     */
    private void setShopList(final List<HomePageDataBeans.ContentBean.DataBeanX> shopList, RecyclerView view) {
        // Horizontal row of goods. Each tap opens HomeServiceDetailsActivity with the item's
        // product name and id.
        view.setNestedScrollingEnabled(false);
        HomeShopRvAdapter homeShopRvAdapter = new HomeShopRvAdapter(R.layout.home_shop_item,
                shopList, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(layoutManager);
        view.setAdapter(homeShopRvAdapter);
        homeShopRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                intent.putExtra("title", shopList.get(position).getProductName());
                intent.putExtra("id", shopList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置文章列表
     *
     * @param shopList
     * @param view
     */
    private void setGoodArticleList(final List<HomePageDataBeans.ContentBean.DataBeanX> shopList, RecyclerView view) {
        // Vertical article list. The adapter receives the constant "1" and true, and item type 1
        // opens the video detail screen, while any other type opens the article screen, both by
        // code.
        view.setNestedScrollingEnabled(false);
        HomeArticleRvAdapter homeArticleRvAdapter = new HomeArticleRvAdapter(shopList,
                getContext(), "1", true);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(homeArticleRvAdapter);
        homeArticleRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                if (shopList.get(position).getItemType() == 1) {
                    intent = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                } else {
                    intent = new Intent(getContext(), ArticlesDetailsActivity.class);
                }
                intent.putExtra("code", shopList.get(position).getCode());
                startActivity(intent);
            }
        });
        homeArticleRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.video_share_layout:
                        // Same share action as the recommended-post list, on the row's share
                        // button.
                        ShareUtils.shareArticleWeChat(getContext(), shopList.get(position).getCode(),
                                shopList.get(position).getTitle(),
                                shopList.get(position).getPicture(), 1);
                        break;
                }

            }
        });
    }

    /**
     * 设置商品列表（项目）
     *
     * @param projectList
     * @param view
     */
    private void setProjectS(final List<HomePageDataBeans.ContentBean.DataBeanX> projectList, RecyclerView view) {
        // Project and shop goods lists share the same adapter, row layout and click target,
        // HomeServiceDetailsActivity.
        view.setNestedScrollingEnabled(false);
        HomeHotRvAdapter homeHotRvAdapter = new HomeHotRvAdapter(R.layout.home_hot_good_rv_item,
                projectList, getContext());
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(homeHotRvAdapter);
        homeHotRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                intent.putExtra("title", projectList.get(position).getProductName());
                intent.putExtra("id", projectList.get(position).getId());
                startActivity(intent);
            }
        });

    }

    /**
     * 设置商品列表（商家）
     *
     * @param shopList
     * @param view
     */
    private void setGoodList(final List<HomePageDataBeans.ContentBean.DataBeanX> shopList, RecyclerView view) {
        view.setNestedScrollingEnabled(false);
        HomeHotRvAdapter homeHotRvAdapter = new HomeHotRvAdapter(R.layout.home_hot_good_rv_item,
                shopList, getContext());
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(homeHotRvAdapter);
        homeHotRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                intent.putExtra("title", shopList.get(position).getProductName());
                intent.putExtra("id", shopList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取圈子推荐列表
     *
     * @param isLoadMore
     */
    private void getCircleHome(final boolean isLoadMore) {
        // Loads one page of recommended posts. With isLoadMore false the list is replaced, as on
        // first load or refresh. With true the page is appended and the load-more indicator
        // finished.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("checked", 1);
            jsonObject.put("is_open", 1);
            jsonObject.put("is_page", 1);
            // Three posts per page, with page_no taken from startPage at the time of the call.
            jsonObject.put("page_size", 3);
            jsonObject.put("page_max", 10);
            jsonObject.put("page_no", startPage);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCircleHome(requestBody),
                    new IBaseHttpResultCallBack<CircleHomeBean>() {

                        @Override
                        public void onSuccess(CircleHomeBean bean) {
                            // Both outcomes finish the refresh indicator. That is harmless during
                            // load-more and needed when this runs from pull-down refresh.
                            mHomeSwf.finishRefresh();
                            if (bean.getCode() == 200) {
                                // totalMax is updated on every successful page and is what
                                // onLoadMore compares the loaded count against.
                                totalMax = bean.getData().getTotal();
                                if (isLoadMore) {
                                    mHomeSwf.finishLoadMore();
                                    circleRecommendList.addAll(bean.getData().getList());
                                } else {
                                    // A first page reassigns the field and resets the adapter from
                                    // the response list, so position-based clicks index into the
                                    // new data.
                                    circleRecommendList = bean.getData().getList();
                                    circleListRvAdapter.setNewData(bean.getData().getList());
                                }
                                circleListRvAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-200 code the load-more indicator is still finished, so
                                // the footer does not stay spinning.
                                if (isLoadMore) {
                                    mHomeSwf.finishLoadMore();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("zhu %s", "====" + e.getMessage());
                            mHomeSwf.finishRefresh();
                            if (isLoadMore) {
                                mHomeSwf.finishLoadMore();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Central router for tappable items. A missing link object or an empty link type makes the tap
     * do nothing. Otherwise the type picks the target, and unknown types are ignored.
     */
    private void setIntentType(HomePageDataBeans.ContentBean.DataBeanX item) {
        if (item.getTolinkObj() != null && !TextUtils.isEmpty(item.getTolinkObj().getType())) {
            switch (item.getTolinkObj().getType()) {
                case "custom":
                    // For "custom" links the data's base is a JSON string parsed into
                    // HomePageBaseBeans, and the data id is a page path. The path is tested with
                    // contains, in order, so the first matching branch wins. A path matching none
                    // falls back to onListener.
                    if (item.getTolinkObj().getData().getBase() != null && !TextUtils.isEmpty(item.getTolinkObj().getData().getBase())) {
                        HomePageBaseBeans bean = new Gson().fromJson(item.getTolinkObj().getData().getBase(), HomePageBaseBeans.class);
                        if (bean != null) {
                            if (!TextUtils.isEmpty(item.getTolinkObj().getData().getId())) {
                                if (item.getTolinkObj().getData().getId().contains("/shoppingMall/list/list")) {
                                    Intent intent = new Intent(getContext(), ShopListActivity.class);
                                    intent.putExtra("categoryId", bean.getCat_id());
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/servicePages/service/goods_list")) {
                                    Intent intent = new Intent(getContext(), ProductActivity.class);
                                    // The goods list receives cid when present, otherwise the
                                    // base's id, under cId.
                                    if (!TextUtils.isEmpty(bean.getCid())) {
                                        intent.putExtra("cId", bean.getCid());
                                    } else {
                                        intent.putExtra("cId", bean.getId());
                                    }
                                    intent.putExtra("name", "商品列表");
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/storePages/poster/design")) {
                                    Intent intent = new Intent(getContext(), HtmlWebView.class);
                                    intent.putExtra("title", "方案设计");
                                    intent.putExtra("url", AppConstact.ninePointNineUrl);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/homePages/activity/hotProject")) {
                                    Intent intent = new Intent(getContext(), HtmlWebView.class);
                                    intent.putExtra("title", "领取智能方案集");
                                    intent.putExtra("url", AppConstact.hotProjectUrl);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("storePages/mall/list")) {
                                    Intent intent = new Intent(getContext(), StoreListActivity.class);
                                    intent.putExtra("locate", location);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/shoppingMall/programme/list")) {
                                    Intent intent = new Intent(getContext(), ProjectListActivity.class);
                                    String url = item.getTolinkObj().getData().getId();
                                    // The category is taken as the text after the first "=". For
                                    // example, ".../programme/list?cate_id=12" gives cateId "12".
                                    // Without "cate_id", no category extra is set.
                                    if (url.contains("cate_id")) {
                                        String[] string = url.split("=");
                                        if (string != null && string.length > 1) {
                                            intent.putExtra("cateId", string[1]);
                                        }
                                    }
                                    intent.putExtra("type", bean.getType());
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("polymerizePages/brand/list")) {
                                    Intent intent = new Intent(getContext(), BrandListActivity.class);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/homePages/pool/list")) {
                                    Intent intent = new Intent(getContext(), CircleActivity.class);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/newFunction/design/list")) {
                                    Intent intent = new Intent(getContext(), DesignListActivity.class);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("homePages/activity/counter")) {
                                    Intent intent = new Intent(getContext(), HtmlWebView.class);
                                    intent.putExtra("title", "智装计算器");
                                    intent.putExtra("url", AppConstact.homeCounterUrl);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("/common/topic?name=%E5%88%9D%E5%A4%8F%E5%97%A8%E7%BF%BB%E5%AD%A3%20%E6%99%BA%E5%AE%B6%E6%AC%A2%E4%B9%90%E8%B4%AD&id=chuxiahaifanji")) {
                                    Intent intent = new Intent(getContext(), HtmlWebView.class);
                                    intent.putExtra("title", "智家欢乐购");
                                    intent.putExtra("url", AppConstact.homeSummerShopUrl);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("pages/common/topic?name=家装节&id=jiazhuangjie")) {
                                    Intent intent = new Intent(getContext(), HtmlWebView.class);
                                    intent.putExtra("title", "家装节");
                                    intent.putExtra("url", AppConstact.jiaZhuangJieUrl);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("polymerizePages/room/list")) {
                                    Intent intent = new Intent(getContext(), SpaceListActivity.class);
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("polymerizePages/scene/list")) {
                                    Intent intent = new Intent(getContext(), SceneListActivity.class);
                                    intent.putExtra("type", "scene");
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("polymerizePages/system/list")) {
                                    Intent intent = new Intent(getContext(), SceneListActivity.class);
                                    intent.putExtra("type", "system");
                                    startActivity(intent);
                                } else if (item.getTolinkObj().getData().getId().contains("polymerizePages/platform/list")) {
                                    Intent intent = new Intent(getContext(), SceneListActivity.class);
                                    intent.putExtra("type", "platform");
                                    startActivity(intent);
                                } else {
                                    // Unrecognised custom paths hand control to the host fragment
                                    // switch.
                                    mOnListener.toTypeFragment();
                                }
                            }
                        }
                    }
                    break;
                // Web page links open WebGWActivity with the link's path and name. The appended ""
                // turns a null value into the text "null".
                case "h5Page":
                    Intent intent = new Intent(getContext(), WebGWActivity.class);
                    intent.putExtra("url", item.getTolinkObj().getData().getPath() + "");
                    intent.putExtra("title", item.getTolinkObj().getData().getName() + "");
                    startActivity(intent);
                    break;
                case "article":
                    getArticlesDetails(item.getCode());
                    break;
                // A topic uses the item's own tolink when set. Otherwise the topic URL is built
                // from the link's name and id as query parameters.
                case "topic":
                    intent = new Intent(getContext(), WebGWActivity.class);
                    if (!TextUtils.isEmpty(item.getTolink())) {
                        intent.putExtra("url", item.getTolink() + "");
                    } else {
                        intent.putExtra("url", AppConstact.topicUrl + "?name=" + item.getTolinkObj().getData().getName() + "&id=" + item.getTolinkObj().getData().getId());
                    }
                    intent.putExtra("title", "活动详情");
                    startActivity(intent);
                    break;
                // Project links pick the activity by the item's type ("2" for details). They
                // prefer the item's own code and name, and fall back to the link data's id and
                // name.
                case "project":
                    if (item.getType().equals("2")) {
                        intent = new Intent(getContext(), ProjectDetailActivity.class);
                    } else {
                        intent = new Intent(getContext(), ProjectShopDetailsActivity.class);
                    }
                    if (!TextUtils.isEmpty(item.getCode())) {
                        intent.putExtra("storeCode", item.getCode());
                        intent.putExtra("title", item.getName());
                    } else {
                        intent.putExtra("storeCode", item.getTolinkObj().getData().getId() + "");
                        intent.putExtra("title", item.getTolinkObj().getData().getName() + "");
                    }
                    startActivity(intent);
                    break;
                case "scheme":
                    intent = new Intent(getContext(), ShopDetailsActivity.class);
                    intent.putExtra("shopName", item.getTolinkObj().getData().getName() + "");
                    intent.putExtra("shopId", item.getTolinkObj().getData().getId() + "");
                    startActivity(intent);
                    break;
                // Goods go to HomeServiceDetailsActivity unless the link data's type is exactly
                // "scheme", in which case ShopDetailsActivity opens, the same as a "scheme" link.
                case "good":
                    if (item.getTolinkObj().getData() == null || TextUtils.isEmpty(item.getTolinkObj().getData().getType()) || !item.getTolinkObj().getData().getType().equals("scheme")) {
                        intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                        intent.putExtra("title", item.getTolinkObj().getData().getName() + "");
                        intent.putExtra("id", item.getTolinkObj().getData().getId() + "");
                    } else {
                        intent = new Intent(getContext(), ShopDetailsActivity.class);
                        intent.putExtra("shopName", item.getTolinkObj().getData().getName() + "");
                        intent.putExtra("shopId", item.getTolinkObj().getData().getId() + "");
                    }
                    startActivity(intent);
                    break;
                // Mini program links create a WeChat API object and send a launch request. The
                // target is the link data's appid, with an empty path so the program opens at its
                // default page.
                case "applet":
                    IWXAPI mWxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //原始ID
                    req.userName = item.getTolinkObj().getData().getAppid();
                    req.path = "";
                    //0正式版
                    req.miniprogramType = 0;
                    mWxApi.sendReq(req);
                    break;

            }
        }
    }

    /**
     * 通过code获取文章详情
     *
     * @param code
     */
    private void getArticlesDetails(String code) {
        // Fetches an article by code and, on a 200 response, opens WebHtmlActivity with the
        // article's HTML content and subtitle. Failures are silent.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticlesDetails(code),
                new IBaseHttpResultCallBack<ArticleDetailsBean>() {
                    @Override
                    public void onSuccess(ArticleDetailsBean articleDetailsBean) {
                        if (articleDetailsBean.getCode() == 200) {
                            Intent intent = new Intent(getContext(), WebHtmlActivity.class);
                            intent.putExtra("content", articleDetailsBean.getData().getContent().getContent());
                            intent.putExtra("title", articleDetailsBean.getData().getSub_title());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement HomeFragment.onListener, otherwise the cast throws
        // ClassCastException when the fragment attaches.
        mOnListener = (HomeFragment.onListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host.
        mOnListener = null;
    }

    /**
     * Implemented by the host to switch away from the home page. Unmatched custom links and the
     * project block's "more" button call it.
     */
    public interface onListener {
        void toTypeFragment();
    }

    /**
     * 设置margin
     *
     * @param view
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    private void setHomeViewMargin(View view, int left, int right, int top, int bottom) {
        // The view's current params are copied into MarginLayoutParams, margins are set after
        // converting dp to pixels, and the result is wrapped as LinearLayout.LayoutParams, the
        // type mHomeLayout needs for the margins to take effect.
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        p.setMargins(DensityUtil.dip2px(getContext(), left), DensityUtil.dip2px(getContext(), top),
                DensityUtil.dip2px(getContext(), right), DensityUtil.dip2px(getContext(), 8));
        view.setLayoutParams(new LinearLayout.LayoutParams(p));
    }

    /**
     * 获取进行中的订单
     */
    private void getOrderList() {
        // Requests the user's orders with status "40" from the DataService backend. That response
        // reports statusCode rather than code. Errors of any kind are swallowed and leave the
        // order area as it was.
        try {
            JSONObject json = new JSONObject();
            json.put("isLongTerm", 0);
            json.put("isPriceExt", 0);
            json.put("status", "40");
            json.put("type", 0);
            String jsonString = json.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            HttpUtils.obserableNoBaseUtils(DataService.getService().orderList(requestBody),
                    new IBaseHttpResultCallBack<OrderListBean>() {

                        @Override
                        public void onSuccess(OrderListBean bean) {
                            if (bean.getStatusCode() == 200) {
                                if (bean.getData() != null) {
                                    // The fixed order area is shown only when at least one order
                                    // comes back. An empty list leaves its visibility unchanged.
                                    if (bean.getData().getList().size() > 0) {
                                        mOrderInLayout.setVisibility(View.VISIBLE);
                                        setOrderInListData(bean.getData().getList());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * 设置进行中的订单数据
     *
     * @param orderInListData
     */
    private void setOrderInListData(final List<OrderListBean.DataBean.DataListBean> orderInListData) {
        // The order list scrolls with the page rather than on its own. A tap opens order details
        // with the order's code under "id", along with its pay type and invoice flag.
        mOrderInRv.setNestedScrollingEnabled(false);
        mOrderInRv.setLayoutManager(new LinearLayoutManager(getContext()));
        HomeOrderListRvAdapter homeOrderListRvAdapter = new HomeOrderListRvAdapter(R.layout.order_list_in_item,
                orderInListData, getContext());
        mOrderInRv.setAdapter(homeOrderListRvAdapter);
        homeOrderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("id", orderInListData.get(position).getCode());
                intent.putExtra("payType", orderInListData.get(position).getPayType());
                intent.putExtra("openInvoice", orderInListData.get(position).getOpenInvoice());
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the host callback set in onAttach.
     */
    public void setmOnListener(HomeFragment.onListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    /**
     * Load-more advances the page before checking. If the loaded count already reaches totalMax,
     * the footer shows no more data; otherwise the next page is fetched. Example with total 7 and
     * page size 3: after page 1 the list holds 3, so page 2 loads, then 6 so page 3 loads, and at
     * 7 loading stops.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        startPage++;
        if ((circleRecommendList.size()) >= totalMax) {
            mHomeSwf.finishLoadMoreWithNoMoreData();
        } else {
            getCircleHome(true);
        }
    }

}
