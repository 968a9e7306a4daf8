/*
 * Turns failures into text for the user: a ServerException's own message, or the generic retry
 * string for any other throwable.
 */
package steward.jvran.com.juranguanjia.exception;

import android.content.Context;

import steward.jvran.com.juranguanjia.R;

public class ExceptionManager {

    public static Throwable buildServerErrorMessage(int code, String msg){
        return new ServerException(code,msg);
    }


    public static String getMsgFromThrowable(Context context,Throwable e ) {
        if(e instanceof ServerException){
            return e.getMessage();
        }else {
            return context.getString(R.string.text_net_error_retry);
        }
    }
}
