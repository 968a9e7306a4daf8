/*
 * Screen that lists items for a logged-in user and lets the user claim one. onCreate builds the
 * presenter on the repository singleton and reads userId and token from global shared preferences.
 * It then either shows a placeholder layout or asks the presenter for the list. Each presenter
 * callback chooses the layout itself. A non-empty list gets a list layout and an adapter, and
 * tapping an item's button sends getYhjData with that item's id. A successful claim reloads the
 * list.
 */
package steward.jvran.com.juranguanjia.ui.my.yhjcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;
import steward.jvran.com.juranguanjia.data.source.remote.YhjCenterRepository;
import steward.jvran.com.juranguanjia.ui.my.yhj.YHJActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class YhjCenterActivity extends BaseActivity implements YhjCenterConstract.YhjCenterView {

    private YhjCenterConstract.YhjCenterPresenter mPresenter;
    private Button btGetYhj;
    private String userId;
    private RecyclerView rv;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity passes itself as the view, and setPresenter below only stores the same
        // presenter in mPresenter again.
        mPresenter=new YhjCenterPresenterIma(YhjCenterRepository.getInstance(this),this);
        setPresenter(mPresenter);

        userId = SharePreferenceUtils.getFromGlobalSp(this, "userId", "");
        token = SharePreferenceUtils.getFromGlobalSp(this, "token", "");

        // A token of zero or one characters counts as not logged in; for example, "" and "x" both
        // land here, and no list request is sent.
        if(token.isEmpty()|| token.length()<=1){
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            setContentView(R.layout.yhj_center_no_location);
            Toolbar toolbar = findViewById(R.id.my_yhj_center_toolbar2);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            Button login=findViewById(R.id.go_to_yhj_center);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(YhjCenterActivity.this,YHJActivity.class));
                    // Unlike the same button in the empty-list branch of YhjCenterSuccess, this
                    // one also closes the current screen after opening YHJActivity.
                    finish();
                }
            });
        }else {
            // Page index and page size are both 0, and the same pair is used again after a
            // successful claim; their meaning is left to YhjCenterRepository.
            mPresenter.YhjCenterData(0, 0);
        }
        Logger.i("zhu %s",userId+"++++");
    }

    @Override
    public void YhjCenterSuccess(final List<GetYhjCenterBean.DataBean.ItemsBean> beans) {
        // setContentView runs on every successful load, so a reload after a claim replaces the
        // whole layout and builds a new adapter instead of updating the old one.
        if(beans.size()>0) {
            setContentView(R.layout.activity_yhj_center);
            rv = findViewById(R.id.yhj_center_rv);
            Toolbar toolbar = findViewById(R.id.my_yhj_center_toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            YhjCenterRvAdapter adapter = new YhjCenterRvAdapter(beans, this);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
            adapter.setmOnclick(new YhjCenterRvAdapter.mOnClick() {
                @Override
                public void mYOnClickListenet(int i) {
                    // Integer.parseInt throws NumberFormatException if the stored userId is empty
                    // or not numeric, and the default read in onCreate is an empty string.
                    mPresenter.getYhjData(beans.get(i).getId(), Integer.parseInt(userId));
                }
            });
        }else {
            // An empty list shows the same placeholder layout as the not-logged-in case, but this
            // button leaves the screen open.
            setContentView(R.layout.yhj_center_no_location);
            Toolbar toolbar = findViewById(R.id.my_yhj_center_toolbar2);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            Button login=findViewById(R.id.go_to_yhj_center);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(YhjCenterActivity.this,YHJActivity.class));
                }
            });
        }
    }

    @Override
    public void YhjCenterFail(String msg) {
        Logger.i("zhuy %s","失败");
        // rv is set only once a non-empty list has been shown. So the list layout is inflated here
        // only on a first failure; after that, an earlier list stays on screen and only the toast
        // appears.
        if(rv == null) {
            setContentView(R.layout.activity_yhj_center);
            Toolbar toolbar = findViewById(R.id.my_yhj_center_toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(YhjCenterConstract.YhjCenterPresenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void getYhjSuccess(GetYhjBean bean) {
        // A successful request can still return a null data field. That case is treated as a
        // refusal, and the bean's error info is shown instead.
        if(bean.getData()!=null){
            Logger.i("zhu %s",bean.getData()+"成功");
            Toast.makeText(this, "领取成功"+bean.getData(), Toast.LENGTH_SHORT).show();
            // Reloading with the same 0,0 arguments redraws the list, so the claimed item is shown
            // with its new state.
            mPresenter.YhjCenterData(0,0);
        }else{
            Logger.i("zhu %s",bean.getErrorInfo()+"失败");
            Toast.makeText(this, bean.getErrorInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getYhjFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContextObject() {
        return this;
    }
}
