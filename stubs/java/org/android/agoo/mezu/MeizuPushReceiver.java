/* Stand-in for the Meizu push channel of umeng push (org.android.agoo), not served: plain, no Meizu push arrives, so it ignores what it receives. */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
