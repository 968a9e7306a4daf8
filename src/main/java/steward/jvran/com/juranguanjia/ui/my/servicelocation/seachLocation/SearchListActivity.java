/*
 * Shows AMap input tips for the text typed into a SearchView, limited to the chosen city, and
 * returns the tapped tip to the caller. Each text change starts an asynchronous Inputtips request.
 * Only the reply to the newest request fills the list, after tips without a point or an adcode are
 * removed. Tapping a row puts the name, adCode, address and coordinates into the launch intent and
 * finishes with result code 2. The city button opens CityPickerActivity with request code 11, and
 * its result 112 replaces the static city used by later queries.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.lang.ref.WeakReference;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityPickerActivity;

public class SearchListActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private SearchView ssLocation;
    /**
     * The static fields here are read directly by the static listener below. They are shared
     * by every instance of this screen.
     */
    private ListView locationLv;
    private static String city;
    private Button btMyCity;
    //Tip集合
    private static List<Tip> mCurrentTipList;
    //自定义的adapter
    private SearchListAdapter mIntipAdapter;
    public final static int RESULT_CODE_INPUTTIPS = 101;

    public static final int REQUEST_SUC = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_list);
        // The extra named city becomes the filter for every tip query and the label of the city
        // button.
        city = getIntent().getStringExtra("city");
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        btMyCity = findViewById(R.id.bt_my_city);
        ssLocation = findViewById(R.id.ss_location);
        locationLv = findViewById(R.id.location_lv);
        // The listener reaches the activity only through this WeakReference.
        ssLocation.setOnQueryTextListener(new onGetPiSearchResultListenerImpl(new WeakReference<>(this)));
        Toolbar toolbar = findViewById(R.id.seach_address_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ssLocation.setIconified(false);
        ssLocation.onActionViewExpanded();
        ssLocation.setIconifiedByDefault(true);
        // 不显示提交按钮
        ssLocation.setSubmitButtonEnabled(false);
        // With no city passed in, the button shows a prompt instead of a city name.
        if (city!=null) {
            btMyCity.setText(city);
        }else {
            btMyCity.setText("选择城市");
        }
        btMyCity.setOnClickListener(this);
    }

    //输入提示回调
    private static final class onGetPiSearchResultListenerImpl implements SearchView.OnQueryTextListener, Inputtips.InputtipsListener {
        private final WeakReference<SearchListActivity> weakReference;
        /**
         * Every text change bumps requestSeq, including clearing the field, so a reply is applied
         * only if no later change happened. For example, typing a and then ab gives seq 1 and 2;
         * if reply 1 arrives after reply 2, or after the field is cleared (seq 3), it is dropped.
         */
        private int requestSeq;

        private onGetPiSearchResultListenerImpl(WeakReference<SearchListActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            final int seq = ++requestSeq;
            if (!TextUtils.isEmpty(newText)) {
                InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                Inputtips inputTips = new Inputtips(weakReference.get(), inputquery);
                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        if (seq == requestSeq) {
                            onGetPiSearchResultListenerImpl.this.onGetInputtips(tipList, rCode);
                        }
                    }
                });
                inputTips.requestInputtipsAsyn();
            } else {
                // Clearing the text empties the shared tip list in place; the adapter holds that
                // same list, so notifying it removes all rows.
                if (weakReference.get() != null && weakReference.get().mIntipAdapter != null) {
                    if (mCurrentTipList != null) {
                        mCurrentTipList.clear();
                        weakReference.get().mIntipAdapter.notifyDataSetChanged();
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            SearchListActivity activity = weakReference.get();
            // If the activity has already been collected, the reply is ignored.
            if (activity == null) return;
            // Any other code leaves the previous list on screen.
            if (rCode == REQUEST_SUC) {// 正确返回
                // The reply list is kept and filtered in place, so mCurrentTipList, the adapter
                // and the click handler below all index the same filtered list.
                mCurrentTipList = tipList;
                //去除经纬度为null adCode为null的数据
                for (int i = tipList.size() - 1; i >= 0; i--) {
                    Tip tip = tipList.get(i);
                    if (tip.getPoint() == null || tip.getAdcode() == null) {
                        mCurrentTipList.remove(i);
                    }
                }

                // A new adapter is created for every accepted reply instead of refreshing the old
                // one.
                activity.mIntipAdapter = new SearchListAdapter(activity, mCurrentTipList);
                activity.locationLv.setAdapter(activity.mIntipAdapter);

                activity.mIntipAdapter.notifyDataSetChanged();
                //设置list点击事件
                activity.locationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The activity's own launch intent is reused as the result, so extras sent
                        // by the caller stay alongside the new ones.
                        Intent intent = weakReference.get().getIntent();
                        intent.putExtra("pioName", tipList.get(position).getName());
                        intent.putExtra("city", city);
                        // addressDetails joins the district and the name with no separator.
                        intent.putExtra("addressDetails", tipList.get(position).getDistrict() + tipList.get(position).getName());
                        intent.putExtra("adCode", tipList.get(position).getAdcode());
                        intent.putExtra("address", tipList.get(position).getName());
                        LatLonPoint latLonPoint = tipList.get(position).getPoint();
                        if (latLonPoint != null) {
                            double latitude = latLonPoint.getLatitude();
                            double longitude = latLonPoint.getLongitude();
                            // Coordinates are sent as decimal strings, the form
                            // AddLocationActivity stores and passes on.
                            intent.putExtra("latitude", latitude + "");
                            intent.putExtra("longitude", longitude + "");
                        }
                        // AddLocationActivity checks for result code 2 before reading these
                        // extras.
                        weakReference.get().setResult(2, intent);
                        weakReference.get().finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is the city picker started from onClick, and result 112 carries the new city.
        // If data is null, the label is reset to the current city.
        if (requestCode == 11 && resultCode == 112) {
            if (data != null) city = data.getStringExtra("city");
            btMyCity.setText(city);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_my_city) {
            Intent intent = new Intent(this, CityPickerActivity.class);
            startActivityForResult(intent, 11);
        }
    }
}
