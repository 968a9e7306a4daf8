/*
 * Runs one job per URL: load records the URL in a shared set, opens the stream through
 * RetrofitSource on an io thread, copies it to a temp file in the external cache directory and
 * then renames it. Progress, error and completion reach the info's listener on the main thread.
 * The URL set is guarded by the manager's own monitor, and each URL is removed when its job ends
 * with an error or with completion. A second load for a URL that is still running only shows a
 * toast and returns.
 */
package steward.jvran.com.juranguanjia.ui.versionUp.down;

import android.content.Context;

import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Random;

import steward.jvran.com.juranguanjia.data.source.entity.DownloadInfo;

public class DownloadManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static DownloadManager mManager;
    private File mCacheFileDir;
    private Random mRandom;
    private Context mContext;
    private HashSet<String> mLoadTaskQueue;

    private DownloadManager(Context context) {
        mContext = context;
        // Files go under the app's external cache directory in a downloadFile subfolder, which is
        // created here if it is absent.
        mCacheFileDir = new File(context.getExternalCacheDir(),"downloadFile");
        mRandom = new Random();
        if (!mCacheFileDir.exists()) {
            mCacheFileDir.mkdirs();
        }
    }

    /**
     * The Context from the first call is kept for the life of the process; contexts passed in
     * later calls are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (DownloadManager.class) {
                if (mManager == null) {
                    mManager = new DownloadManager(context);

                }
            }
        }
        return mManager;
    }

    /**
     * info must carry a URL and a listener; onStart runs on the caller's thread during subscribe,
     * while the other callbacks arrive on the main thread.
     */
    public void load(final DownloadInfo info) {
        synchronized (this) {
            // The set is created lazily under the lock; a URL that is already present means that
            // download has not finished yet.
            if (mLoadTaskQueue == null) {
                mLoadTaskQueue = new HashSet<>();
            }
            if (mLoadTaskQueue.contains(info.getUrl())) {
                ToastUtils.show("正在下载");
                return;
            }
            mLoadTaskQueue.add(info.getUrl());
        }
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                //初始化输入流
                boolean isSuccess = new RetrofitSource().buildStream(info);
                if (isSuccess) {
                    writeToFile(emitter, info);
                } else {
                    emitter.onError(new Exception(info.getError()));
                }

            }
        });
        // The work and its disposal run on io threads, and results are delivered on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //准备下载
                        info.getListener().onStart(info);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        info.getListener().onProgressChange(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        info.getListener().onError(info);
                        // The URL is removed on both terminal paths so the same URL can be loaded
                        // again; without this, every later load of it would only show the toast.
                        synchronized (DownloadManager.this) {
                            mLoadTaskQueue.remove(info.getUrl());
                        }
                    }

                    @Override
                    public void onComplete() {
                        info.getListener().onCompleted(info);
                        synchronized (DownloadManager.this) {
                            mLoadTaskQueue.remove(info.getUrl());
                        }
                    }
                });
    }

    private void writeToFile(ObservableEmitter<Integer> emitter, DownloadInfo info) {
        // Data is written to name.temp and renamed only after the read loop ends, so the final
        // name appears only once the whole stream is read; a leftover temp file from an earlier
        // attempt is deleted first.
        File tempFile = new File(mCacheFileDir, info.getFileName() + ".temp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        //开始在文件目录下边开始写文件
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(tempFile);
            is = info.getInputStream();
            int len;
            byte[] buffer = new byte[1024 * 10];
            long mTotalLenght = 0;
            int mLastProgress = 0;
            int spaceProgress = 0;
            // read returns -1 at the end of the stream; a return of 0 also ends the loop.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                mTotalLenght += len;
                info.setLoadLenghtt(mTotalLenght);
                // Progress is emitted only after it has risen by at least spaceProgress+1 points
                // since the last emit, and spaceProgress is then rerolled to 0..2. Updates
                // therefore come every 1 to 3 points; for example, with last=10 and space=1, the
                // next emit happens at 12 or above.
                if  (info.getProgress() - mLastProgress >= spaceProgress + 1) {
                    spaceProgress = mRandom.nextInt(3);
                    emitter.onNext(info.getProgress());
                    mLastProgress = info.getProgress();
                }
            }
            //完成文件就重新命名
            File desFile = new File(mCacheFileDir, info.getFileName());
            // A failed rename is reported as an error, and the data stays under the .temp name.
            boolean success = tempFile.renameTo(desFile);
            if (success) {
                info.setDownLoadFilePath(desFile.getAbsolutePath());
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("重命名失败"));
            }
        } catch (Exception e) {
            // Any failure while reading or writing goes to the emitter, and both streams are still
            // closed in finally.
            emitter.onError(e);
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
