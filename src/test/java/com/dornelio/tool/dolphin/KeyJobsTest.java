/*
 * Robolectric tests that drive the app's key screens end to end against VendorApiServer's
 * in-process store and simulated BleLock devices, then check both the server's saved records and
 * each lock's own memory. setUp registers two accounts and leaves the owner logged in, so direct
 * API calls in a test run as the owner until a test calls login(FRIEND). Navigation works by
 * tapping a view, catching the intent the app started with waitForStart, and building that screen
 * with open; returnResult hands a finished screen's result back by hand. Every wait polls through
 * waitFor, which runs the main looper in 50 ms steps while real time passes for network replies.
 * Direct reads of the shared store are made inside synchronized (store).
 */
package com.dornelio.tool.dolphin;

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
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.EleListActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.NewEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.activity.ReceiveEleInfoActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.AddEleLockEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.AddFingerActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.NewFingerTypeActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.UserFingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.AddFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.activity.BasicLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.NameLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.EditNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLiteLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.UserNumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.ViewLiteNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.AddRFActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.NewRfTypeActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.UserRfListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.AddRFEvent;
import com.dornelio.tool.dolphin.boxLock.activity.BoxNumListActivity;
import com.dornelio.tool.dolphin.boxLock.activity.EditBoxNumActivity;
import com.dornelio.tool.dolphin.boxLock.activity.EnterKeyActivity;
import com.dornelio.tool.dolphin.boxLock.activity.KeyConnectActivity;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBoxLockEvent;
import com.dornelio.tool.dolphin.home.activity.AddUserActivity;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.activity.MineActivity;
import com.dornelio.tool.dolphin.home.activity.UserManagerActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiDevice;
import standin.api.ApiStore;
import standin.api.VendorApiServer;
import standin.ble.BleLock;

/**
 * Jobs 32, 37, 38, 45-52 and 54: the passwords, fingerprints, cards and e-keys of a Bluetooth lock,
 * a basic lock's passwords, time code and adding, a basic box and its passwords, over the API
 * stand-in, two stand-in locks and two users.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsTest {
    /**
     * OWNER and FRIEND are account mobiles; FRIEND is registered first and OWNER last, so the
     * owner's session is the one in force when each test body begins.
     */
    private static final String OWNER = "13800000081";
    private static final String FRIEND = "13800000082";
    /**
     * FRONT and BACK serve both as BleLock ids and as server device ids, which is what lets
     * records(FRONT, ...) find the records the app wrote for the lock built by addedLock(FRONT,
     * ...).
     */
    private static final String FRONT = "a1b2c3d4e5f8";
    private static final String BACK = "0a1b2c3d4e58";

    /**
     * The same store the server answers from: tests seed it through API calls and read it back
     * directly, always holding its monitor while they do.
     */
    private final ApiStore store = VendorApiServer.store();
    private Application app;

    @Before
    public void setUp() {
        // Started and reset before every test, so accounts, devices and verification codes from an
        // earlier test are never seen by the next one.
        VendorApiServer.start();
        store.reset();
        BleLock.removeAll();
        // The scan results kept in the BlueToothListResult singleton survive between tests, so
        // they are emptied here before any screen reads them.
        BlueToothListResult.getInstance().getBlueDates().clear();
        app = RuntimeEnvironment.getApplication();
        // Bluetooth and location permissions are granted and the adapter switched on up front, so
        // the Bluetooth screens go straight to their work instead of stopping at a prompt or an
        // enable request.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPref.getInstance(app).putInt("privacy", 1);
        // ButterKnife re-enables clicks from a post to the main looper; one left pending when an earlier test ended is gone
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The order matters: register ends with login, so the last account registered, OWNER,
        // holds the session the tests start from.
        register(FRIEND, "Friend");
        register(OWNER, "Owner");
    }

    @After
    public void tearDown() {
        // Scans and connections are ended and the locks removed before the looper is run once
        // more, so callbacks still queued are delivered now rather than in the next test.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        BleLock.removeAll();
        idle(100);
        // The app's "config" preferences are cleared with commit, so the write is finished before
        // the next test reads them.
        app.getSharedPreferences("config", 0).edit().clear().commit();
        pause(350); // LoginState's 300 ms navigation guard is static
    }

    // ---- job 45: list and clear passwords -------------------------------------------------

    @Test
    public void job45_listAndClearTheLocksPasswords() {
        // A password put straight into the lock's memory, one the server never recorded, so the
        // test can check that clearing also empties the lock itself.
        BleLock lock = addedLock(FRONT, "Front door");
        lock.passwords().add("20240601"); // set at the lock's keypad
        // A second lock with a password of its own shows the list and the clear-all are scoped to
        // FRONT: BACK keeps its one record.
        addedLock(BACK, "Back door");
        password(FRONT, "Cleaner", "2");
        password(BACK, "Gardener", "0");
        NumLockListActivity list = openFrom(manager(FRONT), R.id.rel_num, NumLockListActivity.class);
        waitFor(() -> byText(list, "Cleaner") != null, 3000);
        assertEquals(null, byText(list, "Gardener"));

        // The title's right text asks to clear every password; only after the dialog's OK does the
        // app clear the lock and then the server, and the success toast is the signal both
        // finished.
        tap(list.findViewById(R.id.title_right_tv));
        clickDialog(app.getString(R.string.ok));
        waitFor(() -> app.getString(R.string.tip_del_numlock_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(null, byText(list, "Cleaner"));
        assertEquals(0, records(FRONT, "numbers").size());
        assertEquals(1, records(BACK, "numbers").size());
        assertTrue(lock.passwords().isEmpty()); // the lock's own went too
    }

    // ---- job 46: create passwords ------------------------------------------------------------

    @Test
    public void job46_aPasswordOfMyOwnForAnotherUserIsWrittenToTheLock() {
        BleLock lock = addedLock(FRONT, "Front door");
        NumLockListActivity list = openFrom(manager(FRONT), R.id.rel_num, NumLockListActivity.class);
        // The list's add row opens the creation screen, whose type, user, name and code are set in
        // that order below.
        tap(list.findViewById(R.id.lin_item));
        NewNumLockActivity add = open(NewNumLockActivity.class);
        tap(add.findViewById(R.id.lin_type));
        pick(5); // "defined": a password of my own
        tap(add.findViewById(R.id.lin_relation));
        UserManagerActivity users = open(UserManagerActivity.class);
        // The user picker must show the account field at once, since the friend is chosen by
        // typing their mobile, not from a list.
        assertTrue("picking a user offers the account entry", users.findViewById(R.id.et_mobile).isShown());
        ((EditText) users.findViewById(R.id.et_mobile)).setText(FRIEND);
        tap(users.findViewById(R.id.btn_ok));
        // Returning the picker's result is what sets the chosen user on the creation screen;
        // without it the password would have no uid.
        returnResult(users, add);
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Friend's code");
        ((EditText) add.findViewById(R.id.et_aging_pwd)).setText("24680");
        // The first try uses a five-digit code and must be refused with a toast; the retry below
        // with six digits is the one that goes to the lock.
        tap(add.findViewById(R.id.tv_add));
        assertEquals(app.getString(R.string.please_enter_again_pwd), ShadowToast.getTextOfLatestToast()); // 5 digits

        ((EditText) add.findViewById(R.id.et_aging_pwd)).setText("246802");
        tap(add.findViewById(R.id.tv_add));
        waitFor(() -> app.getString(R.string.tip_addpwd_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After success the app opens the edit screen; the code may be shown split by spaces, so
        // all text is joined and spaces removed before looking for 246802.
        EditNumLockActivity shown = open(EditNumLockActivity.class);
        assertTrue(texts(shown).toString(), String.join("", texts(shown)).replace(" ", "").contains("246802"));
        // The saved record keeps the typed code as selfPwd and the friend's uid, and the lock
        // holds the same code as the first entry of its named passwords.
        JsonObject saved = records(FRONT, "numbers").get(0);
        assertEquals("246802", saved.get("selfPwd").getAsString());
        assertEquals(uid(FRIEND), saved.get("uid").getAsString());
        assertEquals("246802", lock.namedPasswords().get(0)[0]);
    }

    @Test
    public void job46_aLiteBasicLocksPasswordComesFromTheServer() {
        String liteId = liteLock("Shed");
        // The list is built straight from an intent carrying the extras the manager screen would
        // pass, with lite set so the lite creation screen is used.
        NumLockListActivity list = Robolectric.buildActivity(NumLockListActivity.class,
                new Intent(app, NumLockListActivity.class).putExtra("lockId", liteId).putExtra("uid", "")
                        .putExtra("lockName", "Shed").putExtra("lockType", 5).putExtra("lite", true)).setup().get();
        tap(list.findViewById(R.id.lin_item));
        NewNumLiteLockActivity add = open(NewNumLiteLockActivity.class);
        // Tapping add with no name is refused with a toast before any request.
        tap(add.findViewById(R.id.tv_add));
        assertEquals(app.getString(R.string.tip_addpwd_name_null_error), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Plumber");
        tap(add.findViewById(R.id.tv_add));
        // Waiting for the screen to finish, then passing its result back, is what makes the list
        // reload and show the new row.
        waitFor(add::isFinishing, 5000);
        returnResult(add, list);
        waitFor(() -> byText(list, "Plumber") != null, 3000);
        // The lite lock's code is made by the server, so only its length, 10 characters, is
        // checked.
        assertEquals(10, records(liteId, "numbers").get(0).get("encryptPwd").getAsString().length());
    }

    @Test
    public void job46_aLoopPasswordsRepeatLeftUnturnedIsEveryDay() {
        addedLock(FRONT, "Front door");
        NumLockListActivity list = openFrom(manager(FRONT), R.id.rel_num, NumLockListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        NewNumLockActivity add = open(NewNumLockActivity.class);
        tap(add.findViewById(R.id.lin_type));
        pick(3); // "loop"
        // Start and end times are picked on the dialogs' first wheel by index; the repeat dialog
        // that follows is confirmed without changing anything.
        tap(add.findViewById(R.id.lin_start_time));
        pick(8);
        tap(add.findViewById(R.id.lin_end_time));
        pick(18);
        tap(add.findViewById(R.id.lin_repeat));
        clickDialog(app.getString(android.R.string.ok)); // confirmed as it opened
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Cleaner");
        tap(add.findViewById(R.id.tv_add));
        waitFor(() -> app.getString(R.string.tip_addpwd_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The repeat value the server stored for a loop password whose week days were never
        // changed.
        assertEquals("9", records(FRONT, "numbers").get(0).getAsJsonObject("loopInfo").get("loopWeek").getAsString());
    }

    // ---- job 47: view, share, modify, delete a password ---------------------------------------

    @Test
    public void job47_shareModifyAndDeleteAPassword() {
        BleLock lock = addedLock(FRONT, "Front door");
        password(FRONT, "Nanny", "0");
        NumLockListActivity list = openFrom(manager(FRONT), R.id.rel_num, NumLockListActivity.class);
        // The list fills from the server asynchronously, so the test waits for rows before
        // clicking one.
        waitFor(() -> recyItems(list.findViewById(R.id.recy)) > 0, 3000);
        clickItem(list.findViewById(R.id.recy), "Nanny", R.id.rel);
        EditNumLockActivity edit = open(EditNumLockActivity.class);
        // The code shown on the edit screen is the record's encryptPwd; copying it must put text
        // containing that code on the clipboard.
        String code = records(FRONT, "numbers").get(0).get("encryptPwd").getAsString();
        tap(edit.findViewById(R.id.img_copy));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(code));

        tap(edit.findViewById(R.id.title_right_tv)); // modify: a password of my own
        ((EditText) dialogField()).setText("135790");
        // Confirming the dialog's new code writes it to the lock and then the server, so both are
        // checked after the toast.
        clickDialog(app.getString(R.string.ok));
        waitFor(() -> app.getString(R.string.mod_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("135790", records(FRONT, "numbers").get(0).get("selfPwd").getAsString());
        assertEquals("135790", lock.namedPasswords().get(0)[0]);

        // Delete asks for confirmation; after it both the server's record and the lock's named
        // passwords must be gone.
        tap(edit.findViewById(R.id.btn_dele));
        clickDialog(app.getString(R.string.delete));
        waitFor(() -> app.getString(R.string.tip_reviewpwd_del_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, records(FRONT, "numbers").size());
        assertTrue(lock.namedPasswords().isEmpty());
    }

    @Test
    public void job47_aBasicLocksPasswordIsWrittenToAnNfcTag() {
        // basicLock makes a lock with no Bluetooth side, so the code reaches the door only through
        // an NFC tag.
        String basicId = basicLock("Garage");
        NumLockListActivity list = Robolectric.buildActivity(NumLockListActivity.class,
                new Intent(app, NumLockListActivity.class).putExtra("lockId", basicId).putExtra("uid", "")
                        .putExtra("lockName", "Garage").putExtra("lockType", 5)).setup().get();
        // The NFC feature, hardware and adapter are all switched on; the edit screen's tag
        // handling is exercised only with NFC present.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        tap(list.findViewById(R.id.lin_item));
        NewNumLockActivity add = open(NewNumLockActivity.class);
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Courier");
        tap(add.findViewById(R.id.tv_add));
        waitFor(() -> app.getString(R.string.tip_addpwd_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
        EditNumLockActivity edit = open(EditNumLockActivity.class);
        String code = records(basicId, "numbers").get(0).get("encryptPwd").getAsString();

        List<NdefMessage> written = new ArrayList<>();
        // onNewIntent is protected, so it is called by reflection with the intent a tag discovery
        // delivers; written gathers each NDEF message the screen writes to the tag.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(edit, "onNewIntent", // a tag held to the phone
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class,
                        new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Phone.blankTag(written))));
        // The toast text must match the app's own string exactly.
        assertEquals("写入成功", ShadowToast.getTextOfLatestToast());
        android.nfc.NdefRecord[] records = written.get(0).getRecords();
        // The first record carries the code under a custom MIME type and the second ends with the
        // device id; the code's first two hex characters must equal the first payload byte printed
        // as hex, so a code beginning "3f" needs a first byte of 0x3f, and %02x yields two digits
        // even for a byte above 0x7f.
        assertEquals("tmppwd/text", records[0].toMimeType());
        assertTrue(new String(records[1].getPayload()).endsWith("deviceId=" + basicId));
        assertEquals(code.substring(0, 2), String.format("%02x", records[0].getPayload()[0]).substring(0, 2));
    }

    @Test
    public void job47_aLiteLocksPasswordPageAndDelete() {
        String liteId = liteLock("Shed");
        // liteAdd seeds one record through the API, so the list has a row to open before any
        // screen is built.
        liteAdd(liteId, "Decorator");
        NumLockListActivity list = Robolectric.buildActivity(NumLockListActivity.class,
                new Intent(app, NumLockListActivity.class).putExtra("lockId", liteId).putExtra("uid", "")
                        .putExtra("lockName", "Shed").putExtra("lockType", 5).putExtra("lite", true)).setup().get();
        waitFor(() -> recyItems(list.findViewById(R.id.recy)) > 0, 3000);
        clickItem(list.findViewById(R.id.recy), "Decorator", R.id.rel);
        ViewLiteNumLockActivity view = open(ViewLiteNumLockActivity.class);
        // The lite page loads its content in a WebView; the last loaded URL must point at the
        // server the tests run.
        waitFor(() -> shadowOf((android.webkit.WebView) view.findViewById(R.id.webView)).getLastLoadedUrl() != null, 3000);
        String url = shadowOf((android.webkit.WebView) view.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(VendorApiServer.url()));
        // This button deletes at once, with no confirmation dialog, and the record must leave the
        // server.
        tap(view.findViewById(R.id.btn_before));
        waitFor(() -> app.getString(R.string.tip_reviewpwd_del_suc).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(0, records(liteId, "numbers").size());
    }

    // ---- job 48: fingerprints --------------------------------------------------------------------

    @Test
    public void job48_enrolRenameAndDeleteAFingerprint() {
        BleLock lock = addedLock(FRONT, "Front door");
        FingerListActivity list = openFrom(manager(FRONT), R.id.rel_finger, FingerListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        NewFingerTypeActivity type = open(NewFingerTypeActivity.class);
        // Confirming with an empty name is refused with a toast and no next screen opens.
        tap(type.findViewById(R.id.tv_ok));
        assertEquals(app.getString(R.string.input_finger_name), ShadowToast.getTextOfLatestToast());
        ((EditText) type.findViewById(R.id.et_psw_name)).setText("Left thumb");
        tap(type.findViewById(R.id.tv_ok));
        AddFingerActivity add = open(AddFingerActivity.class);
        // Enrolling makes the lock store a fingerprint and the app save it; the lock numbers its
        // first fingerprint "0001".
        tap(add.findViewById(R.id.tv_add));
        waitFor(add::isFinishing, 10000);
        assertEquals("0001", lock.fingerprints().get(0));
        JsonObject finger = records(FRONT, "fingers").get(0);
        assertEquals("Left thumb", finger.get("fingerName").getAsString());

        // Results go back innermost first, the enrolment screen to the type screen and then the
        // type screen to the list, as a real back stack would deliver them.
        returnResult(add, type);
        returnResult(type, list);
        waitFor(() -> byText(list, "Left thumb") != null, 3000);
        // The row's clickable part is R.id.lin; clickItem falls back to the whole row when a row
        // has no view with that id.
        clickItem(list.findViewById(R.id.recy), "Left thumb", R.id.lin);
        FingerDetailsActivity details = open(FingerDetailsActivity.class);
        // Deleting a fingerprint needs the dialog's confirm, and only after it are the server
        // record and the lock's list both empty.
        tap(details.findViewById(R.id.btn_before));
        clickDialog(app.getString(R.string.delete));
        waitFor(() -> records(FRONT, "fingers").isEmpty(), 10000);
        assertTrue(lock.fingerprints().isEmpty());
    }

    @Test
    public void job48_theFingerprintsLockIsKeptWhenThePhoneIsTurned() {
        addedLock(FRONT, "Front door");
        FingerListActivity list = openFrom(manager(FRONT), R.id.rel_finger, FingerListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        NewFingerTypeActivity type = Robolectric.buildActivity(NewFingerTypeActivity.class,
                waitForStart(NewFingerTypeActivity.class, 3000)).setup().recreate().get(); // the phone turned
        pause(350); // LoginState lets one screen open per 300 ms
        ((EditText) type.findViewById(R.id.et_psw_name)).setText("Left thumb");
        tap(type.findViewById(R.id.tv_ok));
        // The intent for the next screen must still carry FRONT as lockId after the rebuild.
        assertEquals(FRONT, waitForStart(AddFingerActivity.class, 3000).getStringExtra("lockId"));
    }

    // ---- job 49: cards --------------------------------------------------------------------------

    @Test
    public void job49_addAndClearCards() {
        BleLock lock = addedLock(FRONT, "Front door");
        RFListActivity list = openFrom(manager(FRONT), R.id.rel_rf, RFListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        NewRfTypeActivity type = open(NewRfTypeActivity.class);
        ((EditText) type.findViewById(R.id.et_psw_name)).setText("Blue card");
        tap(type.findViewById(R.id.tv_ok));
        AddRFActivity add = open(AddRFActivity.class);
        tap(add.findViewById(R.id.tv_add));
        waitFor(add::isFinishing, 10000);
        // The lock numbers its first card "0001", as it does its first fingerprint.
        assertEquals("0001", lock.cards().get(0));
        returnResult(add, type);
        returnResult(type, list);
        waitFor(() -> byText(list, "Blue card") != null, 3000);

        // Clearing is a two-step path: the title opens a popup, its clear item opens a confirm
        // dialog, and only its OK starts the request.
        tap(list.findViewById(R.id.title_right_tv));
        clickPopupItem(app.getString(R.string.clear));
        clickDialog(app.getString(R.string.ok));
        waitFor(() -> records(FRONT, "rfs").isEmpty(), 10000);
        assertTrue(lock.cards().isEmpty());
    }

    // ---- jobs 48, 49: a fingerprint and a card given to another user ------------------------------

    @Test
    public void job48_and49_aFingerprintAndACardAreGivenToAnotherUserKeepingTheirNames() {
        addedLock(FRONT, "Front door");
        // The fingerprint and card are seeded through the API under the owner, so the test starts
        // from their detail screens.
        AddFingerEvent finger = new AddFingerEvent(FRONT);
        finger.setFingerName("Left thumb");
        finger.setFingerKey("0001");
        assertEquals(0, Api.getLotteryService().addFinger(finger).blockingFirst().getCode());
        AddRFEvent card = new AddRFEvent(FRONT);
        card.setRfName("Blue card");
        card.setRfKey("0002");
        assertEquals(0, Api.getLotteryService().addRF(card).blockingFirst().getCode());
        LockManagerActivity manager = manager(FRONT);
        FingerListActivity fingers = openFrom(manager, R.id.rel_finger, FingerListActivity.class);
        waitFor(() -> byText(fingers, "Left thumb") != null, 3000);
        clickItem(fingers.findViewById(R.id.recy), "Left thumb", R.id.lin);
        // giveToFriend moves each key to the friend; the asserts then check the owner changed
        // while the names stayed.
        giveToFriend(open(FingerDetailsActivity.class));
        RFListActivity cards = openFrom(manager, R.id.rel_rf, RFListActivity.class);
        waitFor(() -> byText(cards, "Blue card") != null, 3000);
        clickItem(cards.findViewById(R.id.recy), "Blue card", R.id.lin);
        giveToFriend(open(RFDetailsActivity.class));

        assertEquals(uid(FRIEND), records(FRONT, "fingers").get(0).get("uid").getAsString());
        assertEquals("Left thumb", records(FRONT, "fingers").get(0).get("fingerName").getAsString());
        assertEquals(uid(FRIEND), records(FRONT, "rfs").get(0).get("uid").getAsString());
        assertEquals("Blue card", records(FRONT, "rfs").get(0).get("rfName").getAsString());
    }

    /** The details screen's user row: the friend's account is chosen and the key goes to them. */
    private void giveToFriend(Activity details) {
        // The user row opens the picker, where the friend is typed in as with passwords.
        tap(details.findViewById(R.id.lin_relation));
        UserManagerActivity users = open(UserManagerActivity.class);
        ((EditText) users.findViewById(R.id.et_mobile)).setText(FRIEND);
        tap(users.findViewById(R.id.btn_ok));
        // Passing the picker's result back is what sends the change; the details screen finishes
        // once it succeeds.
        returnResult(users, details);
        waitFor(details::isFinishing, 5000);
        // The same toast string is expected for the fingerprint screen and the card screen alike.
        assertEquals(app.getString(R.string.tip_mod_rf_uid_suc), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 50: send e-keys ------------------------------------------------------------------

    @Test
    public void job50_sendAnEKeyAndStopIt() {
        addedLock(FRONT, "Front door");
        EleListActivity list = openFrom(manager(FRONT), R.id.rel_ele, EleListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        NewEleActivity add = open(NewEleActivity.class);
        // Submitting with no user chosen is refused with a toast before any request.
        tap(add.findViewById(R.id.btn_submit));
        assertEquals(app.getString(R.string.tip_addele_no_user_error), ShadowToast.getTextOfLatestToast());
        tap(add.findViewById(R.id.lin_relation));
        AddUserActivity pick = open(AddUserActivity.class);
        ((EditText) pick.findViewById(R.id.et_search)).setText(FRIEND);
        // Searching by mobile fills the list asynchronously; the wait needs rows and the friend's
        // display name, which register set.
        tap(pick.findViewById(R.id.btn_search));
        waitFor(() -> recyItems(pick.findViewById(R.id.recy)) > 0 && byText(pick, "Friend") != null, 3000);
        clickItem(pick.findViewById(R.id.recy), "Friend", R.id.rel);
        returnResult(pick, add);
        tap(add.findViewById(R.id.btn_submit));
        waitFor(add::isFinishing, 5000);
        assertEquals(app.getString(R.string.tip_add_ele_suc), ShadowToast.getTextOfLatestToast());
        JsonObject key = records(FRONT, "eles").get(0);
        // The e-key record's toUid must be the friend, not the owner who sent it.
        assertEquals(uid(FRIEND), key.get("toUid").getAsString());

        // The result back to the list makes it reload, so the friend's row can be opened to show
        // the key still waiting.
        returnResult(add, list);
        waitFor(() -> recyItems(list.findViewById(R.id.recy)) > 0, 3000);
        clickItem(list.findViewById(R.id.recy), "Friend", R.id.rel);
        EleInfoActivity info = open(EleInfoActivity.class);
        assertTrue(texts(info).contains(app.getString(R.string.statue_wait)));
    }

    // ---- job 51: receive e-keys -----------------------------------------------------------------

    @Test
    public void job51_aKeyAnotherUserSentIsReceived() {
        addedLock(FRONT, "Front door");
        // The key is offered through the API as the owner, then the friend logs in to receive it
        // through the screens.
        AddEleLockEvent offer = new AddEleLockEvent(FRONT);
        offer.setAccount(FRIEND);
        offer.setEleType(0);
        offer.setEleNote("For the weekend");
        assertEquals(0, Api.getLotteryService().addElelock(offer).blockingFirst().getCode());
        login(FRIEND);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's index reports "1" for a waiting key; the test waits for it before
        // opening the menu that shows the marker.
        waitFor(() -> "1".equals(AllDateInfo.getInstance().getModel().getIndexInfo().getIsUnreceive()), 5000);
        tap(home.findViewById(R.id.title_right_tv));
        MineActivity mine = open(MineActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.img_receive).getVisibility()); // a key waits
        tap(mine.findViewById(R.id.lin_receiver_ele));
        ReceiveEleActivity offers = open(ReceiveEleActivity.class);
        waitFor(() -> byText(offers, "Front door") != null, 3000);
        clickItem(offers.findViewById(R.id.recy), "Front door", R.id.rel);
        ReceiveEleInfoActivity info = open(ReceiveEleInfoActivity.class);
        assertTrue(texts(info).contains("For the weekend"));
        // Accepting adds a device for the friend, so the store is read for the friend's first
        // device and its lock id.
        tap(info.findViewById(R.id.btn_next));
        waitFor(() -> app.getString(R.string.ele_accepted_suc).equals(ShadowToast.getTextOfLatestToast()), 5000);
        synchronized (store) {
            ApiDevice key = store.devices().devicesOf(uid(FRIEND)).get(0);
            // The accepted key is kept as a device of its own whose lockId points back at FRONT.
            assertEquals(3, key.getLockType());
            assertEquals(FRONT, key.get("lockId"));
        }
    }

    // ---- job 52: what an e-key holder was given ---------------------------------------------------

    @Test
    public void job52_theHolderSeesThePasswordsFingerprintsAndCardsGivenToThem() {
        addedLock(FRONT, "Front door");
        AddEleLockEvent offer = new AddEleLockEvent(FRONT);
        offer.setAccount(FRIEND);
        offer.setEleType(0);
        assertEquals(0, Api.getLotteryService().addElelock(offer).blockingFirst().getCode());
        // A password made for the friend and one the owner keeps, "Mine"; the holder must see only
        // the first.
        AddNumLockHighEvent pwd = new AddNumLockHighEvent(FRONT, "0", "28800", "Friend's", "0", "0", "", "", "");
        pwd.setAccount(FRIEND);
        assertEquals(0, Api.getLotteryService().addNumLock(pwd).blockingFirst().getCode());
        password(FRONT, "Mine", "0");
        AddFingerEvent finger = new AddFingerEvent(FRONT);
        finger.setAccount(FRIEND);
        finger.setFingerName("Friend's thumb");
        finger.setFingerKey("0003");
        assertEquals(0, Api.getLotteryService().addFinger(finger).blockingFirst().getCode());
        AddRFEvent card = new AddRFEvent(FRONT);
        card.setAccount(FRIEND);
        card.setRfName("Friend's card");
        card.setRfKey("0004");
        assertEquals(0, Api.getLotteryService().addRF(card).blockingFirst().getCode());
        login(FRIEND);
        // The offer's id comes from the store, and accepting it through the API skips the screens
        // job 51 already covers.
        String eleId = String.valueOf(records(FRONT, "eles").get(0).get("eleId").getAsString());
        Api.getLotteryService().receiveEleLock(new com.dornelio.tool.dolphin.blueLock.eleKey.upBean.ReceiveEvent(eleId, "1")).blockingFirst();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen shows the key sections only once its data has loaded, so the wait is for
        // rel_num to be shown.
        waitFor(() -> main.findViewById(R.id.rel_num) != null && main.findViewById(R.id.rel_num).isShown(), 5000);
        tap(main.findViewById(R.id.rel_num));
        UserNumLockListActivity numbers = open(UserNumLockListActivity.class);
        // byText matches substrings, so "Friend" also finds a row named "Friend's", the password
        // given to them.
        waitFor(() -> byText(numbers, "Friend") != null, 3000); // the password given to them, under their name
        assertEquals(null, byText(numbers, "Mine"));
        // Each tap from the home screen is spaced 350 ms apart, as open spaces the screens it
        // builds.
        pause(350);
        tap(main.findViewById(R.id.rel_finger));
        UserFingerListActivity fingers = open(UserFingerListActivity.class);
        waitFor(() -> byText(fingers, "Friend's thumb") != null, 3000);
        pause(350);
        tap(main.findViewById(R.id.rel_rf));
        UserRfListActivity cards = open(UserRfListActivity.class);
        waitFor(() -> byText(cards, "Friend's card") != null, 3000);
    }

    // ---- jobs 32, 37, 38, 54: basic locks and boxes ---------------------------------------------

    @Test
    public void job37_addABasicLockByItsCodeAndNameIt() {
        ManualConnectActivity connect = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        EnterKeyActivity enter = Robolectric.buildActivity(EnterKeyActivity.class,
                new Intent(app, EnterKeyActivity.class)).setup().get();
        ((EditText) enter.findViewById(R.id.et_device_no)).setText("BL2024001");
        // The device number is sent for a code, and the code row appears only when the reply
        // arrives.
        tap(enter.findViewById(R.id.btn_get_code));
        waitFor(() -> enter.findViewById(R.id.lin_code).isShown(), 3000);
        String code = ((TextView) enter.findViewById(R.id.tv_code)).getText().toString();
        // The server's code for a basic lock is 15 characters long, and it is saved as the
        // device's number.
        assertEquals(15, code.length());
        tap(enter.findViewById(R.id.btn_next));
        NameLockActivity name = open(NameLockActivity.class);
        // Naming is required: the first tap without a name is refused with a toast.
        tap(name.findViewById(R.id.btn_next));
        assertEquals(app.getString(R.string.tip_lock_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.et_lock_name)).setText("Cellar");
        tap(name.findViewById(R.id.btn_next));
        // A finished add returns to the home screen, whose start is the sign the lock was saved.
        assertNotNull(waitForStart(MainActivity.class, 5000));
        synchronized (store) {
            // The owner has no other device in this test, so the first one is the new lock.
            ApiDevice lock = store.devices().devicesOf(uid(OWNER)).get(0);
            assertEquals(5, lock.getLockType());
            assertEquals("Cellar", lock.getName());
            assertEquals(code, lock.get("number"));
        }
        assertNotNull(connect);
    }

    @Test
    public void job32_aBasicLocksTimeCode() {
        String basicId = basicLock("Garage");
        LockManagerActivity manager = manager(basicId);
        tap(manager.findViewById(R.id.rel_lock_time));
        BasicLockTimeActivity time = open(BasicLockTimeActivity.class);
        // The time code is fetched after the screen opens, so the test waits for any text before
        // checking it is 10 characters long.
        waitFor(() -> ((TextView) time.findViewById(R.id.tv_number)).length() > 0, 3000);
        assertEquals(10, ((TextView) time.findViewById(R.id.tv_number)).length());
    }

    @Test
    public void job38_and54_addABasicBoxAndShareItsPasswords() {
        KeyConnectActivity connect = Robolectric.buildActivity(KeyConnectActivity.class,
                new Intent(app, KeyConnectActivity.class)).setup().get();
        ((EditText) connect.findViewById(R.id.et_box_name)).setText("Jewel box");
        // With only a name, the admin password check refuses the next step with a toast.
        tap(connect.findViewById(R.id.btn_next));
        assertEquals(app.getString(R.string.tip_admin_pwd_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) connect.findViewById(R.id.et_admin_pwd)).setText("8642");
        tap(connect.findViewById(R.id.btn_next));
        // The home screen starting again is the sign the box was saved for the owner.
        assertNotNull(waitForStart(MainActivity.class, 5000));
        String boxId;
        synchronized (store) {
            ApiDevice box = store.devices().devicesOf(uid(OWNER)).get(0);
            assertEquals(6, box.getLockType());
            boxId = box.getDeviceId();
        }

        LockManagerActivity manager = manager(boxId);
        tap(manager.findViewById(R.id.rel_num));
        BoxNumListActivity list = open(BoxNumListActivity.class);
        tap(list.findViewById(R.id.lin_item));
        EditBoxNumActivity code = open(EditBoxNumActivity.class);
        // Opening the code screen creates exactly one number record for the box, and the screen
        // fills in after it.
        waitFor(() -> records(boxId, "numbers").size() == 1, 3000);
        String pwd = records(boxId, "numbers").get(0).get("numPwd").getAsString();
        // Only the first three characters are looked for, so the test passes however the screen
        // spaces the code.
        waitFor(() -> texts(code).toString().contains(pwd.substring(0, 3)), 3000);
        tap(code.findViewById(R.id.img_copy));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(pwd));
    }

    @Test
    public void job54_aBoxCodeThatCouldNotBeAddedCannotBeCopied() {
        // The box is added through the API, so the test begins at its password list.
        assertEquals(0, Api.getLotteryService().addBoxLock(new AddBoxLockEvent("Jewel box", "8642")).blockingFirst().getCode());
        String boxId;
        synchronized (store) {
            boxId = store.devices().devicesOf(uid(OWNER)).get(0).getDeviceId();
        }
        BoxNumListActivity list = openFrom(manager(boxId), R.id.rel_num, BoxNumListActivity.class);
        synchronized (store) { // another phone deleted the box
            store.devices().removeDevice(store.devices().findDevice(boxId));
        }
        tap(list.findViewById(R.id.lin_item));
        EditBoxNumActivity code = open(EditBoxNumActivity.class);
        // With the box gone the code request fails, and the screen shows the error string in place
        // of a code.
        waitFor(() -> texts(code).toString().contains(app.getString(R.string.error)), 3000);
        tap(code.findViewById(R.id.img_copy));
        // Copy must do nothing when there is no code, so the clipboard stays empty.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    // ---- helpers ------------------------------------------------------------------------------------

    private void register(String mobile, String name) {
        // reg asks the server for a verification code, store.lastCode reads it back, and regcode
        // sets the password as its MD5; login then signs in with the plain password.
        Api.getLotteryService().reg(new RegEvent(mobile)).blockingFirst();
        Api.getLotteryService().regcode(new RegCodeEvent(mobile, store.lastCode(mobile), Codec.MD5.md5("pass1234"))).blockingFirst();
        login(mobile);
        // modName sets the display name later searched for, as in job 50 where the friend is found
        // as "Friend".
        assertEquals(0, Api.getLotteryService().modName(new com.dornelio.tool.dolphin.home.upBean.ModUserNameEvent(name)).blockingFirst().getCode());
    }

    private void login(String mobile) {
        // The secret is emptied first, so the wait below can only end once this login stored a
        // fresh one.
        SharedPref.getInstance(app).putString("firstLogin_secret", "");
        pause(350);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pass1234");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> !SharedPref.getInstance(app).getString("firstLogin_secret", "").isEmpty(), 5000);
        // Each screen the login started is taken off the queue and dropped, so none of them is
        // mistaken for a screen a test waits for later.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        // Intents held over from earlier waits are dropped too; otherwise a MainActivity started
        // by login could satisfy a later waitForStart(MainActivity.class).
        started.clear();
        idle(100);
        pause(350);
    }

    private String uid(String mobile) {
        // The account's uid comes straight from the store, matching what the app wrote in the
        // records.
        return store.findUser(mobile).getUid();
    }

    private BleLock addedLock(String id, String name) {
        // Adding is two steps: addBtLock returns the lock's device key, the BleLock is set up with
        // it, and addBtLockSuc then saves the lock's name and details.
        InitModel init = Api.getLotteryService().addBtLock(new TimeZoneLockIdEvent(id, 28800)).blockingFirst();
        assertEquals(0, init.getCode());
        BleLock lock = BleLock.addSetUp(id, init.getInitInfo().getDeviceKey());
        assertEquals(0, Api.getLotteryService().addBtLockSuc(new AddLockSucEvent(id, name, "1.3", "47888", "86", 15)).blockingFirst().getCode());
        return lock;
    }

    private void password(String lockId, String name, String type) {
        // The password runs from now to two hours later: with now at 1000 seconds, its end is
        // 8200.
        long now = System.currentTimeMillis() / 1000;
        AddNumLockHighEvent e = new AddNumLockHighEvent(lockId, type, "28800", name, "" + now, "" + (now + 7200), "08", "18", "9");
        assertEquals(0, Api.getLotteryService().addNumLock(e).blockingFirst().getCode());
    }

    private String basicLock(String name) {
        // A number is fetched for a device number first, then the lock is added under it; the
        // owner's first device is returned, so no other device may exist yet.
        String number = Api.getLotteryService().basicLockNumber(new com.dornelio.tool.dolphin.base.bean.DeviceNoEvent("BL7")).blockingFirst().getRnumber();
        assertEquals(0, Api.getLotteryService().addBasicLock(
                new com.dornelio.tool.dolphin.blueLock.lock.upBean.NameLockEvent(number, name, "BL7")).blockingFirst().getCode());
        synchronized (store) {
            return store.devices().devicesOf(uid(OWNER)).get(0).getDeviceId();
        }
    }

    private String liteLock(String name) {
        // Added through the lock service with the lite flag; as in basicLock, the owner's first
        // device is taken as the new one.
        assertEquals(0, Api.getLockService().addBasicLock(
                new com.dornelio.tool.dolphin.boxLock.upBean.RequestBindLockEvent(true, name, "7731")).blockingFirst().getCode());
        synchronized (store) {
            return store.devices().devicesOf(uid(OWNER)).get(0).getDeviceId();
        }
    }

    private void liteAdd(String lockId, String name) {
        com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddLiteNumEvent e = new com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddLiteNumEvent();
        // The name is the only part later tests check; the start and end times are both given as
        // "0".
        e.device_id = lockId;
        e.device_type = "2";
        e.num_type = "0";
        e.num_name = name;
        e.start_time = "0";
        e.end_time = "0";
        assertEquals(0, Api.getLockService().addNumBasicLock(e).blockingFirst().getCode());
    }

    private List<JsonObject> records(String deviceId, String list) {
        // The list is copied while the store's monitor is held, so callers read a snapshot outside
        // the lock; each entry is cast to JsonObject.
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (Object o : store.devices().findDevice(deviceId).list(list)) {
                out.add((JsonObject) o);
            }
            return out;
        }
    }

    private LockManagerActivity manager(String id) {
        LockDetails found = null;
        // The index is fetched and stored in AllDateInfo so the manager screen finds the data the
        // home screen would have left there.
        com.dornelio.tool.dolphin.home.model.IndexModel index = Api.getLockService().getIndex(new BaseEvent()).blockingFirst();
        com.dornelio.tool.dolphin.base.AllDateInfo.getInstance().setModel(index); // as the home screen keeps it
        // The lock is looked up among the locks outside groups by device id; a lock placed in a
        // group would not be found and the assertion below fails.
        for (LockDetails details : index.getIndexInfo().getWithoutGroup().getLockList()) {
            if (details.getLock().getDeviceId().equals(id)) {
                found = details;
            }
        }
        assertNotNull(found);
        synchronized (store) {
            // A lock with a deviceKey gets it registered in SecurityUtil before the manager opens,
            // since later key operations on it need that key.
            Object key = store.devices().findDevice(id).get("deviceKey");
            if (key != null) {
                SecurityUtil.setKey(id, key.toString()); // the card fetched it (/app/lock/dk)
            }
        }
        // The manager is built from an intent carrying the found LockDetails under "lockBean".
        LockManagerActivity manager = Robolectric.buildActivity(LockManagerActivity.class,
                new Intent(app, LockManagerActivity.class).putExtra("lockBean", found)).setup().get();
        pause(350); // LoginState lets one screen open per 300 ms
        return manager;
    }

    private <T extends Activity> T openFrom(Activity from, int id, Class<T> type) {
        tap(from.findViewById(id));
        // The tapped view is expected to start the screen of that type; open waits up to 3 s for
        // the intent.
        return open(type);
    }

    private void tap(View v) {
        // performClick runs the listener at once; the idle after lets what the click posted run.
        v.performClick();
        idle(100); // ButterKnife takes the next click only after the main looper ran
    }

    private void idle(long ms) {
        // The looper runs in 50 ms steps, each followed by a 5 ms sleep so background threads can
        // progress: 100 gives two steps, any value from 1 to 50 gives one, and 0 gives none.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            pause(5);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test, not leaving it waiting.
            throw new AssertionError(e);
        }
    }

    private void waitFor(BooleanSupplier ok, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The check runs before any idling, so a condition already true returns at once; on
        // timeout the last toast is given in the error, since it usually tells what the app
        // refused.
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(50);
        }
    }

    /**
     * Intents the app started that no wait has yet claimed; waitForStart adds to it and login
     * clears it.
     */
    private final List<Intent> started = new ArrayList<>();

    /** The intent the app started for that screen (waiting for it). */
    private Intent waitForStart(Class<? extends Activity> type, long ms) {
        // A one-element array, so the lambda can store the match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Every newly started intent is moved into started, so ones for other screens stay
            // there for later waits.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            // The scan runs to the end, so when several intents match, the last one started wins.
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, ms);
        // Only the matched intent is removed; the rest are kept for later waits.
        started.remove(found[0]);
        return found[0];
    }

    private <T extends Activity> T open(Class<T> type) {
        // The screen is built from the very intent the app started, so its extras reach it
        // exactly.
        T screen = Robolectric.buildActivity(type, waitForStart(type, 3000)).setup().get();
        idle(100);
        pause(350); // LoginState lets one screen open per 300 ms
        return screen;
    }

    /** What the finished screen set as its result goes back to the screen that started it. */
    private void returnResult(Activity done, Activity to) {
        int request = shadowOf(to).getNextStartedActivityForResult() == null ? -1 : -1;
        org.robolectric.shadows.ShadowActivity d = shadowOf(done);
        // done's own starting intent is passed as the request, which lets the shadow find the
        // request code under which to call the waiting screen's onActivityResult with done's
        // result code and data.
        shadowOf(to).receiveResult(done.getIntent(), d.getResultCode(), d.getResultIntent());
        idle(100);
    }

    private void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The latest dialog is searched for wheels and only the first is set; the OK button is
        // found by its text.
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(index);
        Views.byText(dialog.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        idle(50);
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        // Depth-first, so wheels are gathered in layout order and the first one found is the
        // leftmost or topmost.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void clickPopupItem(String text) {
        // The latest popup the app showed; its items are read from the ListView inside it.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        android.widget.ListView list = find(popup.getContentView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds a fresh row only to read its text; the click
            // then goes through the list with position and id both i.
            View item = list.getAdapter().getView(i, null, list);
            if (byText(item, text) != null) {
                list.performItemClick(item, i, i);
                idle(100);
                return;
            }
        }
        // No item with that text fails the test instead of skipping the step.
        throw new AssertionError("no popup item " + text);
    }

    private void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its text among the latest dialog's views, so a test names it by
        // the string the app shows.
        View button = Views.byText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no dialog button " + text, button);
        button.performClick();
        idle(50);
    }

    private View dialogField() {
        // The first EditText found in the latest dialog, as in the edit screen's code change.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
    }

    private static int recyItems(RecyclerView recy) {
        // An adapter not set yet counts as zero rows, so waits can poll before the list loads.
        return recy.getAdapter() == null ? 0 : recy.getAdapter().getItemCount();
    }

    private static void clickItem(RecyclerView recy, String text, int rowId) {
        // Measuring and laying out at 1080 by 1920 creates the rows; only rows that fit that
        // height exist as children to click.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 1920);
        for (int i = 0; i < recy.getChildCount(); i++) {
            View item = recy.getChildAt(i);
            if (byText(item, text) != null) {
                View row = item.findViewById(rowId);
                (row != null ? row : item).performClick();
                return;
            }
        }
        // No row with that text fails the test.
        throw new AssertionError("no item " + text);
    }

    /** The view showing text, the screen laid out first (a list's rows exist only then). */
    private static View byText(Activity activity, String text) {
        // The same 1080 by 1920 size clickItem uses, so the search sees the rows that fit on one
        // screen.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return byText(decor, text);
    }

    private static View byText(View v, String text) {
        // A substring match: "Friend" also finds "Friend's card", and the first match in
        // depth-first order is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches, which tests use to assert a text is absent.
        return null;
    }
}
