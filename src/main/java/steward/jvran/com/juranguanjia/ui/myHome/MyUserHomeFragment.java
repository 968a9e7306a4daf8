/*
 * Shows the signed-in user's home page: a summary of the current home, its rooms, up to three
 * devices with an expand control, and a two-column grid of services. Loading starts in
 * getHomeData, which fetches the user's home list, settles on the current homeId and then calls
 * getMyHomeInfo, which fills every section from that home's detail response. The homeId field is
 * shared state: the list load, the home picker and each launched screen read it, and the picker
 * changes it. With no saved sign-in token, no request is made and only the empty-home panel is
 * shown.
 */
package steward.jvran.com.juranguanjia.ui.myHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HomeListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyHomeDeviceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyHomePopAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyHomeRoomRvAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.MyHomeServiceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.DeviceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.device.FacilityTypeActivity;
import steward.jvran.com.juranguanjia.ui.myHome.room.MyRoomDetailsActivity;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.MaxHeightRecyclerView;
import steward.jvran.com.juranguanjia.view.pop.SelectHomePop;

/**
 * Implements OnRefreshListener so pull-to-refresh reloads the home list, and OnClickListener so
 * one switch in onClick handles the add, expand, picker and detail buttons wired up in initView.
 */
public class MyUserHomeFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {


    private RecyclerView myHomeDeviceRv, myHomeServiceRv, myRoomRv;
    private ImageView myUserImg, addRoomImg, addDeviceImg, tvHomeImgAdd;
    private TextView myUserAddress, myUserRoomNUm, myUserDeviceNum, tvHomeTitle, tvHouseSize;
    private SmartRefreshLayout myHomeSmart;
    private LinearLayout deviceLayout, deviceOpenLayout, myHomeServiceLayout;
    private RLinearLayout addDeviceLayout, addRoomLayout;
    private RTextView addRoomTv, addDeviceTv;
    /**
     * Id of the home being shown, kept as a String; it is null until the first list load fills it
     * in, and every launched screen receives it as the "homeId" extra.
     */
    private String homeId;
    /**
     * Full device list from the last successful detail load; the collapsed view shows only its
     * first three entries, and the expand button rebuilds the list from this field.
     */
    private List<MyHomeInfoBean.DataBean.DeviceBean> homeDeviceList;
    private LinearLayout noServiceHome;
    private RTextView bt1;
    private LinearLayout myHome1;
    private ConstraintLayout mAddressLayout;
    private Toolbar toolbar;
    /**
     * Home list from the last successful list load; it feeds the picker popup, whose positions
     * index straight into it.
     */
    private List<HomeListBeans.DataBean> homeList;

    /**
     * type 2 means the call came from the home picker, so a success also reloads the home list;
     * getHomeData calls back with type 1, so the two calls don't keep triggering each other.
     */
    private void getMyHomeInfo(final String homeId, final int type) {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpMyRoomInfo(homeId),
                new IBaseHttpResultCallBack<MyHomeInfoBean>() {
                    @Override
                    public void onSuccess(final MyHomeInfoBean data) {
                        // The refresh spinner stops on any reply, before the code is checked, so a
                        // failed reply does not leave it spinning.
                        myHomeSmart.finishRefresh();
                        if (type == 2) {
                            getHomeData();
                        }
                        if (data.getCode() == 200) {
                            // The avatar comes from the saved "faceImg" setting, not from this
                            // response; an empty value falls back to the bundled default picture.
                            String faceImg = SharePreferenceUtils.getFromGlobalSp(getContext(), "faceImg", "");

                            if (!TextUtils.isEmpty(faceImg)) {

                                RequestOptions requestOptions = RequestOptions.circleCropTransform()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(false);

                                Glide.with(getActivity()).load(faceImg)
                                        .apply(requestOptions)
                                        .into(myUserImg);
                            } else {
                                Glide.with(getContext()).load(R.mipmap.me_picture_default).into(myUserImg);
                            }
                            tvHomeTitle.setText(data.getData().getInfo().getName());
                            // Subtitle order: category and type joined with a dash, e.g. "A" and
                            // "B" give "A-B"; else whichever one is present; else the street
                            // address.
                            if (!TextUtils.isEmpty(data.getData().getInfo().getHouse_cate_name()) && !TextUtils.isEmpty(data.getData().getInfo().getHouse_type_name())) {
                                myUserAddress.setText(data.getData().getInfo().getHouse_cate_name() + "-" + data.getData().getInfo().getHouse_type_name());
                            } else if (!TextUtils.isEmpty(data.getData().getInfo().getHouse_cate_name())) {
                                myUserAddress.setText(data.getData().getInfo().getHouse_cate_name());
                            } else if (!TextUtils.isEmpty(data.getData().getInfo().getHouse_type_name())) {
                                myUserAddress.setText(data.getData().getInfo().getHouse_type_name());
                            } else {
                                myUserAddress.setText(data.getData().getInfo().getAddress());
                            }
                            // These three counters are overwritten on each successful load,
                            // including the device text the picker sets just beforehand.
                            myUserDeviceNum.setText(data.getData().getInfo().getDevice_count() + "台设备");
                            myUserRoomNUm.setText(data.getData().getInfo().getRoom_count() + "个房间");
                            tvHouseSize.setText(data.getData().getInfo().getHouse_size() + "平米");

                            // A null or empty device list hides the device section and shows the
                            // add-device prompt instead.
                            if (data.getData().getDevice() == null || data.getData().getDevice().size() <= 0) {
                                deviceLayout.setVisibility(View.GONE);
                                addDeviceLayout.setVisibility(View.VISIBLE);
                            } else {
                                deviceLayout.setVisibility(View.VISIBLE);
                                addDeviceLayout.setVisibility(View.GONE);
                                homeDeviceList = data.getData().getDevice();
                                List<MyHomeInfoBean.DataBean.DeviceBean> deviceList = new ArrayList<>();
                                // More than two devices means at least three, so indexes 0 to 2
                                // exist. For example, 5 devices show 3 rows plus the expand
                                // control, while 2 devices show both with the control hidden.
                                if (data.getData().getDevice().size() > 2) {
                                    deviceList.add(data.getData().getDevice().get(0));
                                    deviceList.add(data.getData().getDevice().get(1));
                                    deviceList.add(data.getData().getDevice().get(2));
                                    deviceOpenLayout.setVisibility(View.VISIBLE);
                                } else {
                                    deviceList.addAll(data.getData().getDevice());
                                    deviceOpenLayout.setVisibility(View.GONE);
                                }
                                MyHomeDeviceAdapter homeDeviceAdapter = new MyHomeDeviceAdapter(deviceList, getActivity());
                                myHomeDeviceRv.setLayoutManager(new LinearLayoutManager(getContext()));
                                myHomeDeviceRv.setAdapter(homeDeviceAdapter);
                                // The shown rows are the first entries of the full list, so
                                // adapter positions line up with indexes into
                                // data.getData().getDevice().
                                homeDeviceAdapter.setmOnClickType1(new MyHomeDeviceAdapter.onClickType1() {
                                    @Override
                                    public void setOnClickType1(int position1, int position2) {
                                        Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                                        intent.putExtra("title", "" + data.getData().getDevice().get(position1).getDevice_show().get(position2).getName());
                                        intent.putExtra("id", "" + data.getData().getDevice().get(position1).getDevice_show().get(position2).getSpu_id());
                                        startActivity(intent);
                                    }
                                });
                                homeDeviceAdapter.setmOnClickType2(new MyHomeDeviceAdapter.onClickType2() {
                                    @Override
                                    public void setOnClickType2(int position) {

                                        Intent intent = new Intent(getContext(), DeviceDetailsActivity.class);
                                        intent.putExtra("homeId", homeId);
                                        // Ids are turned into Strings with "" + before going into
                                        // the Intent, so the detail screen reads String extras.
                                        intent.putExtra("roomId", "" + data.getData().getDevice().get(position).getRoom_id());
                                        intent.putExtra("deviceId", "" + data.getData().getDevice().get(position).getDevice_id());
                                        // Request code 1 is used by every screen launched for a
                                        // result from this fragment.
                                        startActivityForResult(intent, 1);
                                    }
                                });
                            }

                            // With no rooms, the horizontal room strip is hidden and the add-room
                            // prompt shown in its place.
                            if (data.getData().getRoom() == null || data.getData().getRoom().size() <= 0) {
                                addRoomLayout.setVisibility(View.VISIBLE);
                                myRoomRv.setVisibility(View.GONE);
                            } else {
                                myRoomRv.setVisibility(View.VISIBLE);
                                addRoomLayout.setVisibility(View.GONE);
                                LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
                                linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                                myRoomRv.setLayoutManager(linearLayout);
                                MyHomeRoomRvAdapter myHomeRoomRvAdapter = new MyHomeRoomRvAdapter(R.layout.my_user_home_room_item, data.getData().getRoom());
                                myRoomRv.setAdapter(myHomeRoomRvAdapter);
                                myHomeRoomRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(getContext(), MyRoomDetailsActivity.class);
                                        intent.putExtra("roomId", data.getData().getRoom().get(position).getRoom_id());
                                        intent.putExtra("homeId", homeId);
                                        intent.putExtra("title", data.getData().getRoom().get(position).getName());
                                        startActivity(intent);
                                    }
                                });
                            }

                            // The service grid is hidden when there is nothing to show; otherwise
                            // it is rebuilt as a two-column staggered grid on each load.
                            if (data.getData().getRoom_show() == null || data.getData().getRoom_show().size() <= 0) {
                                myHomeServiceLayout.setVisibility(View.GONE);
                            } else {
                                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                myHomeServiceRv.setLayoutManager(manager);
                                List<MyHomeInfoBean.DataBean.RoomShowBean> roomShowList = new ArrayList<>();
                                // leading extra item; click positions below are shifted by one
                                roomShowList.add(new MyHomeInfoBean.DataBean.RoomShowBean(1));
                                roomShowList.addAll(data.getData().getRoom_show());
                                MyHomeServiceAdapter adapter = new MyHomeServiceAdapter(roomShowList);
                                myHomeServiceRv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                                        // With the leading item, grid position 0 gives index -1
                                        // and does nothing; position 3 gives index 2 of room_show.
                                        int roomShowIndex = position - 1;
                                        if (roomShowIndex != -1) {
                                            if (!TextUtils.isEmpty(data.getData().getRoom_show().get(roomShowIndex).getType())) {
                                                // Entries of type "pro" open the detail screen with
                                                // "shopName"/"shopId" extras, and other non-empty
                                                // types use "title"/"id"; an empty type opens
                                                // nothing.
                                                if (data.getData().getRoom_show().get(roomShowIndex).getType().equals("pro")) {
                                                    Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                                                    intent.putExtra("shopName", data.getData().getRoom_show().get(roomShowIndex).getName());
                                                    intent.putExtra("shopId", "" + data.getData().getRoom_show().get(roomShowIndex).getSpu_id());
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                                                    intent.putExtra("title", data.getData().getRoom_show().get(roomShowIndex).getName());
                                                    intent.putExtra("id", "" + data.getData().getRoom_show().get(roomShowIndex).getSpu_id());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // A non-200 detail reply leaves every section showing whatever the
                            // last successful load put there.
                            myHomeSmart.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error only the spinner is stopped; the page keeps
                        // its earlier content.
                        Logger.e("zhu %s", e.getMessage() + "=====");
                        myHomeSmart.finishRefresh();
                    }
                });
    }

    /**
     * Any reply removes the loading page shown by onCreateView or by setPop's refresh, except code
     * 100, which shows it again and re-requests the list.
     */
    private void getHomeData() {
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().PhpGetMyHome(),new IBaseHttpResultCallBack<HomeListBeans>() {
            @Override
            public void onSuccess(HomeListBeans data) {
                // Done before the code check so that the list reply always settles the loading
                // page itself.
                removeLoadingPage();
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        homeList = data.getData();
                        // A list load keeps homeId while that home is still in the list, and
                        // otherwise points it at the first home.
                        boolean found = false;
                        for (HomeListBeans.DataBean bean : homeList) {
                            // home_id is turned into a String to compare with homeId; on the first
                            // load homeId is null, nothing matches, so the first home is chosen.
                            if (("" + bean.getHome_id()).equals(homeId)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            homeId = "" + data.getData().get(0).getHome_id();
                        }

                        // Type 1 keeps the detail load from starting another list load.
                        getMyHomeInfo(homeId, 1);

                        myHome1.setVisibility(View.VISIBLE);
                        noServiceHome.setVisibility(View.GONE);
                    } else {
                        // A successful reply with no homes swaps the home page for the no-home
                        // panel.
                        myHome1.setVisibility(View.GONE);
                        noServiceHome.setVisibility(View.VISIBLE);
                    }
                }else if (data.getCode() == 100){
                    ToastUtils.show(data.getMsg());
                    showLoadingPage();
                    getHomeData();
                } else {
                    // Any other code hides the home page, shows the no-home panel and the server's
                    // message.
                    removeLoadingPage();
                    myHome1.setVisibility(View.GONE);
                    noServiceHome.setVisibility(View.VISIBLE);
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the loading page is removed but both panels stay as they were.
                removeLoadingPage();
                Logger.e("zhu %s", e.getMessage() + "======");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_user_home, container, false);
        showLoadingPage();
        initView(view);
        // An empty "jr_sso_token" means no sign-in, so no request is made; Android calls onResume
        // after this, which checks the token again.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", ""))) {
            getHomeData();
        } else {
            myHome1.setVisibility(View.GONE);
            noServiceHome.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", ""))) {
            getHomeData();
        } else {
            myHome1.setVisibility(View.GONE);
            noServiceHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getHomeData();
    }

    /**
     * Must run before any request starts, since both network callbacks write to the views found
     * here.
     */
    private void initView(View view) {
        addDeviceTv = view.findViewById(R.id.add_device_tv);
        addDeviceLayout = view.findViewById(R.id.add_device_layout);
        deviceLayout = view.findViewById(R.id.home_device_layout);
        addRoomLayout = view.findViewById(R.id.add_room_layout);
        addRoomTv = view.findViewById(R.id.add_room_tv);
        addRoomImg = view.findViewById(R.id.my_add_room_img);
        addDeviceImg = view.findViewById(R.id.my_add_device_img);
        myRoomRv = view.findViewById(R.id.my_room_rv);
        myHome1 = view.findViewById(R.id.my_home1);
        mAddressLayout = view.findViewById(R.id.constraintLayout6);
        toolbar = view.findViewById(R.id.toolbar);
        tvHouseSize = view.findViewById(R.id.my_house_size);

        deviceOpenLayout = view.findViewById(R.id.device_open_layout);
        tvHomeTitle = view.findViewById(R.id.tv_home_title);
        tvHomeImgAdd = view.findViewById(R.id.tv_home_img_add);
        myHomeSmart = view.findViewById(R.id.my_home_smart);
        myHomeSmart.setOnRefreshListener(this);
        myUserImg = view.findViewById(R.id.my_user_img);
        myUserAddress = view.findViewById(R.id.my_user_address);
        myUserDeviceNum = view.findViewById(R.id.my_user_device_num);
        myUserRoomNUm = view.findViewById(R.id.my_user_room_num);
        myHomeDeviceRv = view.findViewById(R.id.my_home_device_rv);
        myHomeServiceLayout = view.findViewById(R.id.my_home_service_layout);
        myHomeServiceRv = view.findViewById(R.id.my_home_service_rv);

        addRoomTv.setOnClickListener(this);
        addDeviceImg.setOnClickListener(this);
        addRoomImg.setOnClickListener(this);

        // Only pull-down refresh is used; loading more at the bottom is turned off.
        myHomeSmart.setEnableLoadMore(false);
        deviceOpenLayout.setOnClickListener(this);
        tvHomeImgAdd.setOnClickListener(this);
        tvHomeTitle.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        addDeviceTv.setOnClickListener(this);

        noServiceHome = view.findViewById(R.id.no_service_home);
        bt1 = view.findViewById(R.id.bt1);
        // The create-home button repeats the sign-in token check at click time and shows a toast
        // asking the user to log in when it is missing.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", ""))) {
                    Intent intent = new Intent(getContext(), CreateHomeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请登录");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The add-room text and icon fall through to one case, and the add-device pair does
            // the same below; both pass the current homeId.
            case R.id.add_room_tv://添加房间
            case R.id.my_add_room_img:
                Intent intent1 = new Intent(getContext(), CreateRoomActivity.class);
                intent1.putExtra("homeId", homeId);
                startActivityForResult(intent1, 1);
                break;
            case R.id.add_device_tv://添加设备
            case R.id.my_add_device_img:
                Intent intent = new Intent(getContext(), FacilityTypeActivity.class);
                intent.putExtra("homeId", homeId);
                startActivityForResult(intent, 1);
                break;
            case R.id.device_open_layout:
                // Expanding hides its own control and swaps in an adapter over the full
                // homeDeviceList, so positions in the click callbacks index that list directly.
                deviceOpenLayout.setVisibility(View.GONE);
                myHomeDeviceRv.setLayoutManager(new LinearLayoutManager(getContext()));
                MyHomeDeviceAdapter homeDeviceAdapter = new MyHomeDeviceAdapter(homeDeviceList, getContext());
                myHomeDeviceRv.setAdapter(homeDeviceAdapter);
                homeDeviceAdapter.setmOnClickType1(new MyHomeDeviceAdapter.onClickType1() {
                    @Override
                    public void setOnClickType1(int position1, int position2) {
                        Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                        intent.putExtra("title", "" + homeDeviceList.get(position1).getDevice_show().get(position2).getName());
                        intent.putExtra("id", "" + homeDeviceList.get(position1).getDevice_show().get(position2).getSpu_id());
                        startActivity(intent);
                    }
                });
                homeDeviceAdapter.setmOnClickType2(new MyHomeDeviceAdapter.onClickType2() {
                    @Override
                    public void setOnClickType2(int position) {

                        Intent intent = new Intent(getContext(), DeviceDetailsActivity.class);
                        intent.putExtra("homeId", homeId);
                        intent.putExtra("deviceId", "" + homeDeviceList.get(position).getDevice_id());
                        intent.putExtra("roomId", "" + homeDeviceList.get(position).getRoom_id());
                        startActivityForResult(intent, 1);
                    }
                });
                break;
            // Opens the create-home screen with no extras.
            case R.id.tv_home_img_add:
                Intent intent2 = new Intent(getContext(), CreateHomeActivity.class);
                startActivity(intent2);
                break;
            // The address block opens the home detail screen for the current homeId.
            case R.id.constraintLayout6:
                Intent intent3 = new Intent(getContext(), HomeDetailsActivity.class);
                intent3.putExtra("homeId", homeId);
                startActivity(intent3);
                break;
            // Tapping the home title opens the home picker.
            case R.id.tv_home_title:
                setPop();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a popup list of homeList; choosing an entry makes it the current home and reloads both
     * the details and the list.
     */
    public void setPop() {
        SelectHomePop selectHomePop = new SelectHomePop(getContext());
        // The offsets are given in dp and turned into pixels for this screen's density by
        // DensityUtil.
        selectHomePop.showPopupWindow(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 40));
        MaxHeightRecyclerView rv = selectHomePop.findViewById(R.id.my_home_pop_rv);
        MyHomePopAdapter homePopAdapter = new MyHomePopAdapter(homeList, getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(homePopAdapter);
        homePopAdapter.setmSetonClick(new MyHomePopAdapter.setMonClick() {
            @Override
            public void onClick(int position) {
                // Shows the chosen home's device count at once from the list entry; the detail
                // load replaces this text when it succeeds.
                myUserDeviceNum.setText("当前拥有" + homeList.get(position).getDevice_num() + "设备");
                // Marks the chosen entry, and the notifyDataSetChanged below redraws the popup so
                // the mark is shown.
                homeList.get(position).setSelect(true);
                homeId = "" + homeList.get(position).getHome_id();
                getMyHomeInfo(homeId, 2);
                homePopAdapter.notifyDataSetChanged();
                // autoRefresh fires onRefresh, which reloads the home list. Together with the type
                // 2 call above, choosing a home starts two list loads, and each one keeps the
                // chosen homeId.
                myHomeSmart.autoRefresh();
                // The popup closes only after both reloads have been started.
                selectHomePop.dismiss();
            }
        });
    }
}
