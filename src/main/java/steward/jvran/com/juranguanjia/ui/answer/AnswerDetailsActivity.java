/*
 * Shows one question page, identified by the "answerId" intent extra, and fills it from several
 * server calls. onCreate binds the views first, then initData starts the detail, answer-list,
 * advertisement and related-question requests. The detail callback then starts a further article
 * search keyed by the returned title. Success callbacks store answerData and questionList, which
 * the click handlers later read to open linked pages, share, or vote. Votes update one row of
 * questionList in place and refresh only that adapter position, and returning from the answer
 * screen reloads the answer list.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionAgreeBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionListBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsSearchAnswerBean;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SiteBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerCmsRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerSearchAdapter;
import steward.jvran.com.juranguanjia.ui.answer.question.adapter.QuestionListRvAdapter;
import steward.jvran.com.juranguanjia.ui.home.design.DesignDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesDetailsActivity;
import steward.jvran.com.juranguanjia.ui.smartcircle.ArticlesVideoDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.utils.ShareUtils;

/**
 * 答案详情
 */
public class AnswerDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 问答Id
     */
    private String answerId;

    /**
     * 请求数据
     */
    private AnswerDetailsBean.DataData answerData;

    /**
     * 问题列表
     */
    private List<AnswerDetailsQuestionListBean.DataData.ListData> questionList;

    /**
     * 布局控件
     */
    private Toolbar answerDetailsCallBack;
    /**
     * Shown only when the detail response carries relation info; tapping it opens the linked shop,
     * project, store or design page according to relation_type.
     */
    private RConstraintLayout topAnswerLayout;
    private RImageView answerShopImg;
    private TextView answerShopTitle;
    private TextView answerShopNum;
    private TextView answerDetailsName;
    private TextView answerDetailsTime;
    private RTextView answerDetailsQuestionTv;
    private TextView answerDetailsNum;
    /**
     * Lists the first page of answers from getQuestionList; a new layout manager and adapter are
     * set on it on every reload.
     */
    private RecyclerView answerDetailsRv;
    /**
     * Loaded from the first child of the advertisement response, and hidden on any failure,
     * non-200 code, empty child list or empty picture.
     */
    private RImageView advertisingImg;
    private LinearLayout answerDetailsMoreLayout;
    /**
     * Holds related questions; tapping a row opens another instance of this activity for that
     * question.
     */
    private RecyclerView answerDetailsAnswerRv;
    private LinearLayout answerDetailsMyAnswer;
    /**
     * Holds related articles and videos found by searching the question title; it is toggled
     * together with answerDetailsMoreCmsLayout.
     */
    private RecyclerView answerDetailsCmsRv;
    private LinearLayout answerDetailsMoreCmsLayout;
    private TextView answerViewsTv;
    private LinearLayout answerDetailsService;
    private ImageView shareAnswerImg;
    /**
     * defLayout and answerLayout are switched as a pair by getQuestionList, so that either the
     * empty state or the answer section is visible.
     */
    private LinearLayout defLayout;
    private LinearLayout answerLayout;

    /**
     * Stays null until an answer list with a positive total arrives, and is replaced on each
     * reload; the vote callbacks refresh rows through it.
     */
    private QuestionListRvAdapter questionListRvAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_details);
        // getStringExtra returns null when the extra is absent, and the value is then passed
        // unchecked to every request and to the share path.
        answerId = getIntent().getStringExtra("answerId");
        // Views must be bound before initData, because the request callbacks write straight into
        // these fields.
        initView();
        initData();
    }

    /**
     * 初始化请求数据
     */
    private void initData() {
        showLoadingPage();
        // Each request below has its own callback that touches only its own views, except the
        // detail callback, which also triggers the article search.
        getAnswerDetails();
        getQuestionList();
        // This key selects the advertisement placement and is sent as both arguments of
        // getSiteData.
        getSiteImg("weapp_detail_adplacehigh");
        getAnswerSearchList();
        removeLoadingPage();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        answerDetailsCallBack = findViewById(R.id.answer_details_call_back);
        topAnswerLayout = findViewById(R.id.top_answer_layout);
        answerShopImg = findViewById(R.id.answer_shop_img);
        answerShopTitle = findViewById(R.id.answer_shop_title);
        answerShopNum = findViewById(R.id.answer_shop_num);
        answerDetailsName = findViewById(R.id.answer_details_name);
        answerDetailsTime = findViewById(R.id.answer_details_time);
        answerDetailsNum = findViewById(R.id.answer_details_num);
        answerDetailsRv = findViewById(R.id.answer_details_rv);
        advertisingImg = findViewById(R.id.advertising_img);
        answerDetailsMoreLayout = findViewById(R.id.answer_details_more_layout);
        answerDetailsAnswerRv = findViewById(R.id.answer_details_answer_rv);
        answerDetailsMoreCmsLayout = findViewById(R.id.answer_details_more_cms_layout);
        answerDetailsCmsRv = findViewById(R.id.answer_details_cms_rv);
        answerDetailsService = findViewById(R.id.answer_details_service);
        answerDetailsMyAnswer = findViewById(R.id.answer_details_my_answer);
        answerDetailsQuestionTv = findViewById(R.id.answer_details_question_tv);
        answerViewsTv = findViewById(R.id.answer_views);
        shareAnswerImg = findViewById(R.id.share_answer);
        defLayout = findViewById(R.id.answer_default_layout);
        answerLayout = findViewById(R.id.answer_layout);

        // The share, service, relation-card, my-answers and answer buttons all route through
        // onClick below; the toolbar's navigation icon only closes the page.
        shareAnswerImg.setOnClickListener(this);
        answerDetailsService.setOnClickListener(this);
        answerDetailsCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topAnswerLayout.setOnClickListener(this);
        answerDetailsMyAnswer.setOnClickListener(this);
        answerDetailsQuestionTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, so each case must match an id registered in
        // initView.
        switch (v.getId()) {
            case R.id.top_answer_layout:
                // answerData is null until the detail request succeeds, so taps before then do
                // nothing.
                if (answerData != null) {
                    // Maps relation_type to a target page: 1 opens ShopDetailsActivity, 3
                    // ProjectShopDetailsActivity, 4 StoreDetailsActivity and 5
                    // DesignDetailsActivity. For example, type 2 matches no case and the tap is
                    // ignored.
                    switch (answerData.getRelation_type()) {
                        case 1:
                            Intent intent = new Intent(AnswerDetailsActivity.this, ShopDetailsActivity.class);
                            intent.putExtra("shopId", answerData.getRelation_id());
                            // Types 1 and 3 also read the name from relation_info, while types 4
                            // and 5 pass only relation_id.
                            intent.putExtra("shopName", answerData.getRelation_info().getName());
                            startActivity(intent);
                            break;
                        case 3:
                            Intent projectIntent = new Intent(AnswerDetailsActivity.this, ProjectShopDetailsActivity.class);
                            projectIntent.putExtra("storeCode", answerData.getRelation_id());
                            projectIntent.putExtra("title", answerData.getRelation_info().getName());
                            projectIntent.putExtra("status", "1");
                            startActivity(projectIntent);
                            break;
                        case 4:
                            Intent storeIntent = new Intent(AnswerDetailsActivity.this, StoreDetailsActivity.class);
                            storeIntent.putExtra("storeId", answerData.getRelation_id());
                            startActivity(storeIntent);
                            break;
                        case 5:
                            Intent designIntent = new Intent(AnswerDetailsActivity.this, DesignDetailsActivity.class);
                            designIntent.putExtra("code",answerData.getRelation_id());
                            startActivity(designIntent);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.answer_details_question_tv:
                // Started for a result with request code 11, so coming back triggers
                // onActivityResult and the answer list reloads.
                Intent answerIntent = new Intent(AnswerDetailsActivity.this, AnswerActivity.class);
                answerIntent.putExtra("answerId", answerId);
                startActivityForResult(answerIntent, 11);
                break;
            case R.id.answer_details_my_answer:
                // Started without a result, so returning from the user's own answers does not
                // refresh this page.
                Intent myAnswerIntent = new Intent(AnswerDetailsActivity.this, MyAnswerListActivity.class);
                startActivity(myAnswerIntent);
                break;
            case R.id.answer_details_service:
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                IWXAPI api = WXAPIFactory.createWXAPI(AnswerDetailsActivity.this, "YOUR_WECHAT_APP_ID");
                // 仅在微信版本支持客服会话时打开
                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    // Built only when the installed WeChat reports an API level at or above the
                    // customer-service constant; otherwise the tap does nothing.
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // 企业 ID
                    req.corpId = "YOUR_CORP_ID";
                    // 客服 URL
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
                break;
            case R.id.share_answer:
                if (answerData != null) {
                    // The share path appends answerId to a fixed route; for example, answerId "42"
                    // gives "homePages/answer/detail?id=42". The empty string goes to ShareUtils
                    // as its second argument.
                    ShareUtils.shareWeChat(this, answerData.getTitle(), "", "homePages/answer/detail?id=" + answerId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the answer list whatever the request and result codes are, so even a cancelled
        // return from AnswerActivity fetches page one again.
        getQuestionList();
    }

    /**
     * 获取问答详情数据
     */
    private void getAnswerDetails() {
        // Fetches the question itself; onError is empty, so a failed fetch leaves the header blank
        // and answerData null.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerDetails(answerId), new IBaseHttpResultCallBack<AnswerDetailsBean>() {
            @Override
            public void onSuccess(AnswerDetailsBean data) {
                // Only code 200 updates the page; any other code leaves every header view
                // unchanged.
                if (data.getCode() == 200) {
                    answerData = data.getData();
                    // The relation card is filled only when relation_info is present, and a
                    // missing one leaves the card's visibility untouched.
                    if (answerData.getRelation_info() != null) {
                        topAnswerLayout.setVisibility(View.VISIBLE);
                        Glide.with(AnswerDetailsActivity.this).load(answerData.getRelation_info().getPic()).into(answerShopImg);
                        answerShopTitle.setText(answerData.getRelation_info().getName());
                        // Builds the question count text; for example, a relation_question_num of
                        // 7 gives "共7个问题".
                        answerShopNum.setText("共" + answerData.getRelation_question_num() + "个问题");
                    }
                    answerDetailsName.setText(answerData.getTitle());
                    // Prefers create_time and falls back to update_time when create_time is null
                    // or empty. For example, create_time "" with update_time "2-1" gives the
                    // nickname, two spaces, "提问于" and "2-1".
                    if (!TextUtils.isEmpty(answerData.getCreate_time())) {
                        answerDetailsTime.setText(answerData.getNickname() + "  提问于" + answerData.getCreate_time());
                    } else {
                        answerDetailsTime.setText(answerData.getNickname() + "  提问于" + answerData.getUpdate_time());
                    }
                    answerViewsTv.setText(answerData.getViews());
                    // The article search depends on the title, so it can only start here after the
                    // detail has arrived rather than in initData.
                    getAnswerSearchCmsList(answerData.getTitle());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * 获取问题列表
     */
    private void getQuestionList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for the first page of five answers only; the "checked" flag is sent as 1.
            jsonObject.put("checked", 1);
            jsonObject.put("id", answerId);
            jsonObject.put("page_no", 1);
            jsonObject.put("page_size", 5);
            String jsonBodyStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBodyStr);
            // answerId goes both as a call argument and as "id" in the JSON body.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerDetailsQuestionList(answerId, requestBody), new IBaseHttpResultCallBack<AnswerDetailsQuestionListBean>() {
                @Override
                public void onSuccess(AnswerDetailsQuestionListBean data) {
                    if (data.getCode() == 200) {
                        // Replaced on each reload so that positions from the new adapter index the
                        // same list the vote handlers read.
                        questionList = data.getData().getList();
                        // With a positive total the answer section is shown; for example, a total
                        // of 12 shows "共12条回答" above the page of five rows returned.
                        if (data.getData().getTotal() > 0) {
                            defLayout.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.VISIBLE);
                            answerDetailsNum.setText("共" + data.getData().getTotal() + "条回答");
                            answerDetailsRv.setLayoutManager(new LinearLayoutManager(AnswerDetailsActivity.this));
                            questionListRvAdapter = new QuestionListRvAdapter(R.layout.answer_details_question_item, data.getData().getList());
                            answerDetailsRv.setAdapter(questionListRvAdapter);
                            questionListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.question_bad_img:
                                            // The adapter was given the same list as questionList,
                                            // so position maps straight to the tapped answer's id.
                                            questionDisagree(questionList.get(position).getId(), position);
                                            break;
                                        case R.id.question_good_img:
                                            questionAgree(questionList.get(position).getId(), position);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else {
                            // A total of zero shows the empty state; a non-200 code changes
                            // neither layout.
                            defLayout.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request also shows the empty state instead of a stale or blank
                    // answer section.
                    defLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            // A JSONException stops the request from being sent, and the layouts keep their
            // current visibility.
            e.printStackTrace();
        }
    }

    /**
     * 获取相关问答列表
     */
    private void getAnswerSearchList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Asks the server for up to three related questions for this answerId.
            jsonObject.put("nums", 3);
            String jsonBodyStr = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBodyStr);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerDetailsSearchList(answerId, requestBody), new IBaseHttpResultCallBack<AnswerDetailsSearchAnswerBean>() {
                @Override
                public void onSuccess(AnswerDetailsSearchAnswerBean data) {
                    if (data.getCode() == 200) {
                        answerDetailsAnswerRv.setLayoutManager(new LinearLayoutManager(AnswerDetailsActivity.this));
                        // Non-200 codes and onError leave this list empty, with no fallback view.
                        AnswerSearchAdapter answerSearchAdapter = new AnswerSearchAdapter(R.layout.answer_search_list_item, data.getData());
                        answerDetailsAnswerRv.setAdapter(answerSearchAdapter);
                        answerSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens a fresh instance of this same activity on top, so each
                                // related question gets its own page with its own answerId.
                                Intent intent = new Intent(AnswerDetailsActivity.this, AnswerDetailsActivity.class);
                                intent.putExtra("answerId", data.getData().get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取搜索接口数据
     *
     * @param keyName 搜索关键字
     */
    private void getAnswerSearchCmsList(String keyName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Searches by the question title, capped at three results, limited to a fixed set of
            // parent category ids and to the "cms" source.
            jsonObject.put("keyname", keyName);
            jsonObject.put("nums", 3);
            jsonObject.put("category_parent_id", "95,102,107,110");
            jsonObject.put("source", "cms");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSearchList(requestBody), new IBaseHttpResultCallBack<SearchListBean>() {
                @Override
                public void onSuccess(SearchListBean data) {
                    if (data.getCode() == 200) {
                        // A null or empty result hides the section, as does a non-200 code or a
                        // failed request.
                        if (data.getData().getData() != null && data.getData().getData().size() > 0) {
                            answerDetailsMoreCmsLayout.setVisibility(View.VISIBLE);
                            answerDetailsCmsRv.setVisibility(View.VISIBLE);
                            answerDetailsCmsRv.setLayoutManager(new LinearLayoutManager(AnswerDetailsActivity.this));
                            AnswerCmsRvAdapter answerCmsRvAdapter = new AnswerCmsRvAdapter(data.getData().getData(), AnswerDetailsActivity.this);
                            answerDetailsCmsRv.setAdapter(answerCmsRvAdapter);
                            answerCmsRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Item type 0 opens the article page and type 2 opens the
                                    // video page, both by source code; any other type is ignored.
                                    switch (data.getData().getData().get(position).getItemType()) {
                                        case 0:
                                            Intent intent = new Intent(AnswerDetailsActivity.this, ArticlesDetailsActivity.class);
                                            intent.putExtra("code", data.getData().getData().get(position).getSource_code());
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent videoIntent = new Intent(AnswerDetailsActivity.this, ArticlesVideoDetailsActivity.class);
                                            videoIntent.putExtra("code", data.getData().getData().get(position).getSource_code());
                                            startActivity(videoIntent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            answerCmsRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.video_share_layout:
                                            // The row's share control sends the item's source
                                            // code, title and picture, plus a final argument of 1,
                                            // to ShareUtils.
                                            ShareUtils.shareArticleWeChat(AnswerDetailsActivity.this, data.getData().getData().get(position).getSource_code(), data.getData().getData().get(position).getTitle(), data.getData().getData().get(position).getPicture(), 1);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        } else {
                            answerDetailsMoreCmsLayout.setVisibility(View.GONE);
                            answerDetailsCmsRv.setVisibility(View.GONE);
                        }
                    } else {
                        answerDetailsMoreCmsLayout.setVisibility(View.GONE);
                        answerDetailsCmsRv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    answerDetailsMoreCmsLayout.setVisibility(View.GONE);
                    answerDetailsCmsRv.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告图
     *
     * @param sign 广告位标识
     */
    private void getSiteImg(String sign) {
        // Fetches the advertisement placement given by sign; only the first child of the response
        // is ever used.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSiteData(sign, sign), new IBaseHttpResultCallBack<SiteBeans>() {
            @Override
            public void onSuccess(SiteBeans data) {
                if (data.getCode() == 200) {
                    if (data.getData().getChildren() != null && data.getData().getChildren().size() > 0) {
                        // The click listener is set only when there is a picture, so a hidden
                        // image never gets a target.
                        if (!TextUtils.isEmpty(data.getData().getChildren().get(0).getPicture())) {
                            Glide.with(AnswerDetailsActivity.this).load(data.getData().getChildren().get(0).getPicture()).into(advertisingImg);
                            advertisingImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the in-app web view, using the first child's name as
                                    // the title and its urlto as the address.
                                    Intent intent = new Intent(AnswerDetailsActivity.this, HtmlWebView.class);
                                    intent.putExtra("title", data.getData().getChildren().get(0).getName());
                                    intent.putExtra("url", data.getData().getChildren().get(0).getUrlto());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            advertisingImg.setVisibility(View.GONE);
                        }
                    } else {
                        advertisingImg.setVisibility(View.GONE);
                    }
                } else {
                    advertisingImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                advertisingImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 赞同问题接口
     */
    private void questionAgree(String id, int position) {
        // Sends an agree for the answer id read from questionList when the tap happened.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().questionAgree(id), new IBaseHttpResultCallBack<AnswerDetailsQuestionAgreeBean>() {
            @Override
            public void onSuccess(AnswerDetailsQuestionAgreeBean data) {
                if (data.getCode() == 200) {
                    // On success the row is marked agreed and takes the server's new count; for
                    // example, at position 2 only row 2 is rebound by notifyItemChanged.
                    questionList.get(position).setGoodIsCheck(true);
                    questionList.get(position).setAgree(data.getData().getAgree());
                    questionListRvAdapter.notifyItemChanged(position);
                } else {
                    // Any non-200 code is taken to mean the user already agreed, and a toast says
                    // so.
                    ToastUtils.show("您已经赞过，不能重复点击");
                }
            }

            // As with disagree, a failed request changes nothing and shows no message.
            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * 踩一下接口
     */
    private void questionDisagree(String id, int position) {
        // Mirrors questionAgree, but sets the disagree flag and the disagree count for the same
        // row.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().questionDisagree(id), new IBaseHttpResultCallBack<AnswerDetailsQuestionAgreeBean>() {
            @Override
            public void onSuccess(AnswerDetailsQuestionAgreeBean data) {
                // A non-200 code is read as an earlier disagree and shows the already-disagreed toast.
                if (data.getCode() == 200) {
                    // position still indexes questionList only if the list has not been reloaded
                    // since the tap, because a reload replaces both the list and the adapter.
                    questionList.get(position).setBadIsCheck(true);
                    questionList.get(position).setDisagree(data.getData().getDisagree());
                    questionListRvAdapter.notifyItemChanged(position);
                } else {
                    ToastUtils.show("您已经踩过，不能重复点击");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A request failure shows no message.
            }
        });
    }
}
