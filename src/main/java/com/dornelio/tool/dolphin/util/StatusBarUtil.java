/*
 * Colours the status bar on Android 5.0 and later, either with a solid colour darkened toward
 * black or with a black layer over the window background; on earlier versions both methods return
 * without changing the window.
 */
package com.dornelio.tool.dolphin.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to color darkened by statusBarAlpha (0 = the colour itself, 255 =
     * black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar colour is only drawn with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * Lets the window background show through the status bar, under a black layer of
     * statusBarAlpha (0-255). The content stays below the status bar.
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // These flags lay the window out behind the status bar, so the window background shows
        // through it.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            // Padding the first content view by the status bar inset keeps it below the bar
            // despite the fullscreen layout; requestApplyInsets applies that at once.
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        // Alpha 0 returns color as given, including its own alpha byte.
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded; e.g. 0xFF3399CC with alpha 51 gives
        // a = 0.8 and channels 41, 122, 163, i.e. 0xFF297AA3, always opaque whatever the input's
        // alpha.
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
