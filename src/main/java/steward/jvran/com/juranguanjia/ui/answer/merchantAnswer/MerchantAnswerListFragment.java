/*
 * Shows a merchant's answer list, filtered by the status given to newInstance, with
 * pull-to-refresh and load-more. The status goes through the fragment arguments into onCreate.
 * getMerchantAnswerList then posts it as a JSON body, along with page_no startPage and page_size
 * 10. A refresh resets startPage to 1 and replaces the rows; a load-more advances startPage and
 * appends rows, and a failed load-more gives the page back through showLoadFailed. Row taps open
 * AnswerDetailsActivity for item types 0 and 4 and HtmlWebView for any other type.
 */
package steward.jvran.com.juranguanjia.ui.answer.merchantAnswer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.adapter.AnswerListRvAdapter;

/**
 * Use the {@link MerchantAnswerListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MerchantAnswerListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private RLinearLayout answerDefaultLayout;
    private SmartRefreshLayout answerFragmentRefresh;
    private RecyclerView answerRv;

    /**
     * Argument key under which newInstance stores status and onCreate reads it back.
     */
    private static final String LIST_STATUS = "param2";

    /**
     * Stays null when the fragment has no arguments.
     */
    private String status;
    /**
     * 1-based page number sent as page_no. onRefresh sets it to 1, onLoadMore advances it, and
     * showLoadFailed moves it back after a failed load-more.
     */
    private int startPage = 1;
    /**
     * Total row count from the last 200 response, starting at 0; onLoadMore compares the rows held
     * against it.
     */
    private int totalMax;

    private AnswerListRvAdapter answerListRvAdapter;

    /**
     * Rows read by the click handler. A refresh that returns rows replaces it with the response
     * list, the same object handed to setNewData, and load-more appends to it.
     */
    List<AnswerListBean.DataData.ListData> answerList = new ArrayList<>();


    public MerchantAnswerListFragment() {
        // Required empty public constructor
    }

    /**
     * status is sent unchanged as the "status" field of every list request.
     */
    public static MerchantAnswerListFragment newInstance(String status) {
        MerchantAnswerListFragment fragment = new MerchantAnswerListFragment();
        Bundle args = new Bundle();
        args.putString(LIST_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(LIST_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_merchant_answer_list, container, false);
        // initView must run first, because initData uses the views it finds.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        answerFragmentRefresh = view.findViewById(R.id.answer_fragment_refresh);
        answerRv = view.findViewById(R.id.answer_rv);
        answerDefaultLayout = view.findViewById(R.id.answer_default_layout);
    }

    private void initData() {
        answerFragmentRefresh.setOnRefreshListener(this);
        answerFragmentRefresh.setEnableLoadMore(true);
        answerFragmentRefresh.setOnLoadMoreListener(this);
        answerRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Requests page startPage, which is 1 on first creation, as a first-page load rather than
        // a load-more.
        getMerchantAnswerList(false);

        answerListRvAdapter = new AnswerListRvAdapter(answerList);
        answerRv.setAdapter(answerListRvAdapter);

        answerListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Types 0 and 4 open the answer details screen with the row's id. Any other type,
                // such as 1, opens a web view with the row's title and its toLink URL.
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

    private void getMerchantAnswerList(final boolean isLoadMore) {
        try {
            JSONObject jsonObject = new JSONObject();
            // For the first page of the "2" tab, the body holds is_page 1, page_size 10, page_no 1
            // and status "2".
            jsonObject.put("is_page", 1);
            jsonObject.put("page_size", 10);
            jsonObject.put("page_no", startPage);
            jsonObject.put("status", status);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getMerchantAnswerList(requestBody), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean answerListBean) {
                    // finishRefresh is called on every success and every error, whether the
                    // request was a refresh or a load-more.
                    answerFragmentRefresh.finishRefresh();
                    if (answerListBean.getCode() == 200) {
                        // totalMax is updated from every 200 response, on the first page or any
                        // later one.
                        totalMax = answerListBean.getData().getTotal();
                        if (isLoadMore) {
                            answerFragmentRefresh.finishLoadMore();
                            // Appended rows are drawn by the notifyDataSetChanged call below.
                            answerList.addAll(answerListBean.getData().getList());
                        } else {
                            // A null or empty first page shows the empty-state layout and hides
                            // the refresh layout.
                            if (answerListBean.getData().getList() != null && answerListBean.getData().getList().size() > 0) {
                                answerList = answerListBean.getData().getList();
                                answerListRvAdapter.setNewData(answerListBean.getData().getList());

                                answerDefaultLayout.setVisibility(View.GONE);
                                answerFragmentRefresh.setVisibility(View.VISIBLE);
                            } else {
                                answerDefaultLayout.setVisibility(View.VISIBLE);
                                answerFragmentRefresh.setVisibility(View.GONE);
                            }
                        }
                        answerListRvAdapter.notifyDataSetChanged();
                    } else {
                        showLoadFailed(isLoadMore);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    answerFragmentRefresh.finishRefresh();
                    showLoadFailed(isLoadMore);
                }
            });

        } catch (JSONException e) {
            // A JSON error while building the body only prints the stack trace, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * A non-200 code or a failed request only stops the load-more spinner on later pages, giving the
     * page back. On the first page it shows the empty state and hides the refresh layout.
     */
    private void showLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            startPage--;
            answerFragmentRefresh.finishLoadMore();
        } else {
            answerDefaultLayout.setVisibility(View.VISIBLE);
            answerFragmentRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes page_no start over, and the response replaces answerList instead of
        // appending to it.
        startPage = 1;
        getMerchantAnswerList(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // startPage is advanced before the check. Loading stops with no more data once the
        // rows held reach totalMax; otherwise that next page is requested.
        startPage++;
        // With totalMax 23, holding 20 rows moves startPage from 2 to 3 and requests page 3. After
        // that page arrives, 23 rows are held, so the next call moves startPage to 4 and stops
        // with no more data.
        if (answerList.size() >= totalMax) {
            answerFragmentRefresh.finishLoadMoreWithNoMoreData();
        } else {
            getMerchantAnswerList(true);
        }
    }
}
