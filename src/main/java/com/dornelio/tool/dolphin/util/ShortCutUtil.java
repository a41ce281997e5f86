/*
 * Places a home-screen shortcut that opens DynamicShortcutLike with a lock's lockId, eleId and
 * lockType as intent extras, using whichever mechanism the running API level supports.
 * createShortCut is the entry point and picks one of three paths: a launcher INSTALL_SHORTCUT
 * broadcast, a single dynamic shortcut set through ShortcutManager, or a pinned-shortcut request
 * whose result is delivered to CallBackReceiver. All three paths use the same icon resource, and
 * the title becomes the label.
 */
package com.dornelio.tool.dolphin.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;

import java.util.Arrays;
import java.util.List;

public class ShortCutUtil {

    /**
     * Fully qualified class name used to build the legacy shortcut's explicit component. The
     * broadcast path names the target only through this string, so it must match
     * DynamicShortcutLike's real package and class name.
     */
    public static final String shortCutTargetUI = "com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike";
    public static final String TAG = "ShortCutUtil";


    /**
     * The branches are tested in order, so exactly one path runs per call. API 24 and below go to
     * create7, 25 through 27 go to create71, and 28 and above go to ShortCut8.
     */
    public static void createShortCut(Context context, String lockId, String shortCutTitle, int lockType, String eleId) {
        if (Build.VERSION.SDK_INT<=24){
            create7(context ,lockId,shortCutTitle,lockType,eleId);
        }
        else if (Build.VERSION.SDK_INT>=24 && Build.VERSION.SDK_INT<28) {
            create71( context ,lockId,shortCutTitle,lockType,eleId);
        }
        else if(Build.VERSION.SDK_INT>=28){
            ShortCut8(context ,lockId,shortCutTitle,lockType,eleId);
        }
    }
    /**
     * Uses two intents. The outer intent describes the shortcut to the launcher, and the inner one
     * is what the launcher starts when the icon is tapped.
     */
    private static void create7(Context context, String lockId, String shortCutTitle, int lockType, String eleId) {
        Intent shortCutInstalledIntent = new Intent();
        ComponentName componentName = new ComponentName(context.getPackageName(),
                shortCutTargetUI);
        shortCutInstalledIntent.setComponent(componentName);
        shortCutInstalledIntent.putExtra("lockId", lockId);
        shortCutInstalledIntent.putExtra("eleId", eleId);
        shortCutInstalledIntent.putExtra("lockType", lockType);
        Log.i(TAG, "createShortCut: "+context.getPackageName());

        // NEW_TASK is needed because the launcher starts the activity from outside any task of
        // this app. EXCLUDE_FROM_RECENTS keeps that task out of the recent apps list.
        shortCutInstalledIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        Intent intent = new Intent();
        // The icon is passed as a resource reference rather than a bitmap, so the launcher loads
        // it from this app's package.
        Intent.ShortcutIconResource shortcutIconResource =
                Intent.ShortcutIconResource.fromContext(
                        context,
                        /*图标id*/R.drawable.ic_fast_logo
                );
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutInstalledIntent);
        // 是否允许重复创建
        intent.putExtra("duplicate", false);
        // 名称
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutTitle);
        // action
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // No result comes back, and whether a shortcut appears depends on the receiving launcher.
        context.sendBroadcast(intent);
    }


    private static void create71(Context context, String lockId, String shortCutTitle, int lockType, String eleId) {
        // This is the dynamic shortcut list shown in the launcher's long-press menu for the app
        // icon, not a separate home-screen icon.
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent intent = new Intent(context, DynamicShortcutLike.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("lockId", lockId);
            intent.putExtra("eleId", eleId);
            intent.putExtra("lockType", lockType);
            List<ShortcutInfo> dynamicShortcuts = Arrays.asList(new ShortcutInfo.Builder(context, "onlyId")
                    .setShortLabel(shortCutTitle)
                    .setLongLabel(shortCutTitle)
                    .setIcon(Icon.createWithResource(context, /*图标id*/R.drawable.ic_fast_logo))
                    .setIntent(intent)
                    .build());
            // setDynamicShortcuts replaces the app's whole dynamic list with this one entry of id
            // "onlyId". Each call therefore overwrites the previous lock's shortcut instead of
            // adding another.
            shortcutManager.setDynamicShortcuts(dynamicShortcuts);
        }
    }


    public static void ShortCut8(Context context, String lockId, String shortCutTitle, int lockType, String eleId){
        ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        //判断当前启动器是否支持固定快捷方式
        boolean pinnedShortcutsSupport = manager.isRequestPinShortcutSupported();
        Log.i(TAG, "启动器是否支持固定快捷方式: "+pinnedShortcutsSupport);

        // If the launcher cannot pin shortcuts, the method only logs and returns, with no fallback
        // to another path.
        if (pinnedShortcutsSupport) {
            Intent intent = new Intent(context, DynamicShortcutLike.class);
            intent.putExtra("lockId", lockId);
            intent.putExtra("eleId", eleId);
            intent.putExtra("lockType", lockType);
            intent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "tzw")
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_fast_logo))
                    .setShortLabel(shortCutTitle)
                    .setLongLabel(shortCutTitle)
                    .setIntent(intent).build();
            // The launcher sends this PendingIntent to CallBackReceiver after the user confirms
            // and the shortcut is pinned. FLAG_IMMUTABLE keeps its target intent fixed.
            PendingIntent shortcutCallBackIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, CallBackReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            manager.requestPinShortcut(shortcutInfo, shortcutCallBackIntent.getIntentSender());
        }
    }


        /**
         * Receives the pin confirmation and only logs it.
         */
        public static class CallBackReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "onReceive: 固定快捷方式的回调");
            }
        }
}
