/*
 * Lists the user's coupons page by page, with pull-to-refresh and load-more, and routes a tapped
 * coupon to where it can be used. onCreate binds the views, installs the adapter and triggers
 * autoRefresh, whose listener resets startPage to 1 and fetches the first page. Load-more
 * increments startPage and fetches that page only while it stays within page_max. getCouponList
 * posts page_no and page_size, then replaces or appends adapter data, toggles the empty-state
 * layout and ends the refresh or load-more state. Item clicks read mList to choose between
 * MainActivity and HomeServiceDetailsActivity.
 */
package steward.jvran.com.juranguanjia.ui.my.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import steward.jvran.com.juranguanjia.MainActivity;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpCouponListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;

public class CouponActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView myCouponRv;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mDefaultLayout;

    /**
     * Last page number reported by the server. It stays 0 until the first successful response, so
     * a load-more before then ends at once with no more data.
     */
    private int page_max;
    private CouponListAdapter mAdapter;

    /**
     * Holds the list from the most recent refresh response only; pages appended by load-more go
     * into the adapter, not here.
     */
    private List<PhpCouponListBean.DataBean.ListBean> mList;
    /**
     * 1-based page number sent as page_no. Refresh resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int startPage=1;//默认页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
        initAdapter();
        // autoRefresh runs the OnRefreshListener installed in initView, so initView has to run
        // before this call.
        mRefreshLayout.autoRefresh();
    }


    /**
     * isLoadMore chooses between appending and replacing the data, and decides whether the
     * load-more state must be ended.
     */
    private void getCouponList(boolean isLoadMore) {
        JSONObject object = null;
        String content = null;

        try {
            object = new JSONObject();
            object.put("page_no", startPage);
            object.put("page_size", 10);
            content = object.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), content);

        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getPhpCouponListS(requestBody), new IBaseHttpResultCallBack<PhpCouponListBean>() {

            @Override
            public void onSuccess(PhpCouponListBean phpCouponListBean) {
                // The refresh indicator is stopped first, whatever the response contains.
                mRefreshLayout.finishRefresh();
                // A non-200 code, a null list or an empty page all go to the else branch. That
                // branch shows the empty-state layout even when earlier pages are already listed.
                if (phpCouponListBean.getCode() == 200 && phpCouponListBean.getData().getList() != null && phpCouponListBean.getData().getList().size() > 0) {
                    mDefaultLayout.setVisibility(View.GONE);
                    // page_max is updated on each successful page, so later load-more checks use
                    // the server's latest count.
                    page_max = phpCouponListBean.getData().getPage_max();
                    if (isLoadMore) {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (phpCouponListBean.getData().getList() != null && phpCouponListBean.getData().getList().size() > 0) {
                        if (isLoadMore) {
                            mAdapter.addData(phpCouponListBean.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mList=phpCouponListBean.getData().getList();
                            // setNewData replaces everything shown, dropping any pages appended
                            // earlier.
                            mAdapter.setNewData(phpCouponListBean.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRefreshLayout.setVisibility(View.GONE);

                    }
                } else {
                    mDefaultLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.finishRefresh();
                    if (isLoadMore) {
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mRefreshLayout.finishRefresh();
                if (isLoadMore) {
                    // Undoes the increment made in onLoadMore, so the next pull asks for the same
                    // page again. Example: loading page 3 fails, startPage goes back to 2, and the
                    // next load-more tries page 3 again.
                    startPage -= 1;
                    mRefreshLayout.finishLoadMore();
                }
                // The empty-state layout is shown on any failure, including a failed load-more
                // while items are already visible.
                mDefaultLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initAdapter() {
        myCouponRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; data arrives only through getCouponList.
        mAdapter = new CouponListAdapter(new ArrayList<PhpCouponListBean.DataBean.ListBean>());
        myCouponRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only coupons whose getIs_apply() is 0 react to a tap. Of those, getIn_spu()
                // equal to 0 leads to MainActivity and finishes this screen, and any other value
                // opens the service detail page.
                if (mList.get(position).getIs_apply() == 0){
                    if (mList.get(position).getIn_spu()==0){
                        // The extras here are the same fixed values for every such coupon.
                        Intent intent = new Intent(CouponActivity.this, MainActivity.class);
                        intent.putExtra("openStatus", 1);
                        intent.putExtra("city", "北京市");
                        intent.putExtra("cityId", 110100);
                        intent.putExtra("type", "type");
                        startActivity(intent);
                        finish();
                    }else {
                        //单个用户使用
                        Intent intent = new Intent(CouponActivity.this, HomeServiceDetailsActivity.class);
                        // The same coupon id goes out under both couponUserId and couponId.
                        intent.putExtra("couponUserId", mList.get(position).getCoupon_id());
                        String id = mList.get(position).getSpu_info();
                        // getSpu_info may hold several ids separated by commas, and only the first
                        // is passed. Example: "15,22" sends id "15", while "15" alone is sent
                        // unchanged.
                        if (id.contains(",")) {
                            String[] split = id.split(",");
                            intent.putExtra("id", split[0]);
                        } else {
                            intent.putExtra("id", "" + id);
                        }
                        intent.putExtra("couponId", mList.get(position).getCoupon_id());
                        intent.putExtra("title", "服务详情");
                        startActivity(intent);
                    }
                }

            }
        });
    }

    private void initView() {
        mDefaultLayout = findViewById(R.id.default_layout);
        mRefreshLayout = findViewById(R.id.my_refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                startPage = 1;
                getCouponList(false);
            }
        });
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                startPage += 1;
                // Example: with page_max 3, the fourth load-more raises startPage to 4 and ends
                // with no more data, without sending a request. startPage stays at 4 until the
                // next refresh resets it to 1.
                if (startPage > page_max) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    getCouponList(true);
                }
            }
        });

        toolbar= findViewById(R.id.toolbar);
        myCouponRv = findViewById(R.id.my_coupon_rv);

        //标题栏返回事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponActivity.this.finish();
            }
        });
    }
}
