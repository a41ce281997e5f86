/*
 * Collects a Wi-Fi network name and password and starts device provisioning with them. initData
 * fills the form from the connected network and the saved passwords, and asks for the location
 * permission when it is missing; onRequestPermissionsResult refills the form after a grant. onNext
 * checks the input and warns about 5 GHz networks found in the scan map. startProvision then
 * either opens DeviceResetActivity with a WifiStateModel or asks the presenter for a bind code.
 * bindCodeSuc and bindCodeResult run the QR code and the bind-result poll, whose Disposable is
 * released on back, on destroy and when a result arrives.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.flutter.FlutterCacheManager;
import com.dornelio.tool.dolphin.flutter.FlutterQxActivity;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.home.widget.QRCodePopupWindows;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.WifiUtil;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.wifi.model.QRCodeWifiModel;
import com.dornelio.tool.dolphin.wifi.model.WifiScanResult;
import com.dornelio.tool.dolphin.wifi.model.WifiStateModel;
import com.dornelio.tool.dolphin.wifi.present.WifiPresent;
import com.dornelio.tool.dolphin.wifi.views.NearWifiPopupWindow;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi provisioning screen: the user picks the 2.4 GHz network and its password. Devices set up
 * by SmartConfig go on to DeviceResetActivity with that network; camera devices (the QR-code entry)
 * get a bind code from the server, shown in a QR code together with the network, and the screen
 * then polls for the bind result.
 */
public class WifiActivity extends XSwipeBackActivity<WifiPresent> {

    /**
     * Outcome of the permission and location checks; message says what is missing.
     */
    public static class StateResult {
        /**
         * Stays null when nothing is missing, so refreshForm's setText then clears the warning.
         */
        public CharSequence message = null;
        /**
         * Also true below Android 6, where check skips the runtime permission.
         */
        public boolean permissionGranted = false;
        /**
         * True only when the permission is held but the location service is off, on Android 9 and
         * later.
         */
        public boolean locationRequirement = false;
    }

    ClearEditText etWifiName;
    ClearEditText etWifiPsw;
    TextView warningText;
    WifiManager mWifiManager;
    DeviceSettingModel.SettingsBean settingsBean;
    /**
     * True when an installed device is moved to another network. It picks the reset title and is
     * passed on to DeviceResetActivity.
     */
    boolean onlyWifi;
    /**
     * One entry per SSID of the latest scan, used to tell the band and the BSSID of a network.
     */
    HashMap<String, WifiScanResult> resultMap = new HashMap<>();
    /**
     * Saved networks, loaded once in initData; getSaveWifiPassword searches them for a matching
     * name.
     */
    private ArrayList<WifiModel> wifiDates = new ArrayList<>();
    /**
     * wifiName and wifiPsw hold the last values set by the form, the popup or onNext.
     * startProvision, bindCodeSuc and bindCodeResult read these fields, not the text fields.
     */
    String wifiName = "";
    String wifiPsw = "";
    /**
     * The bind-result poll. It is disposed before a new one starts, so only one runs at a time.
     */
    Disposable disposable;

    /**
     * Adds the device described by the settings entry.
     */
    public static void lunch(Context context, DeviceSettingModel.SettingsBean settingsBean) {
        context.startActivity(new Intent(context, WifiActivity.class)
                .putExtra("device_settings", settingsBean)
                .putExtra("onlyWifi", false));
    }

    /**
     * Moves an installed device to another network. type is the device category the reset steps
     * are shown for: 1 a lock, 2 a box or camera device.
     */
    public static void lunch(Context context, int type, boolean onlyWifi) {
        // Only type varies between callers of this launcher; the rest of the bean is fixed here.
        DeviceSettingModel.SettingsBean settingsBean = new DeviceSettingModel.SettingsBean("", type, "", 3, 1);
        context.startActivity(new Intent(context, WifiActivity.class)
                .putExtra("device_settings", settingsBean)
                .putExtra("onlyWifi", onlyWifi));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi;
    }

    @Override
    public WifiPresent newP() {
        return new WifiPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        settingsBean = (DeviceSettingModel.SettingsBean) getIntent().getSerializableExtra("device_settings");
        onlyWifi = getIntent().getBooleanExtra("onlyWifi", false);
        // With no bean the screen closes before any view is looked up.
        if (settingsBean == null) {
            finish();
            return;
        }
        etWifiName = findViewById(R.id.et_wifi_name);
        etWifiPsw = findViewById(R.id.et_wifi_psw);
        warningText = findViewById(R.id.warning_text);
        View imgDown = findViewById(R.id.img_down);
        imgDown.setVisibility(View.VISIBLE);
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNearWifi();
            }
        });
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.title_back_iv).setOnClickListener(back);
        findViewById(R.id.btn_before).setOnClickListener(back);
        findViewById(R.id.psw_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPswHintChange();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        if (toolbar != null) {
            toolbar.setTitle(getString(onlyWifi ? R.string.title_wifi_reset : R.string.title_wifi_connect));
        }

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiDates = WifiUtil.getSavedWifi(getApplicationContext());
        // The password starts out visible; the psw_hint view toggles it.
        etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The current network is offered first. Without the location permission its name is
        // unknown, so the permission is asked for; the grant refreshes the form.
        refreshForm();
        if (!check().permissionGranted) {
            PermissionUtil.checkLocation(this);
        }
    }

    /**
     * Fills in the connected network and its saved password, and shows what is still missing.
     */
    private void refreshForm() {
        StateResult result = check();
        warningText.setText(result.message);
        wifiName = WifiUtil.getConnectWifiSsid(getApplicationContext());
        etWifiName.setText(wifiName);
        etWifiPsw.setText(getSaveWifiPassword(wifiName));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3005 is handled here. A grant starts a fresh scan for showNearWifi and
        // refills the form; a refusal only updates the warning.
        if (requestCode == 3005) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mWifiManager.startScan();
                refreshForm();
            } else {
                warningText.setText(check().message);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Permission first, then (from Android 9) the location service, which Wi-Fi scans need.
     */
    private StateResult check() {
        StateResult result = new StateResult();
        // Below Android 6 permissions come with the install, so this check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            result.message = getString(R.string.esptouch_message_permission);
            return result;
        }
        result.permissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = getSystemService(LocationManager.class);
            // A missing LocationManager counts the same as location being turned off.
            if (locationManager == null || !TouchNetUtil.isLocationEnabled(locationManager)) {
                result.locationRequirement = true;
                result.message = getString(R.string.esptouch_message_location);
            }
        }
        return result;
    }

    /**
     * Rebuilds resultMap from the system's last scan; networks sharing an SSID are merged.
     */
    private void readScanResults() {
        // Cleared first, so networks that are gone since the last scan are not offered or matched.
        resultMap.clear();
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (scanResults == null) {
            return;
        }
        for (ScanResult result : scanResults) {
            // Results with an empty SSID are skipped, since they cannot be matched by name.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiScanResult known = resultMap.get(result.SSID);
            if (known == null) {
                resultMap.put(result.SSID, new WifiScanResult(result));
            } else {
                // Further results with the same SSID are passed to refreshResult of the first
                // entry, not added as new entries.
                known.refreshResult(result);
            }
        }
    }

    private void showNearWifi() {
        readScanResults();
        if (resultMap.isEmpty()) {
            ToastUtil.show(getString(R.string.tip_no_wifi_found));
            // A new scan is requested so that a later tap can find networks; getScanResults only
            // returns the last finished scan.
            mWifiManager.startScan();
            return;
        }
        final List<WifiScanResult> beans = new ArrayList<>(resultMap.values());
        // Strongest signal first.
        Collections.sort(beans, new Comparator<WifiScanResult>() {
            @Override
            public int compare(WifiScanResult o1, WifiScanResult o2) {
                // The arguments are swapped to sort in descending order, so levels -40 and -70
                // list -40 first.
                return Integer.compare(o2.level, o1.level);
            }
        });
        // The height is four and a half 70 dp rows plus 20 dp, about 335 dp. Each part is
        // converted to pixels first, and the sum is truncated to int.
        NearWifiPopupWindow popupWindow = new NearWifiPopupWindow(context, etWifiName.getWidth(),
                (int) (QMUIDisplayHelper.dp2px(context, 70) * 4.5 + QMUIDisplayHelper.dp2px(context, 20)));
        popupWindow.setDates(beans);
        popupWindow.setBackground(R.color.fulltranparent);
        popupWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a network sets wifiName at once and fills in any saved password for it,
                // or "" if there is none.
                wifiName = beans.get(position).ssid;
                etWifiName.setText(wifiName);
                etWifiPsw.setText(getSaveWifiPassword(wifiName));
            }
        });
        popupWindow.showPopupWindow(etWifiName);
    }

    private void onPswHintChange() {
        if (etWifiPsw.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // The cursor is put back at the end of the text after the switch.
        etWifiPsw.setSelection(etWifiPsw.length());
    }

    /**
     * The password saved for this exact network name, or "".
     */
    private String getSaveWifiPassword(String ssid) {
        for (WifiModel wifi : wifiDates) {
            // The first saved entry with an equal name wins; entries without a name are skipped.
            if (wifi.getWifiName() != null && wifi.getWifiName().equals(ssid)) {
                return wifi.getWifiPassword();
            }
        }
        return "";
    }

    private void onNext() {
        String name = etWifiName.getEditableText().toString();
        String psw = etWifiPsw.getEditableText().toString();
        // An empty password is refused as well, so a network without a password cannot be entered
        // here.
        if (name.isEmpty() || psw.isEmpty()) {
            ToastUtil.show(getString(R.string.tip_wifi_empty));
            return;
        }
        // Eight characters is the WPA passphrase minimum.
        if (psw.length() < 8) {
            ToastUtil.show(getString(R.string.tip_wifi_short));
            return;
        }
        wifiName = name;
        wifiPsw = psw;
        // Scan results are read again so the band check uses the latest scan. A network that is
        // not in the scan is treated as not 5 GHz and goes straight on.
        readScanResults();
        WifiScanResult result = resultMap.get(wifiName);
        if (result != null && result.is5G()) {
            // The devices only join 2.4 GHz networks.
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.tip_wifi_only_24g))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.wifi_go_on), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    startProvision();
                                }
                            })
                    .create(R.style.QMUI_Dialog).show();
        } else {
            startProvision();
        }
    }

    private void startProvision() {
        // QR-code devices, and devices whose net setting asks for a QR code, take the bind-code
        // route. The rest get SmartConfig data: name, password, the name's bytes and a BSSID.
        if (settingsBean.isQRCode() || (settingsBean.net != null && settingsBean.netQR())) {
            getP().getBindCode();
        } else {
            WifiStateModel model = new WifiStateModel(wifiName, wifiPsw,
                    ByteUtil.getBytesByString(wifiName), getBssid(wifiName));
            DeviceResetActivity.lunch(context, model, settingsBean, onlyWifi);
        }
    }

    /**
     * The BSSID of the named network: from the last scan, else from the current connection, else
     * an all-zero address (SmartConfig then relies on the SSID alone).
     */
    private String getBssid(String ssid) {
        WifiScanResult result = resultMap.get(ssid);
        if (result != null && !TextUtils.isEmpty(result.bssid)) {
            return result.bssid;
        }
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info != null && !TextUtils.isEmpty(info.getBSSID())) {
            return info.getBSSID();
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Shows the QR code of network, password and bind code for the device's camera. Once the user
     * says the device has read it, the bind result is polled: first after 2 s, then every 5 s, six
     * times at most.
     */
    public void bindCodeSuc(final String code) {
        disloading();
        // The scan is read again for the BSSID. A network missing from the scan gets "" here,
        // unlike getBssid, which falls back to the connection.
        readScanResults();
        WifiScanResult scanResult = resultMap.get(wifiName);
        String bssid = scanResult == null ? "" : scanResult.bssid;
        QRCodePopupWindows qrCodePopupWindows = new QRCodePopupWindows(context,
                new QRCodeWifiModel(wifiName, wifiPsw, code, bssid));
        qrCodePopupWindows.setListener(() -> {
            showDialog(getString(R.string.tip_query_bind_result));
            // Any earlier poll is stopped first, so confirming the QR code twice never runs two
            // polls.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = Observable.interval(2, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            // Ticks come at 2, 7, 12, 17, 22 and 27 s with counts 0 to 5, and each
                            // one queries. Count 6 at 32 s ends the attempt as a timeout.
                            if (count > 5) {
                                bindCodeResult(false, getString(R.string.tip_bind_timeout));
                            } else {
                                getP().queryBindCode(code);
                            }
                        }
                    });
        });
        qrCodePopupWindows.showPopupWindow();
    }

    /**
     * Ends the poll and shows the result page; on success the network is remembered.
     */
    public void bindCodeResult(final boolean suc, final String error) {
        disloading();
        // The poll is stopped before the result page opens, so a later tick cannot report a second
        // result.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (suc) {
            // Only a successful bind stores the network with its password.
            WifiUtil.saveWifi(new WifiModel(wifiName, wifiPsw), this);
        }
        String cacheKey = "result";
        // The engine cached under this key is prepared before the intent is built from that key.
        FlutterCacheManager.getInstance().getCacheFlutterEngine(this, cacheKey);
        Intent intent = FlutterQxActivity.withCachedEngine(cacheKey).build(this);
        HashMap<String, Object> args = new HashMap<>();
        args.put("title", getString(suc ? R.string.tip_bind_suc : R.string.tip_bind_fail));
        args.put("isSuccess", suc);
        args.put("summary", error);
        // The page's answer comes back through onActivityResult.
        FlutterQxActivity.lunchForResult(this, intent, args);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result page reports whether to go home.
        if (requestCode == FlutterQxActivity.KEY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Object result = data.getSerializableExtra("result");
            // Only an explicit true under "result" leads to the main screen; any other answer
            // stays here.
            if (result instanceof HashMap && Boolean.TRUE.equals(((HashMap<?, ?>) result).get("result"))) {
                LoginContext.getInstance().gotoMainActivity(context);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving stops the poll, so no further query or result page follows.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also covers the screen being destroyed without a back press.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
