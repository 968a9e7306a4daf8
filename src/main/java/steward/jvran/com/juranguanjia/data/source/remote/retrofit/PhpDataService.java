package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

/**
 * The PHP backend (papi/, index.php/).
 */
public class PhpDataService {
    public static StewardRetrofitService getService() {
        return ServiceCreator.create(StewardRetrofitService.class);
    }
}
