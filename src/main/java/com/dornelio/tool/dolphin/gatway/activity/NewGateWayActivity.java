/*
 * Scans over Bluetooth LE for nearby gateways whose advertised name starts with "GW" or "网关",
 * lists them for single selection, and passes the chosen device to a Wi-Fi choosing flow. initData
 * shows a loading dialog and calls checePermission, which needs Bluetooth on and the permission
 * check passing before onPermissionGranted sets the scan rule and starts the scan. The scan
 * callback fills the list that the adapter also holds, and isFinish tracks whether a scan is
 * running so onSearch cannot overlap scans. When the started flow returns RESULT_OK, this screen
 * also sets RESULT_OK and closes.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.NewGateWayAdapter;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.MqttInfo;
import com.dornelio.tool.dolphin.gatway.presenter.NewGateWayPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.dornelio.tool.dolphin.util.ble.ScanRecordunit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewGateWayActivity extends XSwipeBackActivity<NewGateWayPresenter> {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Request code passed by lunch; onActivityResult reacts only to a successful result carrying
     * this same code.
     */
    public static final int NEWGATEWAY = 10038;
    NewGateWayAdapter adapter;
    /**
     * True while no scan is running: a scan that starts successfully sets it false, and
     * onScanFinished sets it back to true. onSearch only rescans while it is true, and the initial
     * true lets the first search through.
     */
    boolean isFinish = true;
    /**
     * The adapter is built over this same list object, so adding or clearing items and then
     * calling notifyDataSetChanged is how the screen's rows change.
     */
    List<BleDevice> list = new ArrayList<>();
    /**
     * Index into list of the tapped gateway; -1 means nothing is chosen yet, and Next stays
     * disabled in that state.
     */
    int selectPos =-1 ;
    String gwId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_gate_way;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.tip_new_gate));
        // The dialog stays up until disloading runs: when Bluetooth is off, when a permission
        // result is denied, when the scan fails to start, when the first gateway is listed, or
        // when the scan ends empty.
        showDialog();
        checePermission();
        initAdapter();
        // Next is only enabled by a row tap, so btnNext cannot read list at index -1 before a
        // choice exists.
        btnNext.setEnabled(false);

    }

    @Override
    public void checePermission() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Scanning starts only when the adapter is enabled and PermissionUtil.checkBlueBooth
        // returns true; with Bluetooth off the user is told and loading closes.
        if (bluetoothAdapter.isEnabled()){
            if (PermissionUtil.checkBlueBooth(context)) {
                onPermissionGranted();
            }
        }else {
            ToastUtil.show(getString(R.string.please_open_blue));
            disloading();
        }
    }

    private void initAdapter() {

        // The adapter and empty view are built on the first call only; later calls just redraw the
        // rows.
        if (adapter == null) {
            adapter = new NewGateWayAdapter(list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(linearLayoutManager);
            recy.setAdapter(adapter);
            // The empty view appears while list is empty, and its button is turned into a rescan
            // button that runs onSearch.
            adapter.setEmptyView(R.layout.nodate_device, recy);
            TextView tv = adapter.getEmptyView().findViewById(R.id.tv_nodate);
            tv.setText(getString(R.string.no_new_gatway));
            Button button = adapter.getEmptyView().findViewById(R.id.btn_add);
            button.setText(getString(R.string.rescan));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearch();
                }
            });
            // Single selection: every device's check flag is cleared before the tapped one is set,
            // then the whole list redraws so only one row shows as checked.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    btnNext.setEnabled(true);
                    selectPos = position;
                    for (BleDevice device : list) {
                        device.setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    NewGateWayActivity.this.adapter.notifyDataSetChanged();
                }
            });



        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public NewGateWayPresenter newP() {
        return new NewGateWayPresenter();
    }

    public static void lunch(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, NewGateWayActivity.class), NEWGATEWAY);
    }

    @Override
    public void setScanRule() {
        // No service UUID or MAC filter, so every advertiser reaches onScanning; after the 15000
        // ms timeout the scan ends and onScanFinished runs.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(null)      // 只扫描指定的服务的设备，可选
                .setDeviceMac("")                  // 只扫描指定mac的设备，可选
                .setAutoConnect(false)      // 连接时的autoConnect参数，可选
                .setScanTimeOut(15000)              // 扫描超时时间，可选
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2005 is handled: if the first result is granted, the scan rule is set
        // and the scan starts; otherwise the loading dialog closes.
        if (requestCode == 2005) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
            } else {
                disloading();
            }
        }
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onPermissionGranted() {
        setScanRule();
        startScan();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.e("scan", "onScanStarted" + success);

                // A failed start leaves isFinish true, so the user can retry through onSearch
                // right away.
                isFinish = !success;
                if (!success) {
                    disloading();
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.e("scan", "onScanning:" + bleDevice.getName() + "/" + "mac:" + bleDevice.getMac());
                // Devices without a name, or with a name lacking either prefix, are ignored.
                if (bleDevice.getName() != null && (bleDevice.getName().startsWith("GW") ||bleDevice.getName().startsWith("网关") )) {
                    ScanRecordunit scanData = ScanRecordunit.parseFromBytes(bleDevice.getScanRecord());
                    // A gateway must advertise manufacturer-specific data; without it the device
                    // is skipped.
                    if (scanData.getManufacturerSpecificData().size() == 0) {
                        return;
                    }
                    // From the first manufacturer entry, the value bytes are stored on the device
                    // as a hex string, and the entry's key is stored through setmYkey.
                    String temp = HexUtil.formatHexString(scanData.getManufacturerSpecificData().valueAt(0));
                    int key = scanData.getManufacturerSpecificData().keyAt(0);
                    Log.e("scan", "temp=" + temp + ";key=" + key);
                    bleDevice.setManufacturerNumber(temp);
                    bleDevice.setmYkey(key);

                    // Advertisements for a device already listed, as judged by BleDevice.equals,
                    // are skipped, so each gateway appears once.
                    if (!list.contains(bleDevice)) {
                        list.add(bleDevice);
                        adapter.notifyDataSetChanged();
                        // Loading closes as soon as the first gateway is listed, not at the end of
                        // the scan.
                        disloading();
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e("scan", "onScanFinished:" + scanResultList.size());
                // At timeout the dialog is only still open if nothing matched, so it closes here
                // along with a not-found message.
                if (list.size() == 0) {
                    disloading();
                    ToastUtil.show(getString(R.string.gateway_not_found));
                }

                isFinish = true;

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // When a flow started with NEWGATEWAY reports success, this screen closes too and
                // passes the success on, so the gateway list reloads.
                case NEWGATEWAY:
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    public void onSearch() {
        // While a scan is running, the user gets a toast instead of a second scan.
        if (isFinish) {
            // The old results are cleared and redrawn before the permission check restarts the
            // scan.
            list.clear();
            adapter.notifyDataSetChanged();
            showDialog();
            checePermission();
        } else {
            ToastUtil.show(getString(R.string.searching_devices));
        }

    }


    @OnClick({ R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        // Any running scan is stopped before leaving or moving on, so the callback no longer adds
        // rows.
        if (BleManager.getInstance().isScaning()) {
            BleManager.getInstance().cancelScan();
        }
        switch (view.getId()) {
            case R.id.btn_before:
                onBack();
                break;
            case R.id.btn_next:
                // The selected device goes on with its name minus the first two characters, e.g.
                // "GW12AB" becomes "12AB", and "网关12AB" also becomes "12AB", since the prefix is
                // two characters long.
                LoginContext.getInstance().gotoWifiChoose(context, list.get(selectPos),list.get(selectPos).getName().substring(2,list.get(selectPos).getName().length()), 1);
                break;
        }
    }

    /**
     * Reports a successful bind, sets RESULT_OK for the caller, and closes the screen.
     */
    public void addSuc() {
        ToastUtil.show(getString(R.string.RF_bind_suc));
        setResult(RESULT_OK);
        autoFinish();
    }

    @Override
    public void getDk(LockIdEvent event){

    }
    /**
     * Only closes the loading dialog; info is not used.
     */
    public void getGateWay(MqttInfo info) {
        disloading();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the gateway flag on the shared SampleGattAttributes instance and stops any
        // running scan once the screen is gone.
        SampleGattAttributes.getInstance().setIsGatWay(false);
        if (BleManager.getInstance().isScaning()) {
            BleManager.getInstance().cancelScan();
        }

    }
}
