/*
 * Looks up a process name by pid among the running app processes the ActivityManager reports.
 */
package com.draralio.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class FSString {

    /**
     * The name of the running process with this pid, or null when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        // A missing ActivityManager or no process list gives null, the same as an unknown pid; the
        // first matching entry wins.
        if (processes == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) return process.processName;
        }
        return null;
    }
}
