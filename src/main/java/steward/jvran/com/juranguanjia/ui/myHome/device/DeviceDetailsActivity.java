/*
 * Shows one household device: onCreate reads home, device and room ids from the launching Intent
 * and getDeviceDetails fetches the record, then fills the header, a grid of related services, a
 * two-page tab pager and five HTML text sections. Each section's web view starts collapsed at
 * 50dp, and onClick expands or collapses it through setWebHeight and initWebHeight. The pager is
 * only built when the response carries service logs, and it needs roomId to have been updated from
 * that same response first. A result code of 11 from a child screen triggers the whole fetch
 * again.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mmin18.widget.RealtimeBlurView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.myHome.adapter.DeviceDetailsServiceAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.details.DetailsFragment;
import steward.jvran.com.juranguanjia.ui.myHome.device.details.DetailsTabVpAdapter;
import steward.jvran.com.juranguanjia.ui.myHome.device.details.ServiceFragment;
import steward.jvran.com.juranguanjia.utils.DensityUtil;
import steward.jvran.com.juranguanjia.view.CustomViewpager;
import steward.jvran.com.juranguanjia.view.SlidingTabLayout2;
import steward.jvran.com.juranguanjia.view.ViewFindUtils;

public class DeviceDetailsActivity extends BaseActivity implements OnTabSelectListener, View.OnClickListener {


    private ConstraintLayout bgLayout;
    private RealtimeBlurView realblur;
    private ImageView detailsBgImg;
    private ImageView imgLogo;
    private ImageView imgBack;
    private ImageView mImgImage;
    private TextView mTxtName;
    private TextView mTxtDate;
    private TextView mTxtBuy;
    private TextView mTxtDay;

    private SlidingTabLayout2 tablayout;
    private CustomViewpager viewpager;

    private WebView useWeb;
    private WebView notesWeb;
    private WebView warrantyWeb;
    private WebView consumableWeb;
    private WebView issueWeb;


    private LinearLayout useImgLayout;
    private ImageView useImg;
    private TextView useTv;
    /**
     * Each of these five flags is true while its web view is collapsed, since setWebSetting sets
     * every web view to 50dp. A click on a true flag expands the section and clears the flag.
     */
    private boolean useWebIsOpen = true;

    private LinearLayout notesLayout;
    private ImageView notesImg;
    private TextView notesTv;
    private boolean notesWebIsOpen = true;

    private LinearLayout warrantyLayout;
    private ImageView warrantyImg;
    private TextView warrantyTv;
    private boolean warrantyIsOpen = true;

    private LinearLayout consumableOpenLayout;
    private ImageView consumableOpenImg;
    private TextView consumableOpenTv;
    private boolean consumableWebIsOpen = true;

    private LinearLayout issueOpenLayout;
    private ImageView issueOpenImg;
    private TextView issueOpenTv;
    private boolean issueWebIsOpen = true;

    private LinearLayout webLayout;
    private LinearLayout useLayout;
    private LinearLayout allNotesLayout;
    private LinearLayout allWarrantyLayout;
    private LinearLayout consumableLayout;
    private LinearLayout issueLayout;
    //服务
    private LinearLayout serviceLayout;
    private RecyclerView rvService;
    private TextView textView85;
    /**
     * Filled from the response and handed to DetailsFragment when Viewpager builds the pages.
     */
    private List<DeviceDetailsBean.DataBean.ServiceLogsBean> service_logs;
    private String homeId;
    private String deviceId;
    /**
     * Starts as the Intent extra, but a successful response with device info replaces it before
     * Viewpager passes it to ServiceFragment.
     */
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details);
        // Views are looked up before the request starts because the network callback writes
        // straight into these fields.
        initView();
        Intent intent = getIntent();
        homeId = intent.getStringExtra("homeId");
        deviceId = intent.getStringExtra("deviceId");
        roomId = intent.getStringExtra("roomId");
        getDeviceDetails();
    }

    private void getDeviceDetails() {
        // The callback runs only with the parsed DeviceDetailsBean. A body whose code is not 200
        // changes nothing on screen, while a failed request goes to onError.
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().phpDeviceDetails(homeId, deviceId), new IBaseHttpResultCallBack<DeviceDetailsBean>() {
            @Override
            public void onSuccess(final DeviceDetailsBean data) {
                if (data.getCode()==200) {
                    // When info is null, the header views keep their layout values. roomId is also
                    // left as the Intent extra.
                    if (data.getData().getInfo()!=null) {
                     // This must run before the service_logs branch below, because Viewpager reads
                     // roomId when it creates ServiceFragment.
                     roomId=data.getData().getRoom_id();
                        DeviceDetailsBean.DataBean.InfoBean info = data.getData().getInfo();
                        //添加大图片
                        if (!TextUtils.isEmpty(data.getData().getInfo().getDevice_image())) {
                            Glide.with(DeviceDetailsActivity.this).load(data.getData().getInfo().getDevice_image()).into(mImgImage);
                        } else {
                            Glide.with(DeviceDetailsActivity.this).load(R.mipmap.com_img_default).into(mImgImage);
                        }
                        //添加设备信息
                        mTxtName.setText(info.getName());
                        // The install date is shown with its label prefix, while the buy date is
                        // shown as returned.
                        mTxtDate.setText("安装时间：" + info.getInstall_date());
                        mTxtBuy.setText(info.getBuy_date());

                        //添加图标
                        Glide.with(DeviceDetailsActivity.this).load(info.getBrand_image()).into(imgLogo);
                    }
                    // The pager is set up only when logs are present. With null logs both tabs
                    // stay without an adapter.
                    if (data.getData().getService_logs()!=null){
                        service_logs=data.getData().getService_logs();
                        Viewpager();
                    }
                    // A null list leaves the service section untouched. A non-null but empty list
                    // hides it.
                    if (data.getData().getDevice_show()!=null) {
                        //添加服务列表
                        if (data.getData().getDevice_show() != null && data.getData().getDevice_show().size() > 0) {
                            // Two-column staggered grid. Nested scrolling is turned off so the
                            // list does not scroll on its own.
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            rvService.setLayoutManager(layoutManager);
                            rvService.setNestedScrollingEnabled(false);
                            List<DeviceDetailsBean.DataBean.DeviceShowBean> device_show = new ArrayList<>();
                            // A header item of type 1 is placed at index 0 ahead of the server's
                            // entries. Adapter positions are therefore shifted by one against
                            // getDevice_show().
                            device_show.add(new DeviceDetailsBean.DataBean.DeviceShowBean(1));
                            device_show.addAll(data.getData().getDevice_show());
                            final DeviceDetailsServiceAdapter detailsServiceAdapter = new DeviceDetailsServiceAdapter(device_show);
                            rvService.setAdapter(detailsServiceAdapter);
                            detailsServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                                    // the first item is the header added above
                                    int deviceShowIndex = position - 1;
                                    // Position 0 is the header and maps to -1, so it is ignored.
                                    // For example, tapping position 3 opens server entry 2. The
                                    // name and spu_id are read back from the response list, and
                                    // the id is sent as a String.
                                    if (deviceShowIndex != -1) {
                                        Intent intent = new Intent(DeviceDetailsActivity.this, HomeServiceDetailsActivity.class);
                                        intent.putExtra("title", data.getData().getDevice_show().get(deviceShowIndex).getName());
                                        intent.putExtra("id", data.getData().getDevice_show().get(deviceShowIndex).getSpu_id() + "");
                                        startActivity(intent);
                                    }
                                }
                            });
                        }else{
                            serviceLayout.setVisibility(View.GONE);
                        }
                    }
                    if (data.getData().getExplain()!=null) {
                        // Each explanation field fills its own web view. An empty field hides that
                        // section's outer layout instead.
                        setWebUrl(data.getData().getExplain().getInstructions(), useWeb, useLayout);
                        setWebUrl(data.getData().getExplain().getCareful(), notesWeb, allNotesLayout);
                        setWebUrl(data.getData().getExplain().getGuarantee(), warrantyWeb, allWarrantyLayout);
                        setWebUrl(data.getData().getExplain().getGuide(), consumableWeb, consumableLayout);
                        setWebUrl(data.getData().getExplain().getAnswer(), issueWeb, issueLayout);
                    }else{
                        // With no explain block, the whole area holding all five sections is
                        // hidden.
                        webLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only hides the explanation area. The header and service list
                // keep their layout defaults.
                webLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        webLayout = findViewById(R.id.web_layout);
        issueLayout = findViewById(R.id.issue_layout);
        consumableLayout = findViewById(R.id.consumable_layout);
        allWarrantyLayout = findViewById(R.id.warranty_layout);
        allNotesLayout = findViewById(R.id.notes_layout);
        useLayout = findViewById(R.id.use_explain_layout);
        serviceLayout = findViewById(R.id.device_details_service_layout);
        detailsBgImg = this.findViewById(R.id.details_bg_img);
        realblur = this.findViewById(R.id.realblur);
        bgLayout = this.findViewById(R.id.bg_layout);
        mTxtName = findViewById(R.id.mTxt_name);
        mTxtDate = findViewById(R.id.mTxt_date);
        mTxtBuy = findViewById(R.id.mTxt_buy);
        textView85 = findViewById(R.id.textView85);
        mTxtDay = findViewById(R.id.mTxt_day);
        mImgImage = findViewById(R.id.mImg_image);
        imgLogo = findViewById(R.id.img_logo);
        imgBack = findViewById(R.id.img_back);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        // The back arrow simply closes this screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View decorView = getWindow().getDecorView();
        // These lookups through the decor view overwrite the findViewById results above, so the
        // fields hold the views found here.
        viewpager = ViewFindUtils.find(decorView, R.id.viewpager);
        tablayout = ViewFindUtils.find(decorView, R.id.tablayout);


        useWeb = findViewById(R.id.use_explain_web);
        useImgLayout = findViewById(R.id.use_explain_open_layout);
        useImg = findViewById(R.id.use_explain_img);
        useTv = findViewById(R.id.user_explain_tv);
        // Every web view gets the same settings. This also leaves each one collapsed at 50dp,
        // matching the initial true flags.
        setWebSetting(useWeb);


        notesWeb = findViewById(R.id.notes_web);
        notesLayout = findViewById(R.id.notes_open_layout);
        notesImg = findViewById(R.id.notes_open_img);
        notesTv = findViewById(R.id.notes_open_tv);

        setWebSetting(notesWeb);


        warrantyWeb = findViewById(R.id.warranty_web);
        warrantyLayout = findViewById(R.id.warranty_open_layout);
        warrantyImg = findViewById(R.id.warranty_open_img);
        warrantyTv = findViewById(R.id.warranty_open_tv);
        setWebSetting(warrantyWeb);

        consumableWeb = findViewById(R.id.consumable_web);
        consumableOpenLayout = findViewById(R.id.consumable_open_layout);
        consumableOpenImg = findViewById(R.id.consumable_open_img);
        consumableOpenTv = findViewById(R.id.consumable_open_tv);
        setWebSetting(consumableWeb);

        issueWeb = findViewById(R.id.issue_web);
        issueOpenLayout = findViewById(R.id.issue_open_layout);
        issueOpenImg = findViewById(R.id.issue_open_img);
        issueOpenTv = findViewById(R.id.issue_open_tv);
        setWebSetting(issueWeb);

        rvService = findViewById(R.id.device_details_service_rv);

        // All five expand/collapse rows send clicks to this activity's onClick, which tells them
        // apart by view id.
        warrantyLayout.setOnClickListener(this);
        notesLayout.setOnClickListener(this);
        useImgLayout.setOnClickListener(this);
        issueOpenLayout.setOnClickListener(this);
        consumableOpenLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case follows the same pattern. A true flag means the section is collapsed, so the
        // click expands it to wrap its content, shows "收起" with the close icon, and clears the
        // flag. Otherwise it shrinks back to 50dp, shows "展开" with the open icon, and sets the
        // flag.
        switch (v.getId()) {
            case R.id.use_explain_open_layout:
                if (useWebIsOpen) {
                    useWebIsOpen = false;
                    setWebHeight(useWeb);
                    useTv.setText("收起");
                    useImg.setBackgroundResource(R.mipmap.close_device_img);
                } else {
                    useWebIsOpen = true;
                    initWebHeight(useWeb);
                    useTv.setText("展开");
                    useImg.setBackgroundResource(R.mipmap.open_device_img);
                }
                break;
            case R.id.notes_open_layout:
                if (notesWebIsOpen) {
                    notesWebIsOpen = false;
                    setWebHeight(notesWeb);
                    notesTv.setText("收起");
                    notesImg.setBackgroundResource(R.mipmap.close_device_img);
                } else {
                    notesWebIsOpen = true;
                    initWebHeight(notesWeb);
                    notesTv.setText("展开");
                    notesImg.setBackgroundResource(R.mipmap.open_device_img);
                }
                break;
            case R.id.warranty_open_layout:
                if (warrantyIsOpen) {
                    warrantyIsOpen = false;
                    setWebHeight(warrantyWeb);
                    warrantyTv.setText("收起");
                    warrantyImg.setBackgroundResource(R.mipmap.close_device_img);
                } else {
                    warrantyIsOpen = true;
                    initWebHeight(warrantyWeb);
                    warrantyTv.setText("展开");
                    warrantyImg.setBackgroundResource(R.mipmap.open_device_img);
                }
                break;
            case R.id.consumable_open_layout:
                if (consumableWebIsOpen) {
                    consumableWebIsOpen = false;
                    setWebHeight(consumableWeb);
                    consumableOpenTv.setText("收起");
                    consumableOpenImg.setBackgroundResource(R.mipmap.close_device_img);
                } else {
                    consumableWebIsOpen = true;
                    initWebHeight(consumableWeb);
                    consumableOpenTv.setText("展开");
                    consumableOpenImg.setBackgroundResource(R.mipmap.open_device_img);
                }
                break;
            case R.id.issue_open_layout:
                if (issueWebIsOpen) {
                    issueWebIsOpen = false;
                    setWebHeight(issueWeb);
                    issueOpenTv.setText("收起");
                    issueOpenImg.setBackgroundResource(R.mipmap.close_device_img);
                } else {
                    issueWebIsOpen = true;
                    initWebHeight(issueWeb);
                    issueOpenTv.setText("展开");
                    issueOpenImg.setBackgroundResource(R.mipmap.open_device_img);
                }
                break;
                default:break;
        }
    }

    /**
     * Collapses a web view to a fixed 50dp, converted to pixels for the screen density. The cast
     * needs the web view's parent to be a LinearLayout, or it throws ClassCastException.
     */
    private void initWebHeight(WebView wView) {

        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) wView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DensityUtil.dip2px(this, 50);// 控件的高强制设
        wView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

    }

    /**
     * Expands a web view by letting its height wrap the rendered content. It has the same
     * LinearLayout parent requirement as initWebHeight.
     */
    private void setWebHeight(WebView wView) {

        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) wView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 控件的高强制设
        wView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

    }

    /**
     * Wraps an HTML fragment from the server in a minimal page whose style caps images and tables
     * at 100% width, so wide content does not overflow the column. Empty or null data hides the
     * given section layout instead of loading an empty page.
     */
    private void setWebUrl(String data, WebView webview, LinearLayout linearLayout) {
        if (!TextUtils.isEmpty(data)) {
            String css = "<html><head><style>img{max-width:100%!important;}" + "table{max-width:100%!important;}"
                    + "</style></head><body>";
            String end = "</body></html>";

            String mHtml = new StringBuffer().append(css).append(data).append(end).toString();

            // The content is loaded as a string with an empty base URL, no history URL, and UTF-8
            // declared explicitly.
            webview.loadDataWithBaseURL("", mHtml, "text/html", "utf-8", null);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Configures a web view for server HTML: JavaScript and DOM storage on, a single-column
     * layout, zoom controls, and automatic image loading. It finishes by collapsing the view to
     * its starting height.
     */
    private void setWebSetting(WebView webView) {
        WebSettings mWebSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //缩放操作
        mWebSettings.setBuiltInZoomControls(true); //支持缩放
        mWebSettings.setBlockNetworkImage(false);// 是否显示网络图像

        mWebSettings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否允许JS自动打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true); // 设置是否自动加载图片

        //其他细节操作
        mWebSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式

        webView.setWebChromeClient(new WebChromeClient());
        // Links tapped inside the content are loaded into the same web view, and returning true
        // stops the system from handling the URL elsewhere.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Collapsing happens here, at setup time, so every section starts small whether or not
        // content is later loaded.
        initWebHeight(webView);

    }

    /**
     * Builds the two-page pager, with ServiceFragment at index 0 and DetailsFragment at index 1,
     * and binds it to the tab layout. Page 0 is then selected on both. Any exception is caught and
     * printed, which can leave the pager only partly set up.
     */
    private void Viewpager(){
        try {
            listener();
            // Marks the first tab child as selected before the adapter and titles are attached.
            tablayout.getChildAt(0).setSelected(true);
            //初始化Fragment列表
            String[] mTitles = new String[]{"设备详情", "服务记录"};
            // The integer arguments match each fragment's slot in mFragments below.
            ServiceFragment serviceFragment = new ServiceFragment(viewpager,0,homeId,deviceId,roomId);
            DetailsFragment detailsFragment = new DetailsFragment(1, viewpager,service_logs);
            List<Fragment> mFragments = new ArrayList<>();
            mFragments.add(serviceFragment);
            mFragments.add(detailsFragment);
            DetailsTabVpAdapter mAdapter = new DetailsTabVpAdapter(getSupportFragmentManager(), mFragments, mTitles);

            //设置数据
            viewpager.setAdapter(mAdapter);
            //将viewpage与tablayout进行绑定
            tablayout.setViewPager(viewpager);
            //设置初始页面
            viewpager.setCurrentItem(0);
            tablayout.setCurrentTab(0);
            // resetHeight is called with the shown page's index, the same way the page listener
            // and tab reselect do.
            viewpager.resetHeight(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

}
    /**
     * Registers a page-change listener on the pager. Only page selection is handled; scroll
     * callbacks are left empty.
     */
    private void listener() {
        try {
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab indicator in step with swipes, then calls resetHeight for the
                    // page that became current.
                    tablayout.setCurrentTab(position);
                    viewpager.setCurrentItem(position);
                        viewpager.resetHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
        viewpager.resetHeight(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 refetches the device. Any other result leaves the screen as it is.
        if (resultCode==11){
            getDeviceDetails();
        }
    }
}
