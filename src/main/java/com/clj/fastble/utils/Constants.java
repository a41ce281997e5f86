/*
 * Holds feature flags and a log tag, and sends each message both to logcat and to a shared
 * LogCache that is created on first use.
 */
package com.clj.fastble.utils;

import android.util.Log;

public class Constants {
    public static final boolean __KEY_SUPPORT__     = false;
    public static final boolean __LOG_SUPPORT_DEFAULT_LOG__          = true;
    public static final boolean __LOG_SUPPORT__     = true;

    public final static String TAG = "dolphin_yc";

    //生成记录缓存
    public static LogCache mLogCache = null;

    public static void myLog(String str){
        if (mLogCache == null){
            mLogCache = new LogCache();
        }
        mLogCache.append(str);
        Log.i(Constants.TAG,str);
    }

    /**
     * Logs at error level under the caller's tag, while the one-argument form uses info level and
     * TAG; both cache only the message text.
     */
    public static void myLog(String tag,String str){
        if (mLogCache == null){
            mLogCache = new LogCache();
        }
        mLogCache.append(str);
        Log.e(tag,str);
    }
}
