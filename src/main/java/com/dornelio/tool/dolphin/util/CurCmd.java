/*
 * Scales a size laid out for a 1080-wide screen to the stored screen width.
 */
package com.dornelio.tool.dolphin.util;

import android.util.Log;

public class CurCmd {

    /**
     * Multiplying before dividing keeps integer precision. For example, with weith 720,
     * getWidth(300) = 720*300/1080 = 200, and remainders are truncated.
     */
    public static int getWidth(int weith1){
        Log.e("tag","宽度="+ ConfigInfo.weith);
        return ConfigInfo.weith*weith1/1080;
    }
}
