/*
 * Sets up Umeng push for the app. preInit passes the SDK keys; init starts the SDK, installs the
 * message and click handlers, registers for a device token and then registers the vendor channels.
 * The token from each successful registration is stored in SharedPref under deviceToken.
 * createNotificationChannel sets up two channels in one group on Android 8.0 and later. When a
 * notification message arrives, dealRemote may show a dialog over the current activity that opens
 * the remote open screen through MfrMessageActivity's reflection helpers.
 */
package com.dornelio.tool.dolphin.util.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.rxjava.RxjavaUtil;
import cn.droidlover.xdroidmvp.utils.rxjava.UITask;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;
import com.dornelio.tool.dolphin.view.UpgradeDialog;
import com.heytap.msp.push.HeytapPushManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;

/**
 * Description: 推送的初始化
 */
public class PushUtil {
    private static final String TAG = "PushHelper";


    public static void preInit(Context context) {
        PushAgent.setup(context, PushConstants.APP_KEY, PushConstants.MESSAGE_SECRET);
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
    }

    public static void init(final Context context) {
        // Keys come from PushConstants; the same APP_KEY and CHANNEL are also given to preInit.
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        UMConfigure.setLogEnabled(true);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.dornelio.tool.dolphin");
        // The handlers are installed on the agent before register is called below.
        pushSetting(context);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                // Each successful callback overwrites the stored token; on failure only a log line
                // is written, so any earlier token stays.
                SharedPref.getInstance(context).putString("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failure：--> code:" + s + ",desc:" + s1);
            }
        });

        registerDeviceChannel(context);
    }

    /**
     * 厂商通道推送
     *
     * @param context
     */
    private static void registerDeviceChannel(Context context) {
        // Registers the Xiaomi, Huawei, OPPO and vivo channels in turn; Huawei takes an
        // Application, hence the cast of the application context.
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        HuaWeiRegister.register((Application) context.getApplicationContext());
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        // Asks for notification permission through the HeyTap manager right after the OPPO
        // registration.
        HeytapPushManager.requestNotificationPermission();
        VivoRegister.register(context);
    }


    private static void pushSetting(Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        //自定义通知处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // The default handling runs first, then the raw payload is logged and passed to
                // dealRemote.
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
                dealRemote(msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                // Custom messages are only logged; unlike notification messages they never reach
                // dealRemote.
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        //自定义通知点击事件监听
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                // Each click callback keeps the default behaviour through super and adds a log
                // line.
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    public static void createNotificationChannel(final Context context) {
        // NotificationChannel and channel groups exist only from API 26 (Android 8.0), so on older
        // devices this method creates no channels.
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0通知渠道
            NotificationChannel channel = new NotificationChannel("remote_open",
                    "远程请求", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("智能门锁接收到远程开门请求时发送通知");
            //设置震动
            channel.enableVibration(true);
            //设置通知声音
            Uri sound = Uri.parse("android.resource://" +
                    context.getPackageName() + "/raw/2131755009");
            channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // Asks that remote_open alerts get through Do Not Disturb; with IMPORTANCE_HIGH and
            // vibration, it is the louder of the two channels.
            channel.setBypassDnd(true);
            channel.setGroup("smart_lock");


            NotificationChannel channel2 = new NotificationChannel("device_warn",
                    "设备提醒", NotificationManager.IMPORTANCE_DEFAULT);
            channel2.setDescription("智能门锁接收到的开门记录和告警");
            // Both channels use group id smart_lock, which must match the group created below.
            channel2.setGroup("smart_lock");

            ArrayList<NotificationChannel> allChannel = new ArrayList<>();
            allChannel.add(channel2);
            allChannel.add(channel);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The group is created before the channels so that their group id refers to an
            // existing group.
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("smart_lock", "智能门锁"));
            notificationManager.createNotificationChannels(allChannel);
        }
    }

    private static void dealRemote(final UMessage msg) {
        RxjavaUtil.doInUIThread(new UITask<UMessage>(msg) {
            @Override
            public void doInUIThread() {
                // Nothing is shown when no activity is held, or when the held activity is already
                // the remote open screen.
                if (MainApplication.activityRef.get() == null) {
                    return;
                }
                if (MainApplication.activityRef.get() instanceof PeepholeRemoteOpenActivity) {
                    return;
                }
                try {
                    // getT returns the message given to the UITask. Its raw JSON must hold an
                    // extra object with string device_id, device_type and activity, and any parse
                    // or cast failure ends silently in the catch.
                    JSONObject jsonObject = (JSONObject) (new JSONObject(getT().getRaw().toString())).get("extra");
                    final String device_id = (String) jsonObject.get("device_id");
                    final String device_type = (String) jsonObject.get("device_type");
                    final String activityClass = (String) jsonObject.get("activity");
                    // Unlike the contains test in MfrMessageActivity, this needs the full class
                    // name exactly, so any other activity value shows no dialog.
                    if (activityClass.equals(PeepholeRemoteOpenActivity.class.getName())) {
                        UpgradeDialog dialog = new UpgradeDialog.Builder(MainApplication.activityRef.get())
                                .setTitle("远程开门")
                                .setMessage("你有一个远程开门请求,点击立即处理")
                                .setPositiveButton("取消", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // getClass here skips the Activity and simple-name checks.
                                        // The activity is read again at click time, so the launch
                                        // uses whichever activity is held then.
                                        Method lunchDeviceType = MfrMessageActivity.getDecMethod(MfrMessageActivity.getClass(activityClass), "lunchDeviceType", new Class[]{Context.class, String.class, String.class});
                                        MfrMessageActivity.invoke(lunchDeviceType, new Object[]{MainApplication.activityRef.get(), device_id, device_type});
                                    }
                                }).create();
                        // Touches outside the dialog don't dismiss it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } catch (Exception ex) {
                }

            }
        });
    }

}
