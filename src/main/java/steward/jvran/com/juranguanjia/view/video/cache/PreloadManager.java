package steward.jvran.com.juranguanjia.view.video.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import xyz.doikki.videoplayer.util.L;

/**
 * Downloads the videos of the list pages into the app's cache, one at a time in the background,
 * so a video seen again plays from the phone. A page adds its video when it is bound and removes
 * it when it leaves the screen, which stops a download still running. getPlayUrl gives the cached
 * file once it is complete, and the original address until then.
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    private final File mCacheDir;
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> mPreloadTasks = new HashMap<>();

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            synchronized (PreloadManager.class) {
                if (sPreloadManager == null) {
                    sPreloadManager = new PreloadManager(context.getApplicationContext());
                }
            }
        }
        return sPreloadManager;
    }

    /**
     * Queues the download of rawUrl; position is the page's place in the list. A video already
     * cached or queued is not queued again.
     */
    public void addPreloadTask(final String rawUrl, int position) {
        if (TextUtils.isEmpty(rawUrl) || cacheFile(rawUrl).exists()) {
            return;
        }
        synchronized (mPreloadTasks) {
            if (mPreloadTasks.containsKey(rawUrl)) {
                return;
            }
            L.i("addPreloadTask: position: " + position + "  url: " + rawUrl);
            final Future<?>[] self = new Future<?>[1];
            self[0] = mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    download(rawUrl);
                    synchronized (mPreloadTasks) {
                        if (mPreloadTasks.get(rawUrl) == self[0]) {
                            mPreloadTasks.remove(rawUrl);
                        }
                    }
                }
            });
            mPreloadTasks.put(rawUrl, self[0]);
        }
    }

    /**
     * Drops the queued download of rawUrl, stopping it if it is running; a finished file stays.
     */
    public void removePreloadTask(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        synchronized (mPreloadTasks) {
            Future<?> task = mPreloadTasks.remove(rawUrl);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    public String getPlayUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        File file = cacheFile(rawUrl);
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    /**
     * Writes to a temporary file first and renames it when complete, so a partial download is
     * never played. A failure or a cancel deletes the temporary file.
     */
    private void download(String rawUrl) {
        File target = cacheFile(rawUrl);
        File temp = new File(mCacheDir, target.getName() + ".download");
        HttpURLConnection connection = null;
        try {
            if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
                return;
            }
            connection = (HttpURLConnection) new URL(rawUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (temp.renameTo(target)) {
                L.i("preloaded: " + rawUrl);
            }
        } catch (Exception e) {
            L.i("preload stopped: " + rawUrl + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private File cacheFile(String rawUrl) {
        return new File(mCacheDir, md5(rawUrl) + ".video");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
