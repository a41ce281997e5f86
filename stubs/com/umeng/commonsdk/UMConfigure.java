/* Stand-in for Umeng common's com.umeng.commonsdk.UMConfigure (the served SDK's bytecode does not
   pass the JVM's verifier, so it cannot run here): only the members this app calls. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Set-up of the analytics service. There is no analytics server here: the app key is only kept,
 * and MobclickAgent sends its events once init has run.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String appKey;
    private static volatile boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        log("init " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Whether init has run, so that events may be sent. */
    public static boolean isInit() {
        return appKey != null;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
