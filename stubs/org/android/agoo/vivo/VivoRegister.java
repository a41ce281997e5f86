/* Stand-in for Umeng's vivo push channel, org.android.agoo.vivo.VivoRegister (not served by any registry): only the register call this app makes; there is no vivo push service here, so it only logs. */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

/**
 * Registers the vivo channel; here it only logs the call.
 */
public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available; register skipped");
    }
}
