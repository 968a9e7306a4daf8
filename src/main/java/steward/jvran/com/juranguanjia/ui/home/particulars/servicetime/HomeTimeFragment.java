/*
 * Shows the bookable time slots for one service day and, once a slot with stock is confirmed,
 * opens HomeServiceOrderActivity with the whole order context. One of three constructors stores
 * the day, sku list, price, coupon and one of three address forms, and onSaveInstanceState and
 * onCreate carry these fields across recreation. onAttach builds the presenter, onCreateView asks
 * it for the day's slots, and AcceptServiceSuccess fills the grid and wires the slot taps and the
 * confirm button. A tap records the slot index and requests a stock check, and the confirm button
 * reads that index to pick the slot it books.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.io.Serializable;
import java.util.List;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AcceptServiceRepository;
import steward.jvran.com.juranguanjia.ui.order.money.HomeServiceOrderActivity;

public class HomeTimeFragment extends BaseFragment implements AcceptServiceContract.AcceptServiceView {
    private String date;
    private AcceptServiceContract.AcceptServicePresenter mPresenter;
    private GridView gv;
    private RTextView btQueRen;
    /**
     * Slots from the latest successful response; the confirm handler reads the chosen slot's time
     * and nums from here.
     */
    private List<AcceptTimeBeans.DataBean> list;
    private int productId;
    /**
     * Index of the chosen slot in list. It starts at 0, matching the adapter's default selection,
     * so confirming without a tap books the first slot.
     */
    private int index;
    private List<ItemsInfoBean.DataBean.SkuListsBean> skuList;
    /**
     * Parallel to ids: entry i holds the count of skuList entry i, filled in onCreateView and sent
     * with every stock check.
     */
    private int[] nums;
    private int[] ids;
    private AddressListBean.DataBean address;
    private String totalPay;
    private int cateId;
    private int couponId;
    private int couponUserId;
    private MyAddressDetailsBean.DataBean myHomdAddress;
    private ListAddressBean.DataBean myHomeAddressSelect;
    private String roomId;
    private String homeId;
    /**
     * Zero means no saved address id. In the confirm handler this picks myHomeAddressSelect over
     * myHomdAddress when homeId is set.
     */
    private int addressId;
    private String time;
    private int spuId;
    private String deviceId;
    private String deviceCategoryId;
    private String model;
    private String deviceBrandName;
    private String deviceBrandId;
    private String homeDeviceId;
    ItemsInfoBean.DataBean shopDetails;

    /**
     * Plain-address form: homeId stays null and the device fields stay null, so the confirm
     * handler sends only the address extra.
     */
    public HomeTimeFragment(String daytime, AddressListBean.DataBean address,
                            List<ItemsInfoBean.DataBean.SkuListsBean> skulist,
                            int cateId, int productId,
                            int couponId, String totalPay, int couponUserId, ItemsInfoBean.DataBean dataBean) {
        date = daytime;
        skuList = skulist;
        this.couponId = couponId;
        this.address = address;
        this.cateId = cateId;
        this.productId = productId;
        this.totalPay = totalPay;
        this.couponUserId = couponUserId;
        shopDetails = dataBean;
    }


    /**
     * Home form with a saved address id. ServiceTimeActivity uses it only when addressId is
     * nonzero, which makes the order page receive Myaddress together with addressId.
     */
    public HomeTimeFragment(String daytime,
                            MyAddressDetailsBean.DataBean myHomdAddress,
                            List<ItemsInfoBean.DataBean.SkuListsBean> skulist,
                            int cateId, int productId, int couponId, String totalPay, int couponUserId,
                            String homeId,int addressId,String roomId, String deviceId, String model,
                            String deviceCategoryId, String deviceBrandName, String deviceBrandId,
                            String homeDeviceId,ItemsInfoBean.DataBean dataBean) {
        this.addressId=addressId;
        this.homeId = homeId;
      this.roomId=roomId;
        date = daytime;
        skuList = skulist;
        this.couponId = couponId;
        this.myHomdAddress = myHomdAddress;
        this.cateId = cateId;
        this.productId = productId;
        this.totalPay = totalPay;
        this.couponUserId = couponUserId;
        this.deviceId = deviceId;
        this.model = model;
        this.deviceCategoryId = deviceCategoryId;
        this.deviceBrandName = deviceBrandName;
        this.deviceBrandId = deviceBrandId;
        this.homeDeviceId = homeDeviceId;
        shopDetails=dataBean;
    }

    /**
     * Home form without an address id: addressId stays 0, so the confirm handler sends
     * myHomeAddressSelect under the MyHomeaddress key.
     */
    public HomeTimeFragment(String daytime,
                            ListAddressBean.DataBean myHomeAddressSelect,
                            List<ItemsInfoBean.DataBean.SkuListsBean> skulist,
                            int cateId, int productId,
                            int couponId, String totalPay,
                            int couponUserId, String homeId,
                            String roomId, String deviceId, String model,
                            String deviceCategoryId, String deviceBrandName,
                            String deviceBrandId, String homeDeviceId,ItemsInfoBean.DataBean dataBean) {
        this.homeId = homeId;
        date = daytime;
        skuList = skulist;
        this.couponId = couponId;
        this.myHomeAddressSelect = myHomeAddressSelect;
        this.cateId = cateId;
        this.roomId = roomId;
        this.productId = productId;
        this.totalPay = totalPay;
        this.couponUserId = couponUserId;
        this.deviceId = deviceId;
        this.model = model;
        this.deviceCategoryId = deviceCategoryId;
        this.deviceBrandName = deviceBrandName;
        this.deviceBrandId = deviceBrandId;
        this.homeDeviceId = homeDeviceId;
        shopDetails=dataBean;
    }

    public HomeTimeFragment() {
    }

    /**
     * A page the system recreates through the no-argument constructor gets its day, order details
     * and address back from the state saved in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            date = savedInstanceState.getString("date");
            address = (AddressListBean.DataBean) savedInstanceState.getSerializable("address");
            skuList = (List<ItemsInfoBean.DataBean.SkuListsBean>) savedInstanceState.getSerializable("skuList");
            cateId = savedInstanceState.getInt("cateId");
            productId = savedInstanceState.getInt("productId");
            couponId = savedInstanceState.getInt("couponId");
            totalPay = savedInstanceState.getString("totalPay");
            couponUserId = savedInstanceState.getInt("couponUserId");
            shopDetails = (ItemsInfoBean.DataBean) savedInstanceState.getSerializable("shopDetails");
            myHomdAddress = (MyAddressDetailsBean.DataBean) savedInstanceState.getSerializable("myHomdAddress");
            myHomeAddressSelect = (ListAddressBean.DataBean) savedInstanceState.getSerializable("myHomeAddressSelect");
            homeId = savedInstanceState.getString("homeId");
            addressId = savedInstanceState.getInt("addressId");
            roomId = savedInstanceState.getString("roomId");
            deviceId = savedInstanceState.getString("deviceId");
            model = savedInstanceState.getString("model");
            deviceCategoryId = savedInstanceState.getString("deviceCategoryId");
            deviceBrandName = savedInstanceState.getString("deviceBrandName");
            deviceBrandId = savedInstanceState.getString("deviceBrandId");
            homeDeviceId = savedInstanceState.getString("homeDeviceId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match the one onCreate reads back, or that field comes back null or 0
        // after recreation.
        outState.putString("date", date);
        outState.putSerializable("address", address);
        // The cast needs the runtime list instance to be Serializable.
        outState.putSerializable("skuList", (Serializable) skuList);
        outState.putInt("cateId", cateId);
        outState.putInt("productId", productId);
        outState.putInt("couponId", couponId);
        outState.putString("totalPay", totalPay);
        outState.putInt("couponUserId", couponUserId);
        outState.putSerializable("shopDetails", shopDetails);
        outState.putSerializable("myHomdAddress", myHomdAddress);
        outState.putSerializable("myHomeAddressSelect", myHomeAddressSelect);
        outState.putString("homeId", homeId);
        outState.putInt("addressId", addressId);
        outState.putString("roomId", roomId);
        outState.putString("deviceId", deviceId);
        outState.putString("model", model);
        outState.putString("deviceCategoryId", deviceCategoryId);
        outState.putString("deviceBrandName", deviceBrandName);
        outState.putString("deviceBrandId", deviceBrandId);
        outState.putString("homeDeviceId", homeDeviceId);
    }

    /**
     * Copies the six device fields onto the order intent. In the plain-address form they are all
     * null.
     */
    public void putFaclity(Intent intent) {
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceCategoryId", deviceCategoryId);
        intent.putExtra("model", model);
        intent.putExtra("deviceBrandName", deviceBrandName);
        intent.putExtra("deviceBrandId", deviceBrandId);
        intent.putExtra("homeDeviceId", homeDeviceId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh presenter is built on every attach. setPresenter attaches this fragment as its
        // view before the first request in onCreateView.
        AcceptServiceContract.AcceptServicePresenter presenter =
                new AcceptPresenterIma(AcceptServiceRepository.getInstance(context));
        setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests the slots for this product on this day. The answer arrives in
        // AcceptServiceSuccess, which uses gv and btQueRen, so it relies on initView having run
        // first.
        mPresenter.AcceptServiceData("time", productId + "", date);
        // nums and ids line up with skuList by index. For example, two skus with counts 1 and 3
        // and ids 7 and 9 give nums {1,3} and ids {7,9}. An empty skuList gives zero-length
        // arrays.
        nums = new int[skuList.size()];
        ids = new int[skuList.size()];
        for (int i = 0; i < skuList.size(); i++) {
            nums[i] = skuList.get(i).getNums();
            ids[i] = skuList.get(i).getId();
        }
        View view = inflater.inflate(R.layout.fragment_home_time, container, false);
        initView(view);

        return view;
    }


    @Override
    public void AcceptServiceSuccess(final List<AcceptTimeBeans.DataBean> dataBean) {
        // A null or empty response skips the grid setup and leaves the confirm button showing only
        // a prompt.
        if (dataBean != null && dataBean.size() > 0) {
            final ServiceTimeGvAdapter gvAdapter = new ServiceTimeGvAdapter(dataBean, getActivity());
            list = dataBean;
            gv.setAdapter(gvAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The stock check sends the day, the tapped slot's time, the product id and
                    // the sku arrays. The index is stored right after and later read by the
                    // confirm button.
                    mPresenter.StockCheckData(date, dataBean.get(position).getTime(), productId + "", nums, ids);
                    gvAdapter.setThisPosition(position);
                    gvAdapter.notifyDataSetChanged();
                    index = position;
                }
            });

            btQueRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce shared through AppConstact.lastClickTime: a tap within
                    // FAST_CLICK_DELAY_TIME of the last recorded click anywhere that uses it is
                    // ignored.
                    if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) return;
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    // Booking is blocked by the chosen slot's own nums from the slot response. A
                    // slot with 0 shows a toast instead of opening the order page.
                    if (list.get(index).getNums() <= 0) {
                        ToastUtils.show("库存不足");
                    } else {
                        Intent intent = new Intent(getActivity(), HomeServiceOrderActivity.class);
                        intent.putExtra("cateId", cateId);
                        intent.putExtra("date", date);
                        intent.putExtra("totalPay", totalPay);
                        intent.putExtra("productId", productId);
                        intent.putExtra("time", list.get(index).getTime());
                        // Extra keys are case-sensitive, so "skulist" here is a different key from
                        // the "skuList" that ServiceTimeActivity reads.
                        intent.putExtra("skulist", (Serializable) skuList);
                        intent.putExtra("shopDetails",shopDetails);
                        // This follows the same homeId and addressId test that ServiceTimeActivity
                        // used to pick the constructor, so the address object sent is the one that
                        // constructor stored.
                        if (homeId != null) {
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("homeId", homeId);
                            if(addressId!=0){
                                intent.putExtra("Myaddress", myHomdAddress);
                                intent.putExtra("addressId", addressId);
                            }else {
                                intent.putExtra("MyHomeaddress", myHomeAddressSelect);
                            }
                        } else {
                            intent.putExtra("address", address);
                        }
                        // Device extras go on after the address choice, whatever the branch.
                        putFaclity(intent);
                        intent.putExtra("couponId", couponId);
                        intent.putExtra("couponUserId", couponUserId);
                        startActivity(intent);
                    }


                }
            });
        } else {
            // This check runs once when the response arrives, not per tap. Within the delay window
            // it returns before the prompt listener is set.
            if (System.currentTimeMillis() - AppConstact.lastClickTime < AppConstact.FAST_CLICK_DELAY_TIME) return;
            AppConstact.lastClickTime = System.currentTimeMillis();
            btQueRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("选择预约时间");
                }
            });


        }

    }

    @Override
    public void AcceptServiceFail(String error) {

    }

    @Override
    public void StockCheckSuccess(OrderGradeBeans beans) {


    }

    @Override
    public void StockCheckFail(String error) {

    }

    @Override
    public void setPresenter(AcceptServiceContract.AcceptServicePresenter presenter) {
        mPresenter = presenter;
        // Attaches this fragment so that presenter callbacks reach AcceptServiceSuccess and the
        // other view methods.
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }

    /**
     * Must run before the slot response is handled, because AcceptServiceSuccess sets the adapter
     * and listeners on these two views.
     */
    private void initView(View view) {
        btQueRen = view.findViewById(R.id.bt_queren);
        gv = view.findViewById(R.id.time_gv);
    }
}
