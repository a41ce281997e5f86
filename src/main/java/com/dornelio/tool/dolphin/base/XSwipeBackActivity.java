/*
 * Base screen that adds swipe-to-close and a Bluetooth LE session with a lock to the screens built
 * on it, through the FastBle BleManager singleton. checePermission runs the preconditions,
 * onPermissionGranted picks a direct connect for a device already in BlueToothListResult or a
 * MAC-filtered scan otherwise, and both paths end in initble, which subscribes to the notify
 * characteristic. sendMessage writes encrypted commands from the shared BlueToolCmdHelper list and
 * arms a timeout that each notification cancels. Each reply is parsed by BlueCmdHelper and passed
 * to the subclass's onCharacteristic, while every failure path goes through load, which hides the
 * dialog, disconnects and clears the connecting flag.
 */
package com.dornelio.tool.dolphin.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.Constants;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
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

public abstract class XSwipeBackActivity<T extends IPresent> extends XNoSwipeMainActivity<T> implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper mSwipeBackHelper;
    private static final String TAG = "xswipeBack";
    /**
     * When true, every failure path (timeout, scan miss, connect failure, disconnect, adapter
     * re-enable) also calls tvAddSatute(2).
     */
    public boolean isAddFingerOrRf = false;
    public String lockEnergy = "";
    /**
     * Head of the BlueToolCmdHelper command list read by the no-argument sendMessage, or "" when
     * the list is empty.
     */
    String currCmd; //当前发送的命令
    public String mac;// 当前连接的蓝牙mac地址
    /**
     * Null until the first successful connection reaches initble; disConnect and onDestroy check
     * for null before using it.
     */
    public BleConnectHelper bleHelper;
    /**
     * Adds exactly one delete item to the right menu, dp_70 wide and as tall as the row; the left
     * menu stays empty.
     */
    public SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int side = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setTextColor(getResources().getColor(R.color.white))
                    .setText(MainApplication.getContext().getString(R.string.delete))
                    .setWidth(side)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    public String errorLockMsg = "";
    /**
     * Drives the session: an empty value stops onPermissionGranted, the MAC is derived from it,
     * and it is passed to reply parsing, command encryption and getDk.
     */
    public String lockId = "";
    public String deviceType = "";
    /**
     * Set to 0 before a direct connect and to 1 on its success; it is only written to the log.
     */
    int num = 0;
    public Handler handler = new Handler();
    /**
     * Posted by closeblue 3000 ms after disabling the adapter; it turns the adapter back on and
     * reports the attempt as a connection failure.
     */
    Runnable openBlue = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.enable();
            loadFail(MainApplication.getContext().getString(R.string.connection_fail));
            if (isAddFingerOrRf) {
                tvAddSatute(2);
            }
        }
    };
    public abstract void onNotifySuccess(); //通知
    public abstract void onCharacteristic(BlueCmdHelper mBlueCmd);//发送指令

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
     * exists.
     */
    private XSwipeBackActivity<T>.BluetoothListenerReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate; when enableBack returns false
        // mSwipeBackHelper stays null and back presses fall through to a plain finish().
        if (enableBack()) {
            initSwipeBackFinish();
        }
        super.onCreate(savedInstanceState);
        // Only ACTION_STATE_CHANGED is in the filter built by makeFilter.
        receiver=new BluetoothListenerReceiver();
        registerReceiver(receiver,makeFilter());

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black_alpha_90),0);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

    }

    /**
     * 是否启用右滑关闭页面功能 默认开启
     *
     * @return
     */
    public boolean enableBack() {
        // Subclasses override this to false to skip creating the swipe-back helper.
        return true;
    }

    /**
     * Left-edge-only tracking with a 0.3 threshold means releasing the drag after 30% of the width
     * closes the page, otherwise it snaps back.
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        // 设置滑动返回是否可用
        mSwipeBackHelper.setSwipeBackEnable(true);
        // 设置是否仅仅跟踪左侧边缘的滑动返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        // 设置是否显示滑动返回的阴影效果
        mSwipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        // 设置底部导航条是否悬浮在内容上
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once the slide passes the threshold and is released; swipeBackward finishes the
        // activity without replaying the back animation.
        mSwipeBackHelper.swipeBackward();

    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        onBackFinish();
    }

    /**
     * A back press that arrives while the page is being dragged is ignored, so the drag and the
     * back animation do not run at once.
     */
    public void onBackFinish() {
        if (mSwipeBackHelper == null) {
            finish();
            return;
        }
        if (mSwipeBackHelper.isSliding()) {
            return;
        }

        mSwipeBackHelper.backward();
    }

    //获取当前顶部的smartRef
    public abstract SmartRefreshLayout getSmart();

    public void showLoading() {
        showDialog();
    }

    /**
     * Shared end of every session: an empty message skips the toast, and the dialog, the BLE link
     * and any pending refresh or load-more are all closed.
     */
    private void load(String s) {
        if (!"".equals(s)) {
            ToastUtil.show(s);
        }
        disloading();
        disConnect();
        if (getSmart() != null) {
            getSmart().finishLoadmore();
            getSmart().finishRefresh();
        }
    }

    /**
     * Character callbacks are cleared before the disconnect so no late notification reaches
     * onCharacteristicChanged for a dropped device.
     */
    public void disConnect() {
        if (null != bleHelper) {
            BleManager.getInstance().clearCharacterCallback(bleHelper.getmBleDevice());
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        }

    }

    @Override
    public void loadFail(String message) {
        load(message);
    }

    /**
     * Success ends the session the same way as failure: the link is closed and only the toast text
     * differs.
     */
    public void loadSuc(String message) {
        load(message);
    }


    public void showLoading(String message) {
        showDialog(message);
    }

    /**
     * Start of a lock session; checks in order the busy flag, adapter state, device clock and
     * permissions, and each failure ends through loadFail.
     */
    public void checePermission() {
        Constants.myLog("xswipe", "开始进行连接蓝牙 一");
        // A second call while a session is open is rejected; disloading is what clears connecting
        // again.
        if (connecting) {
            loadFail(getString(R.string.isconnect));
            return;
        }
        Constants.myLog("xswipe", "开始进行连接蓝牙 二");
        connecting = true;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastUtil.show(getString(R.string.please_open_blue));
            loadFail("");
            return;
        }

        //判断系统时间是否小于上次校验的时间
        if (AllDateInfo.getInstance().getTime() > (System.currentTimeMillis())) {
            // The device clock is earlier than the time saved by AllDateInfo, so the clock is
            // treated as wrong and no connection is tried.
            ToastUtil.show(getString(R.string.tip_time_error));
            loadFail("");
            return;
        }

        // When checkBlueBooth returns false nothing more happens here and connecting stays true;
        // no loadFail is issued on that branch.
        if (PermissionUtil.checkBlueBooth(context)) {
            if (PermissionUtil.isLocServiceEnable(context)) {
                onPermissionGranted();
            } else {
                ToastUtil.show(getString(R.string.message_location));
                loadFail("");
            }
        }
    }

    /**
     * 权限不通过的提示框
     */
    private void showPrmissfailDialog() {
        // Both buttons end with loadFail(""), so the connecting flag and the loading dialog are
        // reset whichever one is chosen.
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
     * 打开设置权限界面
     */
    public static void toSelfSetting(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen be started from any Context, not only
        // from an activity.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9 and above open the app's own details page by package URI; older releases use the
        // legacy InstalledAppDetails component with the package passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        context.startActivity(intent);
    }


    @Override
    public void disloading() {
        super.disloading();
        connecting = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && grantResults.length > 0) {
            Log.e("请求", "requestCode=" + requestCode + ";permissions=" + permissions[0] + ";grantResults=" + grantResults[0]);
        }
        // Only request code 2005 is handled, and only its first result is read; 0 equals
        // PackageManager.PERMISSION_GRANTED.
        if (grantResults.length > 0 && requestCode == 2005) {
            if (grantResults[0] == 0) { //允许
                // The dialog is shown 500 ms later while onPermissionGranted runs at once, so the
                // connection attempt starts before the dialog appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                }, 500);

                onPermissionGranted();
            } else {//不允许，未勾选
                showPrmissfailDialog();
            }
        }
    }

    /**
     * 权限通过
     */
    public void onPermissionGranted() {
        // tvAddSatute(3) runs first; in this class it calls disloading, which clears the
        // connecting flag before the connect starts.
        tvAddSatute(3);
        if (lockId.equals("")) {
            return;
        }
        // The MAC is derived from lockId and kept in the field so setScanRule can filter on it.
        mac = SpaceUnit.getMac(lockId);
        Constants.myLog("xswipe", "mac=" + mac + ";lockId=" + lockId);
        // A device already in BlueToothListResult (added by initble on an earlier connect) is
        // connected by MAC directly; any other device needs a scan first.
        if (BlueToothListResult.getInstance().isAliveEquip(mac)) {
            this.num = 0;
            connect(mac);
        } else {
            setScanRule();
            startScan();
        }
    }

    /**
     * 设置蓝牙扫描规则 不进行自动重连
     */
    public void setScanRule() {
        // The scan only matches this lock's MAC and gives up after 15000 ms, which then reaches
        // onScanFinished with a null result.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)                  //指定蓝牙设备的Mac地址
                .setAutoConnect(false)      //连接时的autoConnect参数
                .setScanTimeOut(15000)              //扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    /**
     * 蓝牙扫描以及连接
     */
    private void startScan() {
        // One call both scans and connects; results arrive on the static callback below.
        BleManager.getInstance().scanAndConnect(new scanAndConnect(this));
    }

    /**
     * Holds the activity only through a WeakReference so a pending scan does not keep a destroyed
     * screen alive; each callback does nothing once the activity has been collected.
     */
    static class scanAndConnect extends BleScanAndConnectCallback {
        private WeakReference<XSwipeBackActivity> weak;

        public scanAndConnect(XSwipeBackActivity activity) {
            weak = new WeakReference<>(activity);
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
            Log.e(TAG, "onScanFinished" + (scanResult == null ? "" : (scanResult.getName() + ";" + scanResult.getMac())));
            // A null result means the filtered scan timed out without finding the lock.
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

        /**
         * 连接成功后，进行初始化数据
         */
        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onConnectSuccess");
            if (weak != null && weak.get() != null) {
                weak.get().initble(bleDevice);
            }
        }


        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onDisConnected");
            if (weak.get() != null && weak.get().isAddFingerOrRf) {
                weak.get().tvAddSatute(2);
            }
        }
    }


    /**
     * Status codes used here are 2 for a failed or dropped link and 3 when a connect begins; this
     * default ignores the code and just hides the dialog.
     */
    public void tvAddSatute(int i) {
        disloading();
    }

    /**
     * Direct connection for a device already seen; a successful connect ends in the same initble
     * as the scan path.
     */
    public void connect(String mac) {
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Constants.myLog(TAG, "onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                loadFail(MainApplication.getContext().getString(R.string.connection_fail)); //连接失败
                // The GATT cache is refreshed after a failure so a later attempt does not reuse
                // stale service data.
                BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                BleManager.getInstance().refreshDeviceCache(gatt);
                if (isAddFingerOrRf) {
                    tvAddSatute(2);
                }
                Constants.myLog(TAG, "num=" + num + "onConnectFail:" + exception.getDescription() + ":" + exception.toString() + ":" + exception.getCode());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Constants.myLog(TAG, "onConnectSuccess");
                // Only the log line in onConnectFail reads num.
                num = 1;
                initble(bleDevice);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                tvAddSatute(2);
                Constants.myLog(TAG, "onDisConnected");
            }
        });
    }


    /**
     * 关闭蓝牙，3秒后重新打开
     */
    private void closeblue() {
        // Turns the adapter off and schedules openBlue to turn it on 3000 ms later.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        handler.postDelayed(openBlue, 3000);
    }

    Handler mhandle = new Handler();
    /**
     * Timeout armed by sendMessage and cancelled in onCharacteristicChanged; it fires only when no
     * notification arrives within 3 s, or within 30 s for a 0404 command.
     */
    private Runnable task = new Runnable() {
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc", "task，超时断开");
            loadFail(getString(R.string.overtimg));
            if (isAddFingerOrRf) {
                tvAddSatute(2);
            }
        }
    };

    //移除超时消息
    public void removeTask() {
        // Lets a subclass cancel the pending timeout, for instance when it stops waiting for a
        // reply.
        mhandle.removeCallbacks(task);
    }

    /**
     * Records the device, makes it the current bleHelper device and subscribes to the notify
     * characteristic; commands can only be sent after onNotifySuccess fires.
     */
    public void initble(BleDevice bleDevice) {

        // Adding the device here lets the next onPermissionGranted take the direct-connect path.
        BlueToothListResult.getInstance().add(bleDevice.getDevice());
        bleHelper = new BleConnectHelper();
        bleHelper.setmBleDevice(bleDevice);
        BleManager.getInstance().notify(
                bleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID, new BleNotifyCallback() {
                    // Casts the context field to this class to reach the subclass's
                    // onNotifySuccess.
                    @Override
                    public void onNotifySuccess() {
                        ((XSwipeBackActivity) context).onNotifySuccess();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Constants.myLog("响应失败");
                        loadFail(getString(R.string.connection_fail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any notification, even an error one, counts as the reply and cancels the
                        // timeout.
                        mhandle.removeCallbacks(task);
                        String s = HexUtil.formatHexString(data);
                        Log.e(TAG, s);
                        // These two fixed payloads are treated as a rejection: the device key is
                        // fetched again through getDk and the session ends.
                        if (s.equalsIgnoreCase("efef0001")) {
                            Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                            getDk(new LockIdEvent(lockId));
                            loadFail(getString(R.string.connection_fail));
                        } else if (s.equalsIgnoreCase("6566656630303031")) {
                            Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                            getDk(new LockIdEvent(lockId));
                            loadFail(getString(R.string.connection_fail));
                        } else {
                            //处理完毕返回ble设备后，将第一个发送的命令删除
                            if (BlueToolCmdHelper.getInstant().getCmdList().size() > 0) {
                                // The head of the shared list is the command this reply answers,
                                // so it is dropped only now; a failed write leaves it in place.
                                BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                            }
                            //开始处理  数据
                            BlueCmdHelper blueCmdHelper = new BlueCmdHelper();
                            // tobandcmd parses the raw bytes using lockId; a false result is
                            // treated as a connection failure.
                            if (blueCmdHelper.tobandcmd(data, lockId)) {
                                Constants.myLog("blueMessage", "接收信息:" + blueCmdHelper.sb.toString());
                                // The serial from the reply replaces the local counter, so the
                                // next command continues from the device's numbering.
                                serial = blueCmdHelper.serial;
                                // Replies starting with 0402 carry a status in cmd1: 00 continues,
                                // 20 reports a locked system, 21 low power, and any other code a
                                // memory read failure.
                                if (blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {//获取系统指令是否成功
                                    if (!blueCmdHelper.cmd1.equalsIgnoreCase("00")) {//出错时直接提示错误
                                        if (blueCmdHelper.cmd1.equalsIgnoreCase("20")) {
                                            loadFail(getString(R.string.tip_error_system_lock));
                                        } else if (blueCmdHelper.cmd1.equalsIgnoreCase("21")) {
                                            loadFail(getString(R.string.tip_error_low_power));
                                        } else {
                                            loadFail(getString(R.string.tip_get_lock_memory_fail));
                                        }
                                    } else {//未出错，跳转下一个指令
                                        onCharacteristic(blueCmdHelper);
                                    }

                                } else {//跳转下一个指令
                                    onCharacteristic(blueCmdHelper);
                                }
                            } else {
                                loadFail(getString(R.string.connection_fail)); //连接失败
                            }
                        }


                    }
                });
    }

    public void start20Pro() {
    }

    // 带指令参数的发送命令
    public void sendMessage(String cmd) {

        // The prefix chooses the timeout: 0404 waits 30000 ms; 0231 and 0221 arm none here and
        // call start20Pro instead, which is empty in this class; anything else waits 3000 ms.
        if (cmd.startsWith("0404") || cmd.startsWith("0231") || cmd.startsWith("0221")) {
            if (cmd.startsWith("0231") || cmd.startsWith("0221")) {
                start20Pro();
            } else {
                mhandle.postDelayed(task, 30000);
            }
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + cmd + ";serial=" + serial + ";lockId=" + lockId);
        // The current serial is built into the command before encryption.
        CmdModel cmdModel = new CmdModel.Builder().append(cmd).setSerial(serial).build();
        Log.e("blueMessage", "发送信息:" + cmdModel.getCmd());

        // The command is encrypted with lockId and a CRC is added before it goes to the write
        // characteristic.
        byte[] sendByte = cmdModel.getCmdEncryptDataWithCrc(lockId);

        BleManager.getInstance().write(
                bleHelper.getmBleDevice(),
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                sendByte,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Constants.myLog("onWriteSuccess", "发送成功,serial=" + serial);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Constants.myLog("lock-write","" + exception.toString());
                    }
                });
        // The serial is advanced as soon as the write is queued, not in onWriteSuccess, so a
        // failed write still uses up a number.
        serial++;
    }

    //消息发送
    public void sendMessage() {

        // Reads the list head without removing it; onCharacteristicChanged removes it when the
        // reply arrives.
        if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }
        if (currCmd.length() != 0) {
            sendMessage(currCmd);
        } else {
            // An empty list or empty command closes the link and clears the loading state instead
            // of sending.
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
            disloading();
            Constants.myLog("currCmd", "指令错误,指令长度为零");
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timeout is cancelled and the connect callback removed before disconnecting, so no
        // callback reaches this destroyed activity.
        mhandle.removeCallbacks(task);
        if (null != bleHelper) {
            BleManager.getInstance().removeConnectGattCallback(bleHelper.getmBleDevice());
        }
        disConnect();

        unregisterReceiver(receiver);
        Log.e("tag","onDestroy");
    }
    private IntentFilter makeFilter(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    public class BluetoothListenerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the STATE_OFF case has an effect; the other states are just logged.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("tag","onReceive---------蓝牙已经关闭");
                            // Hook for subclasses; empty in this class.
                            blueAdapterClosed();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("tag","onReceive---------蓝牙已经打开");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("tag","onReceive---------蓝牙正在打开中");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("tag","onReceive---------蓝牙正在关闭中");
                            break;
                    }
                    break;
            }

        }


    }

    /**
     * Exposes the busy flag that checePermission sets and disloading clears.
     */
    public boolean isConnecting(){
        return connecting;
    }
    public void setConnecting(boolean c){
        connecting=c;
    }

    //获取Devicekey
    public abstract void getDk(LockIdEvent lockId);

    //处理由那个界面进入到主页面
    public void onWeidgetBack() {
        // A non-zero value means the screen was entered from somewhere other than the main screen,
        // so the main activity is opened and the value reset to 0 before closing this page.
        if(ProviderHelper.getInstance().getCurJumpToAcitivty()!=0){
            LoginContext.getInstance().gotoMainActivity(context);
            ProviderHelper.getInstance().setCurJumpToAcitivty(0);
            onBackPressed();
        }else {
            onBackPressed();
        }

    }

    /**
     * 蓝牙已被关闭
     */
    public void blueAdapterClosed(){}
}
