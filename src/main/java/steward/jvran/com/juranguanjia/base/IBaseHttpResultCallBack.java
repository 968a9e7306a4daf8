package steward.jvran.com.juranguanjia.base;

/**
 * Result of one request: the whole bean on success (the caller checks its code), or the error.
 */
public interface IBaseHttpResultCallBack<T> {
    void onSuccess(T data);

    void onError(Throwable e);
}
