/*
 * Lets the user pick how a lock will be added, then, for the QR route, runs the whole Bluetooth
 * pairing session itself. The Next button sends each option to its own screen through
 * LoginContext; the QR option first gets permissions and then launches a scanner. A scanned result
 * is decoded from Base64 JSON and turned into a MAC, and that device is scanned for and connected.
 * After notifications are subscribed, the presenter is asked for init data, and getDate receives
 * it and starts the command exchange. Each reply cancels the timeout, pops the head of the shared
 * BlueToolCmdHelper command list and sends the next command, until a 0405 reply reports success to
 * the presenter.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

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
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ConnectTypeActivity extends XSwipeBackActivity<ConnectTypePresenter> {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 2006;
    private static final String TAG = "QRCODE";
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.checkbox_blue)
    AppCompatCheckBox checkboxBlue;
    @BindView(R.id.checkbox_net)
    AppCompatCheckBox checkboxNet;
    @BindView(R.id.checkbox_password)
    AppCompatCheckBox checkboxPassword;
    @BindView(R.id.checkbox_QR_connect)
    AppCompatCheckBox checkboxQRConnect;
    @BindView(R.id.rel_blue_conn)
    RelativeLayout relBlueConn;
    @BindView(R.id.rel_net_conn)
    RelativeLayout relNetConn;
    @BindView(R.id.rel_password)
    RelativeLayout relPassword;
    @BindView(R.id.rel_QR_connect)
    RelativeLayout relQRConnect;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.checkbox_key_connect)
    AppCompatCheckBox checkboxKeyConnect;
    @BindView(R.id.rel_key_connect)
    RelativeLayout relKeyConnect;
    @BindView(R.id.checkbox_wifi_connect)
    AppCompatCheckBox checkboxWifiConnect;
    @BindView(R.id.rel_wifi_connect)
    RelativeLayout relWifiConnect;
    /**
     * Device connected in onConnectSuccess; every notify, write and disconnect in this class uses
     * it.
     */
    BleDevice mBleDevice;
    InitModel model;
    String tempppp = "";
    /**
     * Filled from the 0402 reply and sent with the success event.
     */
    int batteryLevel = 0;
    String lockVersion = "";
    /**
     * Stays 15 unless a 0401 reply overwrites it from a single character of the reply.
     */
    int locksupport = 15;
    /**
     * Device name captured on connect and sent in the success event.
     */
    String name = "";
    /**
     * Created with the activity, so the timeout task posted here runs on the main thread.
     */
    Handler mhandle = new Handler();

    @Override
    public void initData(Bundle savedInstanceState) {
        // Bluetooth is the default choice when the screen opens, and the Back button is hidden on
        // this first step.
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_connect_type));
        titleRightTv.setVisibility(View.GONE);
        setChecks(false);
        checkboxBlue.setChecked(true);
        btnBefore.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        relNetConn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets all six option checkboxes to the same state; onClick clears them with it so exactly one
     * stays checked.
     */
    private void setChecks(boolean b) {
        checkboxBlue.setChecked(b);
        checkboxNet.setChecked(b);
        checkboxPassword.setChecked(b);
        checkboxKeyConnect.setChecked(b);
        checkboxQRConnect.setChecked(b);
        checkboxWifiConnect.setChecked(b);
    }

    @Override
    public ConnectTypePresenter newP() {
        return new ConnectTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_type;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // Returns null, so this screen supplies no refresh layout.
        return null;
    }


    /**
     * Starts this screen from whatever context the caller passes.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ConnectTypeActivity.class));
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @OnClick({R.id.rel_key_connect, R.id.rel_net_conn, R.id.rel_wifi_connect, R.id.rel_blue_conn, R.id.rel_QR_connect, R.id.rel_password})
    public void onClick(View view) {
        // Clearing every box before checking the tapped row makes the six rows act as a
        // single-choice group.
        setChecks(false);
        switch (view.getId()) {
            case R.id.rel_QR_connect:
                checkboxQRConnect.setChecked(true);
                break;
            case R.id.rel_blue_conn:
                checkboxBlue.setChecked(true);
                break;
            case R.id.rel_key_connect:
                checkboxKeyConnect.setChecked(true);
                break;
            case R.id.rel_net_conn:
                checkboxNet.setChecked(true);
                break;
            case R.id.rel_password:
                checkboxPassword.setChecked(true);
                break;
            case R.id.rel_wifi_connect:
                checkboxWifiConnect.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_before:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Checks run in this order, so if more than one box were ever checked, the earlier
                // option wins.
                if (checkboxNet.isChecked()) {
                    LoginContext.getInstance().gotoChooseNetLock(context);
                } else if (checkboxBlue.isChecked()) {
                    LoginContext.getInstance().gotoChooseBluetooth(context);
                } else if (checkboxPassword.isChecked()) {
                    LoginContext.getInstance().gotoEnterKey(context, "");
                } else if (checkboxKeyConnect.isChecked()) {
                    LoginContext.getInstance().gotoKeyConnect(context);
                } else if (checkboxQRConnect.isChecked()) {
                    requestCodeQRCodePermissions();
                } else if (checkboxWifiConnect.isChecked()) {
                }
                break;
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Camera, storage and fine location are all required; the scanner opens only when every
        // one is held, otherwise the rationale dialog is shown.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.turn_on_camera),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            LoginContext.getInstance().gotoZxingScanActivity(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 10053 is handled, and only when it returned RESULT_OK.
        if (requestCode == 10053) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Gson gson = new Gson();
                try {
                    String qrjiemi = Base64.decode(result);
                    Constants.myLog("yc", "扫描结果：" + result + ";json:" + qrjiemi);
                    QRModel qrModel = gson.fromJson(qrjiemi, QRModel.class);
                    // A code is accepted only when its type is exactly "ble" and its deviceId has
                    // 12 characters; that id is converted to a MAC and used as the scan filter.
                    if ("ble".equals(qrModel.getType()) && qrModel.getDeviceId().length() == 12) {
                        showLoading();
                        scanAndConnect(SpaceUnit.getMacFromQRCode(qrModel.getDeviceId()));
                    } else {
                        ToastUtil.show(getString(R.string.tip_error_scan_lock));
                    }
                } catch (RuntimeException e) {
                    //因为json字串格式不对，而抛异常
                    ToastUtil.show(getString(R.string.qr_is_wrong));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Constants.myLog("yc", "结果:" + requestCode);
        // The three results are read in the same order as the perms array (camera, storage,
        // location), so all three must be granted before the scanner opens.
        if (grantResults.length > 0 && requestCode == REQUEST_CODE_QRCODE_PERMISSIONS &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            LoginContext.getInstance().gotoZxingScanActivity(context);
        }
    }

    public void setScanRule(String mac) {

        // Restricts the scan to the one MAC taken from the QR code, with a 15000 ms scan timeout
        // and autoConnect off.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setServiceUuids(null)      // 只扫描指定的服务的设备，可选
                .setDeviceMac(mac)                  // 只扫描指定mac的设备，可选
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(15000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Installs the MAC filter before scanning, because scanAndConnect uses the rule most recently
     * given to initScanRule.
     */
    private void scanAndConnect(String mac) {
        setScanRule(mac);
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
                                                    @Override
                                                    public void onScanStarted(boolean b) {
                                                        showLoading();
                                                        Log.e(TAG, "onScanStarted");
                                                    }

                                                    @Override
                                                    public void onScanFinished(BleDevice bleDevice) {
                                                        Log.e("tag", "onScanFinished");
                                                        // A null device means nothing matched the MAC within
                                                        // the scan timeout, so the flow fails with the
                                                        // not-found message.
                                                        if (bleDevice != null) {
                                                            byte[] scan = bleDevice.getScanRecord();
                                                            try {
                                                                ScanRecordunit scanRecord = ScanRecordunit.parseFromBytes(scan);
                                                                String rr = HexUtil.formatHexString(scanRecord.getManufacturerSpecificData().valueAt(0));
                                                                int key = scanRecord.getManufacturerSpecificData().keyAt(0);
                                                                // Only advertisements whose first manufacturer entry
                                                                // has key 47888 and at least 18 hex characters are
                                                                // used. For example "aabbccddeeff01…" gives
                                                                // manufacturer number "aabbccddeeff" and use value
                                                                // 1, since the two characters after it are read as
                                                                // one hex byte.
                                                                if (rr != null && rr.length() > 17 && key == 47888) {
                                                                    Log.e("scan", "temp=" + rr + ";key=" + key);
                                                                    bleDevice.setManufacturerNumber(rr.substring(0, 12));
                                                                    bleDevice.setUseInt(Integer.parseInt(rr.substring(12, 14), 16));
                                                                    bleDevice.setmYkey(key);
                                                                }
                                                            } catch (Throwable e) {
                                                                Log.e("error", "异常");
                                                            }
                                                        } else {
                                                            loadFail(getString(R.string.tip_blue_not_found));
                                                        }
                                                    }

                                                    @Override
                                                    public void onStartConnect() {
                                                        Log.e("tag", "onStartConnect");
                                                    }

                                                    @Override
                                                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                                        Log.e(TAG, "onConnectFail" + exception.getCode() + ";" + exception.getDescription());
                                                        loadFail(getString(R.string.connect_fail));

                                                    }

                                                    @Override
                                                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                                                        Log.e(TAG, "onConnectSuccess");
                                                        showLoading(getString(R.string.progress_scandevice_initing));
                                                        // lockId comes from the manufacturer number set in
                                                        // onScanFinished. It later keys the device key in
                                                        // getDate and is passed to encryption and reply
                                                        // parsing.
                                                        lockId = bleDevice.getManufacturerNumber();
                                                        name = bleDevice.getName();
                                                        initble(bleDevice);
                                                    }

                                                    @Override
                                                    public void onDisConnected(boolean b, BleDevice bleDevice, BluetoothGatt gatt, int i) {
                                                        Log.e(TAG, "onDisConnected");
                                                    }

                                                    @Override
                                                    public void onScanning(BleDevice result) {
                                                    }
                                                }
        );
    }

    @Override
    public void initble(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        BleManager.getInstance().notify(mBleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // The presenter is asked for init data only after the subscription
                        // succeeds, passing lockId and the current zone value from DateUnit.
                        getP().addBtLock(new TimeZoneLockIdEvent(lockId, DateUnit.getZoneInt()));
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        loadFail(getString(R.string.connect_fail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String message = HexUtil.formatHexString(data);
                        Constants.myLog("初始化返回=" + message);
                        // Handler.removeCallbacks drops every pending post of task, so any reply
                        // cancels all timeouts queued by earlier sends.
                        mhandle.removeCallbacks(task);
                        // A reply equal to this fixed sequence means the lock rejected the
                        // exchange; the flow fails without touching the command list.
                        if (message.equalsIgnoreCase("6566656630303031")) {
                            Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                            loadFail(getString(R.string.tip_connect_error_reconnect));
                            return;
                        } else {
                            // The head of the shared list is the command just answered, so it is
                            // removed here. sendMessage and writeInit then read the new head as
                            // the next command.
                            BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                            // A raw reply starting with 0101 is answered with the next command,
                            // written as plain hex through writeInit and not through the encrypted
                            // sendMessage path.
                            if (message.toUpperCase().startsWith("0101")) {
                                writeInit(BlueToolCmdHelper.getInstant().getCmdList().get(0));
                                return;
                            }
                        }

                        BlueCmdHelper cmdHelper = new BlueCmdHelper();
                        // Other replies are parsed with lockId; a reply that fails to parse ends
                        // the flow as a failed add.
                        if (cmdHelper.tobandcmd(data, lockId)) {
                            // Carries the serial reported by the parsed reply into this class's
                            // counter, so the next CmdModel is built with it.
                            serial = cmdHelper.serial;
                            Log.e("QRCODE", "SB=" + cmdHelper.sb.toString());
                            //获取秘钥返回
                            if (cmdHelper.sb.toString().toUpperCase().startsWith("0101")) {
                                sendMessage();
                            }
                            //发送时区返回
                            else if (cmdHelper.cmd.startsWith("0401")) {
                                // Only the character at index 9 of the 0401 reply is read, so
                                // locksupport lands in 0..15 if the helper reads it as one hex
                                // digit.
                                locksupport = SpaceUnit.change16to10ForInt(cmdHelper.cmd.substring(9, 10));
                                sendMessage();
                            } else if (cmdHelper.cmd.startsWith("0402")) {
                                // Characters 6 to 8 of the 0402 reply give the battery level, and
                                // characters 8 to 12 are turned into the version string.
                                batteryLevel = SpaceUnit.change16to10ForInt(cmdHelper.cmd.substring(6, 8));
                                lockVersion = MessageDateControl.getLockVersion(cmdHelper.cmd.substring(8, 12));
                                sendMessage();
                            }
                            //管理员数量检测
                            else if (cmdHelper.sb.toString().toUpperCase().startsWith("0403")) {
                                //设备中没有管理员
                                if ("00".equals(cmdHelper.cmd1) && "00".equals(cmdHelper.cmd2)) {
                                    // Both count fields being "00" means the lock has no
                                    // administrator, so adding stops here.
                                    loadFail(getString(R.string.tip_lock_manager_empty));
                                } else {
                                    sendMessage();
                                }
                            }
                            //开始添加返回
                            else if (cmdHelper.sb.toString().toUpperCase().startsWith("0404")) {
                                // Any status other than "00" in the 0404 reply means the lock
                                // refused the add.
                                if (!"00".equals(cmdHelper.cmd1)) {
                                    loadFail(getString(R.string.tip_add_lock_fail));
                                } else {
                                    sendMessage();

                                }
                            }
                            //添加完成
                            else if (cmdHelper.sb.toString().toUpperCase().startsWith("0405")) {
                                // The success event carries the key saved from the advertisement
                                // during the scan, together with the battery, version and support
                                // values gathered from earlier replies.
                                String ykey = mBleDevice.getmYkey() + "";
                                AddLockSucEvent event = new AddLockSucEvent(lockId + tempppp, name, lockVersion, ykey, batteryLevel + "", locksupport);
                                getP().addBtLockSuc(event);
                            } else {
                                // Any other parsed reply simply moves on to the next queued
                                // command.
                                sendMessage();
                            }
                        } else {
                            loadFail(getString(R.string.tip_add_lock_fail));
                        }
                    }
                });
    }

    /**
     * Receives the init data after addBtLock. It must run after connection, since it uses lockId
     * and mBleDevice.
     */
    public void getDate(InitModel t) {
        model = t;
        Log.e(TAG, "getManufacturerNumber=" + lockId);
        // The device key is stored under lockId before any encrypted command is sent, because
        // sendMessage encrypts with lockId.
        SecurityUtil.setKey(lockId, t.getInitInfo().getDeviceKey());
        // Fills the shared command list whose head the reply handler pops. The first command is
        // then written as plain hex.
        BlueToolCmdHelper.getInstant().getInitCmd(t.getInitInfo().getBtKeyList(), t.getInitInfo());
        writeInit(t.getInitInfo().getBtKeyList().get(0));

    }

    /**
     * Sends a command without encryption, after arming its reply timeout.
     */
    private void writeInit(String cmd) {
        // 指令超时计时
        if (cmd.startsWith("0404") || cmd.startsWith("0231") || cmd.startsWith("0221")) {
            mhandle.postDelayed(task, 30000L);
        } else {
            mhandle.postDelayed(task, 3000L);
        }
        Log.e(TAG, "writeInit=" + cmd);
        write(HexUtil.hexStringToBytes(cmd));
    }

    /**
     * Queues bytes on the write characteristic; a failed write ends the flow through loadFail.
     */
    private void write(byte[] bytes) {
        BleManager.getInstance().write(
                mBleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                bytes,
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
        // serial is advanced as soon as the write is queued, whether or not the write later
        // succeeds.
        serial++;
    }

    // 指令超时处理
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
        // Removing the timer first keeps a pending timeout from calling loadFail on a destroyed
        // screen. The lock is then disconnected.
        mhandle.removeCallbacks(task);
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }
        super.onDestroy();
    }

    // 添加成功
    public void addSuc() {
        // Reached after the presenter reports the add; the lock is disconnected before home data
        // is reloaded through getIndex.
        ToastUtil.show(getString(R.string.add_lock_suc));
        BleManager.getInstance().disconnect(mBleDevice);
        UmengHelp.getIntance().initSuc(1, "示例品牌");
        getP().getIndex();
    }

    // index信息获取完成
    public void addInexSuc() {
        // Final step after getIndex: hides the loading view and opens the main screen.
        disloading();
        LoginContext.getInstance().gotoMainActivity(context);
    }

    /**
     * 当前需要发送的命令
     */
    String currCmd = "";

    /**
     * 发送消息
     */
    @Override
    public void sendMessage() {
        // Reads the head of the list without removing it, since removal happens when the reply
        // arrives. An empty list sends nothing and starts no timer.
        if ((BlueToolCmdHelper.getInstant().getCmdList().size() != 0)) {
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }
        if (currCmd.length() != 0) {
            sendMessage(currCmd);
        }
    }

    @Override
    public void sendMessage(String cmd) {
        // 指令超时计时
        if (cmd.startsWith("0404") || cmd.startsWith("0231") || cmd.startsWith("0221")) {
            mhandle.postDelayed(task, 30000L);
        } else {
            mhandle.postDelayed(task, 3000L);
        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + cmd + ";serial=" + serial);
        // A command with any non-hex character is not written.
        if (!cmd.matches("^[A-Fa-f0-9]+$")) {
            return;
        }
        CmdModel cmdModel = new CmdModel.Builder().append(cmd).setSerial(serial).build();
        Log.e("txf", "aes encrypt before: " + cmdModel.getCmd() + ";" + lockId);

        // The encrypted payload is keyed by lockId, matching the key stored in getDate.
        write(cmdModel.getCmdEncryptDataWithCrc(lockId));
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper Helper) {
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    @Override
    public void tvAddSatute(int i) {
    }

}
