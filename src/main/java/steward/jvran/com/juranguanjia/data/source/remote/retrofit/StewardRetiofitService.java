/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods each return an
 * RxJava Observable of the parsed response type. Repositories get an implementation from
 * DataService.getService(), build the arguments, subscribe on an IO thread and observe on the main
 * thread. Most POST calls take a prebuilt RequestBody, which in the shown repositories is a JSON
 * string, and send it unchanged. GET calls pass plain values as query parameters, and orderGrade
 * sends a form-encoded field map. Paths are relative, so they resolve against the base URL the
 * Retrofit instance was built with.
 */
package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CreatMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.FindByPW;
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;
import steward.jvran.com.juranguanjia.data.source.entity.ParentIdBean;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.YhjNumsBeans;

/**
 * Some methods behave in ways worth knowing before changing them. acceptTime and acceptList post
 * to the same order/app/accept path and differ only in the type the response is parsed into.
 * login, reginMobil, register and sendCode return the raw ResponseBody, so callers must read and
 * close it themselves. logout is declared as Observable<String>, which needs a converter able to
 * produce a String. getYhjCenter turns each map entry into a query parameter, and Retrofit rejects
 * a null key or value there.
 */
public interface StewardRetiofitService {
    /**
     * 获取商品大分类
     * @return
     */
    @GET("web/product/app/bigcate")
    Observable<TypeBean> getType();

    /**
     * 根据大分类获取小分类
     * @param parentId
     * @return
     */
    @GET("web/product/app/category")
    Observable<ParentIdBean> getParentId(@Query("parentId")int parentId);

    /**
     * 获取商品列表
     * @param cid
     * @param cityId
     * @param keywords
     * @return
     */
    @GET("web/product/app/itemslist")
    Observable<ProductListBean> getProduct(@Query("cid")String cid, @Query("cityId")String cityId, @Query("keyword")String keywords);

    /**
     * 根据id获取商品的详细信息
     * @param id
     * @return
     */
    @GET("web/product/app/itemsinfo")
    Observable<ItemsInfoBean> getItemsInfo(@Query("id")int id);

    /**
     * 首页模块数据获取
     * @param cityID
     * @return
     */
    @GET("web/product/app/jingxuan")
    Observable<HomeEntity> getHome(@Query("cId")String cityID);

    /**
     * 根据地理位置获取城市id
     * @param areaId
     * @return
     */
    @GET("web/area/app/findcitybyareaId")
    Observable<QueryCityIdBeans> queryCity(@Query("areaId")String areaId);

    /**
     * 根据城市名获取城市列表
     * @param cityName
     * @return
     */
    @GET("web/area/app/citylist")
    Observable<CityListBeans> openCityList(@Query("cityName")String cityName);

    /**
     * 获取已开通的城市
     * @return
     */
    @GET("web/area/app/opencitylist")
    Observable<UseCity> UseCity();

    /**
     * 获取用户的地址列表
     * @return
     */
    @POST("user/fuwu/addresslist")
    Observable<AddressListBean> addressList();

    /**
     * 创建地址
     * @param requestBody
     * @return
     */
    @POST("user/fuwu/addressadd")
    Observable<AddAddress> addAddress(@Body RequestBody requestBody);

    /**
     * 修改地址
     * @param requestBody
     * @return
     */
    @POST("user/fuwu/addressedit")
    Observable<AddAddress> addressUpdate(@Body RequestBody requestBody);

    /**
     * 删除地址
     * @param id
     * @return
     */
    @GET("user/fuwu/addresscancel")
    Observable<AddAddress>  addressDelete(@Query("id")int id);

    /**
     * 创建订单
     * @param requestBody
     * @return
     */
    @POST("order/app/insertOrder")
    Observable<OrderGradeBeans> creadOrder(@Body RequestBody requestBody);

    /**
     *获取订单费用
     * @param requestBody
     * @return
     */
    @POST("order/app/ordersprice")
    Observable<OrderMoneyBeans> orderMoney(@Body RequestBody requestBody);
    /**
     * 获取订单的详细信息
     * @param id
     * @return
     */
    @POST("order/app/ordersinfo")
    Observable<OrderInfoBeans> orderInfo(@Body RequestBody id);

    /**
     * 订单列表
     * @param requestBody
     * @return
     */
    @POST("order/app/orderslist")
    Observable<OrderListBean> orderList(@Body RequestBody requestBody);

    /**
     * 取消订单
     * @param requestBody
     * @return
     */
    @POST("order/app/ordersCancel")
    Observable<OrderGradeBeans> cancleOrder(@Body RequestBody requestBody);

    /**
     * 接受订单
     * @param requestBody
     * @return
     */
    @POST("order/app/ordersaccept")
    Observable<OrderGradeBeans> acceptOrder(@Body RequestBody requestBody);

    /**
     * 关闭订单
     * @param requestBody
     * @return
     */
    @POST("order/app/ordersclosed")
    Observable<OrderGradeBeans> closedOrder(@Body RequestBody requestBody);

    /**
     * 订单评价
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("order/app/orderscomment")
    Observable<OrderGradeBeans> orderGrade(@FieldMap Map<String,Object> map);

    /*
    服务人员能接的订单列表*/

    /**
     * 服务人员获取订单列表
     * @param requestBody
     * @return
     */
    @POST("order/app/accept")
    Observable<AcceptTimeBeans> acceptTime(@Body RequestBody requestBody);

    /**
     * 服务人员获取订单列表
     * @param requestBody
     * @return
     */
    @POST("order/app/accept")
    Observable<AcceptBean> acceptList(@Body RequestBody requestBody);

    /**
     * 获取h5
     * @param id
     * @return
     */
    @GET("web/product/app/hfitemsinfo")
    Observable<H5Bean> getXqH5(@Query("id")int id);

    /*支付*/
    /**
     * 创建支付宝支付单
     * @param requestBody
     * @return
     */
    @POST("order/alipay/paymentcreate")
    Observable<CreatMentBeans> paymentcreate(@Body RequestBody requestBody);

    /**
     * 获取微信支付预付单
     * @param requestBody
     * @return
     */
    @POST("order/wx/paymentcreate")
    Observable<CreatMentBeans> wxpaymentCreat(@Body RequestBody requestBody);


    /**
     * 登陆
     * @param requestBody
     * @return
     */
    @POST("auth/accredit")
    Observable<ResponseBody> login(@Body RequestBody requestBody);

    /**
     * 手机号登陆
     */
    @POST("auth/loginMobile")
    Observable<ResponseBody> reginMobil(@Body RequestBody requestBody);

    /**
     * Registers an account by posting the caller's prebuilt body to auth/register; like the login
     * calls, the response stays a raw ResponseBody for the caller to parse.
     */
    @POST("auth/register")
    Observable<ResponseBody> register(@Body RequestBody requestBody);

    /**
     * 退出登陆
     * @return
     */
    @GET("auth/logout")
    Observable<String> logout();

    /**
     * 发送验证码
     * @param requestBody
     * @return
     */
    @POST("web/user/message/sendcode")
    Observable<ResponseBody>  sendCode(@Body RequestBody requestBody);

    /**
     * 忘记密码
     * @param requestBody
     * @return
     */
    @POST("user/user/info/forgetpwd")
    Observable<FindByPW>  findPw(@Body RequestBody requestBody);

    /**
     * 修改个人信息
     * @param requestBody
     * @return
     */
    @POST("user/user/info/modify")
    Observable<UserInfo>  updateUserInfo(@Body RequestBody requestBody);

    /**
     * 获取个人信息
     * @return
     */
    @Headers("Content-Type:application/json")
    @GET("user/user/info/dtail")
    Observable<UserInfo> getUserInfo();

    /**
     * 库存的校验
     * @return
     */
    @POST("order/alipay/stockCheck")
    Observable<OrderGradeBeans>  stock(@Body RequestBody requestBody);

    /**
     * 获取可用的抵金券
     * @param requestBody
     * @return
     */
    @POST("activity/coupon/mp/operable")
    Observable<GetUseYhjBean> getUserYhj(@Body RequestBody requestBody);

    /**
     * 领取抵金券
     * @param requestBody
     * @return
     */
    @POST("activity/coupon/mp/drawforcenter")
    Observable<GetYhjBean> getYhj(@Body RequestBody requestBody);

    /**
     * 获取领券中心的抵金券列表
     * @param map
     * @return
     */
    @GET("activity/coupon/mp/drawcentcouponList")
    Observable<GetYhjCenterBean> getYhjCenter(@QueryMap Map<String,Integer> map);

    /**
     * 根据状态获取优惠券列表
     * @param requestBody
     * @return
     */
    @POST("activity/coupon/mp/list")
    Observable<YhjListBeans> yhjList(@Body RequestBody requestBody);

    /**
     * 获取不同状态优惠卷的个数
     * @param requestBody
     * @return
     */
    @POST("activity/coupon/mp/liststatistics")
    Observable<YhjNumsBeans> yhjNums(@Body RequestBody requestBody);



}
