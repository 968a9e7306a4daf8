/*
 * Adds a fixed set of headers to every outgoing OkHttp request before passing it down the chain.
 * Most values are read from global shared preferences on each call, so a changed city, location or
 * token applies from the next request on. URLs containing "/papi" or "index.php/" also get a daily
 * MD5 apiToken built from the date, a hashed salt and the device's local IP.
 */
package steward.jvran.com.juranguanjia.data.source.remote.retrofit.intercept;

import android.text.TextUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.utils.IpAddressUtil;
import steward.jvran.com.juranguanjia.utils.Md5Encryption;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class AddHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The original request cannot be changed, so newBuilder copies it. addHeader appends
        // rather than replaces, so a header the caller already set would be sent twice.
        Request originalRequest = chain.request();
        String url=originalRequest.url().toString();
        Request.Builder builder = originalRequest.newBuilder();
        String cityId = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "cityId", "");

        // Both branches send CITYID, so the header is always present and is empty when no city is
        // stored; the same pattern repeats for the location, IP and channel headers.
        if (!TextUtils.isEmpty(cityId)) {
            builder.addHeader("CITYID",cityId);
        }
        else{
            builder.addHeader("CITYID","");
        }

        // Fixed values, sent on every request regardless of URL.
        builder.addHeader("USERTYPE","1");

        builder.addHeader("SOURCETYPE","4");
        String latitude = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "latitude", "");
        if (!TextUtils.isEmpty(latitude)) {
            builder.addHeader("LATITUDE",latitude);
        }else {
            builder.addHeader("LATITUDE","");
        }
        String longitude = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "longitude", "");
        if (!TextUtils.isEmpty(longitude)) {
            builder.addHeader("LONGITUDE",longitude);
        }else {
            builder.addHeader("LONGITUDE","");
        }

        String ipAddress = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "ipAddress", "");
        if (!TextUtils.isEmpty(ipAddress)) {
            builder.addHeader("IPADDRESS",ipAddress);
        }else {
            builder.addHeader("IPADDRESS","");
        }

        //获取设备信息
        String devicemodel = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "deviceModel", "");
        String osversion = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "osVersion", "");
        String appversion = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "appVersion", "");

        // Device headers are added even when the stored preference is empty.
        builder.addHeader("devicemodel", devicemodel);
        builder.addHeader("appversion", appversion);
        builder.addHeader("osversion", osversion);
        builder.addHeader("operationsys", "Android");

        String appchannel = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "channel", "");
        if (!TextUtils.isEmpty(appchannel)) {
            builder.addHeader("appchannel",appchannel);
        }else {
            builder.addHeader("appchannel","");
        }

        String jr_sso_token = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "jr_sso_token", "");
        String authorizationToken = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "b_token", "");
        String admcToken = SharePreferenceUtils.getFromGlobalSp(MyApplication.mContext, "admToken", "");
        // jr_sso_token is always sent, empty if absent, while admtoken and authorization are added
        // only when non-empty; authorization gets the "Bearer " prefix.
        builder.addHeader("jr_sso_token", jr_sso_token);
        if (!TextUtils.isEmpty(admcToken)) {
            builder.addHeader("admtoken", admcToken);
        }
        if (!TextUtils.isEmpty(authorizationToken)) {
            builder.addHeader("authorization", "Bearer " + authorizationToken);
        }

        // The check runs on the full URL string, so a match in the query string counts too.
        if(url.contains("/papi")||url.contains("index.php/")) {
            try {
                // apiToken = md5(MM + dd + yyyy + md5(salt) + localIp)
                String salt="YOUR_API_SALT";
                String saltMd5= Md5Encryption.parseStrToMd5L32(salt);
                Calendar calendar = Calendar.getInstance();

                int year=calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence +1.
                int month=calendar.get(Calendar.MONTH)+1;
                int day=calendar.get(Calendar.DATE);
                String monthStr="";
                String dayStr="";
                // Zero-padding keeps month and day at two digits each: month 3 and day 7 become
                // "03" and "07", so the hashed text starts "0307" followed by the four-digit year.
                if(month<10){
                    monthStr="0"+month;
                }else{
                    monthStr=month+"";
                }

                if(day<10){
                    dayStr="0"+day;
                }else{
                    dayStr=day+"";
                }
                String localIp = IpAddressUtil.getlocalIp();

                // The token changes when the local date or the IP changes. The IP is also sent as
                // privateKey.
                String apiToken = Md5Encryption.parseStrToMd5L32(monthStr + dayStr + year + saltMd5 + localIp);
                builder.addHeader("privateKey", localIp);
                builder.addHeader("apiToken", apiToken);
                builder.addHeader("TOKEN",jr_sso_token );
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            builder.addHeader("usersource", "4");
            builder.addHeader("version", "1.0");
        }
        // The cookie is sent on every request and becomes "jr_sso_token=" when no token is stored.
        builder.addHeader("Cookie", "jr_sso_token=" + jr_sso_token);
        Request authorised = builder.build();
        return chain.proceed(authorised);
    }
}
