/* Stand-in for Umeng's Xiaomi push channel, org.android.agoo.xiaomi.MiPushRegistar (not served by any registry): only the register call this app makes; there is no Xiaomi push service here, so it only logs. */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/**
 * Registers the Xiaomi channel; here it only logs the call.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "Xiaomi push channel not available; register skipped");
    }
}
