/*
 * Tracks one download. It holds the url given at construction, a file name and saved path, the
 * stream and listener in use, and byte counts from which it keeps a whole-number percentage.
 * setContentLenght must run before setLoadLenghtt, because setLoadLenghtt divides by the content
 * length to refresh progress. The notification id is fixed once, in the constructor, from the
 * url's hash.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

import java.io.InputStream;

import steward.jvran.com.juranguanjia.ui.versionUp.down.DownLoadListener;

public class DownloadInfo {
    private String url;
    private String fileName;
    private long contentLenght;
    private long loadLenghtt;
    private int progress;
    /**
     * Default message that getError returns until setError replaces it.
     */
    private String error =  "下载失败";
    private int notificationId;
    private DownLoadListener listener;
    private InputStream inputStream;
    private String downLoadFilePath;

    public DownloadInfo(String url){
        this.url = url;
        // Derived from url.hashCode(). A null url throws NullPointerException here, and two infos
        // for the same url share one id.
        notificationId = url.hashCode();
    }
    public DownloadInfo(String url,String fileName){
        this.url = url;
        this.fileName = fileName;
        notificationId = url.hashCode();
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getDownLoadFilePath() {
        return downLoadFilePath;
    }

    public void setDownLoadFilePath(String downLoadFilePath) {
        this.downLoadFilePath = downLoadFilePath;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public DownLoadListener getListener() {
        return listener;
    }

    public void setListener(DownLoadListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * notificationId keeps the hash of the constructor's url; changing the url here does not
     * recompute it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getContentLenght() {
        return contentLenght;
    }

    public void setContentLenght(long contentLenght) {
        this.contentLenght = contentLenght;
    }

    public long getLoadLenghtt() {
        return loadLenghtt;
    }

    public void setLoadLenghtt(long loadLenghtt) {
        this.loadLenghtt = loadLenghtt;
        // Truncating percentage: content 2000 and loaded 500 give 50000 / 2000 = 25, and 1999 of
        // 2000 gives 99. A content length of 0 makes the long division throw ArithmeticException.
        progress = (int)((loadLenghtt * 100) / contentLenght);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Writes progress directly, and the next setLoadLenghtt overwrites it with a recomputed value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Shows only name, byte counts and progress with a percent sign, leaving out url, path and
        // error.
        return "DownloadInfo{" +
                "fileName='" + fileName + '\'' +
                ", contentLenght=" + contentLenght +
                ", loadLenghtt=" + loadLenghtt +
                ", progress=" + progress +"%" +
                '}';
    }
}
