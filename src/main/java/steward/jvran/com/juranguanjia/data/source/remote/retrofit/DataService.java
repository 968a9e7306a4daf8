package steward.jvran.com.juranguanjia.data.source.remote.retrofit;

/**
 * The Java gateway (order/, user/, web/, file/ ...).
 */
public interface DataService extends StewardRetrofitService {
    static DataService getService() {
        return ServiceCreator.create(DataService.class);
    }
}
