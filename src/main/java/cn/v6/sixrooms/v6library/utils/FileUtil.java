/*
 * Persists one JSON copy per bean class in the app's files directory, named after the class's full
 * name. Saving overwrites the previous copy, reading parses it back and cleaning deletes it.
 * Storage-state and bitmap-saving helpers sit alongside.
 */
package cn.v6.sixrooms.v6library.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Keeps one bean of each class as a JSON file in the app's files directory; tells whether a card is
 * mounted and saves bitmaps.
 */
public class FileUtil {

    private static File file(Class<?> beanClass) {
        // A bean class a.b.User maps to files/a.b.User.json.
        return new File(ContextHolder.getContext().getFilesDir(), beanClass.getName() + ".json");
    }

    /** The saved bean, or null when there is none. */
    public static <T> T getBeanFromFile(Class<T> beanClass) {
        File file = file(beanClass);
        if (!file.exists()) {
            // A missing file gives null rather than an empty bean.
            return null;
        }
        try {
            return JsonParseUtils.json2Obj(StreamUtils.loadToString(new FileInputStream(file)), beanClass);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveBeanToFile(Object bean) {
        if (bean == null) {
            return;
        }
        // The file follows the bean's runtime class, so a subclass instance lands in its own file
        // and must be read back with that class.
        try (OutputStream out = new FileOutputStream(file(bean.getClass()))) {
            out.write(JsonParseUtils.obj2Json(bean).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Everything the reader has left, as one string. */
    public static String inputStream2String(java.io.Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        // Reads 4096-char chunks until -1 and leaves the reader open for the caller.
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }

    public static void cleanBeanFromFile(Class<?> beanClass) {
        // The delete result is ignored, so a missing file is fine.
        file(beanClass).delete();
    }

    /** Whether external storage is mounted. */
    public static boolean isSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes the bitmap to the file as a JPEG. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90; JPEG has no alpha, so transparent areas aren't kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
