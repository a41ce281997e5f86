/* Stand-in for Huawei HMS push's com.huawei.hms.push.HmsMessageService (not served by any registry): the Service base class the app's HmsPushService extends; it overrides nothing. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The HMS push service. Without HMS Core there is nothing to bind to, so it only logs its start.
 */
public class HmsMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("HmsMessageService", "HMS push not available; service idle");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
