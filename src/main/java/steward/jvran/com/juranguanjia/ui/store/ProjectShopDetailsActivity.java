/*
 * Shows one project's details and lets the user ask about it, book it and share it. onCreate reads
 * the identifying extras, binds the views and wires the tab bar to the scroll view, then requests
 * the details. When the details arrive, the banner, category grids, HTML body and remark are
 * filled, and three more requests start: answers, related projects and recommended goods. The
 * detail response sets the shared fields id and detailsData, which the booking, share, QR-code and
 * ask handlers read later. Until it arrives, detailsData is null. A floating TabLayout follows the
 * scroll position, and its tab index maps to the child at the same index in bottomLayout.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsProjectBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsShopBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.AskListActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsAnswerRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectDetailsAsShopRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectDetailsProjectRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectDetailsShopRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.CustomScrollView;
import steward.jvran.com.juranguanjia.view.ExpandTextView;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;
import steward.jvran.com.juranguanjia.view.pop.AppointmentProject;
import steward.jvran.com.juranguanjia.wxapi.WxShareUtils;

public class ProjectShopDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab labels in section order. Index i is assumed to match child i of bottomLayout in both the
     * scroll-tracking and tab-selection code, so reordering either one breaks the mapping.
     */
    private String[] tabTxt = {"详情", "关联产品", "推荐方案", "推荐商品"};
    private TabLayout holderTabLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    /**
     * True only after the user touches the scroll view. Selecting a tab sets it false, so the
     * smooth scroll that follows does not move the tab highlight while it animates.
     */
    private boolean isScroll;
    /**
     * Index of the tab last highlighted by scrolling, so setScrollPos skips redundant indicator
     * updates.
     */
    private int lastPos = 0;
    private TabLayout detailsTab;
    private CustomScrollView scrollView;
    private Toolbar projectDetailsToolbar;
    private String storeCode;
    private TextView projectTitle;
    private String title;
    private XBanner projectDetailsBanner;
    private TextView tvProjectName;
    private LinearLayout projectDetailsPlatformLayout;
    private RecyclerView storeDetailsPlatformRv;
    private LinearLayout projectDetailsSceneLayout;
    private RecyclerView projectDetailsSceneRv;
    private LinearLayout projectDetailsSystemLayout;
    private RecyclerView projectDetailsSystemRv;
    private LinearLayout projectDetailsControlLayout;
    private RecyclerView projectDetailsControlRv;
    private WebView projectDetailsWeb;
    private ExpandTextView detailsInfoTv;
    private RTextView toDesign;
    private RTextView shareBt;
    private LinearLayout moreAnswerLayout;
    private LinearLayout noAnswerLayout;
    private RTextView toAnswerTv;
    private RecyclerView projectAnswerRv;
    private ImageView imgShare;
    /**
     * Null until a detail request succeeds. Click handlers check it and do nothing while it is
     * still null.
     */
    private ProjectDetailBeans.DataData detailsData;
    private RecyclerView shopRv;
    private RecyclerView projectRv;
    private AppointmentProject appointmentPop;
    private LinearLayout customerService;
    /**
     * Answer page from getAnswerList. It supplies the total count passed to the answer list screen
     * and stays null if that request never succeeds.
     */
    private AnswerListBean.DataData answerData;
    /**
     * Server id of the project, taken from the detail response. It is used as relation_id for
     * answers and as detailId for the QR code, so both requests must come after it is set.
     */
    private String id;
    private String storeId;
    private LinearLayout shareLayout;
    private LinearLayout shopLayout;
    private RecyclerView asShopRv;
    /**
     * When non-empty, the details are fetched by storeCode plus this status instead of by code or
     * id alone.
     */
    private String status;
    private LinearLayout projectLayout;
    /**
     * Held in a field so the lambda can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Source label appended to the booking remark, set from detailsData's type on each booking
     * tap. A type outside 0..2 leaves the previous value, which starts as "".
     */
    String typeStr = "";
    /**
     * First banner image, set when the share dialog opens and reused later by getWxQrCode. It
     * stays "" if the project has no images.
     */
    private String shareImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_shop_details);
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        storeCode = intent.getStringExtra("storeCode");
        status = intent.getStringExtra("status");
        // The loading page stays up until either detail callback removes it.
        showLoadingPage();
        // Read before initView because initView writes the title into the toolbar text view.
        title = intent.getStringExtra("title");
        initView();
        // Called after initView because the response callbacks write into views that initView
        // binds.
        getProjectDetails();

    }

    /**
     * Picks one of three detail endpoints from the extras and runs the same success handling for
     * each. A response whose code is not 200, or whose data is null, only removes the loading page
     * and leaves the screen unfilled.
     */
    private void getProjectDetails() {
        if (TextUtils.isEmpty(status)) {

            // With no status, a missing storeCode falls back to fetching by storeId. Otherwise the
            // code is used.
            HttpUtils.<ProjectDetailBeans>obserableNoBaseUtils(TextUtils.isEmpty(storeCode) ? PhpDataService.getService().getProjectDetailId(storeId) : PhpDataService.getService().getProjectDetail(storeCode), new IBaseHttpResultCallBack<ProjectDetailBeans>() {
                @Override
                public void onSuccess(ProjectDetailBeans data) {
                    removeLoadingPage();
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            // id is set before getAnswerList runs because that method reads the
                            // field for relation_id.
                            id = data.getData().getId();
                            getAnswerList();
                            setDetailsInfo(data.getData());
                            detailsData = data.getData();
                            if (!TextUtils.isEmpty(detailsData.getRemark())) {
                                // A non-empty remark is passed with the extra flag, and an empty
                                // one shows the fixed no-introduction text.
                                detailsInfoTv.setText(detailsData.getRemark(), true);
                            } else {
                                detailsInfoTv.setText("暂无介绍");
                            }
                            // The id is turned into a string by concatenation. If the id is null,
                            // this yields "null".
                            getProjectList(data.getData().getId() + "");
                            getShopList(data.getData().getId() + "");
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    removeLoadingPage();
                    Logger.e("zhu %s", error.getMessage() + "====");
                }
            });


        } else {

            // Status variant: fetches by storeCode and status together. Its error path only
            // removes the loading page and does not log.
            HttpUtils.<ProjectDetailBeans>obserableNoBaseUtils(PhpDataService.getService().getProjectDetail(storeCode, status), new IBaseHttpResultCallBack<ProjectDetailBeans>() {
                @Override
                public void onSuccess(ProjectDetailBeans data) {
                    removeLoadingPage();
                    if (data.getCode() == 200) {
                        if (data.getData() != null) {
                            id = data.getData().getId();
                            getAnswerList();

                            setDetailsInfo(data.getData());
                            detailsData = data.getData();
                            if (!TextUtils.isEmpty(detailsData.getRemark())) {
                                detailsInfoTv.setText(detailsData.getRemark(), true);
                            } else {
                                detailsInfoTv.setText("暂无介绍");
                            }
                            getProjectList(data.getData().getId() + "");
                            getShopList(data.getData().getId() + "");
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    removeLoadingPage();
                }
            });
        }

    }

    /**
     * Posts {limit: 6, project_id: id} and shows the returned goods in a two-column grid. Unlike
     * the project list, it does not check for an empty list or change any section visibility.
     */
    private void getShopList(String id) {
        String jsonStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", 6);
            jsonObject.put("project_id", id);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpUtils.<ProjectDetailsShopBeans>obserableNoBaseUtils(PhpDataService.getService().getProjectDetailShopList(body), new IBaseHttpResultCallBack<ProjectDetailsShopBeans>() {
            @Override
            public void onSuccess(ProjectDetailsShopBeans data) {
                if (data.getCode() == 200) {
                    ProjectDetailsShopRvAdapter adapter = new ProjectDetailsShopRvAdapter(R.layout.project_details_shop_item, data.getData());

                    shopRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
                    shopRv.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(ProjectShopDetailsActivity.this, ShopDetailsActivity.class);
                            // The click position indexes the same response list the adapter was
                            // built from, so item and extras always match.
                            intent.putExtra("shopName", data.getData().get(position).getItem_name());
                            intent.putExtra("shopId", data.getData().get(position).getItem_id() + "");
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Posts the same {limit: 6, project_id: id} body to the related-project endpoint. The project
     * section appears only when at least one item comes back.
     */
    private void getProjectList(String id) {
        String jsonStr = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("limit", 6);
            jsonObject.put("project_id", id);
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpUtils.<ProjectDetailsProjectBeans>obserableNoBaseUtils(PhpDataService.getService().getProjectDetailProjectList(body), new IBaseHttpResultCallBack<ProjectDetailsProjectBeans>() {
            @Override
            public void onSuccess(ProjectDetailsProjectBeans data) {
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        projectLayout.setVisibility(View.VISIBLE);
                        ProjectDetailsProjectRvAdapter adapter = new ProjectDetailsProjectRvAdapter(R.layout.project_details_project_item, data.getData());

                        projectRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
                        projectRv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent;
                                // Items with type 2 open ProjectDetailActivity. Any other type
                                // opens a new instance of this activity. That new instance
                                // receives storeCode and title but no status, so it fetches by
                                // code alone.
                                if (data.getData().get(position).getType() == 2) {
                                    intent = new Intent(ProjectShopDetailsActivity.this, ProjectDetailActivity.class);

                                } else {
                                    intent = new Intent(ProjectShopDetailsActivity.this, ProjectShopDetailsActivity.class);
                                }

                                intent.putExtra("storeCode", data.getData().get(position).getCode());
                                intent.putExtra("title", data.getData().get(position).getName());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Fills the detail sections from one response. Each section is checked for null independently,
     * so a missing field only skips its own section.
     */
    private void setDetailsInfo(ProjectDetailBeans.DataData detailsInfo) {
        if (detailsInfo.getGoodsList() != null) {

            // The goods section is shown whenever the list is non-null, even if it is empty.
            shopLayout.setVisibility(View.VISIBLE);
            ProjectDetailsAsShopRvAdapter adapter = new ProjectDetailsAsShopRvAdapter(R.layout.project_details_shop_item, detailsInfo.getGoodsList());

            asShopRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
            asShopRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(ProjectShopDetailsActivity.this, ShopDetailsActivity.class);
                    intent.putExtra("shopName", detailsInfo.getGoodsList().get(position).getItem_name());
                    intent.putExtra("shopId", detailsInfo.getGoodsList().get(position).getItem_id() + "");
                    startActivity(intent);
                }
            });
        }
        if (detailsInfo.getImage_info() != null) {

            // No tip strings are passed. Each page's image is loaded by position from the same
            // image_info list the banner was given.
            projectDetailsBanner.setData(detailsInfo.getImage_info(), null);
            projectDetailsBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, final int position) {
                    ImageView imageView = (ImageView) view;
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    Glide.with(ProjectShopDetailsActivity.this).load(detailsInfo.getImage_info().get(position)).into(imageView);
                }
            });

            projectDetailsBanner.startAutoPlay();
        }
        if (!TextUtils.isEmpty(detailsInfo.getName())) {
            tvProjectName.setText(detailsInfo.getName());

        }
        if (detailsInfo.getIn_platform() != null) {
            StoreDetailsRVAdapter adapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, detailsInfo.getIn_platform());
            storeDetailsPlatformRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
            storeDetailsPlatformRv.setAdapter(adapter);

        }
        // Control is the only category whose layout and grid are hidden when its data is null. The
        // platform, system and scene layouts keep their visibility from the layout file.
        if (detailsInfo.getIn_control() != null) {
            StoreDetailsRVAdapter adapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, detailsInfo.getIn_control());

            projectDetailsControlRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
            projectDetailsControlRv.setAdapter(adapter);

        } else {
            projectDetailsControlLayout.setVisibility(View.GONE);
            projectDetailsControlRv.setVisibility(View.GONE);

        }
        if (detailsInfo.getIn_system() != null) {
            StoreDetailsRVAdapter adapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, detailsInfo.getIn_system());

            projectDetailsSystemRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));
            projectDetailsSystemRv.setAdapter(adapter);

        }
        if (detailsInfo.getIn_scene() != null) {
            StoreDetailsRVAdapter adapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, detailsInfo.getIn_scene());
            projectDetailsSceneRv.setLayoutManager(new GridLayoutManager(ProjectShopDetailsActivity.this, 2));

            projectDetailsSceneRv.setAdapter(adapter);
        }
        // The HTML fragment is wrapped in a full page whose CSS caps images and tables at 100%
        // width, so wide content fits the WebView instead of overflowing sideways.
        if (!TextUtils.isEmpty(detailsInfo.getProject_info())) {

            StringBuffer webContent = new StringBuffer("<html><head><style>img{max-width:100%!important;}table{max-width:100%!important;}</style></head><body>" +
                    detailsInfo.getProject_info() +
                    "</body></html>");

            WebSettings webSetting = projectDetailsWeb.getSettings();
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBlockNetworkImage(false);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDomStorageEnabled(true);
//         支持自动调整大小
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Loaded as a string with an empty base URL, so relative links in the fragment have no
            // base to resolve against.
            projectDetailsWeb.loadDataWithBaseURL("", webContent.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * Binds views and attaches click handlers. It does not start any requests.
     */
    private void initView() {
        topLayout = findViewById(R.id.top_layout);
        projectLayout = findViewById(R.id.project_layout);
        detailsTab = findViewById(R.id.project_details_tab);
        scrollView = findViewById(R.id.project_scroll);
        bottomLayout = findViewById(R.id.bottom_layout);
        holderTabLayout = findViewById(R.id.tablayout_holder);
        customerService = findViewById(R.id.project_customer_service);
        shareLayout = findViewById(R.id.project_share_layout);
        asShopRv = findViewById(R.id.shop_rv);
        shopLayout = findViewById(R.id.shop_layout);
        // Must come after topLayout, detailsTab, scrollView, bottomLayout and holderTabLayout are
        // bound, since setTabListener uses all of them.
        setTabListener();
        shopRv = findViewById(R.id.project_details_shop_rv);
        projectRv = findViewById(R.id.project_details_project_rv);
        projectDetailsToolbar = findViewById(R.id.project_details_toolbar);
        projectTitle = findViewById(R.id.project_title);
        projectTitle.setText(title);
        projectDetailsBanner = findViewById(R.id.project_details_banner);
        tvProjectName = findViewById(R.id.project_name);
        projectDetailsPlatformLayout = findViewById(R.id.project_details_platform_layout);
        storeDetailsPlatformRv = findViewById(R.id.store_details_platform_rv);
        projectDetailsSceneLayout = findViewById(R.id.project_details_scene_layout);
        projectDetailsSceneRv = findViewById(R.id.project_details_scene_rv);
        projectDetailsSystemLayout = findViewById(R.id.project_details_system_layout);
        projectDetailsSystemRv = findViewById(R.id.project_details_system_rv);
        projectDetailsControlLayout = findViewById(R.id.project_details_control_layout);
        projectDetailsControlRv = findViewById(R.id.project_details_control_rv);
        projectDetailsWeb = findViewById(R.id.project_details_web);
        toDesign = findViewById(R.id.to_design);
        detailsInfoTv = findViewById(R.id.project_details_info);
        imgShare = findViewById(R.id.project_share_img);
        imgShare.setOnClickListener(this);
        projectDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectShopDetailsActivity.this.finish();
            }
        });
        // Booking requires a non-empty jr_sso_token in global preferences. Without it, the login
        // screen opens; with it but no loaded details, the tap does nothing.
        toDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(ProjectShopDetailsActivity.this, "jr_sso_token", ""))) {

                    if (detailsData != null) {
                        // Maps the project type to the source label used in the remark: 0, 1 and 2
                        // each have a label, and any other value keeps the previous typeStr.
                        switch (detailsData.getType()) {
                            case 0:
                                typeStr = "系统方案";
                                break;
                            case 1:
                                typeStr = "标准方案";
                                break;
                            case 2:
                                typeStr = "案例方案";
                                break;
                            default:
                                break;
                        }
                        // A new popup is created on every tap, and its callback closes over this
                        // instance.
                        appointmentPop = new AppointmentProject(ProjectShopDetailsActivity.this);
                        appointmentPop.showPopupWindow();
                        appointmentPop.setmListener(new AppointmentProject.setOnClickListener() {
                            @Override
                            public void setOnLick(String name, String phone, String info) {

                                appointmentPop.dismiss();
                                // The token is checked again when the form is submitted, since it
                                // is read fresh from preferences at that moment.
                                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(ProjectShopDetailsActivity.this, "jr_sso_token", ""))) {
                                    // The remark combines the user's note with the creator's name,
                                    // mobile and pass id from detailsData, plus the source label.
                                    commitProject(name, phone, "用户备注：" + info + ";方案创建人姓名：" + detailsData.getUser_name() + ",方案创建人电话：" + detailsData.getMobile() + ",方案创建人通行证ID：" + detailsData.getCreate_user_id() + "，来源：" + typeStr);

                                }
                            }
                        });
                    }

                } else {
                    Intent intent = new Intent(ProjectShopDetailsActivity.this, LoginActivity.class);
                    // Starts login with request code 12.
                    startActivityForResult(intent, 12);
                }
            }
        });
        shareBt = findViewById(R.id.project_share_bt);
        moreAnswerLayout = findViewById(R.id.project_more_answer);
        noAnswerLayout = findViewById(R.id.project_no_answer_layout);
        toAnswerTv = findViewById(R.id.project_go_answer_tv);
        projectAnswerRv = findViewById(R.id.project_answer_rv);
        toAnswerTv.setOnClickListener(this);
        moreAnswerLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareBt.setOnClickListener(this);
        customerService.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ask, answer, share and customer-service taps all come through here, dispatched by view
        // id.
        switch (view.getId()) {
            case R.id.project_more_answer:
                // details not loaded yet
                if (detailsData == null) {
                    break;
                }
                Intent intent = new Intent(ProjectShopDetailsActivity.this, AskListActivity.class);
                intent.putExtra("shopName", detailsData.getName());
                if (detailsData.getImage_info() != null && detailsData.getImage_info().size() > 0) {
                    intent.putExtra("shopImg", detailsData.getImage_info().get(0));
                }
                intent.putExtra("shopId", detailsData.getId());
                // Answer type 3 matches the relation_type 3 that getAnswerList uses to load
                // answers for this project.
                intent.putExtra("answerType", 3);
                if (answerData != null) {
                    // The answer count is only passed once the answer request has succeeded.
                    intent.putExtra("answerNum", answerData.getTotal().toString());
                }
                startActivity(intent);
                break;
            case R.id.project_go_answer_tv:
                // details not loaded yet
                if (detailsData == null) {
                    break;
                }
                Intent toAnswerIntent = new Intent(ProjectShopDetailsActivity.this, QuestionActivity.class);
                toAnswerIntent.putExtra("shopName", detailsData.getName());
                if (detailsData.getImage_info() != null && detailsData.getImage_info().size() > 0) {
                    toAnswerIntent.putExtra("shopImg", detailsData.getImage_info().get(0));
                }
                toAnswerIntent.putExtra("shopId", detailsData.getId());
                toAnswerIntent.putExtra("answerType", 3);
                startActivity(toAnswerIntent);
                break;
            case R.id.project_share_bt:
            case R.id.project_share_layout:
            case R.id.project_share_img:
                // Sharing checks the "token" preference key, while booking checks "jr_sso_token".
                // The two gates can differ.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(ProjectShopDetailsActivity.this, "token", ""))) {
                    if (detailsData != null) {

                        if (detailsData.getImage_info() != null && detailsData.getImage_info().size() > 0) {
                            // The first banner image becomes the share image and is kept in the
                            // field for the QR-code path.
                            shareImg = detailsData.getImage_info().get(0);
                        }
                        // The share code prefers the storeCode extra and falls back to the code in
                        // the response. The type argument "6" is the same type SharePicActivity
                        // receives later.
                        ShareTypeDialog dialog = new ShareTypeDialog(ProjectShopDetailsActivity.this, detailsData.getName(),
                                "" + (TextUtils.isEmpty(storeCode) ? detailsData.getCode() : storeCode), "6", shareImg, detailsData.getNeed_info(), "" + detailsData.getRemark(), "");

                        LinearLayout sharePic = dialog.findViewById(R.id.share_pic);
                        // The picture-share option closes the dialog and requests a QR code
                        // instead of using the dialog's own handling.
                        sharePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                getWxQrCode();

                            }
                        });
                        dialog.showPopupWindow();
                    }
                } else {
                    Intent intent1 = new Intent(ProjectShopDetailsActivity.this, LoginActivity.class);
                    startActivity(intent1);

                }
                break;
            case R.id.project_customer_service:
                WxShareUtils.customerService(this);
                break;
        }
    }

    /**
     * Loads the first page of up to 3 checked answers linked to this project's id. An empty
     * list or a failed request shows the no-answer layout instead.
     */
    private void getAnswerList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("checked", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 3);
            jsonObject.put("page_no", 1);
            jsonObject.put("relation_type", 3);
            // Uses the id field, so this only returns answers for the right project after the
            // detail response has set it.
            jsonObject.put("relation_id", id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            HttpUtils.<AnswerListBean>obserableNoBaseUtils(PhpDataService.getService().getAnswerList(body), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean data) {
                    if (data.getCode() == 200) {
                        // Stored even when the list is empty, so the total count still reaches the
                        // answer list screen.
                        answerData = data.getData();
                        if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                            noAnswerLayout.setVisibility(View.GONE);
                            projectAnswerRv.setVisibility(View.VISIBLE);
                            projectAnswerRv.setLayoutManager(new LinearLayoutManager(ProjectShopDetailsActivity.this));
                            ShopDetailsAnswerRvAdapter mAdapter = new ShopDetailsAnswerRvAdapter(R.layout.shop_details_answer_item, data.getData().getList());
                            projectAnswerRv.setAdapter(mAdapter);

                            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(ProjectShopDetailsActivity.this, AnswerDetailsActivity.class);
                                    // The click position indexes the response list, giving the id
                                    // of the tapped answer.
                                    intent.putExtra("answerId", data.getData().getList().get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            noAnswerLayout.setVisibility(View.VISIBLE);
                            projectAnswerRv.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    noAnswerLayout.setVisibility(View.VISIBLE);
                    projectAnswerRv.setVisibility(View.GONE);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a booking with name, mobile and the composed remark. A success toast appears on
     * code 200; failures show a failure toast.
     */
    private void commitProject(String name, String phone, String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("mobile", phone);
            // The remark is the composed string from the booking handler, not only the user's own
            // note.
            jsonObject.put("remark", info);
            String jsonStr = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            HttpUtils.<PhpBean>obserableNoBaseUtils(PhpDataService.getService().commitProject(body), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean data) {
                    if (data.getCode() == 200) {
                        ToastUtils.show("预约成功");

                    } else {
                        ToastUtils.show("预约失败");
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show("预约失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a QR code for this project, sending the id field, app type 3, a fixed page path and
     * the stored userId. On success it opens the share-picture screen. It goes through DataService
     * and checks getStatusCode, unlike the other requests here.
     */
    private void getWxQrCode() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("detailId", id);
            jsonObject.put("appType", 3);
            jsonObject.put("path", "shoppingMall/programme/detail");
            jsonObject.put("userId", SharePreferenceUtils.getFromGlobalSp(ProjectShopDetailsActivity.this, "userId", ""));
            String jsonStr = jsonObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            HttpUtils.<AlyBean>obserableNoBaseUtils(DataService.getService().getProjectWxQrCode(body), new IBaseHttpResultCallBack<AlyBean>() {
                @Override
                public void onSuccess(AlyBean data) {
                    if (data.getStatusCode() == 200) {
                        Intent intent = new Intent(ProjectShopDetailsActivity.this, SharePicActivity.class);
                        // detailsData is non-null here because this path is only reachable from
                        // the share dialog, which opens only after the details have loaded. The
                        // extras map need_info to shopName and the project name to shopPrice.
                        intent.putExtra("shopName", detailsData.getNeed_info());
                        intent.putExtra("shopImg", shareImg);
                        intent.putExtra("shopContent", detailsData.getRemark());
                        intent.putExtra("shopPrice", "" + detailsData.getName());
                        intent.putExtra("qrCodeUrl", data.getData());
                        intent.putExtra("type", "6");
                        startActivity(intent);

                    } else {
                        ToastUtils.show("二维码生成失败");
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show("二维码生成失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up two tab bars with the same labels. holderTabLayout holds the tabs' place in the
     * layout, and detailsTab floats above the content and is moved with translationY. The method
     * then keeps the floating tabs and the scroll position in sync in both directions.
     */
    private void setTabListener() {
        for (int i = 0; i < tabTxt.length; i++) {
            holderTabLayout.addTab(holderTabLayout.newTab().setText(tabTxt[i]));
            detailsTab.addTab(detailsTab.newTab().setText(tabTxt[i]));
        }
        // Runs once after the first layout. It stretches the last section to at least the visible
        // content height so that section can scroll to the top and its tab can be highlighted.
        // Example: screen 1920, status bar 72, holder tabs 144, minus a fixed 48 pixels gives
        // 1656, so a 900-pixel last section becomes 1656 pixels tall.
        listener = () -> {
            int contentHeight = getScreenHeight() - getStatusBarHeight(ProjectShopDetailsActivity.this) - holderTabLayout.getHeight() - 48;
            View view = bottomLayout.getChildAt(bottomLayout.getChildCount() - 1);
            if (view.getHeight() < contentHeight) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = contentHeight;
                view.setLayoutParams(layoutParams);
            }
            // Places the floating tabs exactly over the holder tabs before making them visible.
            detailsTab.setTranslationY(holderTabLayout.getTop());
            detailsTab.setVisibility(View.VISIBLE);
            // Removing the listener keeps the height adjustment and positioning from running again
            // on later layout passes.
            bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        };

        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);


        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                // Returns false so the scroll view still handles the touch itself. Only the flag
                // changes.
                return false;
            }
        });
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The floating tabs stay at the holder's position until the scroll passes it, then
                // track scrollY so they stay pinned at the top. Example: with the holder at 600,
                // scrollY 200 gives 600 and scrollY 900 gives 900.
                int pos = Math.max(scrollY, holderTabLayout.getTop());
                detailsTab.setTranslationY(pos);
                if (isScroll) {
                    // Scans from the last section backwards and highlights the first one the
                    // scroll has passed, with 10 pixels of slack. Example: topLayout bottom at 800
                    // and section 2's top at 1200 give scrollY 2001 → 1201 > 1190, so tab 2 is
                    // chosen.
                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                        if (bottomLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                            if (scrollY - topLayout.getBottom() > (bottomLayout.getChildAt(i).getTop() - 10)) {
                                setScrollPos(i);
                                break;
                            }
                        } else {
                            // A hidden section counts as reached once the scroll passes the bottom
                            // of the section before it, which matches where onTabSelected scrolls
                            // for hidden sections.
                            if (scrollY - topLayout.getBottom() > (bottomLayout.getChildAt(i - 1).getBottom() - 10)) {
                                setScrollPos(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
        detailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops scroll tracking so the animated scroll does not move the highlight. The
                // next touch on the scroll view turns tracking back on.
                isScroll = false;
                int pos = tab.getPosition();
                // Section offsets are relative to bottomLayout, so topLayout's bottom is added to
                // turn them into scroll positions.
                int top = bottomLayout.getChildAt(pos).getTop();
                int uTop = pos > 0 ? bottomLayout.getChildAt(pos - 1).getBottom() : 0;
                if (bottomLayout.getChildAt(pos).getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, top + topLayout.getBottom());
                } else {
                    scrollView.smoothScrollTo(0, uTop + topLayout.getBottom());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab scrolls to its section again.
                onTabSelected(tab);
            }
        });
    }


    /**
     * Moves the floating tab indicator without selecting the tab, so onTabSelected does not fire
     * and does not scroll back. The update is skipped when the index has not changed.
     */
    private void setScrollPos(int pos) {
        if (lastPos != pos) {
            detailsTab.setScrollPosition(pos, 0f, true);
        }
        lastPos = pos;
    }


    private int getScreenHeight() {
        // Full display height in pixels, used in the last-section height calculation.
        return getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Looks up the platform's status-bar height dimension by name. It returns 0 when that resource
     * is not found.
     */
    public int getStatusBarHeight(Context context) {

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
