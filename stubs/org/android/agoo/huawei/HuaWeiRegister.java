/* Stand-in for Umeng's Huawei push channel, org.android.agoo.huawei.HuaWeiRegister (not served by any registry): only the register call this app makes; there is no Huawei push service here, so it only logs. */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

/**
 * Registers the Huawei channel; here it only logs the call.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push channel not available; register skipped");
    }
}
