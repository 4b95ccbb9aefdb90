/*
 * Downloads a new APK through the system DownloadManager and opens the system installer once the
 * download succeeds and the file's package name and signatures match the running app. Callers
 * start it with startUpdateApkTask, which packs the URL and target path into the intent.
 * onHandleIntent then runs on the IntentService worker thread, enqueues the request and polls its
 * status once a second, blocking that thread until the download succeeds, fails or the sleep is
 * interrupted. mUpdating is the loop flag shared by the poller and the status query, and
 * mDownloadTo carries the target path to the install step. needUpdate is a separate static helper
 * that compares dotted version strings.
 */
package com.oblefen.nightnews.core.helper;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.oblefen.nightnews.BuildConfig;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public final class UpdateService extends IntentService {

    private static final String TAG = "UpdateService";
    /**
     * Every log call in this class is gated on this flag.
     */
    private static final boolean LOG_ENABLE = BuildConfig.DEBUG_ABLE;
    public static final String TAG_APK_DOWNLOAD_FROM = "downloadUrl";
    public static final String TAG_APK_DOWNLOAD_TO = "downloadedPath";

    private DownloadManager mDownloadManager;
    /**
     * Built on the first status query, reused for each poll, and dropped in onDestroy.
     */
    private DownloadManager.Query mDownloadQuery;
    /**
     * The id returned by enqueue; it keeps its default 0 until a request has been enqueued.
     */
    private long mDownloadId;
    /**
     * Loop flag for the poller: set after enqueue and cleared on success, on download failure or
     * on interruption.
     */
    private boolean mUpdating;

    private String mDownloadTo;

    public UpdateService() {
        super("updateService");
    }

    /**
     * 启动更新任务
     *
     * @param context           context
     * @param apkDownloadFrom   下载地址
     * @param apkDownloadToPath 下载存放目录
     */
    public static void startUpdateApkTask(Context context, String apkDownloadFrom, String apkDownloadToPath) {
        // A missing context or URL makes this a no-op; the target path is passed on without any
        // check.
        if (context == null || TextUtils.isEmpty(apkDownloadFrom)) {
            return;
        }
        Intent updateTask = new Intent(context, UpdateService.class);
        updateTask.putExtra(TAG_APK_DOWNLOAD_FROM, apkDownloadFrom);
        updateTask.putExtra(TAG_APK_DOWNLOAD_TO, apkDownloadToPath);
        // IntentService handles queued start intents one at a time on its single worker thread.
        context.startService(updateTask);
    }

    /**
     * 当前版本是否需要更新
     *
     * @param currentVersion current version
     * @param newVersion     new version
     * @return current version need update.
     */
    public static boolean needUpdate(String currentVersion, String newVersion) {

        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }

        boolean needUpdate = false;

        currentVersion = currentVersion.trim();

        // Dots are dropped and the shorter digit string is right-padded with zeros so both have
        // the same length before they are compared as integers; "1.2.3" against "1.3" becomes
        // "123" against "130", and 123 < 130 returns true.
        StringBuilder curVersionBuilder = new StringBuilder(currentVersion.replace(".", ""));
        StringBuilder newVersionBuilder = new StringBuilder(newVersion.replace(".", ""));

        int curLength = curVersionBuilder.length();
        int newLength = newVersionBuilder.length();

        //格式化两个位数，不一致填充`0`
        if (curLength > newLength) {

            for (int i = 0; i < curLength - newLength; i++) {
                newVersionBuilder.append("0");
            }
        } else if (curLength < newLength) {

            for (int i = 0; i < newLength - curLength; i++) {
                curVersionBuilder.append("0");
            }
        }

        try {
            // Non-digit characters, or digit strings too long for an int, throw
            // NumberFormatException, and the method then returns false.
            int curInt = Integer.parseInt(curVersionBuilder.toString());
            int newInt = Integer.parseInt(newVersionBuilder.toString());
            needUpdate = curInt < newInt;
        } catch (NumberFormatException e) {
            //ignore, force return `false`.
        }
        return needUpdate;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String apkDownloadFrom = intent.getStringExtra(TAG_APK_DOWNLOAD_FROM);
            if (!TextUtils.isEmpty(apkDownloadFrom)) {
                // Must be set before startDownloadNewApkTask, which targets this path, and is read
                // again by installApk.
                mDownloadTo = intent.getStringExtra(TAG_APK_DOWNLOAD_TO);
                startDownloadNewApkTask(apkDownloadFrom);
            }
        }
    }

    /**
     * 开始下载任务
     *
     * @param apkDownloadFrom 下载地址
     */
    private void startDownloadNewApkTask(String apkDownloadFrom) {
        if (TextUtils.isEmpty(apkDownloadFrom)) {
            return;
        }
        // Without the download service nothing is enqueued and the method returns.
        this.mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (mDownloadManager == null) {
            return;
        }
        if (LOG_ENABLE) {
            Log.d(TAG, ">>>  start update application task from " + apkDownloadFrom);
        }
        DownloadManager.Request apkRequest = new DownloadManager.Request(Uri.parse(apkDownloadFrom));
        final File apkTmp = new File(mDownloadTo);
        // Any older file at the target path is removed before the download is aimed at it.
        if (apkTmp.exists()) {//文件存在，删除
            //noinspection ResultOfMethodCallIgnored
            apkTmp.delete();
        }
        Uri apkUri = Uri.fromFile(apkTmp);
        // The app's label resource supplies the title and description shown for the download.
        int appName = getApplicationInfo().labelRes;
        apkRequest.setTitle(getString(appName));
        apkRequest.setDescription(getString(appName) + "更新中...");
        apkRequest.setDestinationUri(apkUri);
        // The returned id is the filter for every later status query.
        mDownloadId = mDownloadManager.enqueue(apkRequest);
        mUpdating = true;
        // Blocks the worker thread until polling ends, so onHandleIntent returns only after
        // success, failure or interruption.
        startQueryDownloadProgressTimerTask();
    }

    private void startQueryDownloadProgressTimerTask() {
        if (mDownloadId <= 0)
            return;
        while (true) {
            // Exits once the flag has been cleared by the success branch, by a failed status in
            // queryDownloadStatus, or by an interruption.
            if (!mUpdating) break;
            try {
                Thread.sleep(1000);
                if (queryDownloadStatus()) {
                    if (LOG_ENABLE) {
                        Log.d(TAG, ">>>  download success!");
                    }
                    mUpdating = false;
                    // The flag is cleared before installing, so installApk runs once and the loop
                    // exits on its next check.
                    installApk();
                } else {
                    if (LOG_ENABLE) {
                        Log.d(TAG, ">>>  updating.....");
                    }
                }
            } catch (InterruptedException e) {
                if (LOG_ENABLE) {
                    Log.d(TAG, ">>>  thread error: " + e.getMessage());
                }
                // This stops polling only; the enqueued download is not removed from
                // DownloadManager here.
                mUpdating = false;
            }
        }
    }

    /**
     * 查询下载状态，是否有异常，是否下载完成...
     */
    private boolean queryDownloadStatus() {
        if (mDownloadQuery == null) {
            // The query is filtered to the single id from enqueue and reused on every poll.
            mDownloadQuery = new DownloadManager.Query().setFilterById(mDownloadId);
        }
        Cursor queryResult = mDownloadManager.query(mDownloadQuery);
        if (null != queryResult) {
            try {
                // With no row for the id, the method returns false without touching mUpdating.
                if (queryResult.moveToFirst()) {
                    int status = queryResult.getInt(queryResult.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_PAUSED:
                        case DownloadManager.STATUS_RUNNING: {
                            // The download is still in progress, so polling continues.
                            return false;
                        }

                        case DownloadManager.STATUS_SUCCESSFUL: {
                            return true;
                        }

                        case DownloadManager.STATUS_FAILED: {
                            // A failed download is the only status that stops the loop from here;
                            // returning false keeps installApk from running.
                            mUpdating = false;
                            if (LOG_ENABLE) {
                                Log.d(TAG, ">>>  download failed!");
                            }
                            return false;
                        }
                        default:
                            break;
                    }
                }
            } finally {
                // Runs on every return path, so each poll closes its cursor.
                queryResult.close();
            }
        }
        return false;
    }

    /**
     * 安装apk
     */
    private void installApk() {
        if (LOG_ENABLE) {
            Log.d(TAG, ">>>  to install download apk!");
        }
        File newApk = new File(mDownloadTo);
        // If the file is absent, nothing is launched.
        if (newApk.exists()) {
            // A package whose name or signatures differ from the installed app is never handed to
            // the installer.
            if (!isSignedAsCurrentApp(newApk)) {
                if (LOG_ENABLE) {
                    Log.d(TAG, ">>>  downloaded apk does not match current application!");
                }
                return;
            }
            Intent installApk = new Intent(Intent.ACTION_VIEW);
            installApk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            if (Build.VERSION.SDK_INT >= 24) { //Android 7.0（Api24） 需要下面的了
                Uri apkUri = FileProvider.getUriForFile(UpdateService.this,
                        getPackageName() + ".FileProvider", newApk);
                // These grants let the installer read the content URI, which it could not
                // otherwise open.
                installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installApk.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                installApk.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Below API 24 a plain file URI is accepted.
                installApk.setDataAndType(Uri.fromFile(newApk), "application/vnd.android.package-archive");
            }
            startActivity(installApk);
        }
    }

    /**
     * 校验下载的apk包名与签名是否与当前应用一致
     */
    private boolean isSignedAsCurrentApp(File apk) {
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the downloaded archive; the result is null
        // when the file cannot be parsed as a package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive must carry this app's package name and at least one signature before any
        // comparison is made.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores order and duplicates, so the check passes only when both
            // sides carry exactly the same distinct signatures.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void releaseResources() {
        mDownloadQuery = null;
        mDownloadManager = null;
    }

    @Override
    public void onDestroy() {
        if (LOG_ENABLE) {
            Log.d(TAG, ">>>  updated application!");
        }
        // Drops the query and manager references before the service is destroyed.
        releaseResources();
        super.onDestroy();
    }
}
