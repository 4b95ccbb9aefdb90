/* Stand-in for the Huawei push channel of umeng push (org.android.agoo), not served: plain, registers nothing. */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
