/* Stand-in for Tencent GDT's com.qq.e.comm.managers.GDTAdSdk (not served by any registry): only the members this app calls. */
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/**
 * Starts the ad SDK for an app id. There is no ad service here; the id is only kept.
 */
public class GDTAdSdk {
    private static volatile String appId;

    public static void init(Context context, String id) {
        appId = id;
        Log.i("GDTAdSdk", "init appId=" + id);
    }

    /** The app id given to init, or null before it. */
    public static String getAppId() {
        return appId;
    }
}
