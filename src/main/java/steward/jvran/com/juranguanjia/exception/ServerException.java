/*
 * A checked exception that carries a numeric server code along with its message, readable through
 * getCode.
 */
package steward.jvran.com.juranguanjia.exception;

public class ServerException extends Exception {
    private int mCode;

    public ServerException(int code,String message) {
        super(message);
        mCode=code;
    }

    public ServerException(int code,String message, Throwable cause) {
        super(message, cause);
        mCode=code;

    }

    public int getCode() {
        return mCode;
    }
}
