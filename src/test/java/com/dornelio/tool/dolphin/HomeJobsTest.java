/*
 * Drives the app's home and device-management screens under Robolectric against an in-process
 * VendorApiServer, whose ApiStore each test seeds and then checks. setUp registers an account
 * through the Api service, logs in on LoginActivity, and waits until the store holds a session for
 * the secret the app saved. Each test then builds screens, taps views and follows the intents the
 * app starts through open, which gathers them into the shared started list. Waits run in real
 * time: tap sleeps before each click, idle advances the main looper in 50 ms steps, and waitFor
 * polls a condition up to a deadline.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.byText;
import static com.dornelio.tool.dolphin.Views.find;
import static com.dornelio.tool.dolphin.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.boxLock.activity.KeyConnectActivity;
import com.dornelio.tool.dolphin.home.activity.DelGroupingActivity;
import com.dornelio.tool.dolphin.home.activity.FavouriteLockActivity;
import com.dornelio.tool.dolphin.home.activity.GroupManagerActivity;
import com.dornelio.tool.dolphin.home.activity.GroupReNameActivity;
import com.dornelio.tool.dolphin.home.activity.GroupingActivity;
import com.dornelio.tool.dolphin.home.activity.LockFunctionActivity;
import com.dornelio.tool.dolphin.home.activity.LockGroupActivity;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.activity.MineActivity;
import com.dornelio.tool.dolphin.home.activity.UserDetailsActivity;
import com.dornelio.tool.dolphin.home.activity.UserManagerActivity;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;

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
import standin.api.ApiDevices;
import standin.api.ApiStore;
import standin.api.VendorApiServer;

/**
 * Jobs 20, 22, 23, 26, 29, 34, 53 and 55: the home screen and device management, after a login
 * on the login screen. The user holds a Bluetooth lock and a basic safe box (put into the
 * stand-in as their add flows would leave them) unless a job adds its own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Account used by every test: registered with the MD5 of PSW, then typed in plain on the login
     * screen.
     */
    private static final String MOBILE = "13800000006";
    private static final String PSW = "pass1234";

    /**
     * The server's store, read by the test and the server alike; it is reset in setUp so each test
     * starts with no users, devices or groups.
     */
    private final ApiStore store = VendorApiServer.store();
    /**
     * Intents already taken from the shadow application's queue but not yet used by open; one poll
     * can drain several, and only the matching one is removed.
     */
    private final List<Intent> started = new ArrayList<>();
    private Application app;
    /**
     * The registered user's id, read once registration completes; all seeded devices and groups
     * and every store lookup are keyed by it.
     */
    private String uid;

    @Before
    public void setUp() {
        // The server must be running before the reset and before the first Api call below.
        VendorApiServer.start();
        store.reset();
        app = RuntimeEnvironment.getApplication();
        // Registration takes two calls: reg makes the store issue a code, and regcode sends that
        // code back from store.lastCode with the hashed password. blockingFirst makes both finish
        // before findUser reads the new user.
        Api.getLotteryService().reg(new RegEvent(MOBILE)).blockingFirst();
        Api.getLotteryService().regcode(new RegCodeEvent(MOBILE, store.lastCode(MOBILE), Codec.MD5.md5(PSW))).blockingFirst();
        uid = store.findUser(MOBILE).getUid();
        // Written before LoginActivity is built, so the value is in place when that screen starts.
        SharedPref.getInstance(app).putInt("privacy", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PSW);
        tap(login.findViewById(R.id.btn_login));
        // Login is done once the secret the app stored under firstLogin_secret matches a session
        // in the store.
        waitFor(() -> store.session(SharedPref.getInstance(app).getString("firstLogin_secret", "")) != null, 5000);
        // Drops the screens the login opened, so a later open sees only intents from the test's
        // own taps.
        drainStarted();
    }

    /** A Bluetooth lock and a basic box of the user, as their add flows leave them in the stand-in. */
    private ApiDevice[] twoDevices() {
        // Holds the store's lock while seeding, so the lock's field and the box are added in one
        // step.
        synchronized (store) {
            // Type 1 with the fixed id "20000001", which jobs 26 and 29 look up again in the
            // store.
            ApiDevice lock = store.devices().addDevice(uid, 1, "20000001", "Front door");
            lock.put("lockEnergy", "80");
            // Type 6, the basic box that job 34 also asserts; its id comes from newId, since no
            // test needs to name it.
            ApiDevice box = store.devices().addDevice(uid, 6, store.devices().newId(), "Safe box");
            return new ApiDevice[]{lock, box};
        }
    }

    /**
     * Creates a group and moves each given device into it by setting its groupId; with no members
     * the group stays empty, as jobs 55 and the empty-name test use it.
     */
    private ApiDevices.ApiGroup group(String name, ApiDevice... members) {
        synchronized (store) {
            ApiDevices.ApiGroup group = store.devices().addGroup(uid, name);
            for (ApiDevice device : members) {
                device.setGroupId(group.getGroupId());
            }
            return group;
        }
    }

    /** The home screen as the login opens it, once it has loaded the index. */
    private MainActivity home() {
        // The home screen counts as loaded once the progress view exists and the index's isGroup
        // is no longer -1; the 300 ms idle then lets the views settle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        waitFor(() -> main.findViewById(R.id.animProgress) != null && com.dornelio.tool.dolphin.base.AllDateInfo.getInstance().getModel().getIndexInfo().getIsGroup() != -1, 6000);
        idle(300);
        return main;
    }

    // ---- job 20 ---------------------------------------------------------------------------

    @Test
    public void job20_homeShowsCardsThenTheGroupedListWithSearchAndTheUpgradePrompt() {
        ApiDevice[] devices = twoDevices();
        // Marks the lock as needing an upgrade, so the home screen shows the upgrade dialog built
        // from its versionContent.
        devices[0].put("isUpgrade", 2).put("versionContent", "Faster unlocking");
        MainActivity main = home();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount()); // two cards and the add page
        assertNotNull(byText(main.getWindow().getDecorView(), "Front door"));
        assertNotNull(byText(main.getWindow().getDecorView(), "Safe box"));
        // Lets the delayed first-run guide and the upgrade dialog appear before they are checked.
        idle(1200);
        assertFalse(SharedPref.getInstance(app).getBoolean("inFirst", true)); // the first-run guide was shown
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        String prompt = ((TextView) upgrade.findViewById(R.id.tv_dialog_message)).getText().toString();
        // The prompt is the lock's name, a comma and the Need_to_upgrade string, and it ends with
        // versionContent.
        assertTrue(prompt, prompt.startsWith("Front door," + main.getString(R.string.Need_to_upgrade)) && prompt.endsWith("Faster unlocking"));

        // With the box in a group, a new home screen shows the grouped list: one row for "Home"
        // and one for the ungrouped lock. Submitting "Safe" then leaves only the row that matches.
        group("Home", devices[1]);
        MainActivity grouped = home();
        RecyclerView list = grouped.findViewById(R.id.recy_more);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount()); // the group "Home" and the ungrouped lock
        ((SearchView) grouped.findViewById(R.id.search_view)).setQuery("Safe", true);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- job 22 ---------------------------------------------------------------------------

    @Test
    public void job22_aListedLockOpensItsPageWithTheDetailsByType() {
        ApiDevice[] devices = twoDevices();
        group("Home", devices[1]);
        // The name is changed in the store after seeding, so the page and AllDateInfo must show
        // "Back door" as the server now holds it, not "Front door".
        synchronized (store) {
            devices[0].setName("Back door");
        }
        RecyclerView list = home().findViewById(R.id.recy_more);
        // Rows exist as view holders only after layout, and row asserts that one exists.
        layout(list);
        tap(row(list, 1)); // row 0 is the group, row 1 the lock
        LockFunctionActivity page = open(LockFunctionActivity.class);
        assertEquals("Back door", text(page, R.id.title_tv)); // the name /app/lock/info answered
        // The page has also stored the fetched details as the app-wide current lock.
        assertEquals("Back door", com.dornelio.tool.dolphin.base.AllDateInfo.getInstance().getCurrLockDetail().getLockName());
    }

    // ---- job 23 ---------------------------------------------------------------------------

    @Test
    public void job23_aPendingRemoteOpenRequestIsOfferedAndLeadsToItsScreen() {
        synchronized (store) {
            // A peephole of device type "7" with one pending remote-open entry; loading home is
            // expected to offer it in a dialog.
            ApiDevice peephole = store.devices().addDevice(uid, 10, "PH0001", "Door viewer");
            peephole.setDeviceType("7");
            peephole.list("remoteOpen").add("visitor at the door");
        }
        home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirms the dialog by tapping the button with that literal label.
        tap(byText(dialog.getWindow().getDecorView(), "确定"));
        PeepholeRemoteOpenActivity remote = open(PeepholeRemoteOpenActivity.class);
        // The started screen gets the peephole's id as its device-id extra.
        assertEquals("PH0001", remote.getIntent().getStringExtra(PeepholeRemoteOpenActivity.EXTRA_KEY_DEVICE_ID));
    }

    // ---- job 26 ---------------------------------------------------------------------------

    @Test
    public void job26_theChosenLockBecomesTheFavourite() {
        twoDevices();
        home();
        // Built after home, so the index the favourite list relies on is already loaded.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        idle(500);
        tap(mine.findViewById(R.id.lin_one_key));
        FavouriteLockActivity favourite = open(FavouriteLockActivity.class);
        RecyclerView list = favourite.findViewById(R.id.recy);
        layout(list);
        // Of the two seeded devices, only the lock is listed.
        assertEquals(1, list.getAdapter().getItemCount()); // only the Bluetooth lock can be a favourite
        tap(row(list, 0));
        tap(favourite.findViewById(R.id.btn_next));
        // The screen finishes once the server has accepted the choice; the toast and the store's
        // favourite id then confirm it.
        waitFor(favourite::isFinishing, 5000);
        assertEquals(favourite.getString(R.string.setting_suc), ShadowToast.getTextOfLatestToast());
        assertEquals("20000001", store.devices().favouriteId(uid));
    }

    // ---- job 29 ---------------------------------------------------------------------------

    @Test
    public void job29_renameThenDeleteALockFromItsCard() {
        twoDevices();
        MainActivity main = home();
        // img_card2 is the first card, which opens the lock's manager page.
        tap(main.findViewById(R.id.img_card2)); // the first card: the lock
        LockManagerActivity manager = open(LockManagerActivity.class);
        tap(manager.findViewById(R.id.rel_lock_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        // find returns the dialog's EditText, into which the new name is typed.
        find(rename.getWindow().getDecorView(), EditText.class).setText("Garage");
        tap(byText(rename.getWindow().getDecorView(), manager.getString(R.string.ok)));
        // Renaming goes through the server, so the test waits for the store before checking the
        // label.
        waitFor(() -> "Garage".equals(store.devices().device(uid, "20000001").getName()), 5000);
        assertEquals("Garage", text(manager, R.id.tv_lock_name_des));

        // The title's right text opens a popup menu; pick chooses its delete entry, and the
        // confirm dialog that follows is accepted.
        tap(manager.findViewById(R.id.title_right_tv));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        pick(menu, manager.getString(R.string.dele_lock));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(byText(confirm.getWindow().getDecorView(), manager.getString(R.string.delete)));
        waitFor(() -> store.devices().device(uid, "20000001") == null, 5000);
        // Only the box remains after the lock is deleted.
        assertEquals(1, store.devices().devicesOf(uid).size());
    }

    // ---- job 34 ---------------------------------------------------------------------------

    @Test
    public void job34_theAddMenuLeadsToTheBasicBoxScreenWhichAddsTheBox() {
        // No devices are seeded, so the box added here is the user's only device.
        MainActivity main = home();
        tap(main.findViewById(R.id.btn_add));
        ManualConnectActivity menu = open(ManualConnectActivity.class);
        RecyclerView grid = menu.findViewById(R.id.recycleView);
        layout(grid);
        // Grid position 6 is the basic safe box entry.
        tap(grid.findViewHolderForAdapterPosition(6).itemView); // safe box: basic
        KeyConnectActivity add = open(KeyConnectActivity.class);
        ((EditText) add.findViewById(R.id.et_box_name)).setText("Safe box");
        ((EditText) add.findViewById(R.id.et_admin_pwd)).setText("123456");
        tap(add.findViewById(R.id.btn_next));
        // Saving the box ends by starting the home screen again.
        MainActivity back = open(MainActivity.class);
        assertNotNull(back);
        // Index 0 is the only device the user has.
        ApiDevice box = store.devices().devicesOf(uid).get(0);
        assertEquals(6, box.getLockType());
        assertEquals("Safe box", box.getName());
    }

    // ---- job 53 ---------------------------------------------------------------------------

    @Test
    public void job53_aLocksUsersListAndOneUsersDetails() {
        twoDevices();
        MainActivity main = home();
        tap(main.findViewById(R.id.img_card2));
        LockManagerActivity manager = open(LockManagerActivity.class);
        tap(manager.findViewById(R.id.rel_user_manager));
        UserManagerActivity users = open(UserManagerActivity.class);
        // The list is opened from a lock's page, so its mobile-entry field stays hidden.
        assertFalse("the plain list offers no account entry", users.findViewById(R.id.et_mobile).isShown());
        idle(500);
        RecyclerView list = users.findViewById(R.id.recy);
        layout(list);
        // A new lock has one user: its owner, whose details show the owner's mobile.
        assertEquals(1, list.getAdapter().getItemCount()); // the owner
        tap(row(list, 0));
        UserDetailsActivity details = open(UserDetailsActivity.class);
        assertEquals(MOBILE, text(details, R.id.tv_name));
    }

    // ---- job 55 ---------------------------------------------------------------------------

    @Test
    public void job55_makeAGroupFillRenameEmptyAndDeleteIt() {
        ApiDevice[] devices = twoDevices();
        // An existing empty group, so the group made below is the second one, at index 1 both in
        // the store and in the list.
        group("Home");
        home();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        tap(mine.findViewById(R.id.lin_group_manager));
        GroupManagerActivity groups = open(GroupManagerActivity.class);
        tap(groups.findViewById(R.id.lin_item));
        Dialog named = ShadowDialog.getLatestDialog();
        find(named.getWindow().getDecorView(), EditText.class).setText("Office");
        tap(byText(named.getWindow().getDecorView(), groups.getString(R.string.ok)));
        // The dialog's ok creates the group through the server; the count reaching 2 shows it
        // exists.
        waitFor(() -> store.devices().groupsOf(uid).size() == 2, 5000);

        RecyclerView list = groups.findViewById(R.id.recy);
        layout(list);
        tap(row(list, 1)); // "Office"
        LockGroupActivity group = open(LockGroupActivity.class);
        tap(group.findViewById(R.id.btn_before));
        GroupingActivity grouping = open(GroupingActivity.class);
        RecyclerView choices = grouping.findViewById(R.id.recy);
        layout(choices);
        // Picks the first device offered; the wait below expects it to be the lock.
        tap(row(choices, 0));
        tap(grouping.findViewById(R.id.btn_before));
        // The id of "Office", read once it exists, which the later waits compare against.
        int office = store.devices().groupsOf(uid).get(1).getGroupId();
        waitFor(() -> devices[0].getGroupId() == office, 5000);

        // A fresh page with the same intent, so it re-reads the group and shows the lock.
        group = relaunch(group);
        tap(group.findViewById(R.id.btn_next));
        // Each menu action starts from btn_next's popup: rename here, then remove the lock, then
        // delete the group.
        pick(shadowOf(app).getLatestPopupWindow(), group.getString(R.string.rename));
        GroupReNameActivity rename = open(GroupReNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_device_password)).setText("Work");
        tap(rename.findViewById(R.id.btn_save));
        waitFor(() -> "Work".equals(store.devices().group(uid, office).getName()), 5000);

        tap(group.findViewById(R.id.btn_next));
        pick(shadowOf(app).getLatestPopupWindow(), group.getString(R.string.remove_the_lock));
        DelGroupingActivity remove = open(DelGroupingActivity.class);
        RecyclerView members = remove.findViewById(R.id.recy);
        layout(members);
        tap(row(members, 0));
        tap(remove.findViewById(R.id.btn_before));
        // A groupId of 0 marks the lock as ungrouped again.
        waitFor(() -> devices[0].getGroupId() == 0, 5000);

        tap(group.findViewById(R.id.btn_next));
        pick(shadowOf(app).getLatestPopupWindow(), group.getString(R.string.delete_group));
        tap(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.getString(R.string.delete)));
        // Deleting the group asks for confirmation first; the store lookup returning null shows
        // the group is gone.
        waitFor(() -> store.devices().group(uid, office) == null, 5000);
    }

    @Test
    public void anEmptyGroupNameShowsTheCodesMessageAndMakesNoGroup() {
        group("Home");
        home();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
        tap(mine.findViewById(R.id.lin_group_manager));
        GroupManagerActivity groups = open(GroupManagerActivity.class);
        tap(groups.findViewById(R.id.lin_item));
        Dialog named = ShadowDialog.getLatestDialog();
        // A name of blanks only must be rejected like an empty one.
        find(named.getWindow().getDecorView(), EditText.class).setText("  ");
        tap(byText(named.getWindow().getDecorView(), groups.getString(R.string.ok)));
        idle(500);
        // The rejection shows the tip toast, keeps the dialog open and leaves the store with just
        // "Home".
        assertEquals(groups.getString(R.string.tip_group_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(named.isShowing());
        assertEquals(1, store.devices().groupsOf(uid).size());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A screen seen again: resumed with the same intent (its list re-read). */
    private <T extends Activity> T relaunch(T activity) {
        // getClass returns Class<? extends T> at compile time; the cast gives back Class<T> for
        // buildActivity.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) activity.getClass();
        // Builds a new instance of the same screen with the same intent; the earlier instance is
        // not finished.
        return Robolectric.buildActivity(type, activity.getIntent()).setup().get();
    }

    /** Chooses the entry showing text in a popup's list. */
    private void pick(PopupWindow popup, String text) {
        // byText finds the text view, which may be nested inside the row; the loop climbs until it
        // reaches the row that is a direct child of the AdapterView. performItemClick needs that
        // row and its position; the id is passed as 0.
        View v = byText(popup.getContentView(), text);
        assertNotNull("no " + text + " in the menu", v);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        idle(100);
    }

    /**
     * Prefers the row's child with id rel, where the click listener may sit, and falls back to the
     * whole item view. It fails when the position has no view holder, for example when the list
     * was not laid out first.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        View rel = holder.itemView.findViewById(R.id.rel);
        return rel != null ? rel : holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; taps on the app's screens more than 300 ms apart, as its double-tap guard wants. */
    private void tap(View view) {
        assertNotNull(view);
        try {
            // 310 ms of real time passes before each click, so two taps in a row are never within
            // 300 ms.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("a tap on a disabled view does nothing", view.isEnabled());
        view.performClick();
        // Runs what the click posted before the next step.
        idle(100);
    }

    /**
     * Advances the main looper in 50 ms steps and sleeps 10 ms of real time after each, so threads
     * outside the looper can run too. For example, idle(300) makes 6 steps: 300 ms of looper time
     * and about 60 ms of real sleep. Any ms from 1 to 50 still makes one step.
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
        // The condition is checked before each step, so one that already holds returns at once. On
        // timeout the latest toast is put in the message, since failures often show one.
        long end = System.currentTimeMillis() + ms;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(50);
        }
    }

    /**
     * The empty loop body just pops each queued intent; started is cleared as well, so no earlier
     * intent can be matched later.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login opened
        }
        started.clear();
    }

    /** Waits for the app to start the screen and creates it with the app's intent. */
    private <T extends Activity> T open(Class<T> type) {
        // A one-element array, because the lambda can only capture effectively final variables.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Moves every newly started intent into started, then scans the whole list; if several
            // match, the last one wins. Intents for other screens stay there for later calls.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 6000);
        // Only the matched intent is consumed; the screen is built from it so it sees the extras
        // the app passed.
        started.remove(found[0]);
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }
}
