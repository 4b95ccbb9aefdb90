/*
 * Measures and clears the app's cache storage, which is the internal cache dir, the external cache
 * dir when storage is mounted, and the project directory given by FilePathConfig. totalCacheSize
 * adds these up by walking each tree, and clearAllCache deletes the same trees plus Glide's disk
 * cache. getFormatSize turns a byte count into a display string.
 */
package com.oblefen.nightnews.core.cache;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.oblefen.nightnews.core.config.FilePathConfig;

import java.io.File;
import java.math.BigDecimal;

public class CacheClear {
    public long totalCacheSize(Context context) throws Exception {
        long j = 0;
        long folderSize = getFolderSize(context.getCacheDir()) + 0;
        // "mounted" is the value of Environment.MEDIA_MOUNTED; the external cache is left out when
        // that storage is unavailable.
        if (Environment.getExternalStorageState().equals("mounted")) {
            j = 0 + getFolderSize(context.getExternalCacheDir());
        }
        return folderSize + j + getProjectCacheSize();
    }

    public void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals("mounted")) {
            deleteDir(context.getExternalCacheDir());
        }
        // Glide requires clearDiskCache to run off the main thread, so clearAllCache must be
        // called off the main thread as well.
        Glide.get(context).clearDiskCache();
        deleteDir(new File(FilePathConfig.INSTANCE.getPROJECT_PATH()));
    }

    private long getProjectCacheSize() throws Exception {
        return 0 + getFolderSize(new File(FilePathConfig.INSTANCE.getPROJECT_PATH()));
    }

    /**
     * Deletes depth-first and stops at the first child that fails to delete. The directory itself
     * is removed too. A null file counts as success.
     */
    private boolean deleteDir(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String str : children) {
                    if (!deleteDir(new File(file, str))) {
                        return false;
                    }
                }
            }
        }
        if (file == null) {
            return true;
        }
        return file.delete();
    }

    /**
     * A null or unreadable directory throws inside the try; the error is printed and the size
     * counted so far is returned, for example 0 when the external cache dir is null.
     */
    private long getFolderSize(File file) throws Exception {
        long j = 0;
        try {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        j += getFolderSize(child);
                    } else {
                        j += child.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Divides by 1024 until the value drops below 1 and then prints the previous unit, rounded
     * half-up to two places. For example, 1536 bytes gives 1.5 KB, which is below 1 MB and so
     * prints "1.50KB".
     */
    public String getFormatSize(double d) {
        double d2 = d / 1024.0d;
        if (d2 < 1.0d) {
            return "0.00 MB";
        }
        double d3 = d2 / 1024.0d;
        if (d3 < 1.0d) {
            return new BigDecimal(Double.toString(d2)).setScale(2, 4).toPlainString() + "KB";
        }
        double d4 = d3 / 1024.0d;
        if (d4 < 1.0d) {
            return new BigDecimal(Double.toString(d3)).setScale(2, 4).toPlainString() + "MB";
        }
        double d5 = d4 / 1024.0d;
        if (d5 < 1.0d) {
            return new BigDecimal(Double.toString(d4)).setScale(2, 4).toPlainString() + "GB";
        }
        return new BigDecimal(d5).setScale(2, 4).toPlainString() + "TB";
    }
}
