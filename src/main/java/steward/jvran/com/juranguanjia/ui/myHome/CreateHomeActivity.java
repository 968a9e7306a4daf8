/*
 * Creates a new home or edits an existing one, depending on whether a "homeDetails" extra was
 * passed in. On start it asks the server for the house category and house type lists. It shows
 * each list in a four-column grid whose tap handler keeps one item checked, and in edit mode it
 * preselects the saved values and fills the text fields. The address comes back from
 * SearchListActivity through onActivityResult. The submit button checks every input in turn, then
 * sends an update or create request built from the text fields and the ids at catePosition and
 * typePosition.
 */
package steward.jvran.com.juranguanjia.ui.myHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.BaseAdapter;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CreateHomeListBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation.SearchListActivity;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.CreateHomeRvAdapter1;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.CreateHomeRvAdapter2;
import steward.jvran.com.juranguanjia.utils.DaoBean.RegexUtil;
import steward.jvran.com.juranguanjia.view.HomeFaclityItemDecoration;

public class CreateHomeActivity extends BaseActivity {
    private CreateHomeRvAdapter1 createHomeRvAdapter1;
    /**
     * -1 means no category has been chosen; the submit handler refuses to send while it is -1, and
     * the tap handler uses it to know which item to uncheck.
     */
    private int checkedCatePosition = -1;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private EditText et3;
    private CreateHomeRvAdapter2 creatHomeRvAdapter2;
    private RTextView queryAdd;
    private LinearLayout mLayout;
    private TextView etAddress;
    /**
     * Both server lists, assigned only when the house_cate list is non-empty; the request builders
     * and setUpdateData read the chosen ids from it.
     */
    private CreateHomeListBean.DataBean dataData;
    /**
     * Index used to read the house_cate id for the request. It is assigned together with
     * checkedCatePosition, so once checkedCatePosition != -1 it points at the checked item.
     */
    private int catePosition;
    /**
     * Same role as checkedCatePosition, for the house_type list.
     */
    int checkedTypePosition = -1;
    /**
     * Index used to read the house_type id for the request, assigned together with
     * checkedTypePosition.
     */
    int typePosition;
    private TextView tvTitle;
    /**
     * Non-null means edit mode: it switches the title and button text, supplies the id for
     * updateHome and makes submit update instead of create.
     */
    private MyHomeInfoBean.DataBean homeDetails;
    private EditText etHomeName;
    /**
     * Kept so updateHome can hand the launching intent back with result code 2.
     */
    private Intent intent;
    private Toolbar myCallBack;
    Boolean canIntent = false;
    ArrayList<String> mHouseSize = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_home);
        intent = getIntent();
        homeDetails = (MyHomeInfoBean.DataBean) intent.getSerializableExtra("homeDetails");
        // The list callback uses rv1, rv2 and the text fields that initView looks up, so it
        // depends on being delivered after onCreate has returned.
        getCreatHomeList();
        initView();
    }

    /**
     * Builds a JSON body of name, address, the category and type ids at catePosition and
     * typePosition, and the size text. It sends that body with the saved home id. On code 200 it
     * returns result code 2 to the caller and closes; any other code shows the server's message.
     */
    private void updateHome() {
        String json = null;
        try {
            JSONObject param = new JSONObject();
            param.put("name", etHomeName.getText().toString());
            param.put("address", etAddress.getText().toString());
            param.put("house_cate", dataData.getHouse_cate().get(catePosition).getId());
            param.put("house_type", dataData.getHouse_type().get(typePosition).getId());
            param.put("house_size", et3.getText().toString());

            json = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(
                PhpDataService.getService().updateHome(homeDetails.getInfo().getId() + "", body),
                new IBaseHttpResultCallBack<DeviceDetailsBean>() {
                    @Override
                    public void onSuccess(DeviceDetailsBean data) {


                        // A delivered response can still carry a non-200 code, which is treated as
                        // a failure with its own message.
                        if (data.getCode() == 200) {
                            ToastUtils.show("修改成功");
                            // Lets the launching screen tell a successful edit apart from a plain
                            // back press, which sets no result.
                            setResult(2, intent);
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }


    /**
     * Only acts in edit mode. It fills the address, size and name fields so an unchanged submit
     * passes the text checks. It then finds the list index whose id matches the saved category and
     * type. Example: saved house_cate 7 with list ids [3, 7, 9] gives i = 1, so item 1 is marked
     * checked and both positions become 1. An id missing from the list leaves the selection at -1,
     * so the user must pick again.
     */
    private void setUpdateData() {
        if (homeDetails != null) {
            tvTitle.setText("修改家庭");
            queryAdd.setText("确认修改");
            MyHomeInfoBean.DataBean.InfoBean info = homeDetails.getInfo();
            etAddress.setText(info.getAddress());
            et3.setText(info.getHouse_size() + "");
            etHomeName.setText(info.getAlias_name() + "");
            // A saved category of 0 is treated as none, so nothing is preselected.
            if (info.getHouse_cate() != 0 && dataData.getHouse_cate() != null && dataData.getHouse_cate().size() > 0) {
                for (int i = 0; i < dataData.getHouse_cate().size(); i++) {
                    if (info.getHouse_cate() == dataData.getHouse_cate().get(i).getId()) {
                        // Setting both checkedCatePosition and catePosition lets an unchanged edit
                        // pass the submit checks and resend the saved id.
                        checkedCatePosition = i;
                        catePosition = i;

                        if (i != -1 && i != i) {
                            dataData.getHouse_cate().get(checkedCatePosition).setCheck(false);
                            dataData.getHouse_cate().get(i).setCheck(true);
                        } else {
                            dataData.getHouse_cate().get(i).setCheck(true);
                        }
                        checkedCatePosition = i;
                        // Redraws the grid so the checked flag set above shows as selected.
                        createHomeRvAdapter1.notifyDataSetChanged();
                    }


                }

            }

            // Same preselection as above, for house_type; a saved type of 0 leaves
            // checkedTypePosition at -1.
            if (info.getHouse_type() != 0 && dataData.getHouse_type() != null && dataData.getHouse_type().size() > 0) {

                for (int i = 0; i < dataData.getHouse_type().size(); i++) {
                    if (info.getHouse_type() == dataData.getHouse_type().get(i).getId()) {
                        checkedTypePosition = i;
                        typePosition = i;

                        if (i != -1 && i != i) {
                            dataData.getHouse_type().get(checkedTypePosition).setCheck(false);
                            dataData.getHouse_type().get(i).setCheck(true);
                        } else {
                            dataData.getHouse_type().get(i).setCheck(true);
                        }
                        checkedTypePosition = i;
                        creatHomeRvAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Loads the category and type lists and builds one four-column grid for each. Each tap handler
     * keeps exactly one item checked. Once both adapters exist, it calls setUpdateData to apply
     * any saved selection.
     */
    private void getCreatHomeList() {
        HttpUtils.obserableNoBaseUtils(
                PhpDataService.getService().getCreatHomeList(),
                new IBaseHttpResultCallBack<CreateHomeListBean>() {
                    @Override
                    public void onSuccess(CreateHomeListBean data) {

                        // Any other code leaves both grids empty and skips preselection.
                        if (data.getCode() == 200) {
                            if (data.getData().getHouse_cate() != null && data.getData().getHouse_cate().size() > 0) {
                                dataData = data.getData();
                                // The decoration is given the same column count, 4, as the grid
                                // manager below.
                                rv1.addItemDecoration(new HomeFaclityItemDecoration(4, CreateHomeActivity.this));
                                GridLayoutManager gridManager1 = new GridLayoutManager(CreateHomeActivity.this, 4);
                                rv1.setLayoutManager(gridManager1);
                                createHomeRvAdapter1 = new CreateHomeRvAdapter1(data.getData().getHouse_cate(), CreateHomeActivity.this);
                                rv1.setAdapter(createHomeRvAdapter1);
                                createHomeRvAdapter1.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int i) {
                                        // Example: item 2 checked, tap item 5 turns item 2 off and
                                        // item 5 on, and both positions become 5. Tapping the
                                        // checked item again only sets it on again, so a selection
                                        // can be changed but never cleared.
                                        catePosition = i;
                                        if (checkedCatePosition != -1 && checkedCatePosition != i) {
                                            data.getData().getHouse_cate().get(checkedCatePosition).setCheck(false);
                                            data.getData().getHouse_cate().get(i).setCheck(true);
                                        } else {
                                            data.getData().getHouse_cate().get(i).setCheck(true);
                                        }
                                        checkedCatePosition = i;
                                        createHomeRvAdapter1.notifyDataSetChanged();
                                    }
                                });
                            }


                            if (data.getData().getHouse_type() != null && data.getData().getHouse_type().size() > 0) {
                                rv2.addItemDecoration(new HomeFaclityItemDecoration(4, CreateHomeActivity.this));
                                GridLayoutManager gridManager = new GridLayoutManager(CreateHomeActivity.this, 4);
                                rv2.setLayoutManager(gridManager);
                                creatHomeRvAdapter2 = new CreateHomeRvAdapter2(data.getData().getHouse_type(), CreateHomeActivity.this);
                                rv2.setAdapter(creatHomeRvAdapter2);
                                creatHomeRvAdapter2.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int i) {
                                        typePosition = i;
                                        // Same single-selection logic as the category grid,
                                        // applied to the type list and its own positions.
                                        if (checkedTypePosition != -1 && checkedTypePosition != i) {
                                            data.getData().getHouse_type().get(checkedTypePosition).setCheck(false);
                                            data.getData().getHouse_type().get(i).setCheck(true);
                                        } else {
                                            data.getData().getHouse_type().get(i).setCheck(true);
                                        }
                                        checkedTypePosition = i;
                                        creatHomeRvAdapter2.notifyDataSetChanged();
                                    }
                                });
                            }


                            // Runs last, so both adapters and dataData are in place before
                            // preselection marks items and notifies the grids.
                            setUpdateData();
                        }
                    }

                    // On failure nothing is shown and checkedCatePosition stays -1, so submitting
                    // stops at the category message.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the address row click; result 2 with "addressDetails" is the
        // picked address, and any other result leaves the field unchanged.
        if (requestCode == 1 && resultCode == 2) {
            String addressDetails = data.getStringExtra("addressDetails");
            etAddress.setText(addressDetails);

        }
    }

    private void initView() {

        etHomeName = findViewById(R.id.create_home_name_et);
        tvTitle = findViewById(R.id.toolbar_title);

        mLayout = findViewById(R.id.select_address);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateHomeActivity.this, SearchListActivity.class);
                // Request code 1 is what onActivityResult matches to accept the picked address.
                startActivityForResult(intent, 1);
            }
        });
        etAddress = findViewById(R.id.et_address);


        myCallBack = findViewById(R.id.my_call_back);

        myCallBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        et3 = findViewById(R.id.et3);
        queryAdd = findViewById(R.id.query_add);
        // Checks run in a fixed order: address, category, type, size, empty name, then name
        // characters. The first failure shows its own message and stops.
        queryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                    if (checkedCatePosition != -1) {
                        if (checkedTypePosition != -1) {
                            if (!TextUtils.isEmpty(et3.getText().toString())) {
                                if (!TextUtils.isEmpty(etHomeName.getText().toString())) {
                                    // The name passes only if RegexUtil.stringFilter returns it
                                    // unchanged, so any character the filter strips blocks the
                                    // submit.
                                    if (etHomeName.getText().toString().equals(RegexUtil.stringFilter(etHomeName.getText().toString()))) {


                                        // The same validated input goes to updateHome in edit mode
                                        // and to creatHome otherwise.
                                        if (homeDetails != null) {
                                            updateHome();
                                        } else {
                                            creatHome();
                                        }
                                    } else {
                                        ToastUtils.show("家庭名称仅支持中文、英文、数字、常用符号，暂不支持表情、特殊字符");

                                    }
                                } else {
                                    ToastUtils.show("请输入家庭名称");


                                }
                            } else {
                                ToastUtils.show("请输入面积");
                            }
                        } else {
                            ToastUtils.show("请选择您的装修户型");
                        }
                    } else {
                        ToastUtils.show("请选择您的房型");
                    }
                } else {
                    ToastUtils.show("请填写您的地址");
                }


            }
        });


    }

    /**
     * Sends the same JSON fields as updateHome to the create endpoint, with no home id. On code
     * 200 it shows a toast and closes; otherwise it shows the server's message.
     */
    private void creatHome() {

        String json = null;
        try {
            JSONObject param = new JSONObject();
            param.put("name", etHomeName.getText().toString());
            param.put("address", etAddress.getText().toString());
            // catePosition and typePosition keep their default 0 until a tap or preselection sets
            // them, but the submit checks on checkedCatePosition and checkedTypePosition keep this
            // from running before then.
            param.put("house_cate", dataData.getHouse_cate().get(catePosition).getId());
            param.put("house_type", dataData.getHouse_type().get(typePosition).getId());
            param.put("house_size", et3.getText().toString());
            json = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(
                PhpDataService.getService().CreatHome(body),
                new IBaseHttpResultCallBack<DeviceDetailsBean>() {
                    @Override
                    public void onSuccess(DeviceDetailsBean data) {

                        if (data.getCode() == 200) {
                            ToastUtils.show("创建成功");

                            // Unlike updateHome, no result is set, so the caller gets the default
                            // result code.
                            finish();
                        } else {
                            ToastUtils.show(data.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows the exception message, and the screen stays open
                        // so the user can resubmit.
                        ToastUtils.show(e.getMessage());
                    }
                });

    }


}
