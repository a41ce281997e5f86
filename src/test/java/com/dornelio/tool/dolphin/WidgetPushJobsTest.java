/*
 * Robolectric tests that drive the app's home-screen widget, its launcher shortcut and deep link,
 * its push entry points and its analytics against the server that VendorApiServer runs and against
 * BleLock devices. setUp resets that server's store and the locks, then registers the MOBILE
 * account. Most tests call login(), which accepts the consent popup and signs in through the UI,
 * and addedLock creates locks through the API. Navigation is followed by moving intents from
 * Robolectric's started-activity queue into the started buffer (waitForStart), then building the
 * named activity from that intent (open). idle runs the main looper in 50 ms steps with short real
 * sleeps, waitFor polls a condition until a wall-clock deadline, and tap and the fixed sleeps keep
 * clicks far enough apart for the app's timing guards.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.byText;
import static com.dornelio.tool.dolphin.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.blueLock.numKey.activity.NumLockListActivity;
import com.dornelio.tool.dolphin.home.activity.DynamicShortcutLike;
import com.dornelio.tool.dolphin.home.activity.FavouriteLockActivity;
import com.dornelio.tool.dolphin.home.activity.LockFunctionActivity;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.MineActivity;
import com.dornelio.tool.dolphin.home.activity.StarActivity;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;
import com.dornelio.tool.dolphin.service.HmsPushService;
import com.dornelio.tool.dolphin.util.push.MfrMessageActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import java.util.Map;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.blueLock.lock.model.InitModel;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.TimeZoneLockIdEvent;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.provider.MyAppWidgetProvider;
import com.dornelio.tool.dolphin.util.ble.BlueToothListResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiStore;
import standin.api.VendorApiServer;
import standin.ble.BleLock;

/**
 * Jobs 27, 28, 71, 72, 73 and 78: the home-screen widget, the one-key screen from a launcher
 * shortcut, the deep link and the widget, push messages from Umeng and the phone makers'
 * channels, and the analytics events, over the API stand-in and two stand-in Bluetooth locks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WidgetPushJobsTest {
    /**
     * The account's phone number. setUp registers it, login() types it, and store.findUser(MOBILE)
     * looks up the uid the favourite and device changes are made under.
     */
    private static final String MOBILE = "13800000013";
    /**
     * Ids of the two locks. addedLock uses each one both on the server and for its BleLock, and
     * the assertions compare them with the lockId extras and the favourite id.
     */
    private static final String FRONT = "a1b2c3d4e513";
    private static final String BACK = "0a1b2c3d4e13";

    /**
     * The server's store, shared with this test. Writes that the test makes to it directly are
     * wrapped in synchronized (store), as favourite() and the push tests do.
     */
    private final ApiStore store = VendorApiServer.store();
    /**
     * Started-activity intents already taken from Robolectric's queue but not yet claimed by a
     * waitForStart call. getNextStartedActivity removes each intent it returns, so intents that
     * don't match are kept here for later calls.
     */
    private final List<Intent> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // Brings the server up before anything calls Api, since the two registration calls below
        // go through it.
        VendorApiServer.start();
        // Clears data left by the previous test, so the account is registered again from nothing.
        store.reset();
        BleLock.removeAll();
        // Empties the shared scan-result list so that devices seen in an earlier test don't
        // appear.
        BlueToothListResult.getInstance().getBlueDates().clear();
        app = RuntimeEnvironment.getApplication();
        // Grants the Bluetooth and fine-location permissions to the app, so that permission checks
        // around scanning and connecting pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Registration runs in two steps. reg makes the server issue a code for MOBILE, and
        // regcode must come after it because it reads that code back with store.lastCode.
        Api.getLotteryService().reg(new RegEvent(MOBILE)).blockingFirst();
        // The password is sent MD5-hashed here. login() types the plain "pass1234", which has to
        // match.
        Api.getLotteryService().regcode(new RegCodeEvent(MOBILE, store.lastCode(MOBILE), Codec.MD5.md5("pass1234"))).blockingFirst();
    }

    @After
    public void tearDown() {
        // Stops BleManager scanning and disconnects its devices before the BleLocks are removed,
        // then lets queued main-looper work run.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        BleLock.removeAll();
        idle(100);
        sleep(350); // LoginState's 300 ms navigation guard is static
    }

    /** The first start: the privacy consent (which sets up push and analytics), then the login. */
    private void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The latest popup after setup is the privacy consent, whose checkbox has to be ticked
        // before btn_ok is clicked.
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((android.widget.CheckBox) popup.getContentView().findViewById(R.id.check)).setChecked(true);
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        // A non-empty stored deviceToken shows that accepting the consent finished the push setup.
        // The login fields are filled only after that.
        waitFor(() -> !SharedPref.getInstance(app).getString("deviceToken", "").isEmpty(), 5000);
        ((EditText) login.findViewById(R.id.et_login_name)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        // Waits until login has stored firstLogin_secret, which serves as the sign that the login
        // round trip succeeded.
        waitFor(() -> !SharedPref.getInstance(app).getString("firstLogin_secret", "").isEmpty(), 5000);
        // Throws away the screens that login opened, so that later waitForStart calls only see
        // navigation from the test itself.
        drainStarted();
        // Stops any scan or connection begun during login, so each test starts with BleManager
        // idle.
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
        idle(100);
        sleep(350);
    }

    private BleLock addedLock(String id, String name) {
        // Registers the lock id with the server, which answers with init info holding the device
        // key.
        InitModel init = Api.getLotteryService().addBtLock(new TimeZoneLockIdEvent(id, 28800)).blockingFirst();
        // A code of 0 means success. Any other code fails the test here, before a BleLock is set
        // up.
        assertEquals(0, init.getCode());
        // The BleLock is created with the key the server just issued, so this call must come after
        // addBtLock.
        BleLock lock = BleLock.addSetUp(id, init.getInitInfo().getDeviceKey());
        // Confirms the added lock under its display name, which the screens and the widget then
        // show. The returned BleLock lets a test read getOpenedCount.
        assertEquals(0, Api.getLotteryService().addBtLockSuc(new AddLockSucEvent(id, name, "1.2", "47888", "86", 15)).blockingFirst().getCode());
        return lock;
    }

    private void favourite(String lockId) {
        synchronized (store) {
            // Sets the favourite straight in the store without going through any screen. Tests
            // then expect the widget and the one-key screen to pick it up from the server.
            store.devices().setFavourite(store.findUser(MOBILE).getUid(), lockId);
        }
    }

    // ---- job 28: the widget ------------------------------------------------------------------

    @Test
    public void job28_theWidgetShowsTheFavouriteAndOpensItThenTheNextFavourite() {
        login();
        BleLock front = addedLock(FRONT, "Front door");
        BleLock back = addedLock(BACK, "Back door");
        favourite(FRONT);
        placeWidget();
        // text returns null until the widget's view tree has the name view, so the comparison just
        // keeps polling until then.
        waitFor(() -> "Front door".equals(text(widget(), R.id.tv_widget_lock_name)), 5000);
        widget().findViewById(R.id.tv_open).performClick();
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Exactly one open of the front lock shows that the widget's button reached the favourite
        // lock.
        assertEquals(1, front.getOpenedCount());
        assertEquals(View.VISIBLE, widget().findViewById(R.id.tv_open).getVisibility());

        // the user makes the back door the favourite: the widget follows
        MainActivity main = home();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        tap(mine.findViewById(R.id.lin_one_key));
        FavouriteLockActivity chooser = open(FavouriteLockActivity.class);
        RecyclerView list = chooser.findViewById(R.id.recy);
        // Without measure and layout the RecyclerView has no child rows, and row() would find
        // nothing.
        layout(list);
        tap(row(list, "Back door"));
        tap(chooser.findViewById(R.id.btn_next));
        // Waits for the favourite change to reach the server before checking that the widget
        // follows it.
        waitFor(() -> BACK.equals(store.devices().favouriteId(store.findUser(MOBILE).getUid())), 5000);
        waitFor(() -> "Back door".equals(text(widget(), R.id.tv_widget_lock_name)), 5000);
        sleep(2100); // the lock's double-tap guard
        widget().findViewById(R.id.tv_open).performClick();
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, back.getOpenedCount());
        // The front count staying at 1 shows that the second tap reached only the back lock.
        assertEquals(1, front.getOpenedCount());
        assertNotNull(main);
    }

    @Test
    public void job28_aTileOfTheWidgetOpensThatListOfTheFavourite() {
        login();
        addedLock(FRONT, "Front door");
        favourite(FRONT);
        placeWidget();
        waitFor(() -> "Front door".equals(text(widget(), R.id.tv_widget_lock_name)), 5000);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.lin_more).getVisibility()); // at this screen's density

        // lin_num is one of the widget's tiles. Its click should start StarActivity with nextJump
        // 2.
        widget().findViewById(R.id.lin_num).performClick();
        Intent tile = waitForStart(StarActivity.class, 3000);
        assertEquals(2, tile.getIntExtra("nextJump", 0));
        // StarActivity is run from the exact intent the widget sent, so it sees the same nextJump
        // extra.
        Robolectric.buildActivity(StarActivity.class, tile).setup();
        LockFunctionActivity function = open(LockFunctionActivity.class);
        sleep(310); // the jump runs 500 ms after the screen opened, past the wall-clock navigation guard (300 ms)
        // Runs the looper past the 500 ms delay, so the delayed jump is posted and starts the
        // number-lock list.
        idle(800);
        Intent numbers = waitForStart(NumLockListActivity.class, 3000);
        // The list is opened for the favourite lock's id.
        assertEquals(FRONT, numbers.getStringExtra("lockId"));
        assertNotNull(function);
    }

    @Test
    public void job28_withNobodyLoggedInTheWidgetsButtonLeadsToTheLogin() {
        // No login comes first, so the provider renders its logged-out state.
        placeWidget();
        waitFor(() -> app.getString(R.string.please_login).equals(text(widget(), R.id.tv_widget_tip)), 5000);
        assertEquals(View.VISIBLE, widget().findViewById(R.id.rel_no_device).getVisibility());
        assertEquals(app.getString(R.string.login), text(widget(), R.id.btn_favorite));
        widget().findViewById(R.id.btn_favorite).performClick();
        StarActivity star = open(StarActivity.class);
        // Gives StarActivity time to forward to the login screen. The test then expects
        // LoginActivity to start and StarActivity to be finishing.
        idle(1100);
        open(LoginActivity.class);
        assertTrue(star.isFinishing());
    }

    // ---- job 27: one-key unlock from the desktop -----------------------------------------------

    @Test
    public void job27_aLockAddedToTheDesktopOpensFromItsShortcut() {
        login();
        BleLock front = addedLock(FRONT, "Front door");
        MainActivity main = home();
        // img_card2 on the home screen leads to the lock manager.
        tap(main.findViewById(R.id.img_card2));
        LockManagerActivity manager = open(LockManagerActivity.class);
        tap(manager.findViewById(R.id.title_right_tv));
        // The title's right button opens a popup menu, and pick chooses the add-to-desktop entry
        // by its text.
        pick(shadowOf(app).getLatestPopupWindow(), manager.getString(R.string.add_to_desktop));
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        // Adding to the desktop is expected to send the analytics event under this exact key.
        assertTrue(MobclickAgent.sentEvents().stream().anyMatch(e -> e.getKey().equals("add_destop")));

        // the user taps the shortcut on the desktop
        Intent shortcut = shortcuts.getPinnedShortcuts().get(0).getIntent();
        assertEquals("Front door", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());
        // Starts the one-key screen from the shortcut's own intent, as a launcher would when the
        // shortcut is tapped.
        DynamicShortcutLike oneKey = Robolectric.buildActivity(DynamicShortcutLike.class, shortcut).setup().get();
        waitFor(() -> "Front door".equals(text(oneKey, R.id.title_tv)), 5000);
        waitFor(() -> oneKey.findViewById(R.id.btn_open) != null && oneKey.findViewById(R.id.btn_open).isShown(), 5000);
        // As in the widget test, this waits past the lock's double-tap guard before opening.
        sleep(2100);
        tap(oneKey.findViewById(R.id.btn_open));
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, front.getOpenedCount());
    }

    // ---- job 78: analytics ---------------------------------------------------------------------

    @Test
    public void job78_openingTheFavouriteFromTheDeepLinkIsCounted() {
        login();
        BleLock front = addedLock(FRONT, "Front door");
        favourite(FRONT);
        // Counts the events so far, so only the ones sent while opening from the link are checked
        // below.
        int before = MobclickAgent.sentEvents().size();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dolphin://com.dqinfo.tool:8080/dolphin?dianqu"));
        // Resolving through the package manager checks the manifest's intent filter for the link
        // rather than naming the activity.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DynamicShortcutLike.class.getName(), target.activityInfo.name);
        // The launched intent keeps the VIEW action and URI, and adds the resolved component.
        DynamicShortcutLike oneKey = Robolectric.buildActivity(DynamicShortcutLike.class,
                link.setClassName(app, target.activityInfo.name)).setup().get();
        waitFor(() -> "Front door".equals(text(oneKey, R.id.title_tv)), 5000);
        waitFor(() -> oneKey.findViewById(R.id.btn_open) != null && oneKey.findViewById(R.id.btn_open).isShown(), 5000);
        sleep(2100);
        tap(oneKey.findViewById(R.id.btn_open));
        waitFor(() -> app.getString(R.string.open_suc).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, front.getOpenedCount());
        List<String> sent = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : MobclickAgent.sentEvents().subList(before, MobclickAgent.sentEvents().size())) {
            // Each entry becomes its key followed by its attribute map's toString. The expected
            // string therefore has to match both attributes as they are printed.
            sent.add(e.getKey() + e.getValue());
        }
        // The message lists every event sent, so a failure shows what arrived instead.
        assertTrue(sent.toString(), sent.contains("lock_open{admin=管理员, from=首页}"));
    }

    // ---- job 71: push ----------------------------------------------------------------------------

    @Test
    public void job71_aRemoteOpenPushOffersTheRequestAndLeadsToItsScreen() throws Exception {
        login();
        // The token login waited for is the push agent's registration id.
        assertEquals(PushAgent.getInstance(app).getRegistrationId(), SharedPref.getInstance(app).getString("deviceToken", ""));
        synchronized (store) {
            // Adds a device of type "7" with id PH0013, which the push messages below name in
            // device_id.
            store.devices().addDevice(store.findUser(MOBILE).getUid(), 10, "PH0013", "Door viewer").setDeviceType("7");
        }
        MainActivity main = home();
        // Delivers a notification-type message whose extra names the device and the remote-open
        // screen as its target.
        PushAgent.getInstance(app).deliverForTest(new UMessage(new JSONObject("{\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"Door viewer\",\"text\":\"A visitor asks to be let in\"},"
                + "\"extra\":{\"device_id\":\"PH0013\",\"device_type\":\"7\","
                + "\"activity\":\"" + PeepholeRemoteOpenActivity.class.getName() + "\"}}")));
        idle(200);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The message is expected both to post one system notification and to show an in-app
        // dialog.
        assertEquals(1, shadowOf(notifications).size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(byText(dialog.getWindow().getDecorView(), "远程开门"));
        // Tapping the dialog's confirm button should start the remote-open screen for the device
        // in the message.
        tap(byText(dialog.getWindow().getDecorView(), "确定"));
        PeepholeRemoteOpenActivity remote = open(PeepholeRemoteOpenActivity.class);
        assertEquals("PH0013", remote.getIntent().getStringExtra(PeepholeRemoteOpenActivity.EXTRA_KEY_DEVICE_ID));
        assertNotNull(main);
    }

    // ---- job 72: a phone maker's push ------------------------------------------------------------

    @Test
    public void job72_aPhoneMakersPushOpensTheDevicesMessages() {
        login();
        synchronized (store) {
            store.devices().addDevice(store.findUser(MOBILE).getUid(), 10, "PH0013", "Door viewer").setDeviceType("7");
        }
        // The body arrives as the phone maker's channel would hand it over: JSON whose extra names
        // the target screen, the device and a type.
        String body = "{\"extra\":{\"activity\":\"" + PeepholeOpenListActivity.class.getName() + "\","
                + "\"device_id\":\"PH0013\",\"device_type\":\"7\",\"type\":\"1\"}}";
        // MfrMessageActivity receives the body in its "body" extra, the same way a tapped
        // notification from that channel would start it.
        MfrMessageActivity tapped = Robolectric.buildActivity(MfrMessageActivity.class,
                new Intent(app, MfrMessageActivity.class).putExtra("body", body)).setup().get();
        idle(100);
        Intent messages = waitForStart(PeepholeOpenListActivity.class, 3000);
        // The screen's extras are mapped from the message: device_id becomes lockId, the type "1"
        // becomes the int 1, and device_type passes through unchanged.
        assertEquals("PH0013", messages.getStringExtra("lockId"));
        assertEquals(1, messages.getIntExtra("type", 0));
        assertEquals("7", messages.getStringExtra("device_type"));
        assertTrue(tapped.isFinishing());
        // Runs the target screen with those extras to check that it starts.
        Robolectric.buildActivity(PeepholeOpenListActivity.class, messages).setup();
    }

    // ---- job 73: the HMS push service --------------------------------------------------------------

    @Test
    public void job73_theHmsMessagingEventReachesTheAppsService() {
        // setPackage limits the query to services declared by the app itself.
        Intent event = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        // Exactly one service may claim the HMS messaging action, or delivery would be ambiguous.
        assertEquals(1, services.size());
        assertEquals(HmsPushService.class.getName(), services.get(0).serviceInfo.name);
        HmsPushService service = Robolectric.buildService(HmsPushService.class, event).create().startCommand(0, 1).get();
        // The service does not allow binding, so onBind returns null.
        assertEquals(null, service.onBind(event));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The home screen as the login opens it, once it has loaded the index. */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // getIsGroup stays -1 until the index has loaded. Tests that tap home-screen entries need
        // that data first.
        waitFor(() -> AllDateInfo.getInstance().getModel().getIndexInfo().getIsGroup() != -1, 6000);
        idle(300);
        return main;
    }

    /**
     * Set by placeWidget. widget() may only be called after it.
     */
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    /** The user puts the widget on the home screen: the launcher binds it, then enables and updates the provider. */
    private void placeWidget() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // With this on, each update builds a new view tree. Tests therefore call widget() again
        // after each change rather than keeping a view.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // Binds a new widget id for the provider. Updates that the provider sends by ComponentName
        // reach this id through WidgetHostShadow.
        widgetId = widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget);
        idle(100);
    }

    /** What the home screen shows of the widget now. */
    private View widget() {
        return widgets.getViewFor(widgetId);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view; taps on the app's screens more than 300 ms apart, as its double-tap guard wants. */
    private void tap(View view) {
        // A missing view fails here with a clear error, rather than as a NullPointerException on
        // the click.
        assertNotNull(view);
        // Real time is needed for the 300 ms guard, because it reads the wall clock and the 310 ms
        // gap must pass there.
        sleep(310);
        view.performClick();
        // Lets the click's posted work run before the test goes on.
        idle(100);
    }

    /** Chooses the entry showing text in a popup's list. */
    private void pick(PopupWindow popup, String text) {
        View v = byText(popup.getContentView(), text);
        assertNotNull("no " + text + " in the menu", v);
        // Climbs from the text view to the row that is a direct child of the AdapterView, because
        // performItemClick and getPositionForView work on that row.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // The id argument 0 is not used to find the entry. The position decides which one is
        // chosen.
        list.performItemClick(v, list.getPositionForView(v), 0);
        idle(100);
    }

    /** The row of a list that shows text. */
    private static View row(RecyclerView list, String text) {
        // Only rows that are laid out exist as children, which is why the caller runs layout(list)
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (byText(item, text) != null) {
                View rel = item.findViewById(R.id.rel);
                // The click goes to the row's R.id.rel view when it has one, and to the whole row
                // otherwise.
                return rel != null ? rel : item;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // Returns null when the view is absent, so a waitFor check on it keeps polling.
        return v == null ? null : v.getText().toString();
    }

    private void idle(long ms) {
        // Steps of 50 ms, rounded up: idle(75) makes two steps, 100 ms of looper time and about 20
        // ms of real sleep. The sleep gives background threads (network, Bluetooth) wall time to
        // post their results.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption turns into a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private void waitFor(BooleanSupplier ok, long ms) {
        // The deadline is wall-clock time. The condition is checked once before any idling, so one
        // that already holds returns at once.
        long end = System.currentTimeMillis() + ms;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast is added because most failures in these flows show up as an
                // error toast.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each failed check advances the main looper by 50 ms, so posted work can make the
            // condition true.
            idle(50);
        }
    }

    private void drainStarted() {
        // Each call removes one intent from Robolectric's queue, so the loop empties it.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }
        // Also clears intents buffered earlier, so no stale screen can match a later waitForStart.
        started.clear();
    }

    /** Waits for the app to start that screen and returns its intent. */
    private Intent waitForStart(Class<? extends Activity> type, long ms) {
        // A one-element array so the lambda can store the match.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Moves every newly started intent into the buffer, so intents that don't match are
            // kept for later calls.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            // Keeps the last matching intent. With [StarActivity, LoginActivity] buffered, a wait
            // for LoginActivity returns the second and leaves the first.
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, ms);
        // Removes only the returned intent, so a later call for the same screen needs a new start.
        started.remove(found[0]);
        return found[0];
    }

    private <T extends Activity> T open(Class<T> type) {
        // Waits up to 3000 ms for the screen's start, then creates, starts and resumes it with the
        // intent the app sent.
        return Robolectric.buildActivity(type, waitForStart(type, 3000)).setup().get();
    }
}
