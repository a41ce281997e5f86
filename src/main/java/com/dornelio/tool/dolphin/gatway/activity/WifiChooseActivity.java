/*
 * Configures a Bluetooth gateway's Wi-Fi. The user enters or picks an SSID and password. The
 * activity then finds the gateway by BLE scan, or uses a device passed in, connects, enables
 * notifications and writes a queue of commands built by BlueToolCmdHelper one at a time, removing
 * the head each time the gateway sends the success reply. With type 2 it finishes once the queue
 * is empty; otherwise it asks the presenter to register the gateway and waits for an MQTT message
 * on this gateway's add-success topic to decide success or failure. One Runnable, posted on two
 * handlers, serves as both the overall and the per-command timeout, and name and password pairs
 * are cached with ACache under the key wifi.
 */
package com.dornelio.tool.dolphin.gatway.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ACache;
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
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.gatway.model.MqttInfo;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;
import com.dornelio.tool.dolphin.gatway.presenter.WifiChoosePresenter;
import com.dornelio.tool.dolphin.gatway.upBean.AddGateWayEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.GsonUnit;
import com.dornelio.tool.dolphin.util.MqttManager;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.util.ble.SampleGattAttributes;
import com.dornelio.tool.dolphin.util.ble.ScanRecordunit;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.view.WifiChoosePopuWindow;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WifiChooseActivity extends XSwipeBackActivity<WifiChoosePresenter> {
    private static final String TAG = "WifiChooseActivity";
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.lin_skip)
    LinearLayout linSkip;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.et_wifi_name)
    ClearEditText etWifiName;
    @BindView(R.id.et_wifi_psw)
    ClearEditText etWifiPsw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Values for the type extra. The code below tests type against the literal 2, the same value
     * as MODIFY_WIFI; that value hides the skip row and sends Wi-Fi settings without registering
     * the gateway.
     */
    public static final int ADDNET = 1;
    public static final int MODIFY_WIFI = 2;
    /**
     * Request code used by both lunch methods, so a caller's onActivityResult can recognise
     * RESULT_OK from this screen.
     */
    public static final int WIFICHOOSE = 10038;

    /**
     * Topics confirmed in subscribeSuccess; all of them are unsubscribed once an add-success
     * message arrives.
     */
    List<String> opticList = new ArrayList<>();
    /**
     * Prefix for the MQTT topic; the gateway id is appended, e.g. gwId 1234 gives
     * app/gateway/addsucc/1234.
     */
    private static final String TOPIC_GATEWAY_ADDSUCC = "app/gateway/addsucc/";
    /**
     * Head of the command queue at the last sendMessage() call, or empty when the queue was empty.
     */
    String currCmd;

    /**
     * Credentials put into the set-Wi-Fi command; both stay empty when the user chooses skip.
     */
    String wifiName = "";
    String wifiPsw = "";

    String mTopic;
    String gwId;
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.gateway_configuration));
        mBleDevice = getIntent().getParcelableExtra("bleDevice");
        gwId = getIntent().getStringExtra("gwId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            String gwName = getIntent().getStringExtra("gwName");
            tvGatewayName.setText(gwName);
            linSkip.setVisibility(View.GONE);
        } else {
            if (mBleDevice != null) {
                tvGatewayName.setText(mBleDevice.getName());
            }

        }
        // The SSID is prefilled from the phone's current connection, and the cache is loaded
        // before the password lookup, since getSaveWifiPassword searches wifiDates and would find
        // nothing if called first.
        etWifiName.setText(getConnectWifiSsid());
        getSaveWifi();
        etWifiPsw.setText(getSaveWifiPassword(etWifiName.getText().toString()));
        // The dropdown arrow is shown only when at least one network is cached.
        imgDown.setVisibility(wifiDates.size() == 0 ? View.GONE : View.VISIBLE);
        // Subscribing here, before any connect, means the add-success reply for this gateway id
        // can be received later in the flow.
        MqttManager.getInstance().subscribeToTopic(TOPIC_GATEWAY_ADDSUCC + gwId, new MqttManager.MqttManagerMessageListener() {
            @Override
            public void messageArrived(String topic, String message, int qos) {
                Log.e("LockFragment", "messageArrived:" + topic + ";message:" + message + ";messageId:" + qos);
                if (topic.startsWith(TOPIC_GATEWAY_ADDSUCC)) {
                    Log.e("tag", "dis2");
                    disloading();
                    // Code 0 from the server means the gateway was added; any other code is
                    // reported as failure.
                    BaseModel baseModel = GsonUnit.getInstance().fromJson(message, BaseModel.class);
                    if (baseModel.getCode() == 0) {
                        showSuc();
                    } else {//添加失败
                        showFail();
                    }
                    // Each topic recorded in subscribeSuccess is released, whatever the result.
                    for (String optic : opticList) {
                    MqttManager.getInstance().unSubscribeToTopic(optic);
                    }
                }
            }

            @Override
            public void subscribeSuccess(String topic) {
                Log.e("LockFragment", "subscribeSuccess:" + topic);
                mTopic = topic;
                opticList.add(mTopic);
            }

            @Override
            public void subscribeFail(String topic) {
                Log.e("LockFragment", "subscribeFail:" + topic);
            }
        });
        Log.e("tag","subscribeToTopic="+TOPIC_GATEWAY_ADDSUCC + gwId);
    }
    /**
     * Device to talk to; null means it must be found by scanning. It is set in initble and cleared
     * on connect failure or disconnect, so a later attempt scans again.
     */
    BleDevice mBleDevice;
    /**
     * Set when the scan found the matching gateway, so onScanFinished does not report it missing;
     * reset after each scan.
     */
    boolean scanSuc=false;
    /**
     * Carries the 50 second overall timeout; mhandle carries the per-command timeout with the same
     * task.
     */
    Handler mHandler = new Handler();
    int type = 0;
    /**
     * Reconnects made after a notify failure with code 101; capped at three.
     */
    int reConnect = 0;
    /**
     * Saved networks, newest first, loaded from and written back to the ACache key wifi.
     */
    private ArrayList<WifiModel> wifiDates = new ArrayList<>();
    /**
     * Timeout action shared by both handlers; it calls loadFail with the Wi-Fi timeout text.
     * Cancelling it on one handler leaves any copy queued on the other handler pending.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            Log.e("tag","task，超时断开");
            Constants.myLog("yc","task，超时断开");
            loadFail(getString(R.string.tip_error_wifi_timeout));
        }
    };
    /**
     * Called for each success reply. The acknowledged command is removed from the head of the
     * queue and, if more remain, the next is sent, so commands go out strictly one at a time:
     * three queued commands need three replies. With type 2 an empty queue ends the flow here;
     * other types wait for the MQTT message instead.
     */
    private void sendSuc(final String result) {
        if (result.equals("gatewaySuc")) {
            if (BlueToolCmdHelper.getInstant().getCmdList().size() != 0) {
                 BlueToolCmdHelper.getInstant().getCmdList().remove(0);
                if ( BlueToolCmdHelper.getInstant().getCmdList().size() == 0) {
                    if (type == 2) {
                        ToastUtil.show(getString(R.string.tip_gateway_wifi_mod_suc));
                        mHandler.removeCallbacks(task);
                        BleManager.getInstance().disconnectAllDevice();
                        setResult(RESULT_OK);
                        autoFinish();
                    }
                } else {
                    sendMessage();
                }
            } else {
                // A reply arrived with the queue already empty; with type 2 the link is closed as
                // above, but only the loading dialog is dismissed and the screen stays open.
                if (type == 2) {
                    ToastUtil.show(getString(R.string.tip_gateway_wifi_mod_suc));
                    mHandler.removeCallbacks(task);
                    BleManager.getInstance().disconnectAllDevice();

                    disloading();
                }
                Log.e("tag", "dis3");
            }
        }
    }

    /**
     * Reports failure and cancels the overall timeout, but keeps the BLE link and the screen open.
     */
    private void showFail() {
        ToastUtil.show(getString(R.string.lock_connect_fail));
        mHandler.removeCallbacks(task);
        Log.e("tag", "dis6");
        disloading();
    }

    /**
     * The entered pair is saved before the result is set, so a later visit can offer it from the
     * dropdown.
     */
    private void showSuc() {
        ToastUtil.show(getString(R.string.connect_suc));
        mHandler.removeCallbacks(task);
        BleManager.getInstance().disconnectAllDevice();
        Log.e("tag", "dis7");

        WifiModel wifiModel = new WifiModel();
        wifiModel.setWifiName(etWifiName.getText().toString());
        wifiModel.setWifiPassword(etWifiPsw.getText().toString());
        saveWifi(wifiModel);
        setResult(RESULT_OK);
        autoFinish();
    }
    /**
     * Only a name with no saved password is inserted, at the front; a name already present keeps
     * its old password. A name stored with an empty password counts as absent and is added again.
     * The whole list is written back each time.
     */
    private void saveWifi(WifiModel wifiModel) {
        if (getSaveWifiPassword(wifiModel.getWifiName()).isEmpty()) {
            wifiDates.add(0, wifiModel);
            ACache.get(context).put("wifi", wifiDates);
        }
    }

    private void getSaveWifi() {
        // The cached object is cast unchecked to the list type; nothing is added when the key is
        // absent.
        final Object o = ACache.get(context).getAsObject("wifi");
        if (o != null) {
            wifiDates.addAll((ArrayList<WifiModel>) o);
        }
    }

    /**
     * Linear search that returns the first matching name's password, or an empty string when the
     * list is empty or no name matches.
     */
    private String getSaveWifiPassword(final String wifiName) {
        if (wifiDates.size() == 0) {
            return "";
        }
        for (WifiModel model : wifiDates) {
            if (model.getWifiName().equals(wifiName)) {
                return model.getWifiPassword();
            }
        }
        return "";
    }

    @Override
    public WifiChoosePresenter newP() {
        return new WifiChoosePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_choose;
    }

    @OnClick({R.id.btn_back, R.id.img_left})
    public void onBack() {
        onBackPressed();
    }

    @OnClick({R.id.btn_next, R.id.tv_skip})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if ("".equals(etWifiName.getEditableText().toString())||"".equals(etWifiPsw.getEditableText().toString())){
                    wifiName = "";
                    wifiPsw = "";
                    ToastUtil.show(getString(R.string.tip_wifi_empty));
                    return;
                }
                if (etWifiPsw.getEditableText().toString().length() < 8) {
                    ToastUtil.show(getString(R.string.tip_wifi_short));
                    return;
                }
                wifiName = etWifiName.getEditableText().toString();
                wifiPsw = etWifiPsw.getEditableText().toString();
                startConnectGatway();
                break;
            case R.id.tv_skip:
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.tip_wifi_skip))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.skip), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                wifiName = "";
                                wifiPsw = "";
                                dialog.dismiss();
                                startConnectGatway();
                            }
                        })
                        .create(com.dornelio.tool.dolphin.R.style.QMUI_Dialog)
                        .show();

                break;
        }

    }


    /**
     * Bluetooth must be on. With no known device, a scan starts only when
     * PermissionUtil.checkBlueBooth passes; in both cases the 50 second timeout is posted before
     * scanning or connecting.
     */
    private void startConnectGatway() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {

            ToastUtil.show(getString(R.string.please_open_blue));
            return;
        }
        showDialog(getString(R.string.tip_start_connect_gatway));
        if (mBleDevice == null) {
            if (PermissionUtil.checkBlueBooth(context)) {
                mHandler.postDelayed(task, 50*1000);
                onPermissionGranted();
            }
        } else {
            mHandler.postDelayed(task, 50*1000);
            connect(mBleDevice);
        }
    }


    /**
     * Modify path: builds the queue with only the Wi-Fi credentials, leaves the three server
     * fields empty, then sends the head.
     */
    public void sendWifiMessage() {
        BlueToolCmdHelper.getInstant().getSetWifiCmd(wifiName, wifiPsw, "", "", "");
        sendMessage();
    }

    public void getGateWay(MqttInfo mqttInfo) {
        String serverAddress = "ssl://" + mqttInfo.getAddress() + ":" + mqttInfo.getPort();
        BlueToolCmdHelper.getInstant().getSetWifiCmd(wifiName, wifiPsw, serverAddress, mqttInfo.getUsername(), mqttInfo.getPassword());
        sendMessage();

    }

    /**
     * Starts this screen for a result with an already found device; context must be an Activity
     * because of the cast.
     */
    public static void lunch(Context context, BleDevice bleDevice, String gwId, int type) {

        ((Activity) context).startActivityForResult(new Intent(context, WifiChooseActivity.class).putExtra("bleDevice", bleDevice).putExtra("gwId", gwId).putExtra("type", type), WIFICHOOSE);
    }

    /**
     * Variant without a device: the gateway is later found by scanning for gwId, and gwName is
     * shown when type is 2.
     */
    public static void lunch(Context context, String gwName, String gwId, int type) {

        ((Activity) context).startActivityForResult(new Intent(context, WifiChooseActivity.class).putExtra("gwName", gwName).putExtra("gwId", gwId).putExtra("type", type), WIFICHOOSE);
    }
    /**
     * Returns the SSID of the current Wi-Fi connection, or an empty string when the system reports
     * the unknown placeholder.
     */
    private String getConnectWifiSsid() {
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        if ("<unknown ssid>".equals(wifiInfo.getSSID())) {
            return "";
        }
        // strip the surrounding quotes of the SSID
        String ssid = wifiInfo.getSSID();
        // For example, the quoted value "Home" becomes Home.
        return ssid.substring(1, ssid.length() - 1);
    }

    @Override
    public void sendMessage(String s) {
        if (s.startsWith("0404") || s.startsWith("0231") || s.startsWith("0221")) {
            mhandle.postDelayed(task, 30000L);
        } else {
            mhandle.postDelayed(task, 3000L);
        }
        // the command may carry Wi-Fi and MQTT credentials, so only its length is logged
        Constants.myLog("BlueSeach_sendMessage", "发送,length=" + s.length() + ";serial=" + serial);
        // The characters are written as bytes in the platform default charset; the two gateway
        // uuid constants select the service and the characteristic.
        byte[] data = (s).getBytes();

        BleManager.getInstance().write(
                mBleDevice,
                SampleGattAttributes.DATA_TO_SERVER_STRING_GATWAY,
                SampleGattAttributes.DATA_TO_CLIENT_STRING_GATWAY,
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        Constants.myLog("onWriteSuccess", "发送成功,serial=" + serial);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        Constants.myLog("lock-write", exception.toString());
                    }
                });
        // serial counts attempted writes, successful or not, and is used only in log lines in this
        // class.
        serial++;
    }

    @Override
    public void sendMessage() {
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
    public void onNotifySuccess() {
        sendMessage();
    }

    @Override
    public void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac("")  // 设置扫描指定MAC的设备
                .setAutoConnect(false)      // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(10000)      // 设置扫描超时时间，可选，默认10秒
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
                Log.e("scan", "onScanning:" + result.getName() + "/mac:" + result.getMac());
                // Only advertisers whose names carry one of the two gateway prefixes are
                // considered. Both prefixes are two characters long, so substring(2) yields the
                // id, e.g. GW1234 gives 1234, which must equal gwId.
                if (result.getName()!=null&&(result.getName().startsWith("GW")||result.getName().startsWith("网关"))){
                    ScanRecordunit scanRecord = ScanRecordunit.parseFromBytes(result.getScanRecord());
                    // Devices without manufacturer data are ignored, since onConnectSuccess later
                    // reads the manufacturer number.
                    if (scanRecord == null || scanRecord.getManufacturerSpecificData() == null || scanRecord.getManufacturerSpecificData().size() == 0) {
                        return;
                    }
                    // The first manufacturer entry is stored on the device: its bytes as a hex
                    // string and its key.
                    String temp = HexUtil.formatHexString(scanRecord.getManufacturerSpecificData().valueAt(0));
                    int key = scanRecord.getManufacturerSpecificData().keyAt(0);
                    Log.e("scan", "temp=" + temp + ";key=" + key);
                    result.setManufacturerNumber(temp);
                    result.setmYkey(key);
                    String bleGwId =result.getName().substring(2, result.getName().length());
                    Log.e("scan", "gwId=" + gwId+";bleGwId="+bleGwId);
                    if (gwId.equals(bleGwId)){
                        scanSuc = true;
                        connect(result);
                        BleManager.getInstance().cancelScan();
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e("scan", "onScanFinished:" + scanResultList.size()+"mBleDevice="+(mBleDevice==null));
                if (mBleDevice == null&&!scanSuc) {
                    ToastUtil.show(getString(R.string.gateway_not_found));
                    mHandler.removeCallbacks(task);
                    Log.e("tag", "dis1");
                    disloading();
                }
                scanSuc = false;
            }
        });
    }

    private void connect(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e("tag","search onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e("tag", "dis8");
                ToastUtil.show(getString(R.string.connection_fail));
                disloading();
                mHandler.removeCallbacks(task);
                mBleDevice = null;
                Log.e("tag","search onConnectFail;"+exception.toString());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Constants.myLog("tag", "search onConnectSuccess:" + bleDevice.getName());
                Log.e("tag","onConnectSuccess");
                String rssi = bleDevice.getManufacturerNumber().substring(bleDevice.getManufacturerNumber().length() - 2, bleDevice.getManufacturerNumber().length());
                String key = bleDevice.getmYkey() + "";
                SampleGattAttributes.getInstance().setIsGatWay(true);
                initble(bleDevice);
                if (type == 2) {
                    sendWifiMessage();
                } else {
                    AddGateWayEvent addGateWayEvent = new AddGateWayEvent(gwId, rssi, key,bleDevice.getName());
                    getP().addGateWay(addGateWayEvent);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, final BluetoothGatt gatt, final int status) {
                Log.e("tag", "onDisConnected" + status);
                Log.e("tag", "dis9");
                mBleDevice = null;
            }
        });
    }

    /**
     * Handler for the per-command timeout posted in sendMessage(String).
     */
    Handler mhandle = new Handler();
    @Override
    public void initble(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        BleManager.getInstance().notify(
                bleDevice,
                SampleGattAttributes.DATA_TO_SERVER_STRING_GATWAY,
                SampleGattAttributes.DATA_TO_CLIENT_STRING_GATWAY,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Constants.myLog("yc", "bluetoothGattCharacteristicClient onNotifySuccess");
                        sendMessage();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Constants.myLog("yc", "bluetoothGattCharacteristicClient onNotifyFailure" + exception.toString());

                        // Only error code 101 triggers a retry, which drops every connection and
                        // connects again; at most three retries are made during the activity's
                        // life.
                        if (exception.getCode() == 101 && reConnect < 3) {
                            Log.e("tag", "重连次数"+reConnect);
                            reConnect++;
                            BleManager.getInstance().disconnectAllDevice();
                            connect(bleDevice);
                        }

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any notification cancels the per-command timeout on mhandle. Only a
                        // payload whose hex form equals the expected constant counts as success
                        // and advances the queue.
                        mhandle.removeCallbacks(task);
                        String sHexData = HexUtil.formatHexString(data);
                        String sData = new String(data);
                        Constants.myLog("onCharacteristicChanged", sHexData);
                        Log.e(TAG, sHexData);
                        if (sHexData.equals("73756363657373")) {
                            sendSuc("gatewaySuc");
                        }
                    }
                });
    }


    @Override
    public void onPermissionGranted() {
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 50*1000);
        setScanRule();
        startScan();
    }

    /**
     * Base-class hooks that do no work on this screen.
     */
    @Override
    public void tvAddSatute(int satute) {

    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    /**
     * This screen has no refresh layout, so null is returned.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onCharacteristic(BlueCmdHelper mBlueCmdHelper) {

    }

    /**
     * The popup height is 54 dp per saved network, capped at five rows, plus 20 dp; e.g. seven
     * entries give 5*54+20 = 290 dp. Picking a row fills both fields.
     */
    @OnClick(R.id.img_down)
    public void onClick() {
        // popup with the saved Wi-Fi list, at most 5 rows high
        WifiChoosePopuWindow customPopWindow = new WifiChoosePopuWindow(context, etWifiName.getWidth(), QMUIDisplayHelper.dp2px(context, 54) * (wifiDates.size() > 5 ? 5 : wifiDates.size()) + QMUIDisplayHelper.dp2px(context, 20));
        customPopWindow.setDates(wifiDates);
        customPopWindow.setBackground(R.color.fulltranparent);
        customPopWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etWifiName.setText(wifiDates.get(position).getWifiName());
                etWifiPsw.setText(wifiDates.get(position).getWifiPassword());
            }
        });
        customPopWindow.showPopupWindow(etWifiName);
    }

    @OnClick(R.id.tv_psw_show)
    public void onPswHintChange() {
        // Toggles between the visible and hidden password variants; the cursor is put back at the
        // end after the input type changes.
        if (etWifiPsw.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        etWifiPsw.setSelection(etWifiPsw.length());
    }

    @Override
    protected void onDestroy() {
        MqttManager.getInstance().unSubscribeToTopic(TOPIC_GATEWAY_ADDSUCC + gwId);
        mHandler.removeCallbacks(task);
        mhandle.removeCallbacks(task);
        super.onDestroy();
    }

}
