/*
 * Lets the user pick one room of a home and add a device to it. onCreate reads the home id and
 * device SKU id from the launching intent, then fetches the room list and shows it in a
 * four-column grid where a tap marks exactly one room as checked. The confirm button posts the
 * home, room and SKU ids as JSON. On a 200 reply the screen returns result code 22 with the
 * launching intent and closes. mPosition and checkedPosition are shared between the tap handler
 * and the request builder, so the room sent is the last one tapped.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.BaseAdapter;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddDeviceSuccessBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateHomeListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.SelectRoomListRvAdapter;

public class AddDeviceSelectRoomActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView ivTitleClose;
    private TextView tvTitle;
    private RecyclerView creatRoomRv;
    private List<CreateHomeListBean.DataBean.RoomTypeBean> roomBeans;
    private RTextView queryAddRoom;
    private String homeId;
    private String deviceSkuId;
    /**
     * Raised by the confirm handler when it finds a checked room; only a true value lets addDevice
     * run.
     */
    Boolean canIntent = false;
    /**
     * Kept so the same intent can be handed back through setResult after a successful add.
     */
    private Intent intent;
    /**
     * Index of the last tapped room; addDevice reads the room id from this index.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_facilcty_select_room);
        initView();
        intent = getIntent();
        deviceSkuId = intent.getStringExtra("deviceSkuId");
        homeId = intent.getStringExtra("homeId");
        // Runs after initView, so creatRoomRv already exists when the reply arrives.
        getMyRoomList();
    }

    private void getMyRoomList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCreatHomeList(),
                new IBaseHttpResultCallBack<CreateHomeListBean>() {
                    @Override
                    public void onSuccess(CreateHomeListBean createHomeListBean) {
                        // The layout manager and adapter are set only for code 200, so any other
                        // code leaves the grid empty.
                        if (createHomeListBean.getCode() == 200) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(AddDeviceSelectRoomActivity.this, 4);
                            creatRoomRv.setLayoutManager(gridLayoutManager);
                            // A missing or empty room list leaves roomBeans null, and the confirm
                            // button then does nothing.
                            if (createHomeListBean.getData() != null && createHomeListBean.getData().getRoom_type() != null && createHomeListBean.getData().getRoom_type().size() > 0) {
                                roomBeans = createHomeListBean.getData().getRoom_type();
                                SelectRoomListRvAdapter creatRoomListRvAdapter = new SelectRoomListRvAdapter(roomBeans, AddDeviceSelectRoomActivity.this);
                                creatRoomRv.setAdapter(creatRoomListRvAdapter);
                                creatRoomListRvAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        mPosition = position;
                                        // Keep only one room checked: clear the previous selection
                                        if (checkedPosition != -1 && checkedPosition != position) {
                                            roomBeans.get(checkedPosition).setCheck(false);
                                            roomBeans.get(position).setCheck(true);
                                        } else {
                                            roomBeans.get(position).setCheck(true);
                                        }
                                        checkedPosition = position;
                                        // A full refresh redraws both the cleared item and the
                                        // newly checked item.
                                        creatRoomListRvAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    // Failures are ignored, so the grid simply stays empty.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void initView() {
        toolbar = findViewById(R.id.my_call_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        creatRoomRv = findViewById(R.id.creat_room_rv);
        queryAddRoom = findViewById(R.id.query_add_room);
        queryAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rooms loaded, the button silently does nothing.
                if (roomBeans != null && roomBeans.size() > 0) {
                    for (int i = 0; i < roomBeans.size(); i++) {
                        if (roomBeans.get(i).isCheck()) {
                            canIntent = true;
                        }
                    }
                    if (!canIntent) {
                        // Shown when no room is checked; it asks the user to select a room.
                        ToastUtils.show("请选择房间");
                    } else {
                        addDevice();
                    }
                }
            }
        });
    }

    private void addDevice() {
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            // mPosition and checkedPosition are set on the same tap, so this is the id of the
            // checked room.
            jsonObject.put("room_id", roomBeans.get(mPosition).getId());
            jsonObject.put("device_sku_id", deviceSkuId);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),body);
        // homeId is passed to the service call separately as well as inside the JSON body.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpAddDevice(homeId, requestBody),
                new IBaseHttpResultCallBack<AddDeviceSuccessBean>() {
                    @Override
                    public void onSuccess(AddDeviceSuccessBean addDeviceSuccessBean) {
                        if (addDeviceSuccessBean.getCode() == 200) {
                            ToastUtils.show("添加成功");
                            // The launching screen receives result code 22 together with its
                            // original intent.
                            setResult(22, intent);
                            finish();
                        } else {
                            // Any non-200 code shows the server's message instead of closing the
                            // screen.
                            ToastUtils.show(addDeviceSuccessBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("添加失败");
                    }
                });

    }

    /**
     * The value -1 means no room is checked yet. The field initializer runs at construction,
     * before any tap.
     */
    private int checkedPosition = -1;
}
