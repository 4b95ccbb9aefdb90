/*
 * File helpers: a download's file name is guessed from its URL, and a downloaded APK is handed to
 * the system installer.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;

import java.io.File;

public class FSFile {

    public static String guessFileName(String url) {
        // With no content disposition and no MIME type, the guess rests on the URL alone.
        return URLUtil.guessFileName(url, null, null);
    }

    /**
     * Opens the installer for a downloaded APK. From Android 7 the file is shared through the
     * host app's FileProvider ("<package>.FileProvider").
     */
    public static void installAPK(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                // The read grant lets the installer open the content URI; from Android 7 a raw
                // file URI may not leave the app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            FSLogcat.e("YLSDK.FSFile", "can not install " + path + ": " + e);
        }
    }
}
