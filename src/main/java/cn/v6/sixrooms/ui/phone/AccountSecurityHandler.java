/*
 * A Handler bound to the main looper, so anything posted to it runs on the UI thread, whichever
 * thread posts it.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Looper;

/**
 * The account page's main-thread handler: it runs the page's delayed setup.
 */
class AccountSecurityHandler extends Handler {

    AccountSecurityHandler(AccountAndSecurityActivity activity) {
        super(Looper.getMainLooper());
    }
}
