/*
 * Runs a short-lived background service that fetches the user's favorite lock and forwards the
 * result to MyAppWidgetProvider as explicit broadcasts. On creation it registers a callback with
 * ProviderHelper, and both callback methods start the same request. It also posts one request
 * right away. requesetHttpData caches the details and sends a widget update. When ProviderHelper
 * reports an open is pending, it keeps eleId and type in fields and chains into getdk, which reads
 * them back in its callback. Most outcomes end in stopService, which cancels notification 1 and
 * stops the service.
 */
package com.dornelio.tool.dolphin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.provider.DealWithHandlerMessage;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;

public class AppWidgetService extends Service {

    private Runnable mRunnable;
    private Context mContext;
    private MyAppWidgetProvider myAppWidgetProvider;
    private String mNotificationId = "channelId";
    private String mNotificationName = "channelName";

    /**
     * handleMessage adds nothing to the default, so this handler is used only to post mRunnable.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and works only through start and its
        // ProviderHelper callback.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.myLog("启动AppWidgetService");
        mContext = getApplicationContext();
        // Both refresh and open-door triggers run the same request; requesetHttpData later checks
        // ProviderHelper.isOpen() to decide whether to go on and open.
        ProviderHelper.getInstance().setDealWithHandlerMessage(new DealWithHandlerMessage() {
            @Override
            public void sendHttpMessage() {
                requesetHttpData(mContext);
            }

            @Override
            public void openDoor() {
                requesetHttpData(mContext);
            }
        });
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Constants.myLog("定时执行");
                requesetHttpData(mContext);
            }
        };
        // The runnable does not repost itself, so each creation of the service runs exactly one
        // request from here, on the handler's thread.
        mHandler.post(mRunnable);
    }

    /**
     * Builds a plain notification; the channel id is set only on API 26 and above, the first level
     * that has setChannelId.
     */
    private Notification getNotification() {
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle("App is running in background");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(mNotificationId);
        }
        return notificationBuilder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Constants.myLog("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed; a start command
        // while it is running fires no new request, because requests come only from onCreate and
        // the callback.
        return START_STICKY;
    }

    /**
     * eleId and type are written just before getdk is called and read inside getdk's success
     * callback, so they carry data from the first response to the open-door broadcast.
     */
    String eleId = "";
    int type = 0;

    private static final int HTTP_REQUEST_ERROR = 11;

    /**
     * Chooses one of three paths. Code 0 caches and broadcasts the details, then either opens or
     * stops. A non-zero code with a pending open and one of the two listed codes sends the user to
     * login. Any other non-zero code sends an empty update and stops.
     */
    public void requesetHttpData(Context context) {
        Api.getLotteryService().getLockFavoriteInfo(new BaseEvent()).compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<LockDetails>() {
                    @Override
                    protected void onFail(NetError error) {
                        Constants.myLog("服务 网络服务失败" + error.getMessage());
                        if (ProviderHelper.getInstance().isOpen()) {
                            openFail(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onNext(LockDetails details) {
                        if (details.getCode() == 0) {
                            // Stores the whole response as JSON under "appwidget_lock_json" before
                            // the broadcast goes out.
                            SharedPref.getInstance(context).putJson("appwidget_lock_json", details);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("lockDetails", details);
                            final Intent intent = new Intent();
                            intent.setClass(context, MyAppWidgetProvider.class);
                            intent.setAction("com.dornelio.update_dask");
                            // setClass together with setPackage makes the broadcast explicit, so
                            // only MyAppWidgetProvider in this package receives it.
                            intent.setPackage("com.dornelio.tool.dolphin");
                            intent.putExtras(bundle);
                            // 发送广播
                            context.sendBroadcast(intent);
                            // With an open pending, the lock id is passed to getdk and the service
                            // keeps running until that call ends; a plain refresh stops here.
                            if (ProviderHelper.getInstance().isOpen()) {
                                eleId = details.getEleId();
                                type = details.getLockType();
                                getdk(context, new LockIdEvent(details.getLockId()));
                            } else {
                                stopService();
                            }
                        } else {
                            // Any non-zero code overwrites the cached JSON with an empty string.
                            SharedPref.getInstance(context).putJson("appwidget_lock_json", "");
                            // On these two codes with an open pending, the service sends the
                            // to-login broadcast and shows the server message. It then clears the
                            // open flag so later requests only refresh, and stops.
                            if (ProviderHelper.getInstance().isOpen() && (details.getCode() == 2007 || details.getCode() == 2008)) {//获取喜好锁 如果未登录
                                final Intent toLoginIntent = new Intent();
                                toLoginIntent.setClass(context, MyAppWidgetProvider.class);
                                toLoginIntent.setAction("appwidget_to_login");
                                toLoginIntent.setPackage("com.dornelio.tool.dolphin");
                                // 发送广播
                                context.sendBroadcast(toLoginIntent);
                                ToastUtil.show(details.getErrorMsg());
                                ProviderHelper.getInstance().setOpen(false);
                                stopService();
                            } else {
                                Constants.myLog("服务 获取喜好锁失败" + details.getErrorMsg());
                                Bundle bundle = new Bundle();
                                // The "lockDetails" extra is set to an empty string rather than
                                // left out, so the provider still gets an update action, with no
                                // details in it.
                                bundle.putSerializable("lockDetails", "");
                                final Intent intent = new Intent();
                                intent.setClass(context, MyAppWidgetProvider.class);
                                intent.setAction("com.dornelio.update_dask");
                                intent.setPackage("com.dornelio.tool.dolphin");
                                intent.putExtras(bundle);
                                // 发送广播
                                context.sendBroadcast(intent);
                                stopService();
                            }
                        }

                    }

                });
    }

    /**
     * Fetches the device key for the lock; only code 0 leads to the open-door broadcast, and
     * network errors or other codes go through openFail.
     */
    public void getdk(Context context, LockIdEvent lockIdEvent) {
        Api.getLotteryService().getdk(lockIdEvent).compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        openFail(context, error.getMessage());
                    }

                    @Override
                    public void onNext(DkModel model) {
                        if (model.getCode() == 0) {
                            Log.e("tag", "getdk");
                            // The key is saved against the lock id before the open-door broadcast
                            // is sent.
                            SecurityUtil.setKey(lockIdEvent.getLockId(), model.getDeviceKey());
                            final Intent intent = new Intent();
                            intent.setClass(context, MyAppWidgetProvider.class);
                            intent.setAction("appwidget_open_door");
                            intent.setPackage("com.dornelio.tool.dolphin");
                            intent.putExtra("lockId", lockIdEvent.getLockId());
                            // eleId and type come from the fields set by the requesetHttpData
                            // response that started this call.
                            intent.putExtra("eleId", eleId);
                            intent.putExtra("type", type);
                            context.sendBroadcast(intent);
                            stopService();
                        } else {
                            openFail(context, model.getErrorMsg());
                        }
                    }

                });
    }


    /**
     * Tells the widget the open failed, passing the message as "errorMsg", then stops the service.
     */
    private void openFail(Context context, String errorMsg) {
        final Intent toLoginIntent = new Intent();
        toLoginIntent.setClass(context, MyAppWidgetProvider.class);
        toLoginIntent.setAction("appwidget_open_door_fail");
        toLoginIntent.setPackage("com.dornelio.tool.dolphin");
        toLoginIntent.putExtra("errorMsg", errorMsg);
        // 发送广播
        context.sendBroadcast(toLoginIntent);
        stopService();
    }

    /**
     * Cancels the notification with id 1 and then stops the service.
     */
    private void cancleNotify() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        stopSelf();
    }

    /**
     * Every stop in this class goes through here, so removing the notification and calling
     * stopSelf always happen together.
     */
    private void stopService() {
        cancleNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("tag", "关闭服务");
    }
}
