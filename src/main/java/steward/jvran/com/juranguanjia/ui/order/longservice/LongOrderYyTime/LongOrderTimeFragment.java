/*
 * Shows the bookable time slots of one day for a long-term service order and, once a slot with
 * stock is confirmed, opens SubmitOrderActivity with the order details. The owning activity builds
 * it with the day, product ids, address, chosen SKUs, owner code and set-meal SKU id. onAttach
 * creates the presenter, and onCreateView asks it for the day's slots. AcceptServiceSuccess then
 * fills the grid and wires the confirm button. The tapped grid position is kept in index and read
 * when the button is pressed.
 */
package steward.jvran.com.juranguanjia.ui.order.longservice.LongOrderYyTime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.AcceptServiceRepository;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.AcceptPresenterIma;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.AcceptServiceContract;
import steward.jvran.com.juranguanjia.ui.home.particulars.servicetime.ServiceTimeGvAdapter;
import steward.jvran.com.juranguanjia.ui.order.longservice.submit.SubmitOrderActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

public class LongOrderTimeFragment extends BaseFragment implements AcceptServiceContract.AcceptServiceView {
    private String date;
    private String spuId;
    private GridView gv;
    private String categoryId;
    private AddressListBean.DataBean address;
    /**
     * Position of the tapped slot in list; it starts at 0, so pressing confirm without tapping a
     * slot uses the first one.
     */
    private int index;
    private Button btQueRen;
    /**
     * Slots of this day as last delivered by AcceptServiceSuccess; the confirm handler reads from
     * it.
     */
    private List<AcceptTimeBeans.DataBean> list;
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> skuList;
    private int setMealSkuId;
    private String ownerCode;

    private AcceptServiceContract.AcceptServicePresenter mPresenter;

    public LongOrderTimeFragment(String date, String spuId, String categoryId, AddressListBean.DataBean address,
                                 List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> skuList,
                                 String ownerCode, int setMealSkuId) {
        this.ownerCode = ownerCode;
        this.date = date;
        this.spuId = spuId;
        this.categoryId = categoryId;
        this.address = address;
        this.skuList = skuList;
        this.setMealSkuId = setMealSkuId;
    }

    /**
     * Binds the delivered slots to the grid and sets up both click handlers; with null data the
     * confirm button only asks the user to choose a time.
     */
    @Override
    public void AcceptServiceSuccess(final List<AcceptTimeBeans.DataBean> data) {
        if (data != null) {
            final ServiceTimeGvAdapter gvAdapter = new ServiceTimeGvAdapter(data, getActivity());
            gv.setAdapter(gvAdapter);
            list = data;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The adapter is given the position and redrawn so the highlight moves to the
                    // tapped slot, while index keeps the position for the confirm button.
                    gvAdapter.setThisPosition(position);
                    gvAdapter.notifyDataSetChanged();
                    index = position;
                }
            });


            btQueRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checking the bound first keeps list.get from throwing when index is past the
                    // end, e.g. an empty list with index 0; a slot whose count is 0 or less also
                    // gets the out-of-stock toast.
                    if (index >= list.size() || list.get(index).getNums() <= 0) {
                        ToastUtils.show("库存不足");
                    } else {
                        // These extra keys must match the ones SubmitOrderActivity reads: cateId,
                        // date, productId, time, skulist, address, ownerCode and id.
                        Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                        intent.putExtra("cateId", categoryId);
                        intent.putExtra("date", date);
                        intent.putExtra("productId", spuId);
                        intent.putExtra("time", list.get(index).getTime());
                        // The cast selects the Serializable overload of putExtra, which needs the
                        // list object itself to be serializable at run time.
                        intent.putExtra("skulist", (Serializable) skuList);
                        intent.putExtra("address", address);
                        intent.putExtra("ownerCode", ownerCode);
                        intent.putExtra("id", setMealSkuId);
                        startActivity(intent);
                    }
                }
            });
        } else {
            btQueRen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("选择预约时间");
                }
            });
        }
    }

    @Override
    public void StockCheckSuccess(OrderGradeBeans stockCheckBeans) {

    }

    @Override
    public void StockCheckFail(String s) {

    }

    @Override
    public void AcceptServiceFail(String s) {
        // Failure is only logged, so the grid stays empty and the confirm button gets no handler.
        Logger.i("zhu %s", "失败");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here because onCreateView, which runs after onAttach, sends the slot request
        // through mPresenter.
        setPresenter(mPresenter = new AcceptPresenterIma(AcceptServiceRepository.getInstance(context)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Asks for the slots of this fragment's date and spuId. The answer arrives in
        // AcceptServiceSuccess, which uses gv and btQueRen, and those are assigned just below.
        mPresenter.AcceptServiceData("time", spuId, date);

        View view = inflater.inflate(R.layout.fragment_long_order_time, container, false);
        gv = view.findViewById(R.id.long_order_time_gv);
        btQueRen = view.findViewById(R.id.long_order_bt_queren);


        return view;
    }

    public LongOrderTimeFragment() {
        // Required empty public constructor
    }

    /**
     * A page the system recreates through the empty constructor gets its day, ids, address and
     * SKU list back from the state saved in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            date = savedInstanceState.getString("date");
            spuId = savedInstanceState.getString("spuId");
            categoryId = savedInstanceState.getString("categoryId");
            address = (AddressListBean.DataBean) savedInstanceState.getSerializable("address");
            skuList = (List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList>) savedInstanceState.getSerializable("skuList");
            ownerCode = savedInstanceState.getString("ownerCode");
            setMealSkuId = savedInstanceState.getInt("setMealSkuId");
        }
    }

    /**
     * The keys here and in onCreate must stay in step. A new constructor argument has to be both
     * saved here and read back there.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("date", date);
        outState.putString("spuId", spuId);
        outState.putString("categoryId", categoryId);
        outState.putSerializable("address", address);
        outState.putSerializable("skuList", (Serializable) skuList);
        outState.putString("ownerCode", ownerCode);
        outState.putInt("setMealSkuId", setMealSkuId);
    }


    /**
     * Besides storing the presenter, this attaches the fragment as its view so the presenter can
     * deliver results to the callbacks above.
     */
    @Override
    public void setPresenter(AcceptServiceContract.AcceptServicePresenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }
}
