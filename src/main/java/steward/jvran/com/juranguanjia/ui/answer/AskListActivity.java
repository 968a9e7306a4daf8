/*
 * Shows the questions for one shop, chosen by the shopId and answerType extras, under a header
 * with the shop's image, name and question count, with pull-to-refresh and load-more. onCreate
 * reads the extras, wires the views and listeners, and starts the first page request through
 * initData before filling the header from those same extras. getAnswerList shares startPage,
 * totalMax and answerList with onRefresh and onLoadMore. An empty first page or any failed first
 * load hides the header and list and shows askDefaultLayout. The buttons open QuestionActivity
 * with the shop info, MyAnswerListActivity, or a WeChat customer-service chat.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;

/**
 * 提问 回答列表
 */
public class AskListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView askRv;
    private SmartRefreshLayout answerFragmentRefresh;
    /**
     * The 1-based page sent as page_no. It is raised in onLoadMore, reset in onRefresh, and
     * lowered by showLoadFailed after a failed load-more.
     */
    private int startPage = 1;
    private Toolbar askListCallBack;
    /**
     * Sent as relation_id, so the list only holds this shop's questions, and forwarded to
     * QuestionActivity.
     */
    private String shopId;
    private RImageView shopImg;
    private TextView shopNameTv, shopAnswerNumTv;
    /**
     * These come straight from the launching intent. They are shown in the header and forwarded
     * unchanged to QuestionActivity.
     */
    private String shopImgUrl, shopName, answerNum;
    private AnswerListRvAdapter answerListRvAdapter;
    private RConstraintLayout topShopLayout;
    private LinearLayout askDefaultLayout;
    private LinearLayout askDetailsService, askDetailsMyAnswer;
    private RTextView askDetailsAnswerTv;
    /**
     * Sent as the list's relation_type and passed unchanged to QuestionActivity. It is 0 when the
     * extra is absent.
     */
    private int answerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_list);
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        answerNum = intent.getStringExtra("answerNum");
        shopName = intent.getStringExtra("shopName");
        shopImgUrl = intent.getStringExtra("shopImg");
        answerType = intent.getIntExtra("answerType", 0);
        initView();
        initListener();
        initData();
        // The header is filled from the intent extras, not from the list reply. Its visibility is
        // still switched by getAnswerList.
        Glide.with(this).load(shopImgUrl).into(shopImg);
        shopNameTv.setText(shopName);
        // A null answerNum extra would be shown as the text "null" inside the count.
        shopAnswerNumTv.setText("共" + answerNum + "个问题");
    }

    private void initListener() {
        askListCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提问
        askDetailsAnswerTv.setOnClickListener(this);
        //我的回答
        askDetailsMyAnswer.setOnClickListener(this);
        //官方客服
        askDetailsService.setOnClickListener(this);
    }

    private void initView() {
        answerFragmentRefresh = findViewById(R.id.answer_fragment_refresh);
        topShopLayout = findViewById(R.id.top_shop_layout);
        shopImg = findViewById(R.id.shop_img);
        shopNameTv = findViewById(R.id.shop_name_tv);
        shopAnswerNumTv = findViewById(R.id.shop_answer_num_tv);
        askListCallBack = findViewById(R.id.ask_list_call_back);
        askRv = findViewById(R.id.ask_rv);
        askDefaultLayout = findViewById(R.id.ask_default_layout);
        askDetailsService = findViewById(R.id.ask_details_service);
        askDetailsMyAnswer = findViewById(R.id.ask_details_my_answer);
        askDetailsAnswerTv = findViewById(R.id.ask_details_answer_tv);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three views registered in initListener, told apart by view id.
        switch (v.getId()) {
            case R.id.ask_details_answer_tv:
                //提问
                Intent intent = new Intent(this, QuestionActivity.class);
                intent.putExtra("shopName", shopName);
                intent.putExtra("shopImg", shopImgUrl);
                intent.putExtra("shopId", shopId);
                intent.putExtra("answerNum", answerNum);
                intent.putExtra("answerType", answerType);
                startActivity(intent);
                break;
            case R.id.ask_details_my_answer:
                //我的回答
                startActivity(new Intent(this, MyAnswerListActivity.class));
                break;
            case R.id.ask_details_service:
                String corpId = "YOUR_CORP_ID";
                String url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                // A new API object is created on each tap, for the app id given here.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
                /**
                 * 判断版本是否支持OpenApi
                 * */
                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // The request carries only the corp id and the service URL. WeChat then opens
                    // that chat.
                    req.corpId = corpId;
                    req.url = url;
                    api.sendReq(req);
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        answerFragmentRefresh.setOnRefreshListener(this);
        answerFragmentRefresh.setEnableLoadMore(true);
        answerFragmentRefresh.setOnLoadMoreListener(this);
        askRv.setLayoutManager(new LinearLayoutManager(this));
        // The reply callback uses answerListRvAdapter, assigned just below, so the adapter must
        // exist before the reply is delivered.
        getAnswerList(false);

        answerListRvAdapter = new AnswerListRvAdapter(answerList);
        askRv.setAdapter(answerListRvAdapter);
        answerListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens AnswerDetailsActivity by id. No view-type check is made here,
                // since no banner row is inserted in this list.
                Intent intent = new Intent(AskListActivity.this, AnswerDetailsActivity.class);
                intent.putExtra("answerId", answerList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * This list is shared by item clicks, the load-more size check and the reply handling. A
     * non-empty first page replaces the reference.
     */
    List<AnswerListBean.DataData.ListData> answerList = new ArrayList<>();

    /**
     * Requests only this shop's questions, with relation_id set to shopId and relation_type set to
     * answerType, at 10 rows per page.
     */
    private void getAnswerList(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("checked", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            jsonObject.put("relation_id", shopId);
            jsonObject.put("relation_type", answerType);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerList(body), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean data) {
                    // Runs on every reply, including load-more, before the code is checked.
                    answerFragmentRefresh.finishRefresh();

                    if (data.getCode() == 200) {
                        // Updated on load-more replies as well, so the stop check in onLoadMore
                        // follows the latest count.
                        totalMax = data.getData().getTotal();

                        if (isLoadMore) {
                            answerFragmentRefresh.finishLoadMore();
                            answerList.addAll(data.getData().getList());

                        } else {
                            // A null or empty first page leaves the old list in place but hides it
                            // together with the header, and shows the placeholder instead.
                            if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                                answerList = data.getData().getList();
                                answerListRvAdapter.setNewData(data.getData().getList());
                                topShopLayout.setVisibility(View.VISIBLE);
                                askRv.setVisibility(View.VISIBLE);
                                askDefaultLayout.setVisibility(View.GONE);
                            } else {
                                topShopLayout.setVisibility(View.GONE);
                                askRv.setVisibility(View.GONE);
                                askDefaultLayout.setVisibility(View.VISIBLE);
                            }

                        }
                        // Also runs after an empty first page, which is harmless because the list
                        // view is hidden.
                        answerListRvAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 code is handled the same way as a failed request.
                        showLoadFailed(isLoadMore);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Stops the refresh spinner before showLoadFailed changes the visibility or
                    // the page number.
                    answerFragmentRefresh.finishRefresh();
                    showLoadFailed(isLoadMore);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a non-200 reply or a failed request, load-more only closes its footer and gives the page
     * back. A first load shows the same placeholder as an empty page.
     */
    private void showLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            startPage--;
            answerFragmentRefresh.finishLoadMore();
        } else {
            topShopLayout.setVisibility(View.GONE);
            askRv.setVisibility(View.GONE);
            askDefaultLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Total count from the last 200 reply. onLoadMore stops once the row count reaches it.
     */
    private int totalMax;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes the next reply replace the list, and a non-empty first page
        // shows the header and list again.
        startPage = 1;
        getAnswerList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The stop check compares the rows actually held with totalMax. For example, with totalMax
        // 25, 10 rows request page 2 and 20 rows request page 3. At 25 rows the footer shows no
        // more data, and startPage stays raised until onRefresh. Before any successful reply, 0 >=
        // 0 stops at once.
        startPage++;
        if (answerList.size() >= totalMax) {
            answerFragmentRefresh.finishLoadMoreWithNoMoreData();

        } else {
            getAnswerList(true);
        }
    }
}
