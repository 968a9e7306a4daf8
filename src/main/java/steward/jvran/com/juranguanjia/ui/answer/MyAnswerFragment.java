/*
 * Shows one paged list in a pull-to-refresh RecyclerView, either the user's answers or their
 * questions, chosen once by the type string passed to newInstance. Creating the view wires refresh
 * and load-more to this fragment, attaches the matching adapter and requests page one. Each
 * request posts a JSON body with the page number held in startPage. The success callback stores
 * the server's total in totalMax, then replaces the list for a first page or appends to it for a
 * later one. onLoadMore compares the held list size with totalMax to decide whether another page
 * exists, and an empty or failed first page swaps the list for a default layout.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.MyQuestionListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.question.adapter.MyQuestionListRvAdapter;

public class MyAnswerFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the list type and onCreate reads it back.
     */
    private static final String FragmentType = "fragmentType";
    /**
     * Exactly "answer" selects the answer list and any other value selects the question list. It
     * must be non-null by the time initData runs, because equals is called on it, so the fragment
     * should be built through newInstance.
     */
    private String fragmentType;

    private SmartRefreshLayout answerFragmentRefresh;
    private RecyclerView answerRv;

    /**
     * One-based page number sent as page_no. onLoadMore advances it before fetching, and a failed
     * load-more steps it back so the next attempt asks for the same page.
     */
    private int startPage = 1;
    /**
     * Total item count reported by the last successful response, used as the upper bound in
     * onLoadMore.
     */
    private int totalMax;
    /**
     * Backing data for the answer adapter; the click handler reads items from it by position, so
     * it must stay in step with what the adapter shows.
     */
    List<AnswerListBean.DataData.ListData> answerList = new ArrayList<>();
    private AnswerListRvAdapter answerListRvAdapter;
    List<MyQuestionListBean.DataData.ListData> questionList = new ArrayList<>();
    private MyQuestionListRvAdapter questionListRvAdapter;
    private RLinearLayout defaultLayout;

    /**
     * Arguments go through a Bundle rather than a constructor parameter so the value survives the
     * system recreating the fragment.
     */
    public static MyAnswerFragment newInstance(String type) {
        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        args.putString(FragmentType, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentType = getArguments().getString(FragmentType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_answer, container, false);
        initView(view);
        // Runs after initView because it dereferences the views found there.
        initData();
        return view;
    }

    private void initView(View view) {
        answerFragmentRefresh = view.findViewById(R.id.answer_fragment_refresh);
        answerRv = view.findViewById(R.id.answer_rv);
        defaultLayout = view.findViewById(R.id.answer_default_layout);
    }

    private void initData() {
        answerFragmentRefresh.setOnRefreshListener(this);
        answerFragmentRefresh.setEnableLoadMore(true);
        answerFragmentRefresh.setOnLoadMoreListener(this);
        answerRv.setLayoutManager(new LinearLayoutManager(getContext()));

        if (fragmentType.equals("answer")) {
            getAnswerList(false);
            answerListRvAdapter = new AnswerListRvAdapter(answerList);
            answerRv.setAdapter(answerListRvAdapter);

            answerListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = null;
                    // View types 0 and 4 open the detail screen by item id; every other type opens
                    // a web view on the item's link, titled with the item's title.
                    if (adapter.getItemViewType(position)==0 || adapter.getItemViewType(position)==4){
                        intent = new Intent(getContext(), AnswerDetailsActivity.class);
                        intent.putExtra("answerId", answerList.get(position).getId());
                    } else {
                        intent = new Intent(getContext(), HtmlWebView.class);
                        intent.putExtra("title",answerList.get(position).getTitle());
                        intent.putExtra("url",answerList.get(position).getToLink());
                    }

                    startActivity(intent);
                }
            });


        } else {
            getQuestionList(false);
            questionListRvAdapter = new MyQuestionListRvAdapter(R.layout.my_question_list_item, questionList);
            answerRv.setAdapter(questionListRvAdapter);

            questionListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), AnswerDetailsActivity.class);
                    // The question's id is sent under the same "answerId" extra that the answer
                    // list uses, so the detail screen reads both from one key.
                    intent.putExtra("answerId", questionList.get(position).getQuestion_id());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Fetches page startPage of the user's answers, ten per page. isLoadMore picks between
     * appending to the list and replacing it, and decides which footer or layout the callbacks
     * reset.
     */
    private void getAnswerList(boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            // The paging parameters go as a raw JSON body rather than as form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getMyAnswerList(body),
                    new IBaseHttpResultCallBack<AnswerListBean>() {
                        @Override
                        public void onSuccess(AnswerListBean result) {
                            // Closes the pull-to-refresh header whichever branch follows, so a
                            // finished request never leaves it spinning.
                            answerFragmentRefresh.finishRefresh();
                            if (result.getCode() == 200) {
                                // Example: with a total of 25 and ten per page, pages one and two
                                // give 20 held items, so onLoadMore fetches a third page; after it
                                // 25 is no longer below 25 and no further request is sent.
                                totalMax = result.getData().getTotal();
                                if (isLoadMore) {
                                    answerFragmentRefresh.finishLoadMore();
                                    answerList.addAll(result.getData().getList());
                                } else {
                                    // A null or empty first page shows the default layout instead
                                    // of an empty list.
                                    if (result.getData().getList() != null &&
                                            result.getData().getList().size() > 0) {
                                        // The field is pointed at the response list so the click
                                        // handler indexes the same items the adapter now shows.
                                        answerList = result.getData().getList();
                                        answerListRvAdapter.setNewData(result.getData().getList());
                                        defaultLayout.setVisibility(View.GONE);
                                        answerFragmentRefresh.setVisibility(View.VISIBLE);
                                    } else {
                                        defaultLayout.setVisibility(View.VISIBLE);
                                        answerFragmentRefresh.setVisibility(View.GONE);
                                    }
                                }
                                answerListRvAdapter.notifyDataSetChanged();
                            } else {
                                // A non-200 code on load-more gives the page back so the next pull
                                // retries it; on a first page it shows the default layout.
                                if (isLoadMore) { startPage--; answerFragmentRefresh.finishLoadMore(); }
                                else {
                                    defaultLayout.setVisibility(View.VISIBLE);
                                    answerFragmentRefresh.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error on load-more only closes its footer and gives the page back;
                            // on the first page it replaces the list with the default layout.
                            answerFragmentRefresh.finishRefresh();
                            if (isLoadMore) { startPage--; answerFragmentRefresh.finishLoadMore(); }
                            else {
                                defaultLayout.setVisibility(View.VISIBLE);
                                answerFragmentRefresh.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors getAnswerList for the user's questions, using the question service call,
     * questionList and its adapter; the same paging, total and layout rules apply.
     */
    private void getQuestionList(boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getMyQuestionList(body),
                    new IBaseHttpResultCallBack<MyQuestionListBean>() {
                        @Override
                        public void onSuccess(MyQuestionListBean result) {
                            answerFragmentRefresh.finishRefresh();
                            if (result.getCode() == 200) {
                                totalMax = result.getData().getTotal();
                                if (isLoadMore) {
                                    answerFragmentRefresh.finishLoadMore();
                                    questionList.addAll(result.getData().getList());
                                } else {
                                    if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                        questionList = result.getData().getList();
                                        questionListRvAdapter.setNewData(result.getData().getList());
                                        defaultLayout.setVisibility(View.GONE);
                                        answerFragmentRefresh.setVisibility(View.VISIBLE);
                                    } else {
                                        defaultLayout.setVisibility(View.VISIBLE);
                                        answerFragmentRefresh.setVisibility(View.GONE);
                                    }
                                }
                                questionListRvAdapter.notifyDataSetChanged();
                            } else {
                                if (isLoadMore) { startPage--; answerFragmentRefresh.finishLoadMore(); }
                                else {
                                    defaultLayout.setVisibility(View.VISIBLE);
                                    answerFragmentRefresh.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            answerFragmentRefresh.finishRefresh();
                            if (isLoadMore) { startPage--; answerFragmentRefresh.finishLoadMore(); }
                            else {
                                defaultLayout.setVisibility(View.VISIBLE);
                                answerFragmentRefresh.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so the request fetches page one and, with isLoadMore false, replaces the
        // whole list.
        startPage = 1;
        if (fragmentType.equals("answer")) getAnswerList(false);
        else getQuestionList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the bound check, and the check compares the size of the list
        // already held with the total from the last response.
        startPage++;
        if (fragmentType.equals("answer")) {
            if (answerList.size() >= totalMax) {
                // Ends load-more without a request once every reported item is held, so the footer
                // shows there is no more data.
                answerFragmentRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getAnswerList(true);
            }
        } else {
            if (questionList.size() >= totalMax) {
                answerFragmentRefresh.finishLoadMoreWithNoMoreData();
            } else {
                getQuestionList(true);
            }
        }
    }
}
