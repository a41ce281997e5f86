/*
 * Drives the app's Bluetooth lock screens end to end under Robolectric, against an in-process API
 * server whose records sit in ApiStore and locks modelled by BleLock that answer the app over
 * Bluetooth. setUp registers a user through the API, logs in through the real login screen,
 * discards the screens that login opened and stops leftover scans and connections. Each test then
 * adds locks, builds screens, clicks views and waits with waitFor or idle, which advance the main
 * looper in 50 ms steps while the app's own threads run in real time. Assertions read the server's
 * device records, always while holding the store's lock. The started list keeps activity intents
 * that were drained but not yet claimed, so a later waitForStart can still find them.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.byText;
import static com.dornelio.tool.dolphin.Views.find;
import static com.dornelio.tool.dolphin.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.activity.ChooseBluetoothActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.DownLoadLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.LockUpdateActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.OpenListActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.UploadLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.activity.ZxingScanActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.service.DfuService;
import com.dornelio.tool.dolphin.util.ble.BlueToothListResult;
import com.dornelio.tool.dolphin.util.ble.SecurityUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.error.LegacyDfuError;

import standin.api.ApiDevice;
import standin.api.ApiStore;
import standin.api.VendorApiServer;
import standin.ble.BleLock;

/**
 * Jobs 21, 24, 25, 30, 31, 35, 36 and 75: opening a Bluetooth lock from its card, adding one by
 * scanning and by its QR code, its clock, syncing its logs and credentials, its logs and messages,
 * the firmware upgrade and the Bluetooth on/off receiver, over the API stand-in and two stand-in
 * locks.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLockJobsTest {
    private static final String MOBILE = "13800000021";
    /**
     * Two lock ids of twelve hex digits; the tests use FRONT for a lock being opened or added and
     * BACK for a second lock.
     */
    private static final String FRONT = "a1b2c3d4e5f6";
    private static final String BACK = "0a1b2c3d4e5f";

    /**
     * The server writes this store from its own threads, so every read below synchronizes on it.
     */
    private final ApiStore store = VendorApiServer.store();
    private Application app;

    @Before
    public void setUp() {
        VendorApiServer.start();
        // Order matters: the server must be running and emptied before the registration calls
        // below, and the lock list is cleared so no lock from an earlier test still answers scans.
        store.reset();
        BleLock.removeAll();
        BlueToothListResult.getInstance().getBlueDates().clear(); // a fresh start of the app has seen no lock
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Registration is two calls: the first makes the server issue a code, and the second sends
        // that code, read straight from the store, with the password MD5-hashed.
        Api.getLotteryService().reg(new RegEvent(MOBILE)).blockingFirst();
        Api.getLotteryService().regcode(new RegCodeEvent(MOBILE, store.lastCode(MOBILE), Codec.MD5.md5("pass1234"))).blockingFirst();
        SharedPref.getInstance(app).putInt("privacy", 1);
        // Emptied so the wait after the login click can tell when the login has stored a fresh,
        // non-empty secret.
        SharedPref.getInstance(app).putString("firstLogin_secret", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !SharedPref.getInstance(app).getString("firstLogin_secret", "").isEmpty(), 5000);
        // Drains every intent the login started, so a test waiting for MainActivity cannot match
        // the one the login opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        BleManager.getInstance().cancelScan(); // what an earlier screen of this process left running
        BleManager.getInstance().disconnectAllDevice();
        // Lets the cancelled scan and the disconnects post their callbacks before the first test
        // step.
        idle(100);
        try {
            Thread.sleep(350); // LoginState's 300 ms debounce after the login's own navigation
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        BleLock.removeAll();
        idle(100);
        app.getSharedPreferences("config", 0).edit().clear().commit(); // the settings outlive the test: the next one starts as a first start
        try {
            Thread.sleep(350); // LoginState's 300 ms navigation guard is static: the next test starts clear of it
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- job 21: open from the card --------------------------------------------------------

    @Test
    public void job21_openTheLockFromItsCard() {
        // Index 0 of the lock's log is the password entry added above and index 1 is the open this
        // click causes; the server's openlogs list must then hold both, so the app uploaded what
        // the lock reported.
        BleLock lock = addedLock(FRONT, "Front door");
        lock.addLog(BleLock.LOG_PASSWORD, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_open) != null && main.findViewById(R.id.btn_open).isShown(), 5000);
        main.findViewById(R.id.btn_open).performClick();
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);

        assertEquals(1, lock.getOpenedCount());
        assertEquals(BleLock.LOG_BLUETOOTH, lock.getLog().get(1).type);
        List<String> titles = titles(FRONT, "openlogs");
        assertTrue(titles.toString(), titles.contains("Bluetooth") && titles.contains("Password 123456"));
    }

    @Test
    public void job21_aLockThatRefusesTheKeyMakesTheAppFetchItAgain() {
        BleLock lock = addedLock(FRONT, "Front door");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_open) != null && main.findViewById(R.id.btn_open).isShown(), 5000);
        // The card has fetched the key once the app's stored key equals the server's deviceKey for
        // the lock.
        waitFor(() -> key(FRONT).equals(SecurityUtil.getKey1(FRONT)), 3000); // the card fetched the key
        idle(1000); // and the home screen's other loads, which fetch it too, have landed
        // Overwriting the stored key makes the lock refuse the next command, so the open ends in
        // connection_fail and the app is expected to fetch the key again, which the wait below
        // checks by comparing with the server once more.
        SecurityUtil.setKey(FRONT, "00112233445566778899aabbccddeeff"); // a key the lock no longer takes
        main.findViewById(R.id.btn_open).performClick();
        waitFor(() -> app.getString(R.string.connection_fail).equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, lock.getOpenedCount());
        waitFor(() -> key(FRONT).equals(SecurityUtil.getKey1(FRONT)), 3000);
        try {
            Thread.sleep(2100); // the card's double-tap guard (2 s)
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        main.findViewById(R.id.btn_open).performClick();
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(1, lock.getOpenedCount());
    }

    @Test
    public void job21_aLockOutOfReachEndsInTheScanTimeOut() {
        BleLock lock = addedLock(FRONT, "Front door");
        lock.setInReach(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_open) != null && main.findViewById(R.id.btn_open).isShown(), 5000);
        main.findViewById(R.id.btn_open).performClick();
        // After 14 s the latest toast is still the login's, so nothing failed before the scan's
        // deadline; only after 1.5 s more does scan_fail appear.
        idle(14000);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        idle(1500); // the scan for it times out after 15 s
        assertEquals(app.getString(R.string.scan_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, lock.getOpenedCount());
    }

    @Test
    public void job21_anOpenWithLocationOffCanBeTriedAgainOnceItIsOn() throws Exception {
        BleLock lock = addedLock(FRONT, "Front door");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_open) != null && main.findViewById(R.id.btn_open).isShown(), 5000);
        // With both the GPS and network providers off, the click shows message_location at once
        // without waiting; turning GPS back on is enough for the retry to open.
        ShadowLocationManager location = shadowOf(app.getSystemService(LocationManager.class));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main.findViewById(R.id.btn_open).performClick();
        assertEquals(app.getString(R.string.message_location), ShadowToast.getTextOfLatestToast());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle(100);
        Thread.sleep(2100); // the card's double-tap guard (2 s)
        main.findViewById(R.id.btn_open).performClick();
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(1, lock.getOpenedCount());
    }

    // ---- jobs 35, 36: adding a lock ----------------------------------------------------------

    @Test
    public void job35_addALockByScanningNearbyLocks() {
        // BACK is already added and also in reach, so the list shows two locks plus the footer;
        // only FRONT, made unset-up by BleLock.add, is ticked and added.
        addedLock(BACK, "Back door");
        BleLock fresh = BleLock.add(FRONT);
        ChooseBluetoothActivity choose = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        RecyclerView recy = choose.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() >= 3, 3000); // two locks and the "search again" footer
        clickItem(recy, fresh.getName());
        choose.findViewById(R.id.btn_next).performClick();
        // waitForStart returns null only by throwing on timeout, so the assertNotNull below guards
        // the result of that wait.
        Intent home = waitForStart(MainActivity.class, 8000);

        assertNotNull(home);
        assertTrue(fresh.isSetUp());
        assertEquals(key(FRONT), fresh.getKey());
        assertEquals(3 + 2, fresh.getSecrets().size()); // key8, key9, base time, two index frames
        // The firmware version the lock reported during setup ends up in the server's lockVersion
        // field.
        assertEquals("1.2", text(FRONT, "lockVersion"));
        assertEquals(app.getString(R.string.add_lock_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job35_searchingAgainAfterAScanClearsTheTickedLock() {
        BleLock fresh = BleLock.add(FRONT);
        ChooseBluetoothActivity choose = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        RecyclerView recy = choose.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() >= 2, 3000); // the lock and the "search again" footer
        clickItem(recy, fresh.getName());
        assertTrue(choose.findViewById(R.id.btn_next).isEnabled());
        // Advances past the end of the 15 s scan, since the footer refuses a new search while one
        // runs; the search then clears the tick, which disables Next.
        idle(15500); // the 15 s scan ends: the footer refuses while scanning
        choose.findViewById(R.id.rel_add_net).performClick();
        assertFalse(choose.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void job36_addALockByItsQrCode() throws Exception {
        BleLock fresh = BleLock.add(BACK);
        ManualConnectActivity manual = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        // Camera and storage permissions are granted after the screen is built but before the scan
        // button is clicked, the point at which they are needed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        manual.findViewById(R.id.title_right_tv).performClick();
        Intent scan = waitForStart(ZxingScanActivity.class, 2000);
        ZxingScanActivity scanner = Robolectric.buildActivity(ZxingScanActivity.class, scan).setup().get();
        // Reads the scanner view's private mCamera field by reflection to learn the preview size,
        // so the QR frame fed to the preview callback has matching dimensions.
        android.hardware.Camera camera = org.robolectric.util.ReflectionHelpers.getField(
                Views.find(scanner.getWindow().getDecorView(), cn.bingoogolapple.qrcode.zxing.ZXingView.class), "mCamera");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(Phone.qrFrame(fresh.getQrLabel(), size.width, size.height)); // the camera sees the lock's label
        waitFor(scanner::isFinishing, 5000);
        // Hands the scanner's result code and intent to the manual screen, since two separately
        // built activities do not pass results to each other by themselves.
        shadowOf(manual).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertNotNull(waitForStart(MainActivity.class, 8000));
        assertTrue(fresh.isSetUp());
        assertEquals(key(BACK), fresh.getKey());
    }

    // ---- job 29: the lock's details -----------------------------------------------------------

    @Test
    public void job29_theManageScreenShowsTheBatteryVersionAndSyncTheLockReported() {
        BleLock fresh = BleLock.add(FRONT);
        // The battery level set here is expected back on the manage screen as the text "64% left".
        fresh.setBattery(64);
        ChooseBluetoothActivity choose = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        RecyclerView recy = choose.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() >= 2, 3000); // the lock and the "search again" footer
        clickItem(recy, fresh.getName());
        choose.findViewById(R.id.btn_next).performClick();
        assertNotNull(waitForStart(MainActivity.class, 8000));

        LockManagerActivity manager = manager(FRONT);
        assertEquals("64% left", ((TextView) manager.findViewById(R.id.tv_lock_energy_des)).getText().toString());
        assertEquals("v1.2", ((TextView) manager.findViewById(R.id.tv_firewarm_ifo_des)).getText().toString());
        String sync = ((TextView) manager.findViewById(R.id.tv_connect_des)).getText().toString();
        // A sync time of zero would be shown as a 1970 date, so the text must not contain that
        // year.
        assertFalse(sync, sync.contains("1970"));
    }

    // ---- jobs 30, 31, 25: the lock's clock, sync, logs ----------------------------------------

    @Test
    public void job30_setTheLocksClock() {
        BleLock lock = addedLock(FRONT, "Front door");
        // The lock's clock starts more than an hour away from the phone's, so the later check of
        // under 5 s can only pass if the app set it.
        assertTrue(Math.abs(lock.clock() - System.currentTimeMillis() / 1000) > 3600);
        LockManagerActivity manager = manager(FRONT);
        manager.findViewById(R.id.rel_lock_time).performClick();
        UploadLockTimeActivity time = open(UploadLockTimeActivity.class);
        waitFor(() -> app.getString(R.string.set_lock_time_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);

        assertTrue(Math.abs(lock.clock() - System.currentTimeMillis() / 1000) < 5);
        String shown = ((TextView) time.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(shown, shown.startsWith(app.getString(R.string.lock_in_time)));
    }

    @Test
    public void job31_syncLogsAndCredentialsFromTheLock() {
        BleLock lock = addedLock(FRONT, "Front door");
        // Credentials and two log entries are put on the lock, and the server's syncTime is set to
        // 0, so the sync has everything to pull and a stamp that must grow.
        lock.fingerprints().add("0003");
        lock.cards().add("0102");
        lock.passwords().add("24681357");
        lock.addLog(BleLock.LOG_FINGERPRINT, "0003");
        lock.addLog(BleLock.LOG_TAMPER, "");
        lock.setBattery(41);
        device(FRONT).put("syncTime", 0L); // last synced long ago
        manager(FRONT).findViewById(R.id.rel_lock_synchronous).performClick();
        DownLoadLockActivity sync = open(DownLoadLockActivity.class);
        sync.findViewById(R.id.btn_next).performClick();
        waitFor(sync::isFinishing, 8000);

        assertEquals(app.getString(R.string.tip_add_blue_openlog_suc), ShadowToast.getTextOfLatestToast());
        // The fingerprint entry lands in openlogs and the tamper entry in messages, so the app
        // splits the lock's log by type.
        assertEquals("[Fingerprint 0003]", titles(FRONT, "openlogs").toString());
        assertEquals("[Tamper alarm]", titles(FRONT, "messages").toString());
        assertEquals("[Fingerprint 0003]", names(FRONT, "fingers", "fingerName"));
        assertEquals("[Card 0102]", names(FRONT, "rfs", "rfName"));
        assertEquals("[24681357]", names(FRONT, "numbers", "selfPwd"));
        assertEquals("41", text(FRONT, "lockEnergy"));
        assertTrue(Long.parseLong(text(FRONT, "syncTime")) > 0);
    }

    @Test
    public void job25_openLogsPullNewRecordsAndClear() {
        BleLock lock = addedLock(FRONT, "Front door");
        lock.addLog(BleLock.LOG_CARD, "0102");
        manager(FRONT).findViewById(R.id.rel_open_list).performClick();
        OpenListActivity logs = open(OpenListActivity.class);
        // The Pull button is clicked only once the list's adapter exists, and the record must then
        // show both on screen and in the server's openlogs list.
        waitFor(() -> ((RecyclerView) logs.findViewById(R.id.recy)).getAdapter() != null, 3000);
        logs.findViewById(R.id.btn_next).performClick();
        waitFor(() -> byText(logs, "Card 0102") != null, 8000);
        assertEquals("[Card 0102]", titles(FRONT, "openlogs").toString());

        logs.findViewById(R.id.title_right_tv).performClick();
        // Gives the popup opened by the title button time to show before its item is searched.
        idle(300);
        clickPopupItem(app.getString(R.string.clear_record));
        waitFor(() -> app.getString(R.string.clear_suc).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertTrue(titles(FRONT, "openlogs").isEmpty());
    }

    // ---- job 24: firmware --------------------------------------------------------------------

    @Test
    public void job24_upgradeTheFirmwareTransfersItToTheLockAndReportsTheNewVersion() {
        BleLock lock = addedLock(FRONT, "Front door");
        // Passing null lets the app download the firmware itself; the update must finish the
        // screen, bring the lock out of its bootloader on 1.3 and store version 1.3 and isUpgrade
        // 0 on the server.
        LockUpdateActivity update = upgrade(FRONT, null);
        waitFor(() -> app.getString(R.string.update_completed).equals(ShadowToast.getTextOfLatestToast()), 30000);

        assertTrue(update.isFinishing());
        assertFalse(lock.isInBootloader());
        assertEquals("1.3", lock.getFirmwareVersion());
        assertEquals("1.3", text(FRONT, "lockVersion"));
        assertEquals("0", text(FRONT, "isUpgrade"));
    }

    @Test
    public void job24_aFileThatFailsTheLocksCheckEndsWithTheLibrarysError() throws Exception {
        BleLock lock = addedLock(FRONT, "Front door");
        String url = text(FRONT, "firmwareUrl");
        // The package bytes are read from the store by the part of the firmware URL from /files/
        // onward.
        byte[] zip = store.profiles().file(url.substring(url.indexOf("/files/")));
        LockUpdateActivity update = upgrade(FRONT, damaged(zip)); // a download that came damaged
        waitFor(() -> ((TextView) update.findViewById(R.id.tv_error)).getText().length() > 0, 30000);

        // The error text must equal what the DFU library itself produces for a legacy remote CRC
        // error.
        assertEquals(LegacyDfuError.parse(DfuBaseService.ERROR_REMOTE_TYPE_LEGACY | LegacyDfuError.CRC_ERROR),
                ((TextView) update.findViewById(R.id.tv_error)).getText().toString());
        // After the failed transfer the lock, the app and the server all still report 1.2.
        assertFalse(lock.isInBootloader()); // it starts again on the firmware it had
        assertEquals("1.2", lock.getFirmwareVersion());
        assertEquals("1.2", text(FRONT, "lockVersion"));
    }

    // ---- job 75: Bluetooth switched off ------------------------------------------------------

    @Test
    public void job75_switchingBluetoothOffEmptiesTheNearbyList() {
        BleLock.add(FRONT);
        ChooseBluetoothActivity choose = Robolectric.buildActivity(ChooseBluetoothActivity.class).setup().get();
        RecyclerView recy = choose.findViewById(R.id.recy);
        waitFor(() -> recy.getAdapter().getItemCount() >= 2, 3000);
        // Turns the adapter off and sends the STATE_OFF broadcast itself, so the app's receiver
        // empties the nearby list and disables Next.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(100);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recy.getAdapter()).getData().size());
        assertFalse(choose.findViewById(R.id.btn_next).isEnabled());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A lock near the phone that this user added before (through the API, as ChooseBluetoothActivity does). */
    private BleLock addedLock(String id, String name) {
        // Adds the lock the way the add screen does: the server hands out the device key, the lock
        // is made already set up with that key, and the add is confirmed, giving firmware 1.2, the
        // version the later tests read back as lockVersion.
        InitModel init = Api.getLotteryService().addBtLock(new TimeZoneLockIdEvent(id, 28800)).blockingFirst();
        assertEquals(0, init.getCode());
        BleLock lock = BleLock.addSetUp(id, init.getInitInfo().getDeviceKey());
        assertEquals(0, Api.getLotteryService().addBtLockSuc(new AddLockSucEvent(id, name, "1.2", "47888", "86", 15)).blockingFirst().getCode());
        return lock;
    }

    /**
     * Opens the lock's upgrade screen and starts the upgrade there (with a firmware file already
     * downloaded when given); the lock restarts into its bootloader and the DFU service the app
     * started runs, as Android runs it.
     */
    private LockUpdateActivity upgrade(String id, byte[] downloaded) {
        // Storage permissions are needed to read or write the firmware package.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        manager(id).findViewById(R.id.rel_lock_upgrade).performClick();
        LockUpdateActivity update = open(LockUpdateActivity.class);
        // The start button only becomes enabled once the screen has loaded the lock's upgrade
        // details.
        waitFor(() -> update.findViewById(R.id.btn_open).isEnabled(), 5000);
        if (downloaded != null) {
            // The file goes under filesDir/ss, named by the MD5 of the firmware URL, and is
            // written before the click so the upgrade finds it already there.
            File file = new File(app.getFilesDir(), "ss/" + Codec.MD5.md5(text(id, "firmwareUrl")) + ".zip");
            file.getParentFile().mkdirs();
            try {
                Files.write(file.toPath(), downloaded);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        update.findViewById(R.id.btn_open).performClick();
        // The click only requests the service, so the test waits for the start intent, checks it
        // names DfuService and runs that service itself with start id 1.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null, 15000);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        return update;
    }

    /** The firmware package with one byte of its image changed (its init packet's CRC no longer matches). */
    private static byte[] damaged(byte[] zip) throws IOException {
        // Copies every entry of the package unchanged except application.bin, whose byte 100 has
        // its lowest bit flipped, so the other entries, including the init packet, still describe
        // the original image.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)); ZipOutputStream copy = new ZipOutputStream(out)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Each entry is read to its end byte by byte before it is rewritten.
                for (int b; (b = in.read()) != -1; ) {
                    bytes.write(b);
                }
                byte[] data = bytes.toByteArray();
                if (entry.getName().equals("application.bin")) {
                    // application.bin must be at least 101 bytes, or this index throws.
                    data[100] ^= 1;
                }
                // A new ZipEntry with the same name is used, so the output stream works out the
                // sizes and the checksum for the changed bytes.
                copy.putNextEntry(new ZipEntry(entry.getName()));
                copy.write(data);
            }
        }
        return out.toByteArray();
    }

    /**
     * Synchronizes on the store because the server's threads may be changing its devices.
     */
    private ApiDevice device(String id) {
        synchronized (store) {
            return store.devices().findDevice(id);
        }
    }

    private String key(String id) {
        return text(id, "deviceKey");
    }

    /**
     * String.valueOf turns a number such as a battery level into digits such as "41", and turns a
     * missing field into "null".
     */
    private String text(String id, String field) {
        synchronized (store) {
            return String.valueOf(device(id).get(field));
        }
    }

    private List<String> titles(String id, String list) {
        return values(id, list, "title");
    }

    private String names(String id, String list, String field) {
        return values(id, list, field).toString();
    }

    /**
     * Each element of the named device list is read as a JsonObject and its field as a string; the
     * snapshot is copied out while the store is locked.
     */
    private List<String> values(String id, String list, String field) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (Object o : device(id).list(list)) {
                out.add(((JsonObject) o).get(field).getAsString());
            }
        }
        return out;
    }

    /**
     * Fetches the home index from the API and takes the last lock in the group-less list whose
     * device id matches; the key is stored locally before the manage screen is built with it as
     * the lockBean extra.
     */
    private LockManagerActivity manager(String id) {
        LockDetails found = null;
        for (LockDetails details : Api.getLockService().getIndex(new BaseEvent()).blockingFirst()
                .getIndexInfo().getWithoutGroup().getLockList()) {
            if (details.getLock().getDeviceId().equals(id)) {
                found = details;
            }
        }
        assertNotNull(found);
        SecurityUtil.setKey(id, key(id)); // the card fetched it (/app/lock/dk)
        return Robolectric.buildActivity(LockManagerActivity.class,
                new Intent(app, LockManagerActivity.class).putExtra("lockBean", found)).setup().get();
    }

    /**
     * Runs ceil(ms / 50) steps, each advancing the main looper 50 ms and sleeping 5 ms of real
     * time so the app's own threads can move; idle(100) is 2 steps, and idle(14000) is 280 steps,
     * about 1.4 s of real time.
     */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's looper and its own threads run until ok holds (real time, up to ms). */
    private void waitFor(BooleanSupplier ok, long ms) {
        // The deadline is in real time, but each failed check advances the looper 50 ms, so the
        // app's timers can run well ahead of the wall clock during a long wait.
        long end = System.currentTimeMillis() + ms;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(50);
        }
    }

    /**
     * Activity intents drained from the app but not yet claimed; kept for the whole test so an
     * early-started screen is found later.
     */
    private final List<Intent> started = new ArrayList<>();

    /** The intent the app started for that screen (waiting for it). */
    private Intent waitForStart(Class<? extends Activity> type, long ms) {
        // A one-element array so the lambda can record the match; each check drains newly started
        // intents into started and keeps the last one whose class matches.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, ms);
        // The claimed intent is removed, so a second wait for the same screen needs a new start.
        started.remove(found[0]);
        return found[0];
    }

    /**
     * Builds the screen from the intent the app started for it, waiting up to 3 s for that intent.
     */
    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, waitForStart(type, 3000)).setup().get();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so it creates its item views; only those
     * laid-out children are searched, and the item_rel view inside the matching one is clicked.
     */
    private static void clickItem(RecyclerView recy, String text) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recy.getChildCount(); i++) {
            View item = recy.getChildAt(i);
            if (byText(item, text) != null) {
                item.findViewById(R.id.item_rel).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * Takes the most recently shown popup, finds its ListView, builds each row through the adapter
     * and clicks the first whose text matches, passing the position as both position and id.
     */
    private void clickPopupItem(String text) {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        android.widget.ListView list = find(popup.getContentView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (byText(item, text) != null) {
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no popup item " + text);
    }
}
