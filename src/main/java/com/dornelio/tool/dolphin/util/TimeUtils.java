package com.dornelio.tool.dolphin.util;

/**
 * Time texts for the screens.
 */
public class TimeUtils {

    /**
     * How long ago millis was, e.g. "5分钟前", "昨天 08:30" or the date (utilcodex's wording).
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        return com.blankj.utilcode.util.TimeUtils.getFriendlyTimeSpanByNow(millis);
    }
}
