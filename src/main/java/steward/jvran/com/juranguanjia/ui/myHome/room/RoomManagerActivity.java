/*
 * Lists the rooms of one home in one of two modes chosen by the isUpdate extra. With 2 it is a
 * room picker that attaches a device SKU to the tapped room; otherwise it is a manager where rooms
 * can be opened for editing, added or marked for deletion. Room data comes from getRoomList, which
 * rebuilds the adapter and wires item taps each time it succeeds. In manage mode the edit button
 * enters a delete state, where tapped delete icons remove rows locally and collect their ids in
 * deleteRoomStr. Only the confirm button sends those ids to the server, in one deleteRoom call,
 * and the list is reloaded afterward.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddDeviceSuccessBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomManagerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.CreateRoomActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.adapter.RoomManagerListRvAdapter;

public class RoomManagerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivTitleClose, roomListEditImg,roomListAddImg,roomListSuccess;
    private TextView tvTitle, roomNumTv;
    private RecyclerView roomListRv;
    private LinearLayout roomListEditLayout,roomListAddLayout;
    /**
     * True outside edit mode. Item taps open the room editor only while it is true, so rows can't
     * be opened while deletions are being marked.
     */
    boolean isClick = true;
    /**
     * Read once in onCreate. The value 2 selects picker mode; any other value, including 0 when
     * the extra is absent, selects manager mode.
     */
    private int isUpdate;//区分是管理房间还是设备添加的房间列表
    private String homeId,deviceSkuId;
    /**
     * Kept so that addDevice can hand the same launching intent back with result code 22.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_manager);
        intent = getIntent();
        isUpdate = intent.getIntExtra("isUpdate",0);
        homeId = intent.getStringExtra("homeId");
        deviceSkuId = intent.getStringExtra("deviceSkuId");
        // initView must run first: initListener attaches listeners to the views it finds, and the
        // getRoomList callback writes to roomNumTv and roomListRv.
        initView();
        initListener();
        getRoomList();

    }

    private void initListener() {
        ivTitleClose.setOnClickListener(this);
        roomListEditImg.setOnClickListener(this);
        roomListAddImg.setOnClickListener(this);
        roomListSuccess.setOnClickListener(this);
        roomListAddLayout.setOnClickListener(this);
        roomListEditLayout.setOnClickListener(this);

    }

    private void initView() {
        ivTitleClose = findViewById(R.id.iv_title_close);
        tvTitle = findViewById(R.id.tv_title);
        roomNumTv = findViewById(R.id.room_num_tv);
        roomListEditImg = findViewById(R.id.room_list_edit_img);
        roomListAddLayout = findViewById(R.id.room_list_add_layout);
        roomListAddImg = findViewById(R.id.room_list_add_img);
        roomListEditLayout = findViewById(R.id.room_list_edit_layout);
        roomListSuccess = findViewById(R.id.room_list_success_img);
        roomListRv = findViewById(R.id.room_list_rv);
        // Picker mode hides every add, edit and confirm control, leaving only the list and the
        // close button.
        if(isUpdate==2){//设备添加选择房间
            tvTitle.setText("选择房间");
            roomListSuccess.setVisibility(View.GONE);
            roomListAddImg.setVisibility(View.GONE);
            roomListEditLayout.setVisibility(View.GONE);
            roomListAddLayout.setVisibility(View.GONE);
            roomListEditImg.setVisibility(View.GONE);
        }else {
            tvTitle.setText("管理房间");
        }

    }

    /**
     * Replaced on every successful load. It is null until the first load, which the edit case
     * checks before entering edit mode.
     */
    private RoomManagerListRvAdapter roomManagerAdapter;
    /**
     * Holds the room ids waiting for deletion, each followed by a comma. For example, rooms 5 and
     * 9 give "5,9,". An empty string means nothing is pending.
     */
    String  deleteRoomStr="";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_close://关闭界面
                // Closing returns result code 1 whatever was changed on this screen.
                setResult(1);
                finish();
                break;
            case R.id.room_list_add_img:
            case R.id.room_list_add_layout:
                Intent intent = new Intent(RoomManagerActivity.this, CreateRoomActivity.class);
                intent.putExtra("homeId", homeId);
                 // Request code 1 makes onActivityResult reload the list on return, whatever the
                 // result code.
                 startActivityForResult(intent, 1);
                break;
            // Confirm leaves edit mode: it restores the add and edit controls, re-enables item
            // taps, and either sends the pending deletions or just redraws the rows without delete
            // icons.
            case R.id.room_list_success_img:
                isClick = true;
                roomListSuccess.setVisibility(View.GONE);
                roomListAddImg.setVisibility(View.VISIBLE);
                roomListAddLayout.setVisibility(View.VISIBLE);
                roomListEditLayout.setVisibility(View.VISIBLE);
                roomListEditImg.setVisibility(View.VISIBLE);
                roomManagerAdapter.setEditStatus(false);
                if(!TextUtils.isEmpty(deleteRoomStr)){
                    // deleteRoom reloads the list in every outcome, which replaces the adapter, so
                    // no redraw is done here.
                    deleteRoom();
                }else {
                    roomManagerAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.room_list_edit_layout:
            case R.id.room_list_edit_img:
                // Before the first successful load there is no adapter, and tapping edit does
                // nothing.
                if (roomManagerAdapter != null) {
                    roomListSuccess.setVisibility(View.VISIBLE);
                    roomListAddImg.setVisibility(View.GONE);
                    roomListEditLayout.setVisibility(View.GONE);
                    roomListAddLayout.setVisibility(View.GONE);
                    roomListEditImg.setVisibility(View.GONE);
                    isClick = false;
                    roomManagerAdapter.setEditStatus(true);
                    roomManagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void deleteRoom(){

        try {
            // The body has the form {"home_id": ..., "room_ids": "5,9,"}, with the ids sent as the
            // accumulated string, trailing comma included.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id",homeId);
            jsonObject.put("room_ids",deleteRoomStr);
            String json = jsonObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().deleteRoom(body), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean data) {
                    if(data.getCode()==200){
                        ToastUtils.show("删除成功");
                        // The pending ids are cleared on every outcome. On failure the list is
                        // reloaded so that rooms still on the server are shown again.
                        deleteRoomStr = "";

                        getRoomList();


                    }else {
                        ToastUtils.show("删除失败");
                        deleteRoomStr = "";
                        getRoomList();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("删除失败");
                    deleteRoomStr = "";
                    getRoomList();
                }
            });
        } catch (JSONException e) {
            // On a JSON error no request is sent, and deleteRoomStr and the edited list stay as
            // they are.
            e.printStackTrace();
        }
    }

    /**
     * 设备添加选择房间
     */
    private void addDevice(String room_id){
        String json =null;
        try {
            // The body carries home_id, room_id and device_sku_id, and homeId is also passed to
            // the service call on its own.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("home_id",homeId);
            jsonObject.put("room_id",room_id);
            jsonObject.put("device_sku_id",deviceSkuId);
             json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpAddDevice(homeId,body), new IBaseHttpResultCallBack<AddDeviceSuccessBean>() {
            @Override
            public void onSuccess(AddDeviceSuccessBean data) {
                if(data.getCode()==200){
                    ToastUtils.show("添加成功");
                    // Result code 22 with the launching intent tells the caller the device was
                    // added. On a non-200 code the server message is shown and the picker stays
                    // open.
                    setResult(22,intent);
                    finish();
                }else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("添加失败");
            }
        });
    }


    /**
     * Loads the home's rooms. On code 200 it builds a fresh adapter and wires its listeners; a
     * non-200 code changes nothing, and a network error only shows a toast.
     */
    private void getRoomList(){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getRoomManagerList(homeId), new IBaseHttpResultCallBack<RoomManagerListBean>() {
            @Override
            public void onSuccess(RoomManagerListBean data) {
              if(data.getCode()==200){
                  // For example, a home with 4 rooms shows 4个房间.
                  roomNumTv.setText(data.getData().size()+"个房间");
                  roomListRv.setLayoutManager(new LinearLayoutManager(RoomManagerActivity.this));
                   roomManagerAdapter = new RoomManagerListRvAdapter(R.layout.room_manager_item, data.getData());
                  roomListRv.setAdapter(roomManagerAdapter);
                  roomManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                      @Override
                      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                          // In picker mode a tap adds the device to that room straight away, and
                          // no room editing applies.
                          if(isUpdate==2){
                              //设备添加选择房间
                              addDevice(data.getData().get(position).getRoom_id());
                          }else {
                              if (isClick) {
                                  Intent intent = new Intent(RoomManagerActivity.this, CreateRoomActivity.class);
                                  intent.putExtra("homeId", homeId);
                                  // Passing the tag id and room id opens CreateRoomActivity on an
                                  // existing room, whereas the add button passes only homeId.
                                  intent.putExtra("roomTypeId", data.getData().get(position).getTag_id());
                                  intent.putExtra("roomId", data.getData().get(position).getRoom_id());
                                  startActivityForResult(intent, 1);
                              }
                          }

                      }
                  });

                  roomManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                      @Override
                      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                          // Only the delete icon inside a row is handled. Its room id is appended
                          // to the pending string, the row is removed from the adapter at once and
                          // the count label is taken from the adapter's item count. The server is
                          // not contacted until confirm.
                          if(view.getId()==R.id.delete_room_img){
                              deleteRoomStr += data.getData().get(position).getRoom_id()+",";
                              roomManagerAdapter.remove(position);
                              roomNumTv.setText(roomManagerAdapter.getItemCount()+"个房间");
                          }
                      }
                  });
              }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("获取房间列表失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add path and the edit-room path start their screens with code 1, and the list
        // is reloaded whatever result code they return, which replaces the adapter.
        if (requestCode == 1 ) {
            getRoomList();
        }
    }

}
