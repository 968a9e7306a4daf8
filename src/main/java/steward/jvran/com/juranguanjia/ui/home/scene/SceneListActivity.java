/*
 * Shows either a system list or a platform list, chosen by the "type" intent extra, with a search
 * box that filters by name. Every load goes through getSceneList, started either by
 * pull-to-refresh or by the keyboard's search action. It posts a JSON body and rebuilds the
 * RecyclerView: a two-column grid for any type but "platform", otherwise a vertical list of
 * platform rows. keyWork is state shared between the search box and every later refresh. Row taps
 * open SystemDetailsActivity, and taps on a shop inside a platform row open ShopDetailsActivity.
 */
package steward.jvran.com.juranguanjia.ui.home.scene;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.scene.adapter.PlatformListRVAdapter;
import steward.jvran.com.juranguanjia.ui.home.scene.adapter.SceneListRVAdapter;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.utils.SoftKeyboardUtils;

/**
 * 系统列表，生态列表
 */
public class SceneListActivity extends BaseActivity implements OnRefreshListener {

    private Toolbar sceneListToolbar;
    private EditText sceneSearchView;
    private ImageView deleteText;
    private TextView searchCancel;
    private SmartRefreshLayout sceneRefreshLayout;
    private RecyclerView sceneListRv;
    /**
     * Current search name; null or empty means the request carries no "name" filter.
     */
    private String keyWork;
    private TextView titleTv;
    private LinearLayout searchLayout;
    /**
     * Read once in onCreate; it sets the title, goes into each request body and is forwarded to
     * the details screen.
     */
    private String type;
    private LinearLayout defaultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        // Only "system" and "platform" get a title in initView; any other value leaves the
        // layout's title text as it is.
        type = getIntent().getStringExtra("type");
        initView();
        // Besides the search action, onRefresh is the only caller of getSceneList, so the first
        // list load runs through this refresh layout.
        sceneRefreshLayout.autoRefresh();
        sceneRefreshLayout.setOnRefreshListener(this);
    }

    private void initView() {
        searchLayout = findViewById(R.id.scene_search_layout);
        sceneListToolbar = findViewById(R.id.scene_list_toolbar);
        titleTv = findViewById(R.id.scene_title);
        sceneSearchView = findViewById(R.id.scene_search_view);
        deleteText = findViewById(R.id.delete_text);
        searchCancel = findViewById(R.id.search_cancel);
        sceneRefreshLayout = findViewById(R.id.scene_refreshLayout);
        sceneListRv = findViewById(R.id.scene_list_rv);
        defaultLayout = findViewById(R.id.default_layout);

        if (type.equals("system"))//系统
            titleTv.setText("系统列表");
        else if (type.equals("platform"))//生态
            titleTv.setText("生态列表");

        sceneListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回关闭这个页面
                finish();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text; keyWork keeps the last searched name, so the next refresh
                // still filters by it, unlike the cancel button below.
                sceneSearchView.setText("");
                sceneSearchView.setHint("搜索你想要的关键词");
            }
        });
        //获取焦点时，清除按钮，和取消按钮显示
        sceneSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is the new focus state, so the clear and cancel buttons are visible exactly
                // while the search box has focus.
                if (b) {
                    deleteText.setVisibility(View.VISIBLE);
                    searchCancel.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setVisibility(View.GONE);
                    searchCancel.setVisibility(View.GONE);
                }
            }
        });
        //设置软键盘搜索监听器
        sceneSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true consumes the search key; any other editor action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s_key = textView.getText().toString();
                    if (!s_key.isEmpty() && s_key != null) {
                        SoftKeyboardUtils.hideSoftKeyboard(SceneListActivity.this);
                        //焦点移到搜索布局上，使输入框失去焦点
                        searchLayout.requestFocus();
                        // Stored rather than passed, so later pull-to-refresh loads keep the same
                        // name filter until cancel clears it.
                        keyWork = s_key;
                        // Called directly, not through the refresh layout; getSceneList still
                        // calls finishRefresh when the result or error arrives.
                        getSceneList();
                    } else {
                        ToastUtils.show("搜索你想要的关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Clearing keyWork does not reload; the filtered
                                                // list stays on screen until the next refresh
                                                // fetches the unfiltered one.
                                                keyWork = "";
                                                sceneSearchView.setText("");
                                                sceneSearchView.setHint("搜索你想要的关键词");
                                                // Moving focus away from the search box fires its
                                                // focus listener, which hides the clear and cancel
                                                // buttons.
                                                searchLayout.requestFocus();
                                                SoftKeyboardUtils.hideSoftKeyboard(SceneListActivity.this);
                                            }
                                        }
        );
    }

    //获取系统或生态列表
    private void getSceneList() {
        try {
            JSONObject object = new JSONObject();
            // The four fixed fields are sent on every call; only "name" depends on the search
            // state.
            object.put("type", type);
            object.put("refresh", true);
            object.put("page_max", 1);
            object.put("page_no", 1);
            if (!TextUtils.isEmpty(keyWork))
                object.put("name", keyWork);
            String json = object.toString();
            // The request is sent as a raw JSON body rather than form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

            // The callback receives the whole SpaceListBean, so the status code is checked here
            // rather than before the callback.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSpaceList(body), new IBaseHttpResultCallBack<SpaceListBean>() {
                @Override
                public void onSuccess(SpaceListBean data) {
                    // Stops the refresh indicator on success or failure, whichever path started
                    // the load.
                    sceneRefreshLayout.finishRefresh();
                    // For any code other than 200 nothing else changes, so the previous list and
                    // empty view stay as they were.
                    if (data.getCode() == 200) {//成功
                        if (data.getData() != null && data.getData().size() > 0) {
                            sceneListRv.setVisibility(View.VISIBLE);
                            defaultLayout.setVisibility(View.GONE);
                            // Both branches build a new layout manager and adapter on every load,
                            // so a search result replaces the list instead of appending to it.
                            if (!type.equals("platform")) {
                                sceneListRv.setLayoutManager(new GridLayoutManager(SceneListActivity.this, 2));
                                SceneListRVAdapter adapter = new SceneListRVAdapter(R.layout.scene_list_item, data.getData());
                                sceneListRv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                        // The id is turned into a string by concatenation; an id
                                        // of 15 becomes "15".
                                        startDetails(data.getData().get(i).getId() + "");
                                    }
                                });
                            } else {
                                sceneListRv.setLayoutManager(new LinearLayoutManager(SceneListActivity.this));
                                PlatformListRVAdapter adapter = new PlatformListRVAdapter(R.layout.platform_list_item, data.getData());
                                sceneListRv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                        startDetails(data.getData().get(i).getId() + "");
                                    }
                                });
                                adapter.setOnClick(new PlatformListRVAdapter.onClick() {
                                    @Override
                                    public void onClickListener(int i, int j) {
                                        Intent intent1 = new Intent(SceneListActivity.this, ShopDetailsActivity.class);
                                        // j is the platform row's adapter position and i the
                                        // shop's position inside it. Tapping the third shop of the
                                        // second row gives j = 1 and i = 2, so the id comes from
                                        // item_list().get(2) of data.get(1).
                                        intent1.putExtra("shopId", data.getData().get(j).getItem_list().get(i).getItem_id() + "");
                                        startActivity(intent1);
                                    }
                                });
                            }
                        } else {
                            // A successful but empty result shows the empty layout instead of the
                            // list.
                            sceneListRv.setVisibility(View.GONE);
                            defaultLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    sceneRefreshLayout.finishRefresh();
                    // On a failed request the list is hidden as well, so stale rows are not left
                    // showing.
                    sceneListRv.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Used for both list types; the details screen gets the same "type" extra this screen was
     * opened with.
     */
    private void startDetails(String id) {
        Intent intent = new Intent(SceneListActivity.this, SystemDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getSceneList();
    }
}
