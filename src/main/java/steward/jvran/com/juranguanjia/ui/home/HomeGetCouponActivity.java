/*
 * Shows a fixed list of coupons and lets the user claim them all in one request. onCreate inflates
 * the layout and calls initView, which fills the list, applies a bundled font to two header texts
 * and wires the back and claim buttons. The claim button checks for a stored login token. With a
 * token it calls getCouponData, which posts a JSON body; on a 200 code it records in global
 * preferences that the home coupon popup was handled and shows a success dialog. Without a token
 * it opens the login screen.
 */
package steward.jvran.com.juranguanjia.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.HomeCouponDialogListBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.home.adapter.HomeCouponDialogRvAdapter;
import steward.jvran.com.juranguanjia.ui.login.LoginActivity;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.view.dialog.HomeCouponSuccessDialog;

/**
 * 领券页面
 */

public class HomeGetCouponActivity extends BaseActivity {

    private RecyclerView getCouponRv;
    private RTextView getCouponTv;
    private ImageView getCouponBack;
    private TextView tv1;
    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_home_get_coupon);
        initView();

    }

    private void initView() {
        // The five coupon rows are built in code, each with an amount, a title and an info line,
        // and no server data feeds this list.
        List<HomeCouponDialogListBean> list = new ArrayList<>();
        list.add(new HomeCouponDialogListBean("500", "智能安防代金券", "智能安防方案可用"));
        list.add(new HomeCouponDialogListBean("500", "智能照明代金券", "智能照明方案可用"));
        list.add(new HomeCouponDialogListBean("1000", "智能影音代金券", "智能影音方案可用"));
        list.add(new HomeCouponDialogListBean("2000", "舒适家居代金券", "舒适家居方案可用"));
        list.add(new HomeCouponDialogListBean("1000", "智装升级代金券", "限改造升级可用"));
        tv1 = findViewById(R.id.top_tv1);
        tv2 = findViewById(R.id.top_tv2);
        // The font is loaded from the app's assets each time the screen is created, and both
        // header views share it.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/YouSheBiaoTiHei.ttf");
        tv1.setTypeface(typeFace);
        tv2.setTypeface(typeFace);
        getCouponRv = findViewById(R.id.get_coupon_rv);
        getCouponTv = findViewById(R.id.get_coupon_tv);
        getCouponBack = findViewById(R.id.get_coupon_back);
        getCouponBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty jr_sso_token counts as logged out, and so does the "" default returned
                // when the key was never saved.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(HomeGetCouponActivity.this, "jr_sso_token", ""))) {
                    getCouponData();
                } else {
                    Intent intent1 = new Intent(HomeGetCouponActivity.this, LoginActivity.class);
                    intent1.putExtra("finishType", true);
                    // Login is started for a result with request code 12 and the extra finishType
                    // set to true.
                    startActivityForResult(intent1,12);
                }
            }
        });
        getCouponRv.setLayoutManager(new LinearLayoutManager(this));
        HomeCouponDialogRvAdapter couponDialogRvAdapter = new HomeCouponDialogRvAdapter(R.layout.home_get_coupon_item, list);
        getCouponRv.setAdapter(couponDialogRvAdapter);
    }

    private void getCouponData() {
        // JSONObject.put can throw the checked JSONException, so the body is built inside the try.
        // The body carries a fixed title plus the stored mobile and userId, each of which falls
        // back to "" when absent.
        JSONObject jsonObject = new JSONObject();
        try {
            String userId = SharePreferenceUtils.getFromGlobalSp(HomeGetCouponActivity.this, "userId", "");
            String mobile = SharePreferenceUtils.getFromGlobalSp(HomeGetCouponActivity.this, "SpMobileKey", "");
            jsonObject.put("title", "全屋智能大礼包");
            jsonObject.put("mobile", mobile);
            jsonObject.put("share_user_id", userId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getCoupon(requestBody), new IBaseHttpResultCallBack<PhpBean>() {

                @Override
                public void onSuccess(PhpBean phpBean) {
                    // Only code 200 counts as success. The stored homeCouponDialogIsShow value
                    // joins "false" and DateUtils.getNetTime() with a comma, for example
                    // "false,<time>", so whatever reads it can split off both the flag and the
                    // time it was set.
                    if (phpBean.getCode() == 200) {
                        // 领取成功后首页不再显示领券弹窗
                        SharePreferenceUtils.saveToGlobalSp(HomeGetCouponActivity.this, "homeCouponDialogIsShow", "false" + "," + DateUtils.getNetTime());
                        new HomeCouponSuccessDialog(HomeGetCouponActivity.this).showPopupWindow();
                    } else {
                        // Any other code shows the server's msg as a toast and saves nothing.
                        ToastUtils.show(phpBean.getMsg());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Transport failures show a fixed retry message instead of the Throwable's
                    // text.
                    ToastUtils.show("领取失败，请检查网络后重试");
                }
            });
        } catch (Exception e) {

        }
    }
}
