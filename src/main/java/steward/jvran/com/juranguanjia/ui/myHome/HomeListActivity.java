/*
 * Lists the user's homes and opens one when it is tapped. onCreate binds the views and then calls
 * getHomeData a single time, so the list is not refreshed after returning from CreateHomeActivity
 * or from a home's details. Tapping a row passes that home's id as a string to
 * HomeDetailsActivity. The add button opens CreateHomeActivity.
 */
package steward.jvran.com.juranguanjia.ui.myHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HomeListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.HomeListAdapter;

public class HomeListActivity extends BaseActivity {
    private Toolbar myCallBack;
    private RTextView addHome;
    private RecyclerView homeRv;

    /**
     * Fetches the home list and builds a new adapter from it; the click listener reads the home id
     * from the same response that filled the rows.
     */
    private void getHomeData(){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpGetMyHome(), new IBaseHttpResultCallBack<HomeListBeans>() {
            @Override
            public void onSuccess(HomeListBeans data) {
                if (data.getCode()==200){
                    // A size is never negative, so this amounts to a null check, and an empty list
                    // still gets an adapter with no rows.
                    if (data.getData()!=null&&data.getData().size()>=0){
                        homeRv.setLayoutManager(new LinearLayoutManager(HomeListActivity.this));
                        HomeListAdapter adapter = new HomeListAdapter(R.layout.my_home_item,data.getData());
                        homeRv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(HomeListActivity.this,HomeDetailsActivity.class);
                                // The id is turned into a string because HomeDetailsActivity reads
                                // "homeId" with getStringExtra.
                                intent.putExtra("homeId",""+data.getData().get(position).getHome_id());
                                startActivity(intent);
                            }
                        });
                    }
                }else {
                    // A reply with any code other than 200 shows the server's own message.
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // A transport failure shows a fixed "network error, please try again later"
                // message instead.
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        initView();
        getHomeData();
    }

    private void initView(){
        myCallBack = findViewById(R.id.my_call_back);
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homeRv = findViewById(R.id.home_rv);
        addHome = findViewById(R.id.add_home);
        addHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeListActivity.this,CreateHomeActivity.class));
            }
        });
    }
}
