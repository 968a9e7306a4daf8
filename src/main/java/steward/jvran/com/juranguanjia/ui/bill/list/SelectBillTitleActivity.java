/*
 * Lets the user pick one bill title and returns it to the screen that started this one. Loading
 * follows the same path as the title list: autoRefresh after initView runs getBillTitleList, and a
 * 200 response builds a SelectBillTitleRvAdapter. Tapping a row saves its id under "selectTitleId"
 * in global shared preferences, which the adapter reads to mark the chosen row. The screen then
 * hands back the row's id, title, type and license with result code 22 and finishes.
 */
package steward.jvran.com.juranguanjia.ui.bill.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.adapter.SelectBillTitleRvAdapter;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class SelectBillTitleActivity extends BaseActivity {

    private RecyclerView billTitleListRv;
    private Toolbar myCallBack;
    private RefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bill_title);
        initView();
        // First load; it relies on the refresh listener set in initView.
        mRefreshLayout.autoRefresh();
    }


    public void getBillTitleList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillTitleList(), new IBaseHttpResultCallBack<BillTitleListBean>() {
            @Override
            public void onSuccess(BillTitleListBean bean) {
                // The refresh animation ends either way; a code other than 200 keeps the current
                // rows.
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
     * A fresh adapter is built on each load, and this activity is passed as its Context so it can
     * read the stored selection.
     */
    private void initAdapter(final List<BillTitleListBean.DataBean> mData) {
        billTitleListRv.setLayoutManager(new LinearLayoutManager(this));
        SelectBillTitleRvAdapter adapter = new SelectBillTitleRvAdapter(R.layout.select_bill_title_item,mData,this);
        billTitleListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before returning, so the next time this screen opens, the adapter marks
                // this entry as chosen.
                SharePreferenceUtils.saveToGlobalSp(SelectBillTitleActivity.this,
                        "selectTitleId",""+mData.get(position).getId());

                // The starting intent is reused to carry the result, so any extras it arrived with
                // go back to the caller along with the new ones.
                Intent intent = getIntent();
                intent.putExtra("id",""+mData.get(position).getId());
                intent.putExtra("title",mData.get(position).getTitle());
                // Type and license are turned into text by the "" prefix, e.g. type 1 becomes "1";
                // the title is passed as the getter returns it.
                intent.putExtra("type",""+mData.get(position).getType());
                intent.putExtra("license",""+mData.get(position).getLicense());

                // The caller receives result code 22 together with these extras.
                SelectBillTitleActivity.this.setResult(22,intent);
                SelectBillTitleActivity.this.finish();
            }
        });
    }

    private void initView() {
        //刷新加载
        mRefreshLayout = findViewById(R.id.my_refreshLayout);
        // Loading more is off; a pull-down reloads the full list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBillTitleList();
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

        // The list reloads only when the result code is 200.
        if (resultCode==200){
            mRefreshLayout.autoRefresh();
        }
    }
}
