package steward.jvran.com.juranguanjia.ui.versionUp.down.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the download service. Every call passes the full file URL (@Url), so the base URL here is
 * only a placeholder that Retrofit requires.
 */
public class DownService {
    private static volatile DownRetrofitService mService;

    public static DownRetrofitService getService() {
        if (mService == null) {
            synchronized (DownService.class) {
                if (mService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                    mService = new Retrofit.Builder()
                            .baseUrl("http://localhost/")
                            .client(client)
                            .build()
                            .create(DownRetrofitService.class);
                }
            }
        }
        return mService;
    }
}
