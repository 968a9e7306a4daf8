/*
 * Lists the devices of one home, fetched by the homeId extra, and lets the user delete several of
 * them in one batch or open screens to edit or add one. In edit mode each delete tap removes the
 * row on screen only and queues its id in deleteDeviceStr. Tapping done sends all queued ids in
 * one delete request, and success reloads the list. Every child screen is started with request
 * code 1, and any result for that code refetches the list, so the screen stays current after edits
 * or additions.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import steward.jvran.com.juranguanjia.data.source.entity.DeviceManagerListBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.device.adapter.DeviceManagerListRvAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.addDevice.AddDeviceActivity;

public class DeviceManagerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTitleClose;
    private TextView tvTitle;
    private TextView deviceNumTv;
    private ImageView deviceListEditImg;
    private ImageView deviceListAddImg;
    private ImageView deviceListSuccessImg;
    private RecyclerView deviceListRv;
    private DeviceManagerListRvAdapter deviceManagerAdapter;
    private String homeId;
    /**
     * Queued ids, each followed by a comma: deleting ids 7 and 12 gives "7,12,". It is sent whole
     * as device_id and cleared only after the server answers 200.
     */
    String deleteDeviceStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        homeId = getIntent().getStringExtra("homeId");

        initView();
        initListener();
        // Views and listeners must exist before the fetch, because its callback writes into
        // deviceNumTv and deviceListRv.
        getDeviceList();
    }

    private void initListener() {
        ivTitleClose.setOnClickListener(this);
        deviceListEditImg.setOnClickListener(this);
        deviceListAddImg.setOnClickListener(this);
        deviceListSuccessImg.setOnClickListener(this);
    }

    private void initView() {
        ivTitleClose = findViewById(R.id.iv_title_close);
        tvTitle = findViewById(R.id.tv_title);

        deviceNumTv = findViewById(R.id.device_num_tv);
        deviceListEditImg = findViewById(R.id.device_list_edit_img);
        deviceListAddImg = findViewById(R.id.device_list_add_img);
        deviceListSuccessImg = findViewById(R.id.device_list_success_img);
        deviceListRv = findViewById(R.id.device_list_rv);

        tvTitle.setText("管理设备");

    }

    /**
     * Each successful call builds a new layout manager and a new adapter over the returned list,
     * with fresh listeners, so a reload replaces the whole adapter. On a non-200 code or a network
     * error only a toast appears and the previous rows stay.
     */
    private void getDeviceList() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDeviceManagerList(homeId), new IBaseHttpResultCallBack<DeviceManagerListBean>() {

            @Override
            public void onSuccess(DeviceManagerListBean data) {
                if (data.getCode() == 200) {
                    deviceNumTv.setText(data.getData().size() + "个设备");
                    deviceListRv.setLayoutManager(new LinearLayoutManager(DeviceManagerActivity.this));
                    deviceManagerAdapter = new DeviceManagerListRvAdapter(R.layout.device_manager_item, data.getData());
                    deviceListRv.setAdapter(deviceManagerAdapter);
                    deviceManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(DeviceManagerActivity.this, AddDeviceActivity.class);
                            intent.putExtra("homeId", homeId);
                            // The row's tag_id goes out as roomId and its id as deviceId, both
                            // turned into strings. Request code 1 makes onActivityResult reload
                            // the list when that screen returns.
                            intent.putExtra("roomId", data.getData().get(position).getTag_id() + "");
                            intent.putExtra("deviceId", data.getData().get(position).getId() + "");
                            startActivityForResult(intent, 1);

                        }
                    });
                    deviceManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.delete_device_img:
                                    // The id is read before the row is removed, and the count is
                                    // then taken from the adapter: with 5 rows, one delete shows
                                    // 4. Nothing is deleted on the server until done is tapped.
                                    deleteDeviceStr += data.getData().get(position).getId() + ",";
                                    deviceManagerAdapter.remove(position);
                                    deviceNumTv.setText(deviceManagerAdapter.getItemCount() + "个设备");
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("加载失败");
            }
        });
    }

    /**
     * False while edit mode is on, true otherwise.
     */
    boolean isClick = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_close:
                // Result code 1 is set before finish so the caller receives it.
                setResult(1);
                finish();
                break;
            case R.id.device_list_edit_img:
                // Edit mode needs a loaded list; until the first successful fetch the adapter is
                // null and this tap does nothing.
                if (deviceManagerAdapter != null) {
                    deviceListSuccessImg.setVisibility(View.VISIBLE);
                    deviceListAddImg.setVisibility(View.GONE);
                    deviceListEditImg.setVisibility(View.GONE);
                    isClick = false;
                    deviceManagerAdapter.setEditStatus(true);
                    deviceManagerAdapter.notifyDataSetChanged();
                }
                break;
            // Leaves edit mode and restores the add and edit icons. If ids are queued,
            // deleteDevice sends them and its reload redraws the rows; otherwise the rows are only
            // redrawn without their delete controls.
            case R.id.device_list_success_img:
                isClick = true;
                deviceListSuccessImg.setVisibility(View.GONE);
                deviceListAddImg.setVisibility(View.VISIBLE);
                deviceListEditImg.setVisibility(View.VISIBLE);
                deviceManagerAdapter.setEditStatus(false);
                if (!TextUtils.isEmpty(deleteDeviceStr)) {
                    deleteDevice();
                } else {
                    deviceManagerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.device_list_add_img:
                Intent intent = new Intent(DeviceManagerActivity.this, FacilityTypeActivity.class);
                intent.putExtra("homeId", homeId);
                // Request code 1 means the list reloads on return whatever result the type screen
                // sets.
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * Posts a JSON body with home_id and the whole queued device_id string, and also passes homeId
     * as the path argument. If building the JSON fails, the error is only printed and no request
     * is sent.
     */
    private void deleteDevice() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("home_id", homeId);
            jsonObject.put("device_id", deleteDeviceStr);
            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().deleteDevice(homeId, requestBody), new IBaseHttpResultCallBack<PhpBean>() {

                @Override
                public void onSuccess(PhpBean data) {
                    if (data.getCode() == 200) {
                        // the ids sent have been deleted, start a fresh batch
                        deleteDeviceStr = "";
                        ToastUtils.show("删除成功");
                        // The refetch brings back the server's list. On a non-200 code or an
                        // error, deleteDeviceStr keeps its ids, so the next done sends them again
                        // along with any new ones.
                        getDeviceList();
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("删除失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so every screen started here causes a refetch,
        // whatever result it returns.
        if (requestCode == 1) {
            getDeviceList();
        }
    }
}
