/*
 * Lets the user choose a WiFi network and password, gets a bind code through the presenter, and
 * shows all three as a QR code, then polls until the bind ends. initData fills the fields from the
 * connected SSID and the saved-network list. The drop-down button reads the last system scan into
 * resultMap, and onBtnClick and bindCodeSuc later look up band and BSSID there. Next validates the
 * input and calls getP().getBindCode(). bindCodeSuc takes the received code and opens the QR
 * popup, and confirming the popup starts a timer that queries the bind state until bindCodeResult
 * stops it and opens a Flutter result page.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.flutter.FlutterCacheManager;
import com.dornelio.tool.dolphin.flutter.FlutterQxActivity;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;
import com.dornelio.tool.dolphin.home.widget.QRCodePopupWindows;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.WifiUtil;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.wifi.model.QRCodeWifiModel;
import com.dornelio.tool.dolphin.wifi.model.WifiScanResult;
import com.dornelio.tool.dolphin.wifi.present.WifiQrPresent;
import com.dornelio.tool.dolphin.wifi.views.NearWifiPopupWindow;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiQRActivity extends XSwipeBackActivity<WifiQrPresent> {
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.et_wifi_name)
    ClearEditText etWifiName;
    @BindView(R.id.et_wifi_psw)
    ClearEditText etWifiPsw;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.warning_text)
    TextView warningText;
    @BindView(R.id.btn_before)
    Button btnBefore;
    WifiManager mWifiManager;
    /**
     * Latest scan results keyed by SSID, one entry per name; only handleScanResult fills it, and
     * that runs only from showNearWifi, so the map stays empty until the drop-down has been
     * opened.
     */
    HashMap<String, WifiScanResult> resultMap = new HashMap<>();
    /**
     * Saved networks that getSaveWifiPassword searches to prefill the password field.
     */
    private ArrayList<WifiModel> wifiDates = new ArrayList<>();
    /**
     * Committed name and password; onBtnClick and the popup list set them, and the QR payload and
     * the save on a successful bind read them.
     */
    String wifiName = "";
    String wifiPsw = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imgDown.setVisibility(View.VISIBLE);
        check();
        // Prefills the name with the SSID the device is connected to, and the password with a
        // saved one for that name if any.
        etWifiName.setText(WifiUtil.getConnectWifiSsid(getApplicationContext()));
        etWifiPsw.setText(getSaveWifiPassword(etWifiName.getText().toString()));

        // The manager must exist before showNearWifi, wifiChanage or bindCodeSuc use it for scans.
        mWifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        wifiDates = WifiUtil.getSavedWifi(getApplicationContext());
        // Starts with the password shown in plain text; onPswHintChange compares against this
        // exact flag combination to decide which way to toggle.
        etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Reads the results cached from the most recent system scan; it starts no scan itself, so the
     * list may be stale or empty.
     */
    private void scanSuccess()
    {
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        //得到扫描结果
        Log.i("czh",scanResults.size()+"");
        handleScanResult(scanResults);
    }


    /**
     * Rebuilds resultMap from scratch on each call. Entries with an empty SSID are skipped. When a
     * second access point has the same SSID, it goes to refreshResult on the existing entry, so
     * two networks both named Home still give one map entry.
     */
    private void handleScanResult(List<ScanResult> results) {
        resultMap.clear();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue; // we do not care no-ssid case
            }
            if (!resultMap.containsKey(result.SSID)) {
                resultMap.put(result.SSID, new WifiScanResult(result));
            }else{
                resultMap.get(result.SSID).refreshResult(result);
            }
            // On API 30 and above, rssi holds the bucket that calculateSignalLevel derives from
            // the entry's level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resultMap.get(result.SSID).rssi = mWifiManager.calculateSignalLevel(resultMap.get(result.SSID).level);
            }
        }
    }


    @OnClick(R.id.img_down)
    public void showNearWifi(){
        scanSuccess();
        // With nothing cached, it shows a toast and requests a fresh scan so that a later tap can
        // find networks.
        if (resultMap.size() == 0){
            ToastUtil.show("周围未发现可用WiFi");
            mWifiManager.startScan();
            return;
        }

        Collection<WifiScanResult> wifiScanResults = resultMap.values();
        List<WifiScanResult> beans = new ArrayList<>(wifiScanResults);
        // Sorts by level in descending order, strongest first; levels -70, -45, -60 come out as
        // -45, -60, -70.
        Collections.sort(beans, new Comparator<WifiScanResult>() {
            @Override
            public int compare(WifiScanResult o1, WifiScanResult o2) {
                if (o1.level > o2.level) {
                    return -1;
                } else if (o1.level < o2.level) {
                    return 1;
                }
                return 0;
            }
        });
        // The popup is 30 px wider than the name field and 4.5 rows of 70 dp plus 20 dp tall; at a
        // density of 2 that is 140 * 4.5 + 40 = 670 px.
        NearWifiPopupWindow nearWifiPopupWindow = new NearWifiPopupWindow(
                this.context,etWifiName.getWidth()+30,(int)(QMUIDisplayHelper.dp2px(this.context,70)*4.5 + QMUIDisplayHelper.dp2px(this.context,20)));
        nearWifiPopupWindow.setDates(beans);
        nearWifiPopupWindow.setBackground(R.color.fulltranparent);
        nearWifiPopupWindow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same sorted list the popup shows. Picking an item fills the
                // name and any saved password for it.
                wifiName = beans.get(position).ssid;
                etWifiName.setText(wifiName);
                etWifiPsw.setText(getSaveWifiPassword(wifiName));
            }
        });
        nearWifiPopupWindow.showPopupWindow(etWifiName);
    }

    @Override
    public WifiQrPresent newP() {
        return new WifiQrPresent();
    }
    @Override
    public void onNotifySuccess() {
    }

    @Override
    protected void onDestroy() {
        // Stops the bind-result polling so that no tick reaches the presenter after the activity
        // is gone.
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code with RESULT_OK, it reads the map stored under "result" and goes to
        // the main activity only when that map's "result" entry is true. A null intent, a missing
        // key or a wrong type throws, and the empty catch ignores it.
        if (requestCode == 100120 && resultCode == Activity.RESULT_OK){
            try {
                HashMap<String,Object> result = (HashMap<String, Object>) data.getSerializableExtra("result");
                if ((boolean) result.get("result")){
                    //绑定成功
                    LoginContext.getInstance().gotoMainActivity(context);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Linear, exact and case-sensitive match on the saved network name. It returns the first
     * match's password, or an empty string when the list is empty or nothing matches.
     */
    private String getSaveWifiPassword(String wifiName) {
        if (wifiDates.size() == 0) {
            return "";
        }
        for (WifiModel wifi : wifiDates) {
            if (wifi.getWifiName().equals(wifiName)) {
                return wifi.getWifiPassword();
            }
        }
        return "";
    }


    @OnClick({R.id.title_back_iv,R.id.btn_before})
    public void onBack() {
        onBackPressed();
    }
    /**
     * Subscription for the bind-result poll started in bindCodeSuc; bindCodeResult sets it back to
     * null.
     */
    Disposable disposable;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Disposes after super.onBackPressed, so leaving the screen also ends polling.
        if (disposable != null){
            disposable.dispose();
        }
    }

    /**
     * locationRequirement stays true with a message only on API 28 and above when there is no
     * LocationManager or location services are off; every other path returns false with no
     * message.
     */
    protected WifiActivity.StateResult checkLocation() {
        WifiActivity.StateResult result = new WifiActivity.StateResult();
        result.locationRequirement = true;

        // Android 9.0及其以上的设备仍需要位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = getSystemService(LocationManager.class);
            boolean locationEnable = locationManager != null && TouchNetUtil.isLocationEnabled(locationManager);
            if (!locationEnable) {
                result.message = getString(R.string.esptouch_message_location);
                return result;
            }
        }
        result.locationRequirement = false;
        return result;
    }

    protected WifiActivity.StateResult checkPermission() {
        WifiActivity.StateResult result = new WifiActivity.StateResult();
        result.permissionGranted = false;

        // Android 6.0以下不需要
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result.permissionGranted = true;
            return result;
        }

        boolean fineLocationGranted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (!fineLocationGranted) {
            // The resource must split on newline into exactly two lines, otherwise this throws.
            // The first line is kept plain and the second is tinted with an opaque color span,
            // joined by a newline.
            String[] permissionDeniedHints = getString(R.string.esptouch_message_permission).split("\n");
            if (permissionDeniedHints.length != 2) {
                throw new IllegalArgumentException("Invalid String @RES esptouch_message_permission");
            }

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(permissionDeniedHints[0]);
            spanBuilder.append('\n');
            SpannableString storageHint = new SpannableString(permissionDeniedHints[1]);
            storageHint.setSpan(new ForegroundColorSpan(0xFF0022FF), 0, storageHint.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanBuilder.append(storageHint);
            result.message = spanBuilder;
            return result;
        }

        result.permissionGranted = true;
        return result;
    }

    @OnClick(R.id.psw_hint)
    public void onPswHintChange(){
        // Flips between visible and masked password input, then puts the cursor after the last
        // character.
        if (etWifiPsw.getInputType() == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else{
            etWifiPsw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        etWifiPsw.setSelection(etWifiPsw.length());
    }

    /**
     * Checks permission first and returns that result as soon as it fails. Otherwise it returns
     * the location result with permissionGranted set to true, so message comes only from the first
     * check that fails.
     */
    private WifiActivity.StateResult check() {
        WifiActivity.StateResult result = checkPermission();
        if (!result.permissionGranted) {
            return result;
        }

        result = checkLocation();
        result.permissionGranted = true;
        if (result.locationRequirement) {
            return result;
        }

        result.permissionGranted = true;
        result.locationRequirement = false;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the permission and location check each time the screen returns to the
        // foreground.
        check();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 3005, a grant refreshes the fields through wifiChanage. A denial shows a
        // dialog whose positive action opens the app settings. Other request codes go to the
        // superclass.
        if (requestCode == 3005){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                wifiChanage();
            }else{
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tip_permiss))
                        .setMessage(getString(R.string.tip_permiss_mes))
                        .addAction(getString(R.string.no_thanks), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.to_setting), QMUIDialogAction.ACTION_PROP_POSITIVE,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        toSelfSetting(context);
                                        dialog.dismiss();
                                    }
                                })
                        .create(R.style.QMUI_Dialog).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Re-runs the checks, requests a fresh scan, then fills the connected SSID, its saved password
     * and the check message into the warning text.
     */
    private void wifiChanage(){
        WifiActivity.StateResult result = check();
        mWifiManager.startScan();
        wifiName = WifiUtil.getConnectWifiSsid(getApplicationContext());
        warningText.setText(result.message);
        etWifiName.setText(wifiName);
        etWifiPsw.setText(getSaveWifiPassword(wifiName));
    }

    @OnClick({R.id.btn_next})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // An empty name or password clears the committed values, shows a toast and stops.
                if ("".equals(etWifiName.getEditableText().toString()) ||  "".equals(etWifiPsw.getEditableText().toString())) {
                    wifiName = "";
                    wifiPsw = "";
                    ToastUtil.show(getString(R.string.tip_wifi_empty));
                    return;
                }
                // Anything under 8 characters is rejected; a 7-character password shows the
                // too-short toast, while 8 passes.
                if (etWifiPsw.getEditableText().toString().length()  < 8){
                    //密码过短
                    ToastUtil.show(getString(R.string.tip_wifi_short));
                    return;
                }
                wifiName = etWifiName.getEditableText().toString();
                wifiPsw = etWifiPsw.getEditableText().toString();
                // The band is known only when the name matches an entry from the last drop-down
                // scan. A name typed by hand, or any name used before the drop-down was opened,
                // counts as not 5G and goes straight to getBindCode.
                WifiScanResult result  = resultMap.get(wifiName);
                boolean is5g = false;
                if (result != null){
                    is5g = result.is5G();
                }
                // For 5G a warning dialog appears, but its second action still dismisses and
                // requests the bind code.
                if (is5g){
                    //5G
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setTitle(getString(R.string.tip))
                            .setMessage("仅支持2.4G WiFi网络，请重新选择")
                            .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "继续", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                    new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            getP().getBindCode();
                                        }
                                    })
                            .create(R.style.QMUI_Dialog).show();
                }else{
                    getP().getBindCode();
                }
                break;
        }
    }

    public void bindCodeSuc(String code) {
        disloading();
        String bssid = "";
        // The BSSID comes from the last scan. When the name is not in resultMap, the payload
        // carries an empty BSSID and a new scan is requested.
        WifiScanResult wifiScanResult = resultMap.get(wifiName);
        if (wifiScanResult == null){
            mWifiManager.startScan();
        }else{
            bssid = wifiScanResult.bssid;
        }
        QRCodePopupWindows qrCodePopupWindows = new QRCodePopupWindows(this.context,
                new QRCodeWifiModel(wifiName,wifiPsw,code,bssid));
        String finalCode = code;
        qrCodePopupWindows.setListener(()->{
            showDialog("查询绑定结果,请稍候...");
            // Cancels any poll still running, so each confirmation keeps only one timer.
            if (disposable != null && !disposable.isDisposed()){
                disposable.dispose();
            }
            // First tick after 2 s, then one every 5 s, handled on the main thread. Ticks 0 to 5
            // query the code, six queries with the last at 27 s. Tick 6 at 32 s reports a timeout,
            // and bindCodeResult then disposes the timer.
            disposable = Observable.interval(2, 5, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            Log.d("czh","count:"+count);
                            if (count > 5) {
                                //绑定超时
                                bindCodeResult(false,"绑定超时,请重试");
                            }else{
                                getP().queryBindCode(finalCode);
                            }
                        }
                    });

        });
        qrCodePopupWindows.showPopupWindow();
    }

    /**
     * Ends a bind attempt. The network is saved only on success. Polling and the progress dialog
     * are stopped only if a poll was running. A Flutter page then receives the title, the success
     * flag and the error as its summary.
     */
    public void bindCodeResult(boolean suc,String error) {
        disloading();
        if (suc){
            WifiUtil.saveWifi(new WifiModel(wifiName, wifiPsw),this);
        }
        if (disposable != null){
            progressDialogUtil.dismiss();
            disposable.dispose();
            disposable  = null;
        }
        String cacheKey = "result";
        // The engine is fetched under the same key that withCachedEngine uses just below.
        FlutterCacheManager.getInstance().getCacheFlutterEngine(this,cacheKey);
        Intent intent = FlutterQxActivity
                .withCachedEngine(cacheKey)
                .build(this);
        FlutterQxActivity.lunchForResult(this, intent, new HashMap<String, Object>(){
            {
                put("title", suc ?    "绑定成功" : "绑定失败");
                put("isSuccess", suc);
                put("summary", error);
            }
        });
    }

    /**
     * These overrides do nothing; getSmart returns null.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {}

    @Override
    public void getDk(LockIdEvent lockIdEvent) {}

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
