/*
 * Downloads an APK in the background: each start intent carries a URL under the apkUrl extra,
 * which is wrapped in a DownloadInfo with a notification listener and handed to the shared
 * DownloadManager.
 */
package steward.jvran.com.juranguanjia.ui.versionUp;

import android.app.IntentService;
import android.content.Intent;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;
import steward.jvran.com.juranguanjia.ui.versionUp.down.DownloadManager;
import steward.jvran.com.juranguanjia.ui.versionUp.down.NotificationListener;
import steward.jvran.com.juranguanjia.utils.Logger;

public class DownloadApkService extends IntentService {

    /**
     * The name passed to super labels the IntentService's worker thread.
     */
    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String extra = intent.getStringExtra("apkUrl");

        Logger.i("zhu %s",extra+"===");
        DownloadInfo downloadInfo = new DownloadInfo(extra);
        // The application context is used rather than the service, because IntentService stops
        // itself once its queue is empty.
        downloadInfo.setListener(new NotificationListener(getApplicationContext()));
        DownloadManager.getInstance(getApplicationContext()).load(downloadInfo);
    }
}
