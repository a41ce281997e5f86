package cn.droidlover.xdroidmvp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dornelio.tool.dolphin.base.MainApplication;

/**
 * Shows toasts with the application context. Callable from any thread (BLE and MQTT callbacks):
 * the toast is posted to the main thread. Null or empty texts are not shown.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Context context = MainApplication.getContext();
                if (context != null) {
                    Toast.makeText(context, msg, duration).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
