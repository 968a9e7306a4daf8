/*
 * Builds a shareable product card from intent extras plus the user's stored avatar and name, then
 * turns that card into a picture to save or share. onCreate stores the extras in fields before
 * initView, which fills the card views from them and registers this activity as the click listener
 * for the six action views. On any click other than cancel, onClick first snapshots the card
 * layout into a bitmap and hands it to a save, WeChat, WeChat Work or Weibo helper. Every handled
 * click then closes the activity.
 */
package steward.jvran.com.juranguanjia.ui.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;
import steward.jvran.com.juranguanjia.utils.BitmapUtil;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;

public class SharePicActivity extends BaseActivity implements View.OnClickListener {
    private RImageView userShareImg;
    private ImageView shopImgView, shareQrcodeImg;
    private TextView tvName, tvShareContent, tvCodeType, shopPriceTv, shopNameTv, shopContentTv;
    private LinearLayout sharePicLayout, shareWx, shareWb, shareSaveImg, shareWorkWx, shareWxCircle;
    /**
     * Set once in onCreate from the intent extras; each is null when its extra is absent.
     */
    private String shopImgUrl, shopName, shopContent, shopPrice, qrCodeUrl, type;
    private RTextView shareDialogCancelTv;
    /**
     * Replaced on every non-cancel click, so each share uses a fresh snapshot of the card.
     */
    private Bitmap cacheBitmapFromView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic);
        Intent intent = getIntent();
        shopName = intent.getStringExtra("shopName");
        shopImgUrl = intent.getStringExtra("shopImg");
        shopContent = intent.getStringExtra("shopContent");
        shopPrice = intent.getStringExtra("shopPrice");
        qrCodeUrl = intent.getStringExtra("qrCodeUrl");
        // These fields must be read before initView, because initView copies them into the views.
        type = intent.getStringExtra("type");
        initView();
    }

    private void initView() {
        userShareImg = findViewById(R.id.share_user_img);
        sharePicLayout = findViewById(R.id.share_pic_layout);
        tvName = findViewById(R.id.tv_name);
        tvShareContent = findViewById(R.id.tv_share_content);
        shopImgView = findViewById(R.id.shop_img);
        shopPriceTv = findViewById(R.id.shop_price_tv);
        shopNameTv = findViewById(R.id.shop_name_tv);
        shopContentTv = findViewById(R.id.shop_content_tv);
        shareQrcodeImg = findViewById(R.id.share_qrcode_img);
        shareWx = findViewById(R.id.share_wx);
        shareWb = findViewById(R.id.share_wb);
        shareSaveImg = findViewById(R.id.share_save_img);
        shareWorkWx = findViewById(R.id.share_work_wx);
        shareWxCircle = findViewById(R.id.share_wx_circle);
        shareDialogCancelTv = findViewById(R.id.share_dialog_cancel_tv);
        tvCodeType = findViewById(R.id.code_type);
        // Crops the avatar to a circle and skips the disk cache, while memory caching stays
        // allowed.
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false);
        // A missing or empty stored avatar falls back to the bundled default picture.
        if (!TextUtils.isEmpty(SharePreferenceUtils.getFromGlobalSp(this,"avatar",""))) {
            Glide.with(this).load(SharePreferenceUtils.getFromGlobalSp(this,"avatar","")).apply(options).into(userShareImg);
        } else {
            Glide.with(this).load(R.mipmap.me_picture_default).apply(options).into(userShareImg);
        }
        // With no stored user name, only the "向您推荐" suffix is shown.
        tvName.setText(SharePreferenceUtils.getFromGlobalSp(this,"userName","") + "向您推荐");
        shopNameTv.setText(shopName);
        // Types "5", "6" and "7" show the price text as given, in the accent colour, labelled
        // "扫码查看详情". Any other type, including a missing one, prefixes the yen sign, so "99" shows
        // as "¥ 99", labelled "扫码前往预约".
        if (!TextUtils.isEmpty(type) && (type.equals("5") || type.equals("6") || type.equals("7"))) {
            shopPriceTv.setText(shopPrice);
            shopPriceTv.setTextColor(getResources().getColor(R.color.colorAccent));
            tvCodeType.setText("扫码查看详情");
        } else {
            shopPriceTv.setText("¥ " + shopPrice);
            tvCodeType.setText("扫码前往预约");
        }
        shopContentTv.setText(shopContent);
        // The code label is made visible only when there is a QR image to load; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            tvCodeType.setVisibility(View.VISIBLE);
            Glide.with(this).load(qrCodeUrl).into(shareQrcodeImg);
        }
        Glide.with(this).load(shopImgUrl).into(shopImgView);
        shareDialogCancelTv.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        shareWb.setOnClickListener(this);
        shareSaveImg.setOnClickListener(this);
        shareWorkWx.setOnClickListener(this);
        shareWxCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The snapshot is taken before the switch so that all share branches get the card as
        // currently drawn, including any images Glide has loaded by now. Cancel needs no picture,
        // so it skips the capture.
        if (v.getId() != R.id.share_dialog_cancel_tv) {
            cacheBitmapFromView = BitmapUtil.getCacheBitmapFromView(sharePicLayout);
        }
        switch (v.getId()) {
            case R.id.share_dialog_cancel_tv:
                finish();
                break;
            case R.id.share_save_img:
                BitmapUtil.saveBitmapToSdCard(SharePicActivity.this, cacheBitmapFromView);
                finish();
                break;
            case R.id.share_work_wx:
                //企业微信
                ShareUtils.workWeiXinSharePic(this, shopName, cacheBitmapFromView);
                finish();
                break;
            case R.id.share_wx:
                //微信好友
                ShareUtils.shareWxPic(this, cacheBitmapFromView, SendMessageToWX.Req.WXSceneSession);
                finish();
                break;
            case R.id.share_wx_circle:
                //微信朋友圈
                ShareUtils.shareWxPic(this, cacheBitmapFromView, SendMessageToWX.Req.WXSceneTimeline);
                finish();
                break;
            case R.id.share_wb:
                //微博
                ShareUtils.shareWeiBoPic(this, cacheBitmapFromView);
                finish();
                break;
            default:
                break;
        }
    }
}
