package steward.jvran.com.juranguanjia.base;

/**
 * Presenter side of the MVP contracts.
 */
public interface IBasePresenter<V> {
    void attachView(V view);

    void detachView();
}
