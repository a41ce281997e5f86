/*
 * Drives a home-screen widget that shows a favourite lock and opens it over Bluetooth LE. A tap
 * broadcast checks permissions, sets the shared ProviderHelper loading flag and fetches the
 * favourite lock. If the flag is still set, the lock's device key is fetched and an
 * ACTION_OPEN_DOOR broadcast carries lockId, eleId and type back here. That broadcast may trigger
 * a status check, then a connect (directly or after a scan), a notify subscription and a chain of
 * encrypted command writes. Each reply either sends the next command, ends in openFail, or reports
 * success to the server and ends in openSuc; a handler-posted timeout guards every write.
 */
package com.dornelio.tool.dolphin.provider;

import android.Manifest;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;
import com.dornelio.tool.dolphin.home.activity.StarActivity;
import com.dornelio.tool.dolphin.home.model.DkModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.util.AppWidgetUtils;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BleConnectHelper;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.BlueToothListResult;
import com.dornelio.tool.dolphin.util.ble.CmdModel;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Android 桌面 小插件功能
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

    public static final String TAG = "MyAppWidgetProvider";

    /**
     * SharedPref key holding the favourite lock as JSON; onWidgetUpdate reads it and
     * requesetHttpData writes it.
     */
    public static final String SHAREPREF_LOCKDETAIL = "appwidget_lock_json";

    /**
     * Broadcast action that only re-fetches the favourite lock and redraws the widget.
     */
    public static final String ACTION_UPDATE_POETRY_CONTENT = "com.dornelio.connect_http";

    /**
     * Same string as AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED. super.onReceive therefore
     * already routes it to onAppWidgetOptionsChanged before the switch below also redraws the
     * widget.
     */
    public static final String ACTION_UPDATE_OPTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS";
    public static final String ACTION_OPEN_DOOR = "appwidget_open_door";
    public static final String ACTION_OPEN_DOOR_FAIL = "appwidget_open_door_fail";
    public static final String ACTION_OUT_LOGIN = "appwidget_out_login";
    public static final String ACTION_TO_LOGIN = "appwidget_to_login";
    /**
     * Sent by requesetHttpData with the fetched LockDetails (or an empty string) under the
     * "lockDetails" extra so onReceive can redraw every widget instance.
     */
    public static final String ACTION_UPDATE_TO_DEST = "com.dornelio.update_dask";
    /**
     * Starts the open flow: permission check, loading state, favourite-lock fetch and then the
     * ACTION_OPEN_DOOR chain.
     */
    public static final String ACTION_UPDATE_OPEN_LOCK = "com.dornelio.update_open";

    // 定义一个声明小插件的尺寸大小
    // 小尺寸
    public static final int APPWIDGET = 2;
    // 大尺寸
    public static final int APPWIDGETLARGE = 3;
    /**
     * Action that opens DynamicShortcutLike from the widget.
     */
    public static final String CLICK_ACTION = "com.example.action.CLICK";

    /**
     * Static, so the views built by the last onWidgetUpdate are shared by every instance of this
     * provider in the process.
     */
    private static RemoteViews mRemoteViews;
    /**
     * Last minimum height reported by onAppWidgetOptionsChanged on this instance; it starts at 0
     * until that callback runs.
     */
    private int height = 0;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.i(TAG, "onDeleted");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.i(TAG, "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(TAG, "onEnabled");
        // Stores whatever this instance currently holds in height under "minHeight", then fetches
        // lock data so the first widget is filled.
        SharedPref.getInstance(context).putInt("minHeight", height);
        requesetHttpData(context);
    }

    /**
     * 接收广播
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(TAG, "onReceive : action = " + intent.getAction());
        Log.i(TAG, "onReceive : action = " + intent.getStringExtra("test"));
        // Each widget broadcast lands here after super.onReceive has run the standard
        // AppWidgetProvider dispatch (onUpdate, onDeleted, onAppWidgetOptionsChanged and so on).
        switch (intent.getAction()) {
            case ACTION_UPDATE_OPEN_LOCK:
                // 检查必要的权限
                String[] permissions = new String[]{
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };
                // Collects the Bluetooth and fine-location permissions not yet granted; only an
                // empty list lets the open flow start.
                List<String> neededPermissions = new ArrayList<>();
                // 遍历检查每个权限是否已授予
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        // 如果未授予，将权限添加到列表中
                        neededPermissions.add(permission);
                    }
                }
                // 如果所有权限都已授予，显示加载动画并执行网络请求
                if (neededPermissions.isEmpty()) {
                    // Loading is shown before the request so that requesetHttpData sees
                    // ProviderHelper.isOpen() as true and continues into the key fetch and door
                    // open.
                    showLoading();
                    requesetHttpData(context); // 网络请求
                } else {
                    // 如果有权限未授予，显示权限提示
                    ToastUtil.show("没有权限");
                }
                break;
            case ACTION_OPEN_DOOR:
                Constants.myLog("ACTION_OPEN_DOOR");
                // lockId, eleId and type come from the intent extras set by getdk(Context,
                // LockIdEvent), so the instance handling this broadcast reads them from the intent
                // rather than from another instance's fields.
                lockId = intent.getStringExtra("lockId");
                eleId = intent.getStringExtra("eleId");
                lunchType = intent.getIntExtra("type", 0);
                if (lockId == null || lockId.isEmpty()) {
                    openFail(MainApplication.getContext().getString(R.string.no_one_device));
                    return;
                }
                // Type 3 first asks the server for the status of eleId; the reply reaches open()
                // through showEleStatus. Any other type goes to open() at once.
                if (lunchType == 3) {
                    getElelockStatus(new EleIdEvent(eleId));
                } else {
                    open();
                }
                break;
            case ACTION_OPEN_DOOR_FAIL:
                String msg = intent.getStringExtra("errorMsg");
                openFail(msg);
                break;
            case ACTION_TO_LOGIN:
                // Clears the stored "firstLogin_secret" before launching StarActivity.
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
                // Activity.
                Intent intent1 = new Intent(context, StarActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                SharedPref.getInstance(context).putString("firstLogin_secret", "");
                context.startActivity(intent1);
                break;
            case ACTION_UPDATE_TO_DEST:
                // 接收主要逻辑传送回来的广播，拿到传送消息
                Bundle lockDetailsBundle = intent.getExtras();
                Serializable obj = lockDetailsBundle.getSerializable("lockDetails");
                LockDetails emptyLockDetail = new LockDetails();
                // The failure branch of requesetHttpData puts an empty string as the extra, so
                // obj.equals("") is true and the widget is drawn from a blank LockDetails; a real
                // LockDetails is cast and used as is.
                LockDetails mLockDetails = (obj == null || obj.equals("") ? emptyLockDetail : (LockDetails) obj);
                RemoteViews rv = AppWidgetUtils.getRemoteViews(context, mLockDetails);
                ComponentName componentName = new ComponentName(context, MyAppWidgetProvider.class);
                AppWidgetManager.getInstance(context).updateAppWidget(componentName, rv);
                break;
            case ACTION_UPDATE_OPTIONS:
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    // Both the widget id and the options bundle must be present before that single
                    // widget is redrawn from the stored JSON.
                    if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID) &&
                            extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS)) {
                        extras.getBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS);
                        onWidgetUpdate(context, AppWidgetManager.getInstance(context), appWidgetId);
                    }
                }
                break;
            case ACTION_OUT_LOGIN:
                // Logging out redraws every widget from a blank LockDetails so no lock data stays
                // on screen.
                LockDetails lockDetails = new LockDetails();
                RemoteViews remoteViews = AppWidgetUtils.getRemoteViews(context, lockDetails);
                ComponentName local = new ComponentName(context, MyAppWidgetProvider.class);
                AppWidgetManager.getInstance(context).updateAppWidget(local, remoteViews);
                break;
            case ACTION_UPDATE_POETRY_CONTENT:
                requesetHttpData(context);
                break;
            // Opens DynamicShortcutLike in a new task that is left out of the recents list.
            case CLICK_ACTION:
                Intent intentLongPress = new Intent(context, DynamicShortcutLike.class);
                intentLongPress.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intentLongPress);
                break;
            default:
                break;
        }
    }

    /**
     * Callback from getElelockStatus on a zero code: stores the returned status, then open()
     * decides whether to continue.
     */
    public void showEleStatus(EleStatueModel eleStatueModel) {
        eleStatus = eleStatueModel.getEleStatus();
        open();
    }

    private void open() {
        // Only type 3 is gated by eleStatus. Statuses 0, 2 and 3 each stop with their own message.
        // Any other value, including the initial -1, falls through to the Bluetooth checks.
        if (lunchType == 3) {
            if (eleStatus == 0) {
                openFail(MainApplication.getContext().getString(R.string.ele_dated));
                return;
            } else if (eleStatus == 2) {
                openFail(MainApplication.getContext().getString(R.string.ele_stop));
                return;
            } else if (eleStatus == 3) {
                openFail(MainApplication.getContext().getString(R.string.ele_not_start));
                return;
            }
        }
        checePermission();
    }

    /**
     * Sets the shared open flag, redraws the widget and starts ProviderHelper's task. openFail and
     * openSuc undo these steps in the same order.
     */
    private void showLoading() {
        ProviderHelper.getInstance().setOpen(true);
        ProviderHelper.getInstance().refushWidget();
        ProviderHelper.getInstance().startTask();
    }

    public void checePermission() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            openFail(MainApplication.getContext().getString(R.string.please_open_blue));
            return;
        }
        // Stops when the time held by AllDateInfo is later than the device's current clock. The
        // Bluetooth-off check runs first, so an adapter that is off wins.
        if (AllDateInfo.getInstance().getTime() > System.currentTimeMillis()) {
            openFail(MainApplication.getContext().getString(R.string.tip_time_error));
            return;
        }
        onPermissionGranted();
    }

    /**
     * Shared failure exit: toast, stop ProviderHelper's task, clear the open flag, drop any BLE
     * link, redraw. bleHelper is null until initble has run, so failures before a connection skip
     * the disconnect.
     */
    private void openFail(String errorMsg) {
        ToastUtil.show(errorMsg);
        ProviderHelper.getInstance().stopTask();
        ProviderHelper.getInstance().setOpen(false);
        if (bleHelper != null) {
            bleHelper.disConnect();
        }
        ProviderHelper.getInstance().refushWidget();
    }

    /**
     * Success exit, with the same teardown as openFail but a success toast.
     */
    private void openSuc() {
        ToastUtil.show(MainApplication.getContext().getString(R.string.open_suc));
        ProviderHelper.getInstance().stopTask();
        ProviderHelper.getInstance().setOpen(false);
        if (bleHelper != null) {
            bleHelper.disConnect();
        }
        ProviderHelper.getInstance().refushWidget();
    }

    public void onPermissionGranted() {
        // An empty lockId returns with no toast and no change to the loading state.
        if (lockId.equals("")) {
            return;
        }
        mac = SpaceUnit.getMac(lockId);
        Constants.myLog("xswipe", "mac=" + mac + ";lockId=" + lockId);
        // A device already held by BlueToothListResult is connected by MAC directly. Otherwise a
        // scan filtered on that MAC runs first and connects when the device is found.
        if (BlueToothListResult.getInstance().isAliveEquip(mac)) {
            connect(mac);
        } else {
            setScanRule();
            startScan();
        }
    }

    /**
     * Scan rule matching only this MAC, with a 15000 ms timeout; it must be set before startScan
     * because scanAndConnect uses the rule held by BleManager.
     */
    public void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)
                .setAutoConnect(false)
                .setScanTimeOut(15000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
            @Override
            public void onScanFinished(BleDevice bleDevice) {
                // A null device means the scan ended without a match. A found device is reported
                // through onConnectSuccess or onConnectFail instead.
                if (bleDevice == null) {
                    openFail(MainApplication.getContext().getString(R.string.scan_fail));
                }
            }

            @Override
            public void onStartConnect() {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 连接失败");
                openFail(MainApplication.getContext().getString(R.string.connection_fail));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 连接成功");
                initble(bleDevice);
            }

            @Override
            public void onDisConnected(boolean b, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 断开连接");
            }

            @Override
            public void onScanStarted(boolean success) {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 开始所搜索");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Constants.myLog("MyAppWidgetProvider", "搜索并连接 正在搜索");
            }
        });
    }


    public void connect(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Constants.myLog("MyAppWidgetProvider", "onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                openFail(MainApplication.getContext().getString(R.string.connection_fail));
                // After openFail, refreshes the cached GATT data of the failed device.
                BleManager.getInstance().refreshDeviceCache(BleManager.getInstance().getBluetoothGatt(bleDevice));
                Constants.myLog("MyAppWidgetProvider", "onConnectFail:" +
                        exception.getDescription() + ":" + exception.toString() + ":" + exception.getCode());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Constants.myLog("MyAppWidgetProvider", "onConnectSuccess");
                initble(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Constants.myLog("MyAppWidgetProvider", "onDisConnected");
            }
        });
    }


    /**
     * 当widget的大小发生变化时调用
     *
     * @param context
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // OPTION_APPWIDGET_MIN_HEIGHT is in dp; it is kept in this instance's field and stored
        // under "widgetHeight".
        height = (Integer) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        Log.e("tag", "sss:" + height + ";" + QMUIDisplayHelper.dp2px(context, 40) + ";"
                + QMUIDisplayHelper.dpToPx(40) + ";" + QMUIDisplayHelper.px2dp(context, height));
        SharedPref.getInstance(context).putInt("widgetHeight", height);
    }

    /**
     * 自定义更新的类是sdk升级、应用下载、删除等也会调用的
     *
     * @param context
     * @param appWidgetNanager
     * @param appWidgetIds
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetNanager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetNanager, appWidgetIds);
        Log.e(TAG, "onUpdate");
        //AppWidgetProvider就是BroadcastReceiver
        //当系统广播动作发生时,就通过这里更新AppWidget数据
        //因为AppWidget一次可能有好几个,所以用这种循环方式
        int counter = appWidgetIds.length;//获取AppWidget个数
        Log.e(TAG, "counter = " + counter);
        // Redraws each widget id the system passed in, one at a time, from the stored JSON.
        for (int i = 0; i < counter; i++) {
            onWidgetUpdate(context, appWidgetNanager, appWidgetIds[i]);
        }
    }

    private void onWidgetUpdate(Context context, AppWidgetManager appWidgetNanager, int appWidgetId) {
        String appWidgetJsonStr = SharedPref.getInstance(context).getString(SHAREPREF_LOCKDETAIL, "");
        appWidgetJsonStr = appWidgetJsonStr != null ? appWidgetJsonStr : "";
        LockDetails appWidgetJson;

        // With no stored JSON, "appWidgetSize" is set to APPWIDGET (2) and a blank LockDetails
        // fills the view. Both branches inflate widget_large.
        if (appWidgetJsonStr.isEmpty()) {
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_large);
            SharedPref.getInstance(context).putInt("appWidgetSize", APPWIDGET);
            appWidgetJson = new LockDetails();
        } else {
            // Gson rebuilds the LockDetails saved by requesetHttpData under SHAREPREF_LOCKDETAIL.
            appWidgetJson = new Gson().fromJson(appWidgetJsonStr, LockDetails.class);
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_large);
        }

        // AppWidgetUtils fills the shared mRemoteViews from the lock data before it is pushed to
        // this widget id.
        AppWidgetUtils.getRemoteViews(context, mRemoteViews, appWidgetJson);

        appWidgetNanager.updateAppWidget(appWidgetId, getmRemoteViews(mRemoteViews));
    }

    private RemoteViews getmRemoteViews(RemoteViews mRemoteViews) {
        return mRemoteViews;
    }

    private boolean isServiceRunning(String myServiceClassName, Context context) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runServices == null || runServices.size() == 0) {
            return false;
        }
        for (int i = 0; i < runServices.size(); i++) {
            if (myServiceClassName.equals(runServices.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public void initble(BleDevice bleDevice) {
        // Records the device in BlueToothListResult, the list onPermissionGranted checks through
        // isAliveEquip, and wraps it in a fresh BleConnectHelper that later writes and disconnects
        // use.
        BlueToothListResult.getInstance().add(bleDevice.getDevice());
        bleHelper = new BleConnectHelper();
        bleHelper.setmBleDevice(bleDevice);
        // Replies arrive on the notify characteristic, so the subscription must succeed before any
        // command is written; a failure ends the attempt.
        BleManager.getInstance().notify(bleDevice, SampleGattAttributes.getInstance().DATA_FOR_SERVICE, SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                Constants.myLog("MyAppWidgetProvider", "响应成功");
                // Calls getOpenDoorCmd with three empty arguments, then sendMessage sends whatever
                // command heads BlueToolCmdHelper's list.
                BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
                sendMessage();
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Constants.myLog("响应失败");
                openFail(MainApplication.getContext().getString(R.string.connection_fail));
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Every reply first cancels the pending timeout. sendMessage posts a new one for
                // the next command.
                mhandle.removeCallbacks(task);
                String mString = HexUtil.formatHexString(data);
                Constants.myLog("onCharacteristicChanged", mString);
                Log.e(TAG, mString);
                // The raw reply is compared as lowercase-insensitive hex against two fixed
                // strings. The second also fetches a fresh device key through getdk before
                // failing.
                if (mString.equalsIgnoreCase("efef0001")) {
                    Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                    openFail(MainApplication.getContext().getString(R.string.connection_fail));
                    return;
                }
                if (mString.equalsIgnoreCase("6566656630303031")) {
                    Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                    getdk(new LockIdEvent(lockId));
                    openFail(MainApplication.getContext().getString(R.string.connection_fail));
                    return;
                }
                // The head of the command list is the command just answered. Removing it makes the
                // next sendMessage() send the following one.
                if (BlueToolCmdHelper.getInstant().getCmdList().size() > 0) {
                    BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                }
                BlueCmdHelper helper = new BlueCmdHelper();
                // tobandcmd decodes the reply with lockId's key. On false the attempt fails; on
                // true the reply's serial replaces ours so the next write continues from it.
                boolean gc = helper.tobandcmd(data, lockId);
                if (gc) {
                    Constants.myLog("blueMessage", "接收信息:" + helper.sb.toString());
                    serial = helper.serial;
                    if (helper.sb.toString().toUpperCase().startsWith("0402")) {
                        if (helper.cmd1.equalsIgnoreCase("00")) {
                            // Characters 6–7 of helper.cmd go through SpaceUnit.change16to10 and
                            // are kept as text for the success report. A new AddBlueOpenLogEvent
                            // for this lock then collects log data from later replies.
                            lockEnergy = "" + SpaceUnit.change16to10(helper.cmd.substring(6, 8));
                            event = new AddBlueOpenLogEvent(lockId);
                            sendMessage();
                        } else if (helper.cmd1.equalsIgnoreCase("20")) {
                            openFail(MainApplication.getContext().getString(R.string.tip_error_system_lock));
                        } else if (helper.cmd1.equalsIgnoreCase("21")) {
                            openFail(MainApplication.getContext().getString(R.string.tip_error_low_power));
                        } else {
                            openFail(MainApplication.getContext().getString(R.string.tip_get_lock_memory_fail));
                        }
                    } else if (helper.instruct.equalsIgnoreCase("0201")) {
                        // Status "00" records the open in UmengHelp, passing 1 for type 3 and 0
                        // otherwise, then sends the next queued command; any other status fails
                        // with the open-failed message.
                        if (helper.cmd1.equalsIgnoreCase("00")) {
                            if (lunchType == 3) {
                                UmengHelp.getIntance().lockOpen(0, 1);
                            } else {
                                UmengHelp.getIntance().lockOpen(0, 0);
                            }
                            UmengHelp.getIntance().oneClick(1);
                            sendMessage();
                        } else {
                            openFail(MainApplication.getContext().getString(R.string.open_fail));
                        }
                    } else if (helper.instruct.startsWith("0301")) {
                        // Under 0301, "00" adds the reply to event and asks for more. "01" reports
                        // success straight away. "0b" stamps energy and time on event before
                        // reporting. Other statuses, and other instructions, stop here with no
                        // timeout pending.
                        if (helper.cmd1.equalsIgnoreCase("00")) {//开始收日志
                            MessageDateControl.UpLockMsg(event, helper.cmd);
                            sendMessage();
                        } else if (helper.cmd1.equalsIgnoreCase("01")) {
                            upEleSuc();
                        } else if (helper.cmd1.equalsIgnoreCase("0b")) {
                            Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                            event.setLockEnergy(lockEnergy);
                            event.refreshTime();
                            UmengHelp.getIntance().lockSync();
                            upEleSuc();
                        }
                    }
                } else {
                    openFail(MainApplication.getContext().getString(R.string.connection_fail));
                }
            }
        });
    }

    /**
     * Reports eleId and the stored energy to the server; upELeLockSucc ends in openSuc whatever
     * the reply.
     */
    private void upEleSuc() {
        EleLockSucEvent eleLockSucEvent = new EleLockSucEvent(eleId, lockEnergy);
        upELeLockSucc(eleLockSucEvent);
    }

    /**
     * Head of the command list at the last sendMessage() call, or empty when the list was empty.
     */
    String currCmd;

    public void sendMessage() {
        if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }

        // With an empty list the device is disconnected and only a log line is written; openFail
        // is not called here.
        if (currCmd.length() != 0) {
            sendMessage(currCmd);
        } else {
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
            Constants.myLog("currCmd", "指令错误,指令长度为零");
        }
    }

    public void sendMessage(String currCmd) {
        /**
         * 电池信息亦或是日志获取指令需要很久，所以超时时间调长
         *  */
        if (currCmd.startsWith("0404") || currCmd.startsWith("0231") || currCmd.startsWith("0221")) {
            // Example: a command starting "0404" gets a 30000 ms timeout, while one starting
            // "0201" gets 3000 ms. When the timeout fires, task calls openFail.
            mhandle.postDelayed(task, 30000);
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + currCmd + ";serial=" + serial + ";lockId=" + lockId);
        // The command is framed with the current serial, then encrypted with lockId's key and
        // given a CRC by getCmdEncryptDataWithCrc.
        CmdModel cmdModel = new CmdModel.Builder().append(currCmd).setSerial(serial).build();
        Log.e("blueMessage", "发送信息:" + cmdModel.getCmd());
        byte[] datas = cmdModel.getCmdEncryptDataWithCrc(lockId);
        BleManager.getInstance().write(
                bleHelper.getmBleDevice(),
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                datas,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Constants.myLog("onWriteSuccess", "发送成功,serial=" + serial);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Constants.myLog("lock-write", exception.toString());
                    }
                });
        // The serial goes up after each write; a good reply may overwrite it with the lock's own
        // serial.
        serial++;
    }


    /**
     * Sequence number placed in each command frame; it starts at 0 for each new provider instance.
     */
    public int serial = 0;
    /**
     * Created on the thread that builds the receiver, and used only to post and cancel the timeout
     * task.
     */
    Handler mhandle = new Handler();
    /**
     * Electronic-key status from getElelockStatus; -1 until a reply arrives.
     */
    int eleStatus = -1;
    String lockId = "";
    String mac = "";
    /**
     * Log collector created by the "0402"/"00" reply and filled by later "0301" replies.
     */
    AddBlueOpenLogEvent event;
    String eleId = "";
    /**
     * Energy value taken from the "0402" reply and sent with EleLockSucEvent.
     */
    String lockEnergy;
    public BleConnectHelper bleHelper;
    /**
     * Type from the ACTION_OPEN_DOOR extra "type"; 3 selects the eleId status check and the 1
     * passed to lockOpen.
     */
    int lunchType = 0;
    /**
     * Fetches and stores the lock's device key after the lock rejected a command. Even on success
     * the current attempt ends in openFail, so only later commands use the new key.
     */
    public void getdk(LockIdEvent lockIdEvent) {
        Api.getLotteryService()
                .getdk(lockIdEvent)
                .compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            Log.e("tag", "getdk");
                            SecurityUtil.setKey(lockIdEvent.getLockId(), baseModel.getDeviceKey());
                            openFail(MainApplication.getContext().getString(R.string.connection_fail));
                        } else {
                            openFail(baseModel.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        openFail(error.getMessage());
                    }
                });
    }


    /**
     * Success report for the open: both server success and a network failure end in openSuc, so
     * the widget shows success once the lock has answered.
     */
    public void upELeLockSucc(EleLockSucEvent eleLockSucEvent) {
        Constants.myLog("netConnecy", "电子钥匙开门成功 /app/elelock/succ");
        Api.getLotteryService()
                .upEleLockSucc(eleLockSucEvent)
                .compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        openSuc();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        openSuc();
                    }
                });
    }

    /**
     * Lock type from the favourite-lock reply, sent as the "type" extra of ACTION_OPEN_DOOR.
     */
    int type = 0;

    /**
     * Server lookup of the electronic key's status. A zero code continues through showEleStatus; a
     * non-zero code or a network error calls openFail with the server's message.
     */
    public void getElelockStatus(EleIdEvent eleIdEvent) {
        Api.getLotteryService()
                .getElelockStatus(eleIdEvent)
                .compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<EleStatueModel>() {
                    @Override
                    public void onNext(EleStatueModel completeInfo) {
                        if (completeInfo.getCode() == 0) {
                            showEleStatus(completeInfo);
                        } else {
                            openFail(completeInfo.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        openFail(error.getMessage());
                    }
                });
    }

    /**
     * 向后台请求获取喜好列表
     *
     * @param context
     */
    public void requesetHttpData(final Context context) {
        Api.getLotteryService()
                .getLockFavoriteInfo(new BaseEvent())
                .compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<LockDetails>() {
                    @Override
                    public void onNext(LockDetails lockDetails) {
                        if (lockDetails.getCode() == 0) {
                            // Caches the reply for onWidgetUpdate, then sends an explicit
                            // broadcast to this provider so onReceive redraws every widget with
                            // it.
                            SharedPref.getInstance(context).putJson(MyAppWidgetProvider.SHAREPREF_LOCKDETAIL, lockDetails);
                            Bundle lockDetailsBundle = new Bundle();
                            lockDetailsBundle.putSerializable("lockDetails", lockDetails);
                            // 向本应用程序内发广播传送消息
                            Intent actionUpdateToDestIntent = new Intent();
                            actionUpdateToDestIntent.setClass(context, MyAppWidgetProvider.class);
                            actionUpdateToDestIntent.setAction(ACTION_UPDATE_TO_DEST);
                            actionUpdateToDestIntent.setPackage("com.dornelio.tool.dolphin");
                            actionUpdateToDestIntent.putExtras(lockDetailsBundle);
                            context.sendBroadcast(actionUpdateToDestIntent);
                            // Only an open in progress continues to the key fetch. Plain refreshes
                            // from onEnabled or ACTION_UPDATE_POETRY_CONTENT stop after the
                            // redraw.
                            if (ProviderHelper.getInstance().isOpen()) {
                                eleId = lockDetails.getEleId();
                                type = lockDetails.getLockType();
                                getdk(context, new LockIdEvent(lockDetails.getLockId()));
                            }
                        } else {
                            SharedPref.getInstance(context).putJson(MyAppWidgetProvider.SHAREPREF_LOCKDETAIL, "");
                            // Clears the cache first. For codes 2007 or 2008 during an open, it
                            // clears "firstLogin_secret", opens StarActivity, shows the server
                            // message and clears the open flag without the rest of openFail's
                            // teardown.
                            if (ProviderHelper.getInstance().isOpen() && (lockDetails.getCode() == 2007 || lockDetails.getCode() == 2008)) {
                                Intent intent = new Intent(context, StarActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                SharedPref.getInstance(context).putString("firstLogin_secret", "");
                                context.startActivity(intent);
                                ToastUtil.show(lockDetails.getErrorMsg());
                                ProviderHelper.getInstance().setOpen(false);
                            } else {
                                Constants.myLog("服务 获取喜好锁失败" + lockDetails.getErrorMsg());
                                // 获取失败时以空数据刷新
                                Bundle lockDetailsBundle = new Bundle();
                                // An empty string instead of LockDetails; the
                                // ACTION_UPDATE_TO_DEST case turns it into a blank widget.
                                lockDetailsBundle.putSerializable("lockDetails", "");
                                // 向本应用程序内发广播传送消息
                                Intent actionUpdateToDestIntent = new Intent();
                                actionUpdateToDestIntent.setClass(context, MyAppWidgetProvider.class);
                                actionUpdateToDestIntent.setAction(ACTION_UPDATE_TO_DEST);
                                actionUpdateToDestIntent.setPackage("com.dornelio.tool.dolphin");
                                actionUpdateToDestIntent.putExtras(lockDetailsBundle);
                                context.sendBroadcast(actionUpdateToDestIntent);
                                if (ProviderHelper.getInstance().isOpen()) {
                                    openFail(lockDetails.getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Constants.myLog("服务 网络服务失败" + error.getMessage());
                        // Network failures interrupt only an open in progress; a plain refresh
                        // leaves the widget as it was.
                        if (ProviderHelper.getInstance().isOpen()) {
                            openFail(error.getMessage());
                        }
                    }
                });
    }

    public void getdk(Context context, LockIdEvent lockIdEvent) {
        Api.getLotteryService()
                .getdk(lockIdEvent)
                .compose(XApi.getScheduler2())
                .subscribe(new ApiSubscriber<DkModel>() {
                    @Override
                    public void onNext(DkModel baseModel) {
                        if (baseModel.getCode() == 0) {
                            Log.e("tag", "getdk");
                            SecurityUtil.setKey(lockIdEvent.getLockId(), baseModel.getDeviceKey());
                            // Stores the key, then hands lockId, eleId and type to
                            // ACTION_OPEN_DOOR by explicit broadcast; that case runs the Bluetooth
                            // part of the open.
                            Intent actionIntent = new Intent();
                            actionIntent.setClass(context, MyAppWidgetProvider.class);
                            actionIntent.setAction(ACTION_OPEN_DOOR);
                            actionIntent.setPackage("com.dornelio.tool.dolphin");
                            actionIntent.putExtra("lockId", lockIdEvent.getLockId());
                            actionIntent.putExtra("eleId", eleId);
                            actionIntent.putExtra("type", type);
                            context.sendBroadcast(actionIntent);
                        } else {
                            openFail(baseModel.getErrorMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        openFail(error.getMessage());
                    }
                });
    }

    // 超时处理
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc", "task，超时断开");
            // Fires when no reply cancelled it in time (3000 or 30000 ms after the write) and ends
            // the attempt through openFail.
            openFail(MainApplication.getContext().getString(R.string.overtimg));
        }
    };
}
