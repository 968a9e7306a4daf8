/*
 * Lets the user pick a room type from a server-supplied grid and enter a name, then either creates
 * a room or updates an existing one. The launch extras set the mode: a non-empty roomId means edit
 * through updateRoom, otherwise creatRoom runs, and an isAddDevice value of 1 chains addDevice
 * with the new room's id. onCreate reads the extras before initView so the title can reflect the
 * mode, then getCreateHomeList fills dataList and the grid. The click handler relies on dataList,
 * checkedPosition and mPosition, which the list callback sets. On success the launching Intent is
 * handed back with result 2, or with 22 after a device is added.
 */
package steward.jvran.com.juranguanjia.ui.myHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import steward.jvran.com.juranguanjia.data.source.entity.CreateRoomBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.room.adapter.CreateRoomListRvAdapter;

public class CreateRoomActivity extends BaseActivity implements View.OnClickListener  {

    private ImageView ivTitleClose;
    private TextView tvTitle;
    private EditText etRoomName;
    private RecyclerView createRoomRv;
    private Intent intent;
    private String homeId;
    /**
     * Index of the room type currently flagged as checked, or -1 before any tap or preselection;
     * it is used to clear the previous item's flag when another item is tapped.
     */
    private int checkedPosition = -1;
    /**
     * Set only when the type request returns a non-empty list; while it is null the confirm button
     * does nothing.
     */
    private List<CreateHomeListBean.DataBean.RoomTypeBean> dataList;
    private RTextView mQureyAdd;
    private String roomId;
    private String roomTypeId;
    /**
     * Read from the "isAddDevice" extra, defaulting to 0; only the value 1 chains a device add
     * after the room is created.
     */
    private int isAddDeviceType;
    private String deviceSkuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_room);
        // The launching Intent is kept so the same object can be passed back through setResult.
        intent = getIntent();
        homeId = intent.getStringExtra("homeId");
        roomId = intent.getStringExtra("roomId");
        roomTypeId = intent.getStringExtra("roomTypeId");
        isAddDeviceType = intent.getIntExtra("isAddDevice", 0);
        deviceSkuId = intent.getStringExtra("deviceSkuId");
        // initView must run after roomId is read, because it picks the title from it.
        initView();
        getCreateHomeList();
    }

    private void initView() {
        ivTitleClose = findViewById(R.id.iv_title_close);
        tvTitle = findViewById(R.id.tv_title);
        createRoomRv = findViewById(R.id.creat_room_rv);
        ivTitleClose.setOnClickListener(this);
        if (!TextUtils.isEmpty(roomId)) {
            tvTitle.setText("编辑房间");
        } else {
            tvTitle.setText("添加房间");
        }
        mQureyAdd = findViewById(R.id.query_add_room);
        mQureyAdd.setOnClickListener(this);
        etRoomName = findViewById(R.id.create_room_name_et);
    }

    private void getCreateHomeList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCreatHomeList(), new IBaseHttpResultCallBack<CreateHomeListBean>() {
            @Override
            public void onSuccess(CreateHomeListBean entity) {
                // Only code 200 with a non-empty room_type list builds the grid; any other outcome
                // leaves the grid empty and dataList null, with no message.
                if (entity.getCode() == 200) {
                    if (entity.getData().getRoom_type() != null && entity.getData().getRoom_type().size() > 0) {
                        dataList = entity.getData().getRoom_type();
                        // Four room types per row.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(CreateRoomActivity.this, 4);
                        createRoomRv.setLayoutManager(gridLayoutManager);
                        CreateRoomListRvAdapter createRoomListRvAdapter = new CreateRoomListRvAdapter(entity.getData().getRoom_type(), CreateRoomActivity.this);
                        createRoomRv.setAdapter(createRoomListRvAdapter);
                        createRoomListRvAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Example: with item 2 checked, tapping item 5 clears item 2's
                                // flag, sets item 5's flag and moves checkedPosition to 5. The
                                // first tap, or tapping the already checked item, only sets the
                                // flag on the tapped item.
                                mPosition = position;
                                if (checkedPosition != -1 && checkedPosition != position) {
                                    entity.getData().getRoom_type().get(checkedPosition).setCheck(false);
                                    entity.getData().getRoom_type().get(position).setCheck(true);
                                } else {
                                    entity.getData().getRoom_type().get(position).setCheck(true);
                                }
                                checkedPosition = position;
                                // A full refresh redraws both the previously checked item and the
                                // newly checked one.
                                createRoomListRvAdapter.notifyDataSetChanged();
                            }
                        });
                        // Preselect the room type passed in when editing an existing room
                        if (!TextUtils.isEmpty(roomTypeId)) {
                            for (int i = 0; i < entity.getData().getRoom_type().size(); i++) {
                                // roomTypeId is parsed as an int and compared with each type's id;
                                // for example, "3" matches the item whose getId() is 3, and both
                                // indexes then point at that item.
                                if (Integer.parseInt(roomTypeId) == entity.getData().getRoom_type().get(i).getId()) {
                                    entity.getData().getRoom_type().get(i).setCheck(true);
                                    checkedPosition = i;
                                    mPosition = i;
                                    createRoomListRvAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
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
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.query_add_room:
                // The tap is ignored until the type list has loaded.
                if (dataList != null && dataList.size() > 0) {
                    // Confirming is allowed if any item carries the check flag; canIntent is a
                    // field, so its value carries over between taps.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isCheck()) {
                            canIntent = true;
                        }
                    }
                    if (!canIntent) {
                        ToastUtils.show("请选择房间");
                        return;
                    }
                    // TextUtils.isEmpty does not trim, so a name made only of spaces passes this
                    // check.
                    if (!TextUtils.isEmpty(etRoomName.getText().toString())) {
                        if (!TextUtils.isEmpty(roomId)) {
                            // The selected type's numeric id becomes a string by concatenation. In
                            // edit mode it is sent as tag_id; in add mode it is passed as
                            // creatRoom's second argument, which is sent as "room_id".
                            updateRoom(homeId, roomId, dataList.get(mPosition).getId() + "");
                        } else {
                            creatRoom(homeId, dataList.get(mPosition).getId() + "");
                        }
                    } else {
                        ToastUtils.show("请输入房间名称");
                    }
                }
        }
    }

    /**
     * Set to true in onClick once a checked room type is found.
     */
    Boolean canIntent = false;
    /**
     * Index into dataList of the type sent to the server; it stays 0 until a tap or preselection
     * sets it.
     */
    private int mPosition;

    /**
     * Posts home_id, room_id and the typed name as JSON, with homeId also passed separately to the
     * service call. Here roomId holds the selected room type id from onClick, not an existing
     * room's id.
     */
    private void creatRoom(String homeId, String roomId) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            jsonObject.put("room_id", roomId);
            jsonObject.put("name", etRoomName.getText().toString());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpCreatRoom(homeId, body), new IBaseHttpResultCallBack<CreateRoomBean>() {
            @Override
            public void onSuccess(CreateRoomBean entity) {
                if (entity.getCode() == 200) {
                    // In the add-device flow, addDevice is started with the new room's id. Its
                    // callback shows the toast, sets result 22 with the launching Intent and
                    // finishes the screen once the device is added.
                    if (isAddDeviceType == 1) {
                        addDevice(entity.getData().getRoom_id());
                    } else {
                        ToastUtils.show("添加成功");
                        // Result 2 tells the caller that a room was created without adding a
                        // device.
                        setResult(2, intent);
                        finish();
                    }
                } else {
                    // For a non-200 code the server's msg is shown and the screen stays open, so
                    // the user can change the input and confirm again.
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Sends the new name as alias_name and the selected room type id as tag_id for the room named
     * by roomId. homeId and roomId are passed separately to the service call as well.
     */
    private void updateRoom(String homeId, String roomId, String tagId) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            jsonObject.put("room_id", roomId);
            jsonObject.put("alias_name", etRoomName.getText().toString());
            jsonObject.put("tag_id", tagId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpUpdateRoom(homeId, roomId, body), new IBaseHttpResultCallBack<PhpBean>() {

            @Override
            public void onSuccess(PhpBean entity) {
                if (entity.getCode() == 200) {
                    // Editing returns the same result code, 2, as plain creation.
                    ToastUtils.show("修改成功");
                    setResult(2, intent);
                    finish();
                } else {
                    ToastUtils.show(entity.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Combines the homeId and deviceSkuId fields from the launch extras with the room id returned
     * by creation.
     */
    private void addDevice(String RoomId) {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            jsonObject.put("room_id", RoomId);
            jsonObject.put("device_sku_id", deviceSkuId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpAddDevice(homeId, body), new IBaseHttpResultCallBack<AddDeviceSuccessBean>() {
            @Override
            public void onSuccess(AddDeviceSuccessBean entity) {
                if (entity.getCode() == 200) {
                    ToastUtils.show("添加成功");
                    // Result 22 differs from 2, so the caller can tell that a device was added
                    // along with the room.
                    setResult(22, intent);
                    finish();
                } else {
                    ToastUtils.show(entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("网络异常，请稍后重试");
            }
        });

    }

    /**
     * When a screen started with request code 1 returns result 2, this screen passes result 2 on
     * with its own launching Intent and closes; other request and result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                setResult(2, intent);
                finish();
            }
        }
    }
}
