/*
 * Runs the app's screens under Robolectric against in-process VendorApiServer, MqttBroker and
 * GatewayDevice objects, and checks both what the app shows and what the server store and the
 * gateway devices end up holding. startStandIns brings the servers up once for the class. setUp
 * then empties their data before each test and creates the account that logIn types in. Each step
 * moves on through waitFor, which alternates looper time with real sleeps so that replies from
 * other threads get handled. Screens are reached by taking the next started intent and building
 * that activity (open, openNext), and taps find views by their shown text (byText, tapRow, menu,
 * dialogButton). gatewayReady, lockManager and searchedLocks build the shared starting states the
 * tests need.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.AddFingerActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.FingerListActivity;
import com.dornelio.tool.dolphin.blueLock.fingerKey.activity.NewFingerTypeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.EditNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NewNumLockActivity;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NumLockListActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFDetailsActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.RFListActivity;
import com.dornelio.tool.dolphin.gatway.activity.GateWayManagerActivity;
import com.dornelio.tool.dolphin.gatway.activity.GatewayDetailsActivity;
import com.dornelio.tool.dolphin.gatway.model.GateWayModel;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.AccountApi;
import standin.api.ApiDevice;
import standin.api.ApiGateways;
import standin.api.ApiUser;
import standin.api.GatewayApi;
import standin.api.VendorApiServer;
import standin.gateway.GatewayDevice;
import standin.mqtt.MqttBroker;

/**
 * Jobs 74, 9 (MQTT notices and forced logout), 42-44 (add and manage gateways, add a gateway
 * lock), 33 (open a gateway lock) and 45-49 (passwords, fingerprints and cards of a gateway lock),
 * through the app's screens, the MQTT broker, the API stand-in and the gateway stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    /**
     * The same phone and password create the account in setUp, are typed on the login screen, and
     * are used for the second login in job9, so changing one value changes all three uses at once.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";

    /**
     * Account created anew in each setUp; its uid ties the notices, gateway records and lock
     * devices made by the tests to the user who logs in.
     */
    private ApiUser user;

    /**
     * The servers start once per class and are never stopped here; setUp only clears their data,
     * so every test reuses the same ports and broker.
     */
    @BeforeClass
    public static void startStandIns() {
        VendorApiServer.start();
        MqttBroker.start();
    }

    @Before
    public void setUp() {
        // The store and every gateway device are cleared before the account is made, so records
        // from an earlier test can't show up in this test's lists.
        VendorApiServer.store().reset();
        GatewayDevice.resetAll();
        // each test is a fresh start of the app: no MQTT singleton of an earlier one
        ReflectionHelpers.setStaticField(TenantNotify.class, "intance", null);
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putInt("privacy", 1);
        pref.putString("firstLogin_secret", "");
        // The account is created last, in the store just emptied, and its uid is what the helpers
        // below file gateways, devices and notices under.
        user = GatewayApi.account(VendorApiServer.store(), PHONE, PASSWORD);
    }

    /** Runs the main looper in steps while the stand-ins (HTTP, MQTT, gateways) answer, until done or ms pass. */
    private static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // t counts the time waited, in 50 ms steps, and done is checked before each step. For ms =
        // 5000 that is at most 100 rounds, each running 50 ms of looper time and then sleeping 50
        // ms of real time so server and broker threads can post their replies. With done = () ->
        // false it is a fixed pause of ms.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more looper run after the loop handles whatever the reply that met the condition
        // posted next, such as a toast or a finish() that follows it.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Pops one intent from the application's queue of started activities, or returns null when
     * none is waiting; each call consumes the intent, so a caller that skips one can't read it
     * again.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name an explicit component, because its class name is what is loaded;
        // setup() takes the activity through create, start and resume so its views exist before
        // the caller taps them.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Logs in on the login screen; the home screen that opens joins the user's MQTT topics. */
    private MainActivity logIn() throws Exception {
        // The login screen is built directly rather than from an intent; the button tap sends the
        // login request that the next lines wait on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A one-slot array lets the lambda keep what it pops; waitFor stops at the first non-null
        // intent, so main[0] holds the first screen started after login, and the assertion
        // requires that screen to be MainActivity.
        Intent[] main = new Intent[1];
        waitFor(5000, () -> (main[0] = next()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        MainActivity home = open(main[0]);
        // A fixed pause with no condition, giving the home screen time to do its start-up work
        // before the test publishes anything or opens other screens.
        waitFor(1500, () -> false);
        return home;
    }

    private static View byText(View v, String text) {
        return byText(v, text::equals);
    }

    private static View byText(View v, java.util.function.Predicate<String> text) {
        // Depth-first, parent before children, returning the first match; any TextView subclass
        // (Button, EditText) can match, and views that are not shown are passed over, so text on
        // hidden pages or rows is not found.
        if (v instanceof TextView && text.test(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row (its item_rel) that shows text. */
    private static void tapRow(Activity activity, String text) {
        // Rows in most of the app's lists carry their tap target under item_rel; lists that use
        // another id call the three-argument form.
        tapRow(activity, text, R.id.item_rel);
    }

    /** Taps the view rowId of the list row whose text starts with text. */
    private static void tapRow(Activity activity, String text, int rowId) {
        // Matching on the start of the text lets a row be found when the app appends details after
        // its name, for example "Nanny" matching a longer label.
        View v = byText(activity.getWindow().getDecorView(), t -> t.startsWith(text));
        // The loop below climbs from the matched text until its parent's subtree contains rowId.
        // The lowest such ancestor is the row holding the text, so the view clicked belongs to
        // that row and not to another row with the same id.
        assertNotNull("no row " + text, v);
        while (((View) v.getParent()).findViewById(rowId) == null) v = (View) v.getParent();
        ((View) v.getParent()).findViewById(rowId).performClick();
    }

    private static void bluetoothOn() {
        // Grants the Bluetooth and location permissions a scan needs and turns the adapter on;
        // job42 calls this before the gateway advertises, so the scan screen can see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static String toast() {
        // Text of the most recent toast, or null when none has shown; waits that compare with it
        // stop only once the expected toast is the latest one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void job74_aNoticeForTheUserBecomesANotification() throws Exception {
        // Login comes first, so the home screen has joined the user's topics before the notice is
        // sent.
        logIn();
        // The notice is added while holding the store's monitor, so the addition does not
        // interleave with other code that synchronizes on the same store.
        synchronized (VendorApiServer.store()) {
            VendorApiServer.store().profiles().addNotice(user.getUid(), "Front door", "Opened by Ann");
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the broker has carried the notice to the app and the app has posted a
        // notification; the first one posted is then checked for channel, title and text.
        waitFor(5000, () -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("1", n.getChannelId());
        assertEquals("Front door", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opened by Ann", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void job9_aLogoutMessageTakesTheAppBackToTheLoginScreen() throws Exception {
        logIn();
        // A second login for the same account, which must succeed with code 0; the app under test
        // is expected to receive a logout message as a result.
        assertEquals(0, AccountApi.loginOnAnotherPhone(VendorApiServer.store(), PHONE, PASSWORD).getCode());
        Intent[] started = new Intent[1];
        // Each pop consumes an intent, and started[0] keeps the latest non-null one; the wait ends
        // only when that intent is for LoginActivity, so other screens started on the way are
        // passed over.
        waitFor(5000, () -> {
            Intent i = next();
            if (i != null) started[0] = i;
            return started[0] != null && LoginActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        LoginActivity login = open(started[0]);
        waitFor(1500, () -> false);
        // After the login screen opens, no further screen may start, the cached user info must be
        // gone and the phone number must still be filled in.
        assertNull(next());
        assertNull(UserInfoModel.createFromCache());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_login_name)).getText().toString());
    }

    @Test
    public void job42_addAGatewayOverBluetoothAndItJoinsTheBroker() throws Exception {
        // The lock, Bluetooth and advertising are set up before login, so the gateway can be found
        // when the scan screen opens.
        GatewayDevice gateway = GatewayDevice.of("10000001");
        gateway.addLock("20000001", "Front door");
        bluetoothOn();
        gateway.advertise();
        MainActivity home = logIn();
        GateWayManagerActivity manager = Robolectric.buildActivity(GateWayManagerActivity.class,
                new Intent(home, GateWayManagerActivity.class)).setup().get();
        // Pause so the manager screen finishes loading before its add row is tapped.
        waitFor(1000, () -> false);
        manager.findViewById(R.id.lin_item).performClick();
        Activity scan = open(next());
        // The scan lists the advertised gateway as "GW" followed by its id; the row is tapped only
        // once it appears.
        waitFor(1000, () -> byText(scan.getWindow().getDecorView(), "GW10000001") != null);
        tapRow(scan, "GW10000001");
        waitFor(400, () -> false);
        scan.findViewById(R.id.btn_next).performClick();
        Activity wifi = open(next());
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.et_wifi_psw)).setText("secret123");
        wifi.findViewById(R.id.btn_next).performClick();
        // Up to 8 s for the Wi-Fi screen to send the network and broker settings and close. The
        // checks then cover the toast, the settings the device received (broker on loopback at the
        // broker's SSL port), that the device is online, and the store record's added flag, owner
        // and network name.
        waitFor(8000, wifi::isFinishing);

        assertTrue(wifi.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_suc), toast());
        assertEquals("HomeNet", gateway.getSettings().get("ssid"));
        assertEquals("ssl://127.0.0.1:" + MqttBroker.sslPort(), gateway.getSettings().get("broker"));
        assertTrue(gateway.isOnline());
        ApiGateways.ApiGateway kept = VendorApiServer.store().gateways().find("10000001");
        assertTrue(kept.isAdded());
        assertEquals(user.getUid(), kept.getOwnerUid());
        assertEquals("HomeNet", kept.getNetName());
    }

    /** A gateway the user set up before, on the broker, with a lock in reach (in the user's list when added). */
    private GatewayDevice gatewayReady(String gwId, String name, String lockId, String lockName, boolean added) {
        // GatewayDevice.of returns the device object for that id, and setUp's resetAll clears
        // these between tests.
        GatewayDevice device = GatewayDevice.of(gwId);
        device.addLock(lockId, lockName);
        // The store's gateway record is owned by the current user and issues the MQTT user and
        // password that the device then connects with.
        ApiGateways.ApiGateway gw = GatewayApi.gateway(VendorApiServer.store(), user.getUid(), gwId, name);
        // When added is false, the lock is in the gateway's reach but in no list and unbound;
        // job44 and job29 start from that state to add it.
        if (added) {
            GatewayApi.gatewayLock(VendorApiServer.store(), gw, lockId, lockName);
            device.lock(lockId).bindTo(gwId);
        }
        // The device gets the same Wi-Fi name and broker URL that job42 checks after a real setup,
        // so the screens see a gateway that is already set up.
        device.setUp("HomeNet", "ssl://127.0.0.1:" + MqttBroker.sslPort(), gw.getMqttUser(), gw.getMqttPassword());
        return device;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps a row of the open popup menu. */
    private static void menu(String item) {
        // Uses the popup the application shadow saw opened last, so the menu must have just been
        // opened by a tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        // A fresh row view is built for each adapter position only to read its R.id.text label.
        // The matching position is clicked with its position also passed as the id, and an
        // AssertionError reports a label that is not in the menu.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (item.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Taps the button of the open dialog that shows text. */
    private static void dialogButton(String text) {
        // The first dialog that is still showing and holds a visible view with that text is used;
        // dialogs that were dismissed stay in the shown list but are skipped.
        View button = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (button == null && d.isShowing()) button = byText(d.getWindow().getDecorView(), text);
        }
        assertNotNull("no dialog button " + text, button);
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
    }

    @Test
    public void job43_listAGatewaySeeItsStateRenameItAndUnbindItsLock() throws Exception {
        // Two gateways are listed; the wait is for the second one so the list has finished loading
        // before the first is tapped.
        gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        gatewayReady("10000002", "Garage gateway", "20000002", "Back door", true);
        MainActivity home = logIn();
        Activity manager = Robolectric.buildActivity(GateWayManagerActivity.class, new Intent(home, GateWayManagerActivity.class)).setup().get();
        waitFor(3000, () -> byText(manager.getWindow().getDecorView(), "Garage gateway") != null);
        tapRow(manager, "Hall gateway");
        GatewayDetailsActivity details = open(next());
        // The lock row's appearance shows the details have loaded; the state, network name and
        // address checked next come from the online device and its store record.
        waitFor(3000, () -> byText(details.getWindow().getDecorView(), "Front door") != null);
        assertEquals(string(R.string.connect_nor), ((TextView) details.findViewById(R.id.tv_connect_statue_des)).getText().toString());
        assertEquals("HomeNet", ((TextView) details.findViewById(R.id.tv_net_name_des)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) details.findViewById(R.id.tv_net_add_des)).getText().toString());

        waitFor(400, () -> false);
        // The title's right button opens the popup menu that menu() then searches.
        details.findViewById(R.id.title_right_tv).performClick();
        menu(string(R.string.revised_name));
        // The rename intent is kept because receiveResult matches the result to the request by
        // that same intent; passing another intent would not reach the details screen's result
        // handler.
        Intent renameIntent = next();
        Activity rename = open(renameIntent);
        ((EditText) rename.findViewById(R.id.et_gate_way_name)).setText("Hall");
        rename.findViewById(R.id.btn_submit).performClick();
        waitFor(3000, rename::isFinishing);
        // The rename screen's result code and data are handed back by hand, which is what updates
        // the details title checked next.
        shadowOf(details).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("Hall", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Hall", VendorApiServer.store().gateways().find("10000001").getName());

        // Same climb as tapRow, but the target is the row's img_card2 unbind button rather than a
        // row id.
        View row = byText(details.getWindow().getDecorView(), "Front door");
        while (((View) row.getParent()).findViewById(R.id.img_card2) == null) row = (View) row.getParent();
        ((View) row.getParent()).findViewById(R.id.img_card2).performClick();
        dialogButton(string(R.string.unband));
        waitFor(3000, details::isFinishing);
        assertEquals(string(R.string.title_unband_suc), toast());
        assertEquals(null, VendorApiServer.store().devices().findDevice("20000001"));
        // The device learns of the unbind after the store does, so this polls the device's binding
        // instead of checking it at once.
        waitFor(2000, () -> GatewayDevice.of("10000001").lock("20000001").getBoundTo() == null);
        assertEquals(null, GatewayDevice.of("10000001").lock("20000001").getBoundTo());
    }

    @Test
    public void job44_theGatewayFindsItsLockAndBindsIt() throws Exception {
        // The gateway is on the broker but its lock is not yet added; searchedLocks opens the
        // search result list showing it.
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", false);
        logIn();
        Activity locks = searchedLocks();
        tapRow(locks, "Front door");
        locks.findViewById(R.id.btn_next).performClick();
        waitFor(6000, locks::isFinishing);

        assertTrue(locks.isFinishing());
        ApiDevice added = VendorApiServer.store().devices().device(user.getUid(), "20000001");
        // The added device must be stored as lock type 2 and carry the id of the gateway that
        // found it, and the device lock must now be bound to that gateway.
        assertEquals(2, added.getLockType());
        assertEquals("10000001", added.get("gwId"));
        assertEquals("10000001", gateway.lock("20000001").getBoundTo());
    }

    @Test
    public void job44_anErrorReplyAfterALockIsTickedLeavesNothingToAdd() throws Exception {
        gatewayReady("10000001", "Hall gateway", "20000001", "Front door", false);
        logIn();
        Activity locks = searchedLocks();
        tapRow(locks, "Front door");
        // Ticking the row enables next; the error reply published on the gateway's lock-list topic
        // must then empty the list and disable next again.
        assertTrue(locks.findViewById(R.id.btn_next).isEnabled());
        MqttBroker.publish("app/lock/list/10000001", "{\"code\":1,\"msg\":\"busy\"}");
        waitFor(3000, () -> byText(locks.getWindow().getDecorView(), "Front door") == null);
        assertFalse(locks.findViewById(R.id.btn_next).isEnabled());
    }

    /** The garage gateway is off; Back door's lock settings send an open through it, which no answer follows. */
    private GatewayDevice openedWhileTheGatewayIsOff() throws Exception {
        // The gateway record and lock are on file, but the device is powered off before login, so
        // nothing answers the open command.
        GatewayDevice gateway = gatewayReady("10000002", "Garage gateway", "20000002", "Back door", true);
        gateway.setPowered(false);
        logIn();
        LockManagerActivity manager = lockManager("20000002");
        // Pause before tapping, then the open button raises a dialog whose open_door button sends
        // the command; the 2 s wait leaves the app waiting for a reply that never comes.
        waitFor(500, () -> false);
        manager.findViewById(R.id.btn_next).performClick();
        dialogButton(string(R.string.open_door));
        waitFor(2000, () -> false);
        return gateway;
    }

    /** The hall gateway's details screen searches for its locks; the list shows "Front door". */
    private static Activity searchedLocks() throws Exception {
        // A list bean with only the gateway id and name is enough for the details screen here,
        // passed under the "GwListBean" extra key.
        GateWayModel.GwListInfoBean.GwListBean bean = new Gson().fromJson("{\"gwId\":\"10000001\",\"gwName\":\"Hall gateway\"}",
                GateWayModel.GwListInfoBean.GwListBean.class);
        GatewayDetailsActivity details = Robolectric.buildActivity(GatewayDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GatewayDetailsActivity.class).putExtra("GwListBean", bean)).setup().get();
        waitFor(1000, () -> false);
        // The search button starts the lock list screen; if no intent was started, the latest
        // toast becomes the failure message, showing why.
        details.findViewById(R.id.btn_search).performClick();
        Intent search = next();
        assertNotNull(toast(), search);
        Activity locks = open(search);
        waitFor(5000, () -> byText(locks.getWindow().getDecorView(), "Front door") != null);
        return locks;
    }

    private LockManagerActivity lockManager(String lockId) {
        // The store's device details are turned into JSON and parsed back into LockDetails, so the
        // manage screen gets the same fields the server holds for that lock.
        ApiDevice device = VendorApiServer.store().devices().device(user.getUid(), lockId);
        LockDetails bean = new Gson().fromJson(device.details().toString(), LockDetails.class);
        return Robolectric.buildActivity(LockManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LockManagerActivity.class).putExtra("lockBean", bean)).setup().get();
    }

    @Test
    public void job29_aGatewayLocksManageScreenShowsWhatTheLockToldItsGateway() throws Exception {
        gatewayReady("10000001", "Hall gateway", "20000001", "Front door", false);
        logIn();
        // The lock is added straight through the app's API call, which must reply with binded "0".
        // The wait then lasts until the store has a device for that lock.
        assertEquals("0", Api.getLotteryService().addGwLock(new AddLockEvent("10000001", "20000001", "Front door", "0")).blockingFirst().getBinded());
        waitFor(5000, () -> VendorApiServer.store().devices().findDevice("20000001") != null);
        LockManagerActivity manager = lockManager("20000001");
        // The battery and firmware text are what the gateway device reported for its lock. A sync
        // time containing "1970" would mean a zero timestamp was shown.
        assertEquals("78% left", ((TextView) manager.findViewById(R.id.tv_lock_energy_des)).getText().toString());
        assertEquals("v2.1", ((TextView) manager.findViewById(R.id.tv_firewarm_ifo_des)).getText().toString());
        String sync = ((TextView) manager.findViewById(R.id.tv_connect_des)).getText().toString();
        assertFalse(sync, sync.contains("1970"));
    }

    @Test
    public void job33_openAGatewayLockRemotely() throws Exception {
        // With the gateway on and its lock bound, the open goes through the broker to the device;
        // the lock's open count then rises from 0 to 1.
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        logIn();
        LockManagerActivity manager = lockManager("20000001");
        waitFor(500, () -> false);
        manager.findViewById(R.id.btn_next).performClick();
        dialogButton(string(R.string.open_door));
        waitFor(6000, () -> string(R.string.open_suc).equals(toast()));
        assertEquals(string(R.string.open_suc), toast());
        assertEquals(1, gateway.lock("20000001").getOpened());
    }

    @Test
    public void job33_aGatewayThatNeverAnswersEndsInTheTimeOut() throws Exception {
        GatewayDevice gateway = openedWhileTheGatewayIsOff();
        // Runs 19 s of looper time at once, without real sleeps, which is far enough for the app's
        // time-out toast to show; the powered-off gateway has not opened the lock.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(string(R.string.overtimg), toast());
        assertEquals(0, gateway.lock("20000002").getOpened());
    }

    @Test
    public void job33_aNoticeWhileTheGatewayIsSilentKeepsTheTimeOut() throws Exception {
        // A notice arrives over MQTT while the open is still waiting. The test waits until it is
        // shown as a notification, so the message has been handled, and only then runs the clock
        // past the time-out, which must still fire.
        openedWhileTheGatewayIsOff();
        synchronized (VendorApiServer.store()) {
            VendorApiServer.store().profiles().addNotice(user.getUid(), "Front door", "Opened by Ann");
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(5000, () -> !shadowOf(nm).getAllNotifications().isEmpty());
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(string(R.string.overtimg), toast());
    }

    @Test
    public void job45_clearThePasswordsOfAGatewayLock() throws Exception {
        // The password with numId 501 exists both in the store's list and on the device lock, so
        // clearing has to remove it from both places.
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        ApiDevice lock = VendorApiServer.store().devices().device(user.getUid(), "20000001");
        lock.list("passwords").add(new Gson().toJsonTree(Collections.singletonMap("numId", "501")));
        gateway.lock("20000001").holdPassword("501", "13572468");
        MainActivity home = logIn();
        // The list screen is started directly with the lock's id, name and type 2 extras rather
        // than from the manage screen.
        Activity list = Robolectric.buildActivity(NumLockListActivity.class,
                new Intent(home, NumLockListActivity.class)
                        .putExtra("lockId", "20000001").putExtra("lockName", "Front door").putExtra("lockType", 2)).setup().get();
        waitFor(1000, () -> false);
        // The title's right button asks to clear all passwords; the ok button confirms it.
        list.findViewById(R.id.title_right_tv).performClick();
        dialogButton(string(R.string.ok));
        waitFor(6000, () -> string(R.string.tip_del_numlock_suc).equals(toast()));
        assertEquals(string(R.string.tip_del_numlock_suc), toast());
        assertTrue(lock.list("passwords").isEmpty());
        assertTrue(gateway.lock("20000001").getPasswords().isEmpty());
    }

    /** The next screen of that type the app started (other screens it started are passed over), opened. */
    private static <T extends Activity> T openNext(Class<T> type) throws Exception {
        // Pops intents until one of the wanted class turns up; the others popped along the way are
        // consumed and can't be read again.
        Intent[] found = new Intent[1];
        waitFor(3000, () -> {
            for (Intent i; found[0] == null && (i = next()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("not started: " + type.getSimpleName(), found[0]);
        T screen = open(found[0]);
        // Pause after opening, so a tap that starts the following screen is not ignored.
        waitFor(400, () -> false); // the app lets one screen open per 300 ms
        return screen;
    }

    @Test
    public void job48_enrolAFingerprintThroughTheGatewayAndDeleteIt() throws Exception {
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        // the countdown's animation asks for frames all along: they come in the looper's time, not ahead of it
        ShadowChoreographer.setPaused(true);
        logIn();
        // Each step starts the next screen from the one before, and openNext skips any other
        // screens started along the way.
        lockManager("20000001").findViewById(R.id.rel_finger).performClick();
        Activity list = openNext(FingerListActivity.class);
        list.findViewById(R.id.lin_item).performClick();
        Activity type = openNext(NewFingerTypeActivity.class);
        ((EditText) type.findViewById(R.id.et_psw_name)).setText("Left thumb");
        type.findViewById(R.id.tv_ok).performClick();
        Activity add = openNext(AddFingerActivity.class);
        add.findViewById(R.id.tv_add).performClick();
        // Enrolment runs through the gateway and can take up to 8 s. If the add screen does not
        // close, the latest toast becomes the failure message.
        waitFor(8000, add::isFinishing);
        assertTrue(toast(), add.isFinishing());
        assertEquals(1, gateway.lock("20000001").getFingers().size());
        ApiDevice lock = VendorApiServer.store().devices().device(user.getUid(), "20000001");
        assertEquals("Left thumb", ((JsonObject) lock.list("fingers").get(0)).get("fingerName").getAsString());

        // add.getIntent() is the intent the list started it with, so the list's result handler
        // gets the finished enrolment and reloads, which shows the new fingerprint's name.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(3000, () -> byText(list.getWindow().getDecorView(), "Left thumb") != null);
        // Fingerprint rows carry their tap target under lin rather than item_rel.
        tapRow(list, "Left thumb", R.id.lin);
        Activity details = openNext(FingerDetailsActivity.class);
        details.findViewById(R.id.btn_before).performClick();
        dialogButton(string(R.string.delete));
        waitFor(6000, details::isFinishing);
        assertEquals(string(R.string.tip_del_finger_suc), toast());
        assertTrue(lock.list("fingers").isEmpty());
        assertTrue(gateway.lock("20000001").getFingers().isEmpty());
    }

    /** The lock's list screen of that kind (rel_num, rel_finger, rel_rf), opened from its manage screen. */
    private <T extends Activity> T listOf(String lockId, int row, Class<T> type) throws Exception {
        // A new manage screen is built for each call and left open behind the list it starts.
        lockManager(lockId).findViewById(row).performClick();
        return openNext(type);
    }

    @Test
    public void job46_aPasswordOfMyOwnIsWrittenByTheGateway() throws Exception {
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        logIn();
        // The password list's add row opens the new-password screen, found with openNext.
        listOf("20000001", R.id.rel_num, NumLockListActivity.class).findViewById(R.id.lin_item).performClick();
        Activity add = openNext(NewNumLockActivity.class);
        add.findViewById(R.id.lin_type).performClick();
        // The type picker opens as a dialog, and the latest one shown is taken as that picker.
        Dialog types = ShadowDialog.getLatestDialog();
        find(types.getWindow().getDecorView(), NumberPicker.class).setValue(5); // "defined": a password of my own
        byText(types.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Cleaner");
        ((EditText) add.findViewById(R.id.et_aging_pwd)).setText("246802");
        waitFor(1000, () -> false); // the screen takes a tap only a while after the last one
        add.findViewById(R.id.tv_add).performClick();
        waitFor(6000, add::isFinishing);
        assertEquals(string(R.string.tip_addpwd_success), toast());
        // The device's first stored password must be the typed value, and the store's first entry
        // keeps both the name and the value.
        assertEquals("246802", gateway.lock("20000001").getPasswords().values().iterator().next());
        JsonObject saved = (JsonObject) VendorApiServer.store().devices().device(user.getUid(), "20000001").list("passwords").get(0);
        assertEquals("Cleaner", saved.get("numName").getAsString());
        assertEquals("246802", saved.get("selfPwd").getAsString());
    }

    @Test
    public void job47_modifyAndDeleteAPasswordThroughTheGateway() throws Exception {
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        ApiDevice lock = VendorApiServer.store().devices().device(user.getUid(), "20000001");
        // The password exists only in the store, with an empty selfPwd, and is not on the device.
        // After the change, the device must hold 501 with the new value.
        lock.list("passwords").add(JsonParser.parseString("{\"numId\":\"501\",\"numName\":\"Nanny\",\"type\":0,\"numStatus\":1,\"selfPwd\":\"\"}"));
        logIn();
        Activity list = listOf("20000001", R.id.rel_num, NumLockListActivity.class);
        waitFor(3000, () -> byText(list.getWindow().getDecorView(), t -> t.startsWith("Nanny")) != null);
        tapRow(list, "Nanny", R.id.rel);
        Activity edit = openNext(EditNumLockActivity.class);
        edit.findViewById(R.id.title_right_tv).performClick();
        // The edit dialog's first EditText found takes the new value before ok is tapped.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("135790");
        dialogButton(string(R.string.ok));
        waitFor(6000, () -> string(R.string.mod_suc).equals(toast()));
        assertEquals(string(R.string.mod_suc), toast());
        assertEquals("135790", gateway.lock("20000001").getPasswords().get("501"));
        assertEquals("135790", ((JsonObject) lock.list("passwords").get(0)).get("selfPwd").getAsString());

        // Deleting from the same edit screen must remove the entry from both the store and the
        // device.
        edit.findViewById(R.id.btn_dele).performClick();
        dialogButton(string(R.string.delete));
        waitFor(6000, () -> string(R.string.tip_reviewpwd_del_suc).equals(toast()));
        assertEquals(string(R.string.tip_reviewpwd_del_suc), toast());
        assertTrue(lock.list("passwords").isEmpty());
        assertTrue(gateway.lock("20000001").getPasswords().isEmpty());
    }

    @Test
    public void job49_deleteACardAndClearTheRestThroughTheGateway() throws Exception {
        GatewayDevice gateway = gatewayReady("10000001", "Hall gateway", "20000001", "Front door", true);
        ApiDevice lock = VendorApiServer.store().devices().device(user.getUid(), "20000001");
        // Each card is filed in the store by id, name and key and enrolled on the device by its
        // key, so the two stay in step for the checks below.
        for (String[] card : new String[][]{{"601", "Blue card", "07"}, {"602", "Red card", "08"}}) {
            JsonObject r = new JsonObject();
            r.addProperty("rfId", card[0]);
            r.addProperty("rfName", card[1]);
            r.addProperty("rfKey", card[2]);
            lock.list("cards").add(r);
            gateway.lock("20000001").enrolCard(card[2]);
        }
        logIn();
        Activity list = listOf("20000001", R.id.rel_rf, RFListActivity.class);
        waitFor(3000, () -> byText(list.getWindow().getDecorView(), "Blue card") != null);
        tapRow(list, "Blue card", R.id.lin);
        Activity details = openNext(RFDetailsActivity.class);
        details.findViewById(R.id.btn_before).performClick();
        dialogButton(string(R.string.delete));
        waitFor(6000, details::isFinishing);
        assertEquals(string(R.string.tip_del_rf_suc), toast());
        // Deleting "Blue card" must leave only the other key on the device and one entry in the
        // store.
        assertEquals(Collections.singletonList("08"), gateway.lock("20000001").getCards());
        assertEquals(1, lock.list("cards").size());

        // The list screen is still open behind the closed details screen; its menu's clear item
        // and the ok button remove the rest, and the wait polls the device until its card list is
        // empty.
        list.findViewById(R.id.title_right_tv).performClick();
        menu(string(R.string.clear));
        dialogButton(string(R.string.ok));
        waitFor(6000, () -> gateway.lock("20000001").getCards().isEmpty());
        assertTrue(lock.list("cards").isEmpty());
        assertTrue(gateway.lock("20000001").getCards().isEmpty());
    }
}
