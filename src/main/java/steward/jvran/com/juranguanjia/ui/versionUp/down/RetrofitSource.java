/*
 * Opens an HTTP download for the info's URL and, when the response succeeds with a body, stores
 * that body's stream and content length in info for the caller to read. It returns false for an
 * unsuccessful response, storing the response message as the error, or for a missing body.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;
import steward.jvran.com.juranguanjia.ui.versionUp.down.retrofit.DownService;

public class RetrofitSource implements Source {
    @Override
    public boolean buildStream(DownloadInfo info) throws Exception {
        Call<ResponseBody> downFile = DownService.getService().downFile(info.getUrl());
        // execute is synchronous, so this call must run off the main thread.
        Response<ResponseBody> response = downFile.execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                InputStream inputStream = body.byteStream();
                // OkHttp reports -1 here when the server sends no length.
                long contentLength = body.contentLength();
                //创建文件名 (具有较好的路径情况下有用)
                if (TextUtils.isEmpty(info.getFileName())) {
                    String contentDisposition = response.headers().get("Content-Disposition");
                    String contentType = response.headers().get("content-type");
                    String fileName = URLUtil.guessFileName(info.getUrl(), contentDisposition, contentType);
                    // If the guessed name contains "downloadfile", a unique name built from the
                    // current time in milliseconds replaces it, such as
                    // downloadfile_<millis>.unknow.
                    if (!TextUtils.isEmpty(fileName) && fileName.contains("downloadfile")) {
                        fileName = "downloadfile_" + System.currentTimeMillis() + ".unknow";
                    }
                    info.setFileName(fileName);
                }
                info.setInputStream(inputStream);
                info.setContentLenght(contentLength);
                return true;
            } else {
                return false;
            }
        } else {
            info.setError(response.message());
            return false;
        }
    }
}
