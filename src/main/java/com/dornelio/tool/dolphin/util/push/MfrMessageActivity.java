/*
 * Handles a tap on a vendor-channel push notification: onMessage parses the body extra as JSON and
 * uses its extra.activity string to pick a screen. That screen's static launcher is found by
 * reflection and called with this activity, the device id and the device type. Every path ends in
 * finish(), and only a caught exception falls back to MainActivity.lunch. PushUtil reuses the
 * static helpers.
 */
package com.dornelio.tool.dolphin.util.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = MfrMessageActivity.class.getSimpleName();
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d(TAG, "bundle: " + bundle);

        }
        final String body = intent.getStringExtra("body");
        // A thrown exception skips the return below and reaches the MainActivity fallback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: extra {activity: x.PeepholeRemoteOpenActivity, device_id: d1,
                    // device_type: t1} takes the first branch with d1 and t1; a missing key or a
                    // non-string value throws.
                    JSONObject jsonObject = (JSONObject) (new JSONObject(body)).get("extra");
                    String className = (String) jsonObject.get("activity");
                    // contains lets any name holding this text through, but getActivityClass then
                    // needs an Activity subclass with exactly this simple name, or it returns
                    // null.
                    if (className.contains("PeepholeRemoteOpenActivity")) {
                        String deviceId = (String) jsonObject.get("device_id");
                        String deviceType = (String) jsonObject.get("device_type");
                        Method lunchDeviceType = getDecMethod(getActivityClass(className, "PeepholeRemoteOpenActivity"), "lunchDeviceType", new Class[]{Context.class, String.class, String.class});
                        invoke(lunchDeviceType, new Object[]{context, deviceId, deviceType});
                    } else if (className.contains("PeepholeOpenListActivity")) {
                        String deviceId = (String) jsonObject.get("device_id");
                        String deviceType = (String) jsonObject.get("device_type");
                        // type is parsed to the int that the lunch signature expects: "2" becomes
                        // 2, and non-numeric text throws into the fallback.
                        String startType = (String) jsonObject.get("type");

                        // lunch is a member of the Kotlin companion object Instance, with an Int type.
                        Object instance = getActivityClass(className, "PeepholeOpenListActivity").getField("Instance").get(null);
                        Method lunch = getDecMethod(instance.getClass(), "lunch", new Class[]{Context.class, String.class, int.class, String.class});
                        invoke(lunch, instance, new Object[]{context, deviceId, Integer.parseInt(startType), deviceType});
                    }
                    // Also reached when neither name matches, so the activity closes without
                    // opening MainActivity.
                    MfrMessageActivity.this.finish();
                    return;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                MainActivity.lunch(context);
                MfrMessageActivity.this.finish();
            }
        });

        Log.d(TAG, "body: " + body);
    }

    public static Class<?> getClass(String className) {
        Class<?> aClass = null;
        try {
            // initialize false skips static initializers, and an unknown name gives null instead
            // of an exception.
            aClass = Class.forName(className, false, MfrMessageActivity.class.getClassLoader());
        } catch (ClassNotFoundException e) {
        }
        return aClass;
    }

    private static Class<?> getActivityClass(String className, String simpleName) {
        Class<?> aClass = getClass(className);
        if (aClass == null || !Activity.class.isAssignableFrom(aClass) || !simpleName.equals(aClass.getSimpleName())) {
            return null;
        }
        return aClass;
    }

    public static Method getDecMethod(Class<?> aClass, String method, Class<?>[] paramClass) {
        Method methodObj = null;
        if (null == aClass) {
            return null;
        }
        try {
            // Only methods declared on aClass itself, with exactly these parameter types, are
            // found, so int.class and Integer.class do not match each other.
            methodObj = aClass.getDeclaredMethod(method, paramClass);
        } catch (NoSuchMethodException ex) {
        }

        if (methodObj != null) {
            methodObj.setAccessible(true);
        }

        return methodObj;
    }

    /**
     * Does nothing for a null method or receiver, and drops any argument, access or target
     * exception, so callers get no sign that a launch did not happen.
     */
    public static void invoke(Method method, Object obj, Object[] objects) {
        if (null == method || null == obj) {
            return;
        }
        try {
            method.invoke(obj, objects);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
    }

    /**
     * Same as above with a null receiver, for static launchers.
     */
    public static void invoke(Method method, Object[] objects) {
        if (null == method) {
            return;
        }
        try {
            method.invoke(null, objects);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
    }


}
