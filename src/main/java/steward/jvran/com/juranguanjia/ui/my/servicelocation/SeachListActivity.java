/*
 * Shows live place suggestions from the AMap input-tips service as the user types, scoped to a
 * city chosen through CityPickerActivity. Each text change starts an asynchronous query, and only
 * the reply to the latest one is displayed. Tapping a suggestion returns result code 2 with the
 * city, the tip's area code, and its name joined to its address. These are the extras that
 * AddLocationActivity and UpdateLocationActivity read.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList.CityPickerActivity;

public class SeachListActivity extends BaseActivity implements SearchView.OnQueryTextListener, Inputtips.InputtipsListener,
        View.OnClickListener {
    private Button btMyCity;
    private SearchView ssLocation;
    public static final int RESULT_CODE_INPUTTIPS = 101;
    /**
     * Result code of a successful input-tips reply; any other code is shown in an error toast.
     */
    public static final int REQUEST_SUC = 1000;
    /**
     * City used to scope queries. It is set only from the city picker's result, so it is null
     * until one is chosen.
     */
    private String city;

    private ListView locationLv;
    private SeachListAdapter mIntipAdapter;
    private List<Tip> mCurrentTipList;
    private Intent intent;
    /**
     * Counts the queries started; it lets late replies be recognised as stale.
     */
    private int requestSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_list);
        initView();

    }

    private void initView() {
        btMyCity = findViewById(R.id.bt_my_city);
        ssLocation = findViewById(R.id.ss_location);
        locationLv = findViewById(R.id.location_lv);
        ssLocation.setOnQueryTextListener(this);
        ssLocation.setIconified(false);
        ssLocation.onActionViewExpanded();
        ssLocation.setIconifiedByDefault(true);
        ssLocation.setSubmitButtonEnabled(false);
        btMyCity.setOnClickListener(this);

    }

    @Override
    public void onGetInputtips(final List<Tip> list, int rCode) {
        if (rCode == REQUEST_SUC) {// 正确返回
            mCurrentTipList = list;
            // A new adapter is built for each accepted reply, and the click listener below
            // captures this reply's list.
            mIntipAdapter = new SeachListAdapter(getApplicationContext(), mCurrentTipList);
            locationLv.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
            locationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    intent = getIntent();
                    intent.putExtra("city", city);
                    intent.putExtra("adCode", list.get(position).getAdcode());
                    // Name and address are joined with no separator, so a name "Park" and an
                    // address "No. 1 Road" become "ParkNo. 1 Road".
                    intent.putExtra("address", list.get(position).getName() + list.get(position).getAddress());

                    // Result code 2 is the value both calling screens check.
                    setResult(2, intent);
                    finish();

                }
            });

        } else {
            Toast.makeText(this, "错误码 :" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Taken before the empty check, so clearing the field also makes any pending reply stale.
        final int seq = ++requestSeq;

        // 当输入文本不为空时，用输入的文本请求高德sdk的输入提示
        if (!TextUtils.isEmpty(newText)) {

            /**
             * 第一个参数表示提示的关键字，第二个参数为城市
             **/
            InputtipsQuery query = new InputtipsQuery(newText, city);

            //第二步：根据用户输入信息构造Inputtips对象
            Inputtips inputTips = new Inputtips(SeachListActivity.this, query);

            //第三步：设置输入提示监听
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> list, int rCode) {
                    // Drops stale replies. Typing "a" and then "ab" gives seq 1 and 2; if the
                    // reply for "a" arrives last, requestSeq is 2 and it is ignored.
                    if (seq == requestSeq) SeachListActivity.this.onGetInputtips(list, rCode);
                }
            });

            //第四步：调用Inputtips类提示方法关键字请求输入提示
            inputTips.requestInputtipsAsyn();


        } else if (mIntipAdapter != null && null != mCurrentTipList) {
            // An empty query empties the displayed list in place; this branch can only run after a
            // first reply has created the adapter.
            mCurrentTipList.clear();
          /*
            在数据更新后,调用此方法更新显示
          */
            mIntipAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 with result code 112 is the city picker's reply. If there is no data,
        // the button is set to the previous city value.
        if (requestCode == 11 && resultCode == 112) {
            if (data!=null) {
                city = data.getStringExtra("city");
            }
            btMyCity.setText(city);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_my_city:
                startActivityForResult(new Intent(this, CityPickerActivity.class), 11);

        }

    }


}
