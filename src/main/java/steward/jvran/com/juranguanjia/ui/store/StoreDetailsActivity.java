/*
 * Shows one store's detail page, with its id taken from the launching intent's "storeId" extra.
 * onCreate binds the views and click listeners, then starts five independent requests: details,
 * scrolling notices, products, projects and questions. Each callback fills its own section, and
 * the responses can arrive in any order. The details and question callbacks store their results in
 * fields that onClick reads later. That is why click handlers that depend on those fields check
 * them first and do nothing until the data has loaded.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsMsgBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsShopBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.WebHtmlActivity;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.AskListActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsAnswerRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsBrandRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsProjectRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsShopRvAdapter;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.view.ExpandTextView;
import steward.jvran.com.juranguanjia.view.marquee.MarqueeFactory;
import steward.jvran.com.juranguanjia.view.marquee.MarqueeView;
import steward.jvran.com.juranguanjia.view.marquee.SimpleNoticeMF;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsBrandPop;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsPop;

/**
 * Serves as the single click listener for most views on the page, dispatching on view id in
 * onClick. The toolbar's back arrow is the only view with its own listener.
 */
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener {

    private XBanner bannerImg;
    private TextView storeDetailsName;
    private TextView storeDetailsType;
    private ExpandTextView storeDetailsInfo;
    private TextView storeDetailsAddress;
    private TextView storeDetailsDistance;
    private ImageView storeDetailsMap;
    private TextView storeDetailsMapTv;
    private LinearLayout storeDetailsPlatformLayout;
    private TextView storeDetailsPlatformTv;
    private TagFlowLayout storeDetailsPlatformTag;
    private LinearLayout storeDetailsSceneLayout;
    private TextView storeDetailsSceneTv;
    private RecyclerView storeDetailsSceneRv;
    private LinearLayout storeDetailsSystemLayout;
    private TextView storeDetailsSystemTv;
    private RecyclerView storeDetailsSystemRv;
    private LinearLayout storeDetailsRoomLayout;
    private TextView storeDetailsRoomTv;
    private RecyclerView storeDetailsRoomRv;
    private LinearLayout storeDetailsBrandLayout;
    private TextView storeDetailsBrandTv;
    private RecyclerView storeDetailsBrandRv;
    private MarqueeView marqueeTextView;
    private TextView tvAllShop;
    private RecyclerView storeDetailsShopRv;
    private TextView tvAllProject;
    private RecyclerView storeDetailsProjectRv;
    private RTextView tvExperience;
    private RTextView tvDesign;
    private TextView companiesGuidance;
    private TextView companiesTv;
    private Toolbar storeDetailsToolbar;
    private LinearLayout customServiceLayout;
    private LinearLayout moreAnswerLayout;
    private LinearLayout noAnswerLayout;
    private RTextView goAnswerTv;
    private RecyclerView answerRv;
    /**
     * Holds the store record from the last successful details response and is null until then. The
     * map, question, experience and design actions read it.
     */
    private StoreDetailsBean.DataData detailsData;
    /**
     * Holds the dictionary block from the details response, which contains the platform, scene,
     * system, room and brand lists. The "show all" pop-ups read it, and it stays null if the
     * response had no dictionary.
     */
    private StoreDetailsBean.DataData.DictData detailsDict;
    /**
     * Holds the store id from the launching intent. It is sent with every request and passed on to
     * the screens opened from here; nothing in this class checks it for null.
     */
    private String storeId;
    /**
     * Holds the answer page from the last successful question request. It is used only to pass the
     * total count on to the full question list.
     */
    private AnswerListBean.DataData answerData;
    private LinearLayout storeShopLayout;
    private LinearLayout storeShareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before initView, because every findViewById call there needs
        // the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        storeId = getIntent().getStringExtra("storeId");
        // initView must come before initListener, since initListener calls setOnClickListener on
        // the fields that initView assigns. The requests below start only after both, so their
        // callbacks find the views ready.
        initView();
        initListener();
        getStoreDetailsData();
        //轮播滚动通知
        getStoreMsg();
        // The product, project and question requests do not depend on the details response. They
        // fire right away, keyed only by storeId.
        getStoreDetailsShop();
        getStoreDetailsProject();
        getAnswerList();
    }

    private void initView() {
        // Looks up each view once and keeps it in a field. Later code uses these fields without
        // null checks, so every id must exist in activity_store_details.
        customServiceLayout = findViewById(R.id.store_customer_service);
        storeShareLayout = findViewById(R.id.store_share_layout);

        storeDetailsToolbar = findViewById(R.id.store_details_toolbar);
        bannerImg = findViewById(R.id.banner_img);
        storeDetailsName = findViewById(R.id.store_details_name);
        storeDetailsType = findViewById(R.id.store_details_type);
        storeDetailsInfo = findViewById(R.id.store_details_info);
        storeDetailsAddress = findViewById(R.id.store_details_address);
        storeDetailsDistance = findViewById(R.id.store_details_distance);
        storeDetailsMap = findViewById(R.id.store_details_map);
        storeDetailsMapTv = findViewById(R.id.store_details_map_tv);
        storeDetailsPlatformLayout = findViewById(R.id.store_details_platform_layout);
        storeDetailsPlatformTv = findViewById(R.id.store_details_platform_tv);
        storeDetailsPlatformTag = findViewById(R.id.store_details_platform_tag);
        storeDetailsSceneLayout = findViewById(R.id.store_details_scene_layout);
        storeDetailsSceneTv = findViewById(R.id.store_details_scene_tv);
        storeDetailsSceneRv = findViewById(R.id.store_details_scene_rv);
        storeDetailsSystemLayout = findViewById(R.id.store_details_system_layout);
        storeDetailsSystemTv = findViewById(R.id.store_details_system_tv);
        storeDetailsSystemRv = findViewById(R.id.store_details_system_rv);
        storeDetailsRoomLayout = findViewById(R.id.store_details_room_layout);
        storeDetailsRoomTv = findViewById(R.id.store_details_room_tv);
        storeDetailsRoomRv = findViewById(R.id.store_details_room_rv);
        storeDetailsBrandLayout = findViewById(R.id.store_details_brand_layout);
        storeDetailsBrandTv = findViewById(R.id.store_details_brand_tv);
        storeDetailsBrandRv = findViewById(R.id.store_details_brand_rv);
        marqueeTextView = findViewById(R.id.store_details_marquee);
        tvAllShop = findViewById(R.id.store_details_all_shop);
        storeDetailsShopRv = findViewById(R.id.store_details_shop_rv);
        tvAllProject = findViewById(R.id.store_details_all_project);
        storeDetailsProjectRv = findViewById(R.id.store_details_project_rv);
        tvExperience = findViewById(R.id.store_experience);
        tvDesign = findViewById(R.id.store_design);
        companiesGuidance = findViewById(R.id.companies_guidance_tv);
        companiesTv = findViewById(R.id.companies_tv);
        moreAnswerLayout = findViewById(R.id.store_more_answer);
        noAnswerLayout = findViewById(R.id.store_no_answer_layout);
        goAnswerTv = findViewById(R.id.store_go_answer_tv);
        answerRv = findViewById(R.id.store_answer_rv);
        storeShopLayout = findViewById(R.id.store_shop_layout);
    }

    /**
     * Registers this activity as the click listener for every interactive view except the toolbar.
     * A view left out here would never reach the matching case in onClick.
     */
    private void initListener() {
        goAnswerTv.setOnClickListener(this);
        moreAnswerLayout.setOnClickListener(this);

        storeDetailsMapTv.setOnClickListener(this);
        storeDetailsMap.setOnClickListener(this);
        companiesTv.setOnClickListener(this);
        companiesGuidance.setOnClickListener(this);
        tvDesign.setOnClickListener(this);
        tvExperience.setOnClickListener(this);
        storeDetailsBrandTv.setOnClickListener(this);
        storeDetailsRoomTv.setOnClickListener(this);
        storeDetailsSystemTv.setOnClickListener(this);
        storeDetailsPlatformTv.setOnClickListener(this);
        storeDetailsSceneTv.setOnClickListener(this);
        tvAllShop.setOnClickListener(this);
        tvAllProject.setOnClickListener(this);
        storeDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share and customer-service layouts are wired up last. They share the same onClick
        // dispatch as the text views above.
        storeShareLayout.setOnClickListener(this);
        customServiceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the single-sign-on token fresh on every click, so a login made since the page
        // opened is picked up. The default is an empty string, in which case the web pages receive
        // an empty token parameter.
        String ssoToken = SharePreferenceUtils.getFromGlobalSp(this, "jr_sso_token", "");
        Intent intent = null;
        switch (v.getId()) {
            case R.id.store_customer_service:
                ShareUtils.weChatCustomService(this);
                break;
            case R.id.store_share_layout:
                //分享
                Intent shareIntent = new Intent(this,StoreSharePosterActivity.class);
                shareIntent.putExtra("storeId",storeId);
                startActivity(shareIntent);
                break;
            case R.id.companies_tv:
                //立即入驻
                intent = new Intent(this,HtmlWebView.class);
                intent.putExtra("title","立即入驻");
                intent.putExtra("url", AppConstact.companiesUrl);
                startActivity(intent);
                break;
            case R.id.companies_guidance_tv:
                //入驻指南
                intent = new Intent(this,HtmlWebView.class);
                intent.putExtra("title","入驻指南");
                intent.putExtra("url", AppConstact.companiesGuidanceUrl);
                startActivity(intent);
                break;
            case R.id.store_experience:
                //到店体验
                try {
                    // The try/catch covers the case where the details or the merchant user have
                    // not loaded. Any exception while building the URL is swallowed, and nothing
                    // opens.
                    intent = new Intent(this,HtmlWebView.class);
                    intent.putExtra("title","到店体验");
                    StoreDetailsBean.DataData.MerchantUserData merchantUserData = detailsData.getMerchant_user();
                    // Store and merchant fields are appended as query parameters, with the store name,
                    // image and merchant name URL-encoded, e.g.
                    // experienceUrl +
                    // "?title=<name>&id=<id>&image=<image>&merchant_name=<name>&merchant_mobile=<mobile>&merchant_userId=<id>&token=<sso
                    // token>".
                    intent.putExtra("url", AppConstact.experienceUrl + "?title=" + Uri.encode(detailsData.getName()) +
                            "&id=" + detailsData.getId() +
                            "&image=" + Uri.encode(detailsData.getImage()) +
                            "&merchant_name=" + Uri.encode(merchantUserData.getName()) +
                            "&merchant_mobile=" + merchantUserData.getMobile() +
                            "&merchant_userId=" + merchantUserData.getUser_id() +
                            "&token=" + ssoToken);
                    // The id, mobile and user id go into the query string unencoded. Only the name
                    // and image values pass through Uri.encode.
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.store_design:
                //预约设计
                try {
                    // This case mirrors the experience case, with designUrl as the base. Any
                    // failure while building it is likewise swallowed.
                    intent = new Intent(this,HtmlWebView.class);
                    intent.putExtra("title","预约设计");
                    StoreDetailsBean.DataData.MerchantUserData merchantUserData = detailsData.getMerchant_user();
                    // Builds the same query string as the experience link, for example designUrl +
                    // "?title=<encoded name>&id=<id>&image=<encoded image>&merchant_name=<encoded
                    // name>&merchant_mobile=<mobile>&merchant_userId=<id>&token=<token>".
                    intent.putExtra("url", AppConstact.designUrl + "?title=" + Uri.encode(detailsData.getName()) +
                            "&id=" + detailsData.getId() +
                            "&image=" + Uri.encode(detailsData.getImage()) +
                            "&merchant_name=" + Uri.encode(merchantUserData.getName()) +
                            "&merchant_mobile=" + merchantUserData.getMobile() +
                            "&merchant_userId=" + merchantUserData.getUser_id() +
                            "&token=" + ssoToken);
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.store_details_brand_tv:
                // The brand pop-up needs the dictionary and its brand list. Before the details
                // arrive, or when the server sent no brands, the click does nothing.
                if (detailsDict != null) {
                    if (detailsDict.getIn_brand() != null) {
                        StoreDetailsBrandPop detailsBrandPop = new StoreDetailsBrandPop(this, detailsDict.getIn_brand(), "全部品牌", "");
                        detailsBrandPop.showPopupWindow();
                    }
                }
                break;
            case R.id.store_details_map:
            case R.id.store_details_map_tv:
                //地图
                if (detailsData == null) {
                    break;
                }
                // Builds an explicit VIEW intent for a route URI, limited to a single map
                // application's package.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW);
                mapIntent.setPackage("com.autonavi.minimap");
                mapIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // The destination name is URL-encoded because store names can contain spaces and
                // other reserved characters. The start point is a fixed label rather than
                // coordinates.
                Uri mUri = Uri.parse("androidamap://route?sourceApplication=2131689549" +
                        "&sname=我的位置&dname=" + Uri.encode(detailsData.getName()) +
                        "&dev=0&m=0&t=2");
                mapIntent.setData(mUri);
                startActivity(mapIntent);
                break;
            case R.id.store_details_platform_tv:
                // The platform, room, scene and system cases all follow the same pattern. Each
                // opens a StoreDetailsPop over the matching dictionary list with a different "all
                // ..." title, and only when both the dictionary and that list are non-null.
                if (detailsDict != null) {
                    if (detailsDict.getIn_platform() != null) {
                        StoreDetailsPop storeDetailsPop = new StoreDetailsPop(this, detailsDict.getIn_platform(), "全部生态");
                        storeDetailsPop.showPopupWindow();
                    }
                }
                break;
            case R.id.store_details_room_tv:
                //全部空间
                if (detailsDict != null) {
                    if (detailsDict.getIn_room() != null) {
                        StoreDetailsPop storeDetailsPop = new StoreDetailsPop(this, detailsDict.getIn_room(), "全部空间");
                        storeDetailsPop.showPopupWindow();
                    }
                }
                break;
            case R.id.store_details_scene_tv:
                //全部场景
                if (detailsDict != null) {
                    if (detailsDict.getIn_scene() != null) {
                        StoreDetailsPop storeDetailsPop = new StoreDetailsPop(this, detailsDict.getIn_scene(), "全部场景");
                        storeDetailsPop.showPopupWindow();
                    }
                }
                break;
            case R.id.store_details_system_tv:
                //全部系统
                if (detailsDict != null) {
                    if (detailsDict.getIn_system() != null) {
                        StoreDetailsPop storeDetailsPop = new StoreDetailsPop(this, detailsDict.getIn_system(), "全部系统");
                        storeDetailsPop.showPopupWindow();
                    }
                }
                break;
            case R.id.store_details_all_shop:
                //所有商品
                intent = new Intent(this, ShopListActivity.class);
                startActivity(intent);
                break;
            case R.id.store_details_all_project:
                //所有项目
                intent = new Intent(this, ProjectListActivity.class);
                startActivity(intent);
                break;
            case R.id.store_more_answer:
                //更多问答
                if (detailsData == null) {
                    break;
                }
                intent = new Intent(this, AskListActivity.class);
                intent.putExtra("shopName", detailsData.getName());
                // The image extra is added only when non-empty, which lets the target screen tell
                // "no image" apart from an empty string.
                if (!TextUtils.isEmpty(detailsData.getImage())) {
                    intent.putExtra("shopImg", detailsData.getImage());
                }
                // answerType 4 matches the relation_type 4 that getAnswerList sends, so both
                // screens refer to the same kind of question owner, identified by the store id.
                intent.putExtra("answerType", 4);
                intent.putExtra("shopId", storeId);
                if (answerData != null) {
                    // answerData is null when the question request has not finished or has failed,
                    // and then the count extra is simply left out. getTotal is converted with
                    // toString, so the target receives a string.
                    intent.putExtra("answerNum", answerData.getTotal().toString());
                }
                startActivity(intent);
                break;
            case R.id.store_go_answer_tv:
                //提问
                if (detailsData == null) {
                    break;
                }
                intent = new Intent(this, QuestionActivity.class);
                intent.putExtra("shopName", detailsData.getName());
                if (!TextUtils.isEmpty(detailsData.getImage())) {
                    intent.putExtra("shopImg", detailsData.getImage());
                }
                intent.putExtra("answerType", 4);
                intent.putExtra("shopId", storeId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取问答列表
     */
    private void getAnswerList() {
        try {
            // Asks for the first page of three approved questions tied to this store. Only these
            // three appear on this page; the rest are reached through "more answers".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("checked", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 3);
            jsonObject.put("page_no", 1);
            jsonObject.put("relation_type", 4);
            jsonObject.put("relation_id", storeId);
            // The parameters are sent as a JSON body; for example, store "15" gives
            // {"checked":1,"is_page":1,"page_size":3,"page_no":1,"relation_type":4,"relation_id":"15"}.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().
                            getAnswerList(requestBody),
                    new IBaseHttpResultCallBack<AnswerListBean>() {
                        @Override
                        public void onSuccess(AnswerListBean answerListBean) {
                            // A response with a code other than 200 changes nothing. The question
                            // section then keeps whatever visibility the layout gave it.
                            if (answerListBean.getCode() == 200) {
                                // The page is cached before the list is checked, so the total
                                // count is available to "more answers" even when the list is
                                // empty.
                                answerData = answerListBean.getData();
                                // A null or empty list shows the "no questions" layout instead of
                                // the list. A non-empty list swaps the two.
                                if (answerListBean.getData().getList() != null &&
                                        answerListBean.getData().getList().size() > 0) {
                                    noAnswerLayout.setVisibility(View.GONE);
                                    answerRv.setVisibility(View.VISIBLE);
                                    answerRv.setLayoutManager(new LinearLayoutManager(StoreDetailsActivity.this));
                                    ShopDetailsAnswerRvAdapter answerAdapter =
                                            new ShopDetailsAnswerRvAdapter(R.layout.shop_details_answer_item,
                                                    answerListBean.getData().getList());
                                    answerRv.setAdapter(answerAdapter);
                                    answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The click reads the item by adapter position from
                                            // the same response the adapter was built on, so
                                            // position and data stay aligned.
                                            Intent intent =
                                                    new Intent(StoreDetailsActivity.this, AnswerDetailsActivity.class);
                                            intent.putExtra("answerId", answerListBean.getData().getList().get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    noAnswerLayout.setVisibility(View.VISIBLE);
                                    answerRv.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing failure is shown the same way as an empty
                            // result.
                            noAnswerLayout.setVisibility(View.VISIBLE);
                            answerRv.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getStoreDetailsData() {
        String requestBodyData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends a "locate" value only when a latitude is stored, formatted as
            // "latitude,longitude", for example "31.23,121.47". The longitude is not checked
            // separately. Without a stored position the body is just "{}".
            if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(StoreDetailsActivity.this, "latitude", ""))) {
                jsonObject.put("locate", SharePreferenceUtils.getFromGlobalSp(StoreDetailsActivity.this, "latitude", "") +
                        "," + SharePreferenceUtils.getFromGlobalSp(StoreDetailsActivity.this, "longitude", ""));
            }
            requestBodyData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestBodyData);
        // The store id goes into the request path, while the optional location rides in the body.
        // The server presumably uses the location for the distance fields that setStoreInfo reads.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreDetails(storeId,
                requestBody),
                new IBaseHttpResultCallBack<StoreDetailsBean>() {
                    @Override
                    public void onSuccess(StoreDetailsBean storeDetailsBean) {
                        // On code 200 the record and dictionary are stored before any view is
                        // filled, so click handlers see them even if a later step throws.
                        if (storeDetailsBean.getCode() == 200) {
                            // Any exception while filling the views is swallowed. Sections set
                            // before the failure stay filled, and the rest stay at their layout
                            // defaults.
                            try {
                                if (storeDetailsBean.getData() != null) {
                                    detailsData = storeDetailsBean.getData();
                                    if (storeDetailsBean.getData().getDict() != null) {
                                        detailsDict = storeDetailsBean.getData().getDict();
                                        // The dictionary sections are filled only when a
                                        // dictionary is present; the banner and the basic info are
                                        // filled either way.
                                        setDetailsInfo(storeDetailsBean.getData().getDict());
                                    }
                                    setBanner(storeDetailsBean.getData().getImage());
                                    setStoreInfo(storeDetailsBean.getData());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Fills the five dictionary sections independently. A null list skips only its own section,
     * leaving that view without an adapter, and nothing here hides the surrounding layouts.
     */
    private void setDetailsInfo(StoreDetailsBean.DataData.DictData dictData) {
        if (dictData.getIn_platform() != null) {
            // Turns each platform entry into a tag view showing its name.
            TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData> platformTagAdapter =
                    new TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData>(dictData.getIn_platform()) {

                        @Override
                        public View getView(FlowLayout parent, int position, StoreDetailsBean.DataData.DictData.InPlatformData inPlatformData) {
                            // The tag view is inflated with attachToRoot set to false, because
                            // TagFlowLayout adds the returned view to the parent itself.
                            TextView textView = (TextView) LayoutInflater.from(StoreDetailsActivity.this).inflate(R.layout.store_dict_tag_tv
                                    , parent, false);
                            textView.setText(inPlatformData.getName());
                            return textView;
                        }
                    };
            storeDetailsPlatformTag.setAdapter(platformTagAdapter);
        }

        if (dictData.getIn_scene() != null) {
            StoreDetailsRVAdapter sceneRvAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item
                    , dictData.getIn_scene());
            // The scene, system and room grids use two columns and the same item layout and
            // adapter; the brand grid below uses four columns and its own adapter.
            storeDetailsSceneRv.setLayoutManager(new GridLayoutManager(this, 2));
            storeDetailsSceneRv.setAdapter(sceneRvAdapter);
        }
        if (dictData.getIn_system() != null) {
            StoreDetailsRVAdapter systemRvAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item
                    , dictData.getIn_system());
            storeDetailsSystemRv.setLayoutManager(new GridLayoutManager(this, 2));
            storeDetailsSystemRv.setAdapter(systemRvAdapter);
        }
        if (dictData.getIn_room() != null) {
            StoreDetailsRVAdapter roomRvAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item
                    , dictData.getIn_room());
            storeDetailsRoomRv.setLayoutManager(new GridLayoutManager(this, 2));
            storeDetailsRoomRv.setAdapter(roomRvAdapter);
        }
        if (dictData.getIn_brand() != null) {
            StoreDetailsBrandRVAdapter brandRvAdapter = new StoreDetailsBrandRVAdapter
                    (R.layout.store_details_brand_rv_item, dictData.getIn_brand());
            storeDetailsBrandRv.setLayoutManager(new GridLayoutManager(this, 4));
            storeDetailsBrandRv.setAdapter(brandRvAdapter);
        }
    }

    /**
     * Fills the name, type, address, distance and description from the store record. The type line
     * and the city and area prefix come from the dictionary, so without one only the bare address
     * is shown and the type text is left unchanged.
     */
    private void setStoreInfo(StoreDetailsBean.DataData dataData) {
        if (dataData != null) {
            storeDetailsName.setText(dataData.getName());
            if (dataData.getDict() != null) {
                storeDetailsType.setText("类型：" + dataData.getDict().getType_name());
                // The parts are joined with no separator, so city "A", area "B" and address "C 12"
                // give "ABC 12".
                storeDetailsAddress.setText(dataData.getDict().getCity_name() + dataData.getDict().getArea_name()
                        + dataData.getAddress());
            } else {
                storeDetailsAddress.setText(dataData.getAddress());
            }
            // Picks the distance line from whichever of distance and walking time are non-empty.
            // For example, "1.2km" and "15min" give "距您直线距离1.2km,步行15min", and "1.2km" alone gives
            // "距您直线距离1.2km".
            if(dataData.getLocate_info()!=null){
                if(!TextUtils.isEmpty(dataData.getLocate_info().getDistance())&&
                        !TextUtils.isEmpty(dataData.getLocate_info().getDuration())){
                    storeDetailsDistance.setText("距您直线距离"+dataData.getLocate_info().getDistance()+",步行"+dataData.getLocate_info().getDuration());
                }else if(!TextUtils.isEmpty(dataData.getLocate_info().getDistance())){
                    storeDetailsDistance.setText("距您直线距离"+dataData.getLocate_info().getDistance());
                }else if (!TextUtils.isEmpty(dataData.getLocate_info().getDuration())){
                    storeDetailsDistance.setText("步行"+dataData.getLocate_info().getDuration());
                }else {
                    // With neither value, or with no location info at all, the distance view is
                    // hidden rather than left blank.
                    storeDetailsDistance.setVisibility(View.GONE);
                }
            }else{
                storeDetailsDistance.setVisibility(View.GONE);
            }
            // The description goes to the project's expandable text view, which takes an extra
            // boolean flag.
            storeDetailsInfo.setText(dataData.getInfo(), true);
        }
    }

    /**
     * Splits the comma-separated image field into banner pages. For example, "a.jpg,b.jpg" gives
     * two pages and "a.jpg" gives one, while a null or empty field gives an empty list.
     */
    private void setBanner(String image) {
        final List<String> pics = new ArrayList<>();
        if (!TextUtils.isEmpty(image)) {
            if (image.contains(",")) {
                // String.split keeps empty middle segments and drops trailing ones, so "a,,b"
                // yields three entries and "a,b," yields two. Entries are not trimmed.
                pics.addAll(Arrays.asList(image.split(",")));
            } else {
                pics.add(image);
            }
        }
        // The list is passed as the banner data with null captions. Because pics is final and
        // captured by the adapter, loadBanner maps each page position straight to a URL.
        bannerImg.setData(pics, null);
        bannerImg.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Glide loads the URL into the page view, which is cast to ImageView. This relies
                // on XBanner creating ImageView pages by default.
                Glide.with(StoreDetailsActivity.this).load(pics.get(position)).into((ImageView) view);
            }
        });
        // Auto-play is started on every call, even when the list is empty.
        bannerImg.startAutoPlay();
    }

    /**
     * Requests at most three of this store's projects. The "limit" value sits in the JSON body,
     * and the store id goes in the path.
     */
    private void getStoreDetailsProject() {
        String requestBodyData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit", 3);
            requestBodyData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestBodyData);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().
                        getStoreDetailsProject(storeId, requestBody),
                new IBaseHttpResultCallBack<StoreDetailsProjectBean>() {
                    @Override
                    public void onSuccess(StoreDetailsProjectBean storeDetailsProjectBean) {
                        if (storeDetailsProjectBean.getCode() == 200) {
                            // The adapter is built straight on the response list. Unlike the
                            // product section, this one is never hidden, whether the list is empty
                            // or the request fails.
                            StoreDetailsProjectRvAdapter projectRvAdapter =
                                    new StoreDetailsProjectRvAdapter(R.layout.store_details_project_item
                                            , storeDetailsProjectBean.getData());
                            storeDetailsProjectRv.setLayoutManager(new LinearLayoutManager(StoreDetailsActivity.this));
                            storeDetailsProjectRv.setAdapter(projectRvAdapter);
                            projectRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent;
                                    // Projects of type 2 open ProjectDetailActivity, and every
                                    // other type opens ProjectShopDetailsActivity. Both receive
                                    // the same extras: the store id, the project's code as
                                    // "storeCode" and its name as "title".
                                    if (storeDetailsProjectBean.getData().get(position).getType() == 2) {
                                        intent = new Intent(StoreDetailsActivity.this,
                                                ProjectDetailActivity.class);
                                    } else {
                                        intent = new Intent(StoreDetailsActivity.this,
                                                ProjectShopDetailsActivity.class);
                                    }
                                    intent.putExtra("storeId", storeId);
                                    intent.putExtra("storeCode",
                                            storeDetailsProjectBean.getData().get(position).getCode());
                                    intent.putExtra("title",
                                            storeDetailsProjectBean.getData().get(position).getName());
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Requests at most three products, shown as one horizontal row. The whole product section is
     * hidden when the list is empty, the code is not 200, or the request fails.
     */
    private void getStoreDetailsShop() {
        String requestBodyData = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("limit", 3);
            requestBodyData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                requestBodyData);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().
                        getStoreDetailsShop(storeId, requestBody),
                new IBaseHttpResultCallBack<StoreDetailsShopBean>() {
                    @Override
                    public void onSuccess(StoreDetailsShopBean storeDetailsShopBean) {
                        if (storeDetailsShopBean.getCode() == 200) {
                            if (storeDetailsShopBean.getData() != null && storeDetailsShopBean.getData().size() > 0) {
                                StoreDetailsShopRvAdapter shopRvAdapter = new StoreDetailsShopRvAdapter
                                        (R.layout.store_details_shop_item, storeDetailsShopBean.getData());
                                // A horizontal LinearLayoutManager lays the three items out side
                                // by side instead of stacked.
                                LinearLayoutManager manager = new LinearLayoutManager(StoreDetailsActivity.this);
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                storeDetailsShopRv.setLayoutManager(manager);
                                storeDetailsShopRv.setAdapter(shopRvAdapter);
                                shopRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(StoreDetailsActivity.this,
                                                ShopDetailsActivity.class);
                                        // The item id is prefixed with an empty string to turn it
                                        // into the string extra that ShopDetailsActivity reads as
                                        // "shopId".
                                        intent.putExtra("shopId", "" + storeDetailsShopBean.getData().get(position).getItem_id());
                                        intent.putExtra("shopName", storeDetailsShopBean.getData().get(position).getItem_name());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                storeShopLayout.setVisibility(View.GONE);
                            }
                        } else {
                            storeShopLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        storeShopLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 轮播文字数据
     */
    private void getStoreMsg() {
        // Fetches the scrolling notices for this store. Clicking a notice calls getStoreMsgDetails
        // with that notice's code.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreDetailsMsg(storeId),
                new IBaseHttpResultCallBack<StoreDetailsMsgBean>() {
                    @Override
                    public void onSuccess(StoreDetailsMsgBean storeDetailsMsgBean) {
                        if (storeDetailsMsgBean.getCode() == 200) {
                            // The factory is attached and flipping is started before the data is
                            // set; setData then supplies the items that the marquee cycles
                            // through.
                            MarqueeFactory<TextView, StoreDetailsMsgBean.DataData> simpleMF = new SimpleNoticeMF(StoreDetailsActivity.this);
                            marqueeTextView.setMarqueeFactory(simpleMF);
                            marqueeTextView.startFlipping();
                            // The click listener receives a holder whose data is the notice item.
                            // Its code is the key getStoreMsgDetails needs to fetch the article.
                            simpleMF.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, StoreDetailsMsgBean.DataData>() {
                                @Override
                                public void onItemClick(View view, MarqueeFactory.ViewHolder<TextView, StoreDetailsMsgBean.DataData> holder) {
                                    getStoreMsgDetails(holder.getData().getCode());
                                }
                            });
                            // Items from a non-200 or failed response never reach the factory, and
                            // then the marquee has nothing to show.
                            simpleMF.setData(storeDetailsMsgBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Loads the article behind a notice only when it is clicked, so notices cost nothing until
     * opened. On code 200 it opens WebHtmlActivity with the article's HTML content and its
     * sub-title; failures are ignored.
     */
    private void getStoreMsgDetails(String code) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getArticlesDetails(code),
                new IBaseHttpResultCallBack<ArticleDetailsBean>() {
                    @Override
                    public void onSuccess(ArticleDetailsBean articleDetailsBean) {
                        if (articleDetailsBean.getCode() == 200) {
                            Intent intent = new Intent(StoreDetailsActivity.this, WebHtmlActivity.class);
                            // The content is read through two levels of getContent, so the HTML
                            // string is nested inside a content object. If that object is missing,
                            // the callback throws here before the screen opens.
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
}
