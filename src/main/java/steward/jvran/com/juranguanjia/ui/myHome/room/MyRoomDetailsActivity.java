/*
 * Shows one room of a home: the devices installed in it and a two-column grid of recommended
 * items, both filled from a single room-details request keyed by the homeId and roomId extras.
 * onCreate reads the extras, issues the request and then binds views and listeners in initView.
 * The success callback fills both lists and decides whether the device list or the empty-state
 * add-device prompt is visible. Tapping a device or the add prompt opens another screen with
 * request code 1, and a result code of 2 from it triggers a fresh load so the lists reflect the
 * change.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.MyRoomDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyRoomDeviceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyRoomServiceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.FacilityTypeActivity;

/**
 * 【房间详细页】
 */
public class MyRoomDetailsActivity extends BaseActivity implements View.OnClickListener {


    private Toolbar myRoomDetailsCallBack;
    private TextView toolbarTitle;
    /**
     * Shown in the toolbar after the 我的 prefix.
     */
    private String title ;
    private RecyclerView myHomeDeviceRv;
    private RecyclerView myHomeServiceRv;
    private LinearLayout myHomeDeviceLayout;
    private String homeId ;
    /**
     * Kept as an int but always sent to the server and to child screens as its decimal string,
     * e.g. 7 becomes "7".
     */
    private int roomId ;
    private RLinearLayout addDeviceLayout;
    private RTextView addDeviceTv;
    private ImageView addDeviceImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_room_details);
        Intent intent =getIntent();
        title = intent.getStringExtra("title");
        // A missing roomId extra yields 0, which is then sent as "0".
        roomId = intent.getIntExtra("roomId",0);
        homeId = intent.getStringExtra("homeId");
        // The request is issued before initView. The success callback writes to view fields that
        // initView assigns, so those fields must be set by the time the response is handled.
        getRoomDetails();
        initView();

    }

    /**
     * Fetches the room's details and rebuilds both lists from scratch. It is called from onCreate
     * and again when a child screen reports a change, and each time it creates new adapters rather
     * than updating the old ones.
     */
    private void getRoomDetails(){
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getRoomDetails(homeId, roomId + ""), new IBaseHttpResultCallBack<MyRoomDetailsBean>() {
            @Override
            public void onSuccess(MyRoomDetailsBean data) {
                // A code other than 200 leaves the screen as it was, including any visibility set
                // by an earlier load.
                if (data.getCode() == 200) {
                    // The device list is shown by default; the else branch below switches back to
                    // the prompt when the room has no devices.
                    addDeviceLayout.setVisibility(View.GONE);
                    myHomeDeviceRv.setVisibility(View.VISIBLE);
                    //----------------------------设备列表-------------------------------------------
                    if(data.getData().getInfo()!=null&&data.getData().getInfo().size()>0) {
                        myHomeDeviceRv.setLayoutManager(new LinearLayoutManager(MyRoomDetailsActivity.this));
                        // The adapter receives the device groups plus one image value from the
                        // response's image object, which the whole list shares.
                        MyRoomDeviceAdapter myRoomDeviceAdapter = new MyRoomDeviceAdapter(data.getData().getInfo(), MyRoomDetailsActivity.this, data.getData().getImage().getImage());
                        myHomeDeviceRv.setAdapter(myRoomDeviceAdapter);
                        // Both click callbacks index back into the response captured by this
                        // closure, so their positions must match the list the adapter was given.
                        myRoomDeviceAdapter.setmOnClickType1(new MyRoomDeviceAdapter.onClickType1() {
                            @Override
                            public void setOnClickType1(int parentPosition, int childPosition) {
                                //进入商品详情页
                                Intent intent = new Intent(MyRoomDetailsActivity.this,HomeServiceDetailsActivity.class);
                                // parentPosition picks the device group and childPosition the
                                // entry in its device_show list. For example, (1, 0) opens the
                                // first shown item of the second device. Appending "" makes both
                                // extras strings.
                                intent.putExtra("title",data.getData().getInfo().get(parentPosition).getDevice_show().get(childPosition).getName()+"");
                                intent.putExtra("id",data.getData().getInfo().get(parentPosition).getDevice_show().get(childPosition).getSpu_id()+"");
                                startActivity(intent);
                            }
                        });
                        myRoomDeviceAdapter.setmOnClickType2(new MyRoomDeviceAdapter.onClickType2() {
                            @Override
                            public void setOnClickType2(int parentPosition) {
                                Intent intent = new Intent(MyRoomDetailsActivity.this, DeviceDetailsActivity.class);
                                intent.putExtra("homeId", homeId);
                                intent.putExtra("roomId", roomId + "");
                                intent.putExtra("deviceId", data.getData().getInfo().get(parentPosition).getDevice_id() + "");
                                // Request code 1 lets onActivityResult refresh this room when the
                                // device screen returns result code 2.
                                startActivityForResult(intent, 1);
                            }
                        });

                    }else {
                        // With no device groups, the list is hidden and the add-device prompt
                        // takes its place.
                        myHomeDeviceRv.setVisibility(View.GONE);
                        addDeviceLayout.setVisibility(View.VISIBLE);
                    }



                    //--------------------------推荐商品列表-------------------------------------------------
                    if(data.getData().getRoom_show()!=null&&data.getData().getRoom_show().size()>0) {
                        myHomeServiceRv.setVisibility(View.VISIBLE);
                        // The grid has two vertical columns of staggered height.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        myHomeServiceRv.setLayoutManager(layoutManager);
                        List<MyRoomDetailsBean.DataData.RoomShowData> roomShowData =new ArrayList<>();
                        // A marker entry built with 1 goes first, so the adapter list is one
                        // longer than room_show. With 3 recommended items the adapter holds 4, and
                        // positions 1 to 3 map to items 0 to 2.
                        roomShowData.add(new MyRoomDetailsBean.DataData.RoomShowData(1));
                        roomShowData.addAll(data.getData().getRoom_show());
                        MyRoomServiceAdapter myRoomServiceAdapter = new MyRoomServiceAdapter(roomShowData);
                        myHomeServiceRv.setAdapter(myRoomServiceAdapter);
                        myRoomServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                               // 第0项为列表头部，其余项对应 room_show 中的 position-1
                               if(position != 0){
                                   // Items with an empty or null type do nothing when tapped.
                                   if(!TextUtils.isEmpty(data.getData().getRoom_show().get(position-1).getType())){
                                        // Items typed "pro" open the details screen with
                                        // shopName/shopId extras. Every other type uses title/id,
                                        // the same keys the device click path sends.
                                        if( data.getData().getRoom_show().get(position-1).getType().equals("pro")){
                                            Intent intent = new Intent(MyRoomDetailsActivity.this,HomeServiceDetailsActivity.class);
                                            intent.putExtra("shopName",data.getData().getRoom_show().get(position-1).getName());
                                            intent.putExtra("shopId",data.getData().getRoom_show().get(position-1).getSpu_id()+"");
                                            startActivity(intent);


                                        }else {
                                            Intent intent = new Intent(MyRoomDetailsActivity.this,HomeServiceDetailsActivity.class);
                                            intent.putExtra("title",data.getData().getRoom_show().get(position-1).getName());
                                            intent.putExtra("id",data.getData().getRoom_show().get(position-1).getSpu_id()+"");
                                            startActivity(intent);
                                        }
                                   }

                               }

                            }
                        });

                    }else {
                        // The recommendation grid is hidden when room_show is null or empty.
                        myHomeServiceRv.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Binds the views and click handlers. The back navigation only finishes the screen and sets no
     * result.
     */
    private void initView() {

        addDeviceLayout = findViewById(R.id.add_device_layout);
        addDeviceTv = findViewById(R.id.add_device_tv);
        addDeviceImg = findViewById(R.id.my_room_add_device_img);
        myRoomDetailsCallBack = findViewById(R.id.my_room_details_call_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        myHomeDeviceRv = findViewById(R.id.my_home_device_rv);
        myHomeDeviceLayout = findViewById(R.id.my_home_device_layout);

        myHomeServiceRv = findViewById(R.id.my_home_service_rv);
        toolbarTitle.setText("我的"+title);


        /**
         * 监听返回键
         */
        myRoomDetailsCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the image and the text of the empty-state prompt are handled by onClick below.
        addDeviceImg.setOnClickListener(this);

        addDeviceTv.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The two ids share one case, so both open the same facility-type screen with request
            // code 1 and the room and home ids.
            case R.id.add_device_tv:
            case R.id.my_room_add_device_img:
                Intent intent = new Intent(MyRoomDetailsActivity.this, FacilityTypeActivity.class);
                intent.putExtra("roomId",roomId+"");
                intent.putExtra("homeId",homeId);
                startActivityForResult(intent,1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 2 reloads. The device-details and facility-type
        // screens are both started with code 1, so either can trigger it. Any other result, such
        // as a plain back press, keeps the current lists.
        if (requestCode == 1&&resultCode == 2) {
            getRoomDetails();
        }
    }
}
