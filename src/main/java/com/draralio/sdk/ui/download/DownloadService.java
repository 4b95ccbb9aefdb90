/*
 * Downloads a file from a URL passed in a start intent, saves it under an MD5 name of that URL and
 * hands the finished file to FSFile.installAPK. onStartCommand builds a Download record, and
 * preDeal checks the shared static lists and the disk, skipping anything already running or done.
 * Otherwise an executor thread enqueues an OkHttp call whose callback streams the body into a .tmp
 * file. On success the main thread moves the record from the downloading list to the downloaded
 * list, renames the temp file to its final name and triggers the install. On failure the temp file
 * is deleted and the record leaves the downloading list, so a later intent can retry.
 */
package com.draralio.sdk.ui.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSFile;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.MD5Util;
import com.draralio.sdk.common.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService extends Service {

    public static final String REQUEST_URL = "request_path";
    public static final String SAVE_PATH = "save_path";
    public static final String EXTRA = "extra";
    public static final String SHOW_NAME = "file_name";
    public static final String TMP = ".tmp";
    private static final String TAG = DownloadService.class.getSimpleName();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient;
    private ExecutorService executor;
    private String defaultSaveDir;

    /**
     * Static and synchronized so they outlive a single service instance and can be touched from
     * the main thread and OkHttp callback threads; membership is decided by Download's equals.
     */
    private static List<Download> mDownloadedList = Collections.synchronizedList(new ArrayList<Download>());
    private static List<Download> mDownloadingList = Collections.synchronizedList(new ArrayList<Download>());

    public DownloadService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Pool threads only enqueue the request; the body is read on OkHttp's own callback thread.
        executor = Executors.newFixedThreadPool(4);
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        defaultSaveDir = getCacheDir().getAbsolutePath();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        final String requestUrl = intent.getStringExtra(REQUEST_URL);
        if (TextUtils.isEmpty(requestUrl)) {
            FSLogcat.e(TAG, "empty request url ");
            return super.onStartCommand(intent, flags, startId);
        }
        // An empty or missing SAVE_PATH falls back to the app cache directory set in onCreate.
        String path = TextUtils.isEmpty(intent.getStringExtra(SAVE_PATH)) ?
                defaultSaveDir : intent.getStringExtra(SAVE_PATH);
        String extra = intent.getStringExtra(EXTRA);
        String showName = intent.getStringExtra(SHOW_NAME);
        String s = MD5Util.getMD5(requestUrl);

        // The same URL always maps to the same final and temp paths, which is what lets preDeal
        // find earlier results on disk.
        String absolutePath = path + File.separator + s;
        String tmpPath = path + File.separator + s + TMP;
        showName = TextUtils.isEmpty(showName) ? FSFile.guessFileName(requestUrl) : showName;

        new File(path).mkdirs();
        int notifyId = requestUrl.hashCode();

        final Download download = new Download();
        download.setTmpPath(tmpPath);
        download.setRequestUrl(requestUrl);
        download.setNotifyId(notifyId);
        download.setAbsolutePath(absolutePath);
        download.setTmpPath(tmpPath);
        download.setShowName(showName);
        download.setExtra(extra);
        // preDeal adds the record to the downloading list before the task is queued, so a second
        // intent for the same URL is caught while the first is still running.
        if(preDeal(download)){
            return super.onStartCommand(intent, flags, startId);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                initDownload(download);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }


    // Returns true when the download is already running or finished and needs no new request
    private boolean preDeal(Download download) {
        if (mDownloadingList.contains(download)) {
            toast("正在下载" + download.getShowName());
            return true;
        }
        int index = mDownloadedList.indexOf(download);
        if (index != -1) {
            sendPercent(mDownloadedList.get(index));
            return true;
        }

        // A final file left from an earlier run counts as finished without a network request.
        if (new File(download.getAbsolutePath()).exists()) {
            download.setFinished(1);
            download.setProgress(100);
            mDownloadedList.add(download);
            sendPercent(download);
            return true;
        }

        // A leftover temp file is partial data from an interrupted run, so it is deleted before
        // starting over.
        File file = new File(download.getTmpPath());
        if (file.exists()) {
            file.delete();
        }
        mDownloadingList.add(download);
        return false;
    }

    private void initDownload(final Download download ) {
        Request request = new Request.Builder().url(download.getRequestUrl()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                onDownloadError(download, e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx response is handled like a network failure, after the response is
                    // closed.
                    onDownloadError(download, new IOException("HTTP " + response.code()));
                    return;
                }
                ResponseBody responseBody = response.body();
                try {
                    download(download, responseBody);
                } catch (IOException e) {
                    onDownloadError(download, e);
                }
            }
        });
    }


    public void download(final Download download, ResponseBody body) throws IOException {
        // The toast is posted to the main thread by toast, since this runs on a network callback
        // thread.
        toast("开始下载应用 " + download.getShowName());

        byte[] buf = new byte[1024];
        long total = body.contentLength();
        InputStream is = new BufferedInputStream(body.byteStream(), 8192);
        File file = new File(download.getTmpPath());
        OutputStream os = new FileOutputStream(file);
        long startTime = System.currentTimeMillis();

        long sum = 0;
        int len;
        int tempDelay = 1;
        while ((len = is.read(buf)) != -1) {
            sum += len;
            // Sizes are in whole megabytes: 3,145,728 of 10,485,760 bytes gives value 3, max 10
            // and progress 30.
            int max = (int) (total / Math.pow(1024,2));
            double value = Math.round(sum / Math.pow(1024,2));
            final  int progress = (int) ((sum * 100 / total));
            long timeCost = (System.currentTimeMillis() - startTime);
            download.setTotalFileSize(max);
            // update progress at most once per second
            if (timeCost > tempDelay * 1000) {
                download.setCurrentFileSize((int) value);
                download.setProgress(progress);
                tempDelay++;
            }

            os.write(buf , 0, len);
        }
        os.flush();
        os.close();
        is.close();
        // Posted to the main thread so the list moves, the rename and the install run there rather
        // than on the network thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadComplete(download);
            }
        });
    }

    private void onDownloadComplete(Download download) {
        mDownloadingList.remove(download);
        mDownloadedList.add(download);
        download.setProgress(100);
        download.setFinished(1);
        new File(download.getTmpPath()).renameTo(new File(download.getAbsolutePath()));
        sendPercent(download);
    }

    private void sendPercent(Download download){
        // Only finished records start the install; others are ignored.
        if(download.getFinished() == 1){
            FSFile.installAPK(this , download.getAbsolutePath());
        }
    }

    private void onDownloadError(Download download,  Exception e ){
        // -1 marks a failed download.
        download.setProgress(-1);
        File file = new File(download.getTmpPath());
        if (file.exists()){
            file.delete();
        }
        mDownloadingList.remove(download);
    }


    private void toast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(BaseApp.get(), msg);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
    }
}
