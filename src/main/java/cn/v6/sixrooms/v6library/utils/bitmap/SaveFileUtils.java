/*
 * Builds the storage paths the app uses for recorded and received audio, gift resources, splash
 * images and video cache. Most getters append a fixed folder name to the root from
 * getRootFilePathOnSD. That root is on external storage when it is mounted and otherwise falls
 * back to a folder under the device data directory, so the results can change as storage is
 * mounted or removed. The gift configuration path instead sits under the app's internal files
 * directory.
 */
package cn.v6.sixrooms.v6library.utils.bitmap;

import android.os.Environment;

import cn.v6.sixrooms.v6library.ContextHolder;

import java.io.File;

public class SaveFileUtils {
    public final static String COMMON_SAVA_PATH = "sixrooms";
    /**
     * Computed once when the class initializes, from the context ContextHolder holds at that
     * moment, and it does not depend on external storage.
     */
    public static final String packetFileRoot = ContextHolder.getContext().getFilesDir().toString();
    private static String audioRecoderPath = "/audio/recoder/";
    private static String audioPlayPath = "/audio/receive/";
    private static String videoCachePath = "videoCache";
    private static String giftVoicePath = "voiceGiftRes";
    private static String giftRarPath = "giftRar";
    private static String giftResPath = "giftRes";
    private static String splashPath = "splash";
    private static String giftConfigName = "giftConfig.json";

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();

        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static String getRootFilePathOnSD() {
        // The root always ends with a slash; with storage mounted, getGiftResPath yields the
        // external root plus /sixrooms/giftRes.
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + COMMON_SAVA_PATH + "/";
        }
        return Environment.getDataDirectory().getAbsolutePath() + "/" + "data" + "/" +
                "cn.v6.sixrooms" + "/";
    }

    public static String getAudioRecoderPathOnSD() {
        return getRootFilePathOnSD() + audioRecoderPath;
    }

    public static String getAudioPlayPath() {
        return getRootFilePathOnSD() + audioPlayPath;
    }

    public static String getVoiceGiftPath() {
        return getRootFilePathOnSD() + giftVoicePath;
    }

    public static String getGiftRarPath() {
        return getRootFilePathOnSD() + giftRarPath;
    }

    public static String getGiftResPath() {
        return getRootFilePathOnSD() + giftResPath;
    }

    public static String getSplashPath() {
        return getRootFilePathOnSD() + splashPath;
    }

    public static String getGiftConfigPath() {
        return packetFileRoot + File.separator + "configuration";
    }

    public static String getGiftConfigName() {
        return giftConfigName;
    }

    public static String getVideoCachePath() {
        return getRootFilePathOnSD() + videoCachePath;
    }
}
