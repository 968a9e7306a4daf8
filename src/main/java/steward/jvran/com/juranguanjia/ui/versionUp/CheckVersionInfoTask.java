package steward.jvran.com.juranguanjia.ui.versionUp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import steward.jvran.com.juranguanjia.AppConstact;

/**
 * Checks for a newer version of the app. It reads the version file, a JSON object
 * {"versionCode": int, "versionName": String, "apkUrl": String, "content": String}, from
 * AppConstact.VERSION_INFO_URL (the system property "version_info_url" overrides it, so runs and
 * tests can point it at this machine). When versionCode is above the installed one it offers the
 * update, and DownloadApkService downloads and installs apkUrl. When there is nothing newer, or
 * the file cannot be read, it says so only if showToast is set.
 */
public class CheckVersionInfoTask extends AsyncTask<Void, Void, String> {
    private final Context mContext;
    private final boolean showToast;
    /** Where the check was started from: 2 is the settings screen. */
    private final int type;

    public CheckVersionInfoTask(Context context, boolean showToast, int type) {
        this.mContext = context;
        this.showToast = showToast;
        this.type = type;
    }

    private static String versionInfoUrl() {
        return System.getProperty("version_info_url", AppConstact.VERSION_INFO_URL);
    }

    @Override
    protected String doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(versionInfoUrl()).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String json) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            toast("检查更新失败，请稍后重试");
            return;
        }
        int newCode;
        String newName;
        final String apkUrl;
        String content;
        try {
            JSONObject object = new JSONObject(json);
            newCode = object.getInt("versionCode");
            newName = object.optString("versionName");
            apkUrl = object.optString("apkUrl");
            content = object.optString("content");
        } catch (Exception e) {
            e.printStackTrace();
            toast("检查更新失败，请稍后重试");
            return;
        }
        int currentCode;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            currentCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (newCode <= currentCode || TextUtils.isEmpty(apkUrl)) {
            toast("已是最新版本");
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + newName)
                .setMessage(content)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mContext, DownloadApkService.class);
                        intent.putExtra("apkUrl", apkUrl);
                        mContext.startService(intent);
                        Toast.makeText(mContext, "开始下载，可在通知栏查看进度", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private void toast(String msg) {
        if (showToast) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
