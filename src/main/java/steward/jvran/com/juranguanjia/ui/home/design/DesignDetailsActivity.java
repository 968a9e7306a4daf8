/*
 * Shows one designer's profile screen. It fetches the profile by the "code" Intent extra and then
 * fires three follow-up requests that use the returned data: one for answers and two for project
 * lists. Each response fills or hides its own section of the layout, so sections appear
 * independently and in whatever order the network answers. The designData, detailsDict and
 * answerData fields are null until their responses arrive, and the click handlers check them so
 * taps before loading do nothing. Booking a designer needs a stored "jr_sso_token"; without one,
 * the user is sent to login instead.
 */
package steward.jvran.com.juranguanjia.ui.home.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.answer.AnswerDetailsActivity;
import steward.jvran.com.juranguanjia.ui.answer.AskListActivity;
import steward.jvran.com.juranguanjia.ui.answer.question.QuestionActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopDetailsAnswerRvAdapter;
import steward.jvran.com.juranguanjia.ui.store.ProjectShopDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsBrandRVAdapter;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.pop.AppointmentProject;
import steward.jvran.com.juranguanjia.view.pop.SceneDetailsPop;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsBrandPop;
import steward.jvran.com.juranguanjia.view.pop.StoreDetailsPop;

/**
 *  * describe:设计师详情
 */
public class DesignDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar serviceMessageToolbar;
    private ImageView designTopImg,designDetailsImg,designDetailsSex;
    private TextView designDetailsName,designDetailsInfo,designDetailsPlatformTv,designDetailsSceneTv,
            designDetailsSystemTv,designDetailsRoomTv,designDetailsBrandTv,designDetailsNewProject,designDetailsMoreProject;
    private TagFlowLayout designDetailsPlatformTag;
    private RTextView goAnswerTv,storeDesign;
    private LinearLayout platformLayout,moreAnswer,noAnswerLayout,
            designDetailsSceneLayout,designDetailsSystemLayout,designDetailsRoomLayout,
            designDetailsBrandLayout,topProjectLayout,newProjectTitleLayout;
    private RLinearLayout newProjectLayout;
    private RecyclerView designDetailsSceneRv, designDetailsSystemRv, designDetailsRoomRv, designDetailsBrandRv,
            designDetailsNewProjectRv, designDetailsProjectRv,answerRv;

    /**
     * Set only when the details response has code 200; stays null on error or any other code,
     * which disables the project, question and booking clicks.
     */
    private DesignDetailsBean.DataData designData;
    /**
     * Full, untruncated dictionary from the details response; the "see all" popups read their
     * lists from here rather than from the four-item lists below.
     */
    private DesignDetailsBean.DataData.DictData detailsDict;
    /**
     * Answer page data, used only to pass the total answer count to the answer list screen; null
     * if the answer request failed or has not returned yet.
     */
    private AnswerListBean.DataData answerData;

    /**
     * Lists shown inline on the page, each capped at four items by setDetailsInfo; for example,
     * six scenes become subList(0,4), a view backed by the dictionary's list.
     */
    private List<StoreDetailsBean.DataData.DictData.InPlatformData> in_platform,in_scene,in_system,in_room;
    private List<StoreDetailsBean.DataData.DictData.InBrandData> in_brand;

    /**
     * Order matters here: initView must bind every view before the request is started, because its
     * callback writes into those views. initListener must also run after initView, since it
     * dereferences the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_details);
        // The code identifies the designer for the details call and is passed again in each
        // project list request body; a missing extra arrives as null.
        String code = getIntent().getStringExtra("code");
        initView();
        getDesignDetails(code);
        initListener();
    }

    /**
     * Registers the toolbar back action and most section clicks; the answer "ask" and "more" views
     * get their listeners in initView instead, and all share the single onClick below.
     */
    private void initListener() {
        serviceMessageToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        designDetailsPlatformTv.setOnClickListener(this);
        designDetailsSceneTv.setOnClickListener(this);
        designDetailsSystemTv.setOnClickListener(this);
        designDetailsRoomTv.setOnClickListener(this);
        designDetailsBrandTv.setOnClickListener(this);
        storeDesign.setOnClickListener(this);
        designDetailsMoreProject.setOnClickListener(this);
        designDetailsNewProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.design_details_platform_tv:
                if(detailsDict != null && detailsDict.getIn_platform() != null){
                    SceneDetailsPop sceneDetailsPop = new SceneDetailsPop(this,detailsDict.getIn_platform(),"全部生态");
                    sceneDetailsPop.showPopupWindow();
                }
                break;
            case R.id.design_details_scene_tv:
                if(detailsDict != null && detailsDict.getIn_scene() != null){
                    StoreDetailsPop sceneDetailsPop = new StoreDetailsPop(this,detailsDict.getIn_scene(),"全部场景");
                    sceneDetailsPop.showPopupWindow();
                }
                break;
            case R.id.design_details_system_tv:
                if(detailsDict != null && detailsDict.getIn_system() != null){
                    StoreDetailsPop sceneDetailsPop = new StoreDetailsPop(this,detailsDict.getIn_system(),"全部系统");
                    sceneDetailsPop.showPopupWindow();
                }
                break;
            case R.id.design_details_room_tv:
                if(detailsDict != null && detailsDict.getIn_room() != null){
                    StoreDetailsPop sceneDetailsPop = new StoreDetailsPop(this,detailsDict.getIn_room(),"全部空间");
                    sceneDetailsPop.showPopupWindow();
                }
                break;
            case R.id.design_details_brand_tv:
                if(detailsDict != null && detailsDict.getIn_brand() != null){
                    StoreDetailsBrandPop sceneDetailsPop = new StoreDetailsBrandPop(this,detailsDict.getIn_brand(),"全部品牌","");
                    sceneDetailsPop.showPopupWindow();
                }
                break;
            // Both the "more" and "new" project links lead to the same case list, keyed by the
            // designer's user id converted to a string.
            case R.id.design_details_more_project:
            case R.id.design_details_new_project:
                if(designData == null){
                    break;
                }
                Intent intentDetails = new Intent(this, ProjectCaseListActivity.class);
                intentDetails.putExtra("designId",""+designData.getUser_id());
                startActivity(intentDetails);
                break;
            // Opens the question form in mode 5, the same relation type that getAnswerList sends,
            // with the designer's name, picture when present, and id standing in the shop fields.
            case R.id.design_go_answer_tv:
                if(designData == null){
                    break;
                }
                Intent intentAnswer = new Intent(this, QuestionActivity.class);
                intentAnswer.putExtra("shopName",designData.getName());
                if(!TextUtils.isEmpty(designData.getPicture())){
                    intentAnswer.putExtra("shopImg",designData.getPicture());
                }
                intentAnswer.putExtra("answerType",5);
                intentAnswer.putExtra("shopId",designData.getId());
                startActivity(intentAnswer);
                break;
            // Same extras as the question form, plus the total answer count when the answer
            // request has succeeded; without it, the extra is simply omitted.
            case R.id.design_more_answer:
                if(designData == null){
                    break;
                }
                Intent intent = new Intent(this, AskListActivity.class);
                intent.putExtra("shopName",designData.getName());
                if(!TextUtils.isEmpty(designData.getPicture())){
                    intent.putExtra("shopImg",designData.getPicture());
                }
                intent.putExtra("answerType",5);
                intent.putExtra("shopId",designData.getId());
                if(answerData != null){
                    intent.putExtra("answerNum",answerData.getTotal().toString());
                }
                startActivity(intent);
                break;
            // Booking checks the token twice: once before showing the form, and again when the
            // form is submitted, so a token cleared in between stops the commit.
            case R.id.service_design:
                if(!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(DesignDetailsActivity.this,"jr_sso_token",""))){
                    if(designData != null){
                        AppointmentProject appointmentProj = new AppointmentProject(DesignDetailsActivity.this);
                        appointmentProj.showPopupWindow();
                        // The listener is attached after showPopupWindow, so the callback fires
                        // only when the user submits the name, phone and remark fields.
                        appointmentProj.setmListener(new AppointmentProject.setOnClickListener() {
                            @Override
                            public void setOnLick(String name, String phone, String remark) {
                                appointmentProj.dismiss();
                                if(!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(DesignDetailsActivity.this,"jr_sso_token",""))){
                                    // Packs the user's remark with the designer's nickname, phone,
                                    // passport id and a source label into one string, since
                                    // commitProject sends only name, mobile and remark.
                                    // designData.getUser() must be non-null here.
                                    String remarkNew = "用户备注："+remark+";"+"设计师昵称："+designData.getName()+",设计师电话："+designData.getUser().getMobile()+
                                            ",设计师通行证ID："+designData.getUser_id()+"，来源：设计师";
                                    commitProject(name,phone,remarkNew);
                                }
                            }
                        });
                    }
                }else {
                    // Not logged in: opens the login screen with request code 12 rather than
                    // showing the booking form.
                    startActivityForResult(new Intent(DesignDetailsActivity.this,LoginActivity.class),12);
                }
                break;
        }
    }

    /**
     * Binds all views by id. The answer "ask" and "more" click listeners are set here, so they
     * work as soon as the layout is inflated, though they still wait for designData.
     */
    private void initView() {
        moreAnswer = findViewById(R.id.design_more_answer);
        noAnswerLayout = findViewById(R.id.design_no_answer_layout);
        goAnswerTv = findViewById(R.id.design_go_answer_tv);
        answerRv = findViewById(R.id.design_answer_rv);
        goAnswerTv.setOnClickListener(this);
        moreAnswer.setOnClickListener(this);

        platformLayout = findViewById(R.id.platform_layout);
        serviceMessageToolbar = findViewById(R.id.service_message_toolbar);
        designTopImg = findViewById(R.id.design_top_img);
        designDetailsImg = findViewById(R.id.design_details_img);
        designDetailsName = findViewById(R.id.design_details_name);
        designDetailsSex = findViewById(R.id.design_details_sex);
        designDetailsInfo = findViewById(R.id.design_details_info);

        designDetailsPlatformTv = findViewById(R.id.design_details_platform_tv);
        designDetailsPlatformTag = findViewById(R.id.design_details_platform_tag);

        designDetailsSceneLayout = findViewById(R.id.design_details_scene_layout);
        designDetailsSceneTv = findViewById(R.id.design_details_scene_tv);
        designDetailsSceneRv = findViewById(R.id.design_details_scene_rv);

        designDetailsSystemLayout = findViewById(R.id.design_details_system_layout);
        designDetailsSystemTv = findViewById(R.id.design_details_system_tv);
        designDetailsSystemRv = findViewById(R.id.design_details_system_rv);

        designDetailsRoomLayout = findViewById(R.id.design_details_room_layout);
        designDetailsRoomTv = findViewById(R.id.design_details_room_tv);
        designDetailsRoomRv = findViewById(R.id.design_details_room_rv);

        designDetailsBrandLayout = findViewById(R.id.design_details_brand_layout);
        designDetailsBrandTv = findViewById(R.id.design_details_brand_tv);
        designDetailsBrandRv = findViewById(R.id.design_details_brand_rv);

        designDetailsNewProject = findViewById(R.id.design_details_new_project);
        designDetailsNewProjectRv = findViewById(R.id.design_details_new_project_rv);
        newProjectTitleLayout = findViewById(R.id.new_project_title_layout);
        newProjectLayout = findViewById(R.id.new_project_layout);

        designDetailsMoreProject = findViewById(R.id.design_details_more_project);
        designDetailsProjectRv = findViewById(R.id.design_details_project_rv);

        storeDesign = findViewById(R.id.service_design);
        topProjectLayout = findViewById(R.id.top_project_layout);
    }

    /**
     * Loads the designer profile and fans out to the dependent requests. The loading page is
     * removed on both success and error, but the page is filled only when the response code is
     * 200.
     */
    private void getDesignDetails(String code) {
        showLoadingPage();
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDesignDetails(code), new IBaseHttpResultCallBack<DesignDetailsBean>() {
            @Override
            public void onSuccess(DesignDetailsBean respose) {
                removeLoadingPage();
                // Any code other than 200 leaves designData null and skips the follow-up requests,
                // so the answer and project sections keep their layout defaults.
                if(respose.getCode() == 200){
                    designData = respose.getData();
                    // These three calls must follow the assignment above, because getAnswerList
                    // reads designData.getId() and both project requests use getUser_id(). "top"
                    // fills the popular grid and "new" fills the horizontal list and banner.
                    getAnswerList();
                    getProjectList("top",designData.getUser_id(),code);
                    getProjectList("new",designData.getUser_id(),code);
                    designDetailsName.setText(designData.getName());

                    // A server picture is shown circle-cropped. Without one, a built-in avatar is
                    // chosen by gender, and the gender icon is set only on this path.
                    if(!TextUtils.isEmpty(designData.getPicture())){
                        Glide.with(DesignDetailsActivity.this)
                                .load(designData.getPicture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(designDetailsImg);
                    }else {
                        // Only the value 1 selects the male images; 0, 2 or any other value falls
                        // to the female images.
                        if(designData.getGender() == 1){//1男
                            Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_man).into(designDetailsImg);
                            Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_boy).into(designDetailsSex);
                        }else {
                            Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_woman).into(designDetailsImg);
                            Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_girl).into(designDetailsSex);
                        }
                    }
                    designDetailsInfo.setText(designData.getSlogan());//简介

                    // With no dictionary, detailsDict stays null, and each "see all" tap then does
                    // nothing while the inline sections keep their layout defaults.
                    if(designData.getDict() != null){
                        detailsDict = designData.getDict();
                        setDetailsInfo(designData.getDict());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only clears the loading page; no message is shown and the views stay empty.
                removeLoadingPage();
            }
        });
    }

    /**
     * Requests the first page of up to three approved answers tied to this designer, and shows
     * either the list or the empty-state layout. It must be called after designData is set.
     */
    private void getAnswerList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The flags and paging fields go into a JSON body; relation_type 5 is the same mode
            // passed to the question and answer list screens.
            jsonObject.put("checked",1);
            jsonObject.put("is_page",1);
            jsonObject.put("page_size",3);
            jsonObject.put("page_no",1);
            jsonObject.put("relation_type",5);//设计师为5
            jsonObject.put("relation_id",designData.getId());
            //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getAnswerList(requestBody), new IBaseHttpResultCallBack<AnswerListBean>() {
                @Override
                public void onSuccess(AnswerListBean respose) {
                    if(respose.getCode() == 200){
                        answerData = respose.getData();
                        // The list's non-emptiness decides the state: with items, the empty layout
                        // hides and the RecyclerView shows up to three rows; with null or zero
                        // items, the reverse.
                        if(respose.getData().getList() != null && respose.getData().getList().size() > 0){
                            noAnswerLayout.setVisibility(View.GONE);
                            answerRv.setVisibility(View.VISIBLE);
                            answerRv.setLayoutManager(new LinearLayoutManager(DesignDetailsActivity.this));
                            ShopDetailsAnswerRvAdapter answerAdapter = new ShopDetailsAnswerRvAdapter(R.layout.shop_details_answer_item,respose.getData().getList());
                            answerRv.setAdapter(answerAdapter);
                            answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(DesignDetailsActivity.this, AnswerDetailsActivity.class);
                                    // The position indexes the same response list the adapter was
                                    // built from, so the row tapped maps to its own answer id.
                                    intent.putExtra("answerId",respose.getData().getList().get(position).getId());
                                    startActivity(intent);
                                }
                            });
                        }else {
                            noAnswerLayout.setVisibility(View.VISIBLE);
                            answerRv.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // A failed request looks the same as an empty one to the user: the "no answer"
                    // layout is shown.
                    noAnswerLayout.setVisibility(View.VISIBLE);
                    answerRv.setVisibility(View.GONE);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the five dictionary sections in the same way. A null or empty list hides that
     * section's whole layout; otherwise up to four items are shown and kept in the matching field.
     */
    private void setDetailsInfo(DesignDetailsBean.DataData.DictData dict) {
        if(dict.getIn_platform() != null && dict.getIn_platform().size() > 0){
            // Under four items the list is used as-is; at four or more, only the first four are
            // kept, so 2 stays 2 and 9 becomes 4.
            if(dict.getIn_platform().size() < 4){
                in_platform = dict.getIn_platform();
            }else {
                in_platform = dict.getIn_platform().subList(0,4);
            }
            // Platform items appear as tags in a flow layout, each inflated from store_dict_tag_tv
            // and labelled with the item's name.
            TagAdapter myAdapter = new TagAdapter<StoreDetailsBean.DataData.DictData.InPlatformData>(in_platform) {
                @Override
                public View getView(FlowLayout parent, int position, StoreDetailsBean.DataData.DictData.InPlatformData s) {
                    TextView tv = (TextView) LayoutInflater.from(DesignDetailsActivity.this).inflate(R.layout.store_dict_tag_tv,parent,false);
                    tv.setText(s.getName());
                    return tv;
                }
            };
            designDetailsPlatformTag.setAdapter(myAdapter);
        }else {
            platformLayout.setVisibility(View.GONE);
        }

        if(dict.getIn_scene() != null && dict.getIn_scene().size() > 0){
            if(dict.getIn_scene().size() < 4){
                in_scene = dict.getIn_scene();
            }else {
                in_scene = dict.getIn_scene().subList(0,4);
            }
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item,in_scene);
            // Scene, system and room sections share one item layout in a two-column grid, so four
            // items form two rows.
            designDetailsSceneRv.setLayoutManager(new GridLayoutManager(this,2));
            designDetailsSceneRv.setAdapter(storeDetailsRVAdapter);
        }else {
            designDetailsSceneLayout.setVisibility(View.GONE);
        }

        if(dict.getIn_system() != null && dict.getIn_system().size() > 0){
            if(dict.getIn_system().size() < 4){
                in_system = dict.getIn_system();
            }else {
                in_system = dict.getIn_system().subList(0,4);
            }
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item,in_system);
            designDetailsSystemRv.setLayoutManager(new GridLayoutManager(this,2));
            designDetailsSystemRv.setAdapter(storeDetailsRVAdapter);
        }else {
            designDetailsSystemLayout.setVisibility(View.GONE);
        }

        if(dict.getIn_room() != null && dict.getIn_room().size() > 0){
            if(dict.getIn_room().size() < 4){
                in_room = dict.getIn_room();
            }else {
                in_room = dict.getIn_room().subList(0,4);
            }
            StoreDetailsRVAdapter storeDetailsRVAdapter = new StoreDetailsRVAdapter(R.layout.store_details_rv_item,in_room);
            designDetailsRoomRv.setLayoutManager(new GridLayoutManager(this,2));
            designDetailsRoomRv.setAdapter(storeDetailsRVAdapter);
        }else {
            designDetailsRoomLayout.setVisibility(View.GONE);
        }

        if(dict.getIn_brand() != null && dict.getIn_brand().size() > 0){
            if(dict.getIn_brand().size() < 4){
                in_brand = dict.getIn_brand();
            }else {
                in_brand = dict.getIn_brand().subList(0,4);
            }
            StoreDetailsBrandRVAdapter storeDetailsBrandRVAdapter = new StoreDetailsBrandRVAdapter(R.layout.store_details_brand_rv_item,in_brand);
            // Four columns, so up to four brands fit in one row. Like the other sections, the
            // brand layout is hidden when brands are missing.
            designDetailsBrandRv.setLayoutManager(new GridLayoutManager(this,4));
            designDetailsBrandRv.setAdapter(storeDetailsBrandRVAdapter);
        }else {
            designDetailsBrandLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 获取项目列表
     */
    private void getProjectList(String sort, String userId, String code) {
        // Fetches page one with up to six projects for this designer, in the order given by sort.
        // The same callback serves both "top" and "new", and branches on sort to decide which
        // section it fills.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code",code);
            jsonObject.put("is_show",1);
            jsonObject.put("page_no",1);
            jsonObject.put("page_size", 6);
            jsonObject.put("sort", sort);//最新  最热门
            jsonObject.put("userId",userId);

            String jsonStr = jsonObject.toString();
            //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            // The user id is sent both as a call argument and inside the JSON body; each request's
            // callback reads the sort value it was started with.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getDesignDetailsProject(userId, requestBody), new IBaseHttpResultCallBack<DesignDetailsProjectBean>() {
                @Override
                public void onSuccess(DesignDetailsProjectBean respose) {
                    if(respose.getCode() == 200){
                        // "top" results fill a two-column grid; an empty or null list hides the
                        // whole top project block.
                        if(sort.equals("top")){
                            if(respose.getData().getList() != null && respose.getData().getList().size() > 0){
                                designDetailsProjectRv.setLayoutManager(new GridLayoutManager(DesignDetailsActivity.this,2));
                                DesignDetailsTopProjectAdapter designDetailsTopProjectAdapter = new DesignDetailsTopProjectAdapter(R.layout.design_project_rv_item,respose.getData().getList(),DesignDetailsActivity.this);
                                designDetailsProjectRv.setAdapter(designDetailsTopProjectAdapter);
                                designDetailsTopProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        setIntentProjectDetails(respose.getData().getList().get(position));
                                    }
                                });
                            }else {
                                topProjectLayout.setVisibility(View.GONE);
                            }
                        }else {
                            // The "new" results also set the header banner: the first project's
                            // image if it has one, otherwise the built-in design_bg.
                            if(respose.getData().getList() != null && respose.getData().getList().size() > 0){
                                if(respose.getData().getList() != null && !TextUtils.isEmpty(respose.getData().getList().get(0).getImage())){
                                    Glide.with(DesignDetailsActivity.this).load(respose.getData().getList().get(0).getImage()).into(designTopImg);
                                }else {
                                    Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_bg).into(designTopImg);
                                }
                                // The new projects scroll horizontally in one row, using the store
                                // shop item layout.
                                designDetailsNewProjectRv.setLayoutManager(new LinearLayoutManager(DesignDetailsActivity.this,LinearLayoutManager.HORIZONTAL,false));
                                DesignDetailsNewProjectAdapter designDetailsNewProjectAdapter = new DesignDetailsNewProjectAdapter(R.layout.store_details_shop_item,respose.getData().getList(),DesignDetailsActivity.this);
                                designDetailsNewProjectRv.setAdapter(designDetailsNewProjectAdapter);
                                designDetailsNewProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        setIntentProjectDetails(respose.getData().getList().get(position));
                                    }
                                });
                            }else {
                                // No new projects: the banner falls back to design_bg and both the
                                // new project title and its container are hidden.
                                Glide.with(DesignDetailsActivity.this).load(R.mipmap.design_bg).into(designTopImg);
                                newProjectTitleLayout.setVisibility(View.GONE);
                                newProjectLayout.setVisibility(View.GONE);
                            }
                        }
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
     * Both project adapters route taps here; it opens the project page, passing the project's code
     * as "storeCode" and its name as the title.
     */
    private void setIntentProjectDetails(DesignDetailsProjectBean.DataData.ListData listData) {
        Intent intentProjectDetails = new Intent(this, ProjectShopDetailsActivity.class);
        intentProjectDetails.putExtra("storeCode",listData.getCode());
        intentProjectDetails.putExtra("title",listData.getName());
        startActivity(intentProjectDetails);
    }

    /**
     * 预约项目
     */
    private void commitProject(String name,String mobile,String remark){
        // Sends a booking with the caller's name and mobile, plus the combined remark built in
        // onClick; the fields become a JSON request body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",name);
            jsonObject.put("mobile",mobile);
            jsonObject.put("remark",remark);
            String jsonStr = jsonObject.toString();
            //创建一个RequestBody(参数1：数据类型 参数2传递的json串)
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);

            // The popup is already dismissed before this request runs, so the toast is the user's
            // only feedback.
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().commitProject(requestBody), new IBaseHttpResultCallBack<PhpBean>() {
                @Override
                public void onSuccess(PhpBean respose) {
                    // Success is confirmed by a toast on code 200. Other codes and network
                    // errors show a failure toast.
                    if(respose.getCode() == 200){
                        ToastUtils.show("预约成功");
                    }else {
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
}
