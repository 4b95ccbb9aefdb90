/*
 * Holds fixed file locations, all resolved once when the object is first used, under one folder on
 * external storage.
 */
package com.oblefen.nightnews.core.config

import android.os.Environment
import java.io.File

/**
 * Where the app keeps its files on the external storage: the update package, compressed avatars
 * and the camera's avatar shot. Clearing the cache deletes the whole project folder.
 */
object FilePathConfig {
    val PROJECT_PATH: String = File(Environment.getExternalStorageDirectory(), "NightNews").absolutePath

    val APK_DOWNLOAD_PATH: String = File(PROJECT_PATH, "NightNews.apk").absolutePath

    /**
     * Only a path; nothing here creates the folder.
     */
    val compressImagePath: String = File(PROJECT_PATH, "compress").absolutePath

    val userHeadCameraFile: File = File(PROJECT_PATH, "user_head_camera.jpg")
}
