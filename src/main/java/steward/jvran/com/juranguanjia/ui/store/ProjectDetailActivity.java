/*
 * Shows one scheme's details and lets the user book it, share it or open its brands. onCreate
 * reads the intent extras and binds the views. When a storeId extra is present it also loads store
 * info, and it then always requests the scheme details. A successful details response fills the
 * text views and the lists through setDetailsInfo, then starts four rich-text requests whose HTML
 * is restyled and loaded into four WebViews. The stored detailsData is shared by the booking,
 * share, QR-code and brand-popup handlers, and each of them does nothing until that response has
 * arrived.
 */
package steward.jvran.com.juranguanjia.ui.store;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectServiceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.SharePicActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectDetailsBrandRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectProductRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.ShareTypeDialog;
import steward.jvran.com.juranguanjia.view.pop.AppointmentProject;
import steward.jvran.com.juranguanjia.view.pop.ProjectDetailsBrandPop;

/**
 * 方案详情
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgDefault,imgShareProject;
    private Toolbar projectDetailsToolbar;
    private int type;
    private TextView projectTitle,tvMoreBrand;
    private TextView tvProjectName,functionTv,designTv;
    private RTextView tvProjectType,tvShare;
    /**
     * Label for the scheme type, set in the booking click from detailsData.getType() and read
     * later in the popup callback; a type other than 0, 1 or 2 keeps the previous value.
     */
    String typeStr="";
    private LinearLayout projectDetailsPlatformLayout,designTitleLayout,projectDetailsControlLayout;
    private LinearLayout projectDetailsSystemLayout,projectDetailsSceneLayout,storeTitleLayout,layoutCustom;
    /**
     * URL of the first entry in the details' image list, set when sharing is clicked and reused by
     * getWxQrCode; it stays "" when the list is null or empty.
     */
    private String shareImg="";
    private RecyclerView storeDetailsPlatformRv,projectDetailsControlRv,projectDetailsSystemRv;
    private RecyclerView projectDetailsSceneRv,projectProductRv,projectBrandRv;
    private ImageView storeImg;
    private TextView storeName,storeType,storeInfo;
    private TextView projectInfo;
    /**
     * Null until a details request succeeds with code 200 and non-null data; the click handlers
     * check it before using it.
     */
    private ProjectDetailBeans.DataData detailsData;
    /**
     * storeCode selects which details endpoint is called, and id is copied from the details
     * response to be sent as detailId when a QR code is requested.
     */
    private String storeCode,id,title,storeId;
    /**
     * Category names joined with a trailing "." after each one, for example categories "A" and "B"
     * give "A.B."; names that are empty are skipped, and the field is appended to on each
     * successful response.
     */
    private String projectTypeStr="",status;
    private WebView webView,webView2,webView3,webView4;
    private RConstraintLayout storeLayout,designLayout;
    private LinearLayout shareLayout;
    private RTextView toDesign;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        Intent intent=getIntent();
        type=intent.getIntExtra("type",0);
        storeCode=intent.getStringExtra("storeCode");
        storeId=intent.getStringExtra("storeId");
        status=intent.getStringExtra("status");
        // shopId reads the same "storeId" extra as the storeId field, so both hold the same value.
        String shopId=intent.getStringExtra("storeId");
        String designId=intent.getStringExtra("designId");
        // The loading page stays up until either callback in getProjectDetails removes it, on
        // success or on error.
        showLoadingPage();
        title=intent.getStringExtra("title");
        initView();
        // The store branch wins when both a storeId and a designId are passed, so the design
        // section is shown only when storeId is empty; in both branches the default image is
        // hidden.
        if (!TextUtils.isEmpty(shopId)){
            getStoreDetailsData(shopId);
            storeTitleLayout.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.VISIBLE);
            imgDefault.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(designId)){
            designTitleLayout.setVisibility(View.VISIBLE);
            designLayout.setVisibility(View.VISIBLE);
            imgDefault.setVisibility(View.GONE);
        }
        // Runs whatever extras were passed; with no storeCode, storeId or status the request is
        // made with a null storeId.
        getProjectDetails();
    }
    //获取方案详情数据
    private void getProjectDetails(){
        // With no status, the storeCode endpoint is used when storeCode is set and the storeId
        // endpoint otherwise; with a status, storeCode and status go to a third endpoint, and both
        // branches handle the response the same way.
        if (TextUtils.isEmpty(status)){
            HttpUtils.obserableNoBaseUtils(!TextUtils.isEmpty(storeCode)?PhpDataService.getService().
                    getProjectDetail(storeCode):PhpDataService.getService().getProjectDetailId(storeId), new IBaseHttpResultCallBack<ProjectDetailBeans>() {
                @Override
                public void onSuccess(ProjectDetailBeans projectDetailBeans) {
                    // Removed before the code check, so a non-200 reply also clears the loading
                    // page but leaves the content views empty.
                    removeLoadingPage();
                    if (projectDetailBeans.getCode()==200&&projectDetailBeans.getData()!=null){
                        id=projectDetailBeans.getData().getId();
                        detailsData=projectDetailBeans.getData();
                        SpannableString spannableString=new SpannableString("方案简介："+
                                projectDetailBeans.getData().getRemark());
                        StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
                        // Indexes 0 to 5 cover exactly the five characters of the "方案简介：" label,
                        // so only the label is bold and the remark after it stays normal.
                        spannableString.setSpan(styleSpan,0,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        projectInfo.setText(spannableString);
                        functionTv.setText(projectDetailBeans.getData().getDemo_info());
                        designTv.setText(projectDetailBeans.getData().getDesign_info());
                        tvProjectName.setText(detailsData.getName());
                        // Only non-empty category names are appended, and the type view keeps its
                        // layout text when every name is empty.
                        if (detailsData.getCate_id()!=null&&detailsData.getCate_id().size()>0){
                            for (int i = 0; i < detailsData.getCate_id().size(); i++) {
                                if (!TextUtils.isEmpty(detailsData.getCate_id().get(i).getName())){
                                    projectTypeStr=projectTypeStr+detailsData.getCate_id().get(i).getName()+".";
                                }
                            }
                            if (!TextUtils.isEmpty(projectTypeStr)){
                                tvProjectType.setText(projectTypeStr);
                            }
                        }
                        setDetailsInfo(projectDetailBeans.getData());
                        //说明层
                        getProjectWebInfo("service_statement");
                        // The four requests run independently and may finish in any order, since
                        // getProjectWebInfo routes each reply to its WebView by the same path
                        // string.
                        getProjectWebInfo("project_after_sales");
                        getProjectWebInfo("rights_statement");
                        getProjectWebInfo("content_statement");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeLoadingPage();
                }
            });
        }else{
            // Same success handling as the branch above, but the request also carries the status
            // extra.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectDetail(storeCode,status), new IBaseHttpResultCallBack<ProjectDetailBeans>() {
                @Override
                public void onSuccess(ProjectDetailBeans projectDetailBeans) {
                    removeLoadingPage();
                    if (projectDetailBeans.getCode()==200&&projectDetailBeans.getData()!=null){
                        id=projectDetailBeans.getData().getId();
                        detailsData=projectDetailBeans.getData();
                        SpannableString spannableString=new SpannableString("方案简介："+
                                projectDetailBeans.getData().getRemark());
                        StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(styleSpan,0,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        projectInfo.setText(spannableString);
                        functionTv.setText(projectDetailBeans.getData().getDemo_info());
                        designTv.setText(projectDetailBeans.getData().getDesign_info());
                        tvProjectName.setText(detailsData.getName());
                        if (detailsData.getCate_id()!=null&&detailsData.getCate_id().size()>0){
                            for (int i = 0; i < detailsData.getCate_id().size(); i++) {
                                if (!TextUtils.isEmpty(detailsData.getCate_id().get(i).getName())){
                                    projectTypeStr=projectTypeStr+detailsData.getCate_id().get(i).getName()+".";
                                }
                            }
                            if (!TextUtils.isEmpty(projectTypeStr)){
                                tvProjectType.setText(projectTypeStr);
                            }
                        }
                        setDetailsInfo(projectDetailBeans.getData());
                        //说明层
                        getProjectWebInfo("service_statement");
                        getProjectWebInfo("project_after_sales");
                        getProjectWebInfo("rights_statement");
                        getProjectWebInfo("content_statement");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    removeLoadingPage();
                }
            });
        }
    }
    private void initView(){
        tvShare=findViewById(R.id.project_share_bt);
        toDesign=findViewById(R.id.to_design);
        //控件绑定
        tvProjectName=findViewById(R.id.project_name_tv);
        tvProjectType=findViewById(R.id.project_type);
        imgShareProject=findViewById(R.id.project_share_img);
        projectDetailsToolbar=findViewById(R.id.project_details_toolbar);
        projectTitle=findViewById(R.id.project_title);
        projectInfo=findViewById(R.id.project_info);
        functionTv=findViewById(R.id.function_tv);
        designTv=findViewById(R.id.design_tv);
        projectDetailsPlatformLayout=findViewById(R.id.project_details_platform_layout);
        storeDetailsPlatformRv=findViewById(R.id.store_details_platform_rv);
        projectDetailsControlLayout=findViewById(R.id.project_details_control_layout);
        projectDetailsControlRv=findViewById(R.id.project_details_control_rv);
        projectDetailsSystemLayout=findViewById(R.id.project_details_system_layout);
        projectDetailsSystemRv=findViewById(R.id.project_details_system_rv);
        projectDetailsSceneLayout=findViewById(R.id.project_details_scene_layout);
        projectDetailsSceneRv=findViewById(R.id.project_details_scene_rv);
        projectProductRv=findViewById(R.id.project_product_rv);
        projectBrandRv=findViewById(R.id.project_brand_rv);
        // title comes from the intent in onCreate, which must read it before calling initView.
        projectTitle.setText(title);
        tvMoreBrand=findViewById(R.id.more_brand);
        designTitleLayout=findViewById(R.id.project_design_layout);
        designLayout=findViewById(R.id.design_layout);
        ImageView designTeacherImg=findViewById(R.id.design_teacher_img);
        TextView designTeacherName=findViewById(R.id.design_teacher_name);
        ImageView designTeacherSex=findViewById(R.id.design_teacher_sex);
        TextView designTeacherYearTv=findViewById(R.id.design_teacher_year_tv);
        TextView designProjectNum=findViewById(R.id.design_project_num);
        TextView designTeacherScene=findViewById(R.id.design_teacher_scene);
        TextView designTeacherInfoTv=findViewById(R.id.design_teacher_info_tv);
        storeTitleLayout=findViewById(R.id.store_title_layout);
        storeLayout=findViewById(R.id.store_layout);
        storeImg=findViewById(R.id.store_img);
        storeName=findViewById(R.id.store_name);
        storeType=findViewById(R.id.store_type_tv);
        storeInfo=findViewById(R.id.store_info_tv);
        imgDefault=findViewById(R.id.default_img);
        layoutCustom=findViewById(R.id.project_customer_service);
        webView=findViewById(R.id.service_info);
        webView2=findViewById(R.id.safeguard_info);
        webView3=findViewById(R.id.duty_info);
        webView4=findViewById(R.id.content_info);
        shareLayout=findViewById(R.id.project_share_layout);
        //事件
        projectDetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Booking needs the "jr_sso_token" entry in global preferences, while sharing
                // below checks the "token" entry instead.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(ProjectDetailActivity.this,"jr_sso_token",""))){
                    if (detailsData!=null){
                        // Maps the numeric type to the source label appended to the booking
                        // remark: 0, 1 and 2 give the three labels below.
                        switch (detailsData.getType()){
                            case 0:
                                typeStr="系统方案";
                                break;
                            case 1:
                                typeStr="标准方案";
                                break;
                            case 2:
                                typeStr="案例方案";
                                break;
                        }
                        // The popup returns name, phone and free text through setmListener; it is
                        // dismissed before the booking request is sent.
                        AppointmentProject appointmentPop=new AppointmentProject(ProjectDetailActivity.this);
                        appointmentPop.showPopupWindow();
                        appointmentPop.setmListener(new AppointmentProject.setOnClickListener() {
                            @Override
                            public void setOnLick(String name, String number, String text) {
                                appointmentPop.dismiss();
                                // The remark joins the user's note with the scheme creator's name,
                                // phone, account ID and the type label, so the booking record
                                // carries who made the scheme.
                                commitProject(name,number,"用户备注："+text+";方案创建人姓名："+
                                        detailsData.getUser_name()+",方案创建人电话："+detailsData.getMobile()+
                                        ",方案创建人通行证ID："+detailsData.getCreate_user_id()+"，来源："+typeStr);
                            }
                        });
                    }
                }else{
                    Intent intent = new Intent(ProjectDetailActivity.this, LoginActivity.class);
                    // Sent with request code 12 when no sso token is stored, so the user must sign
                    // in and tap again to book.
                    startActivityForResult(intent, 12);
                }

            }
        });
        // These views share the onClick below, which tells them apart by view ID.
        imgShareProject.setOnClickListener(this);
        layoutCustom.setOnClickListener(this);
        imgDefault.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        tvMoreBrand.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.project_customer_service:{
                // Opens WeChat's customer service chat through its open SDK.
                IWXAPI api= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
                final int wxSdkVersion = api.getWXAppSupportAPI();
                // The request is sent only when the installed WeChat reports a support level at
                // least the SDK's customer-service level; otherwise the tap has no effect.
                if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                    api.sendReq(req);
                }
            }
            break;
            case R.id.project_share_img:
            case R.id.project_share_bt:
            case R.id.project_share_layout:
                // The three share views behave the same; with no stored "token" the user is sent
                // to login instead of a share dialog.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(ProjectDetailActivity.this,"token",""))){
                    // 详情数据尚未加载成功时无法分享
                    if (detailsData==null){
                        break;
                    }
                    if (detailsData!=null&&detailsData.getImage_info()!=null&&
                            detailsData.getImage_info().size()>0){
                        // Only the first image is shared; shareImg keeps its earlier value when
                        // the list is null or empty.
                        shareImg=detailsData.getImage_info().get(0);
                    }
                    // A screen opened by storeId shares the code from the details.
                    ShareTypeDialog dialog=new ShareTypeDialog(ProjectDetailActivity.this,detailsData.getName(),
                            (TextUtils.isEmpty(storeCode)?detailsData.getCode():storeCode)+"","5",shareImg,
                            detailsData.getNeed_info(),detailsData.getRemark()+"","");
                    // Replaces the click on the dialog's picture option, so choosing it closes the
                    // dialog and builds a share poster through getWxQrCode.
                    LinearLayout linearLayout=dialog.findViewById(R.id.share_pic);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            getWxQrCode();
                        }
                    });
                    dialog.showPopupWindow();
                }else{
                    startActivity(new Intent(ProjectDetailActivity.this, LoginActivity.class));
                }
                break;
            // The default image, shown when neither a store nor a design ID was passed, opens the
            // configured page in the in-app web view.
            case R.id.default_img:
                Intent intent = new Intent(this, HtmlWebView.class);
                intent.putExtra("title", "方案设计");
                intent.putExtra("url", AppConstact.ninePointNineUrl);
                startActivity(intent);
                break;
            case R.id.more_brand:
                // Opens a popup listing every brand, while the grid on the page shows them in rows
                // of four.
                if (detailsData!=null&&detailsData.getBrand_list()!=null){
                    new ProjectDetailsBrandPop(ProjectDetailActivity.this,
                            detailsData.getBrand_list(),"全部品牌").showPopupWindow();
                }
                break;
        }
    }
    //设置布局信息
    private void setDetailsInfo(ProjectDetailBeans.DataData detailsInfoData){
        // Each list is bound only when non-null; a null list leaves its RecyclerView with no
        // adapter, so it shows nothing. Platform, control, system and scene lists use two-column
        // grids with the same item layout.
        if (detailsInfoData.getIn_platform()!=null){
            StoreDetailsRVAdapter adapter=new StoreDetailsRVAdapter(R.layout.store_details_rv_item,
                    detailsInfoData.getIn_platform());
            GridLayoutManager manager=new GridLayoutManager(this,2);
            storeDetailsPlatformRv.setLayoutManager(manager);
            storeDetailsPlatformRv.setAdapter(adapter);
        }
        if (detailsInfoData.getIn_control()!=null){
            StoreDetailsRVAdapter adapter=new StoreDetailsRVAdapter(R.layout.store_details_rv_item,
                    detailsInfoData.getIn_control());
            GridLayoutManager manager=new GridLayoutManager(this,2);
            projectDetailsControlRv.setLayoutManager(manager);
            projectDetailsControlRv.setAdapter(adapter);
        }
        if (detailsInfoData.getIn_system()!=null){
            StoreDetailsRVAdapter adapter=new StoreDetailsRVAdapter(R.layout.store_details_rv_item,
                    detailsInfoData.getIn_system());
            GridLayoutManager manager=new GridLayoutManager(this,2);
            projectDetailsSystemRv.setLayoutManager(manager);
            projectDetailsSystemRv.setAdapter(adapter);
        }
        if (detailsInfoData.getIn_scene()!=null){
            StoreDetailsRVAdapter adapter=new StoreDetailsRVAdapter(R.layout.store_details_rv_item,
                    detailsInfoData.getIn_scene());
            GridLayoutManager manager=new GridLayoutManager(this,2);
            projectDetailsSceneRv.setLayoutManager(manager);
            projectDetailsSceneRv.setAdapter(adapter);
        }
        // Products use a vertical list, one item per row.
        if (detailsInfoData.getGoodsList()!=null){
            ProjectProductRvAdapter adapter=new ProjectProductRvAdapter(R.layout.project_product_item,
                    detailsInfoData.getGoodsList());
            LinearLayoutManager manager=new LinearLayoutManager(this);
            projectProductRv.setLayoutManager(manager);
            projectProductRv.setAdapter(adapter);
        }
        if (detailsInfoData.getBrand_list()!=null){
            ProjectDetailsBrandRVAdapter adapter=new ProjectDetailsBrandRVAdapter(R.layout.project_details_brand_item,
                    detailsInfoData.getBrand_list());
            // Four columns, so for example six brands fill one row of four and a second row of
            // two.
            GridLayoutManager manager=new GridLayoutManager(this,4);
            projectBrandRv.setLayoutManager(manager);
            projectBrandRv.setAdapter(adapter);
        }
    }
    //获取门店数据
    private void getStoreDetailsData(String storeId){
        // The body holds "locate" as "latitude,longitude" from global preferences when a latitude
        // is stored; otherwise it is sent as "{}".
        String json=null;
        try {
            JSONObject jsonObject=new JSONObject();
            if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this,"latitude",""))){
                jsonObject.put("locate",SharePreferenceUtils.getFromGlobalSp(this,"latitude","")+","+
                        SharePreferenceUtils.getFromGlobalSp(this,"longitude",""));
            }
            json=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same JSON body goes with the store ID to the store details endpoint.
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),json);
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getStoreDetails(storeId,requestBody), new IBaseHttpResultCallBack<StoreDetailsBean>() {
            @Override
            public void onSuccess(StoreDetailsBean storeDetailsBean) {
                // Only code 200 updates the store card; other codes and errors leave its layout
                // text in place.
                if (storeDetailsBean.getCode()==200){
                    StoreDetailsBean.DataData data=storeDetailsBean.getData();
                    // The image is loaded only when a URL is given, so an empty value keeps the
                    // view's existing drawable.
                    if (!TextUtils.isEmpty(data.getImage())){
                        Glide.with(ProjectDetailActivity.this).load(data.getImage()).into(storeImg);
                    }
                    storeName.setText(data.getName());
                    storeInfo.setText(data.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    //方案预约
    private void commitProject(String name,String number,String text){
        // Sends the booking as JSON with name, mobile and the composed remark.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("name",name);
            jsonObject.put("mobile",number);
            jsonObject.put("remark",text);
            String json=jsonObject.toString();
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),
                    json);
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().commitProject(requestBody), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean bean) {
                    // Code 200 shows a success toast. Other codes and errors show a failure
                    // toast.
                    if (bean.getCode()==200){
                        ToastUtils.show("预约成功");
                    }else{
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
    //获取富文本
    private void getProjectWebInfo(String path){
        // path is both the request key and the switch key below, so a new statement needs a
        // matching case and WebView.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getProjectServiceInfo(path), new IBaseHttpResultCallBack<ProjectServiceInfoBean>() {
            @Override
            public void onSuccess(ProjectServiceInfoBean serviceInfoBean) {
                // A non-200 reply or an error leaves that WebView empty without telling the user.
                if (serviceInfoBean.getCode()==200){
                    switch (path){
                        case "service_statement":
                            setWebUrl(serviceInfoBean.getData().getContent().getExt_content(),webView);
                            break;
                        case "project_after_sales":
                            setWebUrl(serviceInfoBean.getData().getContent().getExt_content(),webView2);
                            break;
                        case "rights_statement":
                            setWebUrl(serviceInfoBean.getData().getContent().getExt_content(),webView3);
                            break;
                        case "content_statement":
                            setWebUrl(serviceInfoBean.getData().getContent().getExt_content(),webView4);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
    //设置webview
    private void setWebUrl(String url,WebView webView){
        // Empty content is skipped and the WebView is left as it was.
        if (!TextUtils.isEmpty(url)){
            // Adds inline styles to the tags: h1 at 13px, each h2 at 12px floated left after a 4px
            // orange dot, and p at 11px with clear:both so paragraphs start below the floated
            // heading. For example "<h2>A</h2><p>B</p>" renders as a dot and heading on one line
            // with B beneath.
            url=url.replace("<h1","<h1 style=\"font-size:13px;color:#555555;\"").
                    replace("<h2","<dev style=\"width:4px;height:4px;background:#ff981f;" +
                            "float:left;border-radius:50%;margin-top:7px;margin-right:4px;\"></dev>"+
                            "<h2 style=\"font-size:12px;color:#666666;float:left;margin:0;\"").
                    replace("<p","<p style=\"font-size:11px;color:#999999;clear:both;\"");
            // An empty base URL with UTF-8 encoding makes the HTML load from memory rather than
            // from a page address.
            webView.loadDataWithBaseURL("",url,"text/html","utf-8",null);
        }
    }
    //分享生成二维码
    private void getWxQrCode() {
        // Asks for a QR code pointing to this scheme's page, using the id saved from the details
        // response and the stored userId ("" if none).
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("detailId",id);
            jsonObject.put("appType",3);
            jsonObject.put("path","shoppingMall/programme/solve");
            jsonObject.put("userId", SharePreferenceUtils.getFromGlobalSp(this,"userId",""));
            String json=jsonObject.toString();
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),json);
            HttpUtils.obserableNoBaseUtils(DataService.getService().getProjectWxQrCode(requestBody), new IBaseHttpResultCallBack<AlyBean>() {
                @Override
                public void onSuccess(AlyBean response) {
                    // On status 200 the poster screen receives the QR URL together with the
                    // details fields, mapped as they stand: need_info as shopName, remark as
                    // shopContent and name as shopPrice, with type "5" as in the share dialog.
                    if (response.getStatusCode()==200) {
                        Intent intent = new Intent(ProjectDetailActivity.this, SharePicActivity.class);
                        intent.putExtra("shopName",detailsData.getNeed_info());
                        intent.putExtra("shopImg",shareImg);
                        intent.putExtra("shopContent",detailsData.getRemark());
                        intent.putExtra("shopPrice",detailsData.getName()+"");
                        intent.putExtra("qrCodeUrl", response.getData());
                        intent.putExtra("type","5");
                        startActivity(intent);
                    } else {
                        // Only a non-200 status shows this toast; a network error shows nothing.
                        ToastUtils.show("二维码生成失败");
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
}
