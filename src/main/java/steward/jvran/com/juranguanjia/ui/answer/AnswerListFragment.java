/*
 * Shows a paged list of checked, open questions, with a three-column category grid above it,
 * pull-to-refresh and load-more. onCreateView wires the views, asks for the categories, then sets
 * up the list and requests the first page. Refresh and load-more both go through getAnswerList,
 * sharing the startPage counter, totalMax from the last 200 reply, and answerList. A first-page
 * load replaces answerList and then asks getSiteBanner for a row, which is spliced in at position
 * 2. Tapping a row opens AnswerDetailsActivity or HtmlWebView depending on its view type, and
 * tapping a category opens AnswerCategoryActivity with that category's id.
 */
package steward.jvran.com.juranguanjia.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerCategoryBean;
import steward.jvran.com.juranguanjia.data.source.entity.SiteBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListCategoryGridRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * 问答列表界面
 */
public class AnswerListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private RecyclerView answerRv, answerTopCategoryRv;
    private SmartRefreshLayout answerFragmentRefresh;
    /**
     * The 1-based page sent as page_no. onRefresh resets it to 1, onLoadMore raises it before the
     * check, and a failed load-more lowers it again.
     */
    private int startPage = 1;
    private RTextView goQuestionTv;
    /**
     * Total row count from the last 200 reply. It stays 0 until one arrives, so load-more stops at
     * once until a first page succeeds.
     */
    private int totalMax;
    private AnswerListRvAdapter answerListRvAdapter;
    /**
     * Item clicks and the banner insert both index into this list. A first-page reply reassigns
     * the field to the reply's list, and that same list object is passed to setNewData.
     */
    List<AnswerListBean.DataData.ListData> answerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_list, container, false);
        initView(view);
        // The category reply only touches answerTopCategoryRv, so it is independent of the list
        // setup that follows.
        getTopCategory();
        initData();
        return view;
    }

    private void initView(View view) {
        answerFragmentRefresh = view.findViewById(R.id.answer_fragment_refresh);
        answerTopCategoryRv = view.findViewById(R.id.answer_top_category_rv);
        answerRv = view.findViewById(R.id.answer_rv);
        goQuestionTv = view.findViewById(R.id.go_question_tv);
        // Opens QuestionActivity with no extras, unlike the shop-specific ask button in
        // AskListActivity.
        goQuestionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QuestionActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        answerFragmentRefresh.setOnRefreshListener(this);
        answerFragmentRefresh.setEnableLoadMore(true);
        answerFragmentRefresh.setOnLoadMoreListener(this);
        answerRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reply callback uses answerListRvAdapter, which is assigned just below, so the
        // adapter must exist by the time the reply is delivered.
        getAnswerList(false);

        // The adapter starts on the still-empty list. Rows arrive later through setNewData, or
        // through addAll followed by notifyDataSetChanged.
        answerListRvAdapter = new AnswerListRvAdapter(answerList);
        answerRv.setAdapter(answerListRvAdapter);
        answerListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // 类型 0 和 4 打开问答详情，其余打开网页
                if (adapter.getItemViewType(position) == 0 || adapter.getItemViewType(position) == 4) {
                    intent = new Intent(getContext(), AnswerDetailsActivity.class);
                    intent.putExtra("answerId", answerList.get(position).getId());
                } else {
                    intent = new Intent(getContext(), HtmlWebView.class);
                    intent.putExtra("title", answerList.get(position).getTitle());
                    intent.putExtra("url", answerList.get(position).getToLink());
                }
                startActivity(intent);
            }
        });
    }

    private void getAnswerList(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            // page_size must stay in step with the 10 used in onLoadMore's (startPage - 1) * 10
            // check.
            jsonObject.put("checked", 1);
            jsonObject.put("is_open", 1);
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerList(body), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean data) {
                    // Called on every reply, including load-more, so the refresh header never
                    // stays spinning.
                    answerFragmentRefresh.finishRefresh();
                    if (data.getCode() == 200) {
                        totalMax = data.getData().getTotal();
                        if (isLoadMore) {
                            answerFragmentRefresh.finishLoadMore();
                            answerList.addAll(data.getData().getList());

                        } else {
                            answerList = data.getData().getList();
                            answerListRvAdapter.setNewData(data.getData().getList());
                            // Only first-page loads fetch the banner, so it is inserted once per
                            // refresh, and later pages are appended after it.
                            getSiteBanner("weapp_detail_adplaceshort");
                        }
                        answerListRvAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 load-more, the page number is given back so the next pull
                        // asks for the same page. A non-200 first load hides the whole refresh
                        // layout.
                        if (isLoadMore) {
                            startPage--;
                            answerFragmentRefresh.finishLoadMore();
                        }else {
                            answerFragmentRefresh.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a failed request, a first load only stops the refresh and leaves the
                    // layout visible, unlike the non-200 branch.
                    Logger.e("dev %s", "====" + e.getMessage());
                    answerFragmentRefresh.finishRefresh();
                    if (isLoadMore) {
                        startPage--;
                        answerFragmentRefresh.finishLoadMore();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getSiteBanner(String code) {
        // The same code is passed for both arguments of getSiteData.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSiteData(code, code), new IBaseHttpResultCallBack<SiteBeans>() {
            @Override
            public void onSuccess(SiteBeans data) {
                if (data.getCode() == 200) {
                    // Only the first child is used, and only when at least two rows exist. With 2
                    // rows the banner is appended at index 2. With 10 rows it becomes the third of
                    // 11.
                    if (answerList != null && answerList.size() >= 2 && data.getData().getChildren() != null && data.getData().getChildren().size() > 0) {
                        answerList.add(2, new AnswerListBean.DataData.ListData(data.getData().getChildren().get(0).getName(),
                                1, data.getData().getChildren().get(0).getPicture(), data.getData().getChildren().get(0).getUrlto()));
                        if (answerListRvAdapter != null) {
                            answerListRvAdapter.notifyDataSetChanged();
                        }

                    }


                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void getTopCategory() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerCategory(), new IBaseHttpResultCallBack<AnswerCategoryBean>() {
            @Override
            public void onSuccess(final AnswerCategoryBean data) {
                if (data.getCode() == 200 && data.getData() != null) {
                    for (int i = 0; i < data.getData().size(); i++) {
                        // Drops categories whose id is "0". The i-- re-checks the slot that the
                        // next element shifted into. For ids [0, 0, 5], i=0 removes, i=0 removes
                        // again, and then 5 is kept.
                        if (data.getData().get(i).getId().equals("0")) {
                            data.getData().remove(i--);
                        }
                    }
                    // The layout manager and adapter are set only on a successful reply, so the
                    // grid stays empty otherwise.
                    answerTopCategoryRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    AnswerListCategoryGridRvAdapter answerListCategoryGridRvAdapter = new AnswerListCategoryGridRvAdapter(R.layout.answer_list_category_item, data.getData());
                    answerTopCategoryRv.setAdapter(answerListCategoryGridRvAdapter);
                    answerListCategoryGridRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(getContext(), AnswerCategoryActivity.class);
                            // Reads from the filtered list that the adapter was built on, so the
                            // positions match.
                            intent.putExtra("cateId", data.getData().get(position).getId());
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

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes the next reply replace the list rather than append to it.
        startPage = 1;
        getAnswerList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example with totalMax 25: startPage 2 gives 10 < 25 and requests page 2; startPage 3
        // gives 20 < 25; startPage 4 gives 30 >= 25, which shows no more data. startPage then
        // stays raised until onRefresh resets it.
        startPage++;
        if ((startPage - 1) * 10 >= totalMax) {
            answerFragmentRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getAnswerList(true);
        }
    }


}
