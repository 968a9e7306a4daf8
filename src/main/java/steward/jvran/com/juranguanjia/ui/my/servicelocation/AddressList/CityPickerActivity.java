/*
 * Shows a letter-indexed list of cities under one header row, which holds the located city and a
 * grid of user cities, and returns the picked city to the caller. onCreate starts a one-shot AMap
 * location request and asks the presenter for both lists. The city-list response builds the
 * indexed adapter and the header. The user-city and location callbacks only store their results in
 * fields and refresh the header, whose bind method rebuilds from those fields. Every pick writes
 * name, id, open status and usually city code into the launching intent and finishes with result
 * code 112.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;
import steward.jvran.com.juranguanjia.data.source.remote.model.CityListRepository;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * 选择城市界面
 *
 */
public class CityPickerActivity extends BaseActivity implements AMapLocationListener,CityListContract.CtyLiistView{

    private IndexableLayout indexableLayout;
    private ContactAdapter mAdapter;
    /**
     * This is the launching intent, reused as the result intent, so extras passed in stay in the
     * result unless a pick overwrites them.
     */
    private Intent intent;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String city;
    /**
     * Set by onLocationChanged; cityName stays null until a location result arrives, and the
     * header shows the 定位中 placeholder while it is null.
     */
    private String areaID,cityName;
    /**
     * Both are read from the launch extras with a default of 0; a failed location also overwrites
     * openStatus with 1.
     */
    private int openStatus,cityId;
//    需要显示的城市列表
    private ArrayList<CityListBeans.DataBean.AreaListBean> areaListBeans=new ArrayList<>();
    // Header
    private BannerHeaderAdapter mBannerHeaderAdapter;


    private CityListContract.CtyLiistPresenter mPresenter;

    private List<CityListBeans.DataBean.AreaListBean> areaList;
    /**
     * Recreated each time the header row is bound, from the current value of list.
     */
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;
    /**
     * The user cities shown in the header grid; null until UserCitySuccess runs.
     */
    private ArrayList<UseCity.DataBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact);
        intent = getIntent();
        city = intent.getStringExtra("city");
        openStatus = intent.getIntExtra("openStatus",0);
        cityId = intent.getIntExtra("cityId",0);
        // The repository is the model and this activity is the view, so both list responses come
        // back to the CtyLiist and UserCity callbacks below.
        mPresenter = new CityListPresenterIma(CityListRepository.getInstance(this),this);
        setPresenter(mPresenter);
        // The location request starts before the list requests; its result only fills cityName and
        // refreshes the header if the header already exists.
        inMap();
        // The indexed list, the header and the row click handling are all created in
        // CtyLiistSuccess, so the screen shows no cities until this response returns.
        mPresenter.CtyLiistData("");
        mPresenter.UserCity();
        initview();
    }


    /**
     * Wires the toolbar back arrow to finish() and gives the indexable layout a vertical linear
     * layout manager; no adapter is attached here.
     */
    public void initview(){
        Toolbar selectLocationToolbar = findViewById(R.id.select_location_toolbar);
        selectLocationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        indexableLayout = findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));


    }

    @Override
    public Context getContextObject() {
        return this;
    }


    @Override
    public void CtyLiistSuccess(List<CityListBeans.DataBean> list) {
        // A new adapter is built on every successful response and replaces any earlier one on the
        // layout.
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();

        // A null list leaves the adapter empty, but the header and click listener are still added
        // below.
        if(null!= list){
            for(int i= 0;i<list.size();i++){
                // Each entry's area list is appended, so two entries holding 3 and 5 areas give 8
                // rows in response order.
                areaListBeans.addAll(list.get(i).getAreaList());
            }
            mAdapter.setDatas(areaListBeans);
        }

        indexableLayout.setCompareMode(0);
        // The header adapter gets a one-element list so it renders exactly one header row;
        // onBindContentViewHolder builds that row from fields and does not read the element.
        List<String> list1 = new ArrayList<>();
        list1.add("");
        // Registers the header under the index label ↑ with a null title.
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, list1);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
         mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityListBeans.DataBean.AreaListBean>() {
             @Override
             public void onItemClick(View v, int originalPosition, int currentPosition, CityListBeans.DataBean.AreaListBean entity) {
                 // A non-negative original position means the tap was on a city from the data
                 // list; any other position only shows a toast with the entity name and current
                 // position.
                 if (originalPosition >= 0) {
                     intent.putExtra("city", entity.getName());
                     intent.putExtra("cityId", entity.getId());
                     intent.putExtra("cityCode", entity.getCityCode());
                     Logger.i("zhu %s", entity.getId()+"====");
                     intent.putExtra("openStatus", entity.getOpenStatus());
                     // Result code 112 is the code every pick path in this class returns with.
                     setResult(112, intent);
                     finish();
                 } else {
                     ToastUtils.show(  "选中Header/Footer:" + entity.getName() + "  当前位置:" + currentPosition);
                 }
             }
         });

    }

    @Override
    public void CtyLiistFail(String result) {

    }

    @Override
    public void UserCitySuccess(List<UseCity.DataBean> list) {

        // The cast requires the model to deliver an ArrayList; any other List type would throw
        // ClassCastException here.
        this.list = (ArrayList<UseCity.DataBean>) list;
        // If the city list has not arrived yet the header does not exist; the stored list is then
        // used when the header is first bound.
        if (mBannerHeaderAdapter != null) {
            mBannerHeaderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void UserCityFail(String result) {


    }

    @Override
    public void setPresenter(CityListContract.CtyLiistPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down; it stays null only if
        // inMap failed before creating it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /** Puts the listed city matching cityName in the result, or fixed Beijing values when none matches. */
    private void putLocatedCity() {
        for (CityListBeans.DataBean.AreaListBean bean : areaListBeans) {
            // An exact name match against the located city; a null cityName never matches, because
            // equals(null) is false.
            if (bean.getName() != null && bean.getName().equals(cityName)) {
                intent.putExtra("city", bean.getName());
                intent.putExtra("cityId", bean.getId());
                intent.putExtra("cityCode", bean.getCityCode());
                intent.putExtra("openStatus", bean.getOpenStatus());
                return;
            }
        }
        // Fallback example: a located city of 上海市 that is not in the list returns 北京市, id 110100
        // and open status 1. No cityCode is put, so any cityCode already in the intent extras is
        // returned as it is.
        intent.putExtra("city", "北京市");
        intent.putExtra("openStatus", 1);
        intent.putExtra("cityId", 110100);
    }

    /**
     * Creates a new one-shot location client on the application context, destroying any previous
     * one first. This keeps repeated taps on the header's get-address button from leaving several
     * clients running.
     */
    private void inMap() {

        try {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(MyApplication.mContext);
            //声明定位回调监听器
            mLocationClient.setLocationListener(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //获取最近一次的定位结果
            mLocationOption.setOnceLocationLatest(true);
            // Address details are requested because onLocationChanged reads getCity() and
            // getAdCode() from the result.
            mLocationOption.setNeedAddress(true);
            //不允许模拟位置
            mLocationOption.setMockEnable(false);
            //不使用缓存
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            // The result is delivered later to onLocationChanged; any exception during setup is
            // printed and swallowed, so no location callback follows.
            mLocationClient.startLocation();
        } catch (Exception e) {
            // After a failure here, cityName keeps its previous value, which is null on first
            // open.
            e.printStackTrace();
        }

    }

    /**
     * Stores the located city and area code, then rebinds the header so its label and click
     * handler pick up the new cityName.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; every other code falls into the default branch below and
            // gets the same fixed Beijing values.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                areaID = aMapLocation.getAdCode();
                cityName = aMapLocation.getCity();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Logger.e("AmapError %s", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                switch (aMapLocation.getErrorCode()) {
                    default:
                        areaID = "110105";
                        openStatus =1;
                        cityName ="北京市";
                        break;
                }
            }
            // The header is null until the city list has arrived; in that case the values are only
            // stored and are shown when the header is first bound.
            if (mBannerHeaderAdapter != null) {
                mBannerHeaderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header  /    Footer
     * Binding cityList
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter{

        //区分不同类型的Adapter,有Header/Footer时必须重写getItemViewType
        private static final int TYPE = 1;
        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder contentViewHolder, Object entity) {
            final VH vh = (VH) contentViewHolder;
            // Rebuilt on every bind so the grid reflects the current list field, which is null
            // until UserCitySuccess runs.
            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CityPickerActivity.this, list);
            vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            vh.head_home_change_city_gridview
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Reads the list field by grid position at click time, so it uses
                            // whatever list the grid was last rebuilt from.
                            intent.putExtra("city", list.get(position).getName());
                            intent.putExtra("openStatus", list.get(position).getOpenStatus());
                            intent.putExtra("cityId", list.get(position).getId());
                            intent.putExtra("cityCode", list.get(position).getCityCode());
                            setResult(112,intent);
                            finish();
                        }
                    });

            vh.tvGetAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relocation reports back through onLocationChanged, which rebinds the header;
                    // until then the label shows the current cityName.
                    inMap();
                    vh.item_header_city_dw.setText(cityName);
                    vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the located city returns the listed city matching cityName.
                            putLocatedCity();
                            setResult(112, intent);
                            finish();
                        }
                    });
                }
            });

            // While cityName is null, the label has no click handler of its own, so tapping it
            // does nothing unless the get-address button has already set one.
            if (cityName == null) {
                vh.item_header_city_dw.setText("定位中");
            } else {
                vh.item_header_city_dw.setText(cityName);

                vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i("zhu %s","67890" );
                        putLocatedCity();
                        setResult(112, intent);
                        finish();
                    }
                });
            }

        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        private class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;
            TextView item_header_city_dw, tvGetAddress;
            public VH(View itemView) {
                super(itemView);
                // The cast requires the layout to use QGridView for this id; QGridView's
                // full-height measuring lets the grid show every city inside the header row.
                head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
                item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);
                tvGetAddress = itemView.findViewById(R.id.tv_get_address);

            }

        }
    }
}
