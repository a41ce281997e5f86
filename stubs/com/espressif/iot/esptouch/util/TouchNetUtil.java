/* Stand-in for EspTouch's com.espressif.iot.esptouch.util.TouchNetUtil (not served by any registry): only the members this app calls. */
package com.espressif.iot.esptouch.util;

import android.location.LocationManager;
import android.os.Build;

/**
 * Network helpers for SmartConfig.
 */
public class TouchNetUtil {

    /** "aa:bb:cc:dd:ee:ff" as 6 bytes; null for a missing or malformed BSSID. */
    public static byte[] parseBssid2bytes(String bssid) {
        if (bssid == null) {
            return null;
        }
        String[] parts = bssid.split(":");
        if (parts.length != 6) {
            return null;
        }
        byte[] result = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                result[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

    /** Whether location is on (needed to read the Wi-Fi SSID from Android 8.1). */
    public static boolean isLocationEnabled(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= 28) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
