/*
 * Keeps pose effect packages on local storage and points gifts at their unpacked lottie data. Each
 * effect has a zip and an extraction directory under the app's files directory in "effect", both
 * named by the MD5 of the effect url. downLoadEffects checks each configured effect and, for
 * missing ones, runs download and unzip through RxJava on the io scheduler, logging the result on
 * the main thread. updateGiftEffectData later searches the extraction directory for data.json and
 * sets the gift's json and image paths. The single instance is created when the class loads.
 */
package cn.v6.sixrooms.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseConfig;
import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseConfig.Effect;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.download.DownConfigInfo;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads pose effect packages and locates their extracted lottie data.
 */
public class EffectConfig {
    private static String TAG = "EffectConfig";

    /**
     * Must be declared before INSTANCE: static fields start in textual order, so the constructor
     * sets this after its null start. Declared after, the null start would overwrite it. The
     * static path helpers all build on it.
     */
    private static String effectDir = null;
    private static EffectConfig INSTANCE = new EffectConfig();

    /**
     * Calls getFilesDir on ContextHolder's context, so a context must exist when the class is
     * first loaded.
     */
    private EffectConfig() {
        if (TextUtils.isEmpty(effectDir)) {
            effectDir = ContextHolder.getContext().
                    getFilesDir().toString() + File.separator + "effect";
        }
    }

    public static EffectConfig getInstance() {
        return INSTANCE;
    }

    public void downLoadEffects() {
        List<Effect> effects = PoseConfig.getInstance(ContextHolder.getContext()).getEffectList();
        for (Effect effect : effects) {
            // An effect counts as ready only if its zip exists, the zip's MD5 equals getMd5file,
            // and the extraction directory exists. The directory's contents are not checked here.
            boolean isLocalExists = false;
            File zipFile = new File(getZipPath(effect));
            if (zipFile.exists()) {
                String md5File = effect.getMd5file();
                String zipFileMD5 = MD5Utils.getFileMD5(zipFile);
                if (md5File.equals(zipFileMD5)) {
                    File dirFile = new File(getEffectDirPath(effect));
                    isLocalExists = dirFile.exists();
                    if (isLocalExists) {
                        Log.d(TAG, "\u5df2\u4e0b\u8f7d\uff1a " + findExtractedDir(effect));
                    }
                }
            }

            if (!isLocalExists) {
                // targetName is the zip file, targetPath the shared effect root, and name the
                // extraction directory that DownloadMapper unpacks into.
                DownConfigInfo info = new DownConfigInfo();
                info.downUrl = effect.getUrl();
                info.md5 = effect.getMd5file();
                info.targetName = getZipPath(effect);
                info.targetPath = effectDir;
                info.name = getEffectDirPath(effect);

                // Each missing effect gets its own stream, so downloads run on io threads
                // independently and a failure in one does not stop the others.
                Observable.just(info)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new DownloadMapper(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DownloadObserver(this));
            }
        }

    }

    /**
     * Points the gift at the extracted lottie json and images of the effect, if present.
     */
    public boolean updateGiftEffectData(Effect effect, Gift gift) {
        boolean isUpdate = false;
        // When no extracted directory with data.json is found, the gift is left unchanged and
        // false is returned.
        String extractedDir = findExtractedDir(effect);
        if (extractedDir != null) {
            String lottieJsonPath = extractedDir + File.separator + "data.json";
            String lottieImagesPath = extractedDir + File.separator + "images";
            gift.setLottieJsonPath(lottieJsonPath);
            gift.setLottieImagesPath(lottieImagesPath);
            isUpdate = true;
        }
        return isUpdate;
    }

    private static String getZipPath(Effect effect) {
        // The zip sits beside its directory: <effectDir>/<md5>.zip next to <effectDir>/<md5>.
        String effectDirPath = getEffectDirPath(effect);
        return effectDirPath + ".zip";
    }

    // Directory named by the MD5 of the effect url
    private static String getEffectDirPath(Effect effect) {
        String url = effect.getUrl();
        String md5Str = MD5Utils.getMD5Str(url);
        return effectDir + File.separator + md5Str;
    }

    // Finds the sub directory that contains data.json
    private static String findExtractedDir(Effect effect) {
        // Searches only one level down, in subdirectories holding at least two entries. Example:
        // <md5>/pose/data.json with <md5>/pose/images returns the path of <md5>/pose, but a
        // data.json lying directly in <md5> is not found. The break leaves only the inner loop, so
        // with several matches the last one listed wins.
        String effectDirPath = getEffectDirPath(effect);
        File effectzipDir = new File(effectDirPath);
        String extractedDataJsonPath = null;
        if (effectzipDir.exists() && effectzipDir.isDirectory()) {
            File[] files = effectzipDir.listFiles();
            for (File fileOrDir : files) {
                if (fileOrDir.isDirectory()) {
                    File[] listFiles = fileOrDir.listFiles();
                    if (listFiles.length >= 2) {
                        for (File file : listFiles) {
                            if ("data.json".equals(file.getName())) {
                                extractedDataJsonPath = file.getParentFile().getAbsolutePath();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return extractedDataJsonPath;
    }

    // Downloads the zip and returns it only if its MD5 matches
    private static File downloadFile(DownConfigInfo info) {
        File dirFile = new File(info.targetPath);
        if (!dirFile.exists()) {
            // mkdir creates only the last level, which relies on the app files directory already
            // existing.
            dirFile.mkdir();
        }
        try {
            URL url = new URL(info.downUrl);
            URLConnection conn = url.openConnection();
            InputStream inStream = conn.getInputStream();
            if (inStream == null) {
                LogUtils.e(TAG, Thread.currentThread().getName() + "   " + info.name + "\u66f4\u65b0\uff1a\u7f51\u7edc\u8bf7\u6c42InputStream_____null");
                return null;
            }

            // A 1 MiB buffer; the stream is copied until read returns -1.
            byte[] buffer = new byte[1024 * 1024];
            int len;
            File file = new File(info.targetName);
            // Any earlier zip with this name is removed before writing, so a stale or partial file
            // is never appended to.
            if (file.exists()) {
                file.delete();
            }
            OutputStream os = new FileOutputStream(info.targetName);
            while ((len = inStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            inStream.close();
            File zipFile = new File(info.targetName);
            String fileMD5 = MD5Utils.getFileMD5(zipFile);
            LogUtils.d(TAG, Thread.currentThread().getName() + "   " + info.name + "\u66f4\u65b0\uff1a\u670d\u52a1\u7aefmd5___" + info.md5 + " \u66f4\u65b0\uff1a\u672c\u5730md5___" + fileMD5);
            // On an MD5 mismatch or empty MD5, the downloaded zip is deleted and null is returned,
            // so the mapper emits nothing.
            if (!TextUtils.isEmpty(fileMD5) && fileMD5.equals(info.md5)) {
                return zipFile;
            }else {
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
            return null;
        } catch (MalformedURLException e) {
            LogUtils.e(TAG, Thread.currentThread().getName() + "   " + info.name + "\uff1a" + e.toString());
            return null;
        } catch (Exception e) {
            // Any other failure also deletes whatever partial zip was written, so the next run
            // starts a fresh download.
            e.printStackTrace();
            File errorTemp = new File(info.targetName);
            if (errorTemp.exists()) {
                LogUtils.e(TAG, Thread.currentThread().getName() + "   " + info.name + "\u66f4\u65b0\uff1a" + errorTemp.toString() + "\u53d1\u751f\u5f02\u5e38___" + errorTemp.length() + "\u5b57\u8282___" + info.name + "\u7248\u672c\u5220\u9664~~~");
                errorTemp.delete();
            }
            return null;
        }
    }

    /** Downloads the effect's zip and unpacks it into its directory; nothing when that fails. */
    private static class DownloadMapper implements Function<DownConfigInfo, ObservableSource<File>> {
        WeakReference<EffectConfig> mWr;

        public DownloadMapper(EffectConfig effectConfig) {
            mWr = new WeakReference<>(effectConfig);
        }

        @Override
        public ObservableSource<File> apply(DownConfigInfo info) throws Exception {
            // A null zip becomes an empty Observable, so the observer gets no onNext for that
            // effect, just completion.
            File zipFile = downloadFile(info);
            if (zipFile == null) {
                return Observable.empty();
            }
            File dir = new File(info.name);
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
                byte[] buffer = new byte[8192];
                // Ends with the separator so a sibling such as "<md5>x" does not pass the prefix
                // test. Entries whose canonical path falls outside the extraction directory, for
                // example names with "../", are skipped.
                String dirPath = dir.getCanonicalPath() + File.separator;
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File out = new File(dir, entry.getName());
                    if (!out.getCanonicalPath().startsWith(dirPath)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Parent directories are made per file, since a file entry may come before its
                    // directory entry or have none.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        for (int len; (len = zip.read(buffer)) != -1; ) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
            }
            // Emits the extraction directory itself, not the subdirectory that holds data.json.
            return Observable.just(dir);
        }
    }

    /** Logs each effect that is ready. */
    private static class DownloadObserver extends DefaultObserver<File> {
        WeakReference<EffectConfig> mWr;

        public DownloadObserver(EffectConfig effectConfig) {
            mWr = new WeakReference<>(effectConfig);
        }

        @Override
        public void onNext(File dir) {
            // Runs on the main thread through observeOn. Download errors are handled inside
            // downloadFile, so onError mostly receives I/O failures from unzipping.
            LogUtils.d(TAG, "\u5df2\u4e0b\u8f7d\uff1a " + dir);
        }

        @Override
        public void onError(Throwable t) {
            LogUtils.e(TAG, t.toString());
        }

        @Override
        public void onComplete() {
        }
    }

}
