/*
 * Base activity that runs one Bluetooth LE session with a lock and hands the results to
 * subclasses. checePermission checks the adapter, the device clock and permission, then
 * onPermissionGranted either connects straight to a device seen before or scans for the lock's
 * MAC. Both paths end in initble, which subscribes to notifications; subclasses then send commands
 * from onNotifySuccess and get parsed replies in onCharacteristic. The shared connecting flag
 * blocks overlapping attempts and is cleared in disloading, which loadFail and loadSuc both reach
 * through load. sendMessage posts a timeout that any incoming notification cancels, and each reply
 * pops the head of the shared BlueToolCmdHelper queue.
 */
package com.dornelio.tool.dolphin.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.mvp.IPresent;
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
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.StatusBarUtil;
import com.dornelio.tool.dolphin.util.ble.BleConnectHelper;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.BlueToothListResult;
import com.dornelio.tool.dolphin.util.ble.CmdModel;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.lang.ref.WeakReference;

/**
 * Subclasses must supply getDk, onNotifySuccess, onCharacteristic and getSmart; the other hooks
 * (tvAddSatute, blueAdapterClosed, start20Pro) do little or nothing here.
 */
public abstract class XShortSwipeBack<T extends IPresent> extends XNoSwipeMainActivity<T> {

    private static final String TAG = "xswipeBack";
    /**
     * Built anew in initble on each successful connection and null until then, which disConnect
     * checks before using it.
     */
    public BleConnectHelper bleHelper;
    /**
     * Derived from lockId in onPermissionGranted and used as the only device the scan rule
     * accepts.
     */
    public String mac;
    /**
     * When true, the scan, connect, notify-timeout and disconnect failure paths also call
     * tvAddSatute(2).
     */
    public boolean isAddFingerOrRf = false;
    public String lockEnergy = "";
    /**
     * Gives each swipeable row a single right-side delete item, 70dp wide, full row height, on a
     * red selector background.
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem mDel = new SwipeMenuItem(context).setBackground(R.drawable.selector_red)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.delete))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(mDel);
        }
    };
    /**
     * Head of the command queue picked by the no-argument sendMessage, or empty when the queue is
     * empty.
     */
    String currCmd;
    public String errorLockMsg = "";
    private BluetoothListenerReceiver receiver;
    /**
     * Must be set by the subclass before a connection attempt; it also keys the MAC lookup, reply
     * parsing and command encryption.
     */
    public String lockId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.myLog("测试", "onCreate");
        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        receiver = new BluetoothListenerReceiver();
        registerReceiver(receiver, makeFilter());
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black_alpha_90), 0);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    /**
     * Reset to 0 before a direct connect and set to 1 on success; here it is only written to the
     * failure log.
     */
    int num = 0;

    @Override
    public void onBackPressed() {
        finish();

    }

    public Handler handler = new Handler();
    /**
     * Re-enables the adapter and reports the attempt as failed; it runs only when posted on
     * handler.
     */
    Runnable openBlue = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter.getDefaultAdapter().enable();

            loadFail(MainApplication.getContext().getString(R.string.connection_fail));
            if (isAddFingerOrRf) {
                tvAddSatute(2);
            }
        }
    };

    public void showLoading() {
        showDialog();
    }

    /**
     * An empty message skips the toast, so loadFail("") just ends the attempt quietly. Dismissing
     * the dialog first clears connecting, then the device is disconnected, and any refresh or
     * load-more spinner of the subclass's list is stopped.
     */
    private void load(String msg) {
        if (!"".equals(msg)) {
            ToastUtil.show(msg);
        }
        disloading();
        disConnect();
        if (getSmart() != null){
            getSmart().finishLoadmore();
            getSmart().finishRefresh();
        }
    }

    /**
     * Drops the characteristic callbacks for the device, then disconnects it; does nothing if no
     * connection was ever made.
     */
    public void disConnect() {
        if (bleHelper != null) {
            BleManager.getInstance().clearCharacterCallback(bleHelper.getmBleDevice());
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        }
    }

    @Override
    public void loadFail(String error) {
        load(error);
    }


    public void loadSuc(String msg) {
        load(msg);
    }

    public void showLoading(String s) {
        showDialog(s);
    }

    /**
     * Entry point of a connection attempt. connecting is set before the checks, so each early exit
     * must go through loadFail to clear it again; otherwise later calls would return at the first
     * guard.
     */
    public void checePermission() {
        Constants.myLog("xswipe", "开始进行连接蓝牙 一");
        if (connecting) {
            return;
        }
        Constants.myLog("xswipe", "开始进行连接蓝牙 二");
        connecting = true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.show(getString(R.string.please_open_blue));
            loadFail("");
            return;
        }
        // If the stored time is later than the phone's clock, for example stored 1,000,500 ms
        // against a current 1,000,000 ms, the phone clock is taken as wrong and the attempt stops.
        if (AllDateInfo.getInstance().getTime() > System.currentTimeMillis()) {
            ToastUtil.show(getString(R.string.tip_time_error));
            loadFail("");
            return;
        }
        // When the check returns false nothing more happens here; the flow can resume in
        // onRequestPermissionsResult under request code 2005.
        if (PermissionUtil.checkBlueBooth(context))
            onPermissionGranted();

    }

    /**
     * Both buttons end with loadFail(""), so the busy state is cleared whichever choice the user
     * makes.
     */
    private void showPrmissfailDialog() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip_permiss))
                .setMessage(getString(R.string.tip_permiss_mes))
                .addAction(getString(R.string.no_thanks), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        loadFail("");
                    }
                })
                .addAction(0, getString(R.string.to_setting), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        toSelfSetting(context);
                        dialog.dismiss();
                        loadFail("");
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Opens this app's system details page; FLAG_ACTIVITY_NEW_TASK lets it start from a
     * non-activity context.
     */
    public static void toSelfSetting(Context context) {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * Apart from setConnecting, this is the only place connecting goes back to false, so every
     * finished attempt must pass through here.
     */
    @Override
    public void disloading() {
        super.disloading();
        connecting = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && grantResults.length > 0) {
            Log.e("请求","requestCode="+requestCode+";permissions="+permissions[0]+
                    ";grantResults="+grantResults[0]
            );
        }
        // Only request code 2005 is handled, and only the first result decides. An empty result
        // array, as after a cancelled request, ends the attempt through loadFail.
        if (grantResults.length > 0 && requestCode == 2005) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                onPermissionGranted();
            else {
                showPrmissfailDialog();
            }
        } else if (requestCode == 2005) {
            loadFail("");
        }
    }

    /**
     * 权限通过
     */
    public void onPermissionGranted() {
        // In this class tvAddSatute only calls disloading. Unless a subclass overrides it, the
        // connecting flag is cleared there, so it is set again once a lockId is present.
        tvAddSatute(3);
        // An empty lockId ends the attempt with no toast.
        if(lockId.equals("")) return;
        connecting = true;
        this.mac = SpaceUnit.getMac(this.lockId);
        Constants.myLog("xswipe", "mac=" + mac + ";lockId=" + lockId);
        // Devices are added to BlueToothListResult in initble, so a lock connected earlier is
        // reached directly and a new one is found by scanning.
        if (BlueToothListResult.getInstance().isAliveEquip(mac)) {
            num = 0;
            connect(mac);
        } else {
            setScanRule();//设置蓝牙的扫描规则
            startScan();
        }
    }

    /**
     * Restricts the scan to the one target MAC, gives up after 15 seconds and connects without
     * autoConnect.
     */
    public void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)                  // 只扫描指定mac的设备
                .setAutoConnect(false)              // 连接时的autoConnect参数
                .setScanTimeOut(15000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * Static and weakly linked, so a pending BLE callback does not keep a finished activity in
     * memory; each callback checks that the activity is still alive.
     */
    static class scanAndConnect extends BleScanAndConnectCallback {

        private WeakReference<XShortSwipeBack> weak;

        public scanAndConnect(XShortSwipeBack xBleActivity) {
            weak = new WeakReference<>(xBleActivity);

        }

        @Override
        public void onScanStarted(boolean success) {
            Log.e(TAG, "onScanStarted");

        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            Log.e(TAG, "onScanning");
        }

        @Override
        public void onScanFinished(BleDevice scanResult) {
            Log.e(TAG, "onScanFinished" + (scanResult == null ? "" : scanResult.getName() + ";" + scanResult.getMac()));
            // A null result means the target MAC was not found, so the attempt fails with the scan
            // message; a found device goes on to the connect callbacks.
            if (scanResult == null) {
                if (weak != null && weak.get() != null) {
                    weak.get().loadFail(MainApplication.getContext().getString(R.string.scan_fail));
                    if (weak.get().isAddFingerOrRf) {
                        weak.get().tvAddSatute(2);
                    }
                }
            }
        }


        @Override
        public void onStartConnect() {
            Log.e(TAG, "onStartConnect");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            Log.e(TAG, "onConnectFail");
            if (weak != null && weak.get() != null) {
                weak.get().loadFail(MainApplication.getContext().getString(R.string.connection_fail));
                if (weak.get().isAddFingerOrRf) {
                    weak.get().tvAddSatute(2);
                }
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onConnectSuccess");
            // Success joins the same setup path as a direct connect.
            if (weak != null && weak.get() != null) {
                weak.get().initble(bleDevice);
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onDisConnected");
            // Unlike the other callbacks here, only the referent is checked, not the reference
            // itself.
            if (weak.get() != null && weak.get().isAddFingerOrRf) {
                weak.get().tvAddSatute(2);
            }
        }
    }

    /**
     * Depends on setScanRule having run first so the scan targets mac.
     */
    private void startScan() {
        BleManager.getInstance().scanAndConnect(new scanAndConnect(this));
    }

    /**
     * Called with 2 after failures or disconnects and with 3 once permission is granted; here it
     * only dismisses loading, which also clears connecting.
     */
    public void tvAddSatute(int i) {


        disloading();
    }

    /**
     * Direct path for a device already known, which skips the scan.
     */
    public void connect(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Constants.myLog(TAG, "onStartConnect");


            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

                loadFail(MainApplication.getContext().getString(R.string.connection_fail));
                BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                // After reporting the failure, the device's GATT cache is refreshed.
                BleManager.getInstance().refreshDeviceCache(gatt);
                if (isAddFingerOrRf) {
                    tvAddSatute(2);
                }

                Constants.myLog(TAG, "num=" + num + "onConnectFail:" + exception.getDescription() + ":" + exception.toString() + ":" + exception.getCode());

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                num = 1;

                initble(bleDevice);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {

                // Unlike the scan path, a disconnect here always calls tvAddSatute(2), whatever
                // isAddFingerOrRf is.
                tvAddSatute(2);

                Constants.myLog(TAG, "onDisConnected");
            }


        });
    }

    private void closeblue() {
        BluetoothAdapter.getDefaultAdapter().disable();
        handler.postDelayed(openBlue, 3000);

    }

    Handler mhandle = new Handler();
    /**
     * Reply timeout posted by sendMessage and removed by removeTask, by any incoming notification
     * and in onDestroy.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc","task，超时断开");

            loadFail(getString(R.string.overtimg));
            if (isAddFingerOrRf) {
                tvAddSatute(2);
            }

        }
    };

    /**
     * Called with the current lockId when the lock answers with one of the two values handled at
     * the start of onCharacteristicChanged.
     */
    public abstract void getDk(LockIdEvent lockIdEvent);

    public void removeTask() {
        mhandle.removeCallbacks(task);
    }


    /**
     * Must finish before any sendMessage, since writes go to bleHelper's device and replies arrive
     * only through this notify subscription.
     */
    public void initble(BleDevice bleDevice) {
        BlueToothListResult.getInstance().add(bleDevice.getDevice());
        bleHelper = new BleConnectHelper();

        bleHelper.setmBleDevice(bleDevice);
        BleManager.getInstance().notify(
                bleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID,
                new BleNotifyCallback() {

                    // Forwards to the subclass by casting the context field, so that field must be
                    // this activity.
                    @Override
                    public void onNotifySuccess() {

                        ((XShortSwipeBack) context).onNotifySuccess();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Constants.myLog("响应失败");
                        loadFail(getString(R.string.connection_fail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any notification, even a failure marker, cancels the pending timeout.
                        mhandle.removeCallbacks(task);
                        String str = HexUtil.formatHexString(data);
                        Constants.myLog("onCharacteristicChanged", str);

                        Log.e("xswipeBack", str);
                        // Either of these two replies makes the activity fetch a new device key
                        // through getDk and then fail the session.
                        if (str.equalsIgnoreCase("efef0001")) {
                            Constants.myLog("blueMessage",("接收失败 重新获取devicekey"));
                            getDk(new LockIdEvent(lockId));
                            loadFail(getString(R.string.connection_fail));
                        } else if (str.equalsIgnoreCase("6566656630303031")) {
                            Constants.myLog("blueMessage",("接收失败 重新获取devicekey"));
                            getDk(new LockIdEvent(lockId));
                            loadFail(getString(R.string.connection_fail));
                        } else {

                            // Any other reply is taken as the answer to the oldest queued command,
                            // so the head is removed; the size check avoids removing from an empty
                            // list.
                            if (BlueToolCmdHelper.getInstant().getCmdList().size() > 0) {
                                BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                            }
                            BlueCmdHelper helper = new BlueCmdHelper();
                            // tobandcmd parses the raw bytes using lockId; if it fails, the
                            // session ends as a connection failure.
                            if (helper.tobandcmd(data,lockId)) {
                                Constants.myLog("blueMessage","接收信息:" + helper.sb.toString());

                                // The lock's serial is adopted so the next command continues from
                                // it.
                                serial = helper.serial;

                                // For replies starting with 0402, cmd1 decides the outcome: 00
                                // goes to the subclass, 20 and 21 show their own errors, and any
                                // other value fails with the memory message.
                                if (helper.sb.toString().toUpperCase().startsWith("0402")) {
                                    if (helper.cmd1.equalsIgnoreCase("00")) {
                                        onCharacteristic(helper);
                                    } else if (helper.cmd1.equalsIgnoreCase("20")) {
                                        loadFail(getString(R.string.tip_error_system_lock));
                                    } else if (helper.cmd1.equalsIgnoreCase("21")) {
                                        loadFail(getString(R.string.tip_error_low_power));
                                    } else {
                                        loadFail(getString(R.string.tip_get_lock_memory_fail));
                                    }
                                } else {
                                    onCharacteristic(helper);
                                }
                            } else {
                                loadFail(getString(R.string.connection_fail));
                            }
                        }
                    }
                });
    }

    public void blueAdapterClosed() {

    }

    /**
     * The prefix picks the timeout: 0404 waits 30 seconds, 0231 and 0221 go to start20Pro without
     * posting one, and anything else, for example 0101, waits 3 seconds.
     */
    public void sendMessage(String test) {
        if (test.startsWith("0404") || test.startsWith("0231") || test.startsWith("0221")) {
            if (test.startsWith("0231") || test.startsWith("0221")) {
                start20Pro();
            } else {
                mhandle.postDelayed(task, 30000);

            }
        } else {
            mhandle.postDelayed(task, 3000);

        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + test + ";serial=" + serial + ";lockId=" + lockId);
        // The command takes the current serial and is written with encryption and a CRC based on
        // lockId.
        CmdModel cmd = new CmdModel.Builder().append(test).setSerial(serial).build();

        Log.e("blueMessage", "发送信息:" + cmd.getCmd());
        byte[] byteString = cmd.getCmdEncryptDataWithCrc(lockId);
        BleManager.getInstance().write(
                bleHelper.getmBleDevice(),
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                byteString,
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
        // serial advances as soon as the write is queued, before the write callback reports, so a
        // failed write still uses up a number.
        serial += 1;
    }

    /**
     * Sends the queue head without removing it; it is removed only when a reply arrives. An empty
     * queue disconnects the device and dismisses loading.
     */
    public void sendMessage() {
        if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }
        if (currCmd.length() != 0) {
            sendMessage(currCmd);
        } else {
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
            disloading();
            Constants.myLog("currCmd", "指令错误,指令长度为零");
        }
    }

    public void start20Pro() {

    }

    public abstract void onNotifySuccess();

    public abstract void onCharacteristic(BlueCmdHelper cmdHelper);

    public abstract SmartRefreshLayout getSmart();


    /**
     * Only STATE_OFF reaches a hook, blueAdapterClosed; the other adapter states are only logged.
     */
    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which matches no case and is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("tag", "onReceive---------蓝牙已经关闭");
                            blueAdapterClosed();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("tag", "onReceive---------蓝牙正在关闭中");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("tag", "onReceive---------蓝牙已经打开");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("tag", "onReceive---------蓝牙正在打开中");
                            break;
                        default:
                            break;
                    }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timeout is cancelled before disconnecting so it cannot fire loadFail on a destroyed
        // activity; the receiver is released after super.onDestroy.
        removeTask();
        disConnect();
        super.onDestroy();
        unregisterReceiver(receiver);
        Log.e("tag", "onDestroy");
    }

    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    public boolean isConnecting() {
        return connecting;
    }


    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }
}
