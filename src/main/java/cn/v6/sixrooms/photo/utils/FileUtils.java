/*
 * Manages one upload-picture directory on external storage and offers two small file checks. The
 * static block creates the directory when the class is first used, and clearUploadPicDir later
 * deletes the plain files inside it. getFileType and isPic work on names and paths, and neither
 * depends on the directory.
 */
package cn.v6.sixrooms.photo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Built once at class load from the external storage root. The field is not final, so
     * reassigning it changes which directory later create and clear calls use.
     */
    public static String UPLOAD_PIC_DIR = Environment.getExternalStorageDirectory() + "/roadshow/cache/picture/upload";

    static {
        // Runs when the class is first used, so callers normally find the directory already made.
        createUploadPicDir();
    }

    /**
     * 创建上传图片目录
     */
    public static void createUploadPicDir() {
        File file = new File(FileUtils.UPLOAD_PIC_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 清空上传图片目录
     */
    public static void clearUploadPicDir() {
        File file = new File(FileUtils.UPLOAD_PIC_DIR);
        //只处理文件，不处理子文件夹
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                for (File f : fileList) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取文件类型
     */
    public static String getFileType(String fileName) {
        if (fileName.contains(".")) {
            // Returns the extension with its dot, cut at the last dot: "a.b.jpg" gives ".jpg", and
            // "photo" (no dot) gives null.
            return fileName.substring(fileName.lastIndexOf("."));
        } else {
            return null;
        }
    }

    /**
     * 判断文件文件是否为有效的图片格式
     */
    public static boolean isPic(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A very large sample size makes the decoder build only a tiny downscaled bitmap, which
        // keeps the check cheap. The test only needs to know whether decoding succeeds.
        opts.inSampleSize = 1000;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);//返回的是bitmap
            if (bitmap != null) {
                // The bitmap exists only to prove the file decodes, so it is released at once.
                bitmap.recycle();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
