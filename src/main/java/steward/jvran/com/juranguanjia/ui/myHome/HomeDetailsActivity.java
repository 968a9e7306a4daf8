/*
 * Shows one home: its address, size, names and types, a grid of its rooms and a grid of its
 * devices, and a delivery manual entry when one exists. It also lets the user edit or delete the
 * home. onCreate binds the views, reads "homeId" from the launching intent and starts two
 * independent requests. getMyHomeInfo fills the screen and keeps the loaded data for the edit
 * screen. getBusinessId reveals the manual row and stores the id used in its web link. Screens
 * started with request code 1 trigger getMyHomeInfo again when they return, so changes made there
 * reappear here.
 */
package steward.jvran.com.juranguanjia.ui.myHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.DeliverBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.HomeDetailsDeviceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyHomeDetailRoomAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceManagerActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.FacilityTypeActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.MyRoomDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.RoomManagerActivity;
import steward.jvran.com.juranguanjia.view.pop.DeleteHomePop;

public class HomeDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar myCallBack;
    private TextView myHomeAddress,myHomeAddressNumber;//地址  房屋号
    private LinearLayout houseTypeLayout, roomTypeLayout, homeNumLayout, toUpdateHomeLayout;
    private LinearLayout homeDetailsNoRoomLayout,homeDetailsNoDeviceLayout;
    private TextView homeName, tvHouseType, tvRoomType,mRoomTitle, deliverName, createTime;
    private RTextView tvDeleteHome, homeDetailsAddRoom,homeDetailsAddDevice;
    private LinearLayout toDeviceListLayout, toRoomListLayout,deliverManualLayout;
    private RecyclerView homeDetailsRoomRv, homeDetailsDeviceRv;
    /**
     * Whole response body from the last successful getMyHomeInfo, or null before one arrives; the
     * four edit rows in onClick do nothing while it is null.
     */
    private MyHomeInfoBean.DataBean homeData;
    /**
     * Id of the shown home, taken from the "homeId" extra; it is sent with every request and
     * passed to every screen this class starts.
     */
    private String homeId;
    /**
     * Created anew on each delete tap; deleteHome dismisses it after the server confirms the
     * deletion.
     */
    private DeleteHomePop deleteHomePop;
    private TextView titleDeliver;
    /**
     * Set only by getBusinessId, in the same step that makes the manual row visible, and placed
     * into that row's web link.
     */
    private Integer business_id;//交付手册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_details);
        initView();
        // Read before the two requests below because both send it; if the extra is absent,
        // getStringExtra yields null and that null is what gets sent.
        homeId = getIntent().getStringExtra("homeId");
        getMyHomeInfo();
        getBusinessId();
    }

    /**
     * Loads the home and redraws everything that depends on it; it runs on create and again after
     * each request-code-1 screen returns, replacing both adapters each time.
     */
    private void getMyHomeInfo() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpMyRoomInfo(homeId), new IBaseHttpResultCallBack<MyHomeInfoBean>() {
            @Override
            public void onSuccess(MyHomeInfoBean data) {
                // Only a 200 code with a non-null body changes the screen; any other reply leaves
                // the previous content in place.
                if (data.getCode() == 200) {
                    if (data.getData()!=null){
                        homeData = data.getData();
                        //房屋详情
                        if (data.getData().getInfo() != null) {
                            MyHomeInfoBean.DataBean.InfoBean info = data.getData().getInfo();
                            myHomeAddress.setText(info.getAddress());
                            // The server's "0" size is shown as 暂无 (none); any other value is
                            // shown as given.
                            if (info.getHouse_size().equals("0")){
                                myHomeAddressNumber.setText("暂无");
                            }else {
                                myHomeAddressNumber.setText(""+info.getHouse_size());
                            }
                            // The house type name feeds both the title and the room type row; an
                            // empty value keeps whatever text the layout already holds.
                            if (!TextUtils.isEmpty(info.getHouse_type_name())) {
                                mRoomTitle.setText(info.getHouse_type_name());
                            }
                            if (!TextUtils.isEmpty(info.getAlias_name())) {
                                homeName.setText(info.getAlias_name());
                            }
                            if (!TextUtils.isEmpty(info.getHouse_cate_name())) {
                                tvHouseType.setText(info.getHouse_cate_name());
                            }
                            if (!TextUtils.isEmpty(info.getHouse_type_name())) {
                                tvRoomType.setText(info.getHouse_type_name());
                            }
                        }
                        //房间数据
                        if (data.getData().getRoom() != null && data.getData().getRoom().size() > 0) {
                            homeDetailsNoRoomLayout.setVisibility(View.GONE);
                            homeDetailsRoomRv.setVisibility(View.VISIBLE);
                            // Copies the server list, then appends an empty RoomBean as a trailing
                            // "add room" cell; the real rooms keep their positions, so indexes
                            // below the last one still match data.getData().getRoom().
                            ArrayList<MyHomeInfoBean.DataBean.RoomBean> roomList = new ArrayList<>(data.getData().getRoom());
                            roomList.add(new MyHomeInfoBean.DataBean.RoomBean());
                            MyHomeDetailRoomAdapter adapter = new MyHomeDetailRoomAdapter(roomList, HomeDetailsActivity.this);
                            // Four cells per row; for example, 3 rooms plus the add cell fill
                            // exactly one row.
                            homeDetailsRoomRv.setLayoutManager(new GridLayoutManager(HomeDetailsActivity.this, 4));
                            homeDetailsRoomRv.setAdapter(adapter);
                            adapter.setListener(new MyHomeDetailRoomAdapter.setListener() {
                                @Override
                                public void setOnClickDetails(int position) {
                                    // Only the appended cell is at size-1: with 3 rooms the list
                                    // holds 4, so position 3 opens CreateRoomActivity and
                                    // positions 0 to 2 open that room's details.
                                    if (position == roomList.size()-1){
                                        Intent intent = new Intent(HomeDetailsActivity.this, CreateRoomActivity.class);
                                        intent.putExtra("homeId", homeId);
                                        startActivityForResult(intent, 1);
                                    }else {
                                        Intent intent = new Intent(HomeDetailsActivity.this, MyRoomDetailsActivity.class);
                                        intent.putExtra("roomId", data.getData().getRoom().get(position).getRoom_id());
                                        intent.putExtra("homeId", homeId);
                                        intent.putExtra("title", data.getData().getRoom().get(position).getName());
                                        // Started without a request code, so returning from room
                                        // details does not reload this screen.
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            // A null or empty room list shows the no-room layout instead, whose
                            // add button opens CreateRoomActivity through onClick.
                            homeDetailsRoomRv.setVisibility(View.GONE);
                            homeDetailsNoRoomLayout.setVisibility(View.VISIBLE);
                        }
                        //设备列表
                        if (data.getData().getDevice()!=null&&data.getData().getDevice().size()>0){
                            homeDetailsNoDeviceLayout.setVisibility(View.GONE);
                            homeDetailsDeviceRv.setVisibility(View.VISIBLE);
                            // Same trailing-cell scheme as the rooms: the appended empty
                            // DeviceBean becomes the "add device" cell in a two-column grid.
                            ArrayList<MyHomeInfoBean.DataBean.DeviceBean> deviceBeanArrayList = new ArrayList<>(data.getData().getDevice());
                            deviceBeanArrayList.add(new MyHomeInfoBean.DataBean.DeviceBean());
                            HomeDetailsDeviceAdapter adapter = new HomeDetailsDeviceAdapter(deviceBeanArrayList, HomeDetailsActivity.this);
                            homeDetailsDeviceRv.setLayoutManager(new GridLayoutManager(HomeDetailsActivity.this, 2));
                            homeDetailsDeviceRv.setAdapter(adapter);
                            adapter.setListener(new HomeDetailsDeviceAdapter.setListener() {
                                @Override
                                public void setOnClickDetails(int position) {
                                    // The last position opens FacilityTypeActivity to add a
                                    // device; any other position opens that device, whose room and
                                    // device ids are turned into strings by the +"" concatenation.
                                    if (position==deviceBeanArrayList.size()-1){
                                        Intent intent = new Intent(HomeDetailsActivity.this, FacilityTypeActivity.class);
                                        intent.putExtra("homeId",homeId);
                                        startActivityForResult(intent,1);
                                    }else {
                                        Intent intent = new Intent(HomeDetailsActivity.this, DeviceDetailsActivity.class);
                                        intent.putExtra("homeId",homeId);
                                        intent.putExtra("roomId",data.getData().getDevice().get(position).getRoom_id()+"");
                                        intent.putExtra("deviceId",data.getData().getDevice().get(position).getDevice_id()+"");
                                        startActivityForResult(intent,1);
                                    }
                                }
                            });
                        }else {
                            homeDetailsNoDeviceLayout.setVisibility(View.VISIBLE);
                            homeDetailsDeviceRv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Failures are ignored, so the screen keeps its current content and no message is
            // shown.
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen this class starts for a result uses code 1, and the reload happens whatever
        // the result code is, including when the user backs out.
        if (requestCode == 1) {
            getMyHomeInfo();
        }
    }

    //获取交付详情
    private void getBusinessId(){
        // Asks for the home's delivery manual; the manual row and its title are shown only when
        // the reply carries a business id.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getManualId(homeId), new IBaseHttpResultCallBack<DeliverBean>() {
            @Override
            public void onSuccess(DeliverBean bean) {
                if (bean.getCode()==200&&bean.getData()!=null){
                    if (bean.getData().getBusiness_id()!=null){
                        // create_time is turned into a string by +"" and shown as received, with
                        // no formatting.
                        createTime.setText(bean.getData().getCreate_time()+"");
                        business_id = bean.getData().getBusiness_id();
                        deliverName.setText(bean.getData().getName());
                        deliverManualLayout.setVisibility(View.VISIBLE);
                        titleDeliver.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Binds every view and sends all clickable rows and buttons to this class's onClick, which
     * tells them apart by view id; the toolbar's back arrow simply closes the screen.
     */
    private void initView() {
        houseTypeLayout = findViewById(R.id.house_type_layout);
        roomTypeLayout = findViewById(R.id.room_type_layout);
        homeNumLayout = findViewById(R.id.home_num_layout);
        toDeviceListLayout = findViewById(R.id.to_device_list_layout);
        toRoomListLayout = findViewById(R.id.to_room_list_layout);
        tvDeleteHome = findViewById(R.id.delete_home_tv);
        toUpdateHomeLayout = findViewById(R.id.to_update_home_layout);
        myCallBack = findViewById(R.id.my_call_back);
        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRoomTitle = findViewById(R.id.my_room_title);
        homeName = findViewById(R.id.home_name_tv);
        tvHouseType = findViewById(R.id.home_house_type_tv);
        tvRoomType = findViewById(R.id.home_room_type_tv);
        myHomeAddress = findViewById(R.id.my_home_address);
        myHomeAddressNumber = findViewById(R.id.my_home_address_number);
        homeDetailsNoRoomLayout = findViewById(R.id.home_details_no_room_layout);
        homeDetailsAddRoom = findViewById(R.id.home_details_add_room);
        homeDetailsRoomRv = findViewById(R.id.home_details_room_rv);
        homeDetailsNoDeviceLayout = findViewById(R.id.home_details_no_device_layout);
        homeDetailsAddDevice = findViewById(R.id.home_details_add_device);
        homeDetailsDeviceRv = findViewById(R.id.home_details_device_rv);
        homeDetailsAddDevice.setOnClickListener(this);
        homeDetailsAddRoom.setOnClickListener(this);

        deliverManualLayout = findViewById(R.id.deliver_manual_layout);
        createTime = findViewById(R.id.create_time);
        deliverName = findViewById(R.id.deliver_name);
        titleDeliver = findViewById(R.id.title_deliver);

        deliverManualLayout.setOnClickListener(this);
        toUpdateHomeLayout.setOnClickListener(this);
        tvDeleteHome.setOnClickListener(this);
        toRoomListLayout.setOnClickListener(this);
        homeNumLayout.setOnClickListener(this);
        roomTypeLayout.setOnClickListener(this);
        houseTypeLayout.setOnClickListener(this);
        toDeviceListLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case except delete and the manual starts its screen with request code 1, so the
        // home reloads when that screen returns.
        switch (view.getId()) {
            case R.id.home_details_add_room:
                Intent intent = new Intent(HomeDetailsActivity.this, CreateRoomActivity.class);
                intent.putExtra("homeId", homeId);
                startActivityForResult(intent, 1);
                break;
            case R.id.to_device_list_layout:
                Intent intent1 = new Intent(HomeDetailsActivity.this, DeviceManagerActivity.class);
                intent1.putExtra("homeId", homeId);
                startActivityForResult(intent1, 1);
                break;
            case R.id.home_details_add_device:
                Intent intent3 = new Intent(HomeDetailsActivity.this, FacilityTypeActivity.class);
                intent3.putExtra("homeId", homeId);
                startActivityForResult(intent3, 1);
                break;
            case R.id.to_room_list_layout:
                Intent intent4 = new Intent(HomeDetailsActivity.this, RoomManagerActivity.class);
                // Passes isUpdate as 1, together with the home id, when opening the room manager.
                intent4.putExtra("isUpdate", 1);
                intent4.putExtra("homeId", homeId);
                startActivityForResult(intent4, 1);
                break;
            case R.id.delete_home_tv:
                // The popup's query_tv button is the confirm action; the popup is shown only after
                // that listener is attached.
                deleteHomePop = new DeleteHomePop(HomeDetailsActivity.this);
                deleteHomePop.findViewById(R.id.query_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteHome();
                    }
                });
                deleteHomePop.showPopupWindow();
                break;
            // Four rows share one action: open CreateHomeActivity with the loaded home data as an
            // extra, but only once getMyHomeInfo has stored it.
            case R.id.house_type_layout:
            case R.id.room_type_layout:
            case R.id.home_num_layout:
            case R.id.to_update_home_layout:
                if (homeData != null) {
                    Intent intent2 = new Intent(HomeDetailsActivity.this, CreateHomeActivity.class);
                    intent2.putExtra("homeDetails", homeData);
                    startActivityForResult(intent2, 1);
                }
                break;
            case R.id.deliver_manual_layout:
                Intent intent5 = new Intent(HomeDetailsActivity.this, HtmlWebView.class);
                intent5.putExtra("title", "交付手册");
                // The same business id fills both the id and objectid query parameters of the
                // delivery manual page.
                intent5.putExtra("url", AppConstact.deliveryUrl+"?id="+business_id+"&objectid="+business_id);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Deletes the home on the server; only a 200 reply dismisses the popup and closes this screen,
     * while other replies and errors leave the popup open.
     */
    private void deleteHome(){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().deleteHome(homeId), new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean bean) {
                if (bean.getCode()==200){
                    deleteHomePop.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
