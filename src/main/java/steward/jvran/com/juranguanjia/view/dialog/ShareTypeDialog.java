/*
 * Shows a share sheet for one item, with its image, title, description and price above buttons
 * that send a link to WeChat, Weibo, DingTalk, WeChat Work or WeChat Moments, or copy it to the
 * clipboard. The constructor stores the item fields, reads userId from the global preferences and
 * fills the header views, which onCreateContentView must already have found during super(context).
 * Each click rebuilds the web URL and the in-app path from type, shopId, userId and detailsType,
 * then dispatches on the clicked view's ID. Each of the eight registered buttons ends with
 * dismiss().
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;

public class ShareTypeDialog extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private ImageView shopImg;
    private TextView tvShopName;
    private TextView tvShopContent;
    private TextView tvShopPrice;
    private TextView tvCancel;
    private LinearLayout shareWx;
    private LinearLayout shareWb;
    private LinearLayout shareDing;
    private LinearLayout shareWorkWx;
    private LinearLayout shareWxCircle;
    private LinearLayout copyUrl;
    private LinearLayout copyContent;
    private String shopContent;
    private String shopPrice;
    private String shopId;
    /**
     * Selects both the price display and the link pattern, and is compared with equals, so it must
     * not be null.
     */
    private String type;
    private String title;
    private String img;
    /**
     * Read once at construction; when no user ID is stored it is an empty string, and sId= is
     * still appended with nothing after it.
     */
    private final String userId;
    /**
     * Used only for type 7 links, where it becomes the type query parameter.
     */
    private String detailsType;

    public ShareTypeDialog(Context context, String title,
                           String shopId, String type,
                           String img,String shopContent,String shopPrice,String detailsType) {
        super(context);
        mContext = context;
        this.title = title;
        this.shopContent = shopContent;
        this.shopPrice = shopPrice;
        this.shopId = shopId;
        this.type = type;
        this.img = img;
        this.detailsType = detailsType;
        userId = SharePreferenceUtils.getFromGlobalSp(mContext, "userId", "");

        // These views were assigned in onCreateContentView, which must have run inside
        // super(context); otherwise this line throws a NullPointerException.
        tvShopName.setText(title);
        // Types 5, 6 and 7 show the price string unchanged in the accent colour; any other type
        // gets a yen prefix, so a price of 99 shows as ¥ 99.
        if (type.equals("5")||type.equals("6")||type.equals("7")){
            tvShopPrice.setText(shopPrice);
            tvShopPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else {
            tvShopPrice.setText("¥ "+shopPrice);
        }
        tvShopContent.setText(shopContent);
        // An empty or null image URL loads the default mipmap instead of leaving the image slot
        // unset.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(mContext)
                    .load(img)
                    .into(shopImg);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.com_img_default)
                    .into(shopImg);
        }

        // Listeners are attached last, once every view field has been assigned.
        onListener();
    }

    private void onListener() {
        tvCancel.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        shareWb.setOnClickListener(this);
        shareDing.setOnClickListener(this);
        shareWorkWx.setOnClickListener(this);
        shareWxCircle.setOnClickListener(this);
        copyUrl.setOnClickListener(this);
        copyContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both links are rebuilt on every click, cancel included, from the current field values.
        String webUrl;

        String pathUrl;
        // The type picks the page. Type 5 gives the solve page, 6 gives the programme detail, 7
        // gives the polymerize page keyed by detailsType and id with no sId, 3 gives the service
        // item, and anything else gives espier-detail. For example, type 3 with shopId 42 and
        // userId u1 gives the path /servicePages/service/service_item?id=42&sId=u1.
        if (type.equals("5")){
            webUrl = "https://m.shop-portal.example/shoppingMall/programme/solve?code=" + shopId + "&sId=" + userId;
            pathUrl = "/shoppingMall/programme/solve?code=" + shopId + "&sId=" + userId;
        }else if (type.equals("6")){
            webUrl = "https://m.shop-portal.example/shoppingMall/programme/detail?code=" + shopId + "&sId=" + userId;
            pathUrl = "/shoppingMall/programme/detail?code=" + shopId + "&sId=" + userId;
        }else if (type.equals("7")){
            webUrl = "https://m.shop-portal.example/polymerizePages/index/index?type=" + detailsType + "&id=" +shopId;
            pathUrl = "/polymerizePages/index/index?type=" + detailsType + "&id=" +shopId;
        }else if (type.equals("3")){
            webUrl = "https://m.shop-portal.example/servicePages/service/service_item?id=" + shopId + "&sId=" + userId;
            pathUrl = "/servicePages/service/service_item?id=" + shopId + "&sId=" + userId;
        }else {
            webUrl = "https://m.shop-portal.example/shoppingMall/espier/espier-detail?id=" + shopId + "&sId=" + userId;
            pathUrl = "/shoppingMall/espier/espier-detail?id=" + shopId + "&sId=" + userId;
        }
        switch (view.getId()) {
            case R.id.share_wx:
                // The WeChat friend share gets the in-app path; every other target gets the full
                // web URL.
                ShareUtils.shareWeCath(mContext, title, img,pathUrl);
                dismiss();
                break;
            case R.id.share_wb:
                // Casts the context to Activity, so this popup must be built with an Activity for
                // the Weibo case to work.
                ShareUtils.weiboShareWeb((Activity) mContext, webUrl, title);
                dismiss();
                break;
            case R.id.share_dd:
                ShareUtils.shareDDWeb(mContext, webUrl, title, img);
                dismiss();
                break;
            case R.id.share_dialog_cancel_tv:
                dismiss();
                break;
            case R.id.share_work_wx:
                ShareUtils.workWeiXinShareWeb(mContext, webUrl, title);
                dismiss();
                break;
            case R.id.share_wx_circle:
                // Moments sharing passes the title as both the title and the description, using
                // the timeline scene.
                ShareUtils.shareWeb(mContext, "YOUR_WECHAT_APP_ID", webUrl, title, title, SendMessageToWX.Req.WXSceneTimeline);
                dismiss();
                break;
            case R.id.share_copy_url:
                // Copies only the web URL; the copy-content case below puts a fixed invitation
                // sentence in front of it.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", webUrl);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功，快去粘贴分享给好友吧~");
                dismiss();
                break;
            case R.id.share_copy_content:
                ClipboardManager share = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData shareClipData = ClipData.newPlainText(null, ("哇，发现一个宝藏好物，我猜你用得上，赶快进来看看" + webUrl));
                share.setPrimaryClip(shareClipData);
                ToastUtils.show("复制成功，快去粘贴分享给好友吧~");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.share_type_dialog);
        shopImg = contentView.findViewById(R.id.share_img);
        tvShopName = contentView.findViewById(R.id.share_shop_name_tv);
        tvShopContent = contentView.findViewById(R.id.share_shop_content_tv);
        tvShopPrice = contentView.findViewById(R.id.share_shop_price_tv);
        tvCancel = contentView.findViewById(R.id.share_dialog_cancel_tv);
        shareWx = contentView.findViewById(R.id.share_wx);
        shareWb = contentView.findViewById(R.id.share_wb);
        shareDing = contentView.findViewById(R.id.share_dd);
        shareWorkWx = contentView.findViewById(R.id.share_work_wx);
        shareWxCircle = contentView.findViewById(R.id.share_wx_circle);
        copyUrl = contentView.findViewById(R.id.share_copy_url);
        copyContent = contentView.findViewById(R.id.share_copy_content);
        // On Android 10 (API level Q) and above the Weibo option is hidden, so its click case
        // cannot be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shareWb.setVisibility(View.GONE);
        }
        return contentView;
    }
}
