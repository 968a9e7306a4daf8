/*
 * Lists the saved bill titles and lets the user edit one or add a new one. onCreate wires the
 * views and then calls autoRefresh, which runs getBillTitleList; a 200 response replaces the
 * adapter with a fresh one. A row tap (type 1 with the row's id) and the add button (type 2) both
 * open AddBillTitleActivity for a result under request code 1. onActivityResult reloads the list
 * when the returned result code is 200.
 */
package steward.jvran.com.juranguanjia.ui.bill.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.AddBillTitleActivity;
import steward.jvran.com.juranguanjia.ui.bill.adapter.BillTitleRvAdapter;

public class BillTitleActivity extends BaseActivity {

    private RecyclerView billTitleListRv;
    private Toolbar myCallBack;
    private RefreshLayout mRefreshLayout;
    private RTextView mAddBillTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_title);
        initView();
        // Starts the first load; this depends on initView having attached the refresh listener.
        mRefreshLayout.autoRefresh();
    }


    /**
     * Every response ends the refresh animation; any code other than 200 leaves the list that is
     * already shown.
     */
    public void getBillTitleList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillTitleList(), new IBaseHttpResultCallBack<BillTitleListBean>() {
            @Override
            public void onSuccess(BillTitleListBean bean) {
                mRefreshLayout.finishRefresh();
                if (bean.getCode() == 200) {
                    initAdapter(bean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds a new adapter on each successful load. The click handler captures mData, so positions
     * index the list being displayed.
     */
    private void initAdapter(final List<BillTitleListBean.DataBean> mData) {
        billTitleListRv.setLayoutManager(new LinearLayoutManager(this));
        BillTitleRvAdapter adapter = new BillTitleRvAdapter(R.layout.bill_title_item,mData);
        billTitleListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BillTitleActivity.this, AddBillTitleActivity.class);
                // type 1 goes with the tapped row's id as text, e.g. id 3 is sent as "3".
                intent.putExtra("type",1);
                intent.putExtra("billTitleId",""+mData.get(position).getId());
                startActivityForResult(intent,1);
            }
        });
    }

    private void initView() {
        //刷新加载
        mRefreshLayout = findViewById(R.id.my_refreshLayout);
        // Only pull-down refresh is used, because the request takes no page argument and returns
        // the whole list at once.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBillTitleList();
            }
        });

        mAddBillTitle = findViewById(R.id.add_bill_title);
        mAddBillTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BillTitleActivity.this, AddBillTitleActivity.class);
                // type 2 opens the add path, with the id extra fixed to the text "2".
                intent.putExtra("type",2);
                intent.putExtra("billTitleId","2");
                startActivityForResult(intent,1);
            }
        });

        myCallBack = findViewById(R.id.my_call_back);
        billTitleListRv = findViewById(R.id.bill_title_list_rv);

        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 triggers a reload. The request code is not checked, so any screen
        // started from here that returns 200 refreshes the list.
        if (resultCode==200){
            mRefreshLayout.autoRefresh();
        }
    }
}
