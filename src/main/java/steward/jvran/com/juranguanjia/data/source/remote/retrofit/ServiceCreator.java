package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import steward.jvran.com.juranguanjia.MyApplication;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.intercept.AddHeaderInterceptor;

/**
 * Builds the Retrofit services of the three backends. Their base URL is the resource server_url.
 */
class ServiceCreator {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new AddHeaderInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    static <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.mContext.getString(R.string.server_url))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
