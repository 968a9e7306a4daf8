/*
 * Shows one category of a circle feed: an auto-playing image banner above a paged RecyclerView
 * list with pull-to-refresh and load-more. The category object given to newInstance decides the
 * path: "推荐" loads pages through getCircleHome into circleRecommendList and circleListRvAdapter,
 * and any other name loads through getCircleList into circleCmsList and circleCmsListRvAdapter.
 * startPage and totalMax are shared by both paths: refresh sets the page back to 1, load-more
 * steps it forward, and an error steps it back. After each first-page success, getSiteBanner is
 * called again with a second code and inserts one ad item at index 2 of whichever list is active.
 * The views must be bound in initView before any request or listener setup touches them.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCateBean;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCmsListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CircleHomeBean;
import steward.jvran.com.juranguanjia.data.source.entity.SiteBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.CircleCmsListRvAdapter;
import steward.jvran.com.juranguanjia.ui.smartcircle.adapter.CircleListRvAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.ShareUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class CircleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Category read from the arguments in onCreate; its getOne() name picks the list branch and
     * its getTwo() entries give the cate_id filter, so initData needs it to be non-null.
     */
    private CircleCateBean.DataData mCateData;
    /**
     * Total item count from the last successful list response; onLoadMore compares the current
     * list size against it.
     */
    private int totalMax;
    /**
     * One-based page number sent as page_no; onRefresh resets it, onLoadMore increments it and an
     * error on load-more decrements it.
     */
    private int startPage = 1;
    /**
     * Items for the "推荐" category; replaced on refresh, appended on load-more, and given an ad
     * item at index 2 by getSiteBanner.
     */
    List<CircleHomeBean.DataData.ListData> circleRecommendList = new ArrayList<>();
    /**
     * Items for every other category, kept the same way as circleRecommendList.
     */
    List<CircleCmsListBean.DataData.ListData> circleCmsList = new ArrayList<>();
    private SmartRefreshLayout circleFragmentRefresh;
    private XBanner bannerCircle;
    private RecyclerView circleRv;
    /**
     * Only one of the two adapters is created, matching the category branch taken in initData; the
     * other stays null, which the null checks in getSiteBanner rely on.
     */
    private CircleListRvAdapter circleListRvAdapter;
    private CircleCmsListRvAdapter circleCmsListRvAdapter;

    public CircleFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the category under "circleCateItem", the key onCreate reads back, so the category
     * lives in the fragment arguments rather than a constructor parameter.
     */
    public static CircleFragment newInstance(CircleCateBean.DataData cateItem) {
        CircleFragment fragment = new CircleFragment();
        Bundle args = new Bundle();
        args.putSerializable("circleCateItem", cateItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Cast back to the type stored by newInstance; without arguments mCateData stays null.
            mCateData = (CircleCateBean.DataData) getArguments().getSerializable("circleCateItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Views must be bound first because both following calls use circleFragmentRefresh,
        // bannerCircle and circleRv.
        initView(view);
        // The top banner request runs in parallel with the list request started by initData; their
        // callbacks can arrive in either order.
        getSiteBanner("xiongdongquanzi");
        initData();
        return view;
    }

    /**
     * Loads site data for a code and uses it in one of two ways: "xiongdongquanzi" fills the top
     * banner, any other code turns the first child of the response into an ad item inserted into
     * the active list. The code is passed as both request arguments.
     */
    private void getSiteBanner(final String code) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSiteData(code, code),
                new IBaseHttpResultCallBack<SiteBeans>() {
                    @Override
                    public void onSuccess(final SiteBeans data) {
                        // Responses with any code other than 200 are ignored, and so are errors;
                        // the banner then keeps its layout state.
                        if (data.getCode() == 200) {
                            if (code.equals("xiongdongquanzi")) {
                                if (data.getData() != null) {
                                    bannerCircle.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {

                                        }
                                    });
                                    // The children list supplies the banner pages; loadBanner
                                    // reads the picture for each position from the same list.
                                    bannerCircle.setData(data.getData().getChildren(), null);
                                    bannerCircle.setmAdapter(new XBanner.XBannerAdapter() {
                                        @Override
                                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                                            ImageView img = (ImageView) view;
                                            // The bitmap is already center-cropped by the Glide
                                            // transform below, so CENTER only places the result
                                            // without scaling it again.
                                            img.setScaleType(ImageView.ScaleType.CENTER);
                                            RequestOptions options = new RequestOptions()
                                                    .transform(new CenterCrop());
                                            // Loads as a Bitmap rather than a Drawable so
                                            // setResource receives a bitmap that can be wrapped in
                                            // a rounded drawable.
                                            Glide.with(getContext())
                                                    .asBitmap()
                                                    .load(data.getData().getChildren().get(position).getPicture())
                                                    .apply(options)
                                                    .into(new BitmapImageViewTarget(img) {
                                                        @Override
                                                        protected void setResource(Bitmap resource) {
                                                            // The plain bitmap is set first, then replaced by
                                                            // the rounded version when it is not null.
                                                            super.setResource(resource);
                                                            if (resource != null) {
                                                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                                //设置边角圆角情况
                                                                roundedBitmapDrawable.setCornerRadius(16);
                                                                // Corner radius 16 is applied to the bitmap's own
                                                                // pixels, so the visible rounding depends on the
                                                                // bitmap size after cropping.
                                                                img.setImageDrawable(roundedBitmapDrawable);
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                                    // Auto-play starts only after data and the page adapter are
                                    // both set.
                                    bannerCircle.startAutoPlay();
                                } else {
                                    bannerCircle.setVisibility(View.GONE);
                                }
                            } else {
                                // The category name decides which list gets the ad, mirroring the
                                // branch chosen in initData.
                                if (mCateData.getOne().equals("推荐")) {
                                    // The ad is inserted at index 2, so the list needs at least 2
                                    // items; with 2 items it is appended as the third, with 5 it
                                    // becomes the third of 6.
                                    if (circleRecommendList != null && circleRecommendList.size() >= 2) {
                                        if (data.getData() != null && data.getData().getChildren() != null && data.getData().getChildren().size() > 0) {
                                            // Item type 3 is the ad type that the click listeners
                                            // open in HtmlWebView, using the site name as title
                                            // and the first child's urlto as link.
                                            circleRecommendList.add(2, new CircleHomeBean.DataData.ListData(3, data.getData().getName(), data.getData().getChildren().get(0).getPicture(), data.getData().getChildren().get(0).getUrlto()));
                                            if (circleListRvAdapter != null) {
                                                // The list field may have been replaced by a new
                                                // list since the adapter was given data, so it is
                                                // handed to the adapter again before the refresh
                                                // notification.
                                                circleListRvAdapter.setNewData(circleRecommendList);
                                                circleListRvAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    if (circleCmsList != null && circleCmsList.size() >= 2) {
                                        if (data.getData() != null && data.getData().getChildren() != null && data.getData().getChildren().size() > 0) {
                                            circleCmsList.add(2, new CircleCmsListBean.DataData.ListData(3, data.getData().getName(), data.getData().getChildren().get(0).getPicture(), data.getData().getChildren().get(0).getUrlto()));
                                            if (circleCmsListRvAdapter != null) {
                                                circleCmsListRvAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Binds the three views; the header trigger rate of 0.5 makes refresh start after dragging
     * half the header height.
     */
    private void initView(View view) {
        circleFragmentRefresh = view.findViewById(R.id.circle_fragment_refresh);
        bannerCircle = view.findViewById(R.id.banner_circle);
        circleRv = view.findViewById(R.id.circle_rv);
        circleFragmentRefresh.setHeaderTriggerRate(0.5f);
    }

    /**
     * Attaches the refresh and load-more listeners, then creates the adapter for the category and
     * starts its first-page request; the request is started before the adapter exists, which is
     * fine because the response arrives asynchronously.
     */
    private void initData() {
        circleFragmentRefresh.setOnRefreshListener(this);
        circleFragmentRefresh.setEnableLoadMore(true);
        circleFragmentRefresh.setOnLoadMoreListener(this);
        circleRv.setLayoutManager(new LinearLayoutManager(getContext()));
        String cateName = mCateData.getOne();
        switch (cateName) {
            // The default label falls through to "视频", so every category except "推荐" uses the CMS
            // list branch.
            default:
            case "视频":
                getCircleList(false);
                circleCmsListRvAdapter = new CircleCmsListRvAdapter(circleCmsList, getContext());
                circleRv.setAdapter(circleCmsListRvAdapter);
                circleCmsListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Item types in this list: 0 opens an article by code, 1 does nothing, 2
                        // opens a video by code, 3 opens an ad URL in the web view; any other type
                        // is ignored.
                        int itemType = circleCmsList.get(position).getItemType();
                        switch (itemType) {
                            case 0:
                                //资讯cms
                                Intent articleDetailsIntent = new Intent(getContext(), ArticlesDetailsActivity.class);
                                articleDetailsIntent.putExtra("code", circleCmsList.get(position).getCode());
                                startActivity(articleDetailsIntent);
                                break;
                            case 1:
                                break;
                            case 2:
                                // 视频
                                Intent videoDetailsIntent = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                                videoDetailsIntent.putExtra("code", circleCmsList.get(position).getCode());
                                startActivity(videoDetailsIntent);
                                break;
                            case 3:
                                //广告html
                                Intent bannerIntent = new Intent(getContext(), HtmlWebView.class);
                                bannerIntent.putExtra("title", circleCmsList.get(position).getTitle());
                                bannerIntent.putExtra("url", circleCmsList.get(position).getTolink());
                                startActivity(bannerIntent);
                                break;

                        }
                    }
                });
                circleCmsListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only taps on the view with id video_share_layout are handled; other
                        // child views do nothing.
                        switch (view.getId()) {
                            case R.id.video_share_layout:
                                ShareUtils.shareArticleWeChat(getContext(), circleCmsList.get(position).getCode(), circleCmsList.get(position).getTitle(), circleCmsList.get(position).getPicture(), 1);
                                break;
                        }
                    }
                });
                break;
            // The recommend branch works like the default one but with its own list, its own
            // adapter and a different mapping of item types.
            case "推荐":
                getCircleHome(false);
                circleListRvAdapter = new CircleListRvAdapter(circleRecommendList, getContext());
                circleRv.setAdapter(circleListRvAdapter);
                circleListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Item types here: 0 opens an article, 1 a video, 2 an answer page keyed
                        // by the item id as a string, 3 an ad URL; any other type is ignored.
                        int itemType = circleRecommendList.get(position).getItemType();
                        switch (itemType) {
                            case 0:
                                //资讯cms
                                Intent articleDetailsIntent = new Intent(getContext(), ArticlesDetailsActivity.class);
                                articleDetailsIntent.putExtra("code", circleRecommendList.get(position).getCode());
                                startActivity(articleDetailsIntent);
                                break;
                            case 1:
                                // 视频
                                Intent videoDetailsIntent = new Intent(getContext(), ArticlesVideoDetailsActivity.class);
                                videoDetailsIntent.putExtra("code", circleRecommendList.get(position).getCode());
                                startActivity(videoDetailsIntent);
                                break;
                            case 2:
                                //资讯答题
                                Intent questionDetailsIntent = new Intent(getContext(), AnswerDetailsActivity.class);
                                questionDetailsIntent.putExtra("answerId", "" + circleRecommendList.get(position).getId());
                                startActivity(questionDetailsIntent);
                                break;
                            case 3:
                                //广告html
                                Intent bannerIntent = new Intent(getContext(), HtmlWebView.class);
                                bannerIntent.putExtra("title", circleRecommendList.get(position).getTitle());
                                bannerIntent.putExtra("url", circleRecommendList.get(position).getTolink());
                                startActivity(bannerIntent);
                                break;

                        }
                    }
                });
                circleListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.video_share_layout:
                                ShareUtils.shareArticleWeChat(getContext(), circleRecommendList.get(position).getCode(), circleRecommendList.get(position).getTitle(), circleRecommendList.get(position).getPicture(), 1);
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Posts one page of the CMS list as JSON and, on success, either replaces the list and
     * requests the inline ad (first page) or appends to it (load-more).
     */
    private void getCircleList(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Builds a comma-separated id list from the category's getTwo() entries; for ids 4, 7
            // and 9 the loop yields "4,7,9", with no comma after the last one.
            String ids = "";
            if (mCateData != null) {
                if (mCateData.getTwo() != null) {
                    for (int i = 0; i < mCateData.getTwo().size(); i++) {
                        if (i != mCateData.getTwo().size() - 1) {
                            ids = ids + mCateData.getTwo().get(i).getId() + ",";
                        } else {
                            ids = ids + mCateData.getTwo().get(i).getId();
                        }
                    }
                }
            }
            // Only the "视频" category adds type 2 to filter the request.
            if (mCateData.getOne().equals("视频")) {
                jsonObject.put("type", 2);
            }
            // cate_id is left out entirely when there are no sub-category ids.
            if (!TextUtils.isEmpty(ids)) {
                jsonObject.put("cate_id", ids);
            }
            jsonObject.put("page_no", startPage);
            jsonObject.put("page_size", 10);
            // 将Json格式字符串放入请求体中 发送post请求
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json")
                            , jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCircleList(requestBody),
                    new IBaseHttpResultCallBack<CircleCmsListBean>() {
                        @Override
                        public void onSuccess(CircleCmsListBean data) {
                            // Ends a refresh animation for every response, load-more included;
                            // load-more is ended separately below.
                            circleFragmentRefresh.finishRefresh();
                            if (data.getCode() == 200) {
                                // The total is refreshed from every successful page, so later
                                // load-more checks use the latest count.
                                totalMax = data.getData().getTotal();
                                if (isLoadMore) {
                                    circleFragmentRefresh.finishLoadMore();
                                    circleCmsList.addAll(data.getData().getList());
                                } else {
                                    // The field is replaced by the new page rather than cleared,
                                    // so the ad inserted for an earlier page does not remain after
                                    // a refresh.
                                    circleCmsList = data.getData().getList();
                                    circleCmsListRvAdapter.setNewData(data.getData().getList());
                                    // The inline ad is requested only for the first page, after
                                    // the new list is in place, so it lands at index 2 of the
                                    // fresh list.
                                    getSiteBanner("weapp_detail_adplaceshort");
                                }
                                circleCmsListRvAdapter.notifyDataSetChanged();
                            } else {
                                if (isLoadMore) {
                                    circleFragmentRefresh.finishLoadMore();
                                } else {
                                    // A non-200 first page hides the whole refresh layout together
                                    // with the list it contains.
                                    circleFragmentRefresh.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.e("zhu %s", "====" + throwable.getMessage());
                            circleFragmentRefresh.finishRefresh();
                            // Stepping the page back after a failed load-more makes the next
                            // load-more ask for the same page again.
                            if (isLoadMore) {
                                startPage--;
                                circleFragmentRefresh.finishLoadMore();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request flow as getCircleList for the recommend feed, with three items per page and
     * fixed flags instead of a category filter.
     */
    private void getCircleHome(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            // checked, is_open and is_page are all sent as 1 on every request.
            jsonObject.put("checked", 1);
            jsonObject.put("is_open", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 3);
            jsonObject.put("page_no", startPage);
            // 将Json格式字符串放入请求体中 发送post请求
            RequestBody requestBody = RequestBody
                    .create(MediaType.parse("application/json")
                            , jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCircleHome(requestBody),
                    new IBaseHttpResultCallBack<CircleHomeBean>() {
                        @Override
                        public void onSuccess(CircleHomeBean data) {
                            // As in getCircleList, refresh is finished first and load-more is
                            // finished only on the load-more path.
                            circleFragmentRefresh.finishRefresh();
                            if (data.getCode() == 200) {
                                totalMax = data.getData().getTotal();
                                if (isLoadMore) {
                                    circleFragmentRefresh.finishLoadMore();
                                    circleRecommendList.addAll(data.getData().getList());
                                } else {
                                    // Replacing the field means the adapter must be given the new
                                    // list, which the setNewData call below does.
                                    circleRecommendList = data.getData().getList();
                                    // The ad request starts before the adapter is updated, but its
                                    // callback runs later, after setNewData has already handed
                                    // over the new list.
                                    getSiteBanner("weapp_detail_adplaceshort");
                                    circleListRvAdapter.setNewData(circleRecommendList);
                                }
                                circleListRvAdapter.notifyDataSetChanged();
                            } else {
                                if (isLoadMore) {
                                    circleFragmentRefresh.finishLoadMore();
                                } else {
                                    circleFragmentRefresh.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.e("zhu %s", "====" + throwable.getMessage());
                            circleFragmentRefresh.finishRefresh();
                            if (isLoadMore) {
                                startPage--;
                                circleFragmentRefresh.finishLoadMore();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh goes back to page 1 and reloads the active category, replacing its list on
     * success.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        startPage = 1;
        if (mCateData.getOne().equals("推荐")) {
            getCircleHome(false);
        } else {
            getCircleList(false);
        }
    }

    /**
     * Advances the page first, then either stops with no-more-data or requests the next page for
     * the active category.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        startPage++;

        if (mCateData.getOne().equals("推荐")) {
            // Compares the item count, which can include the inserted ad, with the server total;
            // with total 6, two pages of 3 and the ad, the list holds 7 items, 7 > 6, so no
            // request is made.
            if (circleRecommendList.size() > totalMax) {
                circleFragmentRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getCircleHome(true);
            }
        } else {
            // Logs the current list size against the total before deciding whether another page
            // exists.
            Logger.e("zhu %s", circleCmsList.size() + "=====" + totalMax);
            if (circleCmsList.size() > totalMax) {
                circleFragmentRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getCircleList(true);
            }
        }
    }
}
