/*
 * Shows one detail page for the item named by the intent extras "type" and "id", with an optional
 * "brandId". onCreate starts four separate requests: the main detail, the nearest stores, the
 * products and the packages. Each success callback fills its own section and may change that
 * section's visibility. The detail response is kept in aggregateData, which the share and "see
 * all" handlers read later, and the first store is kept in itemData for the store card click. Two
 * tab rows with the same labels are kept in step: holderTabLayout sits in the scrolling content,
 * and detailsTab is moved along as the page scrolls. The isScroll flag tells user scrolling apart
 * from scrolling started by a tab.
 */
package steward.jvran.com.juranguanjia.ui.home.homeSystem;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AggregateDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.DetailsStoreBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsPackBean;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsProductBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.shop.ShopListActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectDetailActivity;
import steward.jvran.com.juranguanjia.ui.store.ProjectListActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.StoreListActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsBrandRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.NestedCustomScrollView;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;
import steward.jvran.com.juranguanjia.view.pop.AppointmentProject;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsBrandPop;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsPop;

/** 空间  系统 场景  品牌  生态 详情 */
public class SystemDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All view fields are bound once in initView, which onCreate calls before any listener is
     * registered or any request is started.
     */
    private Toolbar systemToolbar;
    private TextView toolbarTitle, detailsInfoTv,storeNumTv,projectNumTv,productNumTv,shopTitleTv;
    private ImageView detailsImg,shareImg;
    private RTextView serviceDesignTv,serviceDesign;
    private RConstraintLayout infoLayout,detailsStoreLayout;
    private LinearLayout platformLayout,shareLayout;
    private TextView platformTitleTV,designDetailsPlatformTv, sceneTitleTv,designDetailsSceneTv,
            systemTitleTv,designDetailsSystemTv,brandTitleTv, designDetailsBrandTv;
    private RecyclerView designDetailsSceneRv,designDetailsSystemRv,designDetailsBrandRv;
    private TagFlowLayout designDetailsPlatformTag;
    private LinearLayout designDetailsSceneLayout,designDetailsSystemLayout,designDetailsBrandLayout;
    private LinearLayout detailsTopLayout,bottomLayout;
    private NestedCustomScrollView scrollView;
    private TabLayout holderTabLayout,detailsTab;
    // 最近门店
    private LinearLayout storeLayout;
    private TextView nearbyStoreTv,storeNameTv,storeTypeTv,storeAddressTv,storeMoreTv,storeTitleTv;
    private TagFlowLayout storeTag;
    private ImageView storeImg;

    // 预约服务
    private LinearLayout projectLayout,productLayout,shopLayout;
    private TextView projectMoreTv,shopMoreTv;

    private RecyclerView projectRv,productRv,shopRv;

    /**
     * Both tab rows get one tab per entry, in this order. The scroll and tab handlers use the same
     * index to pick a child of bottomLayout, so the order of bottomLayout's children has to match
     * these labels.
     */
    private String[] tabTxt = {"体验中心", "方案", "产品", "套餐"};
    /**
     * Holds at most the first four brands of the detail response, for the preview grid. The brand
     * click handler maps the tapped position back to a dict id through this list.
     */
    private List<StoreDetailsBean.DataData.DictData.InBrandData> inBrandList;
    /**
     * At most the first four platform entries, shown as tags. Scene and system below follow the
     * same limit for their two-column grids.
     */
    private List<StoreDetailsBean.DataData.DictData.InPlatformData> inPlatformList;
    private List<StoreDetailsBean.DataData.DictData.InPlatformData> inSceneList;
    private List<StoreDetailsBean.DataData.DictData.InPlatformData> inSystemList;
    /**
     * type and id come from the intent and are sent with every request. type also chooses the
     * section label and the filter key for the store list. brandId is optional and is only
     * forwarded by getDetailData.
     */
    private String type,id,brandId;
    /**
     * Stays null until a detail response with code 200 arrives. Share and every "see all" pop-up
     * check for null and do nothing before that.
     */
    private AggregateDetailsBean.DataData aggregateData;
    /**
     * The first store in the store-list response. It is only assigned when that list has at least
     * one entry.
     */
    private DetailsStoreBean.DataData itemData;
    /**
     * The Chinese label for type, appended to the booking remark as its source. If type matches
     * none of the five cases it stays null, and the concatenation then renders it as "null".
     */
    String detailsTypeStr;
    /**
     * Kept in a field so the lambda can remove itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_details);
        initView();
        // Extras are read after the views are bound. type then decides detailsTypeStr and the
        // filters used by the requests below.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        brandId = intent.getStringExtra("brandId");
        switch (type){
            case "system":
                detailsTypeStr = "系统";
                break;
            case "platform":
                detailsTypeStr = "生态";
                break;
            case "scene":
                detailsTypeStr = "场景";
                break;
            case "brand":
                detailsTypeStr = "品牌";
                break;
            case "room":
                detailsTypeStr = "空间";
                break;
        }
        // The four requests are fired back to back and none waits for another. Each callback
        // touches only its own section, so the order in which they complete does not change the
        // result.
        getDetailData(id,type);

        getStoreList();

        getProductList();

        getPackList();

        initListener();

        setTabListener();
    }




    /**
     * Looks up every view field by id. It has no other effect.
     */
    private void initView() {
        systemToolbar = findViewById(R.id.system_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        detailsImg = findViewById(R.id.details_img);
        detailsInfoTv = findViewById(R.id.details_info_tv);
        storeNumTv = findViewById(R.id.store_num_tv);
        projectNumTv = findViewById(R.id.project_num_tv);
        productNumTv = findViewById(R.id.product_num_tv);
        serviceDesignTv = findViewById(R.id.service_design_tv);
        shareImg = findViewById(R.id.share_img);
        infoLayout = findViewById(R.id.info_layout);

        platformLayout = findViewById(R.id.platform_layout);
        platformTitleTV = findViewById(R.id.platform_title_tv);
        designDetailsPlatformTv = findViewById(R.id.design_details_platform_tv);
        designDetailsPlatformTag = findViewById(R.id.design_details_platform_tag);
        designDetailsSceneLayout = findViewById(R.id.design_details_scene_layout);
        sceneTitleTv = findViewById(R.id.scene_title_tv);
        designDetailsSceneTv = findViewById(R.id.design_details_scene_tv);
        designDetailsSceneRv = findViewById(R.id.design_details_scene_rv);
        designDetailsSystemLayout = findViewById(R.id.design_details_system_layout);
        systemTitleTv = findViewById(R.id.system_title_tv);
        designDetailsSystemTv = findViewById(R.id.design_details_system_tv);
        designDetailsSystemRv = findViewById(R.id.design_details_system_rv);

        brandTitleTv = findViewById(R.id.brand_title_layout);
        designDetailsBrandLayout = findViewById(R.id.design_details_brand_layout);
        designDetailsBrandTv = findViewById(R.id.design_details_brand_tv);
        designDetailsBrandRv = findViewById(R.id.design_details_brand_rv);

        detailsTopLayout = findViewById(R.id.details_top_layout);
        scrollView = findViewById(R.id.shop_details_scroll);
        holderTabLayout = findViewById(R.id.tablayout_holder);
        detailsTab = findViewById(R.id.shop_details_tab);
        bottomLayout = findViewById(R.id.details_bottom);

        // 最近门店
        storeLayout = findViewById(R.id.store_layout);
        storeTitleTv = findViewById(R.id.store_title_tv);
        storeMoreTv = findViewById(R.id.store_more_tv);
        storeNameTv = findViewById(R.id.store_name);
        storeTypeTv = findViewById(R.id.store_type);
        storeAddressTv = findViewById(R.id.store_address);
        storeTag = findViewById(R.id.store_tag);
        storeImg = findViewById(R.id.store_img);
        nearbyStoreTv = findViewById(R.id.nearby_store_tv);

        // 预约服务
        projectLayout = findViewById(R.id.project_layout);
        projectRv = findViewById(R.id.details_project_rv);
        projectMoreTv = findViewById(R.id.project_more_tv);

        productLayout = findViewById(R.id.product_layout);
        productRv = findViewById(R.id.details_product_rv);

        shopLayout = findViewById(R.id.shop_layout);
        shopTitleTv = findViewById(R.id.shop_title_tv);
        shopRv = findViewById(R.id.details_shop_rv);
        shopMoreTv = findViewById(R.id.shop_more_tv);

        shareLayout = findViewById(R.id.details_share_layout);

        serviceDesign = findViewById(R.id.system_details_design);
        detailsStoreLayout = findViewById(R.id.item_store_layout);
    }


    /**
     * The toolbar's back arrow finishes the activity. Every other clickable view is routed to
     * onClick on this activity, which dispatches on the view id.
     */
    private void initListener() {
        systemToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeMoreTv.setOnClickListener(this);
        detailsStoreLayout.setOnClickListener(this);
        shopTitleTv.setOnClickListener(this);
        projectMoreTv.setOnClickListener(this);
        shopMoreTv.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        serviceDesignTv.setOnClickListener(this);
        serviceDesign.setOnClickListener(this);
        designDetailsBrandTv.setOnClickListener(this);
        designDetailsPlatformTv.setOnClickListener(this);
        designDetailsSceneTv.setOnClickListener(this);
        designDetailsSystemTv.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //预约服务
            case R.id.service_design_tv:
            case R.id.system_details_design:
                // Booking needs a non-empty "jr_sso_token" in the global preferences. Without one,
                // LoginActivity is started for a result with request code 12 instead of opening
                // the pop-up.
                if(!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this,"jr_sso_token",""))){
                    AppointmentProject brandPop = new AppointmentProject(this);
                    brandPop.showPopupWindow();
                    brandPop.setmListener(new AppointmentProject.setOnClickListener() {
                        @Override
                        public void setOnLick(String name, String phone, String content) {
                            brandPop.dismiss();
                            // The token is read again at submit time, so the booking is sent only
                            // if the user is still logged in when the form is confirmed.
                            if(!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(SystemDetailsActivity.this,"jr_sso_token",""))){
                                // The remark joins the user's note and the source label. For
                                // example, content "周末" with type "room" gives "用户备注：周末来源：空间".
                                commitProject(name,phone,"用户备注："+content+"来源："+detailsTypeStr);
                            }
                        }
                    });
                }else {
                    startActivityForResult(new Intent(this, LoginActivity.class),12);
                }
                break;
                //门店详情
            case R.id.item_store_layout:
                // The store id is turned into a string through concatenation with an empty string.
                // The id comes from itemData, which only the store-list callback sets.
                Intent toStore = new Intent(this,StoreDetailsActivity.class);
                toStore.putExtra("storeId",""+itemData.getId());
                startActivity(toStore);
                break;
                //门店列表
            case R.id.store_more_tv:
                Intent intent = new Intent(this,StoreListActivity.class);
                intent.putExtra("locate","");
                startActivity(intent);
                break;
                //跳转服务预约列表
            case R.id.project_more_tv:
                Intent toList = new Intent(this,ProjectListActivity.class);
                // The list screen is opened with type "2" and no other filter.
                toList.putExtra("type","2");
                startActivity(toList);
                break;
                //跳转商品列表
            case R.id.shop_more_tv:
                startActivity(new Intent(this, ShopListActivity.class));
                break;
                //分享选择
            case R.id.details_share_layout:
            case R.id.share_img:
                // Share does nothing until the detail data has loaded.
                if (aggregateData == null) {
                    break;
                }
                // This check reads the "token" preference key, which is a different entry from the
                // "jr_sso_token" key used by booking.
                if (!TextUtils
                        .isEmpty(SharePreferenceUtils.getFromGlobalSp(this, "token", ""))) {
                    // The dialog gets the item's name, id, the fixed share type "7", its image,
                    // title, an empty string and the page type.
                    ShareTypeDialog dialog = new ShareTypeDialog(this,aggregateData.getName(),id,"7",
                            aggregateData.getImage(), aggregateData.getTitle(), "", type);
                    LinearLayout sharePic = dialog.findViewById(R.id.share_pic);
                    // The dialog's "share picture" row is overridden here to open
                    // SharePicActivity. It passes the same name, image and title, an empty price
                    // and QR URL, and type "7".
                    sharePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent2 = new Intent(SystemDetailsActivity.this, SharePicActivity.class);
                            intent2.putExtra("shopName", aggregateData.getName());
                            intent2.putExtra("shopImg", aggregateData.getImage());
                            intent2.putExtra("shopContent", aggregateData.getTitle());
                            intent2.putExtra("shopPrice", "");
                            intent2.putExtra("qrCodeUrl", "");
                            intent2.putExtra("type", "7");
                            SystemDetailsActivity.this.startActivity(intent2);
                        }
                    });
                    dialog.showPopupWindow();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // The "see all" pop-ups show the full, unclipped lists, while the page previews at
            // most four entries. Each one is a no-op before the data loads or when its list is
            // null. Only the brand pop-up also gets the current id.
            case R.id.design_details_brand_tv:
                if (aggregateData != null && aggregateData.getIn_brand() != null) {
                    new StoreDetailsBrandPop(this, aggregateData.getIn_brand(), "全部品牌", id)
                            .showPopupWindow();
                }
                break;
            case R.id.design_details_system_tv:
                if (aggregateData != null && aggregateData.getIn_system() != null) {
                    new StoreDetailsPop(this, aggregateData.getIn_system(), "全部系统")
                            .showPopupWindow();
                }
                break;
            case R.id.design_details_scene_tv:
                if (aggregateData != null && aggregateData.getIn_scene() != null) {
                    new StoreDetailsPop(this, aggregateData.getIn_scene(), "全部场景")
                            .showPopupWindow();
                }
                break;
            case R.id.design_details_platform_tv:
                if (aggregateData != null && aggregateData.getIn_platform() != null) {
                    new StoreDetailsPop(this, aggregateData.getIn_platform(), "全部生态")
                            .showPopupWindow();
                }
                break;
        }
    }
    /**
     * Posts {"id", "type"} plus "brand_id" when present. A loading page is shown first and removed
     * on both success and error. On code 200 it fills the header, the counters, the four preview
     * sections and the booking list.
     */
    private void getDetailData(String dataId,String type) {
        showLoadingPage();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", dataId);
            jsonObject.put("type", type);
            // brand_id is only sent when brandId is non-empty. Brand clicks on this page open a
            // new instance without it.
            if (!TextUtils.isEmpty(brandId)){
                jsonObject.put("brand_id", brandId);
            }
            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
           HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAggregateDetails(requestBody),
                   new IBaseHttpResultCallBack<AggregateDetailsBean>() {
                       @Override
                       public void onSuccess(AggregateDetailsBean data) {
                           removeLoadingPage();
                           // Only code 200 changes the page. Any other code leaves the sections as
                           // laid out and aggregateData null.
                           if(data.getCode() == 200){
                               aggregateData = data.getData();
                               if (!TextUtils.isEmpty(aggregateData.getImage())) {
                                   // Carriage returns are removed from the image URL before Glide
                                   // loads it. An empty image falls back to the default drawable.
                                   String url = aggregateData.getImage().replaceAll("\r","");
                                   Glide.with(SystemDetailsActivity.this).load(url).into(detailsImg);
                               } else {
                                   Glide.with(SystemDetailsActivity.this).load(R.mipmap.com_img_default).into(detailsImg);
                               }
                               toolbarTitle.setText(aggregateData.getName());

                               if(!TextUtils.isEmpty(aggregateData.getTitle())){
                                   detailsInfoTv.setText(aggregateData.getTitle());
                               }else {
                                   detailsInfoTv.setText("暂无介绍");
                               }
                               // A count of zero shows placeholder text instead of the number.
                               // AbsoluteSizeSpan(40) sets that text to 40 pixels across its whole
                               // length. A non-zero count is shown as a plain number.
                               if(aggregateData.getStore_count() != 0){
                                   storeNumTv.setText(""+aggregateData.getStore_count());
                               }else {
                                   storeNumTv.setText("暂无");
                                   SpannableString spannableString = new SpannableString(storeNumTv.getText());
                                   AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                                   spannableString.setSpan(absoluteSizeSpan,0,storeNumTv.getText().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                   storeNumTv.setText(spannableString);
                               }
                               if(aggregateData.getProject_count() != 0){
                                   projectNumTv.setText(""+aggregateData.getProject_count());
                               }else {
                                   projectNumTv.setText("暂无匹配");
                                   SpannableString spannableString = new SpannableString(projectNumTv.getText());
                                   AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                                   spannableString.setSpan(absoluteSizeSpan,0,projectNumTv.getText().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                   projectNumTv.setText(spannableString);
                               }
                               if(aggregateData.getItem_count() != 0){
                                   productNumTv.setText(""+aggregateData.getItem_count());
                               }else {
                                   productNumTv.setText("暂无匹配");
                                   SpannableString spannableString = new SpannableString(productNumTv.getText());
                                   AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
                                   spannableString.setSpan(absoluteSizeSpan,0,productNumTv.getText().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                   productNumTv.setText(spannableString);
                               }

                               //生态
                               if (aggregateData.getIn_platform() != null && aggregateData.getIn_platform().size() > 0) {
                                   if (aggregateData.getIn_platform().size() < 4) {
                                       inPlatformList = aggregateData.getIn_platform();
                                   } else {
                                       inPlatformList = aggregateData.getIn_platform().subList(0,4);
                                   }
                                   // Each tag is a TextView inflated from store_dict_tag_tv and
                                   // showing the entry's name.
                                   TagAdapter tagAdapter = new TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData>(
                                           inPlatformList) {
                                       @Override
                                       public View getView(FlowLayout parent, int position,
                                                           StoreDetailsBean.DataData.DictData.InPlatformData platform) {
                                           TextView view = (TextView) LayoutInflater.from(SystemDetailsActivity.this).inflate(R.layout.store_dict_tag_tv,parent, false);
                                           view.setText(platform.getName());
                                           return view;
                                       }
                                   };
                                   designDetailsPlatformTag.setAdapter(tagAdapter);
                               } else {
                                   platformLayout.setVisibility(View.GONE);
                               }
                               //场景
                               if (aggregateData.getIn_scene() != null && aggregateData.getIn_scene().size() > 0) {
                                   if (aggregateData.getIn_scene().size() < 4) {
                                       inSceneList = aggregateData.getIn_scene();
                                   } else {
                                       inSceneList = aggregateData.getIn_scene().subList(0,4);
                                   }
                                   // Scene previews use the shared item layout in a two-column
                                   // grid. The system section below is built the same way.
                                   StoreDetailsRVAdapter storeDetailsRvAdapter = new StoreDetailsRVAdapter(
                                           R.layout.store_details_rv_item, inSceneList);
                                   designDetailsSceneRv.setLayoutManager(new GridLayoutManager(SystemDetailsActivity.this, 2));
                                   designDetailsSceneRv.setAdapter(storeDetailsRvAdapter);
                               } else {
                                   designDetailsSceneLayout.setVisibility(View.GONE);
                               }
                               //系统
                               if (aggregateData.getIn_system() != null  && aggregateData.getIn_system().size() > 0) {
                                   if (aggregateData.getIn_system().size() < 4) {
                                       inSystemList = aggregateData.getIn_system();
                                   } else {
                                       inSystemList = aggregateData.getIn_system().subList(0,4);
                                   }
                                   StoreDetailsRVAdapter storeDetailsRvAdapter = new StoreDetailsRVAdapter(
                                           R.layout.store_details_rv_item, inSystemList);
                                   designDetailsSystemRv.setLayoutManager(new GridLayoutManager(SystemDetailsActivity.this, 2));
                                   designDetailsSystemRv.setAdapter(storeDetailsRvAdapter);
                               } else {
                                   designDetailsSystemLayout.setVisibility(View.GONE);
                               }
                               //品牌
                               if (aggregateData.getIn_brand() != null  && aggregateData.getIn_brand().size() > 0) {
                                   if (aggregateData.getIn_brand().size() < 4) {
                                       inBrandList = aggregateData.getIn_brand();
                                   } else {
                                       inBrandList = aggregateData.getIn_brand().subList(0,4);
                                   }
                                   // Brand previews use a four-column grid.
                                   StoreDetailsBrandRVAdapter storeDetailsBrandRvAdapter = new StoreDetailsBrandRVAdapter(
                                           R.layout.store_details_brand_rv_item, inBrandList);
                                   designDetailsBrandRv.setLayoutManager(new GridLayoutManager(SystemDetailsActivity.this, 4));
                                   designDetailsBrandRv.setAdapter(storeDetailsBrandRvAdapter);
                                   storeDetailsBrandRvAdapter.setOnItemClickListener(
                                           new BaseQuickAdapter.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                   // Tapping a brand opens another instance of this
                                                   // activity with type "brand" and the tapped brand's
                                                   // dict id, stacked on top of the current one.
                                                   Intent intent1 = new Intent(
                                                           SystemDetailsActivity.this, SystemDetailsActivity.class);
                                                   intent1.putExtra("type", "brand");
                                                   intent1.putExtra("id", inBrandList.get(position).getDict_id());
                                                   startActivity(intent1);
                                               }
                                           });
                               } else {
                                   designDetailsBrandLayout.setVisibility(View.GONE);
                               }
                               //立即预约
                               if (aggregateData.getA_project() != null
                                       && aggregateData.getA_project().size() > 0) {
                                   projectLayout.setVisibility(View.VISIBLE);
                                   DetailsProjectRVAdapter projectRVAdapter = new DetailsProjectRVAdapter(
                                           R.layout.shop_details_project_item, aggregateData.getA_project());
                                   projectRv.setLayoutManager(new LinearLayoutManager(SystemDetailsActivity.this));
                                   projectRv.setAdapter(projectRVAdapter);
                                   projectRVAdapter.setOnItemClickListener(
                                           new BaseQuickAdapter.OnItemClickListener() {
                                               @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                   Intent intentProjectDetail = new Intent(
                                                           SystemDetailsActivity.this,
                                                           ProjectDetailActivity.class);
                                                   // The tapped project's code is passed as "storeCode"
                                                   // and its name as "title", both read by position
                                                   // from the same response list.
                                                   intentProjectDetail.putExtra("storeCode",aggregateData.getA_project().get(position).getCode());
                                                   intentProjectDetail.putExtra("title",aggregateData.getA_project().get(position).getName());
                                                   startActivity(intentProjectDetail);
                                               }
                                           });
                               }

                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                           removeLoadingPage();

                       }
                   });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取最近门店列表
    private void getStoreList() {
        String json = null;
        JSONObject object = null;
        try {
            object = new JSONObject();
            switch (type){
                case "system":
                    object.put("in_system", id);
                    break;
                case "platform":
                    object.put("in_platform", id);
                    break;
                case "scene":
                    object.put("in_scene", id);
                    break;
                case "brand":
                    object.put("in_brand", id);
                    break;
                case "room":
                    object.put("in_room", id);
                    break;
            }
            object.put("sort", "locate");
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDetailsStoreList(requestBody),
                new IBaseHttpResultCallBack<DetailsStoreBean>() {
                    @Override
                    public void onSuccess(DetailsStoreBean data) {
                        // Only code 200 with at least one store fills the card. Errors and empty
                        // results leave the store section as it was.
                        if (data.getCode() == 200) {
                            if (data.getData() != null
                                    && data.getData().size() > 0) {
                                // The heading shows how many stores came back, but only the first
                                // one is shown in the card.
                                nearbyStoreTv.setText("为您找到"+data.getData().size()+"家体验中心");
                                storeLayout.setVisibility(View.VISIBLE);
                                itemData = data.getData().get(0);
                                storeNameTv.setText(itemData.getName());
                                storeTypeTv.setText("类型："+itemData.getDict().getType_name());
                                // The address is built by joining province, city, area and
                                // mer_name with no separators.
                                storeAddressTv.setText(
                                        itemData.getDict().getProv_name() + itemData.getDict()
                                                .getCity_name() + itemData.getDict().getArea_name()
                                                + itemData.getDict().getMer_name());
                                Glide.with(SystemDetailsActivity.this)
                                        .load(itemData.getImage()).into(storeImg);
                                List<StoreBeans.DataData.DictData.InRoomData>  inRoomData = new ArrayList<>();
                                inRoomData.clear();
                                // 最多显示前三个空间标签
                                if (itemData.getDict().getIn_room() != null
                                        && itemData.getDict().getIn_room().size() >= 3) {
                                    inRoomData.add(itemData.getDict().getIn_room().get(0));
                                    inRoomData.add(itemData.getDict().getIn_room().get(1));
                                    inRoomData.add(itemData.getDict().getIn_room().get(2));
                                } else if (itemData.getDict().getIn_room() != null) {
                                    inRoomData.addAll(itemData.getDict().getIn_room());
                                }
                                TagAdapter tagAdapter = new TagAdapter<StoreBeans.DataData.DictData.InRoomData>(inRoomData) {
                                    @Override
                                    public View getView(FlowLayout parent, int position,
                                                        StoreBeans.DataData.DictData.InRoomData data) {
                                        TextView view = (TextView) LayoutInflater.from(SystemDetailsActivity.this).inflate(R.layout.store_tag_item,
                                                storeTag, false);
                                        view.setText(data.getName());
                                        return view;
                                        }
                                };
                                storeTag.setAdapter(tagAdapter);
                            }
                        }
                        }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //获取产品数据
    private void getProductList() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("id", id);
            object.put("type", type);
            String json = object.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
           HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDetailsProductList(requestBody),
                   new IBaseHttpResultCallBack<SystemDetailsProductBean>() {
                       @Override
                       public void onSuccess(SystemDetailsProductBean data) {
                           if(data.getCode() == 200 && data.getData().getItem_info().size() > 0) {
                               productLayout.setVisibility(View.VISIBLE);
                               DetailsProductRVAdapter adapter;
                               // The adapter mode is 1 when the first item has a non-empty
                               // category_name and 0 otherwise. Only the first item decides this.
                               if(!TextUtils.isEmpty(data.getData().getItem_info().get(0).getCategory_name())){
                                  adapter = new DetailsProductRVAdapter(data.getData().getItem_info(),SystemDetailsActivity.this,1);
                               }else {
                                   adapter = new DetailsProductRVAdapter(data.getData().getItem_info(),SystemDetailsActivity.this,0);
                               }
                               productRv.setLayoutManager(new LinearLayoutManager(SystemDetailsActivity.this));
                               productRv.setAdapter(adapter);
                               // The adapter reports item taps with the shop id and name, which
                               // open the shop detail. "More" taps open the shop list.
                               adapter.setMOnClick(new DetailsProductRVAdapter.onClick() {
                                   @Override
                                   public void onClickListener(String shopId, String shopName) {
                                       Intent intent2 = new Intent(SystemDetailsActivity.this, ShopDetailsActivity.class);
                                       intent2.putExtra("shopId",shopId);
                                       intent2.putExtra("shopName",shopName);
                                       startActivity(intent2);
                                   }

                                   @Override public void onClickMoreListener() {
                                       Intent intent2 = new Intent(SystemDetailsActivity.this, ShopListActivity.class);
                                       startActivity(intent2);
                                   }
                               });
                           }

                       }

                       @Override
                       public void onError(Throwable e) {

                       }
                   });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //商品列表数据
    private void getPackList() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("id", id);
            object.put("type", type);
            String json = object.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
           HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDetailsShopPackList(requestBody),
                   new IBaseHttpResultCallBack<SystemDetailsPackBean>() {
                       @Override
                       public void onSuccess(SystemDetailsPackBean data) {
                           if(data.getCode() == 200 && data.getData().getItem_info().size() > 0) {
                               shopLayout.setVisibility(View.VISIBLE);
                               DetailsShopRvAdapter adapter = new DetailsShopRvAdapter(R.layout.project_details_shop_item,data.getData().getItem_info());
                               shopRv.setLayoutManager(new GridLayoutManager(SystemDetailsActivity.this, 2));
                               shopRv.setAdapter(adapter);
                               adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       Intent toShop = new Intent(SystemDetailsActivity.this,ShopDetailsActivity.class);
                                       // Position indexes into the item_info list of the response
                                       // captured by this callback, which is the same list the
                                       // adapter was given.
                                       toShop.putExtra("shopId",data.getData().getItem_info().get(position).getItem_id());
                                       toShop.putExtra("shopName",data.getData().getItem_info().get(position).getItem_name());
                                       startActivity(toShop);
                                   }
                               });
                           }
                       }

                       @Override
                       public void onError(Throwable e) {

                       }
                   });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts name, mobile and remark. Only code 200 shows the success toast; any other code or a
     * network error shows the failure toast.
     */
    private void commitProject(String name,String phone,String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("mobile", phone);
            jsonObject.put("remark", remark);
            String json = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().commitProject(requestBody),
                    new IBaseHttpResultCallBack<PhpBean>() {

                        @Override
                        public void onSuccess(PhpBean myBaseBean) {
                            if (myBaseBean.getCode() == 200) {
                                ToastUtils.show("预约成功");
                            } else {
                                ToastUtils.show("预约失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("预约失败");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the same labels to both tab rows, so positions line up between them. It then wires the
     * scroll-to-tab and tab-to-scroll syncing.
     */
    private void setTabListener() {
        for (int i = 0; i < tabTxt.length; i++) {
            holderTabLayout.addTab(holderTabLayout.newTab().setText(tabTxt[i]));
            detailsTab.addTab(detailsTab.newTab().setText(tabTxt[i]));
        }

        // A one-shot layout listener: on bottomLayout's first layout pass it places detailsTab at
        // holderTabLayout's top, then unregisters itself so later layouts do not move it back.
        listener = () -> {
            detailsTab.setTranslationY(holderTabLayout.getTop());
            bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        };

        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // Scrolls the content down 10 pixels once at setup.
        scrollView.scrollBy(0, 10);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down marks the following scrolls as user driven. Returning false lets
                // the scroll view still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });

        scrollView.setCallbacks(new NestedCustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // detailsTab is moved to the larger of the scroll offset and the holder's top.
                // With the holder top at 600, t=200 gives 600, so it covers the holder. t=900
                // gives 900, so it follows the scroll position.
                int pixelScrollY = Math.max(t, holderTabLayout.getTop());
                detailsTab.setTranslationY(pixelScrollY);
                detailsTab.setVisibility(View.VISIBLE);
                // Tab taps clear isScroll, so their smooth scroll does not re-select tabs on the
                // way. Syncing resumes at the next touch-down.
                if (!isScroll) {
                    return;
                }
                // Scans sections from last to first and highlights the first one whose top,
                // shifted by the header's bottom, has been passed by more than 10 pixels short of
                // it. With the header bottom at 800, child 2's top at 1200 and t=2000:
                // 2000-800=1200 is greater than 1190, so tab 2 is chosen.
                for (int i = tabTxt.length - 1; i >= 0; i--) {
                    // A section that is not VISIBLE does not select its own tab in this branch.
                    if (bottomLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                        if (t - detailsTopLayout.getBottom()
                                > bottomLayout.getChildAt(i).getTop() - 10) {
                            setScrollPos(i);
                            return;
                        }
                    } else {
                        if (bottomLayout != null && bottomLayout.getChildCount() < 1) {
                            if (t - detailsTopLayout.getBottom()
                                    > bottomLayout.getChildAt(i - 1).getBottom() - 10) {
                                setScrollPos(i);
                                return;
                            }
                        }
                    }
                }
            }
        });

        // On a tab tap, scrolls so the section's top lines up below the header. A section that is
        // not visible scrolls to the previous section's bottom instead, and index 0 uses 0. For
        // example, with index 2 hidden, child 1's bottom at 1500 and the header bottom at 800, the
        // target is 2300.
        detailsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.e("zhu %s", "1231231");
                isScroll = false;
                int index = tab.getPosition();
                int itemTop = bottomLayout.getChildAt(index).getTop();
                int preItemBottom = 0;
                if (index > 0) {
                    preItemBottom = bottomLayout.getChildAt(index - 1).getBottom();
                }
                if (bottomLayout.getChildAt(index).getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, itemTop + detailsTopLayout.getBottom());
                } else {
                    scrollView.smoothScrollTo(0, preItemBottom + detailsTopLayout.getBottom());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the selected tab again repeats the scroll.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });

        holderTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirrors the selection onto detailsTab by position. Selecting a tab there also
                // runs detailsTab's own listener, which computes the same scroll target as the
                // code below.
                detailsTab.getTabAt(tab.getPosition()).select();
                isScroll = false;
                int index = tab.getPosition();
                int itemTop = bottomLayout.getChildAt(index).getTop();
                int preItemBottom = 0;
                if (index > 0) {
                    preItemBottom = bottomLayout.getChildAt(index - 1).getBottom();
                }
                if (bottomLayout.getChildAt(index).getVisibility() == View.VISIBLE) {
                    scrollView.smoothScrollTo(0, itemTop + detailsTopLayout.getBottom());
                } else {
                    scrollView.smoothScrollTo(0, preItemBottom + detailsTopLayout.getBottom());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
    }

    /**
     * True after a touch-down and false after any tab selection. Only while it is true do scroll
     * changes move the tab highlight.
     */
    private boolean isScroll;

    /**
     * The index last passed to setScrollPos. It starts at 0.
     */
    private int lastPos = 0;

    /**
     * Moves the indicator only when the index changes. setScrollPosition moves the indicator
     * without selecting the tab, so the selection listeners and their smooth scrolls do not fire.
     */
    private void setScrollPos(int pos) {
        if (lastPos != pos) {
            detailsTab.setScrollPosition(pos, 0f, true);
        }
        lastPos = pos;
    }
}
