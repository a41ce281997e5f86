package cn.droidlover.xdroidmvp.utils;

import android.util.Log;

/**
 * The app's logger.
 */
public class Constants {

    public final static String TAG = "dolphin_yc";

    /**
     * Logs msg at info level under {@link #TAG}.
     */
    public static void myLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Logs msg at error level under tag.
     */
    public static void myLog(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
