/*
 * Checks and downloads files on RxJava io threads and reports each outcome by setting the correct
 * flag on the DownInfo it was given, and that same object is then emitted to the caller's
 * observer. checkFile only hashes a file already on disk. downFile fetches the URL through the
 * shared OkHttp client, writes the body to the target file, and then checks the md5 (only when the
 * DownInfo asks for it) and the Content-Length header, deleting the file if a check fails. Both
 * entry points go through one lazily created instance that keeps no other state.
 */
package cn.v6.sixrooms.v6library.download;

import android.text.TextUtils;

import cn.v6.sixrooms.v6library.net.NetworkManager;
import cn.v6.sixrooms.v6library.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * <p>Title:FileLoader</p>
 * <p>Description:文件下载工具类</p>
 */
public class FileLoader {

    /**
     * volatile makes other threads see a fully constructed object once the double-checked locking
     * below publishes it.
     */
    private static volatile FileLoader instance;

    private FileLoader() {
    }

    public static FileLoader getInstance() {
        if (instance == null) {
            synchronized (FileLoader.class) {
                // The second null test inside the lock stops two threads that both passed the
                // first test from creating two instances.
                if (instance == null) {
                    instance = new FileLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 检查文件的 md5 值是否正确
     */
    public void checkFile(DownInfo downInfo, DisposableObserver<DownInfo> subscriber) {
        // doOnNext changes the same DownInfo before it reaches onNext, so the observer reads the
        // flag already set, and here it is delivered on an io thread rather than the main thread.
        Observable<DownInfo> observable = Observable.just(downInfo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<DownInfo>() {
                    @Override
                    public void accept(DownInfo downInfo) throws Exception {
                        File config = new File(downInfo.getFilePath());
                        if (!config.exists()) {
                            config.mkdirs();
                        }
                        File file = new File(config, downInfo.getFileName());
                        //校验文件的 md5 是否正确
                        boolean isCorrect = file.exists() && check(downInfo, MD5Utils.getFileMD5(file));
                        // A missing file is marked incorrect without being hashed.
                        downInfo.setCorrect(isCorrect);
                    }
                })
                .observeOn(Schedulers.io());
        if (subscriber == null) {
            observable.subscribe();
        } else {
            observable.subscribe(subscriber);
        }
    }

    /**
     * 下载文件
     */
    public void downFile(DownInfo downInfo, DisposableObserver<DownInfo> subscriber) {
        Observable<DownInfo> observable = Observable.just(downInfo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<DownInfo>() {
                    @Override
                    public void accept(DownInfo downInfo) throws Exception {
                        try {
                            // Exceptions are swallowed, so the observer still gets onNext, and if
                            // execute throws, the correct flag keeps whatever value it had before.
                            startDown(downInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        if (subscriber == null) {
            observable.subscribe();
        } else {
            observable.subscribe(subscriber);
        }
    }

    /**
     * 开始下载
     *
     * @throws IOException
     */
    private void startDown(DownInfo downInfo) throws IOException {
        File config = new File(downInfo.getFilePath());
        if (!config.exists()) {
            config.mkdirs();
        }
        File file = new File(config, downInfo.getFileName());
        Request request = new Request.Builder().url(downInfo.getDownUrl()).build();
        Call call = NetworkManager.getInstance().getmOkClient().newCall(request);
        // execute blocks, which is why this only runs on the io scheduler.
        Response response = call.execute();
        if (response == null || !response.isSuccessful()) {
            downInfo.setCorrect(false);
            return;
        }
        boolean isCorrect = true;
        BufferedSink mBufferSink = null;
        // When this header is absent, checkFileLength skips the size comparison.
        String length = response.headers().get("Content-Length");
        try {
            // Okio.sink overwrites any existing file at this path.
            mBufferSink = Okio.buffer(Okio.sink(file));
            mBufferSink.writeAll(response.body().source());
        } catch (Exception e) {
            e.printStackTrace();
            isCorrect = false;
            downInfo.setCorrect(false);
        } finally {
            if (mBufferSink != null) {
                try {
                    // Closing flushes the buffered bytes, which must happen before the hash and
                    // size checks below.
                    mBufferSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This is short-circuited, so after a write failure no hash is computed. For example, a
        // header of 1024 and a 1000-byte file fails here, and the file is deleted.
        isCorrect = isCorrect && check(downInfo, MD5Utils.getFileMD5(file)) && checkFileLength(length, file.length());
        if (!isCorrect) {
            //校验失败，删除下载的文件
            file.delete();
        }
        downInfo.setCorrect(isCorrect);
    }

    /**
     * 校验 md5 值是否正确
     *
     * @param fileMD5  下载文件的 md5 值
     */
    private boolean check(DownInfo downInfo, String fileMD5) {
        if (downInfo.isCheck()) {
            // This is an exact, case-sensitive string match, so the stored md5 must use the same
            // letter case as MD5Utils returns.
            return downInfo.getMd5().equals(fileMD5);
        }
        return true;//如果不需要校验则直接返回为 true
    }

    /**
     * 检查文件长度
     */
    private boolean checkFileLength(String length, long fileLength) {
        if (TextUtils.isEmpty(length)) {
            return true;
        }
        // A non-numeric header throws NumberFormatException, which reaches the catch in downFile.
        // For example, "2048" against a 2048-byte file passes.
        return Long.parseLong(length) == fileLength;
    }
}
