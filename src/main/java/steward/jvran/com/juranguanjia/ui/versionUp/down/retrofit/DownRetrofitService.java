/*
 * Retrofit declaration of the single GET used for downloads, which returns the raw response body
 * without parsing it.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownRetrofitService {
    // 完整下载地址由调用方传入, 响应体以流的方式读取
    @GET
    @Streaming
    Call<ResponseBody> downFile (@Url String url);

}
