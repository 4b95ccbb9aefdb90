/*
 * Handler bound to the main looper whatever thread builds it. It does not override handleMessage,
 * so it only runs posted Runnables.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Looper;

/**
 * The password page's main-thread handler: it runs the page's delayed setup.
 */
class PasswordHandler extends Handler {

    PasswordHandler(ModifyPasswordActivity activity) {
        super(Looper.getMainLooper());
    }
}
