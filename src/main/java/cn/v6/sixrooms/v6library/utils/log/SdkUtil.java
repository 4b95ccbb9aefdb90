/*
 * Keeps an application context for the logging code and provides zip and unzip helpers. zip walks
 * a file or directory tree through the recursive zipFileOrDirectory. unzip extracts each entry
 * only after isInsideFolder confirms its target stays inside the output folder. Neither helper
 * reports failure to its caller: each exception goes to LogFile.exception, and the work either
 * carries on or ends quietly.
 */
package cn.v6.sixrooms.v6library.utils.log;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SdkUtil {

    /**
     * Set by setApplicationContext; getApplicationContext returns null until then.
     */
    private static Context appContext;

    private static String TAG = "SdkUtil";

    public static Context getApplicationContext() {
        return appContext;
    }

    public static void setApplicationContext(Context context) {
        appContext = context;
    }

    public static String getModel() {
        return Build.MODEL + " ";
    }

    /**
     * Writes src into a new zip at dest. A single file becomes one entry named after it. For a
     * directory only its children are added, so the directory's own name is left out of entry
     * paths: /a/logs holding x.log and sub/y.log gives entries x.log and sub/y.log.
     */
    public static void zip(String src, String dest) {
        ZipOutputStream zout = null;
        try {
            File dstFile = new File(dest);
            File file = new File(src);
            zout = new ZipOutputStream(new FileOutputStream(dstFile));
            if (file.isFile()) {
                zipFileOrDirectory(zout, file, "");
            } else {
                File[] entries = file.listFiles();
                for (int i = 0; i < entries.length; i++) {
                    zipFileOrDirectory(zout, entries[i], "");
                }
            }
        } catch (Exception e) {
            LogFile.exception(TAG, e);
        } finally {
            if (zout != null) {
                try {
                    // Closing also writes the zip's central directory, so it runs in finally even
                    // after a failure.
                    zout.close();
                } catch (Exception e) {
                    LogFile.exception(TAG, e);
                }
            }
        }
    }

    /**
     * Adds a file as an entry named dir plus its name, or recurses into a directory with its name
     * and a slash appended to dir. Directories add no entry of their own, so an empty directory
     * leaves nothing in the archive. A failure is logged inside the call that hit it, so sibling
     * files are still added.
     */
    private static void zipFileOrDirectory(ZipOutputStream zout, File file,
                                           String dir) {
        byte[] buf = new byte[4096];
        FileInputStream in = null;
        int len;
        try {
            if (!file.isDirectory()) {
                in = new FileInputStream(file);
                ZipEntry entry = new ZipEntry(dir + file.getName());
                zout.putNextEntry(entry);
                while ((len = in.read(buf)) != -1) {
                    zout.write(buf, 0, len);
                }
                zout.closeEntry();
            } else {
                File[] entries = file.listFiles();
                for (int i = 0; i < entries.length; i++) {
                    zipFileOrDirectory(zout, entries[i], dir + file.getName()
                            + "/");
                }
            }
        } catch (Exception e) {
            LogFile.exception(TAG, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogFile.exception(TAG, e);
                }
            }
        }

    }

    /**
     * Extracts each entry of the zip at zipFileString under outPathString, creating that folder
     * first. Each entry has its own try block, so a failed entry is logged and the loop moves on
     * to the next one.
     */
    public static void unzip(String zipFileString, String outPathString) {
        ZipFile zipFile = null;
        InputStream inZip = null;
        FileOutputStream out = null;
        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> entryEnum = zipFile.entries();
            ZipEntry zipEntry;
            String szName = "";
            new File(outPathString).mkdirs();
            while (entryEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) entryEnum.nextElement();
                try {
                    szName = zipEntry.getName();
                    // Cleared on every iteration, so the finally block closes only the streams
                    // opened for this entry and never closes the previous entry's streams a second
                    // time.
                    inZip = null;
                    out = null;
                    // Entries whose resolved path falls outside the output folder, such as ../x,
                    // are skipped without being extracted.
                    if (!isInsideFolder(outPathString, new File(outPathString
                            + File.separator + szName))) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        // strip the trailing separator from the folder name
                        szName = zipEntry.getName();
                        // Directory entry names end with a separator, so dropping the last
                        // character leaves the folder path: docs/ becomes docs.
                        szName = szName.substring(0, szName.length() - 1);
                        File folder = new File(outPathString + File.separator
                                + szName);
                        folder.mkdirs();
                        inZip = null;
                    } else {
                        // Parent folders are created for names using either a backslash or a
                        // slash, so the parent exists before the file is opened.
                        if (szName.lastIndexOf("\\") != -1) {
                            new File(outPathString
                                    + File.separator
                                    + szName.substring(0,
                                    szName.lastIndexOf("\\"))).mkdirs();
                        }
                        if (szName.lastIndexOf("/") != -1) {
                            new File(outPathString
                                    + File.separator
                                    + szName.substring(0,
                                    szName.lastIndexOf("/"))).mkdirs();
                        }
                        File file = new File(outPathString + File.separator
                                + zipEntry.getName());
                        inZip = zipFile.getInputStream(zipEntry);
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    }
                } catch (Exception e) {
                    LogFile.exception(TAG, e);
                } finally {
                    if (inZip != null) {
                        try {
                            inZip.close();
                        } catch (Exception e) {
                            LogFile.exception(TAG, e);
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            LogFile.exception(TAG, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogFile.exception(TAG, e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    LogFile.exception(TAG, e);
                }
            }
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so the test uses where the target
     * really lands. An IOException thrown here is caught and logged by unzip's per-entry catch,
     * and that entry is skipped.
     */
    private static boolean isInsideFolder(String folderPath, File target) throws IOException {
        String base = new File(folderPath + File.separator).getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator keeps out sibling folders that share a prefix: with base /out,
        // /out/a passes but /out2/a does not.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

}
