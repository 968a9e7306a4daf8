/*
 * Builds share and launch requests for the WeChat, DingTalk, WeCom and Weibo SDKs and hands each
 * request to that SDK. Most methods create their SDK api and check that the client app is
 * installed. If it is missing they show a toast and return. The WeChat mini-program shares that
 * take an image URL store the message and api in static fields, then start MyTask, which downloads
 * the thumbnail off the main thread and sends the request later. The bitmap helpers below measure
 * and shrink thumbnails for those shares.
 */
package steward.jvran.com.juranguanjia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.hjq.toast.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.R;

public class ShareUtils {

    /**
     * WeChat api shared with MyTask; overwritten by openWeChat, shareWeCath, shareArticleWeChat
     * and shareWeChat on every call, so it holds the api from the most recent of them.
     */
    private static IWXAPI wxapi;

    private static final int THUMB_SIZE = 150;

    public static WbShareHandler shareHandler;

    static Bitmap bitmap;

    private static IDDShareApi iddShareApi;

    /**
     * Pending mini-program message; each share method assigns it before creating MyTask, because
     * MyTask reads it only when constructed.
     */
    private static WXMediaMessage  mediaMessage;

    public static AuthInfo mAuthInfo;

    //企业微信
    public static IWWAPI iwwapi;

    private String userId;


    /**
     * Shares a web link; the caller's appId picks the WeChat registration and scene picks the
     * target (chat, timeline and so on) as defined by SendMessageToWX.Req.
     */
    public static void shareWeb(Context context, String appId, String url, String title, String desc, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);


    }

    /**
     * A null bitmap falls back to the app logo resource, so an image is always sent once the
     * client check passes.
     */
    public static void shareWxPic(Context context,Bitmap keleiyuan, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }
        Bitmap bmp;
        if (keleiyuan == null){
            bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        }else {
            bmp = keleiyuan;
        }
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each image request a distinct transaction by appending the current time in
        // milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    /**
     * Launches a mini-program page rather than sharing; an empty path opens the mini-program home
     * page, per the inline note.
     */
    public static void openWeChat(Context context, String path) {
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }

        launchMiniProgramReq.path = path; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        Logger.e("zhu %s", "====" + path);
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        wxapi.sendReq(launchMiniProgramReq);

    }


    /**
     * 微信分享
     *
     * @param context
     * @param title
     * @param path--小程序的链接
     */
    public static void shareWeCath(Context context, String title, String imageUrl, String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The static wxapi must be set before new MyTask below, since MyTask copies it at
        // construction.
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }

        miniProgramObj.webpageUrl = "https://corp.sample-home.example/"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;         //小程序页面路径
        Logger.e("zhu %s", imageUrl + "====" + path);

        mediaMessage = new WXMediaMessage(miniProgramObj);
        mediaMessage.title = title;

        // The request is not sent here; MyTask sends it after the thumbnail download finishes or
        // fails.
        MyTask myTask = new MyTask();
        myTask.execute(imageUrl);
    }

    /**
     * Runs on a background thread to fetch the thumbnail, then sends on the main thread. It copies
     * the static mediaMessage and wxapi when it is created, so it sends what the shareWeCath,
     * shareArticleWeChat or shareWeChat call that started it stored.
     */
    private static class MyTask extends AsyncTask<String, Integer, Bitmap> {

        private final WXMediaMessage mediaMessage = ShareUtils.mediaMessage;

        private final IWXAPI wxapi = ShareUtils.wxapi;

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bmp = null;
            try {
                URL url = new URL(strings[0]);
                URLConnection conn = url.openConnection();
                HttpURLConnection httpConn = (HttpURLConnection) conn;
                // Reading the content length opens the connection implicitly; it is -1 when the
                // server sends no length, which selects the default buffer size below.
                int length = httpConn.getContentLength();
                conn.connect();
                InputStream is = conn.getInputStream();
                // 内容长度未知时使用默认缓冲区大小
                BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                // Any failure, including a non-HTTP URL failing the cast above, lands in the catch
                // and leaves bmp null, which onPostExecute treats as "use the logo".
                bmp = BitmapFactory.decodeStream(bis);
                bis.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Fallback path: the logo is scaled to 200x200 and encoded as PNG for the thumbnail;
            // the original decoded bitmap is recycled once the scaled copy exists.
            if (bitmap == null) {
                Bitmap bmp = BitmapFactory.decodeResource(MyApplication.mContext.getResources(),R.mipmap.logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
                bmp.recycle();
                mediaMessage.thumbData = bmpToByteArray(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                // Both branches always send to a chat session, whatever the caller intended.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = mediaMessage;
                wxapi.sendReq(req);
            } else {
                // A downloaded image whose PNG encoding exceeds 128 KB is shrunk with imageZoom
                // before being attached, otherwise it is attached as PNG bytes unchanged.
                if (isOverSize(bitmap, 128)) {
                    mediaMessage.setThumbImage(imageZoom(bitmap));
                } else {
                    mediaMessage.thumbData = bmpToByteArray(bitmap);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = mediaMessage;
                wxapi.sendReq(req);
            }
        }
    }

    /**
     * Unlike the other mini-program shares, the thumbnail is the local logo, so the request is
     * sent synchronously without MyTask.
     */
    public static void shareOrderWeChat(Context context, String code, String userId) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }

        miniProgramObj.webpageUrl = "https://corp.sample-home.example/"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // code and userId are concatenated into the query string as given, with no encoding.
        miniProgramObj.path =  "/minePages/order/detail?code="+code+"&type=share&userId="+userId;         //小程序页面路径
        mediaMessage = new WXMediaMessage(miniProgramObj);
        mediaMessage.title = "我的订单";

        // Decodes through MyApplication.mContext rather than the passed context.
        Bitmap bmp = BitmapFactory.decodeResource(MyApplication.mContext.getResources(), R.mipmap.logo);

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);

        bmp.recycle();

        mediaMessage.thumbData = bmpToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = mediaMessage;
        api.sendReq(req);

    }

    /**
     * type 0 opens the article page; any other value opens the play page.
     */
    public static void shareArticleWeChat(Context context, String code,String title, String imageUrl,int type) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }

        miniProgramObj.webpageUrl = "https://corp.sample-home.example/"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        if (type == 0){
            miniProgramObj.path =  "/publicPage/article/index?code="+code;         //小程序页面路径
        }else {
            miniProgramObj.path =  "/publicPage/play/index?code="+code;         //小程序页面路径
        }

        mediaMessage = new WXMediaMessage(miniProgramObj);
        mediaMessage.title = title;

        MyTask myTask = new MyTask();
        myTask.execute(imageUrl);

    }


    public static void shareWeChat(Context context, String title, String imageUrl, String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {

            ToastUtils.show("您还没有安装微信");
            return;
        }

        miniProgramObj.webpageUrl = "https://corp.sample-home.example/"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;         //小程序页面路径
        mediaMessage = new WXMediaMessage(miniProgramObj);
        mediaMessage.title = title;

        MyTask myTask = new MyTask();
        myTask.execute(imageUrl);
    }


    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        return output.toByteArray();
    }


    /**
     * Returns the type followed by the current millisecond count, for example "img" then the
     * digits; a null type yields just the digits.
     */
    public static String buildTransaction(String type) {
        return (type == null) ?
                String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //钉钉分享
    public static void shareDDWeb(Context context, String mUrl, String title, String thumbUrl){
        // The api is created on every call and stored in the static iddShareApi, replacing any
        // earlier one.
        iddShareApi = DDShareApiFactory.createDDShareApi(context, "YOUR_DINGTALK_APP_ID", true);

        if (!iddShareApi.isDDAppInstalled()) {
            ToastUtils.show("请安装钉钉客户端");
            return;
        }

        // 初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = mUrl;

// 初始化一个DDMediaMessage并填充标题、描述、消息对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = title;
        // The title doubles as the content text, since no separate description is taken.
        mediaMessage.mContent = title;

        // The thumbnail is passed as a URL, so nothing is downloaded in this method.
        mediaMessage.mThumbUrl = thumbUrl;

// 初始化SendMessageToDD.Req并填充DDMediaMessage
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

// 调用api接口发送Req
        iddShareApi.sendReq(req);
    }

    //    企业微信-网页分享
    public static void workWeiXinShareWeb(Context context,String url,String title){

        // A fresh WeCom api is created and registered each call; registerApp runs before the
        // install check so the api is set up whether or not the app is present.
        iwwapi = WWAPIFactory.createWWAPI(context);

        iwwapi.registerApp("YOUR_WWAPI_SCHEMA");

        if (iwwapi.isWWAppInstalled()) {

            WWMediaLink link = new WWMediaLink();

            //链接

            link.webpageUrl = url;

            //标题

            link.title = title;

            //描述
            link.description = title;

            //包名

            link.appPkg = "steward.jvran.com.juranguanjia";

            //跳转后的App名称

            link.appName = "示例应用";

            //跳转后的App的ID

            link.appId = "YOUR_WW_CORP_ID";

            //跳转后的App的应用ID

            link.agentId = "YOUR_WW_AGENT_ID";

            //发送请求

            iwwapi.sendMessage(link);
        } else{

            ToastUtils.show("请先安装企业微信");

        }
    }

    //    企业微信分享图片
    public static void workWeiXinSharePic(Context context,String fileName, Bitmap bitmap){

        iwwapi = WWAPIFactory.createWWAPI(context);

        iwwapi.registerApp("YOUR_WWAPI_SCHEMA");

        if (iwwapi.isWWAppInstalled()) {
            WWMediaImage image = new WWMediaImage(bitmap);
            image.fileName = fileName;
            image.appPkg = "steward.jvran.com.juranguanjia";
            image.appName = "示例应用";
            image.appId = "YOUR_WW_CORP_ID";
            image.agentId = "YOUR_WW_AGENT_ID";

            iwwapi.sendMessage(image);
        } else{

            ToastUtils.show("请先安装企业微信");

        }

    }


    //    微博分享
    public static void weiboShareWeb(Activity activity,String url,String title){
        // WbSdk.install runs on every share, building its own AuthInfo; mAuthInfo is a second,
        // separate instance with the same arguments.
        WbSdk.install(activity,new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://www.sample-home.example/login/thirdLoginWb", ""));

        mAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://www.sample-home.example/login/thirdLoginWb", "");

        // The handler is kept in the public static shareHandler, replaced on each share.
        shareHandler = new WbShareHandler(activity);

        shareHandler.registerApp();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息

        WebpageObject mediaObject = new WebpageObject();
        //填充网页标题
        mediaObject.title = title;
        //填充网页描述
        mediaObject.description = title;
        //填充网页缩略图，分享时显示为小图片
        //这里设置的是图片bitmap对象
        mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
        //填充网页的url链接
        mediaObject.actionUrl = url;

        weiboMessage.mediaObject = mediaObject;

        shareHandler.shareMessage(weiboMessage, true);

    }


//    微博分享图片
    public static void shareWeiBoPic(Activity activity,Bitmap bitmap){
        // Same setup sequence as weiboShareWeb: install, store AuthInfo, create and register a new
        // handler.
        WbSdk.install(activity,new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://www.sample-home.example/login/thirdLoginWb", ""));

        mAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://www.sample-home.example/login/thirdLoginWb", "");

        shareHandler = new WbShareHandler(activity);

        shareHandler.registerApp();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        // The shared bitmap is the image itself, while the thumbnail is always the logo.
        imageObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));

        weiboMessage.imageObject = imageObject;

        shareHandler.shareMessage(weiboMessage, true);
    }

    /**
     * 判断bitmap对象是否超出了maxSize KB.
     *
     * @param image
     * @return 超出返回true, 没超出返回false.
     */
    public static boolean isOverSize(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 这里设置的是PNG则是忽略quality的设置
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Integer division floors to whole KB, so 131,071 bytes gives 127 (not over 128) and
        // 132,096 bytes gives 129 (over).
        int size = b.length / 1024;
        if (size > maxSize) {
            return true;
        }
        return false;
    }


    /**
     * 对图片按一定尺寸进行缩放
     *
     * @param bitmap
     * @return
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        // 图片大小按比例大小压缩
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 按JPEG格式计算图片大小
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] b = output.toByteArray();
        // b.length / 1024 is integer division before widening, so 200,000 bytes gives 195.0, not
        // 195.3.
        double ss = b.length / 1024;
        // s is the ratio of the JPEG size to 128 KB, clamped at 1 so images already under 128 KB
        // keep their size, e.g. 512 KB gives s = 4.
        double s = Math.max(ss / 128.0, 1.0);
        // 这里相当于是压缩 sqrt(s)的尺寸
        return zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(s),
                bitmap.getHeight() / Math.sqrt(s)*0.8);
    }

    /***
     * 缩放图片
     *
     * @param bgimage
     *            源图片资源
     * @param newWidth
     *            缩放后宽度
     * @param newHeight
     *            缩放后高度
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Read as floats so the scale factors below are not truncated by integer division.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Factors are relative to the current size, e.g. 800x600 to 400x240 gives 0.5 and 0.4.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Scales the full source area through the matrix with filtering; the source bitmap is left
        // untouched.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    public static void weChatCustomService(Context context){
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
        // Sends the customer-service request only when the installed client's API level supports
        // it; otherwise the method returns with no message to the user.
        if(api.getWXAppSupportAPI()>=Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT){
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WW_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            api.sendReq(req);
        }
    }
}
