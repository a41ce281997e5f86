package com.dornelio.tool.dolphin.base;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.util.push.PushUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context, the activity stack kept by XNoSwipeMainActivity and a
 * reference to the activity in front, and starts the SDKs once the privacy policy is accepted.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    /**
     * The resumed activity in front, or an empty reference when none is.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private static int startedCount = 0;

    private final List<Activity> activityList = new ArrayList<>();

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        PushUtil.createNotificationChannel(this);
        createNoticeChannel();
        // Umeng wants its pre-initialisation at every start; it collects nothing before init.
        PushUtil.preInit(this);
        // Once the privacy policy was accepted, later starts set up the SDKs straight away.
        if (SharedPref.getInstance(this).getInt("privacy", 0) == 1) {
            PushUtil.init(this);
            initSDK();
        }
    }

    /**
     * Sets up the SDKs that may run only after the privacy policy is accepted: WeChat
     * registration and the splash-ad SDK with the user's personalised-ads choice
     * ("perseral_ad_key": 0 on, 1 off).
     */
    public static void initSDK() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        WxApiUnit.getInstance().wxInit(context);
        GDTAdSdk.init(context, ConfigInfo.YOULIANGHUI_APPID);
        GlobalSetting.setPersonalizedState(SPUtils.getInstance().getInt(ConfigInfo.PERSONAL_AD_KEY, 0));
    }

    public static boolean isAppBackground() {
        return startedCount <= 0;
    }

    public void addActivity_(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity_(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every activity on the stack and empties it.
     */
    public void removeALLActivity_() {
        List<Activity> all = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activity in front (the resumed one, else the last one on the stack).
     */
    public void finishCurActivity() {
        Activity activity = activityRef.get();
        if (activity == null && !activityList.isEmpty()) {
            activity = activityList.get(activityList.size() - 1);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Channel "1", on which mqtt.TenantNotify posts the notices it receives.
     */
    private void createNoticeChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("1",
                    getString(R.string.msg_notify), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Keeps activityRef on the resumed activity and counts the started ones.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityRef.get() == activity) {
                activityRef = new WeakReference<>(null);
            }
        }
    }
}
