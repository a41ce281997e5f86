package cn.droidlover.xdroidmvp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * System and package information.
 */
public class SystemUtil {

    /**
     * The system language code, e.g. "zh" or "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * This app's version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Constants.myLog("SystemUtil", "getVersionCode: " + e.getMessage());
            return 0;
        }
    }
}
