/*
 * Reports true when the app has more than one task, or one task holding more than one activity.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * Whether the app is already running with a screen besides the one asking (a notice opened from
 * outside finds no app behind it otherwise).
 */
public class ActivityManagerUtils {

    public static boolean isAppExist() {
        ActivityManager manager = (ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only this app's own tasks.
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks.size() > 1) {
            return true;
        }
        // One task with a single activity means the caller is alone, so false; no tasks at all
        // also gives false.
        return tasks.size() == 1 && tasks.get(0).getTaskInfo().numActivities > 1;
    }
}
