/*
 * Drives a lock's firmware upgrade over Bluetooth. It shows the update info, which comes from the
 * intent or is fetched through the presenter. It then downloads the firmware zip or reuses a
 * cached copy, scans for the lock and hands the zip to the Nordic DFU service. A lock advertising
 * normally is connected with connect(mac) and answered in onCharacteristic until a 0406 reply
 * drops the link and DFU starts five seconds later. A lock already advertising a name starting
 * with "dfu" goes straight to startService. mDfuProgressListener, registered in initData and
 * unregistered in onDestroy, drives the progress UI, the start count in num and the back lock in
 * canBack.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.UpDateModel;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.LockUpdatePresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockVersionEvent;
import com.dornelio.tool.dolphin.service.DfuService;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.ScanRecordunit;
import com.dornelio.tool.dolphin.util.okhttp.CallBackUtil;
import com.dornelio.tool.dolphin.util.okhttp.OkhttpUtil;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.Response;

public class LockUpdateActivity extends XSwipeBackActivity<LockUpdatePresenter>
{
    protected static final int        NEXT = 65537;
    protected static final int        STOP = 65536;
    private static final String       TAG = "LockUpdateActivity";
    private BleDevice                 mBleDevice;
    /**
     * While false, onKeyDown swallows the back key and the toolbar back button is hidden. It is
     * cleared when a DFU process starts, and set again by upFail, upSuc and onDfuCompleted.
     */
    boolean                           canBack = true;
    String                            lockVersion;
    @BindView(R.id.tv_lock_title) TextView tvLockTitle;
    @BindView(R.id.tv_lock_version) TextView tvLockVersion;
    @BindView(R.id.circle_progress_bar3) QMUIProgressBar circleProgressBar3;
    @BindView(R.id.tv_remind) TextView tvRemind;
    @BindView(R.id.tv_error) TextView tvError;
    @BindView(R.id.btn_open) Button   btnOpen;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.linBar) LinearLayout linBar;
    @BindView(R.id.scroll_content) ScrollView scrollContent;
    /**
     * Messages 0 and 1 both continue to checePermission, while -1 shows a download-failure toast
     * and hides the loading view. The same handler also runs the delayed DFU start posted from
     * onCharacteristic.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                case 1:
                    checePermission();
                    break;
                case -1:

                    ToastUtil.show(getString(R.string.download_failed));
                    disloading();
                    break;
            }
        }
    };

    /**
     * Receives the result of the checkUpDate call made in initData when the intent carried no
     * model, stores it and redraws.
     */
    public void checkSuc(UpDateModel model) {
        disloading();
        this.model = model;
        initView();
    }
    /**
     * Its getUpInfo supplies the download URL, whether a newer version exists, the release notes
     * and the version reported to the presenter after success.
     */
    UpDateModel model;
    /**
     * Local path of the firmware zip, set either by the cache hit in lockUp or by the finished
     * download; startService hands it to the DFU initiator.
     */
    String      filePath;

    @Override
    public void initData(Bundle savedInstanceState)
    {
        btnOpen.setEnabled(false);
        toolbar.setTitle(R.string.title_lock_update);

        // Reads the extras put by lunch. A null UpDateModel means the update info is fetched here,
        // and the screen is only drawn once checkSuc delivers it.
        lockVersion = getIntent().getStringExtra("lockVersion");
        lockId = getIntent().getStringExtra("lockId");
        model = (UpDateModel) getIntent().getSerializableExtra("UpDateModel");
        tvLockVersion.setText(getString(R.string.curent_version) + "v" + lockVersion);
        if (model == null) {
            showLoading("");
            getP().checkUpDate(new LockIdEvent(lockId));
        } else {
            initView();
        }


        Log.e("tag", isTaskRoot() + "");
        circleProgressBar3.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // The multiplication comes first, so the integer division does not collapse to 0.
                // For example, value 1 of max 3 gives 100/3 = 33, shown as "33%".
                return value*100/maxValue+"%";
            }
        });
        //注册DFU进度监听器
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_lock_update;
    }


    @Override
    public LockUpdatePresenter newP()
    {
        return new LockUpdatePresenter();
    }

    @Override
    public SmartRefreshLayout getSmart()
    {
        return null;
    }

    @Override
    public void tvAddSatute(int i)
    {

    }

    @OnClick(R.id.title_back_iv) public void onBack()
    {
        onBackPressed();
    }

    /**
     * model may be null; initData then asks the presenter for it.
     */
    public static void lunch(Context context,String lockid, String lockVersion,UpDateModel model) {
        context.startActivity(new Intent(context, LockUpdateActivity.class)
                .putExtra("lockId", lockid)
                .putExtra("lockVersion",lockVersion)
                .putExtra("UpDateModel",model));
    }

    @OnClick(R.id.btn_open) public void onClick() {
        // When this returns false nothing runs here, and lockUp can still be reached from
        // onRequestPermissionsResult under request code 2005.
        if (PermissionUtil.writeExtralStorage(this)) {
            lockUp();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2005) {

            // Only the first grant result decides whether the upgrade continues.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                lockUp();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Clears earlier messages and makes sure the firmware zip is on disk before moving on. Both
     * the cache hit and a successful download end in checePermission with filePath set.
     */
    private void lockUp() {
        tvRemind.setText("");
        tvError.setText("");
        showLoading(getString(R.string.updating));

        String path = getFilesDir() + File.separator + "ss" + File.separator;
        Log.e("测试", "path=" + path);
        // The file is named after the MD5 of the download URL plus ".zip" under filesDir/ss/. A
        // repeated upgrade from the same URL reuses the file, and a different URL forces a new
        // download.
        String fileName = Codec.MD5.md5(model.getUpInfo().getUrl()) + ".zip";
        File fileA = new File(path + fileName);
        if (fileA.exists()) {
            Log.e(TAG, "文件路径=" + fileA.getAbsolutePath());
            filePath = fileA.getPath();
            checePermission();
            return;
        }

        // A failed download ends in upFail, while a finished one records the saved path and
        // continues exactly like the cache hit.
        OkhttpUtil.okHttpDownloadFile(model.getUpInfo().getUrl(), new CallBackUtil.CallBackFile(path, fileName) {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.e(TAG, "onFailure");
                upFail(getString(R.string.download_failed));
            }

            @Override
            public void onResponse(File response) {
                LockUpdateActivity.this.filePath = response.getPath();
                Log.e(TAG, "文件路径=" + LockUpdateActivity.this.filePath);
                checePermission();
            }

            @Override
            public void onProgress(float progress, long total) {
                super.onProgress(progress, total);
                Log.e(TAG, "onProgress" + progress + total);
            }

            @Override
            public void onSeccess(Call call, Response response) {
                super.onSeccess(call, response);
                Log.e(TAG, "onSeccess");
            }
        });
    }

    /**
     * Returns the screen to a retryable idle state: back and swipe-back allowed, the start button
     * enabled and the message shown in tvError.
     */
    public void upFail(String msg) {
        disloading();
        canBack = true;
        toolbar.setBackVisible(canBack);
        mSwipeBackHelper.setSwipeBackEnable(true);
        btnOpen.setEnabled(true);
        tvError.setText(msg);

    }
    /**
     * Same reset as upFail, except swipe-back is left as it is.
     */
    private void upSuc(String msg) {
        disloading();
        canBack = true;
        toolbar.setBackVisible(canBack);
        btnOpen.setEnabled(true);
        tvError.setText(msg);

    }

    @Override public void getDk(LockIdEvent lockIdEvent)
    {
        getP().getdk(new LockIdEvent(lockId));
    }

    /**
     * Two reply patterns are handled, compared case-insensitively. cmd1 "00" with a buffer
     * starting "0402" sends the next command. A cmd starting "0406" drops the Bluetooth link and
     * schedules startService 5000 ms later through runnable.
     */
    @Override public void onCharacteristic(BlueCmdHelper blueCmdHelperHelper)
    {
        if (blueCmdHelperHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelperHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        }
        if (blueCmdHelperHelper.cmd.toUpperCase().startsWith("0406")) {
            showLoading(getString(R.string.waiting_to_send));
            Log.e(TAG, "正在等待");
            bleHelper.disConnect();

            handler.postDelayed(runnable, 5000);

        }
    }

    @Override public void onNotifySuccess()
    {
        // The failure text is set before the update command sequence begins with getUpdate and
        // sendMessage.
        errorLockMsg = getString(R.string.tip_upgrade_failed);
        BlueToolCmdHelper.getInstant().getUpdate();
        sendMessage();
    }
    Runnable runnable = new Runnable()
    {
        @Override public void run()
        {
            startService();
        }
    };

    /**
     * Last percent from onProgressChanged; the disconnect callbacks treat anything other than 100
     * as a failure.
     */
    int mPercent = 0;
    /**
     * Counts DFU process starts since the last reset, which happens in startService or on a
     * normal-mode scan match.
     */
    int num = 0;

    /**
     * Removes the bond of each bonded device whose address equals address exactly; without a
     * Bluetooth adapter nothing happens.
     */
    public void removePairDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Check if bluetooth device is supported on the android device
        if (adapter != null) {
            Set<BluetoothDevice> pairedDevices =
                    adapter.getBondedDevices();
            // Check if bonded devices contains the bluetoothdevice address
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(address)) {
                    //do the un-pair process if matched
                    unpairDevice(device);
                }
            }
        }
    }

    /**
     * removeBond is not part of the public SDK, so it is looked up by reflection; any failure is
     * only logged.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[])null);
        }catch (Exception e) {
            Log.e("ble", e.toString());
        }
    }
    /**
     * Targets mBleDevice when the scan found the lock already in DFU mode, and otherwise the
     * device bleHelper holds. The bond for that address is removed before the service starts. The
     * returned controller is kept so later callbacks and onDestroy can abort.
     */
    private void startService()
    {
        // From Android O the DFU service needs a notification channel before it starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this.getApplicationContext());
        }
        final DfuServiceInitiator starter;
        if (mBleDevice == null) {
            Log.e("tag", "开始服务=" + bleHelper.getmBleDevice().getMac() + ":名称=" + bleHelper.getmBleDevice().getName());
            starter = new DfuServiceInitiator(bleHelper.getmBleDevice().getMac())
                    .setDeviceName(bleHelper.getmBleDevice().getName())
                    .setKeepBond(true);
            removePairDevice(bleHelper.getmBleDevice().getMac());
        } else {
            Log.e("tag", "开始服务=" + mBleDevice.getMac() + ":名称=" + mBleDevice.getName());
            starter = new DfuServiceInitiator(mBleDevice.getMac())
                    .setDeviceName(mBleDevice.getName())
                    .setKeepBond(true);
            removePairDevice(mBleDevice.getMac());
        }
        num = 0;
        // Asks for a packet receipt notification after every 4 packets sent.
        starter.setPacketsReceiptNotificationsValue(4);
        starter.setPacketsReceiptNotificationsEnabled(true);
        Log.e(TAG, new File(filePath).isFile() + "");
        starter.setZip(filePath);
        controller = starter.start(this, DfuService.class);
    }
    @Override protected void onResume()
    {
        super.onResume();
    }

    @Override protected void onPause()
    {
        super.onPause();
    }
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter()
    {
        @Override public void onDeviceConnecting(String deviceAddress) {

            Log.e(TAG, getString(R.string.dfu_status_connecting));
        }

        // Each start resets the progress to 0, hides the release notes, shows the progress bar,
        // and disables the button, back key and swipe-back.
        @Override public void onDfuProcessStarting(String deviceAddress) {
            Log.e(TAG, getString(R.string.dfu_status_starting) + deviceAddress + ":num=" + num);
            circleProgressBar3.setProgress(0);
            scrollContent.setVisibility(View.GONE);
            linBar.setVisibility(View.VISIBLE);

            tvRemind.setText(getString(R.string.updateing));
            tvError.setText("");
            btnOpen.setEnabled(false);
            canBack = false;
            toolbar.setBackVisible(canBack);
            mSwipeBackHelper.setSwipeBackEnable(false);
            UmengHelp.getIntance().lockDfu(0);
            disloading();
            // 第三次重新启动时放弃升级
            if (num == 3) {
                controller.abort();
                tvRemind.setText(getString(R.string.tip_upgrade_failed));
                upFail(getString(R.string.device_disconnected));
            }
            // The check comes before the increment, so starts one to three see num 0, 1 and 2 and
            // continue, while the fourth sees 3 and aborts.
            num++;
        }

        @Override public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);

            circleProgressBar3.setProgress(percent);

            mPercent = percent;

            Log.e(TAG, "deviceAddress=" + deviceAddress + "percent=" + percent + "speed=" + speed + "avgSpeed=" + avgSpeed + "currentPart=" + currentPart + "partsTotal=" + partsTotal);
        }

        @Override public void onDeviceDisconnecting(String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);

            Log.e(TAG, "onDeviceDisconnecting:" + deviceAddress);
            // A disconnect before 100% counts as a failure and aborts the DFU; at 100 it is the
            // normal end of the transfer.
            if (mPercent != 100) {
                tvRemind.setText(getString(R.string.tip_upgrade_failed));
                upFail(getString(R.string.device_disconnected));
                controller.abort();

            }
        }

        @Override public void onDeviceDisconnected(String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            Log.e(TAG, "onDeviceDisconnected:" + deviceAddress);
            if (mPercent != 100) {
                upFail(getString(R.string.device_disconnected));
            }
        }

        @Override public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            Log.e(TAG, "onDfuCompleted:" + deviceAddress);
            UmengHelp.getIntance().lockDfu(1);
            mSwipeBackHelper.setSwipeBackEnable(true);
            canBack = true;
            toolbar.setBackVisible(canBack);
            // Reports lockId and the model's new version to the presenter.
            getP().upgradeSucc(new LockVersionEvent(lockId, model.getUpInfo().getNewVersion()));
        }

        @Override public void onDfuAborted(String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            Log.e(TAG, "onDfuAborted:" + deviceAddress);
        }

        @Override public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            Log.e(TAG, "onError:" + errorType + ";message=" + message);
            tvRemind.setText(getString(R.string.tip_upgrade_failed));
            upFail(message);

        }
    };
    /**
     * Final success step: shows a toast, drops every BLE connection and closes the screen.
     */
    public void upSuc() {
        ToastUtil.show(getString(R.string.update_completed));
        BleManager.getInstance().disconnectAllDevice();
        autoFinish();
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are swallowed while an upgrade is running.
            if (!canBack) {
                return true;
            } else {

                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    DfuServiceController controller;
    /**
     * Set on a scan match so onScanFinished can tell that no lock was found, and reset after every
     * scan.
     */
    private boolean isConnect = false;

    /**
     * With a newer version it shows that version, the release notes and an enabled start button;
     * otherwise it shows the current version and keeps the button disabled.
     */
    private void initView() {
        tvLockTitle.setVisibility(View.VISIBLE);

        if (model.getUpInfo().isNew()) {
            tvLockVersion.setText(String.format(getString(R.string.last_version), model.getUpInfo().getNewVersion()));
            tvLockTitle.setText(getString(R.string.new_firmware));
            btnOpen.setEnabled(true);
            tvContent.setText(model.getUpInfo().getVersionContent());
            scrollContent.setVisibility(View.VISIBLE);
            linBar.setVisibility(View.GONE);
        } else {
            tvLockVersion.setText(getString(R.string.curent_version) + "v" + lockVersion);
            tvLockTitle.setText(getString(R.string.newst_version));
            btnOpen.setEnabled(false);
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Stops listening, scanning, the DFU-mode connection and any running DFU, so no callback
        // reaches the destroyed screen.
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        if (BleManager.getInstance().isScaning()) {
            BleManager.getInstance().cancelScan();

        }
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }

        if (controller != null) controller.abort();

    }

    @Override public void onPermissionGranted()
    {
        // An empty lockId stops the flow here. Otherwise the MAC derived from lockId is stored in
        // mac and a 15-second scan starts.
        if (lockId.equals("")) {
            return;
        }
        mac = SpaceUnit.getMac(lockId);
        setScanRule();
        startScan();
    }

    @Override public void setScanRule()
    {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(15 * 1000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override public void onScanStarted(boolean success) {
                Log.e(TAG, "onScanStarted");
            }

            @Override public void onScanning(BleDevice result) {
                // Only the first manufacturer-data entry is read; its key and hex payload identify
                // a lock in normal mode.
                ScanRecordunit unit = ScanRecordunit.parseFromBytes(result.getScanRecord());
                String temp = HexUtil.formatHexString(unit.getManufacturerSpecificData().valueAt(0));
                int key = unit.getManufacturerSpecificData().keyAt(0);

                Log.e("scan", "onScanning:" + result.getName() + "/mac:" + result.getMac() + "/temp=" + temp + "/key=" + key);
                // A normal-mode lock needs company key 47888 and a hex payload longer than 17
                // characters, and the payload's first 12 characters must equal lockId.
                if (temp != null && temp.length() > 17 && key == 47888) {
                    String id = temp.substring(0, 12);
                    result.setManufacturerNumber(lockId);
                    if (lockId.equals(id)) {
                        isConnect = true;
                        BleManager.getInstance().cancelScan();
                        // mBleDevice stays null, so startService later targets bleHelper's device;
                        // num is reset for the coming DFU run.
                        mBleDevice = null;
                        num = 0;
                        connect(mac);

                    }
                } else if (result.getName() != null && result.getName().toLowerCase().trim().startsWith("dfu")) {
                    // 处于DFU模式的设备：按MAC前16位匹配
                    String mac = result.getMac().substring(0, 16);
                    LockUpdateActivity.this.mac = SpaceUnit.getMac(lockId);
                    // Only the first 16 characters are compared. For a colon-separated MAC such as
                    // AA:BB:CC:DD:EE:F0 that drops the last hex digit, so AA:BB:CC:DD:EE:F1 also
                    // matches.
                    if (mac.equals(LockUpdateActivity.this.mac.substring(0, 16))) {
                        isConnect = true;
                        BleManager.getInstance().cancelScan();

                        mBleDevice = result;
                        startService();
                    }

                }

            }

            @Override public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e(TAG, "onScanFinished=" + scanResultList.size());
                // With no match the run fails with the not-found message and every BLE connection
                // is dropped.
                if (!isConnect) {
                    upFail(getString(R.string.tip_blue_not_found));

                    BleManager.getInstance().disconnectAllDevice();
                }
                isConnect = false;
            }
        });

    }
}
