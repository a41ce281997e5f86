/*
 * Checks and requests Android runtime permissions for storage, camera, Bluetooth, location and
 * contacts. Each public check passes its permission set and a fixed request code to
 * checkPermission. That returns true only when everything is already granted; otherwise it starts
 * the system request. The grant result then arrives asynchronously at the activity's permission
 * callback under that request code. isLocServiceEnable is separate and reports whether a location
 * provider is switched on.
 */
package com.dornelio.tool.dolphin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static boolean writeExtralStorage(Activity activity){
       // Uses request code 2001, which the activity's result handler must match to recognise this
       // storage request.
       return  checkPermission(activity, 2001,
                new String[]{ "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
               MainApplication.getContext().getString(R.string.turn_on_sd));
    }

    public static boolean checkCamera(Activity activity){
          return checkPermission(activity, 2002, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainApplication.getContext().getString(R.string.turn_on_camera));
    }

    public static boolean checkBlueBooth(Activity activity){
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31 (S), so they are requested
        // only there. Older versions ask for BLUETOOTH and fine location alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            return checkPermission(activity, 2005, new String[]{Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_CONNECT}, MainApplication.getContext().getString(R.string.turn_on_bluetooth));
        }else {
            return checkPermission(activity, 2005, new String[]{Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION}, MainApplication.getContext().getString(R.string.turn_on_bluetooth));
        }
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
       // True when either GPS or network location is enabled. This says nothing about whether the
       // app holds a location permission.
       return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
               || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean checkLocation(Activity activity){
        // Uses request code 3005, distinct from the 2005 of checkBlueBooth, even though both ask
        // for fine location.
        return checkPermission(activity, 3005, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                }, MainApplication.getContext().getString(R.string.turn_on_bluetooth));
    }

    public static boolean checkTele(Activity activity){
        return checkPermission(activity, 2007, new String[]{Manifest.permission.READ_CONTACTS}, MainApplication.getContext().getString(R.string.trun_on_tele));
    }

    private static boolean checkPermission(Activity activity, int requestCode, String[] permissions, String rationale) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            // Collects only permissions not yet granted, so a repeated call asks just for what is
            // still missing.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        if (permissionsToRequest.isEmpty()) {
            return true;
        } else{
            ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[0]), requestCode);
            // False means a request is pending, not that it was denied. The caller must wait for
            // the callback before acting on the permissions.
            return false;
        }
    }
}
