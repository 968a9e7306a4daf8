/*
 * Declares the Retrofit contract for the app's remote calls. Each abstract method maps to one HTTP
 * request: its annotation gives the verb and path, its parameters fill path segments, query
 * strings, form fields, multipart parts or a body, and the reply is parsed into the type inside
 * its Observable. Most paths are relative and resolve against the base URL of the Retrofit
 * instance that implements the interface. One absolute URL and one root-relative path are the
 * exceptions. Several URLs are reached through two methods with different return types, so one
 * reply shape can be read into different beans.
 */
package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

import com.lljjcoder.bean.CategoryTreeBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddDeviceSuccessBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.AggregateDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerCategoryBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionAgreeBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsQuestionListBean;
import steward.jvran.com.juranguanjia.data.source.entity.AnswerDetailsSearchAnswerBean;
import steward.jvran.com.juranguanjia.data.source.entity.AreaNameToLotBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsListBean;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailBeans;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.BillListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleListBean;
import steward.jvran.com.juranguanjia.data.source.entity.BindWxBean;
import steward.jvran.com.juranguanjia.data.source.entity.BrandListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CanCouponBean;
import steward.jvran.com.juranguanjia.data.source.entity.CanCouponNumBean;
import steward.jvran.com.juranguanjia.data.source.entity.CancelShopOrderBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.CartCountBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CartListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCateBean;
import steward.jvran.com.juranguanjia.data.source.entity.CircleCmsListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CircleHomeBean;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CreateHomeListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CreateRoomBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeleteCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.DeliverBean;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.DesignListBean;
import steward.jvran.com.juranguanjia.data.source.entity.DetailsStoreBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceManagerListBean;
import steward.jvran.com.juranguanjia.data.source.entity.DictBeans;
import steward.jvran.com.juranguanjia.data.source.entity.DistributionParamsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.FacilityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.GoodListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeBrandBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeDesignBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.HomeListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.HomeOtherProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageBeans;
import steward.jvran.com.juranguanjia.data.source.entity.HomeSystemBean;
import steward.jvran.com.juranguanjia.data.source.entity.HuaWeiAutoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ListAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.LoginBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyAddressDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyHomeInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.MyProjectListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.MyRoomDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderFlowBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderPayMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ParentIdBean;
import steward.jvran.com.juranguanjia.data.source.entity.PayMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpCouponListBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.PhpMessageBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCaseListBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectCategoryBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsProjectBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailsShopBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ProjectServiceInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.RoomManagerListBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomType;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;
import steward.jvran.com.juranguanjia.data.source.entity.SearchListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ServiceFristTypeBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopCreateOrderDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBrandInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopOrderDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.ShopOrderListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SiteBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;
import steward.jvran.com.juranguanjia.data.source.entity.SplitPriceBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsMsgBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsProjectBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsShopBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDictBean;
import steward.jvran.com.juranguanjia.data.source.entity.StoreListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreStatusBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SyncAddressBean;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsPackBean;
import steward.jvran.com.juranguanjia.data.source.entity.SystemDetailsProductBean;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.TickingBeans;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;
import steward.jvran.com.juranguanjia.data.source.entity.UpLoadImages;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateCartBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateCartCheckStatusBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UpdateMessageStatusBean;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.entity.UserPersonBean;
import steward.jvran.com.juranguanjia.data.source.entity.ValidBeans;
import steward.jvran.com.juranguanjia.data.source.entity.WxUserInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.isUrgentBean;
import steward.jvran.com.juranguanjia.data.source.entity.updateCompleteBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.AnswerListBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.MyQuestionListBean;

/**
 * Retrofit.create builds the implementation. The Observable return types need an RxJava 2 call
 * adapter registered on that Retrofit instance. RequestBody, ResponseBody and MultipartBody.Part
 * use Retrofit's built-in handling, while every bean type needs a converter able to read it.
 */
public interface StewardRetrofitService {
    /**
     * The RequestBody is sent unchanged, so the caller decides both its content and its media
     * type. The reply is read into PhpBean, the same type that many write calls below return.
     */
    @POST("papi/app/message/device")
    Observable<PhpBean> bindDeviceId(@Body RequestBody requestBody);

    //用户手机登录
    @POST("papi/sso/user/login")
    Observable<LoginBean> phpLoginMobile(@Body RequestBody requestBody);

    //手机注册
    @POST("papi/sso/user/login/code")
    Observable<LoginBean> phpRegister(@Body RequestBody requestBody);

    //发送短信
    @POST("papi/sso/sendcode")
    Observable<PhpBean> phpSendCode(@Body RequestBody requestBody);

    /**
     * This uses the same verb, path and return type as phpRegister, so both methods send an
     * identical request for a given body.
     */
    @POST("papi/sso/user/login/code")
    Observable<LoginBean> phpCodeLogin(@Body RequestBody requestBody);

    //设置密码
    @POST("papi/sso/user/passwd")
    Observable<PhpBean> updartPassWord(@Body RequestBody requestBody);

    //获取图形验证码
    @GET("papi/sso/captcha")
    Observable<ResponseBody> getPhpCaptchaSerialNumImg();

    //微信授权code登录
    @POST("papi/sso/wechat/user/code")
    Observable<WxUserInfoBeans> getWxUserInfo(@Body RequestBody requestBody);

    //微信绑定手机号或邮箱
    @POST("papi/sso/wechat/user/bind")
    Observable<BindWxBean> bindWxUserInfo(@Body RequestBody requestBody);

    //华为授权
    @POST("papi/sso/huawei/user/code")
    Observable<HuaWeiAutoBeans> huaweiLogin(@Body RequestBody requestBody);

    //华为绑定
    @POST("papi/sso/huawei/user/bind")
    Observable<BindWxBean> bindHuaWeiUserInfo(@Body RequestBody requestBody);

    //用户信息
    @GET("user/user/info/dtail")
    Observable<UserInfo> getUserInfo();

    //用户信息修改
    @POST("user/user/info/modify")
    Observable<UserInfo> updateUserInfo(@Body RequestBody requestBody);

    /*--------------------------------------------评价回答--------------------------------------------*/
    @POST("papi/app/question/list")
    Observable<AnswerListBean> getAnswerList(@Body RequestBody body);

    @GET("papi/app/question/cates")
    Observable<AnswerCategoryBean> getAnswerCategory();

    //提出问题
    @POST("papi/app/question/askquestion")
    Observable<PhpBean> publishQuestion(@Body RequestBody body);

    //回答问题
    @POST("papi/app/question/answerquestion")
    Observable<PhpBean> publishAnswer(@Body RequestBody body);

    @POST("papi/app/question/merchant/list")
    Observable<AnswerListBean> getMerchantAnswerList(@Body RequestBody body);

    @POST("papi/app/question/user/list")
    Observable<AnswerListBean> getMyAnswerList(@Body RequestBody body);

    @POST("papi/app/question/user/answer")
    Observable<MyQuestionListBean> getMyQuestionList(@Body RequestBody body);

    @POST("papi/app/question/{id}/info")
    Observable<AnswerDetailsBean> getAnswerDetails(@Path("id") String id);

    /**
     * Only the question id goes in the URL. Every other parameter has to be placed in the
     * caller-built body, because this method has no query parameters.
     */
    @POST("papi/app/question/{id}/answer")
    Observable<AnswerDetailsQuestionListBean> getAnswerDetailsQuestionList(@Path("id") String id,@Body RequestBody body);

    @POST("papi/app/question/{id}/top")
    Observable<AnswerDetailsSearchAnswerBean> getAnswerDetailsSearchList(@Path("id") String id,@Body RequestBody body);

    /**
     * Agree and disagree differ only in their last path segment. Both post an empty body and read
     * the same AnswerDetailsQuestionAgreeBean, so one response handler can serve both.
     */
    @POST("papi/app/question/answer/{id}/agree")
    Observable<AnswerDetailsQuestionAgreeBean> questionAgree(@Path("id") String id);

    @POST("papi/app/question/answer/{id}/disagree")
    Observable<AnswerDetailsQuestionAgreeBean> questionDisagree(@Path("id") String id);

    /*--------------------------------------------------自己的首页--------------------------------------*/
    @GET("papi/app/home/lists")
    Observable<HomeListBeans> PhpGetMyHome();

    /**
     * The cate_id placeholder is filled from the parameter called type. Retrofit matches
     * placeholders by the annotation value, never by the Java parameter name.
     */
    @POST("papi/app/home/device/{cate_id}/lists")
    Observable<FacilityListBeans> PhpDeviceList(@Path("cate_id") String type, @Body RequestBody body);

    @POST("papi/app/home/{home_id}/room/create")
    Observable<CreateRoomBean> PhpCreatRoom(@Path("home_id") String home_id, @Body RequestBody body);

    @POST("papi/app/home/create")
    Observable<DeviceDetailsBean> CreatHome(@Body RequestBody body);

    @GET("papi/app/home/{home_id}/info")
    Observable<MyHomeInfoBean> PhpMyRoomInfo(@Path("home_id") String home_id);

    @GET("papi/app/home/{home_id}/device")
    Observable<DeviceManagerListBean> getDeviceManagerList(@Path("home_id") String home_id);

    /**
     * Both placeholders are filled by name, so home "3" and device "8" give
     * papi/app/home/3/device/8/info.
     */
    @GET("papi/app/home/{home_id}/device/{device_id}/info")
    Observable<DeviceDetailsBean> phpDeviceDetails(@Path("home_id") String home_id, @Path("device_id") String device_id);

    /**
     * This is the same URL as phpDeviceDetails, but as a POST with a body, and it reads the same
     * DeviceDetailsBean.
     */
    @POST("papi/app/home/{home_id}/device/{device_id}/info")
    Observable<DeviceDetailsBean> updateDeviceDetails(@Path("home_id") String home_id, @Path("device_id") String device_id, @Body RequestBody body);

    @GET("papi/app/home/device/cates")
    Observable<PhpFacilityBean> phpGetFacilityType();

    @POST("papi/app/home/{home_id}/device/create")
    Observable<AddDeviceSuccessBean> PhpAddDevice(@Path("home_id") String home_id,@Body RequestBody body);

    /**
     * This POST carries no body, so Retrofit sends an empty one. phpUpdateRoom below targets the
     * same URL with a body and reads PhpBean instead, so the two room calls differ only in body
     * and result type.
     */
    @POST("papi/app/home/{home_id}/room/{room_id}/info")
    Observable<MyRoomDetailsBean> getRoomDetails(@Path("home_id") String home_id, @Path("room_id") String room_id);

    @POST("papi/app/home/{home_id}/room/{room_id}/info")
    Observable<PhpBean>  phpUpdateRoom(@Path("home_id") String home_id, @Path("room_id") String room_id,@Body RequestBody body);

    /**
     * The room to delete is named only inside the body, whereas deleteDevice below also puts the
     * home id in the path.
     */
    @POST("papi/app/home/room/delete")
    Observable<PhpBean> deleteRoom(@Body RequestBody body);

    /**
     * The home is chosen by the path alone, and the POST goes out with an empty body.
     */
    @POST("papi/app/home/{home_id}/delete")
    Observable<PhpBean> deleteHome(@Path("home_id") String home_id);

    /**
     * This shares its URL with the GET in PhpMyRoomInfo, but here the verb is POST with a body and
     * the reply is read into DeviceDetailsBean, the same type CreatHome returns.
     */
    @POST("papi/app/home/{home_id}/info")
    Observable<DeviceDetailsBean> updateHome(@Path("home_id") String home_id,@Body RequestBody body);

    @POST("papi/app/home/{home_id}/device/delete")
    Observable<PhpBean> deleteDevice(@Path("home_id") String home_id,@Body RequestBody body);

    /**
     * In this path the home id follows the room segment, unlike the create and info paths above,
     * which nest room under the home id.
     */
    @GET("papi/app/home/room/{home_id}/list")
    Observable<RoomManagerListBean> getRoomManagerList(@Path("home_id") String home_id);

    /**
     * The Alipay code call and its bind call below reuse the WxUserInfoBeans and BindWxBean types
     * of the WeChat pair, so the same parsing code can handle all three providers' replies.
     */
    @POST("papi/sso/alipay/user/code")
    Observable<WxUserInfoBeans> alipayLogin(@Body RequestBody body);

    @POST("papi/sso/alipay/user/bind")
    Observable<BindWxBean> bindAliPayUserInfo(@Body RequestBody body);

    //微博绑定
    @POST("papi/sso/weibo/user/bind")
    Observable<BindWxBean> bindWbUserInfo(@Body RequestBody body);

    //微博授权
    @POST("papi/sso/weibo/user/code")
    Observable<WxUserInfoBeans> getWbUserInfo(@Body RequestBody body);

    //绑定手机号或邮箱
    @POST("papi/sso/user/upmobile")
    Observable<PhpBean> updatePhone(@Body RequestBody body);

    //反馈
    @POST("papi/app/feedback")
    Observable<TickingBeans> feedback(@Body RequestBody requestBody);

    //刷新令牌
    @POST("papi/sso/user/login/flash")
    Observable<LoginBean> flashLogin(@Body RequestBody body);
    /*----------------------------------------项目云 start----------------------------------------*/

    @POST("papi/app/project/addbusiness")
    Observable<PhpBean> commitProject(@Body RequestBody body);
    /*----------------------------------------项目云 end----------------------------------------*/

    /*----------------------------------------设计灵感 start----------------------------------------*/
    @POST("papi/home/design/list")
    Observable<DesignListBean> getDesignList(@Body RequestBody body);

    /**
     * The design id goes in the path and the POST body is empty.
     */
    @POST("papi/home/design/{id}/info")
    Observable<DesignDetailsBean> getDesignDetails(@Path("id") String id);

    /**
     * getProjectCaseList below posts to this same URL with a body, but reads ProjectCaseListBean
     * instead of DesignDetailsProjectBean.
     */
    @POST("papi/home/design/{id}/project")
    Observable<DesignDetailsProjectBean>  getDesignDetailsProject(@Path("id") String id,@Body RequestBody requestBody);

    @POST("papi/home/design/{id}/project")
    Observable<ProjectCaseListBean> getProjectCaseList(@Path("id") String id, @Body RequestBody requestBody);
    /*----------------------------------------设计灵感 end----------------------------------------*/

    /*----------------------------------------家居品牌 start----------------------------------------*/
    @POST("papi/home/brand/list")
    Observable<HomeBrandBean> getHomeBrandList(@Body RequestBody body);

    /**
     * Same verb and path as getHomeBrandList, so one request can be parsed either as HomeBrandBean
     * or as BrandListBean depending on which method a caller picks.
     */
    @POST("papi/home/brand/list")
    Observable<BrandListBean> getBrandList(@Body RequestBody body);
    /*----------------------------------------家居品牌 end----------------------------------------*/

    /*----------------------------------------系统单品 start----------------------------------------*/
    @POST("papi/home/design/list")
    Observable<HomeDesignBean> getHomeDesignList(@Body RequestBody body);

    @POST("papi/tech/profit/items/list")
    Observable<HomeOtherProjectBean> getHomeOtherProject(@Body RequestBody body);

    /**
     * Because the annotation holds a full URL, Retrofit ignores the base URL for this call only
     * and fetches the JSON file from that host with a plain GET.
     */
    @GET("https://files.example/file/user/Android/home_config.json")
    Observable<HomeSystemBean> getHomeConfigJson();

    @POST("papi/home/distribution/user/splitprice")
    Observable<SplitPriceBean> getShopDetailsSplitPrice(@Body RequestBody body);

    @POST("papi/home/store/locate")
    Observable<StoreBeans> getHomeStore(@Body RequestBody body);

    /**
     * The aggregate info call and the three aggregate list calls after it all POST a caller-built
     * body to sibling paths, each reading its own bean.
     */
    @POST("papi/app/aggregate/info")
    Observable<AggregateDetailsBean> getAggregateDetails(@Body RequestBody body);

    @POST("papi/app/aggregate/item/list")
    Observable<SystemDetailsProductBean> getDetailsProductList(@Body RequestBody body);

    @POST("papi/app/aggregate/pack/list")
    Observable<SystemDetailsPackBean> getDetailsShopPackList(@Body RequestBody body);

    @POST("papi/app/aggregate/special/list")
    Observable<SpaceListBean> getSpaceList(@Body RequestBody body);
    /*----------------------------------------系统单品 end----------------------------------------*/

    /*----------------------------------------我的项目 start----------------------------------------*/
    @POST("papi/home/project/myproject")
    Observable<MyProjectListBeans> getMyProject(@Body RequestBody body);

    @POST("papi/home/project/category")
    Observable<ProjectCategoryBean> getProjectCategory(@Body RequestBody body);

    /**
     * With a single code, the path ends at info and has no status segment.
     */
    @GET("papi/home/project/shop/{code}/info")
    Observable<ProjectDetailBeans> getProjectDetail(@Path("code") String code);

    /**
     * This overload adds a status segment. For example, code "P7" with status "2" gives
     * papi/home/project/shop/P7/info/2.
     */
    @GET("papi/home/project/shop/{code}/info/{status}")
    Observable<ProjectDetailBeans> getProjectDetail(@Path("code") String code, @Path("status") String status);

    /**
     * The final segment is fixed to 1, so getProjectDetailId("42") sends the same request as
     * getProjectDetail("42", "1").
     */
    @GET("papi/home/project/shop/{id}/info/1")
    Observable<ProjectDetailBeans> getProjectDetailId(@Path("id") String id);

    @POST("papi/home/project/items")
    Observable<ProjectDetailsShopBeans> getProjectDetailShopList(@Body RequestBody body);

    @POST("papi/home/project/relevant")
    Observable<ProjectDetailsProjectBeans> getProjectDetailProjectList(@Body RequestBody body);
    /*----------------------------------------我的项目 end----------------------------------------*/

    @GET("h5app/wxapp/orders")
    Observable<ShopOrderListBeans> getShopOrderList(@QueryMap Map<String,Object> map);

    @POST("papi/home/project/myproject/info")
    Observable<ProjectDetailsBeans> getProjectDetails(@Body RequestBody body);

    @POST("papi/home/project/shop/list")
    Observable<ProjectListBeans> getProjectList(@Body RequestBody body);

    /**
     * This is the same path template that getHomePageList uses, which also adds the in_app and
     * in_city query values. This variant sends none and reads ProjectServiceInfoBean.
     */
    @GET("papi/juran/site/pages/{path}")
    Observable<ProjectServiceInfoBean> getProjectServiceInfo(@Path("path") String code);

    @POST("papi/app/item/list")
    Observable<GoodListBeans> getGoodList(@Body RequestBody body);

    @POST("papi/app/search/list")
    Observable<SearchListBean> getSearchList(@Body RequestBody body);

    /**
     * Same verb and path as getSearchList, so one request can be read either as a search list or
     * as an article list.
     */
    @POST("papi/app/search/list")
    Observable<ArticleDetailsListBean> getArticleDetailList(@Body RequestBody body);

    @POST("papi/app/search/dict")
    Observable<SearchHotBean> getSearchHot(@Body RequestBody body);

    @POST("papi/juran/site/cms/list")
    Observable<CircleCmsListBean> getCircleList(@Body RequestBody body);

    @GET("papi/app/circle/cate")
    Observable<CircleCateBean> getCircleCate();

    /**
     * The same kind of value is sent twice, once as a path segment and once as a query. For
     * example, code "a" with code2 "b" gives papi/juran/site/ads/a?code=b. A null code2 drops the
     * query, but a null code throws.
     */
    @GET("papi/juran/site/ads/{code}")
    Observable<SiteBeans> getSiteData(@Path("code") String code,@Query("code") String code2);

    @GET("papi/juran/site/articles/{code}")
    Observable<ArticleDetailsBean>  getArticlesDetails(@Path("code") String code);

    @POST("papi/app/circle/home")
    Observable<CircleHomeBean> getCircleHome(@Body RequestBody body);

    /**
     * This dictionary lives under papi/app/home, while getDict reads a different one under
     * papi/home, into DictBeans.
     */
    @GET("papi/app/home/dict")
    Observable<CreateHomeListBean> getCreatHomeList();

    @GET("papi/home/dict")
    Observable<DictBeans> getDict();

    /*----------------------------------------门店 start----------------------------------------*/

    @POST("papi/home/store/list")
    Observable<StoreListBeans> getStoreList(@Body RequestBody body);

    /**
     * The store id goes in the path, and any further parameters must go in the caller-built body.
     */
    @POST("papi/home/store/{id}/info")
    Observable<StoreDetailsBean> getStoreDetails(@Path("id") String id, @Body RequestBody body);

    /**
     * This posts with an empty body, so the store id in the path is the only input.
     */
    @POST("papi/home/store/{id}/notice")
    Observable<StoreDetailsMsgBean> getStoreDetailsMsg(@Path("id") String id);

    @POST("papi/home/store/{id}/items/top")
    Observable<StoreDetailsShopBean> getStoreDetailsShop(@Path("id") String id,@Body RequestBody body);

    @POST("/papi/home/store/{id}/project/top")
    Observable<StoreDetailsProjectBean> getStoreDetailsProject(@Path("id") String id,@Body RequestBody body);

    @POST("papi/home/project/crm")
    Observable<PhpBean> getCoupon(@Body RequestBody body);

    @GET("papi/home/store/dict")
    Observable<StoreDictBean> getStoreDict();

    /**
     * Same verb and path as getStoreList, read into DetailsStoreBean instead of StoreListBeans.
     */
    @POST("papi/home/store/list")
    Observable<DetailsStoreBean> getDetailsStoreList(@Body RequestBody body);
    /*----------------------------------------门店 end----------------------------------------*/

    /*----------------------------------------开通城市 start----------------------------------------*/
    @GET("web/area/app/opencitylist")
    Observable<UseCity> UseCity();

    /**
     * A null cityName leaves the query out. Otherwise the value is percent-encoded, so a name
     * containing spaces or non-ASCII text arrives encoded.
     */
    @GET("web/area/app/citylist")
    Observable<CityListBeans> openCityList(@Query("cityName") String cityName);

    /*----------------------------------------开通城市 end----------------------------------------*/

    /*-------------------------------------------商城 start----------------------------------------*/
    @GET("h5app/wxapp/distributor/is_valid")
    Observable<ValidBeans> getValid(@QueryMap HashMap<String,Object> map);

    /**
     * The id goes in the path and the POST body is empty.
     */
    @POST("papi/home/myhome/{id}/manual")
    Observable<DeliverBean> getManualId(@Path("id") String id);

    @GET("web/category/second")
    Observable<SecondTypeBeans> getSecondType();

    @GET("web/product/app/bigcate")
    Observable<TypeBean> getType();

    /**
     * An int query can never be null, so parentId is always sent. For example, 0 gives
     * web/product/app/category?parentId=0.
     */
    @GET("web/product/app/category")
    Observable<ParentIdBean> getParentId(@Query("parentId") int parentId);

    /**
     * The query string is fixed inside the path, so every call sends company_id=1.
     */
    @GET("h5app/wxapp/goods/category?company_id=1")
    Observable<ServiceFristTypeBean> getFristTypeList();

    @GET("web/category/third")
    Observable<ThreeTypeBeans> getThree(@Query("parentId") int parentId);

    /**
     * Each null argument drops its query. For example, cid "5", cityId null and keyword "sofa"
     * give web/product/app/itemslist?cid=5&keyword=sofa.
     */
    @GET("web/product/app/itemslist")
    Observable<ProductListBean> getProduct(@Query("cid") String cid,@Query("cityId") String cityId,@Query("keyword") String keyword);

    /**
     * The id is a primitive int, so it always appears as id=<number>. getItemsInfo below builds
     * its query the same way on a different path.
     */
    @GET("web/product/app/hfitemsinfo")
    Observable<H5Bean> getXqH5(@Query("id") int id);

    @GET("web/product/app/itemsinfo")
    Observable<ItemsInfoBean> getItemsInfo(@Query("id") int id);

    /**
     * Both QR code calls POST a caller-built body and read AlyBean, differing only in path.
     */
    @POST("product/product/fuwu/codePic")
    Observable<AlyBean> getProjectWxQrCode(@Body RequestBody body);

    @POST("product/product/fuwu/wxaproductcode")
    Observable<AlyBean> getWxQrCode(@Body RequestBody body);

    /*-------------------------------------------商城 end----------------------------------------*/
    @POST("order/app/createOrder")
    Observable<OrderGradeBeans> createOrder(@Body RequestBody body);

    /**
     * The first and second long-term order calls use separate paths, but both read
     * OrderGradeBeans, the same type createOrder returns.
     */
    @POST("order/app/createFirstLongTermOrder")
    Observable<OrderGradeBeans> createFirstLongOrder(@Body RequestBody body);

    /**
     * The order code travels as a query on a GET. A null value omits the query entirely instead of
     * failing.
     */
    @GET("order/app/ordersaccept")
    Observable<OrderGradeBeans> acceptOrder(@Query("orderCode") String orderCode);

    /**
     * acceptTime posts to this same path and reads AcceptTimeBeans, so one endpoint feeds two
     * result types.
     */
    @POST("order/app/accept")
    Observable<AcceptBean> acceptList(@Body RequestBody body);

    @POST("order/app/orderslist")
    Observable<OrderListBean> orderList(@Body RequestBody body);

    @GET("order/app/ordersinfo")
    Observable<OrderInfoBeans> orderInfo(@Query("orderCode") String orderCode);

    @POST("order/app/ordersprice")
    Observable<OrderMoneyBeans> orderMoney(@Body RequestBody body);

    @FormUrlEncoded
    @POST("order/app/selWorkorderStatusTrackLog")
    Observable<OrderFlowBean> getOrderFlow(@Field("orderCode") String orderCode);

    /**
     * Encoded the same way as getOrderFlow: the order code is the only form field, and the reply
     * is read into AlyBean.
     */
    @FormUrlEncoded
    @POST("order/app/sendCallBackMsg")
    Observable<AlyBean> paySuccessSendMsg(@Field("orderCode") String orderCode);

    @POST("order/evaluate/addOrderEvaluate")
    Observable<OrderGradeBeans> addOrderEvaluate(@Body RequestBody body);

    /**
     * The caller's value is sent under the query name orderCodeId.
     */
    @GET("order/evaluate/findByOrderCodeId")
    Observable<OrderGradeInfoBeans> getOrderEvaluate(@Query("orderCodeId") String orderCodeId);

    /**
     * Every map entry becomes one form field, with the value turned to text by the string
     * converter. For example, {score=5} is sent as score=5. Retrofit throws
     * IllegalArgumentException if the map, or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST("order/app/orderscomment")
    Observable<OrderGradeBeans> orderGrade(@FieldMap Map<String,Object> map);


    @POST("order/fuwu/querySmallSingFee")
    Observable<SmallSingleFeiBeans> smallSingLeFei(@Body RequestBody body);

    @POST("order/app/createSecondLongTermOrder")
    Observable<OrderGradeBeans> createSecondLongOrder(@Body RequestBody body);

    @POST("order/alipay/stockCheck")
    Observable<OrderGradeBeans> stock(@Body RequestBody body);

    /**
     * groupType is a primitive int, so it is always sent. For example, 1 gives
     * order/label/listbygrouptype?groupType=1.
     */
    @GET("order/label/listbygrouptype")
    Observable<CancelTextList> cancleTextListOrder(@Query("groupType") int groupType);

    /**
     * The request carries both queries. A null labelId omits it, so only orderCode is sent.
     */
    @GET("order/app/ordersCancel")
    Observable<OrderGradeBeans> cancleOrder(@Query("orderCode") String orderCode,@Query("labelId") String labelId);

    @POST("order/app/createExtraChargeOrder")
    Observable<OrderGradeBeans> creatExtraOrder(@Body RequestBody body);

    @POST("order/app/ordersclosed")
    Observable<OrderGradeBeans> closedOrder(@Body RequestBody body);

    @POST("order/app/accept")
    Observable<AcceptTimeBeans> acceptTime(@Body RequestBody body);

    /**
     * Unlike the RequestBody calls, this body is a bean. The converter registered with Retrofit
     * serializes it and sets the content type.
     */
    @POST("order/worker/distributionWorkOrder")
    Observable<isUrgentBean> distributionWorkOrder(@Body DistributionParamsBeans distributionParamsBeans);

    @POST("papi/sys/login/person")
    Observable<UserPersonBean> userPerson(@Body RequestBody body);

    //登出
    @GET("auth/logout")
    Observable<String> logout();

    /**
     * The Alipay and WeChat payment-create calls take the same kind of body and both read
     * CreateMentBeans, differing only in path.
     */
    @POST("cashier/alipay/paymentcreate")
    Observable<CreateMentBeans> paymentcreate(@Body RequestBody requestBody);

    @POST("cashier/wx/paymentcreate")
    Observable<CreateMentBeans> wxpaymentCreat(@Body RequestBody requestBody);

    @POST("papi/app/coupon/num")
    Observable<CanCouponNumBean> getCouponNum(@Body RequestBody body);

    /**
     * This path begins with index.php under the base URL, as do the three invoice calls further
     * down.
     */
    @POST("index.php/Myhomeapi/coupon/couponStatus")
    Observable<PhpBean> updateCouponStates(@Body RequestBody body);

    @POST("papi/app/coupon/code")
    Observable<PhpBean> PhpCDKCoupon(@Body RequestBody body);

    @POST("papi/app/coupon/lists")
    Observable<PhpCouponListBean> getPhpCouponListS(@Body RequestBody body);

    @POST("papi/app/coupon/enable")
    Observable<CanCouponBean> getPhpSpuCouponListS(@Body RequestBody body);

    /*----------------------------------地址-----------------------------------------------*/

    @GET("web/area/app/findcitybyareaId")
    Observable<QueryCityIdBeans> queryCity(@Query("areaId") String areaId);

    @POST("user/fuwu/addressadd")
    Observable<AddAddress> addAddress(@Body RequestBody body);

    /**
     * This POST has no parameters, so Retrofit sends an empty body. Any selection of addresses
     * depends on what the client adds outside this interface.
     */
    @POST("user/fuwu/addresslist")
    Observable<AddressListBean> addressList();

    /**
     * The address id is an int query, always present.
     */
    @GET("user/fuwu/addresscancel")
    Observable<AddAddress> addressDelete(@Query("id") int id);

    @POST("user/fuwu/addressedit")
    Observable<AddAddress> addressUpdate(@Body RequestBody body);

    /**
     * The single form field carries the id, giving a body such as id=9.
     */
    @FormUrlEncoded
    @POST("user/fuwu/findByAddressId")
    Observable<MyAddressDetailsBean> addressDetails(@Field("id") String id);

    @POST("papi/sso/area/name")
    Observable<AreaNameToLotBeans> areaNameToLat(@Body RequestBody body);

    @GET("user/home/listaddress")
    Observable<ListAddressBean> getListAddress();

    @POST("user/home/syncaddress")
    Observable<SyncAddressBean> syncAddressMyHome(@Body RequestBody body);

    /**
     * The caller's value is sent under the query name dictType, whatever the Java parameter is
     * called.
     */
    @GET("user/dict/dictbytype")
    Observable<RoomType> getRoomType(@Query("dictType") String type);

    /*------------------------------我的发票------------------------------------------*/
    @GET("papi/app/invoice/list")
    Observable<BillListBeans> getBillList();

    @GET("papi/app/invoice/{id}/info")
    Observable<BillDetailBeans> getBillDetail(@Path("id") String id);

    @GET("papi/app/invoice/header/list")
    Observable<BillTitleListBean> getBillTitleList();

    /**
     * The header id fills the path and the GET has no body. updateBillTitle below posts to a
     * sibling update path with a body.
     */
    @GET("papi/app/invoice/header/{id}/info")
    Observable<BillTitleDetailsBean> getBillTitleDetails(@Path("id") String id);

    @POST("papi/app/invoice/header/create")
    Observable<PhpBean> creatBillTitle(@Body RequestBody body);

    @POST("papi/app/invoice/header/{id}/update")
    Observable<PhpBean> updateBillTitle(@Path("id") String id, @Body RequestBody body);

    @POST("papi/app/invoice/create")
    Observable<PhpBean> creatBill(@Body RequestBody body);

    /**
     * This call and getBillDetails both read BillDetailsBeans, from different paths.
     */
    @POST("index.php/invoice/invoiceMoneyByTradeID")
    Observable<BillDetailsBeans> getBillMoney(@Body RequestBody body);

    @POST("index.php/invoice/getInvoiceInfoById")
    Observable<BillDetailsBeans> getBillDetails(@Body RequestBody body);

    @POST("index.php/invoice/applyInvoiceByOrder")
    Observable<PhpBean> applyBill(@Body RequestBody body);

    @POST("user/home/modify")
    Observable<AACommonBean> updateHoom(@Body RequestBody body);

    /**
     * addFacility and addFaclity post to different paths but read the same AddFacilityBean.
     */
    @POST("user/home/device/add")
    Observable<AddFacilityBean> addFacility(@Body RequestBody body);

    @POST("user/home/device/addManually")
    Observable<AddFacilityBean> addFaclity(@Body RequestBody body);

    /**
     * The caller's id is sent under the query name homeDeviceId.
     */
    @GET("user/home/device/homedeviceinfo")
    Observable<DeviceInfoBean> getCompleteInfo(@Query("homeDeviceId") String id);

    @GET("user/home/detail")
    Observable<HomeDetailsBeans> getHomeDetails(@Query("homeId") String homeId);

    @POST("user/home/device/edit")
    Observable<updateCompleteBean> updateCompleteInfo(@Body RequestBody body);

    @POST("h5app/wxapp/cart")
    Observable<AddCartBeans> addCart(@Body RequestBody body);

    /**
     * The shop type is fixed in the path's query string, so every call sends
     * shop_type=distributor.
     */
    @GET("h5app/wxapp/cart/list?shop_type=distributor")
    Observable<CartListBeans> getCartList();

    @HTTP(method = "DELETE", path = "h5app/wxapp/cartdel", hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<DeleteCartBeans> deleteCart(@Field("cart_id") String cartId);

    /**
     * Each map entry becomes a query. Retrofit throws IllegalArgumentException for a null map or
     * for any null key or value.
     */
    @GET("h5app/wxapp/cartcount")
    Observable<CartCountBeans> getCartCount(@QueryMap Map<String,String> map);

    /**
     * The four fields form a PUT body. For example, shop "1", cart "8", num 3 and type
     * "distributor" give shop_id=1&cart_id=8&num=3&shop_type=distributor.
     */
    @PUT("h5app/wxapp/cartupdate/num")
    @FormUrlEncoded
    Observable<UpdateCartBeans> updateCartNum(@Field("shop_id") String shopId,@Field("cart_id") String cartId,@Field("num") int num,@Field("shop_type") String shopType);

    /**
     * A list field repeats once per element, and the brackets in the name are form-encoded. For
     * example, ["7","9"] with true gives cart_id%5B%5D=7&cart_id%5B%5D=9&is_checked=true.
     */
    @PUT("h5app/wxapp/cartupdate/checkstatus")
    @FormUrlEncoded
    Observable<UpdateCartCheckStatusBeans> updateCartCheckStatus(@Field("cart_id[]") List<String> cartId,@Field("is_checked") boolean status);

    @GET("h5app/wxapp/goods/items/{id}")
    Observable<ShopDetailsBeans> getGoodDetails(@Path("id") String id);

    @GET("papi/app/item/{id}/brandstati")
    Observable<ShopDetailsBrandInfoBean> getShopBrandInfo(@Path("id") String id);

    @GET("h5app/wxapp/trade/payment/list")
    Observable<PayMentBeans> getPayMentList();

    /**
     * inCity is a primitive int, so it is always sent. For example, code "home", inApp "1" and 5
     * give papi/juran/site/pages/home?in_app=1&in_city=5.
     */
    @GET("papi/juran/site/pages/{code}")
    Observable<HomePageBeans> getHomePageList(@Path(value = "code") String code, @Query(value = "in_app") String inApp, @Query(value = "in_city") int inCity);

    @POST("papi/app/message/lists")
    Observable<PhpMessageBeans> getMessageList(@Body RequestBody body);

    /**
     * This POST has no parameters and sends an empty body. setMessageStatus below targets one
     * message through the path instead.
     */
    @POST("papi/app/message/clear")
    Observable<UpdateMessageStatusBean> setMessageListStatus();

    @POST("papi/app/message/{msg_id}/read")
    Observable<UpdateMessageStatusBean> setMessageStatus(@Path("msg_id") String msgId);

    @POST("h5app/wxapp/getFreightFee")
    Observable<ShopCreateOrderDetailsBeans> getCreateOrderDetails(@Body RequestBody requestBody);

    /**
     * Every map entry becomes a form field with its key and value encoded by Retrofit. A null map,
     * key or value throws IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("h5app/wxapp/order")
    Observable<ShopCreateOrderBean> createShopOrder(@FieldMap Map<String,Object> map);


    @POST("papi/sso/alipay/user/authinfo")
    Observable<PhpBean> getAliAuthInfo(@Body RequestBody body);

    @POST("h5app/wxapp/member/collect/item")
    Observable<ShopDetailsBeans> addCollect(@Body RequestBody body);

    @POST("device/product/categoryTree")
    Observable<CategoryTreeBean> getCategoryTree(@Body RequestBody body);

    @GET("h5app/wxapp/order/{orderId}")
    Observable<ShopOrderDetailsBean> getShopOrderDetails(@Path("orderId") String orderId);

    @POST("h5app/wxapp/order/cancel")
    Observable<CancelShopOrderBeans> cancelShopOrder(@Body RequestBody requestBody);

    /**
     * The single part is written as is, so its name, file name and content type must already be
     * set on the MultipartBody.Part. The raw ResponseBody comes back without conversion.
     */
    @Multipart
    @POST("file/upload")
    Observable<ResponseBody> alyun(@Part MultipartBody.Part parts);

    /**
     * Every part in the list is added to the same multipart body, in list order, and the reply is
     * converted to UpLoadImages.
     */
    @Multipart
    @POST("file/uploads")
    Observable<UpLoadImages> upLoadS(@Part List<MultipartBody.Part> parts);

    /**
     * encoded = true stops Retrofit from percent-encoding the keys and values, so the caller must
     * pass them already encoded. A null key or value still throws.
     */
    @FormUrlEncoded
    @POST("h5app/wxapp/payment")
    Observable<OrderPayMentBeans> paymentOrder(@FieldMap(encoded = true) Map<String, Object> map);

    /**
     * This GET takes no parameters.
     */
    @GET("h5app/wxapp/nostores/getstatus")
    Observable<StoreStatusBeans> getStoreStatus();
}
