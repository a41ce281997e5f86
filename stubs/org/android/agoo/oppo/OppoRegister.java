/* Stand-in for Umeng's OPPO push channel, org.android.agoo.oppo.OppoRegister (not served by any registry): only the register call this app makes; there is no OPPO push service here, so it only logs. */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

/**
 * Registers the OPPO channel; here it only logs the call.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push channel not available; register skipped");
    }
}
