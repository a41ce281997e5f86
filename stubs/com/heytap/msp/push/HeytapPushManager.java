/* Stand-in for the OPPO/Heytap push SDK's com.heytap.msp.push.HeytapPushManager (not served by any registry): only the call this app makes. */
package com.heytap.msp.push;

import android.util.Log;

/**
 * OPPO push manager. There is no Heytap push service here, so the permission request only logs.
 */
public class HeytapPushManager {

    public static void requestNotificationPermission() {
        Log.i("HeytapPushManager", "Heytap push not available; notification permission request skipped");
    }
}
