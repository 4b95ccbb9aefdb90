/* Stand-in for Boxing (com.bilibili.boxing), not served: real, reads the device's images newest first from MediaStore, or when it has none from the camera and picture folders. */
package com.bilibili.boxing.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerPresenter {

    private final AbsBoxingViewFragment mView;

    public PickerPresenter(AbsBoxingViewFragment view) {
        mView = view;
    }

    /**
     * Everything runs on the calling thread in one pass with no paging, where Boxing queries in
     * the background page by page.
     */
    public void loadMedias(Context context) {
        List<BaseMedia> medias = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).isFile()) {
                        medias.add(new BaseMedia(path));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // This folder scan is the stub's own; Boxing reads MediaStore alone.
        if (medias.isEmpty()) {
            List<File> files = new ArrayList<>();
            for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
                collectImages(Environment.getExternalStoragePublicDirectory(dir), files);
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                medias.add(new BaseMedia(file.getAbsolutePath()));
            }
        }
        mView.showMedia(medias, medias.size());
    }

    private static void collectImages(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".gif").contains(name.substring(Math.max(0, name.lastIndexOf('.'))))) {
                out.add(file);
            }
        }
    }
}
