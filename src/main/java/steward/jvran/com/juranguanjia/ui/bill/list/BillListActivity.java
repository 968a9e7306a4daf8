/*
 * Shows the user's bills in a pull-to-refresh list, with a default layout in place of the list
 * when no bills come back. onCreate finds the views and wires listeners, then calls autoRefresh,
 * whose listener runs getBillList. The response either builds a new adapter over the returned
 * entries or swaps in the default layout. Tapping a row opens bill details with that row's id,
 * tapping the head opens the title list screen, and the toolbar's navigation button closes this
 * screen.
 */
package steward.jvran.com.juranguanjia.ui.bill.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.BillDetailsActivity;
import steward.jvran.com.juranguanjia.ui.bill.adapter.BillListRvAdapter;

public class BillListActivity extends BaseActivity {
    private Toolbar myCallBack;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView billListRv;
    private TextView billHead;
    /**
     * Empty-state view, shown instead of refreshLayout when the request fails or returns no bills.
     */
    private LinearLayout mDefaultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        initView();


        // Must run after initView, because the refresh listener it fires is attached there and is
        // what calls getBillList.
        refreshLayout.autoRefresh();
    }

    /**
     * Both callbacks end the refresh animation first, so the spinner stops whether the request
     * succeeds or fails.
     */
    public void getBillList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillList(), new IBaseHttpResultCallBack<BillListBeans>() {
            @Override
            public void onSuccess(BillListBeans bean) {
                refreshLayout.finishRefresh(true);
                // Only a 200 code with at least one entry counts as content; a null or empty data
                // list, or any other code, falls to the empty state.
                if (bean.getCode() == 200 && bean.getData()!=null && bean.getData().size()>0) {
                    initRecyclerview(bean.getData());
                    mDefaultLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else {
                    mDefaultLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(true);
                mDefaultLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new adapter is set on every successful load. The click handler reads from the same list
     * the adapter shows, so a tapped position indexes the matching entry.
     */
    private void initRecyclerview(final List<BillListBeans.DataBean> data) {
        billListRv.setLayoutManager(new LinearLayoutManager(this));
        BillListRvAdapter adapter =
                new BillListRvAdapter(R.layout.bill_list_item,data);
        billListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BillListActivity.this, BillDetailsActivity.class);
                // The id is sent as text, e.g. id 15 arrives as the "billId" extra "15".
                intent.putExtra("billId",""+data.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mDefaultLayout = findViewById(R.id.default_layout);
        myCallBack = findViewById(R.id.my_call_back);
        billHead = findViewById(R.id.bill_head);
        billListRv = findViewById(R.id.bill_list_rv);

        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               getBillList();
            }
        });

        billHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillListActivity.this, BillTitleActivity.class);
                startActivity(intent);
            }
        });

        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
