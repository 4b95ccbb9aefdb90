/* Stand-in for the Xiaomi push channel of umeng push (org.android.agoo), not served: plain, registers nothing. */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
