/*
 * Central holder of values shared across the app: key names under which device, location and user
 * data are stored or sent, third-party app identifiers, and the web page addresses the app opens.
 * The keys and identifiers are static final Strings. lastClickTime, sourceType and the mall,
 * agreement and about page addresses are plain static fields, so any class can reassign them and
 * every reader in the process sees the new value. constructionUrl and deliveryUrl hold the same
 * address but are separate fields, so changing one leaves the other as it was.
 */
package steward.jvran.com.juranguanjia;

public class AppConstact {

    //防止快速点击
    public static long lastClickTime;
    /**
     * Threshold for the fast-click guard that goes with lastClickTime above. lastClickTime is a
     * single static timestamp, so every screen that uses the guard shares it, and a click on one
     * screen counts against the next screen.
     */
    public final static int FAST_CLICK_DELAY_TIME = 500;

    //管家版本
    public static final String APP_VERSION = "appversion";

    //CHANNEL 渠道标识
    public static final String CHANNEL = "appchannel";

    //APP_KEY管家标识
    public static final String APP_KEY = "YOUR_APP_KEY";

    //DEVICEMODEL 设备机型
    public static final String DEVICEMODEL = "devicemodel";

    //OSVERSION  操作系统版本
    public static final String OSVERSION = "osversion";

    //操作系统
    public static final String OPERATIONSYS = "operationsys";

    //LATITUDE 纬度
    public static final String LATITUDE = "LATITUDE";

    //LONGITUDE 经度
    public static final String LONGITUDE = "LONGITUDE";

    //IP地址
    public static final String IP_ADDRESS = "IPADDRESS";

    //CITY_ID
    public static final String CITY_ID = "CITYID";

    //USERTYPE 用户类型
    public static final String USER_TYPE = "USERTYPE";

    //用户渠道
    public static final String SOURCE = "usersource";

    //SOURCETYPE 源类型
    public static final String SOURCE_TYPE = "SOURCETYPE";

    /**
     * Mutable process-wide value that starts at 10. Unlike the SOURCE_TYPE key above it, it is not
     * final, so a write anywhere changes what every later reader gets.
     */
    public static int sourceType = 10;

    //企业微信标识
    public static final String WORK_WEIXINAGENTID = "YOUR_WORK_WEIXIN_AGENT_ID";

    //企业微信appid
    public static final String WORK_WEIXINAPPID = "YOUR_WORK_WEIXIN_APP_ID";

    //企业微信schema
    public static final String WORK_WEIXINSCHEMA = "YOUR_WORK_WEIXIN_SCHEMA";

    //设置全局token的保存key
    public static final String SET_TOKEN_KEY = "JRWYTOKEN";

    //APP下载页地址
    public static final String VERSION_INFO_URL = "http://filestore.example/file/user/Android/android_worker.json";

    public static final String ACTIVITY_URL_Main = "/juranguanjia/MainActivity";

    //微信appid
    public static final String WEChAT_APP_ID = "YOUR_WECHAT_APP_ID";

    //支付宝appid
    public static final String ALI_APPID = "YOUR_ALI_APPID";

    //钉钉appid
    public static final String DDAPPID = "YOUR_DD_APPID";

    //华为appid
    public static final String HUAWEI_APPID = "YOUR_HUAWEI_APPID";

    //企业微信
    public static final String WeChatKfUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";

    public static final String REDIRECT_URL = "https://www.company.example/login/thirdLoginWb";

    public static final String SCOPE = "";

    //企业微信
    public static final String workWeChatId = "YOUR_WORK_WEIXIN_APP_ID";

    //热门项目
    public static String hotProjectUrl = "https://m.mall.example/homePages/activity/hotProject?appType=1&source=1";
    //9.9定制海报
    public static String ninePointNineUrl = "https://m.mall.example/storePages/poster/design?appType=1&source=1";
    //商家体验
    public static String experienceUrl = "https://m.mall.example/storePages/mall/storeDesign";
    //设计参考
    public static String designUrl = "https://m.mall.example/storePages/mall/design";
    public static String companiesGuidanceUrl = "https://m.mall.example/storePages/mall/guide";
    //商家入驻
    public static String companiesUrl = "https://bc.mall.example/apply/applyStore?type=2&child=2001";
    //施工管理
    public static String constructionUrl = "https://m.mall.example/manual/delivery/delivery";
    //交付手册
    public static String deliveryUrl = "https://m.mall.example/manual/delivery/delivery";
    //家装节
    public static String jiaZhuangJieUrl = "https://m.mall.example/pages/common/topic?name=家装节&id=jiazhuangjie&source=1";

    /**
     * Base topic page. jiaZhuangJieUrl and homeSummerShopUrl are this same address with name, id
     * and source query parameters added.
     */
    public static String topicUrl = "https://m.mall.example/pages/common/topic";
    /**
     * Variant of topicUrl whose query values are already percent-encoded, unlike the raw name text
     * in jiaZhuangJieUrl. Passing it through another encoding step would change the name the page
     * receives.
     */
    public static String homeSummerShopUrl = "https://m.mall.example/pages/common/topic?name=%25E5%2588%259D%25E5%25A4%258F%25E5%2597%25A8%25E7%25BF%25BB%25E5%25AD%25A3%2520%25E6%2599%25BA%25E5%25AE%25B6%25E6%25AC%25A2%25E4%25B9%2590%25E8%25B4%25AD&id=chuxiahaifanji&source=1";
    //首页柜台活动
    public static String homeCounterUrl = "https://m.mall.example/homePages/activity/counter?source=1";

    //商家中心
    public static String merchantCenter = "https://m.mall.example/pages/login/components/statement?url=https%3A%2F%2Fbc.company.example";

    //用户协议
    public static String userAgreement = "https://corp.company.example/agreement/614fd60c6f217985";

    //隐私协议
    public static String privacyAgreement = "https://corp.company.example/agreement/614fd52ca6799530";

    //关于我们
    public static String aboutAsUrl = "https://corp.company.example/about/";

}
