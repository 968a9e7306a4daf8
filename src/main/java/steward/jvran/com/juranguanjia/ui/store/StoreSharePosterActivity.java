/*
 * Builds a shareable poster for one store and saves it as an image. onCreate binds the views,
 * registers the click handlers, then requests the store's details using the id passed in the
 * launching intent. The response fills the name, type, image, address and caption, plus one tag
 * row and four grids. Five colour swatches each set themeIndex and recolour the scroll view. The
 * save button reads themeIndex back to choose the background colour, hands the scroll view to
 * BitmapUtil, stores the result and closes the screen. initView must run before initListener and
 * before the request, because both the listeners and the response callback use the bound view
 * fields.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsBrandRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.utils.BitmapUtil;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class StoreSharePosterActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar storeDetailsToolbar;
    private NestedScrollView storeShareScroll;
    private TextView storeNameTv;
    private TextView storeBrandTv;
    private RImageView storePosterImg;
    private TextView storePosterAddress;
    private TextView storePosterInfo;
    private TagFlowLayout storePosterPlatformTag;
    private RecyclerView storePosterSceneRv;
    private RecyclerView storePosterSystemRv;
    private RecyclerView storePosterSpaceRv;
    private RecyclerView storePosterBrandRv;

    private RLinearLayout selectWrite;
    private ImageView isWriteSelect;
    private RLinearLayout selectYellow;
    private ImageView isYellowSelect;
    private RLinearLayout selectBlue;
    private ImageView isBlueSelect;
    private RLinearLayout selectGreen;
    private ImageView isGreenSelect;
    private RLinearLayout selectPurple;
    private ImageView isPurpleSelect;

    private RTextView savePoster;

    /**
     * Holds the last bitmap produced from the poster; it is assigned only in the save branch of
     * onClick and is not read anywhere else in this class.
     */
    private Bitmap cacheBitmapFromView;
    // 1 white, 2 yellow, 3 blue, 4 green, 5 purple
    private int themeIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_share_poster);
        // View lookup comes first because initListener calls methods on the fields that initView
        // fills, and would throw on null fields otherwise.
        initView();
        initListener();
        // getStringExtra returns null when the intent carries no "storeId" extra, and the value is
        // passed on unchecked.
        String storeId = getIntent().getStringExtra("storeId");
        getStoreDetailsData(storeId);

    }

    /**
     * Sends the store id together with a JSON body that optionally carries the device location,
     * then fills the poster views from the response.
     */
    private void getStoreDetailsData(String storeId) {
        // If put throws, the catch only prints the trace, so bodyStr keeps this null value when
        // the RequestBody is built.
        String bodyStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The location is added only when a latitude is stored, and longitude is read without
            // its own check. For example, stored latitude "31.2" and longitude "121.4" give
            // {"locate":"31.2,121.4"}; no stored latitude gives "{}"; latitude "31.2" with an
            // empty longitude gives "31.2,".
            if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "latitude", ""))) {
                jsonObject.put("locate", SharePreferenceUtils.getFromGlobalSp(this, "latitude", "") + "," + SharePreferenceUtils.getFromGlobalSp(this, "longitude", ""));
            }
            bodyStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is labelled application/json so the service receives the object built above as
        // JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyStr);

        // The callback fills the views directly, which relies on initView having already run.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreDetails(storeId, requestBody), new IBaseHttpResultCallBack<StoreDetailsBean>() {
            @Override
            public void onSuccess(StoreDetailsBean storeDetailsBean) {
                // Only a body code of 200 updates the views; any other code leaves the layout
                // exactly as inflated, with no message shown.
                if (storeDetailsBean.getCode() == 200) {
                    StoreDetailsBean.DataData data = storeDetailsBean.getData();
                    storeNameTv.setText(data.getName());
                    // getDict is used twice in this block, for the type name here and for every
                    // section in setDetailsInfo.
                    storeBrandTv.setText(data.getDict().getType_name());
                    // The image is loaded only for a non-empty URL; otherwise storePosterImg keeps
                    // whatever the layout gives it.
                    if (!TextUtils.isEmpty(data.getImage())) {
                        Glide.with(StoreSharePosterActivity.this).load(data.getImage()).into(storePosterImg);
                    }
                    storePosterAddress.setText(data.getAddress());
                    // The caption is the store name followed by a fixed Chinese phrase ending in a
                    // full-width colon, which introduces the sections below.
                    storePosterInfo.setText(data.getName() + "为您提供如下体验：");
                    setDetailsInfo(data.getDict());
                }
            }

            // Network or parsing failures are swallowed here, so the poster stays blank and the
            // user is not told.
            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Each section is filled independently and only when its list is non-null; a null list leaves
     * that view with no adapter, so it shows nothing. Scene, system and room share one adapter
     * class, one item layout and a two-column grid, while brands use their own adapter and four
     * columns.
     */
    private void setDetailsInfo(StoreDetailsBean.DataData.DictData dict) {
        if (dict.getIn_platform()!=null) {
            // One TextView is inflated per platform entry and labelled with its name. Passing
            // false to inflate leaves the view unattached, so the flow layout can add it to its
            // own rows.
            TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData> tagAdapter = new TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData>(dict.getIn_platform()) {

                @Override
                public View getView(FlowLayout parent, int position, StoreDetailsBean.DataData.DictData.InPlatformData s) {
                    TextView tv = (TextView) LayoutInflater.from(StoreSharePosterActivity.this).inflate(R.layout.store_poster_tag_tv, parent, false);
                    tv.setText(s.getName());
                    return tv;
                }
            };
            storePosterPlatformTag.setAdapter(tagAdapter);
        }

        if (dict.getIn_scene()!=null) {
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, dict.getIn_scene());
            storePosterSceneRv.setLayoutManager(new GridLayoutManager(this, 2));
            storePosterSceneRv.setAdapter(storeDetailsRVAdapter);
        }

        if (dict.getIn_system()!= null) {
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, dict.getIn_system());
            storePosterSystemRv.setLayoutManager(new GridLayoutManager(this, 2));
            storePosterSystemRv.setAdapter(storeDetailsRVAdapter);
        }

        if (dict.getIn_room()!=null) {
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item, dict.getIn_room());
            storePosterSpaceRv.setLayoutManager(new GridLayoutManager(this, 2));
            storePosterSpaceRv.setAdapter(storeDetailsRVAdapter);
        }

        if (dict.getIn_brand()!=null) {
            StoreDetailsBrandRVAdapter storeDetailsBrandRVAdapter = new StoreDetailsBrandRVAdapter(R.layout.store_details_brand_rv_item, dict.getIn_brand());
            storePosterBrandRv.setLayoutManager(new GridLayoutManager(this, 4));
            storePosterBrandRv.setAdapter(storeDetailsBrandRVAdapter);
        }
    }

    /**
     * Toolbar navigation closes the screen. The save button and all five swatches route to this
     * activity's onClick, which tells them apart by view id.
     */
    private void initListener() {
        storeDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        savePoster.setOnClickListener(this);
        selectBlue.setOnClickListener(this);
        selectGreen.setOnClickListener(this);
        selectPurple.setOnClickListener(this);
        selectYellow.setOnClickListener(this);
        selectWrite.setOnClickListener(this);

    }

    /**
     * Every id looked up here must exist in activity_store_share_poster. A missing id leaves its
     * field null, and the first call on that field then throws.
     */
    private void initView() {
        storeDetailsToolbar = findViewById(R.id.store_details_toolbar);
        storeShareScroll = findViewById(R.id.store_share_scroll);
        storeNameTv = findViewById(R.id.store_name_tv);
        storeBrandTv = findViewById(R.id.store_brand_tv);
        storePosterImg = findViewById(R.id.store_poster_img);
        storePosterAddress = findViewById(R.id.store_poster_address);
        storePosterInfo = findViewById(R.id.store_poster_info);
        storePosterPlatformTag = findViewById(R.id.store_poster_platform_tag);
        storePosterSceneRv = findViewById(R.id.store_poster_scene_rv);
        storePosterSystemRv = findViewById(R.id.store_poster_system_rv);
        storePosterSpaceRv = findViewById(R.id.store_poster_space_rv);
        storePosterBrandRv = findViewById(R.id.store_poster_brand_rv);
        selectWrite = findViewById(R.id.select_write);
        isWriteSelect = findViewById(R.id.is_write_select);
        selectYellow = findViewById(R.id.select_yellow);
        isYellowSelect = findViewById(R.id.is_yellow_select);
        selectBlue = findViewById(R.id.select_blue);
        isBlueSelect = findViewById(R.id.is_blue_select);
        selectGreen = findViewById(R.id.select_green);
        isGreenSelect = findViewById(R.id.is_green_select);
        selectPurple = findViewById(R.id.select_purple);
        isPurpleSelect = findViewById(R.id.is_purple_select);
        savePoster = findViewById(R.id.save_poster);
    }

    @Override
    public void onClick(View view) {
        // Each swatch sets themeIndex, shows only its own check mark and repaints the scroll
        // view background. The save branch reads that index back.
        switch (view.getId()) {
            case R.id.select_write:
                themeIndex = 1;
                // Only the white theme uses the accent colour for the name and type text; the four
                // coloured themes all switch that text to white.
                storeNameTv.setTextColor(getResources().getColor(R.color.colorAccent));
                storeBrandTv.setTextColor(getResources().getColor(R.color.colorAccent));
                isWriteSelect.setVisibility(View.VISIBLE);
                isYellowSelect.setVisibility(View.GONE);
                isBlueSelect.setVisibility(View.GONE);
                isGreenSelect.setVisibility(View.GONE);
                isPurpleSelect.setVisibility(View.GONE);
                // The swatch recolours only the scroll view's background. Because the save branch
                // captures that same view, the saved image matches what is on screen.
                storeShareScroll.setBackgroundResource(R.color.white);
                break;
            case R.id.select_yellow:
                themeIndex = 2;
                storeNameTv.setTextColor(getResources().getColor(R.color.white));
                storeBrandTv.setTextColor(getResources().getColor(R.color.white));
                isWriteSelect.setVisibility(View.GONE);
                isYellowSelect.setVisibility(View.VISIBLE);
                isBlueSelect.setVisibility(View.GONE);
                isGreenSelect.setVisibility(View.GONE);
                isPurpleSelect.setVisibility(View.GONE);
                storeShareScroll.setBackgroundResource(R.color.color_app);
                break;
            case R.id.select_blue:
                themeIndex = 3;
                storeNameTv.setTextColor(getResources().getColor(R.color.white));
                storeBrandTv.setTextColor(getResources().getColor(R.color.white));
                isWriteSelect.setVisibility(View.GONE);
                isYellowSelect.setVisibility(View.GONE);
                isBlueSelect.setVisibility(View.VISIBLE);
                isGreenSelect.setVisibility(View.GONE);
                isPurpleSelect.setVisibility(View.GONE);
                storeShareScroll.setBackgroundResource(R.color.color_poster_blue);
                break;
            case R.id.select_green:
                themeIndex = 4;
                storeNameTv.setTextColor(getResources().getColor(R.color.white));
                storeBrandTv.setTextColor(getResources().getColor(R.color.white));
                isWriteSelect.setVisibility(View.GONE);
                isYellowSelect.setVisibility(View.GONE);
                isBlueSelect.setVisibility(View.GONE);
                isGreenSelect.setVisibility(View.VISIBLE);
                isPurpleSelect.setVisibility(View.GONE);
                storeShareScroll.setBackgroundResource(R.color.color_poster_green);
                break;
            case R.id.select_purple:
                themeIndex = 5;
                storeNameTv.setTextColor(getResources().getColor(R.color.white));
                storeBrandTv.setTextColor(getResources().getColor(R.color.white));
                isWriteSelect.setVisibility(View.GONE);
                isYellowSelect.setVisibility(View.GONE);
                isBlueSelect.setVisibility(View.GONE);
                isGreenSelect.setVisibility(View.GONE);
                isPurpleSelect.setVisibility(View.VISIBLE);
                storeShareScroll.setBackgroundResource(R.color.color_poster_purple);
                break;
            case R.id.save_poster:
                // poster background follows the selected theme
                int bitmapColor = R.color.color_app;
                switch (themeIndex) {
                    case 1:
                        bitmapColor = R.color.white;
                        break;
                    case 2:
                        bitmapColor = R.color.color_app;
                        break;
                    case 3:
                        bitmapColor = R.color.color_poster_blue;
                        break;
                    case 4:
                        bitmapColor = R.color.color_poster_green;
                        break;
                    case 5:
                        bitmapColor = R.color.color_poster_purple;
                        break;
                    default:
                        bitmapColor = R.color.white;
                        break;
                }
                // The resource id, not a resolved colour value, is what gets passed along with the
                // scroll view.
                cacheBitmapFromView = BitmapUtil.getBitmapByView(storeShareScroll, bitmapColor);
                // Saving and closing happen only when a bitmap comes back. A null result leaves
                // the screen open with no feedback, and the user can tap again.
                if (cacheBitmapFromView != null) {
                    BitmapUtil.saveBitmapToSdCard(this, cacheBitmapFromView);
                    // The screen closes right after the save call returns, so any result the save
                    // reports must be shown before that point or it goes unseen.
                    finish();
                }
                break;
        }
    }
}
