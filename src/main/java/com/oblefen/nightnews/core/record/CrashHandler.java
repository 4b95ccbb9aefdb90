/*
 * Installs itself as the process-wide default handler for uncaught exceptions and turns each crash
 * into either a blocking dialog or a log entry followed by process termination. init must be
 * called first, because it stores the context that decides which path is taken and registers the
 * handler. On an uncaught exception a new thread with its own Looper builds the full stack trace
 * text, including each chained cause. It then shows that text in a dialog that cannot be cancelled
 * when the context is an Activity, or logs it and kills the process otherwise.
 */
package com.oblefen.nightnews.core.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    /**
     * Set by init; its type selects the dialog path or the log-and-exit path, and the dialog is
     * built on it.
     */
    private Context mContext;

    private CrashHandler() {
    }

    private static CrashHandler instance;

    /**
     * Creates the single instance on first use; the constructor is private, so this is the only
     * way to obtain one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context ctx) {
        mContext = ctx;
        // Replaces whatever default handler was set before, for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleRuntimeException(ex);
    }

    private void handleRuntimeException(Throwable ex) {
        if (ex == null) {
            return;
        }
        // The work runs on a fresh thread. Looper.prepare gives that thread a message queue so a
        // dialog can be built there, and Looper.loop keeps it processing events until exit kills
        // the process.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (mContext instanceof Activity) {
                    showRuntimeException(getExceptionDetail(ex));
                } else {
                    NNLogger.INSTANCE.e(CrashHandler.class.getSimpleName(), "handleRuntimeException", getExceptionDetail(ex));
                    exit();
                }
                Looper.loop();
            }
        }.start();
    }

    /**
     * Prints the top-level trace, then walks getCause until it returns null, printing each cause's
     * trace in turn. Closing the writer in finally flushes it before the text is read.
     */
    private String getExceptionDetail(Throwable ex) {
        String str;
        StringWriter str_wr = new StringWriter();
        PrintWriter pw = new PrintWriter(str_wr);
        try {
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
        } finally {
            pw.close();
        }
        str = str_wr.toString();
        return str;
    }

    private AlertDialog showRuntimeException(String exception) {
        // setCancelable(false) leaves the close button as the only way out; the button dismisses
        // the dialog and then kills the process.
        return new AlertDialog.Builder(mContext).setTitle("捕获到程序异常信息").setMessage(exception)
                .setNegativeButton("关闭程序", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exit();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Reached from the dialog's button, since the dialog cannot be cancelled any other way, or
     * right after the trace is logged when the context is not an Activity.
     */
    private void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());

    }

}
