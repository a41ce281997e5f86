/*
 * Runs the app's Wi-Fi device screens end to end under Robolectric: Wi-Fi setup by SmartConfig or
 * QR code, moving a device to another network, the result page, and a Wi-Fi lock's and a Wi-Fi
 * box's keys, logs and remote open. Each test first signs up and logs in through the real login
 * screen, then follows navigation by collecting the intents the shadow application records and
 * building each next screen from the app's own intent. Activity results are handed back by hand
 * with returnResult. waitFor and idle advance the main looper while real time passes, so the app's
 * threads and the simulated devices can answer. Reads of the shared store hold its monitor, as the
 * fixtures' writes do.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.byText;
import static com.dornelio.tool.dolphin.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.flutter.FlutterQxActivity;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.model.DeviceSettingModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.wifi.activity.BoxOpenListActivity;
import com.dornelio.tool.dolphin.wifi.activity.BoxRemoteOpenActivity;
import com.dornelio.tool.dolphin.wifi.activity.DeviceResetActivity;
import com.dornelio.tool.dolphin.wifi.activity.NameEditActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxDigitPwdListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxFingerListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDelOptionActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockFingerListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockNameEditActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockOpenListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockRemoteOpenActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiDevice;
import standin.api.ApiStore;
import standin.api.VendorApiServer;
import standin.wifi.WifiDevice;
import standin.wifi.WifiSite;

/**
 * Jobs 39-41, 56-61 and 77: Wi-Fi setup (SmartConfig and QR code), changing a device's Wi-Fi, the
 * Flutter result page, and a Wi-Fi lock's and a Wi-Fi box's keys, logs and remote open,
 * over the API stand-in and the Wi-Fi device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    /**
     * The network the site starts with; tests type these same values so the device receives
     * matching credentials.
     */
    private static final String SSID = "HomeNet";
    private static final String PSW = "homenet88";
    /**
     * Signed up in setUp and used again to look up the owner's uid of a bound device.
     */
    private static final String MOBILE = "13800000011";

    /**
     * One store shared by every test; setUp resets it before each one.
     */
    private final ApiStore store = VendorApiServer.store();
    private Application app;
    /**
     * A new site per test, started in setUp and stopped in tearDown.
     */
    private WifiSite site;

    @Before
    public void setUp() {
        // Started before any Api call below, since sign-up goes through the API.
        VendorApiServer.start();
        store.reset();
        // Set before the site starts, so the site is created after the property holds this value.
        System.setProperty(WifiSite.TIMEOUT_PROPERTY, "3000");
        site = WifiSite.start(SSID, PSW);
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so screens that check this permission find it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // sign up through the API, then log in on the login screen
        Api.getLotteryService().reg(new RegEvent(MOBILE)).blockingFirst();
        // The code is the one the store last issued for this number; the password goes as MD5 hex,
        // the form the app sends.
        Api.getLotteryService().regcode(new RegCodeEvent(MOBILE, store.lastCode(MOBILE), Codec.MD5.md5("pass1234"))).blockingFirst();
        SharedPref.getInstance(app).putInt("privacy", 1);
        // Cleared so the wait below can detect the login by this key becoming non-empty.
        SharedPref.getInstance(app).putString("firstLogin_secret", "");
        // setup() runs create, start and resume, so the views exist before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_name, MOBILE);
        type(login, R.id.et_login_password, "pass1234");
        login.findViewById(R.id.btn_login).performClick();
        // The login completes asynchronously; a non-empty secret marks it done, or the test fails
        // after 5 s.
        waitFor(() -> !SharedPref.getInstance(app).getString("firstLogin_secret", "").isEmpty(), 5000);
        // Discards the screens the login opened, so later open calls see only the test's own
        // navigation.
        drainStarted();
        try {
            Thread.sleep(350); // LoginState's 300 ms debounce after the login's own navigation
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        idle(100); // lets ButterKnife's click debounce re-enable before the next test
        // Runs after the looper has idled, so the site stays up while the app is still settling.
        site.stop();
    }

    // ---- jobs 39, 77, 40, 41: setup ----------------------------------------------------------

    @Test
    public void job39_addWifiLockBySmartConfigAndGoHome() {
        // Type 9 and an empty device type; the bound record is later checked for lock type 9.
        WifiDevice lock = site.addDevice("lock", 9, "", "Wi-Fi Lock");
        ManualConnectActivity manual = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        // Starts the Wi-Fi screen the way the manual-connect screen does; the next open call picks
        // up that intent.
        LoginContext.getInstance().gotoWifiConnect(manual, new DeviceSettingModel.SettingsBean("Wi-Fi", 1, "智能锁", 3, 2));
        WifiActivity wifi = open(WifiActivity.class);
        type(wifi, R.id.et_wifi_name, SSID);
        type(wifi, R.id.et_wifi_psw, PSW);
        wifi.findViewById(R.id.btn_next).performClick();
        DeviceResetActivity reset = open(DeviceResetActivity.class);
        // The device is put into pairing before the reset screen's next button starts sending
        // credentials.
        lock.reset();
        reset.findViewById(R.id.btn_next).performClick();

        FlutterQxActivity result = open(FlutterQxActivity.class);
        // texts gathers the shown strings; the result page shows its summary and success flag as
        // "key: value" lines.
        assertTrue(texts(result).contains("summary: 恭喜你，设备已绑定成功"));
        assertEquals(SSID, lock.getSsid());
        // Held while reading the bound device, so the device and owner are read in one consistent
        // state.
        synchronized (store) {
            ApiDevice bound = store.devices().findDevice(lock.getDeviceId());
            assertEquals(9, bound.getLockType());
            assertEquals(store.findUser(MOBILE).getUid(), bound.getOwnerUid());
        }
        // the result page's button answers onBack {"result": true}: home
        byText(result, app.getString(android.R.string.ok)).performClick();
        // Only after the result reaches the reset screen does the app start the home screen that
        // open waits for.
        returnResult(reset, result);
        open(MainActivity.class);
    }

    @Test
    public void job77_wrongWifiPasswordShowsTheFailurePageAndItsAnswerKeepsTheScreen() {
        WifiDevice box = site.addDevice("box", 8, "", "Wi-Fi Safe Box");
        // Built directly with the extras that gotoWifiConnect would otherwise put on the intent.
        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, new Intent(app, WifiActivity.class)
                .putExtra("device_settings", new DeviceSettingModel.SettingsBean("人脸", 2, "保险箱", 3, 1))
                .putExtra("onlyWifi", false)).setup().get();
        type(wifi, R.id.et_wifi_name, SSID);
        // A wrong password, so the device never joins the network.
        type(wifi, R.id.et_wifi_psw, "wrongpass1");
        wifi.findViewById(R.id.btn_next).performClick();
        DeviceResetActivity reset = open(DeviceResetActivity.class);
        box.reset();
        reset.findViewById(R.id.btn_next).performClick();

        // A 10 s wait, because the failure page appears only after pairing gives up.
        FlutterQxActivity result = open(FlutterQxActivity.class, 10000);
        assertTrue(texts(result).contains("summary: 配网超时，请重试"));
        assertTrue(texts(result).contains("isSuccess: false"));
        // Nothing was stored as the device's SSID, and the device is still pairing.
        assertNull(box.getSsid());
        assertTrue(box.isPairing());
        // the Dart page answers through FlutterBridge that the user stays
        HashMap<String, Object> out = new HashMap<>();
        out.put("result", false);
        // Calls onBack on the FlutterBridge channel of the cached engine named "result", as the
        // Dart side would, with result false.
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().get("result").getDartExecutor()
                .getChannel("FlutterBridge").invokeFromDart("onBack", out, null);
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        returnResult(reset, result);
        idle(300);
        // No new screen was started and the reset screen stays open, so a false answer keeps the
        // user where they were.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(reset.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera reads the QR code's real pixels
    public void job40_addCameraDeviceByShowingItTheWifiQrCode() {
        WifiDevice cam = site.addDevice("cam", 10, "10", "Peephole Box");
        ManualConnectActivity manual = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        // The QR settings model makes the app show a QR code with the network details instead of
        // running SmartConfig.
        LoginContext.getInstance().gotoWifiConnect(manual, new DeviceSettingModel.SettingsBean().createQRModel());
        WifiActivity wifi = open(WifiActivity.class);
        type(wifi, R.id.et_wifi_name, SSID);
        type(wifi, R.id.et_wifi_psw, PSW);
        wifi.findViewById(R.id.btn_next).performClick();

        // Polls until the popup is showing and its image holds a bitmap.
        waitFor(() -> qrBitmap() != null, 5000);
        // The simulated camera reads the real pixels; a non-null answer means it decoded the code
        // and joined the network.
        assertNotNull(cam.look(qrBitmap()));
        assertEquals(SSID, cam.getSsid());
        // The popup's query button moves the flow on to the result page.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_query).performClick();
        FlutterQxActivity result = open(FlutterQxActivity.class, 10000);
        assertTrue(texts(result).contains("isSuccess: true"));
        synchronized (store) {
            ApiDevice bound = store.devices().findDevice(cam.getDeviceId());
            assertEquals(10, bound.getLockType());
            // The device type is kept as the string "10", alongside the integer lock type 10.
            assertEquals("10", bound.getDeviceType());
        }
    }

    @Test
    public void job41_moveAnInstalledPeepholeBoxToAnotherNetwork() {
        // The device is already bound on the home network before it is moved.
        WifiDevice cam = installed(site.addDevice("cam", 10, "10", "Peephole Box"));
        // A second network the device can join with these credentials.
        site.addNetwork("Office", "office2024");
        LockManagerActivity manager = manager(cam);
        manager.findViewById(R.id.lin_setting_wifi).performClick();
        WifiActivity wifi = open(WifiActivity.class);
        type(wifi, R.id.et_wifi_name, "Office");
        type(wifi, R.id.et_wifi_psw, "office2024");
        wifi.findViewById(R.id.btn_next).performClick();
        DeviceResetActivity reset = open(DeviceResetActivity.class);
        cam.reset();
        reset.findViewById(R.id.btn_next).performClick();

        // On success the app returns home and toasts; 8 s allows for the device to rejoin.
        open(MainActivity.class, 8000);
        assertEquals("配网成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Office", cam.getSsid());
    }

    // ---- jobs 56-58: the Wi-Fi lock ----------------------------------------------------------

    @Test
    public void job56_addRenameAndDeleteAWifiLockFingerprint() {
        WifiDevice lock = installed(site.addDevice("lock", 9, "", "Wi-Fi Lock"));
        LockManagerActivity manager = manager(lock);
        // Starts the fingerprint list from the LockDetails the home index gives for this lock.
        index(lock).getLock().gotoFingerList(manager);
        WifiLockFingerListActivity list = open(WifiLockFingerListActivity.class);
        list.findViewById(R.id.lin_item).performClick();
        WifiLockAddOptionActivity add = open(WifiLockAddOptionActivity.class);
        // step_ready becomes visible once the screen is ready for the finger to be placed.
        waitFor(() -> add.findViewById(R.id.step_ready).getVisibility() == View.VISIBLE, 6000);
        // enrol answers the number of the new key, here the first.
        assertEquals(1, lock.enrol("right thumb"));
        waitFor(add::isFinishing, 6000);
        // Passing the add screen's result back makes the list reload its keys.
        returnResult(list, add);
        RecyclerView recy = list.findViewById(R.id.recy);
        // Waits until the adapter holds exactly one item and its text is shown.
        waitFor(() -> recy.getAdapter().getItemCount() == 1 && !texts(list).isEmpty() && texts(list).contains("Fingerprint 1"), 5000);

        clickItem(recy, "Fingerprint 1");
        WifiLockNameEditActivity edit = open(WifiLockNameEditActivity.class);
        type(edit, R.id.et_lock_name, "Mum");
        edit.findViewById(R.id.btn_next).performClick();
        waitFor(edit::isFinishing, 5000);
        // The rename is checked in the store, not only on screen.
        assertEquals("Mum", keyName(lock, "fingers", 0));

        // The first edit screen has finished, so a new one is built from the same intent to reach
        // the delete action.
        edit = Robolectric.buildActivity(WifiLockNameEditActivity.class, edit.getIntent()).setup().get();
        edit.findViewById(R.id.title_right_tv).performClick();
        // The delete entry is found by its text in the latest dialog's views.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.delete)).performClick();
        WifiLockDelOptionActivity del = open(WifiLockDelOptionActivity.class);
        waitFor(del::isFinishing, 8000);
        // Hands back the delete screen's result, which finishes the edit screen.
        returnResult(edit, del);
        assertTrue(edit.isFinishing()); // and the list reloads
        assertTrue(lock.keys(WifiDevice.Kind.FINGER).isEmpty());
        synchronized (store) {
            assertTrue(store.devices().findDevice(lock.getDeviceId()).list("fingers").isEmpty());
        }
    }

    @Test
    public void job57_wifiLockOpenAndWarningLogs() {
        WifiDevice lock = installed(site.addDevice("lock", 9, "", "Wi-Fi Lock"));
        // A password is enrolled, then one right and one wrong attempt leave one open record and
        // one warning record.
        lock.startAdd(WifiDevice.Kind.PASSWORD);
        lock.enrol("135790");
        assertTrue(lock.open("135790"));
        assertFalse(lock.open("000000"));
        LockManagerActivity manager = manager(lock);
        // Log index 0 opens the open log; index 2 below opens the warnings.
        index(lock).getLock().gotoMoreLog(manager, 0);
        WifiLockOpenListActivity opens = open(WifiLockOpenListActivity.class);
        waitFor(() -> texts(opens).contains("Opened with password 1"), 5000);
        index(lock).getLock().gotoMoreLog(manager, 2);
        WifiLockOpenListActivity warnings = open(WifiLockOpenListActivity.class);
        waitFor(() -> texts(warnings).contains("Wrong credential"), 5000);
    }

    @Test
    public void job58_acceptAWifiLockRemoteOpenRequest() {
        WifiDevice lock = installed(site.addDevice("lock", 9, "", "Wi-Fi Lock"));
        LockManagerActivity manager = manager(lock);
        manager.findViewById(R.id.btn_next).performClick();
        WifiLockRemoteOpenActivity remote = open(WifiLockRemoteOpenActivity.class);
        // The lock raises a remote-open request, which enables the accept button once it reaches
        // the screen.
        lock.ring();
        waitFor(() -> remote.findViewById(R.id.btn_next).isEnabled(), 8000);
        // The label holds a plain integer, and it must read more than 20 when the request arrives.
        assertTrue(Integer.parseInt(((TextView) remote.findViewById(R.id.progress_label)).getText().toString()) > 20);
        remote.findViewById(R.id.btn_next).performClick();
        waitFor(remote::isFinishing, 5000);
        assertEquals(app.getString(R.string.toast_operate_suc), ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            // Read inside the block above, which logContent needs because it takes no lock itself.
            assertEquals("Opened remotely", logContent(lock, "openlog"));
        }
    }

    // ---- jobs 59-61: the Wi-Fi box -----------------------------------------------------------

    @Test
    public void job59_addRenameAndDeleteAWifiBoxFingerprint() {
        WifiDevice box = installed(site.addDevice("box", 8, "", "Wi-Fi Safe Box"));
        LockManagerActivity manager = manager(box);
        index(box).getLock().gotoFingerList(manager);
        WifiBoxFingerListActivity list = open(WifiBoxFingerListActivity.class);
        list.findViewById(R.id.lin_item).performClick();
        WifiAddOptionActivity add = open(WifiAddOptionActivity.class);
        waitFor(() -> add.findViewById(R.id.step_ready).getVisibility() == View.VISIBLE, 6000);
        assertEquals(1, box.enrol("left index"));
        waitFor(add::isFinishing, 6000);
        returnResult(list, add);
        RecyclerView recy = list.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() == 1 && texts(list).contains("Fingerprint 1"), 5000);

        clickItem(recy, "Fingerprint 1");
        renameThenDelete(box, "Dad", "fingers", WifiDevice.Kind.FINGER);
    }

    @Test
    public void job59_renameAndDeleteAPasswordSetAtTheWifiBoxsKeypad() {
        WifiDevice box = installed(site.addDevice("box", 8, "", "Wi-Fi Safe Box"));
        // setPassword answers the key's number, as enrol does.
        assertEquals(1, box.setPassword("246810")); // a person at the box's keypad
        LockManagerActivity manager = manager(box);
        index(box).getLock().gotoDigitList(manager);
        WifiBoxDigitPwdListActivity list = open(WifiBoxDigitPwdListActivity.class);
        waitFor(() -> texts(list).contains("Password 1"), 5000);
        clickItem(list.findViewById(R.id.recy), "Password 1");
        renameThenDelete(box, "Mum", "passwords", WifiDevice.Kind.PASSWORD);
    }

    @Test
    public void emptyKeyNameIsRefusedWithTheCodesMessage() {
        WifiDevice box = installed(site.addDevice("box", 8, "", "Wi-Fi Safe Box"));
        box.startAdd(WifiDevice.Kind.FINGER);
        box.enrol("left index");
        LockManagerActivity manager = manager(box);
        index(box).getLock().gotoFingerList(manager);
        WifiBoxFingerListActivity list = open(WifiBoxFingerListActivity.class);
        RecyclerView recy = list.findViewById(R.id.recy);
        waitFor(() -> texts(list).contains("Fingerprint 1"), 5000);
        clickItem(recy, "Fingerprint 1");
        NameEditActivity edit = open(NameEditActivity.class);
        // Whitespace only, so the name counts as empty and the save is refused.
        type(edit, R.id.et_lock_name, "  ");
        edit.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.toast_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The stored name is unchanged after the refusal.
        assertEquals("Fingerprint 1", keyName(box, "fingers", 0));
    }

    @Test
    public void job60_wifiBoxOpenLog() {
        WifiDevice box = installed(site.addDevice("box", 8, "", "Wi-Fi Safe Box"));
        box.startAdd(WifiDevice.Kind.FINGER);
        box.enrol("left index");
        assertTrue(box.open("left index"));
        // The manager screen is built only to start the log screen from.
        index(box).getLock().gotoMoreLog(manager(box), 0);
        BoxOpenListActivity log = open(BoxOpenListActivity.class);
        waitFor(() -> texts(log).contains("Opened with fingerprint 1"), 5000);
        assertTrue(texts(log).contains(app.getString(R.string.open_log)));
    }

    @Test
    public void job61_refuseAWifiBoxRemoteOpenRequest() {
        WifiDevice box = installed(site.addDevice("box", 8, "", "Wi-Fi Safe Box"));
        LockManagerActivity manager = manager(box);
        manager.findViewById(R.id.btn_next).performClick();
        BoxRemoteOpenActivity remote = open(BoxRemoteOpenActivity.class);
        // ring answers the request's id, used below to read how the device saw the answer.
        String cpid = box.ring();
        waitFor(() -> remote.findViewById(R.id.btn_before).isEnabled(), 8000);
        remote.findViewById(R.id.btn_before).performClick();
        waitFor(remote::isFinishing, 5000);
        // "-1" is the status the device holds once the request is refused.
        assertEquals("-1", box.remoteStatus(cpid));
        synchronized (store) {
            assertEquals("Remote open refused", logContent(box, "operatelog"));
            // A refusal is logged as an operation and adds no open record.
            assertTrue(store.devices().findDevice(box.getDeviceId()).list("openlog").isEmpty());
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The device joins the network by SmartConfig and the user binds it, as job 39 does. */
    private WifiDevice installed(WifiDevice device) {
        // The device starts pairing before SmartConfig broadcasts from a background thread.
        device.reset();
        List<?>[] results = new List<?>[1];
        // The BSSID is all zero; the task asks for one result.
        Thread thread = new Thread(() -> results[0] = new EsptouchTask(ByteUtil.getBytesByString(SSID),
                TouchNetUtil.parseBssid2bytes("00:00:00:00:00:00"), ByteUtil.getBytesByString(PSW), app).executeForResults(1));
        thread.start();
        try {
            // Waits at most 5 s; the SSID check below fails the test if the device did not join in
            // time.
            thread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals(SSID, device.getSsid());
        // Binds the device to the logged-in user; code 0 is the answer taken as success.
        assertEquals(0, Api.getLockService().getWifiDeviceBind(new WifiBoxPageEvent(device.getDeviceId())).blockingFirst().getCode());
        return device;
    }

    /** The device as /app/home/index gives it to the app. */
    private LockDetails index(WifiDevice device) {
        // Only the ungrouped lock list is searched; a device that is not in it fails the test.
        for (LockDetails details : Api.getLockService().getIndex(new BaseEvent()).blockingFirst()
                .getIndexInfo().getWithoutGroup().getLockList()) {
            if (details.getLock().getDeviceId().equals(device.getDeviceId())) {
                return details;
            }
        }
        throw new AssertionError("not on the home screen: " + device.getDeviceId());
    }

    private LockManagerActivity manager(WifiDevice device) {
        // The screen reads the device from the "lockBean" extra, the same object the home index
        // gives.
        return Robolectric.buildActivity(LockManagerActivity.class,
                new Intent(app, LockManagerActivity.class).putExtra("lockBean", index(device))).setup().get();
    }

    /** On the key's open edit screen: renames it to name, then deletes it from the edit screen opened again. */
    private void renameThenDelete(WifiDevice box, String name, String list, WifiDevice.Kind kind) {
        NameEditActivity edit = open(NameEditActivity.class);
        type(edit, R.id.et_lock_name, name);
        edit.findViewById(R.id.btn_next).performClick();
        waitFor(edit::isFinishing, 5000);
        assertEquals(name, keyName(box, list, 0));

        // The first screen finished after saving, so a new one is built from the same intent to
        // reach delete.
        NameEditActivity again = Robolectric.buildActivity(NameEditActivity.class, edit.getIntent()).setup().get();
        again.findViewById(R.id.title_right_tv).performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.delete)).performClick();
        waitFor(again::isFinishing, 5000);
        // Deleting through the app removes the key from the device as well.
        assertTrue(box.keys(kind).isEmpty());
    }

    /**
     * Reads entry i's key_name under the store's lock; fails if the list has no entry i.
     */
    private String keyName(WifiDevice device, String list, int i) {
        synchronized (store) {
            return ((com.google.gson.JsonObject) store.devices().findDevice(device.getDeviceId()).list(list).get(i))
                    .get("key_name").getAsString();
        }
    }

    /**
     * Reads the first entry's content; callers hold the store's lock.
     */
    private String logContent(WifiDevice device, String list) {
        return ((com.google.gson.JsonObject) store.devices().findDevice(device.getDeviceId()).list(list).get(0))
                .get("content").getAsString();
    }

    /**
     * Gives null until the latest popup is showing and its QR view holds a bitmap, so it can be
     * polled.
     */
    private android.graphics.Bitmap qrBitmap() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        ImageView qr = popup.getContentView().findViewById(R.id.qr_view);
        return qr != null && qr.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) qr.getDrawable()).getBitmap() : null;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs ms/50 rounds, rounded up, each moving the looper clock 50 ms and sleeping 10 ms of real
     * time; idle(300) gives six rounds, 300 ms of looper time and about 60 ms of sleep.
     */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's looper and its own threads run until ok holds (real time, up to ms). */
    private void waitFor(BooleanSupplier ok, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!ok.getAsBoolean()) {
            // Checked only between rounds, so a wait can run one round past ms.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
        }
    }

    /**
     * Intents seen but not yet used by open; kept between calls so a screen started earlier can
     * still be opened later.
     */
    private final List<Intent> started = new ArrayList<>();

    private void drainStarted() {
        // Each call removes one pending intent, so the empty loop discards them all.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login opened
        }
        started.clear();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, 6000);
    }

    /** Waits for the app to start the screen and creates it with the app's intent. */
    private <T extends Activity> T open(Class<T> type, long ms) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Moves every pending intent into started before searching.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            // The whole list is scanned and the last match wins, so the newest intent for the
            // class is used.
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, ms);
        // Removed so a later open of the same class needs a new start.
        started.remove(found[0]);
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's own intent is the request, so Robolectric can match it to the
        // caller's startActivityForResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void clickItem(RecyclerView recy, String text) {
        // Measured and laid out at 1080 by 1920 so the RecyclerView creates its child views; only
        // those children are searched.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recy.getChildCount(); i++) {
            View item = recy.getChildAt(i);
            if (byText(item, text) != null) {
                // The click goes to the item's rel view, which the app listens on.
                item.findViewById(R.id.rel).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }
}
