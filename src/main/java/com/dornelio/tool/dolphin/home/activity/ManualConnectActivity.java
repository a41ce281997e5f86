/*
 * Lets the user add a device by picking a device kind from a grid or by scanning a QR code, and
 * for Bluetooth QR codes drives the pairing exchange with the lock. Tapping a grid entry routes to
 * a setup screen by device family and network kind; the grid starts from a built-in catalog that
 * refreshView can replace. A scanned code is Base64-decoded to JSON, and a "ble" code starts a
 * MAC-filtered scan and connect through the shared BleManager. After connecting, notifications are
 * enabled, the presenter's addBtLock is called, and getDate, given an InitModel, starts a
 * request–response loop. In that loop each written command arms a timeout, and each notification
 * cancels it, removes the answered command from BlueToolCmdHelper's shared list and picks the next
 * step, until a 0405 response passes the collected lock data to the presenter.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.ManualConnectAdapter;
import com.dornelio.tool.dolphin.adapter.ManualConnectModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.boxLock.activity.EnterKeyActivity;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.model.QRModel;
import com.dornelio.tool.dolphin.home.presenter.ConnectTypePresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.Base64;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.CmdModel;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.dornelio.tool.dolphin.util.ble.ScanRecordunit;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * EasyPermissions routes camera, storage and location permission results back here, and newP
 * supplies the presenter that getP returns.
 */
public class ManualConnectActivity extends XSwipeBackActivity<ConnectTypePresenter> implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Backs the grid adapter and mixes header rows (isHeader, no bean) with item rows that carry a
     * SettingsBean. The click handler indexes it by adapter position, so the list and the adapter
     * must change together.
     */
    private ArrayList<ManualConnectModel> arrayList = new ArrayList<>();

    @OnClick({R.id.title_right_tv})
    public void onScan() {
        // Goes through the permission check first; the scanner opens only when all three
        // permissions are held.
        requestCodeQRCodePermissions();
    }

    /**
     * With this annotation EasyPermissions runs the method again once every requested permission
     * is granted, so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        // If any one of the three is missing, all three are requested together, with the camera
        // text as the rationale.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.turn_on_camera),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            LoginContext.getInstance().gotoZxingScanActivity(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets EasyPermissions call onPermissionsGranted or onPermissionsDenied
        // and re-run the annotated request method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public ConnectTypePresenter newP() {
        return new ConnectTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_connect;
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.manual_add));
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setImageResource(R.drawable.ic_tenant_scan);
        initList();
        adapter = new ManualConnectAdapter(arrayList);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // Routes by family, then by network kind. For example, a lock with netBle opens the
        // Bluetooth chooser, a box with netBase opens the key screen, and the QR entry opens the
        // Wi-Fi screen with its bean. A combination with no branch, such as a box with netBle,
        // does nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ManualConnectModel model = arrayList.get(position);
            // Header rows and rows without a bean are not routed.
            if (model.isHeader) {
                return;
            } else if (model.bean == null) {
                return;
            }

            if (model.bean.isLock()) {
                if (model.bean.netBase()) {
                    if (model.bean.isLite()) {
                        // Both base-lock paths pass an empty device id. The scanned "basic" QR
                        // path passes a real one instead.
                        EnterKeyActivity.lunchLite(context, "");
                    } else {
                        LoginContext.getInstance().gotoEnterKey(context, "");
                    }
                } else if (model.bean.netBle()) {
                    LoginContext.getInstance().gotoChooseBluetooth(context);
                } else if (model.bean.netWifi()) {
                    LoginContext.getInstance().gotoWifiConnect(context, model.bean);
                }
            } else if (model.bean.isBox()) {
                if (model.bean.netBase()) {
                    LoginContext.getInstance().gotoKeyConnect(context);
                } else if (model.bean.netWifi()) {
                    LoginContext.getInstance().gotoWifiConnect(context, model.bean);
                }
            } else if (model.bean.isQRCode()) {
                LoginContext.getInstance().gotoWifiConnect(context, model.bean);
            }
        });
    }

    /**
     * Built-in catalog shown until refreshView replaces it. Each header row is followed by that
     * category's entries, and the QR entry is last, the same tail that refreshView appends.
     */
    private void initList() {
        arrayList.add(new ManualConnectModel(true, "智能锁"));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("基础", 1, "智能锁", 1, 1)));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("基础Lite", 1, "智能锁", 1, 2)));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("蓝牙", 1, "智能锁", 2, 1)));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("Wi-Fi", 1, "智能锁", 3, 2)));

        arrayList.add(new ManualConnectModel(true, "保险箱"));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("基础", 2, "保险箱", 1, 1)));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("人脸", 2, "保险箱", 3, 1)));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean("猫眼", 2, "保险箱", 3, 1)));

        arrayList.add(new ManualConnectModel(true, "二维码添加"));
        arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean().createQRModel()));
    }

    /**
     * Starts this screen from any Context.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, ManualConnectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh layout.
        return null;
    }

    ManualConnectAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 10053 is handled here; every other result gets just
        // the superclass handling.
        if (requestCode == 10053 && resultCode == RESULT_OK) {
            String qrCodeResult = data.getStringExtra("result");
            Gson gson = new Gson();
            // First attempt: the whole scanned text is Base64. Any failure in decoding, parsing or
            // reading the model moves on to the second attempt below.
            try {
                String json = Base64.decode(qrCodeResult);
                Constants.myLog("yc", "扫描结果：" + qrCodeResult + ";json:" + json);
                QRModel qrModel = gson.fromJson(json, QRModel.class);
                // A Bluetooth code needs a device id of exactly 12 characters, which SpaceUnit
                // turns into the MAC used as the scan filter. Any other type or length shows the
                // wrong-lock toast.
                if ("ble".equals(qrModel.getType()) && qrModel.getDeviceId().length() == 12) {
                    // The loading state shown here is cleared by loadFail on failure, or by
                    // addInexSuc after a full success.
                    showLoading();
                    scanAndConnect(SpaceUnit.getMacFromQRCode(qrModel.getDeviceId()));
                } else {
                    ToastUtil.show(getString(R.string.tip_error_scan_lock));
                }
            } catch (Exception e) {
                try {
                    // Second attempt: drops the characters at indexes 9 and 10 before decoding, so
                    // "ABCDEFGHIJKLM" becomes "ABCDEFGHILM". A text shorter than 11 characters
                    // makes subSequence throw, which lands in the outer catch.
                    String originJson = qrCodeResult.subSequence(0, 9).toString() + qrCodeResult.subSequence(11, qrCodeResult.length()).toString();
                    String json = Base64.decode(originJson);
                    Constants.myLog("yc", "扫描结果：" + originJson + ";json:" + json);
                    QRModel qrModel = gson.fromJson(json, QRModel.class);
                    // A "basic" code with at least 8 id characters goes to key entry with that id.
                    if ("basic".equals(qrModel.getType()) && qrModel.getDeviceId().length() >= 8) {
                        LoginContext.getInstance().gotoEnterKey(context, qrModel.getDeviceId());
                    } else {
                        ToastUtil.show(getString(R.string.tip_error_scan_lock));
                    }
                } catch (Exception e1) {
                    // Both decodes failed, so the code is reported as malformed.
                    ToastUtil.show(getString(R.string.qr_is_wrong));
                }
            }
        }
    }

    /**
     * Restricts the next scan to one MAC, with no service filter, no autoConnect on connect, and a
     * 15 s scan timeout.
     */
    public void setScanRule(String mac) {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)                  // 只扫描指定的服务的设备，可选
                .setDeviceMac(mac)                          // 只扫描指定mac的设备，可选
                .setAutoConnect(false)                      // 连接时的autoConnect参数，可选
                .setScanTimeOut(15000)              // 扫描超时时间，可选
                .build();
        // The rule is installed on the BleManager singleton, so later scans through it use this
        // rule until it is replaced.
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 扫描并连接蓝牙设备。
     */
    private void scanAndConnect(String mac) {
        // The rule must be installed before scanAndConnect, because the scan reads it at start.
        setScanRule(mac);
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {

            @Override
            public void onStartConnect() {
                Log.e("tag", "onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e("QRCODE", "onConnectFail" + exception.getCode() + ";" + exception.getDescription());
                // A failed connect ends the attempt with the connect-failed message.
                loadFail(getString(R.string.connect_fail));
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e("QRCODE", "onConnectSuccess");
                showLoading(getString(R.string.progress_scandevice_initing));
                // The manufacturer number read here is the one that onScanFinished stored from the
                // advertisement; it becomes lockId for the key, the commands and the final report.
                lockId = bleDevice.getManufacturerNumber();
                name = bleDevice.getName();
                // The next step is enabling notifications, so the lock's replies can reach
                // onCharacteristicChanged.
                initble(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e("QRCODE", "onDisConnected");
            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                Log.e("tag", "onScanFinished");
                // A null result means no device matched the MAC within the 15 s timeout.
                if (null != scanResult) {
                    try {
                        ScanRecordunit scanRecord = ScanRecordunit.parseFromBytes(scanResult.getScanRecord());
                        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
                        // Turns the first manufacturer-data entry into a string of two hex
                        // characters per byte.
                        String cmd = HexUtil.formatHexString(data.valueAt(0));
                        int key = data.keyAt(0);
                        // 只处理厂商标识为0xbb10的广播数据
                        if (cmd != null && cmd.length() > 17 && key == 0xbb10) {
                            Log.e("scan", "temp=" + cmd + ";key=" + key);
                            // The first 12 hex characters, that is 6 bytes, become the
                            // manufacturer number.
                            scanResult.setManufacturerNumber(cmd.substring(0, 12));
                            // The pair is read as one hex byte, so "0a" gives 10.
                            scanResult.setUseInt(Integer.parseInt(cmd.substring(12, 14), 16));
                            scanResult.setmYkey(key);
                        }
                    } catch (Throwable e) {
                        // Any parse error is logged and swallowed; the device's manufacturer
                        // number and key are then left unset here.
                        Log.e("error", "异常");
                    }
                } else {
                    loadFail(getString(R.string.tip_blue_not_found));
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                // Loading is shown as soon as the scan begins.
                showLoading();
                Log.e("QRCODE", "onScanStarted");
            }

            @Override
            public void onScanning(BleDevice result) {

            }

        });
    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void initble(BleDevice bleDevice) {
        // Stored for every later write, for the 0405 report, for addSuc and for onDestroy.
        mBleDevice = bleDevice;
        BleManager.getInstance().notify(
                bleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        // addBtLock is called only after notifications are on, so no reply to the
                        // commands that follow can be missed. It sends lockId with the phone's
                        // time zone.
                        getP().addBtLock(new TimeZoneLockIdEvent(lockId, DateUnit.getZoneInt()));
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // If notifications cannot be enabled, pairing stops here.
                        loadFail(getString(R.string.connect_fail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String result = HexUtil.formatHexString(data);
                        Constants.myLog("初始化返回=" + result);
                        // removeCallbacks clears every pending post of the timeout, so each reply
                        // cancels the timer that was armed for its command.
                        mhandle.removeCallbacks(task);
                        // This exact reply means the lock rejected the exchange; the user is asked
                        // to reconnect.
                        if (result.equalsIgnoreCase("6566656630303031")) {
                            Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                            loadFail(ManualConnectActivity.this.getString(R.string.tip_connect_error_reconnect));
                        } else {
                            // Treats the head of the shared list as answered, so get(0) after this
                            // is the next command to send.
                            BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                            // A raw reply starting with 0101 means the unencrypted init phase
                            // continues: the next command is written as plain hex bytes with
                            // writeInit.
                            if (result.toUpperCase().startsWith("0101")) {
                                writeInit(BlueToolCmdHelper.getInstant().getCmdList().get(0));
                            } else {
                                BlueCmdHelper cmdHelper = new BlueCmdHelper();
                                // Otherwise the reply is decoded against lockId; false means it
                                // could not be decoded, and adding fails.
                                boolean hasTobandcmd = cmdHelper.tobandcmd(data, lockId);
                                if (hasTobandcmd) {
                                    // Takes the serial from the decoded reply, so the next command
                                    // continues the lock's numbering.
                                    serial = cmdHelper.serial;
                                    Log.e("QRCODE", "SB=" + cmdHelper.sb.toString());
                                    // Prefixes are checked on sb for 0101, 0403, 0404 and 0405,
                                    // and on cmd for 0401 and 0402, as the helper exposes them.
                                    if (cmdHelper.sb.toString().toUpperCase().startsWith("0101")) {
                                        sendMessage();
                                    } else if (cmdHelper.cmd.startsWith("0401")) {
                                        // The single hex digit at index 9 of cmd is stored as
                                        // locksupport for the final report.
                                        locksupport = SpaceUnit.change16to10ForInt(cmdHelper.cmd.substring(9, 10));
                                        sendMessage();
                                    } else if (cmdHelper.cmd.startsWith("0402")) {

                                        // Characters 6–8 (one byte) give the battery level, and
                                        // characters 8–12 give the version through
                                        // MessageDateControl.
                                        batteryLevel = SpaceUnit.change16to10ForInt(cmdHelper.cmd.substring(6, 8));
                                        lockVersion = MessageDateControl.getLockVersion(cmdHelper.cmd.substring(8, 12));
                                        sendMessage();
                                    } else {
                                        if (cmdHelper.sb.toString().toUpperCase().startsWith("0403")) {
                                            // If both cmd1 and cmd2 are "00", the lock has no
                                            // manager, and pairing stops.
                                            if ("00".equals(cmdHelper.cmd1) && "00".equals(cmdHelper.cmd2)) {
                                                loadFail(getString(R.string.tip_lock_manager_empty));
                                            } else {
                                                sendMessage();
                                            }
                                        } else if (cmdHelper.sb.toString().toUpperCase().startsWith("0404")) {
                                            // For 0404 only cmd1 "00" continues; any other value
                                            // fails the add.
                                            if ("00".equals(cmdHelper.cmd1)) {
                                                sendMessage();
                                            } else {
                                                loadFail(getString(R.string.tip_add_lock_fail));
                                            }
                                        } else if (cmdHelper.sb.toString().toUpperCase().startsWith("0405")) {
                                            // The manufacturer key stored during the scan is sent
                                            // as a decimal string.
                                            String ykey = mBleDevice.getmYkey() + "";
                                            // This is the end of the exchange: nothing more is
                                            // sent, and the collected id, name, version, key,
                                            // battery and support values go to the presenter.
                                            getP().addBtLockSuc(new AddLockSucEvent(
                                                    lockId + tempppp, name, lockVersion, ykey, batteryLevel + "", locksupport
                                            ));
                                        } else {
                                            sendMessage();
                                        }
                                    }
                                } else {
                                    loadFail(getString(R.string.tip_add_lock_fail));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Needs lockId from onConnectSuccess and mBleDevice from initble to be set already.
     */
    public void getDate(InitModel stitModel) {
        model = stitModel;
        Log.e("QRCODE", "getManufacturerNumber=" + lockId);
        // The device key is registered for lockId before any command is built or written.
        SecurityUtil.setKey(lockId, stitModel.getInitInfo().getDeviceKey());
        // Fills BlueToolCmdHelper's shared list, which sendMessage reads from and
        // onCharacteristicChanged removes from.
        BlueToolCmdHelper.getInstant().getInitCmd(stitModel.getInitInfo().getBtKeyList(), stitModel.getInitInfo());
        // The first init command is written raw, without going through CmdModel.
        writeInit(stitModel.getInitInfo().getBtKeyList().get(0));
    }

    /**
     * Arms the reply timeout, then writes the hex command as plain bytes.
     */
    private void writeInit(String cmd) {
        // Commands starting with 0404, 0231 or 0221 get 30 s; any other, such as "0101…", gets 3
        // s.
        if (cmd.startsWith("0404") || cmd.startsWith("0231") || cmd.startsWith("0221")) {
            mhandle.postDelayed(task, 30000);
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Log.e("QRCODE", "writeInit=" + cmd);
        write(HexUtil.hexStringToBytes(cmd));
    }

    /**
     * Writes to the write characteristic asynchronously; a failure reported later stops pairing
     * through loadFail.
     */
    private void write(byte[] cmd) {
        BleManager.getInstance().write(mBleDevice, SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                cmd,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Constants.myLog("onWriteSuccess", "发送成功,serial=" + serial);

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Constants.myLog("lock-write", exception.toString());
                        loadFail("写入数据失败");
                    }
                });
        // Each call uses up one serial number, whether the bytes are raw or encrypted, and whether
        // or not the write later succeeds.
        serial++;
    }

    /**
     * Shows the toast, drops the connection, records the event in analytics, then asks the
     * presenter to reload the index.
     */
    public void addSuc() {
        ToastUtil.show(getString(R.string.add_lock_suc));
        BleManager.getInstance().disconnect(mBleDevice);
        UmengHelp.getIntance().initSuc(1, "示例门锁");

        // After getIndex, addInexSuc is the step that leaves this screen.
        getP().getIndex();
    }

    public void addInexSuc() {
        // Clears the loading state that was shown when the scan began.
        disloading();
        LoginContext.getInstance().gotoMainActivity(context);
    }

    /**
     * Created with the thread that builds the activity, so the timeout's loadFail runs on that
     * thread.
     */
    Handler mhandle = new Handler();
    /**
     * Shared timeout for every command: if no notification removes it in time, pairing fails with
     * a command-timeout message.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.e("tag", "task，超时断开");
            Constants.myLog("yc", "task，超时断开");
            loadFail("指令超时");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels any pending timeout so loadFail does not run after destruction, and releases the
        // BLE link if one was made.
        mhandle.removeCallbacks(task);
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }
        super.onDestroy();
    }

    /**
     * Last command taken from the shared list; empty when the list had none left.
     */
    String currCmd = "";

    @Override
    public void sendMessage() {
        //1.获取指令
        if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
            // Reads the head without removing it; it is removed only when its reply arrives in
            // onCharacteristicChanged.
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }

        // With an empty list nothing is sent and no timeout is armed.
        if (currCmd.length() != 0) {
            //2.发送指令
            sendMessage(currCmd);
        }
    }

    @Override
    public void sendMessage(String cmd) {
        // Uses the same 30 s and 3 s timeout rules as writeInit.
        if (cmd.startsWith("0404") || cmd.startsWith("0231") || cmd.startsWith("0221")) {
            mhandle.postDelayed(task, 30000);
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + cmd + ";serial=" + serial);
        // Only non-empty strings of hex digits are sent; for example, "0401" passes and "04 01"
        // does not.
        if (!cmd.matches("^[A-Fa-f0-9]+$")) {
            return;
        }
        // The frame is built with the current serial, and the bytes actually written come from
        // getCmdEncryptDataWithCrc for lockId. write then moves the serial on.
        CmdModel model = new CmdModel.Builder().append(cmd).setSerial(serial).build();
        Log.e("txf", "aes encrypt before: " + model.getCmd() + ";" + lockId);
        write(model.getCmdEncryptDataWithCrc(lockId));
    }

    /**
     * Rebuilds the grid from server settings, adding a header whenever the category changes from
     * the previous item. For categories A, A, B it gives [header A, a1, a2, header B, b1], then
     * the QR header and entry.
     */
    public void refreshView(DeviceSettingModel deviceSettingModel) {
        try {
            arrayList.clear();
            for (DeviceSettingModel.SettingsBean bean : deviceSettingModel.settings) {
                if (arrayList.size() == 0) {
                    arrayList.add(new ManualConnectModel(true, bean.category_name));
                } else {
                    DeviceSettingModel.SettingsBean beanLast = arrayList.get(arrayList.size() - 1).bean;
                    // Compares with the last row, which is an item row at this point, because
                    // every header is followed by its bean.
                    if (beanLast != null && !(bean.category_name.equals(beanLast.category_name))) {
                        arrayList.add(new ManualConnectModel(true, bean.category_name));
                    }
                }
                arrayList.add(new ManualConnectModel(bean));
            }
            // The QR entry is added whatever the server sent.
            arrayList.add(new ManualConnectModel(true, "二维码添加"));
            arrayList.add(new ManualConnectModel(new DeviceSettingModel.SettingsBean().createQRModel()));
            // If anything above throws, the list keeps the rows added so far, and this notify is
            // skipped.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS) {
            // The annotated method opens the scanner once every permission is granted.
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows the camera hint; the scanner does not open.
        if (requestCode == REQUEST_CODE_QRCODE_PERMISSIONS) {
            ToastUtil.showLongToast(getString(R.string.turn_on_camera));
        }
    }

    /**
     * Shared by the permission request, the annotation and both callbacks so they match.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 2007;

    /**
     * Connected device, set in initble.
     */
    BleDevice mBleDevice;
    private static final String TAG = "QRCODE";
    /**
     * Last InitModel passed to getDate.
     */
    InitModel model;

    String tempppp = "";
    /**
     * Filled by 0402 and 0401 replies and sent in the 0405 report; locksupport stays 15 if no 0401
     * reply is seen.
     */
    int batteryLevel = 0;
    String lockVersion = "";
    int locksupport = 15;
    /**
     * Advertised name from onConnectSuccess, sent in the final report.
     */
    String name = "";
}
