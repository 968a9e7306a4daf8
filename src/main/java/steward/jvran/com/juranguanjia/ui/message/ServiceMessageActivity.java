/*
 * Shows a paged list of service messages with pull-to-refresh and load-more, and marks messages
 * read one at a time or all at once. Opening the screen calls autoRefresh, which runs onRefresh.
 * onRefresh resets startPage to 1 and onLoadMore raises it, and both call getServiceMessage, which
 * posts a JSON page request and fills MessageAdapter. mList mirrors the adapter's rows so that an
 * item click can read the message's read flag and id. After a successful status update the screen
 * refreshes again, reloading from page 1.
 */
package steward.jvran.com.juranguanjia.ui.message;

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
import steward.jvran.com.juranguanjia.data.source.entity.PhpMessageBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateMessageStatusBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.message.adapter.MessageAdapter;

public class ServiceMessageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private Toolbar serviceMessageToolbar;
    private RecyclerView serviceMessageRv;
    private MessageAdapter serviceMessageAdapter;
    /**
     * One-based number of the page to request; reset to 1 on refresh, raised on load-more and
     * rolled back by one when a load-more request fails.
     */
    private int startPage = 1;
    private  final int pageSize = 10;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout defaultLayout;
    private TextView tvUpdateAllStatus;
    /**
     * Highest page number reported by the last non-empty response; it stays 0 until one arrives,
     * so a load-more before that reports no more data.
     */
    private int page_max;
    /**
     * Kept row-for-row with the adapter's data so click positions index it directly.
     */
    private List<PhpMessageBeans.DataBean.ListBean> mList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_message);
        initView();
        // autoRefresh plays the refresh animation and invokes onRefresh, which sends the first
        // page request.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * isLoadMore is true for load-more, which appends and finishes the load-more animation, and false for
     * refresh, which replaces the list. The body is JSON such as {"page_no":1,"page_size":10}.
     */
    private void getServiceMessage(final boolean isLoadMore) {
        // json starts as null and is set only once the JSONObject has been built.
        String json=null;
        try {
            JSONObject object = new JSONObject();
            object.put("page_no", startPage);
            object.put("page_size", pageSize);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

       HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getMessageList(body), new IBaseHttpResultCallBack<PhpMessageBeans>() {
           @Override
           public void onSuccess(PhpMessageBeans phpMessageBeans) {
               // The refresh animation is finished on every successful response, load-more ones
               // included.
               smartRefreshLayout.finishRefresh();
//                    获取到最大页
               if (phpMessageBeans.getCode()==200&&phpMessageBeans.getData().getList()!=null&&phpMessageBeans.getData().getList().size()>0){
                   defaultLayout.setVisibility(View.GONE);
                   smartRefreshLayout.setVisibility(View.VISIBLE);
                   // This value bounds the page numbers onLoadMore will request.
                   page_max = phpMessageBeans.getData().getPage_max();
                   if (isLoadMore) {
                       //如果是加载的话，调用finishLoadMore();
                       smartRefreshLayout.finishLoadMore();
                   }
                   if (phpMessageBeans.getData().getList() != null && phpMessageBeans.getData().getList().size() > 0) {
                       if (isLoadMore) {
                           // Load-more appends the page to both mList and the adapter so that
                           // their positions stay aligned.
                           mList.addAll(phpMessageBeans.getData().getList());
                           serviceMessageAdapter.addData(phpMessageBeans.getData().getList());
                           serviceMessageAdapter.notifyDataSetChanged();
                       } else {
                           // On refresh, mList is replaced by a copy of the response list instead of
                           // being cleared and refilled.
                           mList=new ArrayList<>(phpMessageBeans.getData().getList());
                           //如果是刷新的话，需要重新设置数据
                           serviceMessageAdapter.setNewData(phpMessageBeans.getData().getList());
                           serviceMessageAdapter.notifyDataSetChanged();
                       }

                       smartRefreshLayout.setVisibility(View.VISIBLE);
                   } else {
                       smartRefreshLayout.setVisibility(View.GONE);
                   }
               }else {
                   // A load-more that returns an empty page also lands here, hiding the list
                   // already shown in favour of the default layout.
                   defaultLayout.setVisibility(View.VISIBLE);
                   smartRefreshLayout.setVisibility(View.GONE);
                   smartRefreshLayout.finishRefresh();
                   if (isLoadMore) {
                       //如果是加载的话，调用finishLoadMore();
                       smartRefreshLayout.finishLoadMore();
                   }
               }

           }

           @Override
           public void onError(Throwable throwable) {
               smartRefreshLayout.finishRefresh();
               if (isLoadMore) {
                   smartRefreshLayout.finishLoadMore();
                   // Rolling startPage back makes the next load-more ask for the same page again.
                   startPage--;
               }
               // On a request error the default layout takes the place of the list when nothing is loaded.
               if (serviceMessageAdapter.getData().isEmpty()) {
                   defaultLayout.setVisibility(View.VISIBLE);
                   smartRefreshLayout.setVisibility(View.GONE);
               }
           }
       });
    }


    private void initView() {
        defaultLayout = findViewById(R.id.layout_default);
        serviceMessageToolbar = findViewById(R.id.service_message_toolbar);
        smartRefreshLayout = findViewById(R.id.my_refreshLayout);
        tvUpdateAllStatus = findViewById(R.id.read_all);
        tvUpdateAllStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMessageListStatus();
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(this);
        serviceMessageRv = findViewById(R.id.service_message_rv);
        serviceMessageToolbar.setOnClickListener(this);
        // The adapter starts empty; rows arrive through setNewData or addData in
        // getServiceMessage.
        serviceMessageAdapter = new MessageAdapter(R.layout.service_message_rv_item1, new ArrayList<PhpMessageBeans.DataBean.ListBean>());
        serviceMessageRv.setLayoutManager(new LinearLayoutManager(this));
        serviceMessageRv.setAdapter(serviceMessageAdapter);
        smartRefreshLayout.setOnLoadMoreListener(this);
        serviceMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only unread messages, with is_read 0, trigger a status request; position indexes
                // mList, which holds the same rows as the adapter.
                if (mList!=null&&mList.get(position).getIs_read()==0){
                    setMessageStatus(mList.get(position).getId());
                }
            }
        });
    }

    /**
     * 设置消息状态，已读未读
     * @param id
     */
    private void setMessageStatus(String id){
        //设置消息的状态为已读

        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().setMessageStatus(id), new IBaseHttpResultCallBack<UpdateMessageStatusBean>() {
            @Override
            public void onSuccess(UpdateMessageStatusBean beans) {
               if (beans.getCode()==200){
                    // A successful update reloads from page 1 so the changed read state is shown.
                    smartRefreshLayout.autoRefresh();
               }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });


    }
    //把所有的消息变成已读消息
    private void setMessageListStatus( ) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().setMessageListStatus(), new IBaseHttpResultCallBack<UpdateMessageStatusBean>() {
            @Override
            public void onSuccess(UpdateMessageStatusBean beans) {
                if (beans.getCode()==200){
                    // Same reload as for a single message, after the server marks every message
                    // read.
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // The toolbar is the only view registered with this listener, and clicking it closes the
        // screen.
        if (v.getId() == R.id.service_message_toolbar) {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always restarts from the first page; getServiceMessage(false) then replaces
        // rather than appends.
        startPage =1;
        getServiceMessage(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // startPage is raised before the check. Example: with page_max 3, the first load-more
        // requests page 2; the next requests page 3; the one after sets startPage to 4 and reports
        // no more data without sending a request.
        startPage++;
        if (startPage > page_max) {
            //没有更多数据了
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            getServiceMessage(true);
        }
    }
}
