/*
 * Callbacks for the stages of one download, each receiving the DownloadInfo that describes that
 * download.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;

public interface DownLoadListener {

    void onStart(DownloadInfo info);

    void onProgressChange(DownloadInfo info);

    void onError(DownloadInfo info);

    void onCompleted(DownloadInfo info);
}
