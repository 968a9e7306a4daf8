/*
 * Lists the questions of one category, page by page, with pull-to-refresh, load-more and a keyword
 * search. onCreate reads the "cateId" extra, initView wires the search box and buttons, and
 * initData sets up the refresh layout and adapter and asks for the first page. Every load goes
 * through getAnswerList, which builds a JSON body from cateId, keyWord and startPage; refresh and
 * search reset to page 1 and replace the list, while load-more bumps startPage and appends.
 * Tapping a row opens either a web page or the details screen depending on the row's view type.
 */
package steward.jvran.com.juranguanjia.ui.answer;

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
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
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
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtils;

/**
 * Description: 二级分类的问答列表
 */
public class AnswerCategoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private RTextView goQuestionTv;
    private Toolbar answerCategoryToolbar;
    private LinearLayout searchLayout;
    private EditText searchSearchView;
    private TextView searchCancel;
    private SmartRefreshLayout answerCategoryRefresh;
    private RecyclerView answerRv;
    private RLinearLayout defaultLayout;
    /**
     * One-based page counter shared by onRefresh, onLoadMore, getAnswerList and showLoadFailed; it
     * is the page_no of the next request.
     */
    private int startPage = 1;
    private String cateId;
    /**
     * Must hold the same rows, in the same order, as the adapter, since the click handler looks
     * rows up here by adapter position.
     */
    List<AnswerListBean.DataData.ListData> answerList = new ArrayList<>();
    private AnswerListRvAdapter answerListRvAdapter;
    private ImageView deleteText;
    /**
     * Total row count from the latest successful response; onLoadMore compares the list size with
     * it to know when to stop.
     */
    private int totalMax;
    /**
     * Null until the first search; while null or empty, requests carry no title filter.
     */
    private String keyWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_category);
        Intent intent = getIntent();
        cateId = intent.getStringExtra("cateId");
        initView();
        initData();
    }

    private void initData() {
        // The loading page stays up until the first response or error calls removeLoadingPage.
        showLoadingPage();
        answerCategoryRefresh.setOnRefreshListener(this);
        answerCategoryRefresh.setEnableLoadMore(true);
        answerCategoryRefresh.setOnLoadMoreListener(this);
        answerRv.setLayoutManager(new LinearLayoutManager(this));
        //通过网络请求获取答案列表数据
        getAnswerList(false);

        // The adapter starts with the empty answerList; rows arrive when getAnswerList's callback
        // supplies the first page.
        answerListRvAdapter = new AnswerListRvAdapter(answerList);
        answerRv.setAdapter(answerListRvAdapter);
        answerListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Rows of view type 0 or 4 open AnswerDetailsActivity with the row's id; every
                // other type opens HtmlWebView with the row's title and link.
                if (adapter.getItemViewType(position) != 0 && adapter.getItemViewType(position) != 4) {
                    intent = new Intent(AnswerCategoryActivity.this, HtmlWebView.class);
                    intent.putExtra("title", answerList.get(position).getTitle());
                    intent.putExtra("url", answerList.get(position).getToLink());
                } else {
                    intent = new Intent(AnswerCategoryActivity.this, AnswerDetailsActivity.class);
                    intent.putExtra("answerId", answerList.get(position).getId());
                }
                startActivity(intent);
            }
        });
    }

    private void initView() {
        goQuestionTv = findViewById(R.id.go_question_tv);
        answerCategoryToolbar = findViewById(R.id.answer_category_toolbar);
        //下面是关于搜索功能的代码
        searchLayout = findViewById(R.id.search_layout);
        searchSearchView = findViewById(R.id.search_search_view);
        deleteText = findViewById(R.id.delete_text);
        searchCancel = findViewById(R.id.search_cancel);

        answerCategoryRefresh = findViewById(R.id.answer_category_refresh);
        answerRv = findViewById(R.id.answer_rv);
        defaultLayout = findViewById(R.id.answer_default_layout);

        //获取焦点时显示取消和清空按钮，失去焦点时隐藏
        searchSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchCancel.setVisibility(View.VISIBLE);
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    searchCancel.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                }
            }

        });

        //为EditText添加点击“搜索”后的监听事件
        searchSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // other actions return false and are left unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否是“SEARCH”动作
                    String searchKey = v.getText().toString();
                    if (!searchKey.isEmpty() && searchKey != null) {
                        SoftKeyboardUtils.hideSystemSoftKeyboard(AnswerCategoryActivity.this);
                        // Searching stores the text as keyWord and triggers autoRefresh, which
                        // reaches onRefresh and so reloads from page 1 with the title filter.
                        keyWord = searchKey;
                        answerCategoryRefresh.autoRefresh();
                    } else {
                        // An empty search shows a prompt toast and keeps the current list and
                        // keyWord.
                        ToastUtils.show("搜索你想要的内容");
                    }
                    return true;
                }
                return false;
            }
        });
        goQuestionTv.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        answerCategoryToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
            case R.id.delete_text:
                // Clearing reloads the list from page 1 with no title filter, through onRefresh as a
                // search does.
                keyWord = "";
                searchSearchView.setText("");
                searchSearchView.setHint("请输入关键词");
                //清空搜索逻辑
                SoftKeyboardUtils.hideSystemSoftKeyboard(this);
                answerCategoryRefresh.autoRefresh();
                break;
            case R.id.go_question_tv:
                // Opens QuestionActivity for asking a question.
                startActivity(new Intent(AnswerCategoryActivity.this, QuestionActivity.class));
                break;
        }
    }

    /**
     * 获取问题列表
     *
     * @param isLoadMore 当前是否是加载更多
     */
    private void getAnswerList(boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Example: keyword "sofa", cateId "5", page 2 gives
            // {"title":"sofa","cate_id":"5","checked":1,"is_open":1,"is_page":1,"page_size":10,"page_no":2};
            // with no keyword the title key is left out.
            if (!TextUtils.isEmpty(keyWord))
                jsonObject.put("title", keyWord);
            jsonObject.put("cate_id", cateId);
            jsonObject.put("checked", 1);
            jsonObject.put("is_open", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            String jsonString = jsonObject.toString();
            MediaType JSON = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(JSON, jsonString);
            IBaseHttpResultCallBack<AnswerListBean> callback = new IBaseHttpResultCallBack<AnswerListBean>() {

                @Override
                public void onSuccess(AnswerListBean response) {
                    // Both the loading page and the refresh spinner are cleared on every reply,
                    // including load-more replies, so neither can stay stuck.
                    removeLoadingPage();
                    answerCategoryRefresh.finishRefresh();
                    if (response.getCode() == 200) {
                        totalMax = response.getData().getTotal();
                        // A load-more page is appended to the existing rows; an empty page simply
                        // adds nothing.
                        if (isLoadMore) {
                            answerCategoryRefresh.finishLoadMore();
                            answerList.addAll(response.getData().getList());
                        } else {
                            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                // A first page replaces answerList with the response list, so the
                                // click handler's lookups match what the adapter now shows.
                                answerList = response.getData().getList();
                                answerListRvAdapter.setNewData(response.getData().getList());
                                defaultLayout.setVisibility(View.GONE);
                                answerCategoryRefresh.setVisibility(View.VISIBLE);
                            } else {
                                // An empty or missing first page hides the list behind the default
                                // layout, the same view shown on failure.
                                defaultLayout.setVisibility(View.VISIBLE);
                                answerCategoryRefresh.setVisibility(View.GONE);
                            }
                        }
                        answerListRvAdapter.notifyDataSetChanged();
                    } else {
                        // A non-200 code is handled like a network error.
                        showLoadFailed(isLoadMore);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeLoadingPage();
                    answerCategoryRefresh.finishRefresh();
                    showLoadFailed(isLoadMore);
                }
            };
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerList(requestBody), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed load-more gives its page back; any other failed load hides the list and shows the
     * default layout.
     */
    private void showLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            startPage--;
            answerCategoryRefresh.finishLoadMore();
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            answerCategoryRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is reset before loading, so a pull, a search or a clear always starts over rather
        // than continuing from the last page.
        startPage = 1;
        getAnswerList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is advanced before the check. Example: totalMax 25 and 20 rows loaded asks
        // for page 3; once 25 rows are held, the next pull ends load-more with no more data
        // instead of sending a request.
        startPage++;
        if (answerList.size() >= totalMax) {
            answerCategoryRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getAnswerList(true);
        }
    }
}
