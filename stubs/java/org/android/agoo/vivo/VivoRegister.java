/* Stand-in for the vivo push channel of umeng push (org.android.agoo), not served: plain, registers nothing. */
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
