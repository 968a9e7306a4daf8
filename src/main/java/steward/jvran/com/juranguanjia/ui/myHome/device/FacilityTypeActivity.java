/*
 * Shows a two-level facility category picker: a vertical tab strip of top-level categories on the
 * left and, on the right, one FacilityRightFragment page per category listing its subcategories.
 * onCreate reads homeId and roomId from the launching intent, builds the views, shows a loading
 * page and requests the category tree; on a 200 response setData builds the tabs and pages. The
 * selected tab sets categoryId, which the search box sends with the typed text to
 * FacilityListActivity, while taps inside a page open that screen for the tapped item. A returned
 * result code of 2 or 22 closes this screen with result 2.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.PhpFacilityBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.myHome.device.adapter.DeviceRVAdapter;
import steward.jvran.com.juranguanjia.ui.type.adapter.TypeLeftAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.view.NoScrollViewPager;

public class FacilityTypeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView facilityManagerBackImg;
    private EditText facilitySsEt;
    private VerticalTabLayout facilityTabLayout;
    private NoScrollViewPager facilityTabVp;
    // Activity传进来的参数
    private Intent intent;
    private String roomId;
    private String homeId;
    private int type;
    /**
     * Null until the category tree loads, so a search typed before then sends a null cateId; after
     * loading it holds the first category's id until a tab is chosen.
     */
    private String categoryId; // 选择类型Id


    /**
     * 获取设施
     */
    private void getFacilityTypeList() {
        // Both callbacks remove the loading page that onCreate showed, so it disappears whether
        // the request succeeds or fails.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpGetFacilityType(), new IBaseHttpResultCallBack<PhpFacilityBean>() {
            @Override
            public void onSuccess(PhpFacilityBean bean) {
                removeLoadingPage();
                Logger.e("zhu %s","1231231");
                if (bean.getCode()==200){
                    Logger.e("zhu %s","1231231");
                    setData(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("zhu %s","1231231" + e.getMessage());
                removeLoadingPage();
            }
        });
    }
    // 数据渲染，和监听
    private void setData(PhpFacilityBean bean) {
        try {
            final List<PhpFacilityBean.DataBean> faclityTreeGsonBean = bean.getData();
            // A null or empty list skips everything below, leaving the pager without an adapter
            // and categoryId untouched.
            if (faclityTreeGsonBean!=null && faclityTreeGsonBean.size()>0){
                // The first category matches the first tab, which is the one shown before any
                // selection; the concatenation turns an id of 5 into "5".
                categoryId = faclityTreeGsonBean.get(0).getId() + ""; // 给他一个默认值
                ArrayList<String> title = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                // Titles and pages are added in one loop, so index i in each matches index i of
                // the data list, which the tab listener relies on; without a homeId no tabs
                // appear.
                if (homeId != null) {
                    for (int i = 0; i < faclityTreeGsonBean.size(); i++) {
                        fragments.add(new FacilityRightFragment(faclityTreeGsonBean.get(i).getChildren(),homeId,roomId));
                        title.add(faclityTreeGsonBean.get(i).getName());
                    }
                }
                TypeLeftAdapter adapter = new TypeLeftAdapter(getSupportFragmentManager(), title, fragments, this);
                facilityTabVp.setAdapter(adapter);

                facilityTabLayout.setupWithViewPager(facilityTabVp);
                // Select and reselect both map the tab position back into the data list, e.g.
                // tapping the third tab sets categoryId to the id of element 2.
                facilityTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabView tab, int position) {
                        categoryId = faclityTreeGsonBean.get(position).getId() + "";
                    }

                    @Override
                    public void onTabReselected(TabView tab, int position) {
                        categoryId = faclityTreeGsonBean.get(position).getId() + "";
                    }
                });
            }
        }catch (Exception e){
            Logger.e("zhu %s",e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_type);

        // The launching intent is kept because onActivityResult hands it back to the caller
        // through setResult.
        intent = getIntent();
        homeId = intent.getStringExtra("homeId");
        roomId = intent.getStringExtra("roomId");

        initView();
        showLoadingPage();

        initData();
    }
    // 初始化View
    private void initView() {
        facilityManagerBackImg = findViewById(R.id.facility_manager_back_img);
        TextView tvaddfacility = findViewById(R.id.tv_addfacility);

        tvaddfacility.setOnClickListener(this);

        facilitySsEt = findViewById(R.id.facility_ss_et);
        facilityTabLayout = findViewById(R.id.facility_tab_layout);
        facilityTabVp = findViewById(R.id.facility_tab_vp);

        facilityManagerBackImg.setOnClickListener(this);
        // Only the search action is handled and consumed by returning true; any other action
        // returns false so the system handles it.
        facilitySsEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = v.getText().toString();
                    Intent intent = new Intent(FacilityTypeActivity.this, FacilityListActivity.class);
                    intent.putExtra("cateId", categoryId);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("homeId", homeId);
                    intent.putExtra("type", type);
                    intent.putExtra("name", content);
                    startActivityForResult(intent, 1);
                    return true; // 要手动处理它
                }
                return false;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11){
            finish();
        }
        if (resultCode == 2 || resultCode == 22){
            setResult(2,intent);
            finish();
        }
    }

    private void initData() {
        getFacilityTypeList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facility_manager_back_img:
                finish();
                break;
        }
    }


    /*
    *
    * 自定义的Fragment
    *
     */
    public static class FacilityRightFragment extends BaseFragment{
        List<PhpFacilityBean.DataBean.ChildrenBeanX> mChildList;
        private RecyclerView facilityRightRv;
        private String homeId;
        String roomId;

        /**
         * The system uses this empty constructor when recreating the page; the values then come
         * from the arguments in onCreateView.
         */
        public FacilityRightFragment() {
        }

        /**
         * The values are kept in fields and in the arguments, so a page the system recreates keeps
         * its categories, home and room.
         */
        public FacilityRightFragment(List<PhpFacilityBean.DataBean.ChildrenBeanX> mChildList, String homeId, String roomId) {
            this.mChildList = mChildList;
            this.homeId = homeId;
            this.roomId = roomId;
            Bundle args = new Bundle();
            // The cast requires a non-null list passed in to be Serializable, otherwise it throws
            // a ClassCastException while the pages are being built.
            args.putSerializable("childList", (Serializable) mChildList);
            args.putString("homeId", homeId);
            args.putString("roomId", roomId);
            setArguments(args);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_facility_right, container, false);
            // Reading from the arguments on each view creation covers both a new page and one the
            // system rebuilt with the empty constructor.
            mChildList = (List<PhpFacilityBean.DataBean.ChildrenBeanX>) getArguments().getSerializable("childList");
            homeId = getArguments().getString("homeId");
            roomId = getArguments().getString("roomId");
            initView(rootView);
            return rootView;
        }

        private void initView(View view) {
            facilityRightRv = view.findViewById(R.id.facility_right_rv);
            // With a null list setup is skipped and the RecyclerView gets no adapter.
            if (mChildList!=null && mChildList.size()>=0) {
                setData();
            }
        }

        private void setData() {
            facilityRightRv.setLayoutManager(new LinearLayoutManager(getContext()));
            DeviceRVAdapter deviceRVAdapter = new DeviceRVAdapter(mChildList, getContext());
            facilityRightRv.setAdapter(deviceRVAdapter);
            deviceRVAdapter.setmOnClickType1(new DeviceRVAdapter.onClickType1() {
                @Override
                public void setOnClickType1(int childPosition, int groupPosition) {
                    // groupPosition indexes mChildList and childPosition indexes that group's
                    // children.
                    Intent intent = new Intent(getContext(), FacilityListActivity.class);
                    intent.putExtra("homeId",homeId);
                    intent.putExtra("roomId",roomId);
                    // For example, groupPosition 1 and childPosition 2 pick the third item of the
                    // second subcategory, and that item's id becomes the cateId string.
                    intent.putExtra("cateId",mChildList.get(groupPosition).getChildren().get(childPosition)
                            .getId() + "");
                    intent.putExtra("name",mChildList.get(groupPosition).getChildren().get(childPosition)
                            .getName() + "");
                    // Started from the fragment, the result still passes through the host's
                    // onActivityResult, where code 2 or 22 closes the picker; unlike the search,
                    // no type extra is sent.
                    startActivityForResult(intent,1);
               }
            });
        }
    }
}
