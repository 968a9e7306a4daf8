/*
 * Shows a download's progress as a system notification, then opens the finished file with a
 * package-archive view intent. onStart must come first, because it builds the builder and manager
 * that the later callbacks reuse, each posting under the same notification id.
 * isSetNotificationTitle records whether a progress update has happened, and this decides where
 * onError places the error text. The notification channel is registered in the constructor on
 * Android O and above.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;

public class NotificationListener implements DownLoadListener {

    /**
     * This id is shared by the registered channel and every builder, so on API 26+ the
     * notifications are posted to this channel.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "download1";
    private NotificationCompat.Builder mBuilder;
    NotificationManagerCompat mNotificationManager;
    /**
     * Set by the first progress update and never cleared afterwards.
     */
    private boolean isSetNotificationTitle;
    private Context mContext;

    public NotificationListener(Context context) {
        mContext  = context;
        //创建 通知 channel
        createNotificationChannel();
    }

    /**
     *
     * @param notificationId 创建通知的进度条id
     * @param contentTitle 通知头部标题 在未反馈响应前显示一个占位
     * @param contentText 头步文本
     */
    private void createNotification(int notificationId, String contentTitle, String contentText) {

        mNotificationManager = NotificationManagerCompat.from(mContext);
        mBuilder =
                new NotificationCompat.Builder(mContext, DOWNLOAD_CHANNEL_ID);
        mBuilder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // Starts a determinate bar at 0 out of 100.
        mBuilder.setProgress(100, 0, false);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(DOWNLOAD_CHANNEL_ID,
                    "下载",
                    importance);
            channel.setDescription("文件下载类通知");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    public void onStart(DownloadInfo info) {
        String title;
        String text;
        // With no file name known yet, the title shows a waiting placeholder and the text stays
        // empty.
        if (TextUtils.isEmpty(info.getFileName())) {
            title = "等待下载";
            text = "";
        } else {
            title = info.getFileName();
            text = "正在下载" + 0 + "%";
        }
        createNotification(info.getNotificationId(), title, text);
    }

    @Override
    public void onProgressChange(DownloadInfo info) {
        // The title is set to the file name once, on the first update, because RetrofitSource may
        // only fill the name in after the response arrives.
        if (!isSetNotificationTitle) {
            isSetNotificationTitle = true;
            mBuilder.setContentTitle(info.getFileName());
        }
        int progress = info.getProgress();
        // progress is used directly as the bar value out of 100; for example, 42 shows a bar at 42
        // and the text reads 42%.
        mBuilder.setContentText("正在下载" + progress + "%")
                .setProgress(100, progress , false);
        mNotificationManager.notify(info.getNotificationId(), mBuilder.build());
    }

    @Override
    public void onError(DownloadInfo info) {
        //因为只有在开始 之后才有显示内容文本
        if (isSetNotificationTitle) {
            mBuilder.setContentText(info.getError());
        } else {
            //没有显示文本就占位到title处
            mBuilder.setContentTitle(info.getError())
                    .setContentText("");
        }
        mNotificationManager.notify(info.getNotificationId(), mBuilder.build());
    }

    @Override
    public void onCompleted(DownloadInfo info) {
        // The install view is started right away and is also attached to the notification, which
        // cancels itself when tapped.
        Uri uri = getUriByFile(new File(info.getDownLoadFilePath()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        mBuilder.setContentText("下载完成")
                .setProgress(0,0,false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        mNotificationManager.notify(info.getNotificationId(), mBuilder.build());
    }

    private Uri getUriByFile(File file) {
        Uri uri = null;
        // On Android N and above, the file is shared through the app's FileProvider authority so
        // the receiving activity can read it with the granted permission; on older versions uri
        // stays null and a file uri is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "steward.jvran.com.juranguanjia.fileProvider", file);
        }
        if (uri == null) {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
