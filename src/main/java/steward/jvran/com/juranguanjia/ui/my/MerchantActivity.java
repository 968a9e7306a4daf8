/*
 * Shows the merchant's profile screen. onCreate reads four strings from global shared preferences,
 * then initView shows the name, a merchant and role line, and the avatar. initListener then
 * attaches handlers for the back image and two rows. onClick either opens the answer list, opens
 * the merchant center page in HtmlWebView, or closes the screen.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RLinearLayout;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.ui.HtmlWebView;
import steward.jvran.com.juranguanjia.ui.answer.merchantAnswer.MerchantAnswerListActivity;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class MerchantActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgMePicture;
    private TextView tvMyName;
    private TextView merchantInfo;
    private RLinearLayout merchantAnswers;
    private RLinearLayout merchantCompanies;
    private ImageView merchantBackImg;
    private String merchantName,roleName,avatar,userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        // Missing keys default to "", so the TextUtils.isEmpty checks in initView treat an absent
        // value the same as an empty one.
        merchantName = SharePreferenceUtils.getFromGlobalSp(this, "merchantName", "");
        roleName = SharePreferenceUtils.getFromGlobalSp(this, "roleName", "");
        avatar = SharePreferenceUtils.getFromGlobalSp(this, "avatar", "");
        userName = SharePreferenceUtils.getFromGlobalSp(this, "userName", "");
        // The preferences are read before initView because initView decides what to show from
        // these fields.
        initView();
        initListener();
    }

    private void initListener() {
        merchantBackImg.setOnClickListener(this);
        merchantAnswers.setOnClickListener(this);
        merchantCompanies.setOnClickListener(this);
    }

    private void initView() {
        imgMePicture = findViewById(R.id.img_me_picture);
        tvMyName = findViewById(R.id.tv_my_name);
        merchantInfo = findViewById(R.id.merchant_info);
        merchantAnswers = findViewById(R.id.merchant_answers);
        merchantCompanies = findViewById(R.id.merchant_companies);
        merchantBackImg = findViewById(R.id.merchant_back_img);

        // When userName is empty the layout's own text stays in place.
        if (!TextUtils.isEmpty(userName)){
            tvMyName.setText(userName);
        }
        // Builds the info line from whichever values are present. For example, merchantName "A"
        // and roleName "B" give "A  B", with two spaces. A role alone gives "B", a name alone
        // gives "A", and if both are empty the text view is left untouched.
        if ((!TextUtils.isEmpty(roleName)) && (!TextUtils.isEmpty(merchantName))) {
            merchantInfo.setText(merchantName + "  " + roleName);
        } else if (!TextUtils.isEmpty(roleName)) {
            merchantInfo.setText(roleName);
        } else if (!TextUtils.isEmpty(merchantName)) {
            merchantInfo.setText(merchantName);
        }
        if (!TextUtils.isEmpty(avatar)) {
            // The avatar is cropped to a circle. DiskCacheStrategy.NONE keeps it out of Glide's
            // disk cache, while skipMemoryCache(false) still allows the in-memory cache.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false);
            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load(avatar).apply(options).into(imgMePicture);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The back image finishes the activity; a click from any view not listed does nothing.
        switch (v.getId()) {
            case R.id.merchant_answers:
                intent = new Intent(MerchantActivity.this, MerchantAnswerListActivity.class);
                startActivity(intent);
                break;
            case R.id.merchant_companies:
                intent = new Intent(MerchantActivity.this, HtmlWebView.class);
                // Passes the page title and address under the same "title" and "url" keys used for
                // other HtmlWebView pages.
                intent.putExtra("title", "熊洞服务商家中心");
                intent.putExtra("url", AppConstact.merchantCenter);
                startActivity(intent);
                break;
            case R.id.merchant_back_img:
                this.finish();
                break;
        }
    }
}
