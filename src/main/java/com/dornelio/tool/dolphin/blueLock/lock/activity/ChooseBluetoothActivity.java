/*
 * Lets the user pick a nearby Bluetooth lock and runs its first pairing exchange. A BLE scan keeps
 * only advertisements whose first manufacturer entry has key 47888 and at least 18 hex characters,
 * deduplicated by the first six bytes, which later serve as lockId; only entries whose seventh
 * byte is even can be selected. Connecting enables notifications and then asks the presenter for
 * init data, which comes back through getDate and fills the BlueToolCmdHelper command list. Each
 * lock reply removes the head of that list and triggers the next write, and a shared Handler
 * timeout guards every write. The last reply reports the lock to the presenter, and addSuc and
 * addInexSuc finish the flow.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.bluetooth.BluetoothAdapter;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.BlueToothAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.ChooseBluetoothPresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.CmdModel;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.dornelio.tool.dolphin.util.ble.ScanRecordunit;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseBluetoothActivity extends XSwipeBackActivity<ChooseBluetoothPresenter> {
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.animProgress)
    ImageView animProgress;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Shows list; positions in list, in the adapter and in selectPos all refer to the same
     * entries.
     */
    BlueToothAdapter adapter;
    /**
     * Matching locks in the order they were found during the current scan.
     */
    List<BleDevice> list = new ArrayList<>();
    /**
     * Manufacturer numbers already added, so repeated advertisements from the same lock are
     * dropped; it is cleared only by the refresh footer and blueAdapterClosed.
     */
    List<String> listName = new ArrayList<>();
    /**
     * -1 means nothing is selected; btnNext is enabled only after an unbound entry is chosen.
     */
    int selectPos = -1;
    String name = "";
    String mac = "";
    /**
     * Appended to lockId in the success event; nothing in this class assigns it after its empty
     * start value.
     */
    String tempppp = "";
    /**
     * Filled from the 0402 reply and sent as text in the success event.
     */
    int batteryLevel = 0;
    String lockVersion = "";//版本
    /**
     * Sent in the success event; stays 15 unless a 0401 reply overwrites it from a single hex
     * digit.
     */
    int locksupport = 15;
    /**
     * Manufacturer number of the connected lock, used to select the encryption key and as the id
     * sent to the presenter.
     */
    String lockId;
    /**
     * Set in initble; loadFail and onDestroy disconnect only when it is non-null.
     */
    BleDevice mBleDevice;
    /**
     * Head of the command list at the last sendMessage call, or empty once the list is exhausted.
     */
    String currCmd = "";
    private static final String TAG = "ChooseBlue";

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_net_lock;
    }

    /**
     * Wires the list, its footer and its empty view before scanning, so results can appear as soon
     * as they arrive; the scan starts at the end with a loading dialog.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        startAni(animProgress);
        titleRightTv.setVisibility(View.GONE);
        titleTv.setText(getString(R.string.title_choose_bluetooth));
        tvTitle.setText(getString(R.string.nearby_bluetooth));
        swipeLayout.setEnableRefresh(false);
        swipeLayout.setEnableLoadmore(false);
        btnNext.setText(getString(R.string.complete));
        btnNext.setEnabled(false);
        adapter = new BlueToothAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        View view = getLayoutInflater().inflate(R.layout.item_add_net, null);
        TextView tvAddNet = (TextView) view.findViewById(R.id.tv_add_net);
        tvAddNet.setText(getString(R.string.refush_search));
        // Refreshing is refused during a scan so two scans never overlap; otherwise results,
        // listName and the selection are reset, or listName would hide locks that are found again.
        view.findViewById(R.id.rel_add_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BleManager.getInstance().isScaning()) {
                    ToastUtil.show(getString(R.string.isScaning));
                    return;
                }
                list.clear();
                listName.clear();
                selectPos = -1;
                btnNext.setEnabled(false);
                adapter.notifyDataSetChanged();
                showDialog();
                checePermission();
            }
        });
        // Shown while list is empty; its button rescans without clearing anything because there is
        // nothing to clear.
        adapter.setEmptyView(R.layout.nodate_device, linRoot);
        TextView tvNo = (TextView) adapter.getEmptyView().findViewById(R.id.tv_nodate);
        tvNo.setText(getString(R.string.tip_no_lock));
        tvNo.setVisibility(View.VISIBLE);
        Button btnAdd = (Button) adapter.getEmptyView().findViewById(R.id.btn_add);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BleManager.getInstance().isScaning()) {
                    ToastUtil.show(getString(R.string.isScaning));
                    return;
                }
                showLoading();
                checePermission();
            }
        });
        btnAdd.setText(getString(R.string.refush_search));
        adapter.addFooterView(view);
        recy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An odd use value marks a lock that is already bound and cannot be chosen; for
                // example 03 is refused and 02 can be selected.
                if (list.get(position).getUseInt() % 2 == 1) {
                    ToastUtil.show(getString(R.string.device_bound));
                } else {
                    btnNext.setEnabled(true);
                    // Keeps exactly one entry checked.
                    for (BleDevice bean : list) {
                        bean.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    selectPos = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        showDialog();
        checePermission();
    }

    @Override
    public void checePermission() {
        // With Bluetooth off there is no scan; the dialog closes and the user has to switch
        // Bluetooth on and press refresh.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            ToastUtil.show(getString(R.string.please_open_blue));
            disloading();
            return;
        }
        if (PermissionUtil.checkBlueBooth(context)) {
            onPermissionGranted();
        } else {
            titleRightTv.setVisibility(View.GONE);
            disloading();
        }
    }


    /**
     * 停止搜索
     */
    private void stopScan() {
        // Exceptions from cancelling are ignored so teardown and back navigation carry on.
        try {
            if (BleManager.getInstance().isScaning()) {
                BleManager.getInstance().cancelScan();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Scanning starts only for request code 2005 with its first result granted; a denial
        // leaves the screen idle.
        if (grantResults.length > 0)
            if (requestCode == 2005) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted();
                }
            }
    }

    @Override
    public void onPermissionGranted() {
        titleRightTv.setVisibility(View.VISIBLE);
        setScanRule();
        startScan();

    }

    @Override
    public void setScanRule() {
        // No service or MAC filter is set, so every advertising device is reported and matching
        // happens in onScanning; the scan ends on its own after 15000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)      // 只扫描指定的服务的设备，可选
                .setDeviceMac("")                  // 只扫描指定mac的设备，可选
                .setAutoConnect(false)      // 连接时的autoConnect参数
                .setScanTimeOut(15000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.e("scan", "onScanStarted" + success);
            }

            @Override
            public void onScanning(BleDevice result) {

                try {
                    // Only the first manufacturer-specific entry is read; a record that cannot be
                    // parsed or has no entry throws, and the catch below skips that device.
                    ScanRecordunit scanRecord = ScanRecordunit.parseFromBytes(result.getScanRecord());
                    String temp = HexUtil.formatHexString(scanRecord.getManufacturerSpecificData().valueAt(0));
                    int key = scanRecord.getManufacturerSpecificData().keyAt(0);
                    Log.e("scan", "onScanning:" + result.getName() + "/mac:" + result.getMac() + "/temp=" + temp + "/key=" + key);
                    // At least 18 hex characters (9 bytes) are needed; the first 12 characters (6
                    // bytes) become the manufacturer number.
                    if (temp != null && temp.length() > 17 && key == 47888) {
                        Log.e("scan", "temp=" + temp + ";key=" + key);
                        result.setManufacturerNumber(temp.substring(0, 12));
                        // The 7th byte is read as one hex byte, so "03" gives 3 and "0a" gives 10.
                        result.setUseInt(Integer.parseInt(temp.substring(12, 14), 16));
                        result.setmYkey(key);
                        if (!listName.contains(result.getManufacturerNumber())) {
                            // The first match closes the loading dialog so the list becomes
                            // visible.
                            if (list.size() == 0) {
                                disloading();
                            }
                            list.add(result);
                            listName.add(result.getManufacturerNumber());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Throwable throwable) {
                    Log.e("error", "异常");
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e("scan", "onScanFinished:" + scanResultList.size());
                // The dialog is closed here only when nothing matched, together with a not-found
                // toast.
                if (list.size() == 0) {
                    disloading();
                    ToastUtil.show(getString(R.string.not_found_bluetooth_lock));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScan();
        mhandle.removeCallbacks(task);
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }
    }

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
        stopScan();
        list.clear();
        listName.clear();
        adapter.notifyDataSetChanged();
        btnNext.setEnabled(false);
        disloading();

    }

    @Override
    public ChooseBluetoothPresenter newP() {
        return new ChooseBluetoothPresenter();
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, ChooseBluetoothActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * Back stops any running scan before leaving.
     */
    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_before:
                stopScan();
                onBack();
                break;
            // selectPos is valid here because btnNext is enabled only after a selection; name is
            // kept for the success event.
            case R.id.btn_next:
                showDialog();
                name = list.get(selectPos).getName();
                mac = list.get(selectPos).getMac();
                connect(list.get(selectPos));
                break;

        }
    }


    /**
     * 进行连接
     */
    private void connect(final BleDevice bleDevice) {

        // Connection is the first step; on success the flow moves on to initble, and a failure
        // ends in loadFail.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                showLoading();
                Log.e(TAG, "onStartConnect");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail" + exception.getCode() + ";" + exception.getDescription());
                loadFail(getString(R.string.connect_fail));
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onConnectSuccess");
                showLoading(getString(R.string.progress_scandevice_initing));
                // lockId comes from the scan result, so later encryption and presenter calls use
                // the selected lock's manufacturer number.
                lockId = bleDevice.getManufacturerNumber();
                initble(bleDevice);

            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onDisConnected");

            }
        });
    }

    @Override
    public void loadFail(String txt) {
        ToastUtil.show(txt);
        disloading();
        if (mBleDevice != null) {
            BleManager.getInstance().disconnect(mBleDevice);
        }
    }

    /**
     * Drops the failed lock from the list and rescans; listName still holds its number, so the new
     * scan does not add it back.
     */
    public void addFail(String txt) {
        loadFail(txt);
        list.remove(selectPos);
        selectPos = -1;
        btnNext.setEnabled(false);
        adapter.notifyDataSetChanged();
        checePermission();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    /**
     * Init data from the presenter, kept by getDate.
     */
    InitModel model;

    @Override
    public void initble(final BleDevice s) {
        mBleDevice = s;
        BleManager.getInstance().notify(
                s,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {

                        getP().addBtLock(new TimeZoneLockIdEvent(lockId, DateUnit.getZoneInt()));
                    }


                    @Override
                    public void onNotifyFailure(BleException exception) {
                        loadFail(getString(R.string.connect_fail));
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String temp = HexUtil.formatHexString(data);
                        Constants.myLog("初始化返回=" + temp);
                        // Any reply cancels the timeout of the last write.
                        mhandle.removeCallbacks(task);
                        // This fixed reply means the lock rejected the exchange, so the flow stops
                        // here.
                        if (temp.equalsIgnoreCase("6566656630303031")) {
                            Constants.myLog("blueMessage", "接收失败 重新获取devicekey");
                            loadFail(getString(R.string.tip_connect_error_reconnect));
                            return;
                        }
                        // The head of the command list is the command just answered, so it is
                        // removed before the next one is chosen.
                        BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                        // For a raw reply starting 0101 the next command is written unencrypted
                        // through writeInit; every other reply goes through tobandcmd first.
                        if (temp.toUpperCase().startsWith("0101")) {
                            writeInit(BlueToolCmdHelper.getInstant().getCmdList().get(0));
                        } else {
                            BlueCmdHelper helper = new BlueCmdHelper();

                            // When tobandcmd accepts the reply, its serial replaces the local
                            // counter, so the next command continues from the reply's value.
                            if (helper.tobandcmd(data, lockId)) {
                                serial = helper.serial;
                                Log.e(TAG, "SB=" + helper.sb.toString());
                                if (helper.sb.toString().toUpperCase().startsWith("0101")) {
                                    //初始化是否成功
                                    sendMessage();
                                } else if (helper.cmd.startsWith("0401")) {
                                    // Reads the single hex character at index 9 of the command.
                                    locksupport = SpaceUnit.change16to10ForInt(helper.cmd.substring(9, 10));
                                    sendMessage();

                                } else if (helper.cmd.startsWith("0402")) {//读取电量
                                    // Characters 6 and 7 hold the battery byte and characters 8 to
                                    // 11 the version field.
                                    batteryLevel = SpaceUnit.change16to10ForInt(helper.cmd.substring(6, 8));
                                    lockVersion = MessageDateControl.getLockVersion(helper.cmd.substring(8, 12));
                                    sendMessage();
                                } else if (helper.sb.toString().toUpperCase().startsWith("0403")) {
                                    //添加管理员是否成功
                                    if ("00".equals(helper.cmd1) && "00".equals(helper.cmd2)) {
                                        loadFail(getString(R.string.tip_lock_manager_empty));
                                        return;
                                    }
                                    sendMessage();
                                } else if (helper.sb.toString().toUpperCase().startsWith("0404")) {
                                    //添加门锁是否成功
                                    if (!"00".equals(helper.cmd1)) {
                                        loadFail(getString(R.string.tip_add_lock_fail));
                                        return;
                                    }
                                    sendMessage();
                                } else if (helper.sb.toString().toUpperCase().startsWith("0405")) {
                                    // Final step: the scan key becomes the device key and the
                                    // collected battery, version and support values go to the
                                    // presenter.
                                    String deviceKey = "" + mBleDevice.getmYkey();
                                    getP().addBtLockSuc(new AddLockSucEvent(lockId + tempppp, name, lockVersion, deviceKey, "" + batteryLevel, locksupport));
                                } else {
                                    // Replies with other prefixes just advance to the next
                                    // command.
                                    sendMessage();
                                }

                            } else {
                                // A reply that tobandcmd rejects ends the flow.
                                loadFail(getString(R.string.tip_add_lock_fail));
                            }
                        }
                    }


                });


    }


    /**
     * 发送
     */
    @Override
    public void sendMessage() {
        // Only peeks: the head stays in the list until its reply arrives and
        // onCharacteristicChanged removes it, so an empty list simply ends the exchange.
        if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
            currCmd = BlueToolCmdHelper.getInstant().getCmdList().get(0);
        } else {
            currCmd = "";
        }
        if (currCmd.length() != 0) {
            sendMessage(currCmd);
        }
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return swipeLayout;
    }

    Handler mhandle = new Handler();
    /**
     * One shared timeout; every write posts it and every reply removes all pending copies, so a
     * lock that stays silent ends in loadFail.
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
    public void sendMessage(String currCmd) {
        // Commands starting 0404, 0231 or 0221 get 30000 ms before timing out, all others 3000 ms.
        if (currCmd.startsWith("0404") || currCmd.startsWith("0231") || currCmd.startsWith("0221")) {
            mhandle.postDelayed(task, 30000);
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Constants.myLog("BlueSeach_sendMessage", "发送=" + currCmd + ";serial=" + serial);
        // A non-hex command is not written, but the timeout posted above still runs and ends in
        // loadFail.
        if (!currCmd.matches("^[A-Fa-f0-9]+$")) {
            return;
        }
        // The command is wrapped with the current serial, then encrypted for lockId and given a
        // CRC.
        CmdModel model = new CmdModel.Builder().append(currCmd).setSerial(serial).build();
        Log.e("txf", "aes encrypt before: " + model.getCmd() + ";" + lockId);
        write(model.getCmdEncryptDataWithCrc(lockId));
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    /**
     * Stores the device key for lockId before any encrypted command is built, fills the command
     * list, then writes the first key command raw to start the reply chain.
     */
    public void getDate(InitModel model) {
        this.model = model;
        Log.e(TAG, "getManufacturerNumber=" + lockId);
        SecurityUtil.setKey(lockId, model.getInitInfo().getDeviceKey());
        BlueToolCmdHelper.getInstant().getInitCmd(model.getInitInfo().getBtKeyList(), model.getInitInfo());
        writeInit(model.getInitInfo().getBtKeyList().get(0));
    }

    @Override
    public void tvAddSatute(int pos) {

    }


    private void writeInit(String hex) {
        // Same timeouts as sendMessage, but the hex goes out as raw bytes with no serial or
        // encryption.
        if (hex.startsWith("0404") || hex.startsWith("0231") || hex.startsWith("0221")) {
            mhandle.postDelayed(task, 30000);
        } else {
            mhandle.postDelayed(task, 3000);
        }
        Log.e(TAG, "writeInit=" + hex);
        write(HexUtil.hexStringToBytes(hex));

    }

    /**
     * Every write goes to the same service's write characteristic; a failed write ends in
     * loadFail.
     */
    private void write(byte[] data) {
        BleManager.getInstance().write(mBleDevice,
                SampleGattAttributes.getInstance().DATA_FOR_SERVICE,
                SampleGattAttributes.getInstance().KBLE_CHARATERISTIC_WRITE_UUID,
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        //写入成功
                        Constants.myLog("onWriteSuccess", "发送成功,serial=" + serial);

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Constants.myLog("lock-write", exception.toString());
                        loadFail("写入数据失败");
                    }
                });
        // serial grows right after each write request, whatever its outcome, so each command built
        // later gets the next value unless a reply resets it.
        serial++;

    }

    /**
     * Success path: shows the toast, disconnects the lock, records the event, then asks the
     * presenter for index data.
     */
    public void addSuc() {
        ToastUtil.show(getString(R.string.add_lock_suc));
        BleManager.getInstance().disconnect(mBleDevice);
        UmengHelp.getIntance().initSuc(0, "示例设备");
        getP().getIndex();
    }

    /**
     * Closes the dialog and leaves for the main screen.
     */
    public void addInexSuc() {
        disloading();
        LoginContext.getInstance().gotoMainActivity(context);
    }
}
