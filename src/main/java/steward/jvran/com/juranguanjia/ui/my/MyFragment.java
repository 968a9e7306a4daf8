/*
 * Builds the account tab: a header with the signed-in user's name, gender icon and round avatar,
 * plus entries that open other screens. The presenter is created in onAttach, and onCreateView
 * asks it for user data when either the jr_sso_token or token preference is non-empty. The answer
 * comes back through getUserInfoSuccess or getUserInfoFail, which fill the header or reset it to
 * the signed-out look. Most entries check a stored token first and open LoginActivity with request
 * code 12 when it is empty. onActivityResult reloads or resets the header based on the result code
 * that a returning screen sets.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.constants.Build;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.remote.model.GetUserRepository;
import steward.jvran.com.juranguanjia.ui.answer.MyAnswerListActivity;
import steward.jvran.com.juranguanjia.ui.bill.list.BillListActivity;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.ui.message.ServiceMessageActivity;
import steward.jvran.com.juranguanjia.ui.my.coupon.CDkeyActivity;
import steward.jvran.com.juranguanjia.ui.my.coupon.CouponActivity;
import steward.jvran.com.juranguanjia.ui.my.mymessage.MyMessageActivity;
import steward.jvran.com.juranguanjia.ui.my.servicelocation.MeLocationActivity;
import steward.jvran.com.juranguanjia.ui.my.setting.SettingActivity;
import steward.jvran.com.juranguanjia.ui.order.orderlist.MyOrderActivity;
import steward.jvran.com.juranguanjia.ui.shop.cart.CartActivity;
import steward.jvran.com.juranguanjia.ui.shop.my_project.MyProjectActivity;
import steward.jvran.com.juranguanjia.ui.shop.shop_order.ShopOrderActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * Acts as the view in the GetUserInfo contract; of its callbacks, only getUserInfoSuccess and
 * getUserInfoFail change the screen.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, GetUserInfo.getUserInfoView {
    private TextView tvCall1;
    private TextView tvCall2;
    private LinearLayout meMerchantLayout;
    private ImageView topImg;
    private TextView tvMyShopOrder;
    private TextView tvMyShopProject;
    private LinearLayout cartLayout;
    private ImageView imgGender;
    private TextView tvMeBill;
    private TextView tvMeOrder;
    private TextView tvMeCoupon;
    private LinearLayout tvMeServiceAddress;
    private LinearLayout meLayoutConvert;
    private LinearLayout meLayoutAboutAs;
    private LinearLayout meLayoutCustomerService;
    private LinearLayout meLayoutSetting;
    private ImageView toolbarImgMessage;
    private ImageView imgMyPicture;
    private TextView tvMyName;
    private RTextView btLoginOrRegister;
    /**
     * Mobile number from the last successful user-info load, passed to SettingActivity as the
     * mobile extra; it stays null until a load succeeds with non-null data.
     */
    private String dataMobile;
    private GetUserInfo.getUserInfoPresenter mPresenter;
    private View myMessageView;
    private RequestManager glideRequest;
    private String token;
    onClick mClick;
    private LinearLayout answerLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //创建实例
        mPresenter = new GetUserInfoPresenterIma(GetUserRepository.getInstance(activity),this);
        // Stores the same instance back into mPresenter through the contract's setter.
        setPresenter(mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //先获取用户是否登录
        //如果没有登录直接显示默认头像即可
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(),"jr_sso_token",""))
                || !TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(getContext(),"token",""))){
            //获取网络请求 显示加载页
            showLoadingPage();
            // The request starts before the layout is inflated below, so the success and fail
            // callbacks, which write to views assigned in initView, rely on the answer arriving
            // after onCreateView has returned.
            mPresenter.getUserInfoData();
        }
        // Only jr_sso_token is read here, while the check above also accepts the token preference.
        token = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // initView must run before initListener, because initListener sets listeners on the fields
        // that initView fills; reversing the two would call setOnClickListener on null.
        initView(view);
        initListener();
        return view;
    }
    public void setmClick(onClick click) {
        this.mClick = click;
    }
    public interface onClick {
        void getOrder(int index);
    }
    private void initListener() {
        toolbarImgMessage.setOnClickListener(this);
        // This view gets its own listener instead of the shared onClick so that it can apply the
        // double-tap guard below.
        myMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //防止重复点击
                long l = System.currentTimeMillis() - AppConstact.lastClickTime;
                if (l >= 500){
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    String stringFromGlobalSp = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                    if (!TextUtils.isEmpty(stringFromGlobalSp)){
                        Intent intent = new Intent(getContext(), MyMessageActivity.class);
                        // Request code 111 is not checked on return, because onActivityResult
                        // branches on the result code only.
                        startActivityForResult(intent, 111);
                    }else{
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 12);
                    }
                }
            }
        });
        btLoginOrRegister.setOnClickListener(this);
        tvMeBill.setOnClickListener(this);
        tvMeOrder.setOnClickListener(this);
        tvMeCoupon.setOnClickListener(this);
        tvMeServiceAddress.setOnClickListener(this);
        meLayoutConvert.setOnClickListener(this);
        meLayoutAboutAs.setOnClickListener(this);
        meLayoutCustomerService.setOnClickListener(this);
        meLayoutSetting.setOnClickListener(this);
        tvMyShopOrder.setOnClickListener(this);
        tvMyShopProject.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        meMerchantLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
    }
    private void initView(View view) {
        topImg = view.findViewById(R.id.top_img);
        meMerchantLayout = view.findViewById(R.id.tv_me_merchant_layout);
        tvMyShopOrder = view.findViewById(R.id.tv_me_shop_order);
        tvMyShopProject = view.findViewById(R.id.tv_me_my_project);
        cartLayout = view.findViewById(R.id.tv_me_cart_layout);
        imgGender = view.findViewById(R.id.my_gender);
        tvCall1 = view.findViewById(R.id.textView35);
        tvCall2 = view.findViewById(R.id.textView107);

        // The two phone views get the shared listener here rather than in initListener; both fall
        // into the same dial case in onClick.
        tvCall1.setOnClickListener(this);
        tvCall2.setOnClickListener(this);
        tvMeBill = view.findViewById(R.id.tv_me_bill);
        tvMeOrder = view.findViewById(R.id.tv_me_order);
        tvMeCoupon = view.findViewById(R.id.tv_me_coupon);
        tvMeServiceAddress = view.findViewById(R.id.tv_me_service_address);
        meLayoutConvert = view.findViewById(R.id.me_layout_convert);
        meLayoutAboutAs = view.findViewById(R.id.me_layout_about_as);
        meLayoutCustomerService = view.findViewById(R.id.me_layout_customer_service);
        meLayoutSetting = view.findViewById(R.id.me_layout_setting);
        toolbarImgMessage = view.findViewById(R.id.img_my_message);
        imgMyPicture = view.findViewById(R.id.img_me_picture);
        tvMyName = view.findViewById(R.id.tv_my_name);
        btLoginOrRegister = view.findViewById(R.id.bt_login_or_register);
        myMessageView = view.findViewById(R.id.my_message);
        answerLayout = view.findViewById(R.id.tv_me_answer_layout);
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; the cases cover the views registered with this
        // listener in initView and initListener.
        switch (v.getId()){

            case R.id.tv_me_cart_layout://购物车
                // The cart, shop order and project entries check b_token, a different preference
                // from the jr_sso_token used by the other entries, so a user can pass one check
                // and fail the other.
                String token = SharePreferenceUtils.getFromGlobalSp(getContext(), "b_token", "");

                if (!TextUtils.isEmpty(token)){
                    startActivity(new Intent(getActivity(), CartActivity.class));
                }else{
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),12);
                }
                break;
            case R.id.tv_me_shop_order://商家订单
                String token1 = SharePreferenceUtils.getFromGlobalSp(getContext(), "b_token", "");

                if (!TextUtils.isEmpty(token1)){
                    startActivity(new Intent(getActivity(), ShopOrderActivity.class));
                }else{
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),12);
                }
                break;
            case R.id.tv_me_my_project://我的项目
                String token2 = SharePreferenceUtils.getFromGlobalSp(getContext(), "b_token", "");
                if (!TextUtils.isEmpty(token2)){
                    startActivity(new Intent(getActivity(), MyProjectActivity.class));
                }else{
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),12);
                }
                break;
            // Opens without a login check, passing a fixed title and AppConstact.merchantCenter as
            // the url extra.
            case R.id.tv_me_merchant_layout://服务商家中心
                Intent intent = new Intent(getContext(), MerchantActivity.class);
                intent.putExtra("title","熊洞服务商家中心");
                intent.putExtra("url", AppConstact.merchantCenter);
                startActivity(intent);
                break;
            case R.id.me_layout_about_as://关于我们
                Intent intent2 = new Intent(getContext(), AboutAsActivity.class);
                startActivity(intent2);
                break;
            case R.id.me_layout_setting://设置
                // Passes dataMobile, which is null if no user-info load has succeeded, and starts
                // with request code 123.
                Intent intent1 = new Intent(getActivity(), SettingActivity.class);
                intent1.putExtra("mobile",dataMobile);
                startActivityForResult(intent1,123);
                break;
            case R.id.me_layout_convert://卡券兑换
                //先判断是否登录
                String stringFromGlobalSp = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp)){
                    Intent intent11 = new Intent(getContext(), CDkeyActivity.class);
                    startActivity(intent11);
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.me_layout_customer_service://联系客服
                // Opens a customer-service chat through the WeChat SDK only when the installed app
                // reports an API level of at least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; otherwise
                // the tap does nothing, with no message shown.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                }
                break;
            case R.id.tv_me_service_address://服务地址
                String stringFromGlobalSp1 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp1)){
                    Intent intent12 = new Intent(getActivity(), MeLocationActivity.class);
                    startActivity(intent12);
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.tv_me_coupon://优惠券
                String stringFromGlobalSp3 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp3)){
                    Intent intent13 = new Intent(getActivity(), CouponActivity.class);
                    startActivity(intent13);
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.tv_me_order://点击我的订单
                String stringFromGlobalSp4 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp4)){
                    Intent intent14 = new Intent(getContext(), MyOrderActivity.class);
                    // The index extra of 1 is read by MyOrderActivity.
                    intent14.putExtra("index",1);
                    startActivity(intent14);
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.tv_me_bill://点击我的账单
                String stringFromGlobalSp2 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp2)){
                    Intent intent14 = new Intent(getContext(), BillListActivity.class);
                    startActivity(intent14);
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.img_my_message://点击消息中心
                String stringFromGlobalSp5 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp5)){
                    Intent messageIntent = new Intent(getActivity(), ServiceMessageActivity.class);
                    startActivity(messageIntent);
                }else{
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent,12);
                }

                break;
            case R.id.bt_login_or_register://登录注册
                loginMethod(getActivity());
                break;
            case R.id.tv_me_answer_layout://点击问答
                String stringFromGlobalSp6 = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
                if (!TextUtils.isEmpty(stringFromGlobalSp6)){
                    startActivity(new Intent(getActivity(), MyAnswerListActivity.class));
                }else{
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),12);
                }
                break;
            case R.id.textView35://拨打客服电话
            case R.id.textView107://拨打客服电话
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so it does not need the call-phone permission.
                Intent intent5 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent5.setData(data);
                startActivity(intent5);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested, so any screen that returns 111 or 222 triggers a reload,
        // whatever request code started it; 444 switches the header to the signed-out look, and
        // other codes such as RESULT_OK or RESULT_CANCELED change nothing.
        if (resultCode == 111 || resultCode == 222){
            //如果有更新 就重新获取数据刷新界面
            mPresenter.getUserInfoData();
        }else if (resultCode == 444){
            btLoginOrRegister.setVisibility(View.VISIBLE);
            tvMyName.setText("Hi,等你好久了");
            // Renders the avatar as a circle and keeps it out of Glide's disk cache, while
            // skipMemoryCache(false) still lets the memory cache serve it.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            Glide.with(this).load(R.mipmap.me_picture_default).apply(options).into(imgMyPicture);
        }

    }

    @Override
    public void getUserInfoSuccess(UserInfo.DataBean data) {
        // The loading page is removed on success and on failure alike, so it never stays up after
        // an answer arrives.
        removeLoadingPage();
        // With null data only the loading page goes away; the header keeps whatever it showed
        // before.
        if (data != null){
            dataMobile = data.getMobile();
            // Falls back to the mobile number when the nickname is empty, so the name line is
            // never left blank while a mobile number is present.
            if (!TextUtils.isEmpty(data.getNikeName())){
                tvMyName.setText(data.getNikeName());
            }else{
                tvMyName.setText(data.getMobile());
            }
            // Gender 2 shows the girl icon and 1 the boy icon; any other value leaves the icon's
            // visibility and background as they were.
            if (data.getGender() == 2){//女
                imgGender.setBackgroundResource(R.mipmap.girl);
                imgGender.setVisibility(View.VISIBLE);
            }else if (data.getGender() == 1){//男
                imgGender.setBackgroundResource(R.mipmap.boy);
                imgGender.setVisibility(View.VISIBLE);
            }
            // Hides the login button, since the user is signed in once data arrives.
            btLoginOrRegister.setVisibility(View.GONE);
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            if (!TextUtils.isEmpty(data.getAvatarUrl())){
                // Saves the avatar URL in the global preferences under faceImg before loading it;
                // an empty URL saves nothing and shows the default picture.
                SharePreferenceUtils.saveToGlobalSp(getContext(),"faceImg",data.getAvatarUrl());
                // Glide.with(getActivity()) ties this load to the activity's lifecycle, whereas
                // the default-image loads use the fragment.
                Glide.with(getActivity()).load(data.getAvatarUrl()).apply(options).into(imgMyPicture);
            }else{
                Glide.with(this).load(R.mipmap.me_picture_default).apply(options).into(imgMyPicture);
            }
        }
    }

    @Override
    public void getUserInfoFail(String msg) {
        // Resets the header to the signed-out look: default picture, visible login button,
        // greeting text and hidden gender icon.
        removeLoadingPage();
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false);
        Glide.with(this).load(R.mipmap.me_picture_default).apply(options).into(imgMyPicture);
        btLoginOrRegister.setVisibility(View.VISIBLE);
        tvMyName.setText("Hi,等你好久了");
        imgGender.setVisibility(View.GONE);
    }

    @Override
    public void setAlySuccess(AlyBean data) {

    }

    @Override
    public void setAlyFail(String msg) {

    }

    @Override
    public void setUserInfoSuccess(UserInfo.DataBean data) {

    }

    @Override
    public void setUserInfoFail(String msg) {

    }

    @Override
    public void setPresenter(GetUserInfo.getUserInfoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContextObject() {
        // getContext returns null once the fragment is detached, so the presenter can receive null
        // from this method.
        return getContext();
    }


}
