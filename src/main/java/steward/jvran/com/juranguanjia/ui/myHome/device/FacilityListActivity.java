/*
 * Shows a paged, searchable list of device products for one category (cateId), from which the user
 * picks one to add to a home. SmartRefreshLayout drives the paging in pages of 10: refresh goes
 * back to page 1, and load-more moves forward until page_max is passed. A search replaces the name
 * filter and refreshes. Picking a row adds it at once when a roomId was passed in. Otherwise the
 * code first checks whether the home has rooms and opens either the room manager or the room
 * creation screen. Result code 22, from a direct add or from those screens, is passed back up and
 * closes this screen.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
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
import steward.jvran.com.juranguanjia.data.source.entity.AddDeviceSuccessBean;
import steward.jvran.com.juranguanjia.data.source.entity.FacilityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.RoomManagerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.CreateRoomActivity;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.DeviceListRvBaseAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.room.RoomManagerActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

public class FacilityListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private ImageView facilityListBackImg;
    private TextView facilitySelectTv;
    private RecyclerView facilityListRv;
    /**
     * The launching intent is kept so it can be handed back with setResult(22) and setResult(2).
     */
    private Intent intent;
    private String cateId;
    /**
     * Name filter sent with every page request. It starts from the extra, is replaced by search
     * text and is set to null by the reset button.
     */
    private String name;
    private String homeId;
    private String roomId;
    private EditText facilitySsEt;
    /**
     * One-based page sent as page_no. page_max comes from the last successful response and stays 0
     * until one arrives.
     */
    private int startPage = 1; //页码
    private int page_max; //总页码
    private SmartRefreshLayout smartRefreshLayout;
    //设备列表集合
    private List<FacilityListBeans.DataBean.ListBean> mList = new ArrayList<>();
    private ConstraintLayout defaultLayout;
    private ImageView defaultImg;
    private TextView mTv1, defaultFacilty;
    private TextView resetSeach;
    private DeviceListRvBaseAdapter deviceListRvBaseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_list);
        intent = getIntent();
        cateId = intent.getStringExtra("cateId");
        name = intent.getStringExtra("name");
        homeId = intent.getStringExtra("homeId");
        roomId = intent.getStringExtra("roomId");
        initView();
        initData();

    }

    /**
     * 获取设备列表
     *
     * @param isLoadMore 是否为加载更多
     */
    private void getFacilityListData(boolean isLoadMore) {
        // Body: cate_id, name, page_no = startPage, page_size = 10; cateId is also passed as the
        // first call argument. If the JSON fails to build, json is left null.
        JSONObject jsonObject = null;
        String json;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("cate_id", cateId);
            jsonObject.put("name", name);
            jsonObject.put("page_no", startPage);
            jsonObject.put("page_size", 10);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpDeviceList(cateId, requestBody), new IBaseHttpResultCallBack<FacilityListBeans>() {
            @Override
            public void onSuccess(FacilityListBeans data) {
                // Refresh is finished on every response, even for load-more requests; load-more is
                // finished only when this was a load-more.
                smartRefreshLayout.finishRefresh();
                if (data.getCode() == 200) {
                    page_max = data.getData().getPage_max();
                    if (isLoadMore) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    // A non-empty page is appended on load-more and replaces everything on
                    // refresh. For example, a second page of 10 rows takes mList from 10 to 20.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                        if (isLoadMore) {
                            mList.addAll(data.getData().getList());
                            deviceListRvBaseAdapter.addData(data.getData().getList());
                            deviceListRvBaseAdapter.notifyDataSetChanged();
                        } else {
                            // mList gets its own copy of the rows, while the adapter receives the
                            // response list itself.
                            mList = new ArrayList<>(data.getData().getList());
                            deviceListRvBaseAdapter.setNewData(data.getData().getList());
                            deviceListRvBaseAdapter.notifyDataSetChanged();
                        }
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        resetSeach.setVisibility(View.GONE);
                        defaultImg.setVisibility(View.GONE);
                        mTv1.setVisibility(View.GONE);
                        defaultFacilty.setVisibility(View.GONE);
                    }else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-200 code only stops the indicators; the rows and page_max stay as they
                    // were.
                    smartRefreshLayout.finishRefresh();
                    if (isLoadMore) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // A request error stops the indicators and shows the empty layout only when no rows are loaded.
                smartRefreshLayout.finishRefresh();
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                }
                if (mList.isEmpty()) {
                    smartRefreshLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void initView() {
        defaultImg = findViewById(R.id.imageView43);
        mTv1 = findViewById(R.id.textView90);
        smartRefreshLayout = findViewById(R.id.faclicty_smart);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is enabled here; onLoadMore checks startPage against page_max before asking
        // for another page.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        facilityListBackImg = findViewById(R.id.facility_list_back_img);
        facilitySelectTv = findViewById(R.id.facility_select_tv);
        facilitySsEt = findViewById(R.id.facility_ss_et);
        facilityListRv = findViewById(R.id.facility_list_rv);

        facilityListBackImg.setOnClickListener(this);
        facilitySelectTv.setOnClickListener(this);
        defaultLayout = findViewById(R.id.default_layout);
        resetSeach = findViewById(R.id.reset_seach);
        resetSeach.setOnClickListener(this);
        defaultFacilty = findViewById(R.id.default_facilty);
        defaultFacilty.setOnClickListener(this);

        facilitySsEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. Non-empty text becomes the name filter, and
                // autoRefresh calls onRefresh, which starts again from page 1. Returning true
                // consumes the action; other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String value = textView.getText().toString();
                    if (!value.isEmpty() && value != null) {
                        name = value;
                        smartRefreshLayout.autoRefresh();
                    } else {
                        ToastUtils.show("请输入你要搜索的内容");
                    }

                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        facilityListRv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty, and the first page is requested at once as a refresh.
        deviceListRvBaseAdapter = new DeviceListRvBaseAdapter(R.layout.facility_list_rv_item, new ArrayList<FacilityListBeans.DataBean.ListBean>());
        facilityListRv.setAdapter(deviceListRvBaseAdapter);
        getFacilityListData(false);
        deviceListRvBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no roomId, the home's rooms must be checked before adding; with a roomId,
                // the tapped product's sku id is added directly.
                if (TextUtils.isEmpty(roomId)) {
                    getRoomList(position);
                } else {
                    addDevice(mList.get(position).getDevice_sku_id() + "");
                }

            }
        });
    }

    /**
     * 判断是否有房间
     */
    private void getRoomList(int position) {
        // At least one room opens RoomManagerActivity with isUpdate 2; no rooms, a non-200 code or
        // null data opens CreateRoomActivity with isAddDevice 1. Both screens get the tapped
        // product's sku id and use request code 1.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getRoomManagerList(homeId), new IBaseHttpResultCallBack<RoomManagerListBean>() {

            @Override
            public void onSuccess(RoomManagerListBean data) {
                if (data.getCode() == 200 && data.getData() != null && data.getData().size() > 0) {
                    Intent intent = new Intent(FacilityListActivity.this, RoomManagerActivity.class);
                    intent.putExtra("homeId", homeId);
                    intent.putExtra("isUpdate", 2);
                    intent.putExtra("deviceSkuId",mList.get(position).getDevice_sku_id() + "");
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(FacilityListActivity.this, CreateRoomActivity.class);
                    intent.putExtra("isAddDevice", 1);
                    intent.putExtra("homeId", homeId);
                    intent.putExtra("deviceSkuId",mList.get(position).getDevice_sku_id() + "");
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facility_list_back_img:
                finish();
                break;
            case R.id.reset_seach:
                // Clears the filter and the search field, then reloads from page 1.
                name = null;
                facilitySsEt.setText("");
                smartRefreshLayout.autoRefresh();
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("zhu %s", requestCode + "=======" + resultCode);
        // Only the result code is checked: 22 from the room screens is reported upward as result
        // 2, with the launching intent, and this screen closes.
        if (resultCode == 22) {//添加设备成功
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Every refresh goes back to the first page.
        startPage = 1;
        getFacilityListData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // startPage is incremented before the check. With page_max 3 and page 3 shown, the next
        // load-more makes it 4, which is more than 3, so no request is sent. It stays 4 until a
        // refresh sets it back to 1.
        startPage++;
        if (startPage > page_max) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            getFacilityListData(true);
        }
    }

    /**
     * Posts home_id, room_id and device_sku_id, with homeId also as the first call argument. On
     * 200, result 22 is set before finishing, the same code onActivityResult checks for; any other
     * code shows the server message and the screen stays open.
     */
    private void addDevice(String deviceSkuId) {
        JSONObject jsonObject = null;
        String json;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            jsonObject.put("room_id", roomId);
            jsonObject.put("device_sku_id", deviceSkuId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpAddDevice(homeId, requestBody), new IBaseHttpResultCallBack<AddDeviceSuccessBean>() {

            @Override
            public void onSuccess(AddDeviceSuccessBean data) {
                if (data.getCode() == 200) {
                    ToastUtils.show("添加成功");
                    setResult(22, intent);
                    finish();
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }
}
