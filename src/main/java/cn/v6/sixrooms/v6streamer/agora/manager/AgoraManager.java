/*
 * Keeps one process-wide manager that owns at most one WorkerThread. getWorkerThread lazily
 * creates that thread from the ContextHolder context and blocks until it is ready. After
 * deInitWorkerThread, the next call builds a fresh thread.
 */
package cn.v6.sixrooms.v6streamer.agora.manager;

import android.content.Context;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6streamer.agora.model.WorkerThread;

public class AgoraManager {
    private static final Object objMutex = new Object();
    private static AgoraManager mInstance;
    private final String TAG = "*******AgoraManager";
    private WorkerThread mWorkerThread;

    /**
     * The first check skips locking once the manager exists, and the check inside the lock stops
     * two threads from both constructing one.
     */
    public static AgoraManager getInstance() {
        if (mInstance != null)
            return mInstance;

        synchronized (objMutex) {
            if (mInstance != null)
                return mInstance;

            mInstance = new AgoraManager();
        }

        return mInstance;
    }

    private AgoraManager() {
    }

    public synchronized void deInitWorkerThread() {
        LogUtils.d(TAG, "deInitWorkerThread");

        if (mWorkerThread != null) {
            mWorkerThread.exit();
            // Clearing the field after exit makes the next getWorkerThread start a new thread
            // instead of returning the stopped one.
            mWorkerThread = null;
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        if (mWorkerThread == null)
            initWorkerThread(ContextHolder.getContext());

        return mWorkerThread;
    }

    public synchronized void initWorkerThread(Context context) {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(context);
            mWorkerThread.start();

            // This blocks the caller until the thread reports ready, so callers receive a thread
            // that can take work.
            mWorkerThread.waitForReady();
        }
    }
}
