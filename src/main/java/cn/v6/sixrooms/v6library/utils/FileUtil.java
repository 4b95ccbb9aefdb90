package cn.v6.sixrooms.v6library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Keeps one bean of each class as a JSON file in the app's files directory.
 */
public class FileUtil {

    private static File file(Class<?> beanClass) {
        return new File(ContextHolder.getContext().getFilesDir(), beanClass.getName() + ".json");
    }

    /** The saved bean, or null when there is none. */
    public static <T> T getBeanFromFile(Class<T> beanClass) {
        File file = file(beanClass);
        if (!file.exists()) {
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
        while ((read = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }

    public static void cleanBeanFromFile(Class<?> beanClass) {
        file(beanClass).delete();
    }
}
