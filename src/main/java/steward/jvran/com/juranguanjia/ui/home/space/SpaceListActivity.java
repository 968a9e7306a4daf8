/*
 * Shows a screen of room categories. Ten fixed tiles each open SystemDetailsActivity with type
 * "room" and a hard-coded id. Below them, a three-column grid lists the other rooms fetched from
 * the server. onCreate binds the views before it attaches listeners, then sends the request. The
 * response is filtered to drop the ids the fixed tiles already cover, so no room appears twice.
 * Both paths build the same intent, with the id passed as a String extra.
 */
package steward.jvran.com.juranguanjia.ui.home.space;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ruffian.library.widget.RLinearLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.home.space.adapter.SpaceListRVAdapter;

public class SpaceListActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar spaceListToolbar;
    private LinearLayout spaceNurseryLayout;
    private LinearLayout spaceShowerLayout;
    private LinearLayout spaceBalconyLayout;
    private LinearLayout spaceLivingLayout;
    private LinearLayout spaceBathRoomLayout;
    private LinearLayout spaceKitchenLayout;
    private LinearLayout spaceBedroomLayout;
    private LinearLayout spaceStudyRoomLayout;
    /**
     * Grid of server rooms that have no fixed tile; it gets its layout manager and adapter only
     * after a successful response.
     */
    private RecyclerView spaceRoomRv;
    private RLinearLayout schoolLayout;
    private RLinearLayout spaceOfficeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_list);
        // initView must run before initListener, because the listeners are set on the fields it
        // assigns; in the other order those fields would still be null.
        initView();
        initListener();
        // The request is asynchronous, so the fixed tiles already work before the grid is filled.
        getSpaceList();
    }

    private void initView() {
        spaceListToolbar = findViewById(R.id.space_list_toolbar);
        spaceNurseryLayout = findViewById(R.id.space_nursery_layout);
        spaceShowerLayout = findViewById(R.id.space_shower_layout);
        spaceBalconyLayout = findViewById(R.id.space_balcony_layout);
        spaceLivingLayout = findViewById(R.id.space_living_layout);
        spaceBathRoomLayout = findViewById(R.id.space_bath_room_layout);
        spaceKitchenLayout = findViewById(R.id.space_kitchen_layout);
        spaceBedroomLayout = findViewById(R.id.space_bedroom_layout);
        spaceStudyRoomLayout = findViewById(R.id.space_study_room_layout);
        spaceRoomRv = findViewById(R.id.space_room_rv);
        schoolLayout = findViewById(R.id.school_layout);
        spaceOfficeLayout = findViewById(R.id.space_office_layout);
    }

    private void initListener() {
        // The navigation icon has its own listener, so the switch in onClick never has to handle
        // the toolbar.
        spaceListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All ten tiles share one handler, which tells them apart by view id.
        spaceNurseryLayout.setOnClickListener(this);
        spaceShowerLayout.setOnClickListener(this);
        spaceBalconyLayout.setOnClickListener(this);
        spaceLivingLayout.setOnClickListener(this);
        spaceBathRoomLayout.setOnClickListener(this);
        spaceKitchenLayout.setOnClickListener(this);
        spaceBedroomLayout.setOnClickListener(this);
        spaceStudyRoomLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        spaceOfficeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The type extra is the same for every tile and only the id differs. Each id set below
        // must also appear in the exclusion test in getSpaceList, or that room would show both as
        // a tile and in the grid.
        Intent intent = new Intent(SpaceListActivity.this, SystemDetailsActivity.class);
        intent.putExtra("type", "room");
        switch (v.getId()) {
            case R.id.space_nursery_layout:
                //育婴室
                intent.putExtra("id", "5");
                break;
            case R.id.space_shower_layout:
                //淋浴室
                intent.putExtra("id", "6");
                break;
            case R.id.space_balcony_layout:
                //阳台
                intent.putExtra("id", "4");
                break;
            case R.id.space_living_layout:
                //客厅
                intent.putExtra("id", "1");
                break;
            case R.id.space_bath_room_layout:
                //浴室
                intent.putExtra("id", "11");
                break;
            case R.id.space_kitchen_layout:
                //厨房
                intent.putExtra("id", "3");
                break;
            case R.id.space_bedroom_layout:
                //卧室
                intent.putExtra("id", "9");
                break;
            case R.id.space_study_room_layout:
                //书房
                intent.putExtra("id", "14");
                break;
            case R.id.school_layout:
                intent.putExtra("id", "19");
                //学校
                break;
            case R.id.space_office_layout:
                intent.putExtra("id", "17");
                //办公室
                break;
        }
        startActivity(intent);
    }

    /**
     * Posts the JSON body {"type":"room"} and builds the grid from the rooms in the response.
     */
    private void getSpaceList() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "room");
            String jsons = json.toString();
            // The application/json media type tells the server to parse the string body as JSON.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsons);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getSpaceList(body), new IBaseHttpResultCallBack<SpaceListBean>() {
                @Override
                public void onSuccess(SpaceListBean entity) {

                    // For any other code the grid is left without an adapter and stays empty.
                    if (entity.getCode() == 200) {
                        List<SpaceListBean.DataData> mList = new ArrayList<>();
                        for (int i = 0; i < entity.getData().size(); i++) {
                            int roomId = entity.getData().get(i).getId();
                            // These ten ids are exactly the ones the fixed tiles send. For
                            // example, a response with ids 1, 2, 9 and 12 keeps only 2 and 12,
                            // since 1 and 9 already have tiles.
                            if (roomId != 1 && roomId != 3 && roomId != 4
                                    && roomId != 5 && roomId != 6 && roomId != 9
                                    && roomId != 11 && roomId != 14 && roomId != 17 && roomId != 19) {
                                mList.add(entity.getData().get(i));
                            }
                        }
                        // Three cells per row. The manager is created here rather than in
                        // initView, so the grid has no layout until data arrives.
                        GridLayoutManager manager = new GridLayoutManager(SpaceListActivity.this, 3);
                        spaceRoomRv.setLayoutManager(manager);
                        SpaceListRVAdapter mRVAdapter = new SpaceListRVAdapter(R.layout.store_details_rv_item, mList);
                        spaceRoomRv.setAdapter(mRVAdapter);
                        mRVAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(SpaceListActivity.this, SystemDetailsActivity.class);
                                intent.putExtra("type", "room");
                                // position indexes mList, which is the same list the adapter
                                // holds, so filtered-out rooms do not shift it. The int id is
                                // turned into a String to match the extras the tiles send.
                                intent.putExtra("id", mList.get(position).getId() + "");
                                startActivity(intent);
                            }
                        });
                    }
                }

                // A failed request also leaves the grid without an adapter, so only the fixed
                // tiles are shown.
                @Override
                public void onError(Throwable err) {

                }
            });
        } catch (Exception e) {

        }
    }
}
