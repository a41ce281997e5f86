/*
 * Drives the app's device management screen end to end under Robolectric, against in-process
 * servers for the vendor API, the video calls, the Wi-Fi devices and WeChat, and checks both what
 * the screens show and what the vendor store holds afterwards. Before each test, setUp empties the
 * vendor store, brings two devices online, signs up three users, binds both devices to the first
 * user and puts the app in that user's logged-in state. Each test then opens LockManagerActivity
 * through manager() and moves on to the screen it starts with follow(). It taps through with
 * click, tapRow and tapInDialog, and waits for background work with waitUntil, which pumps the
 * main looper while polling. Every read or write of the vendor store is made while holding the
 * store object's lock.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.home.activity.LockManagerActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.peephole.activity.ContactActivity;
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity;
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity;
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;
import com.dornelio.tool.dolphin.peephole.activity.SharedDeviceActivity;
import com.dornelio.tool.dolphin.peephole.activity.UserActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDelOptionActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent;
import com.dornelio.tool.dolphin.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.player.pipeline.AudioPipeline;
import standin.api.ApiDevice;
import standin.api.ApiUser;
import standin.api.PeepholeFixture;
import standin.api.VendorApiServer;
import standin.api.WifiApi;
import standin.video.DoorDevice;
import standin.video.VideoServer;
import standin.wechat.WeChatApp;
import standin.wifi.WifiDevice;
import standin.wifi.WifiSite;

/**
 * Jobs 63 to 70: peephole / face / screen / video devices, from the device's management screen
 * (LockManagerActivity, opened from the home screen with the device's LockDetails). The devices
 * are Wi-Fi device stand-ins with the video peer on the video server stand-in; two devices, an
 * owner and two family members.
 */
@RunWith(RobolectricTestRunner.class)
public class PeepholeJobsTest {

    /**
     * The one password hash that all three users sign up with, so any of them can log in with the
     * same secret.
     */
    private static final String PASSWORD_MD5 = Codec.MD5.md5("secret123");

    /**
     * Set afresh by setUp before every test; only owner has devices bound at the start.
     */
    private ApiUser owner;
    private ApiUser father;
    private ApiUser mother;
    /**
     * The devices as the site sees them: tests ring, enrol, open and read remote status on these.
     */
    private WifiDevice videoLock;
    private WifiDevice faceLock;
    /**
     * The vendor store's bindings of the two devices to owner; manager() builds the screen's
     * LockDetails from these records.
     */
    private ApiDevice videoLockOfOwner;
    private ApiDevice faceLockOfOwner;

    @Before
    public void setUp() throws Exception {
        // The store is reset on every run, even if the server was already up, so records from the
        // previous test do not show in this one.
        VendorApiServer.start();
        VendorApiServer.store().reset();
        // ButterKnife's click guard, left closed when the previous test's main-looper queue was dropped
        java.lang.reflect.Field guard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is static, so setBoolean is given null for the instance; setAccessible lets
        // the write go through whatever the field's declared access.
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        VideoServer.start();
        WifiSite site = WifiSite.startDefault();
        videoLock = site.addDevice("door", 10, "12", "视频锁");
        faceLock = site.addDevice("face", 10, "8", "人脸锁");
        // Both devices are brought online before they are bound to anyone or rung.
        WifiApi.deviceOnline(videoLock, null);
        WifiApi.deviceOnline(faceLock, null);
        // The three accounts differ only in number; all share PASSWORD_MD5.
        owner = PeepholeFixture.signUp("13800000001", PASSWORD_MD5);
        father = PeepholeFixture.signUp("13800000002", PASSWORD_MD5);
        mother = PeepholeFixture.signUp("13800000003", PASSWORD_MD5);
        videoLockOfOwner = addDevice(owner, videoLock, "前门");
        faceLockOfOwner = addDevice(owner, faceLock, "后门");
        // Logging in comes last because it needs owner's uid, which exists only after sign-up.
        login(owner);
    }

    /**
     * Creates the binding and copies the site device's type onto it in one locked step, so no
     * other code synchronizing on the store sees an untyped record. LockDetails built later from
     * this record carry that type.
     */
    private static ApiDevice addDevice(ApiUser user, WifiDevice device, String name) {
        synchronized (VendorApiServer.store()) {
            ApiDevice d = VendorApiServer.store().devices().addDevice(user.getUid(), 10, device.getDeviceId(), name);
            d.setDeviceType(device.getDeviceType());
            return d;
        }
    }

    /** The app's state after this user logged in (secret and salt kept, the user cached). */
    private static void login(ApiUser user) {
        Context app = RuntimeEnvironment.getApplication();
        // The salt is "salt" plus the uid, and the same string is passed to PeepholeFixture.login
        // below, so the stored secret matches the stored salt.
        SharedPref.getInstance(app).putString("firstLogin_salt", "salt" + user.getUid());
        SharedPref.getInstance(app).putString("firstLogin_secret", PeepholeFixture.login(user, "salt" + user.getUid()));
        // The cached user is built from JSON with the account used as the mobile field; later
        // screens compare displayed names and accounts against these values.
        UserInfoModel info = new Gson().fromJson("{\"uid\":\"" + user.getUid() + "\",\"userName\":\"" + user.getUserName()
                + "\",\"mobile\":\"" + user.getAccount() + "\"}", UserInfoModel.class);
        info.saveToCache();
        // The state is set before the user info. Calling login again with another user, as the
        // unbind test does, replaces both.
        LoginContext.getInstance().setUserState(new LoginState());
        LoginContext.getInstance().setUserInfo(info);
    }

    /** The device's management screen, opened with the LockDetails the home screen holds for it. */
    private static LockManagerActivity manager(ApiDevice device) {
        LockDetails details;
        synchronized (VendorApiServer.store()) {
            // The record's details are parsed under the store lock, into the same bean type the
            // home screen passes, so the screen starts exactly as it would from the home list.
            details = new Gson().fromJson(device.details().toString(), LockDetails.class);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockManagerActivity.class).putExtra("lockBean", details);
        // setup() drives the activity through create, start and resume, so its views are laid out
        // and visible before the test taps them.
        return Robolectric.buildActivity(LockManagerActivity.class, intent).setup().get();
    }

    /** Opens the screen the activity started last (as the system would), checking its class. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second follow from the same screen
        // needs a second start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the intent that was actually started, so its extras reach the
        // new activity unchanged.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** A tap (ButterKnife's click guard lets one tap through per main-looper turn). */
    private static void click(View view) {
        // Idling first runs any pending re-enable of the click guard from an earlier tap; idling
        // after runs whatever the click posted.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitUntil(String what, long ms, BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 50 ms of looper time and sleeps 30 ms of real
        // time so server and player threads can progress. The limit counts looper time: 3000 gives
        // at most 60 rounds, about 1.8 s of sleep.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        // A last idle and check, so a condition met during the final round still passes; otherwise
        // the assertion fails with the message given in `what`.
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    private static View withText(View v, String text) {
        // Depth-first, first match wins. The text must equal exactly, and isShown excludes views
        // that are hidden themselves or sit under a hidden ancestor.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no shown text view in the tree matches.
        return null;
    }

    /** Taps the text in the open dialog (QMUI dialogs and bottom sheets). */
    private static void tapInDialog(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        View view = null;
        // Searches from the most recent dialog backwards, skipping those already dismissed, and
        // stops at the first match, so a newer dialog wins over an older one with the same text.
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--) {
            view = dialogs.get(i).isShowing() ? withText(dialogs.get(i).getWindow().getDecorView(), text) : null;
        }
        assertNotNull("no " + text + " in the shown dialogs", view);
        // Dialog entries often carry the click listener on a row container rather than on the
        // text, so this climbs to the nearest ancestor with a listener; if none has one, the
        // topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, such as a dismiss or the next dialog.
        ShadowLooper.idleMainLooper();
    }

    private static EditText dialogEditText() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Returns the first text field in the newest showing dialog, as used for the rename
            // and remark prompts.
            EditText edit = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), EditText.class) : null;
            if (edit != null) {
                return edit;
            }
        }
        // The failure lists every dialog shown so far, to help see which one was open.
        throw new AssertionError("no text field in the shown dialogs " + dialogs);
    }

    private static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recy);
        // Zero before an adapter is attached, so waitUntil can poll a screen whose list has not
        // loaded yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps a child view of a list row (the adapter's child click). */
    private static void tapRow(Activity activity, int position, int childId) {
        RecyclerView list = activity.findViewById(R.id.recy);
        // The list is measured and laid out at a fixed size because without a layout pass no view
        // holders are bound, and findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks the child view inside the row, which is where the adapter's child click listener
        // is attached.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static List<Object> records(ApiDevice device, String list) {
        // The lock covers only the lookup; callers read the returned list after it is released.
        synchronized (VendorApiServer.store()) {
            return device.list(list);
        }
    }

    /**
     * The invitation the screen sends reaches WeChat (the phone's WeChat app), which sends it to a
     * chat and answers the app; there the member opens it and accepts it in the vendor's mini-program.
     */
    private static void acceptInWeChat(Activity screen, ApiUser member) throws InterruptedException {
        // peekNextStartedActivity does not consume the intent, so polling with it leaves the
        // intent in place for the get call below.
        waitUntil("the invitation goes to WeChat", 3000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        // WeChatApp takes the started intent and returns true when it accepts the invitation.
        assertTrue(WeChatApp.receive(screen, shadowOf(screen).getNextStartedActivity()));
        // WXEntryActivity is expected to finish at once after its result is handled, and the
        // success toast then shows on the share screen.
        assertTrue(follow(screen, WXEntryActivity.class).get().isFinishing());
        assertEquals(screen.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
        // The member accepts by account, which completes the share or contact binding in the
        // vendor store.
        WeChatApp.accept(member.getAccount());
    }

    // ---- job 63 ---------------------------------------------------------------------------

    @Test
    public void remoteOpenWithVideoCallAndSafePassword() throws Exception {
        // The safe password is stored as the MD5 of its digits and set before the screen opens, so
        // the first open attempt already needs it.
        PeepholeFixture.setSafeCode(owner, Codec.MD5.md5("246810"));
        // ring returns the request id whose remote status is checked later: "0" while unanswered,
        // "1" after opening, "-1" after refusal, as the asserts in these tests show.
        String request = videoLock.ring();
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.btn_next));
        PeepholeRemoteOpenActivity screen = follow(manager, PeepholeRemoteOpenActivity.class).get();
        TextView status = screen.findViewById(R.id.status_label);
        // The status label's text is the signal that the pending request has reached the screen.
        waitUntil("the request is shown", 5000, () -> "已连接".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pic_img).getVisibility());

        click(screen.findViewById(R.id.btn_video_call));
        waitUntil("the video is connected", 15000, () -> "已接通".equals(status.getText().toString()));
        DoorDevice camera = DoorDevice.of(videoLock.getDeviceId());
        // More than two pictures have to pass through the audio/video pipeline before the render
        // target is checked.
        waitUntil("pictures are decoded", 5000, () -> AudioPipeline.getInstance().readCount > 2);
        // The player's render target must be this screen's surface view, not one from an earlier
        // screen.
        assertSame(screen.getTouchMoveVideoSurfaceView(),
                app.player.PlayerController.getInstance().session.surfaceRenderer.frameCache.surfaceView);
        assertEquals(View.VISIBLE, screen.getTouchMoveVideoSurfaceView().getVisibility());

        // opening asks for the safe password; a wrong one is refused
        click(screen.findViewById(R.id.btn_in_call));
        // The safe password popup is the latest popup the application shows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.splitEditText)).setText("111111");
        waitUntil("the wrong safe password is refused", 3000, () -> "The safe password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves the request unanswered on the device.
        assertEquals("0", videoLock.remoteStatus(request));

        click(screen.findViewById(R.id.btn_in_call));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.splitEditText)).setText("246810");
        waitUntil("the call ends and the screen closes", 10000, screen::isFinishing);
        assertEquals("1", videoLock.remoteStatus(request));
        // The newest call on the video server is the one this test made; its caller, answerer and
        // ender are checked in turn.
        VideoServer.Call call = VideoServer.get().calls().get(VideoServer.get().calls().size() - 1);
        assertEquals(owner.getAccount(), call.getCaller());
        assertEquals(camera.getUid(), call.getAcceptedBy());
        assertEquals(owner.getAccount(), call.getEndedBy());
        assertTrue(camera.getFramesSent() > 2);
        // Exactly one opening is logged for owner's device, the one made with the correct
        // password.
        synchronized (VendorApiServer.store()) {
            assertEquals(1, videoLockOfOwner.list("openlog").size());
        }
    }

    @Test
    public void openingWithoutTheSafePasswordIsAnsweredWith425AndAsksForIt() throws Exception {
        String request = faceLock.ring();
        LockManagerActivity manager = manager(faceLockOfOwner);
        click(manager.findViewById(R.id.btn_next));
        PeepholeRemoteOpenActivity screen = follow(manager, PeepholeRemoteOpenActivity.class).get();
        waitUntil("the request is shown", 5000, () -> screen.findViewById(R.id.btn_in_call).isShown());
        // the safe password was set meanwhile on another phone
        PeepholeFixture.setSafeCode(owner, Codec.MD5.md5("135790"));
        click(screen.findViewById(R.id.btn_in_call));
        waitUntil("the safe password is asked for", 3000, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        assertEquals("0", faceLock.remoteStatus(request));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.splitEditText)).setText("135790");
        // Entering the password retries the opening, and the screen closes once it succeeds.
        waitUntil("the door opens", 3000, screen::isFinishing);
        assertEquals("1", faceLock.remoteStatus(request));
    }

    @Test
    public void refusingTheVisitor() throws Exception {
        String request = videoLock.ring();
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.btn_next));
        PeepholeRemoteOpenActivity screen = follow(manager, PeepholeRemoteOpenActivity.class).get();
        waitUntil("the request is shown", 5000, () -> screen.findViewById(R.id.btn_out_call).isShown());
        // Refusing closes the screen and records "-1" for the request.
        click(screen.findViewById(R.id.btn_out_call));
        waitUntil("the screen closes", 3000, screen::isFinishing);
        assertEquals("-1", videoLock.remoteStatus(request));
    }

    // ---- job 64 ---------------------------------------------------------------------------

    @Test
    public void keysAddedRemotelyRenamedMadeDuressAndDeleted() throws Exception {
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.rel_finger));
        ActivityController<KeyActivity> keys = follow(manager, KeyActivity.class);
        KeyActivity screen = keys.get();
        // The empty-list hint is the signal that the key list has loaded with no keys.
        waitUntil("the empty list", 3000, () -> shows(screen, screen.getString(R.string.tip_add_finger)));

        click(screen.findViewById(R.id.lin_item));
        // The add screen's intent is kept so its result can be delivered back to the key list
        // below.
        Intent addIntent = shadowOf(screen).getNextStartedActivity();
        WifiLockAddOptionActivity add = Robolectric.buildActivity(WifiLockAddOptionActivity.class, addIntent).setup().get();
        // Enrolling is only meaningful once the device reports it is ready for a finger.
        waitUntil("the device waits for the finger", 3000, () -> videoLock.opState() == WifiDevice.OP_READY);
        assertEquals(1, videoLock.enrol("finger-of-ann"));
        waitUntil("the add screen closes", 8000, add::isFinishing);
        // The result is delivered by hand, since the add screen's finish does not return it to the
        // list in this test.
        shadowOf(screen).receiveResult(addIntent, Activity.RESULT_OK, null);
        // The key's name is made outside the test, so it is read from the store before looking for
        // it on screen.
        String enrolled = ((JsonObject) records(videoLockOfOwner, "fingers").get(0)).get("key_name").getAsString();
        waitUntil("the new finger is listed", 3000, () -> shows(screen, enrolled));

        // Each action below opens the row's menu again, since every choice closes it.
        tapRow(screen, 0, R.id.lin);
        tapInDialog("重命名");
        dialogEditText().setText("安妮的指纹");
        tapInDialog("确定");
        waitUntil("the name is listed", 3000, () -> shows(screen, "安妮的指纹"));

        tapRow(screen, 0, R.id.lin);
        tapInDialog("设为胁迫");
        waitUntil("the key is a duress key", 3000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (VendorApiServer.store()) {
            JsonObject key = (JsonObject) videoLockOfOwner.list("fingers").get(0);
            assertEquals("安妮的指纹", key.get("key_name").getAsString());
            // After marking it as duress the stored key keeps the new name, and its key_type
            // becomes "2".
            assertEquals("2", key.get("key_type").getAsString());
        }

        tapRow(screen, 0, R.id.lin);
        tapInDialog("删除");
        // Deleting goes through a separate screen, whose result is delivered back the same way as
        // for adding.
        Intent delIntent = shadowOf(screen).getNextStartedActivity();
        WifiLockDelOptionActivity del = Robolectric.buildActivity(WifiLockDelOptionActivity.class, delIntent).setup().get();
        waitUntil("the delete screen closes", 8000, del::isFinishing);
        shadowOf(screen).receiveResult(delIntent, Activity.RESULT_OK, null);
        waitUntil("the list is empty again", 3000, () -> shows(screen, screen.getString(R.string.tip_add_finger)));
        // The key is gone both from the device and from the vendor store.
        assertTrue(videoLock.keys(WifiDevice.Kind.FINGER).isEmpty());
        assertTrue(records(videoLockOfOwner, "fingers").isEmpty());
    }

    // ---- job 65 ---------------------------------------------------------------------------

    @Test
    public void temporaryPasswordAddedListedAndDeleted() throws Exception {
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.rel_num));
        PasswordListActivity list = follow(manager, PasswordListActivity.class).get();
        click(list.findViewById(R.id.lin_item));
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        PasswordActivity add = Robolectric.buildActivity(PasswordActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.pwd_edit)).setText("123456");
        click(add.findViewById(R.id.btn_next));
        assertEquals("请输入正确的临时密码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.pwd_edit)).setText("1234567");
        ((EditText) add.findViewById(R.id.et_psw_name)).setText("保洁");
        click(add.findViewById(R.id.btn_next));
        waitUntil("the password is added", 3000, () -> "添加成功，密码已复制剪贴板".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE);
        // On success the new password is also copied to the clipboard.
        assertEquals("1234567", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Delivering the add screen's result makes the list reload and show the entry by its name.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil("the password is listed", 3000, () -> shows(list, "保洁"));
        // The store keeps the password text itself, so it is read back and compared as given.
        assertEquals("1234567", ((JsonObject) records(videoLockOfOwner, "tempPwds").get(0)).get("password").getAsString());

        tapRow(list, 0, R.id.lin);
        tapInDialog("删除");
        waitUntil("the password is deleted", 3000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(records(videoLockOfOwner, "tempPwds").isEmpty());
    }

    // ---- job 66 ---------------------------------------------------------------------------

    @Test
    public void deviceUsersListedAndGivenARemark() throws Exception {
        // the screen peephole of the home network comes with its users' keys; bound, the cloud holds them
        WifiDevice screenLock = WifiSite.current().device("screen");
        // This device is taken from the default site, not created in setUp, and comes with its
        // device users already present.
        WifiApi.deviceOnline(screenLock, null);
        // Binding goes straight through the app's API client; a code of 0 is taken as success.
        assertEquals(0, Api.getLockService().getWifiDeviceBind(new WifiBoxPageEvent(screenLock.getDeviceId())).blockingFirst().getCode());
        ApiDevice screenOfOwner;
        synchronized (VendorApiServer.store()) {
            // The new binding is found by device id, which gives owner's record for the management
            // screen.
            screenOfOwner = VendorApiServer.store().devices().findDevice(screenLock.getDeviceId());
        }
        LockManagerActivity manager = manager(screenOfOwner);
        click(manager.findViewById(R.id.rel_user));
        UserActivity screen = follow(manager, UserActivity.class).get();
        waitUntil("two device users", 3000, () -> rows(screen) == 2);
        tapRow(screen, 0, R.id.lin);
        tapInDialog("设置备注");
        dialogEditText().setText("爸爸");
        tapInDialog(screen.getString(R.string.ok));
        // The row shows the remark in parentheses after its label, and the store keeps it as
        // show_name.
        waitUntil("the remark is shown", 3000, () -> shows(screen, "用户1(爸爸)"));
        assertEquals("爸爸", ((JsonObject) records(screenOfOwner, "deviceUsers").get(0)).get("show_name").getAsString());
    }

    // ---- job 67 ---------------------------------------------------------------------------

    @Test
    public void logsWithTheVisitorsPicture() throws Exception {
        // An enrolled finger, a successful opening, a failed opening with an unknown finger and a
        // ring give one entry for each of the three logs read below.
        faceLock.startAdd(WifiDevice.Kind.FINGER);
        faceLock.enrol("finger-of-dad");
        faceLock.open("finger-of-dad");
        faceLock.open("a stranger's finger");
        faceLock.ring();
        LockManagerActivity manager = manager(faceLockOfOwner);
        click(manager.findViewById(R.id.btn_next));
        PeepholeRemoteOpenActivity remote = follow(manager, PeepholeRemoteOpenActivity.class).get();
        waitUntil("the request is shown", 5000, () -> remote.findViewById(R.id.btn_out_call).isShown());
        // The remote-open screen is only shown and closed; the doorbell event is what the later
        // list checks.
        remote.finish();

        click(manager.findViewById(R.id.rel_msg_list));
        PeepholeOpenListActivity events = follow(manager, PeepholeOpenListActivity.class).get();
        waitUntil("the doorbell event", 3000, () -> shows(events, "Someone rang the doorbell"));
        // Tapping the row's image should leave the list shown, and the stored picture URL must
        // point to a non-empty file.
        tapRow(events, 0, R.id.img);
        assertTrue(events.findViewById(R.id.recy).isShown());
        String picture = ((JsonObject) records(faceLockOfOwner, "operatelog").get(0)).get("pic_url").getAsString();
        assertTrue(picture, new java.io.File(java.net.URI.create(picture)).length() > 0);
        RecyclerView list = events.findViewById(R.id.recy);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).getVisibility());

        // The same list screen class serves opening logs and warnings; each is opened from its own
        // row on the management screen.
        click(manager.findViewById(R.id.rel_open_list));
        PeepholeOpenListActivity opens = follow(manager, PeepholeOpenListActivity.class).get();
        // Log texts are produced outside the test, so they are read from the store before checking
        // they appear.
        String opened = ((JsonObject) records(faceLockOfOwner, "openlog").get(0)).get("content").getAsString();
        waitUntil("the opening by finger", 3000, () -> shows(opens, opened));
        click(manager.findViewById(R.id.rel_warning_list));
        PeepholeOpenListActivity warnings = follow(manager, PeepholeOpenListActivity.class).get();
        String refused = ((JsonObject) records(faceLockOfOwner, "warninglog").get(0)).get("content").getAsString();
        waitUntil("the failed attempt", 3000, () -> shows(warnings, refused));
    }

    // ---- job 68 ---------------------------------------------------------------------------

    @Test
    public void sharedWithTwoFamilyMembersThenOneRemoved() throws Exception {
        // WeChat is installed before the share, so the invitation can be handed to it.
        Phone.installWeChat();
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.lin_share_device));
        SharedDeviceActivity screen = follow(manager, SharedDeviceActivity.class).get();
        waitUntil("no shared user yet", 3000, () -> shows(screen, "暂无共享用户"));
        // Each invitation is made from the same share screen, one tap and acceptance per member,
        // father first.
        for (ApiUser member : new ApiUser[]{father, mother}) {
            click(screen.findViewById(R.id.lin_head));
            acceptInWeChat(screen, member);
        }
        // The share screen is opened anew so its list is loaded after both acceptances.
        click(manager.findViewById(R.id.lin_share_device));
        SharedDeviceActivity shown = follow(manager, SharedDeviceActivity.class).get();
        waitUntil("two shared users", 3000, () -> rows(shown) == 2);
        assertTrue(shows(shown, father.getUserName() + "(" + father.getAccount() + ")"));

        // Row 1 is taken to be mother, the second to accept.
        tapRow(shown, 1, R.id.lin);
        tapInDialog(shown.getString(R.string.delete));
        waitUntil("mother is removed", 3000, () -> !shows(shown, mother.getUserName() + "(" + mother.getAccount() + ")"));
        assertTrue(shows(shown, father.getUserName() + "(" + father.getAccount() + ")"));
        synchronized (VendorApiServer.store()) {
            // Removing mother deletes her binding, while father's stays with user_type "2".
            assertNull(VendorApiServer.store().devices().device(mother.getUid(), videoLock.getDeviceId()));
            assertEquals("2", VendorApiServer.store().devices().device(father.getUid(), videoLock.getDeviceId()).get("user_type"));
        }
    }

    // ---- job 69 ---------------------------------------------------------------------------

    @Test
    public void emergencyContactInvitedShownAndDeleted() throws Exception {
        Phone.installWeChat();
        LockManagerActivity manager = manager(videoLockOfOwner);
        click(manager.findViewById(R.id.lin_setting_contact));
        ContactActivity screen = follow(manager, ContactActivity.class).get();
        TextView contact = screen.findViewById(R.id.tv_cur_contact);
        // The label's fixed text for an unset contact shows the screen has loaded with no contact.
        waitUntil("no contact yet", 3000, () -> "没有设置紧急联系人".equals(contact.getText().toString()));
        click(screen.findViewById(R.id.lin_cur_contact_container));
        acceptInWeChat(screen, father);

        // A fresh contact screen is opened so it loads the contact father just accepted.
        click(manager.findViewById(R.id.lin_setting_contact));
        ContactActivity again = follow(manager, ContactActivity.class).get();
        TextView shown = again.findViewById(R.id.tv_cur_contact);
        waitUntil("the contact is shown", 3000, () -> father.getUserName().equals(shown.getText().toString()));
        click(again.findViewById(R.id.lin_cur_contact_container));
        // Tapping the current contact offers deletion, after which the label returns to the unset
        // text and the store's list is empty.
        tapInDialog(again.getString(R.string.delete));
        waitUntil("the contact is deleted", 3000, () -> "没有设置紧急联系人".equals(shown.getText().toString()));
        assertTrue(records(videoLockOfOwner, "urgent").isEmpty());
    }

    // ---- job 70 ---------------------------------------------------------------------------

    @Test
    public void familyMemberUnbindsTheDeviceSharedWithHim() throws Exception {
        Phone.installWeChat();
        LockManagerActivity ownerManager = manager(videoLockOfOwner);
        click(ownerManager.findViewById(R.id.lin_share_device));
        SharedDeviceActivity share = follow(ownerManager, SharedDeviceActivity.class).get();
        click(share.findViewById(R.id.lin_head));
        // Father gets the device through the same share flow as in the sharing test.
        acceptInWeChat(share, father);

        // The app switches to father's login, so the management screen below acts for him.
        login(father);
        ApiDevice shared;
        synchronized (VendorApiServer.store()) {
            shared = VendorApiServer.store().devices().device(father.getUid(), videoLock.getDeviceId());
        }
        LockManagerActivity manager = manager(shared);
        // The title's right button opens a popup menu; its first item is taken as the delete
        // entry, followed by a confirming dialog.
        click(manager.findViewById(R.id.title_right_tv));
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(menu.getContentView(), ListView.class);
        // The list view is clicked directly because the popup is not laid out by a real window.
        items.performItemClick(items.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        tapInDialog(manager.getString(R.string.delete));
        // Unbinding closes the screen; father's binding is gone while owner's stays.
        waitUntil("the device is unbound", 3000, manager::isFinishing);
        synchronized (VendorApiServer.store()) {
            assertNull(VendorApiServer.store().devices().device(father.getUid(), videoLock.getDeviceId()));
            assertNotNull(VendorApiServer.store().devices().device(owner.getUid(), videoLock.getDeviceId()));
        }
    }
}
