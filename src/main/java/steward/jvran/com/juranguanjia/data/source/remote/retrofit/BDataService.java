package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

/**
 * The mall backend (h5app/wxapp/).
 */
public class BDataService {
    public static StewardRetrofitService getService() {
        return ServiceCreator.create(StewardRetrofitService.class);
    }
}
