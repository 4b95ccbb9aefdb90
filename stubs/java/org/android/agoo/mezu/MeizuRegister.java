/* Stand-in for the Meizu push channel of umeng push (org.android.agoo), not served: plain, registers nothing. */
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {

    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
