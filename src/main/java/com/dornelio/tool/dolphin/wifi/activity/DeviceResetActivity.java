/*
 * Shows the reset steps for a device, then joins it to Wi-Fi through an ESP-Touch broadcast and,
 * unless only Wi-Fi is wanted, asks the presenter to bind it. initData reads the Wi-Fi
 * credentials, the settings bean and the onlyWifi flag and fills the step list. onNextStep checks
 * location permission and calls startWifiSet, which runs WifiEspThread on its own thread; its
 * listener posts messages to MyHandler, whose hasResult flag lets only the first result of each
 * attempt through. Success goes to wifiSetSucc, which saves the credentials and starts an RxJava
 * interval that calls requestPeepholeNet again and again. Failures and bind outcomes end in
 * gotoResultPage, which stops that interval and opens a cached Flutter result page; the only-Wi-Fi
 * success goes straight to the main screen instead.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.flutter.FlutterCacheManager;
import com.dornelio.tool.dolphin.flutter.FlutterQxActivity;
import com.dornelio.tool.dolphin.gatway.model.WifiModel;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.PermissionUtil;
import com.dornelio.tool.dolphin.util.ProgressDialogUtil;
import com.dornelio.tool.dolphin.util.WifiUtil;
import com.dornelio.tool.dolphin.wifi.adapter.DeviceResetAdapter;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiStateModel;
import com.dornelio.tool.dolphin.wifi.present.DeviceResetPresent;
import com.dornelio.tool.dolphin.wifi.tools.WifiEspThread;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DeviceResetActivity extends XSwipeBackActivity<DeviceResetPresent> {
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The interval subscription that keeps sending bind requests after provisioning succeeds;
     * bindError treats null as "polling never started".
     */
    Disposable disposable;
    private ActivityResultLauncher<Intent> launcher;
    private WifiStateModel wifiModel;
    private DeviceResetAdapter adapter;
    private DeviceSettingModel.SettingsBean settingsBean;
    WifiEspThread wifiEspThread;
    /**
     * When true, a provisioning success only saves the Wi-Fi and returns to the main screen with
     * no binding, and the Wi-Fi reset title is used.
     */
    boolean onlyWifi = false;

    /**
     * A bind error that arrives before wifiSetSucc has set up polling is ignored; otherwise the
     * dialog closes, polling stops and the failure page shows msg.
     */
    public void bindError(String msg) {
        if (disposable == null) {
            return;
        }
        if (progressDialogUtil != null)
            progressDialogUtil.dismiss();
        disposable.dispose();
        gotoResultPage(false, msg);
    }

    @Override
    public void initData(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar.setTitle(R.string.title_device_reset);
        // A first launch reads everything from the intent extras. A recreated activity takes
        // "wifi" from the saved state and the settings and onlyWifi from the intent.
        if (bundle == null) {
            wifiModel = (WifiStateModel) getIntent().getExtras().get("wifi");
            settingsBean = (DeviceSettingModel.SettingsBean) getIntent().getExtras().getSerializable("device_settings");
            onlyWifi=getIntent().getExtras().getBoolean("onlyWifi",false);
        } else {
            wifiModel = bundle.getParcelable("wifi");
            settingsBean = (DeviceSettingModel.SettingsBean) getIntent().getExtras().getSerializable("device_settings");
            onlyWifi=getIntent().getExtras().getBoolean("onlyWifi",false);
        }
        // Replaces the title set above with one chosen by onlyWifi.
        toolbar.setTitle(onlyWifi?R.string.title_wifi_reset:R.string.title_device_reset);
        recyclerView.setLayoutManager(new LinearLayoutManager(DeviceResetActivity.this.context));
        ArrayList<String> list = new ArrayList<>();
        // Lock devices get their own five instructions, all other devices a generic five; the
        // adapter shows them in this order.
        if (settingsBean.isLock()) {
            list.add(getString(R.string.lock_device_reset_1));
            list.add(getString(R.string.lock_device_reset_2));
            list.add(getString(R.string.lock_device_reset_3));
            list.add(getString(R.string.lock_device_reset_4));
            list.add(getString(R.string.lock_device_reset_5));
        } else {
            list.add(getString(R.string.device_reset_1));
            list.add(getString(R.string.device_reset_2));
            list.add(getString(R.string.device_reset_3));
            list.add(getString(R.string.device_reset_4));
            list.add(getString(R.string.device_reset_5));
        }
        adapter = new DeviceResetAdapter(list);
        recyclerView.setAdapter(adapter);
        // startWifiSet calls resetHandler on this, so it has to exist before the next button can
        // start provisioning.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 100120 is read. Its "result" extra must be a HashMap
        // whose "result" entry is a Boolean, and true opens the main activity; null data, a wrong
        // type or a missing entry throws and is silently ignored.
        if (requestCode == 100120 && resultCode == Activity.RESULT_OK) {
            try {
                boolean isBackMain = (boolean) ((HashMap) data.getSerializableExtra("result")).get("result");
                if (isBackMain)
                    LoginContext.getInstance().gotoMainActivity(context);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        outState.putParcelable("wifi", wifiModel);
        outState.putSerializable("device_settings", settingsBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public DeviceResetPresent newP() {
        return new DeviceResetPresent();
    }

    /**
     * Puts the three extras that initData reads; the Wi-Fi model goes in as a Parcelable and the
     * settings as a Serializable.
     */
    public static void lunch(Context context, WifiStateModel wifiStateModel, DeviceSettingModel.SettingsBean settingsBean,boolean onlyWifi) {
        Intent intent = new Intent(context, DeviceResetActivity.class);
        intent.putExtra("wifi", wifiStateModel);
        intent.putExtra("device_settings", settingsBean);
        intent.putExtra("onlyWifi", onlyWifi);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_reset;
    }

    @OnClick(R.id.btn_before)
    public void onBeforeStep() {
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void onNextStep() {
        // If the check fails, nothing starts here; onRequestPermissionsResult with code 3005
        // starts provisioning once the first permission is granted.
        if (!PermissionUtil.checkLocation(this))
            return;
        startWifiSet();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3005) {
            try {
                // A cancelled request can deliver an empty array; the index error is caught and
                // nothing starts.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startWifiSet();
            } catch (Exception e) {

            }
        }
    }

    private void startWifiSet() {
        // Clears hasResult so the first message of this new attempt gets through; without it a
        // retry after an earlier result would be dropped.
        myHandler.resetHandler();
        showDialog(getString(R.string.peiwang_loading));
        // Builds the ESP-Touch payload: SSID and password as bytes, the BSSID text parsed into
        // bytes, a device count of ASCII "1" and a one-byte broadcast flag of 1.
        byte ssidBytes[] = ByteUtil.getBytesByString(wifiModel.ssid);
        byte bssidBytes[] = TouchNetUtil.parseBssid2bytes(wifiModel.bssid);
        byte passwordBytes[] = ByteUtil.getBytesByString(wifiModel.password);
        byte deviceCountData[] = "1".getBytes();
        byte broadcastData[] = new byte[]{(byte) 1};
        wifiEspThread = new WifiEspThread(ssidBytes, bssidBytes, passwordBytes, deviceCountData, broadcastData);
        wifiEspThread.setListener(new WifiEspThread.WifiEspListener() {
            @Override
            public void espSuccess(String ipStr) {
                // These callbacks run on the worker thread, so they only post what=2 with the IP
                // or what=1 and let MyHandler do the UI work.
                Message message = new Message();
                message.what = 2;
                message.obj = ipStr;
                myHandler.sendMessage(message);
            }

            @Override
            public void espFail() {
                myHandler.sendEmptyMessage(1);
            }
        });
        // The reference kept in wifiEspThread lets a dialog dismissal or onDestroy cancel this
        // run.
        new Thread(wifiEspThread).start();
    }

    @Override
    public void showDialog(String msg) {
        // An open dialog only changes its text. Otherwise a new one is built whose dismiss
        // listener detaches and cancels the current ESP thread, so any dismissal, including the
        // handler's own after a result, ends provisioning.
        if (progressDialogUtil != null && progressDialogUtil.isShowing()) {
            progressDialogUtil.showDialog(msg);
        } else {
            progressDialogUtil = new ProgressDialogUtil(context, R.style.CustomProgressDialog);
            progressDialogUtil
                    .setTouchOutside(false)
                    .setLayout(R.layout.loadingdataprogress);
            progressDialogUtil.setOnDismissListener(dialogInterface -> {
                if (wifiEspThread != null) {
                    wifiEspThread.removeListener();
                    wifiEspThread.cancelEsptouch();
                }
            });
            progressDialogUtil.createBuilder();
            progressDialogUtil.showDialog(msg);
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DeviceResetActivity> mActivity;
        boolean hasResult = false;

        public MyHandler(DeviceResetActivity activity) {
            mActivity = new WeakReference<DeviceResetActivity>(activity);
        }

        public void resetHandler() {
            hasResult = false;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            DeviceResetActivity activity = mActivity.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // First result wins; for example a timeout posted after a success for the
                        // same attempt returns here.
                        if (hasResult) {
                            return;
                        }
                        hasResult = true;
                        if (activity.progressDialogUtil != null)
                            activity.progressDialogUtil.dismiss();
                        // The failure page gets a fixed message saying provisioning timed out and
                        // asking the user to retry.
                        activity.gotoResultPage(false, "配网超时，请重试");
                        break;
                    case 2:
                        if (hasResult) {
                            return;
                        }
                        hasResult = true;
                        String ipStr = (String) msg.obj;
                        if (activity.progressDialogUtil != null)
                            activity.progressDialogUtil.dismiss();
                        activity.wifiSetSucc(ipStr);
                        break;
                }
            }
        }
    }

    private MyHandler myHandler;

    public void wifiSetSucc(String IpStr) {
        // 保存配网信息
        WifiUtil.saveWifi(new WifiModel(wifiModel.ssid, wifiModel.password), DeviceResetActivity.this);
        if (onlyWifi) {
            // Only-Wi-Fi mode stops here with a toast and the main screen; no bind request is
            // sent.
            progressDialogUtil.dismiss();
            ToastUtil.show("配网成功");
            LoginContext.getInstance().gotoMainActivity(context);
            return;
        }
        showDialog(getResources().getString(R.string.set_net_success));
        // Stops any earlier poll so only one interval sends requests at a time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Emits 0 after 2 s, then 1, 2, … every 3 s. Ticks 0 to 10 each send a bind request with
        // the device IP and settingsBean.id as device_type, which is 11 requests between 2 s and
        // 32 s. Tick 11, at 2 + 11 × 3 = 35 s, gives up with a failure page.
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS)//延迟2秒，每隔3秒发送一条数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.d("czh", "count:" + aLong);
                        if (aLong > 10 && disposable != null) {
                            progressDialogUtil.dismiss();
                            disposable.dispose();
                            gotoResultPage(false, "配网成功，设备绑定时出错，请检测网络稳定性");
                        } else {
                            WifiBoxPageEvent wifiBoxPageEvent = new WifiBoxPageEvent(IpStr);
                            wifiBoxPageEvent.device_type=""+settingsBean.id;
                            getP().requestPeepholeNet(wifiBoxPageEvent);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops polling and cancels the provisioning thread before the activity goes away.
        if (disposable != null) {
            disposable.dispose();
        }
        if (wifiEspThread != null) {
            wifiEspThread.cancelEsptouch();
        }
        super.onDestroy();
    }

    /**
     * Both show the success page; lockBindSuc also closes the progress dialog first.
     */
    public void loadSuc() {
        gotoResultPage(true, "恭喜你，设备已绑定成功");
    }

    public void lockBindSuc() {
        if (progressDialogUtil != null)
            progressDialogUtil.dismiss();
        gotoResultPage(true, "恭喜你，设备已绑定成功");
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        gotoResultPage(false, msg);
    }

    /**
     * Stops polling so no more bind requests go out, and makes sure the Flutter engine cached
     * under "result" is there before launching an activity built on that id. The double-brace map
     * is an anonymous HashMap subclass that captures isSuccess and msg as the title, flag and
     * summary.
     */
    private void gotoResultPage(boolean isSuccess, String msg) {
        if (disposable != null)
            disposable.dispose();
        FlutterCacheManager.getInstance().getCacheFlutterEngine(this, "result");
        FlutterQxActivity.lunchForResult(this, FlutterQxActivity.withCachedEngine("result").build(this), new HashMap<String, Object>() {
            {
                put("title", isSuccess ? "绑定成功" : "绑定失败");
                put("isSuccess", isSuccess);
                put("summary", msg);
            }
        });
    }

    /**
     * Empty overrides; this screen uses no Bluetooth callbacks or refresh layout, so getSmart
     * returns null.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent event) {

    }
}
