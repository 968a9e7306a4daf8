/*
 * Shows a device's basic data on one pager page and lets the user open the edit screen for it.
 * Each time the view is created it requests the details for homeId and deviceId. A response with
 * code 200 and an info block fills six text fields and replaces roomId with the room the server
 * reports. The edit link then starts AddDeviceActivity with the home, room and device ids: it
 * sends the server's room id once details have loaded and the constructor's room id before that.
 * The ids and the page index survive recreation through the saved-state bundle.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.device.addDevice.AddDeviceActivity;
import steward.jvran.com.juranguanjia.view.CustomViewpager;

/**
 * 服务
 */

public class ServiceFragment extends BaseFragment {
    private View view;
    private TextView mTxtSize;
    private TextView mTxtTexture;
    private TextView mTxtLongDate;
    private TextView mTxtQuality;
    private TextView mTxtPayDate;
    private TextView mTxtInstallDate;
    private int index;
    private steward.jvran.com.juranguanjia.view.CustomViewpager viewpager;
    private String homeId;
    private String deviceId;
    /**
     * Info block from the last accepted response; null until one arrives.
     */
    private DeviceDetailsBean.DataBean.InfoBean infoBean;
    private TextView tvUpdateDeviceInfo;
    private String roomId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public ServiceFragment() {
    }

    /**
     * homeId and deviceId address the details request. roomId is only a starting value that a
     * successful response overwrites.
     */
    public ServiceFragment(steward.jvran.com.juranguanjia.view.CustomViewpager viewpager, int index, String homeId, String deviceId, String roomId) {
        this.index = index;
        this.homeId = homeId;
        this.deviceId = deviceId;
        this.viewpager = viewpager;
        this.roomId = roomId;
    }

    /**
     * A page the system recreates through the no-argument constructor gets its position, home,
     * device and room back from the state saved in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            homeId = savedInstanceState.getString("homeId");
            deviceId = savedInstanceState.getString("deviceId");
            roomId = savedInstanceState.getString("roomId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
        outState.putString("homeId", homeId);
        outState.putString("deviceId", deviceId);
        outState.putString("roomId", roomId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_, container, false);
        if (viewpager != null) {
            // Skipped when viewpager is null, which happens after recreation because the pager is
            // not saved.
            viewpager.setObjectForPosition(view, index);
        }
        initView(view);
        // Runs on every onCreateView, so each time the page's view is rebuilt the details are
        // fetched again.
        getDeviceDetails();
        return view;
    }

    private void getDeviceDetails() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpDeviceDetails(homeId, deviceId), new IBaseHttpResultCallBack<DeviceDetailsBean>() {
            @Override
            public void onSuccess(DeviceDetailsBean pDeviceDetailsBean) {
                // Both checks guard the reads below. Any other code, or a missing info block,
                // leaves every field at its layout text and leaves roomId unchanged.
                if (pDeviceDetailsBean.getCode() == 200 && pDeviceDetailsBean.getData().getInfo() != null) {
                    roomId = pDeviceDetailsBean.getData().getRoom_id();
                    infoBean = pDeviceDetailsBean.getData().getInfo();
                    // Null or empty text shows the placeholder 暂无. Going by the code, mTxtSize
                    // shows the device name, mTxtTexture the category name and mTxtLongDate the
                    // model.
                    mTxtSize.setText(TextUtils.isEmpty(infoBean.getName()) ? "暂无" : infoBean.getName());
                    mTxtTexture.setText(TextUtils.isEmpty(infoBean.getCates_name()) ? "暂无" : infoBean.getCates_name());
                    mTxtLongDate.setText(TextUtils.isEmpty(infoBean.getModel()) ? "暂无" : infoBean.getModel());
                    // No emptiness check here: the guarantee value is printed with the day suffix
                    // appended, so 365 becomes 365天.
                    mTxtQuality.setText(infoBean.getGuarantee_day() + "天");
                    // mTxtPayDate shows the material and mTxtInstallDate the size, with the same
                    // placeholder rule.
                    mTxtPayDate.setText(TextUtils.isEmpty(infoBean.getMaterial()) ? "暂无" : infoBean.getMaterial());
                    mTxtInstallDate.setText(TextUtils.isEmpty(infoBean.getSize()) ? "暂无" : infoBean.getSize());
                }
            }


            @Override
            public void onError(Throwable e) {
            }
        });

    }

    private void initView(View view) {
        mTxtSize = view.findViewById(R.id.mTxt_size);
        mTxtTexture = view.findViewById(R.id.mTxt_texture);
        mTxtLongDate = view.findViewById(R.id.mTxt_long_date);
        mTxtPayDate = view.findViewById(R.id.mTxt_pay_date);
        mTxtInstallDate = view.findViewById(R.id.mTxt_install_date);
        mTxtQuality = view.findViewById(R.id.mTxt_quality_date);
        tvUpdateDeviceInfo = view.findViewById(R.id.update_device_info);
        // The ids are read at click time, so a roomId already replaced by a loaded response is the
        // one sent to the edit screen.
        tvUpdateDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddDeviceActivity.class);
                intent.putExtra("homeId", homeId);
                intent.putExtra("roomId", roomId);
                intent.putExtra("deviceId", deviceId);
                startActivityForResult(intent, 1);
            }
        });
    }
}
