/*
 * Shows short toasts from text or from a string resource resolved with the given context.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
