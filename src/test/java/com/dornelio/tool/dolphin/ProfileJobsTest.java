/*
 * Drives the app's profile features end to end under Robolectric, against a local API server whose
 * store the tests seed and check directly. setUp resets the shared state, registers the test
 * account through the app's own API client, marks privacy as accepted and logs in on the login
 * screen. Most tests then open the Mine screen and move on by tapping views. Every intent the
 * application starts is collected, and open builds the matching screen from it, so screens come up
 * in the order the app launches them. Waits advance the main looper in small steps with real
 * sleeps between them, because the network calls finish on other threads.
 */
package com.dornelio.tool.dolphin;

import static com.dornelio.tool.dolphin.Views.byText;
import static com.dornelio.tool.dolphin.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.blankj.utilcode.util.SPUtils;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.activity.AboutUsActivity;
import com.dornelio.tool.dolphin.home.activity.BrowserActivity;
import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.MineActivity;
import com.dornelio.tool.dolphin.home.activity.ModNickActivity;
import com.dornelio.tool.dolphin.home.activity.ModifyPswActivity;
import com.dornelio.tool.dolphin.home.activity.NotifyActivity;
import com.dornelio.tool.dolphin.home.activity.PersonalActivity;
import com.dornelio.tool.dolphin.home.activity.ProblemFeedbackActivity;
import com.dornelio.tool.dolphin.home.activity.SafePasswordActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.http.Api;
import com.dornelio.tool.dolphin.login.activity.DeleteUserActivity;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.wxapi.WXEntryActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.api.ApiProfiles;
import standin.api.ApiStore;
import standin.api.ApiUser;
import standin.api.VendorApiServer;
import standin.wechat.WeChatApp;

/**
 * Jobs 8-19: the "Mine" hub and the profile (picture, gender, nickname, passwords, WeChat, ads
 * switch, account deletion), sharing, feedback, help and notices, over the API stand-in. Each
 * starts on the Mine screen as the home screen's title icon opens it, after a login on the login
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    /**
     * The test account. job8 expects it as the nickname before one is set, and also shown in
     * groups of 3, 4 and 4 digits.
     */
    private static final String MOBILE = "13800000009";
    /**
     * The plain password. The server only ever gets its MD5, both at registration and in the
     * passwordMatches check of job11.
     */
    private static final String PSW = "pass1234";

    /**
     * The same store the local server answers from. Tests add notices to it and assert on users,
     * files and feedback in it, and setUp resets it before each test.
     */
    private final ApiStore store = VendorApiServer.store();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // ButterKnife turns clicks back on by a message on the main looper; Robolectric drops the
        // messages a test leaves, so a test that ended right after a click would mute every later one
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // Needed because the field is reached by reflection; the null target in setBoolean works
        // because the field is static.
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // each test is a new start of the app: screens an earlier test left open (Robolectric never
        // destroys them) no longer hear its events (a LoginActivity would log in with WeChat's answer)
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // The server is started before any API call below, and the store is reset after that, so
        // each test begins with no users.
        VendorApiServer.start();
        store.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so screens that check these permissions find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // reg makes the store record a code for the number, and lastCode reads it back for
        // regcode. blockingFirst keeps both calls synchronous, so the account exists before the
        // login.
        Api.getLotteryService().reg(new RegEvent(MOBILE)).blockingFirst();
        Api.getLotteryService().regcode(new RegCodeEvent(MOBILE, store.lastCode(MOBILE), Codec.MD5.md5(PSW))).blockingFirst();
        // A privacy value of 1 marks consent as given. StartJobsTest shows that without it the
        // login screen opens the consent popup first.
        SharedPref.getInstance(app).putInt("privacy", 1);
        logIn(PSW);
    }

    // ---- job 8: the hub -------------------------------------------------------------------

    @Test
    public void job8_mineShowsTheProfileAndItsRowsOpenTheirScreens() {
        MineActivity mine = mine();
        assertEquals(MOBILE, text(mine, R.id.tv_nickname));
        // The account label is followed by the number split as 138 0000 0009.
        assertEquals(mine.getString(R.string.account) + "138 0000 0009", text(mine, R.id.tv_mobile_num));
        // Each open waits for the app to start that screen, so a row that opened nothing would
        // fail on the timeout.
        tap(mine, R.id.lin_head);
        assertNotNull(open(PersonalActivity.class));
        tap(mine, R.id.lin_feed_back);
        assertNotNull(open(ProblemFeedbackActivity.class));
        tap(mine, R.id.title_right_tv);
        assertNotNull(open(NotifyActivity.class));
    }

    // ---- job 9: log out -------------------------------------------------------------------

    @Test
    public void job9_logOutReturnsToLoginWithoutTheCachedUser() {
        MineActivity mine = mine();
        assertNotNull(UserInfoModel.createFromCache());
        tap(mine, R.id.btn_exit);
        // Confirms with the button whose text is the exit string.
        clickInDialog(mine.getString(R.string.exit));
        assertNotNull(open(LoginActivity.class));
        assertNull(UserInfoModel.createFromCache());
        // The default "?" separates a missing key from a stored empty one: logging out must leave
        // the secret present but empty.
        assertEquals("", SharedPref.getInstance(app).getString("firstLogin_secret", "?"));
    }

    // ---- job 10: picture, gender, nickname ----------------------------------------------------

    @Test
    public void job10_changePictureGenderAndNickname() throws Exception {
        PersonalActivity personal = personal();
        tap(personal, R.id.rel_head);
        // Tapping the picture row shows a bottom sheet as a PopupWindow. The latest popup is that
        // sheet.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.Layout_pick_photo).performClick();
        pick(picture("head.jpg", Color.BLUE));
        // The upload runs off the main thread, so this waits up to 8 s of real time for the
        // success toast.
        waitFor(() -> personal.getString(R.string.tip_upload_suc).equals(ShadowToast.getTextOfLatestToast()), 8000);
        ApiUser user = store.findUser(MOBILE);
        assertTrue(user.getHeadPic().endsWith(".jpg"));
        assertEquals(user.getHeadPic(), LoginContext.getInstance().getUserInfo().getHeadPic());
        // The picture address is a full URL. Cutting it at url().length() - 1 keeps the last
        // character of the server URL, so if url() ends in a slash the path handed to file starts
        // with one.
        byte[] served = store.profiles().file(user.getHeadPic().substring(VendorApiServer.url().length() - 1));
        assertTrue(served.length > 0);

        tap(personal, R.id.rel_sex);
        // OK keeps the dialog's preselected choice, which the following checks expect to be gender
        // "1", shown as male.
        clickInDialog(personal.getString(android.R.string.ok));
        // user is the store's own object, so polling it sees the server's update without another
        // lookup.
        waitFor(() -> "1".equals(user.getGender()), 5000);
        assertEquals(personal.getString(R.string.male), text(personal, R.id.tv_sex));

        tap(personal, R.id.rel_name);
        ModNickActivity nick = open(ModNickActivity.class);
        // The name is typed with spaces around it. Both the screen and the server are expected to
        // end up with it trimmed.
        type(nick, R.id.et_device_password, "  Ann Lee ");
        tap(nick, R.id.btn_save);
        waitFor(nick::isFinishing, 5000);
        // Robolectric does not hand a finished screen's result back to the screen under it.
        // receiveResult passes the nickname screen's code and data to the profile screen by hand.
        shadowOf(personal).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("Ann Lee", text(personal, R.id.tv_name));
        assertEquals("Ann Lee", user.getUserName());
    }

    // ---- job 11: login password -----------------------------------------------------------------

    @Test
    public void job11_changeTheLoginPasswordThenLogInWithIt() {
        PersonalActivity personal = personal();
        tap(personal, R.id.rel_modify_psw);
        ModifyPswActivity modify = open(ModifyPswActivity.class);
        type(modify, R.id.et_old_psw, PSW);
        type(modify, R.id.et_new_psw, "newpass88");
        // The confirmation differs from the new password on purpose: the screen must refuse and
        // show the mismatch toast.
        type(modify, R.id.et_admin_psw, "newpass89");
        tap(modify, R.id.btn_add);
        assertEquals(modify.getString(R.string.tip_changepwd_password_notsame_error), ShadowToast.getTextOfLatestToast());

        type(modify, R.id.et_admin_psw, "newpass88");
        tap(modify, R.id.btn_add);
        // A successful change sends the user back to the login screen.
        assertNotNull(open(LoginActivity.class));
        assertEquals(modify.getString(R.string.tip_mod_pwd_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(store.findUser(MOBILE).passwordMatches(Codec.MD5.md5("newpass88")));
        // Logging in again only passes if the server accepts the new password; otherwise waitFor
        // times out.
        logIn("newpass88");
    }

    // ---- job 12: safe password ------------------------------------------------------------

    @Test
    public void job12_setThenChangeTheSafePassword() {
        PersonalActivity personal = personal();
        tap(personal, R.id.rel_modify_safe_pwd);
        SafePasswordActivity safe = open(SafePasswordActivity.class);
        // Advances 1 s of looper time, so the screen is ready before the code is typed.
        idle(1000);
        // Six digits complete the code. The screen then sends it and finishes without another tap.
        type(safe, R.id.splitEditText, "123456");
        waitFor(safe::isFinishing, 5000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The store keeps the MD5 of the code, not the code itself.
        assertEquals(Codec.MD5.md5("123456"), store.findUser(MOBILE).getSafeCode());

        tap(personal, R.id.rel_modify_safe_pwd);
        SafePasswordActivity change = open(SafePasswordActivity.class);
        idle(1000);
        type(change, R.id.splitEditText, "654321");
        // With a code already set, entering a new one opens a popup. Its field gets the current
        // code 123456, and only then does the store hold the hash of 654321.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.splitEditText)).setText("123456");
        waitFor(change::isFinishing, 5000);
        assertEquals(Codec.MD5.md5("654321"), store.findUser(MOBILE).getSafeCode());
    }

    // ---- job 13: WeChat ---------------------------------------------------------------------

    @Test
    public void job13_bindWeChatOpenTheMiniProgramAndUnbind() {
        // WeChat is installed before the screen opens.
        Phone.installWeChat();
        PersonalActivity personal = personal();
        assertEquals(personal.getString(R.string.bind_wx), text(personal, R.id.tv_wx_bind));
        tap(personal, R.id.rel_unbind_wx);
        // toWeChat takes the intent the app just started and asserts that the WeChat side accepted
        // it.
        toWeChat();
        // the person allows the login in WeChat, whose answer reaches the app's WXEntryActivity
        WeChatApp.allowLogin(app, "wx-code-1");
        // The answer started WXEntryActivity, which must be built here for the bind request to go
        // on.
        open(WXEntryActivity.class);
        waitFor(() -> personal.getString(R.string.unbind_wx).equals(text(personal, R.id.tv_wx_bind)), 5000);
        // The store records the code from the login answer as the WeChat id.
        assertEquals("wx-code-1", store.findUser(MOBILE).getWxOpenId());
        tap(personal, R.id.rel_wx_public);
        // Tapping the public-account row sends WeChat a request that names the mini-program page.
        assertTrue(WeChatApp.lastReceived().contains("pages/public/public"));

        tap(personal, R.id.rel_unbind_wx);
        // Tapping the same row while bound asks to unbind; OK confirms it.
        clickInDialog(personal.getString(R.string.ok));
        waitFor(() -> personal.getString(R.string.bind_wx).equals(text(personal, R.id.tv_wx_bind)), 5000);
        assertNull(store.findUser(MOBILE).getWxOpenId());
        assertEquals(personal.getString(R.string.tip_wx_unbind_suc), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 14: personalised ads ------------------------------------------------------------

    @Test
    public void job14_personalisedAdsSwitchIsStoredAndReadByTheAdSdk() {
        PersonalActivity personal = personal();
        SwitchButton ads = personal.findViewById(R.id.personal_ad_on_off);
        // Personalised ads start switched on.
        assertTrue(ads.isChecked());
        ads.performClick();
        // Switching off stores 1 under this key, with the key spelled exactly as the app spells
        // it.
        assertEquals(1, SPUtils.getInstance().getInt("perseral_ad_key"));
        // initSDK is run again to show that the ad SDK setup reads the stored value.
        MainApplication.initSDK();
        assertEquals(1, GlobalSetting.getPersonalizedState());
        // A new profile screen reads the stored value, so its switch comes up off.
        assertFalse(personal().<SwitchButton>findViewById(R.id.personal_ad_on_off).isChecked());
    }

    // ---- job 15: delete the account ----------------------------------------------------------

    @Test
    public void job15_deleteTheAccount() {
        PersonalActivity personal = personal();
        tap(personal, R.id.rel_del_user);
        DeleteUserActivity delete = open(DeleteUserActivity.class);
        // Next asks for confirmation in a dialog. Only OK deletes the account on the server and
        // returns to login.
        tap(delete, R.id.btn_next);
        clickInDialog(delete.getString(R.string.ok));
        assertNotNull(open(LoginActivity.class));
        // The user is gone from the store, and the local cached user is cleared too.
        assertNull(store.findUser(MOBILE));
        assertNull(UserInfoModel.createFromCache());
    }

    // ---- job 16: share the app ---------------------------------------------------------------

    @Test
    public void job16_shareTheAppInWeChatAndByClipboard() {
        Phone.installWeChat();
        MineActivity mine = mine();
        tap(mine, R.id.wx_share);
        // The sheet's view is kept, because both the WeChat share and the copy are clicked on the
        // same sheet.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.lin_fri).performClick();
        toWeChat();
        assertTrue(WeChatApp.lastReceived().contains("https://a.app.qq.com/o/simple.jsp?pkgname=com.dornelio.tool.dolphin"));
        // WXEntryActivity finishes right after it takes the share answer, and the success toast
        // comes from it.
        assertTrue(open(WXEntryActivity.class).isFinishing());
        assertEquals(mine.getString(R.string.share_suc), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.lin_copy).performClick();
        // The copy puts the same download address on the system clipboard as the first item.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.dornelio.tool.dolphin",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(mine.getString(R.string.tip_reviewpwd_copy_suc_house), ShadowToast.getTextOfLatestToast());
    }

    // ---- job 17: feedback --------------------------------------------------------------------

    @Test
    public void job17_sendFeedbackWithTwoPicturesThenOneWithout() throws Exception {
        MineActivity mine = mine();
        tap(mine, R.id.lin_feed_back);
        ProblemFeedbackActivity feedback = open(ProblemFeedbackActivity.class);
        RecyclerView grid = feedback.findViewById(R.id.recy);
        // A layout pass creates the grid's child views. Without it getChildAt would return null.
        layout(grid);
        // The only cell at first is the add cell, which opens the picture selector.
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        pick(picture("a.jpg", Color.RED), picture("b.jpg", Color.GREEN));
        // Lets the picked pictures reach the grid's adapter before it is laid out again.
        idle(300);
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the "add" cell
        type(feedback, R.id.edit_value, "The lock does not answer at night");
        // The counter shows the typed length out of 200; the sentence has 33 characters.
        assertEquals("33/200", text(feedback, R.id.id_editor_detail_font_count));
        tap(feedback, R.id.btn_sub);
        waitFor(feedback::isFinishing, 8000);
        assertEquals(feedback.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());

        // Goes back to the same Mine screen, which is still open behind the finished feedback
        // screen.
        tap(mine, R.id.lin_feed_back);
        ProblemFeedbackActivity second = open(ProblemFeedbackActivity.class);
        type(second, R.id.edit_value, "Please add a dark theme");
        tap(second, R.id.btn_sub);
        waitFor(second::isFinishing, 8000);
        // The store keeps feedback in the order it arrived, so index 0 is the message with
        // pictures.
        List<ApiProfiles.Feedback> sent = store.profiles().feedback();
        assertEquals(2, sent.size());
        assertEquals("The lock does not answer at night", sent.get(0).getContent());
        assertEquals(2, sent.get(0).getPictures().size());
        // Each picture entry is a path the store serves, and the second upload is not empty.
        assertTrue(store.profiles().file(sent.get(0).getPictures().get(1)).length > 0);
        assertEquals("Please add a dark theme", sent.get(1).getContent());
        assertEquals(0, sent.get(1).getPictures().size());
    }

    @Test
    public void feedbackNeedsTextAndStopsAt200Characters() {
        // Built directly rather than through Mine, since only this screen's own checks are tested.
        ProblemFeedbackActivity feedback = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        // An empty submit only shows the prompt toast.
        tap(feedback, R.id.btn_sub);
        assertEquals(feedback.getString(R.string.please_enter_feedback_message), ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        // 205 characters, five over the limit. The field must keep 200 and show the length toast.
        for (int i = 0; i < 205; i++) {
            text.append('x');
        }
        type(feedback, R.id.edit_value, text.toString());
        assertEquals(200, ((EditText) feedback.findViewById(R.id.edit_value)).length());
        assertEquals(feedback.getString(R.string.tip_feedback_length_error), ShadowToast.getTextOfLatestToast());
        // None of these attempts reached the server.
        assertTrue(store.profiles().feedback().isEmpty());
    }

    // ---- job 18: help, manual, about, policies -----------------------------------------------

    @Test
    public void job18_helpManualAboutAndPolicyOpenInTheBrowser() {
        MineActivity mine = mine();
        tap(mine, R.id.lin_description);
        // The help row opens the browser on the FAQ page, checked through the WebView's last
        // loaded URL.
        assertEquals("https://help.vendor.example/faq/index.html", loadedUrl(open(BrowserActivity.class)));
        tap(mine, R.id.lin_user_manual);
        assertEquals("https://help.vendor.example/manual/index_en.html", loadedUrl(open(BrowserActivity.class)));
        tap(mine, R.id.lin_about);
        AboutUsActivity about = open(AboutUsActivity.class);
        // The version text is the format string filled with the build's version name.
        assertEquals(about.getString(R.string.about_version, BuildConfig.VERSION_NAME), text(about, R.id.tv_version));
        tap(about, R.id.rel_policy);
        // Only the prefix is checked, since the policy address goes on past it.
        assertTrue(loadedUrl(open(BrowserActivity.class)).startsWith("https://app.vendor.example/policy/"));
    }

    // ---- job 19: notices ---------------------------------------------------------------------

    @Test
    public void job19_readAndClearNotices() {
        // The notices are keyed by the user's uid, not by the mobile number.
        String uid = store.findUser(MOBILE).getUid();
        // Both notices are added while holding the store's monitor.
        synchronized (store) {
            store.profiles().addNotice(uid, "Welcome", "Your account is ready.");
            store.profiles().addNotice(uid, "E-key received", "Ann shared the front door with you.");
        }
        MineActivity mine = mine();
        tap(mine, R.id.title_right_tv);
        NotifyActivity notify = open(NotifyActivity.class);
        RecyclerView list = notify.findViewById(R.id.recy);
        // The list is loaded from the server off the main thread, so its count is polled until
        // both notices are in.
        waitFor(() -> list.getAdapter().getItemCount() == 2, 5000);
        layout(list);
        // The later notice is shown first.
        assertEquals("E-key received", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Welcome", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        tap(notify, R.id.title_right_tv);
        // The title icon asks before clearing; the dialog button carries the clear text.
        clickInDialog(notify.getString(R.string.clear));
        waitFor(() -> store.profiles().notices(uid).isEmpty(), 5000);
        // Gives the toast and the emptied list time to post on the main looper.
        idle(300);
        assertEquals(notify.getString(R.string.clear_suc), ShadowToast.getTextOfLatestToast());
        layout(list);
        // With no notices left, the empty-list text is shown.
        assertEquals(notify.getString(R.string.tip_notify_empty), text(notify, R.id.tv_nodate));
    }

    @Test
    public void job19_anUnreadNoticeIsMarkedOnHomeAndMineUntilTheListShowsIt() {
        synchronized (store) {
            store.profiles().addNotice(store.findUser(MOBILE).getUid(), "Welcome", "Your account is ready.");
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen shows the tv_num badge once it learns of the unread notice.
        waitFor(() -> home.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE, 5000);
        tap(home, R.id.title_right_tv);
        MineActivity mine = open(MineActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_num).getVisibility());
        tap(mine, R.id.title_right_tv);
        RecyclerView list = open(NotifyActivity.class).findViewById(R.id.recy);
        waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        // A new home screen, created after the list has shown the notice, must hide the badge. So
        // showing the list marks the notice as read.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.tv_num).getVisibility() == View.GONE, 5000);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Logs in on the login screen with the test account. */
    private void logIn(String password) {
        // The login is driven through the real screen, so the secret and the cached user are saved
        // the way the app saves them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_name, MOBILE);
        type(login, R.id.et_login_password, password);
        tap(login, R.id.btn_login);
        // The login counts as done once the store knows a session for the secret the app saved.
        waitFor(() -> store.session(SharedPref.getInstance(app).getString("firstLogin_secret", "")) != null, 5000);
        // Throws away the screens the login started, so a later open cannot pick up one of them.
        drainStarted();
    }

    /** The Mine screen, opened as the home screen's title icon opens it. */
    private MineActivity mine() {
        // Built with an explicit intent, so the screen gets no extras, as when the home screen's
        // title icon opens it.
        return Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup().get();
    }

    private PersonalActivity personal() {
        // The profile screen is reached the way a user reaches it: through the picture row of a
        // fresh Mine screen.
        tap(mine(), R.id.lin_head);
        return open(PersonalActivity.class);
    }

    /** A real picture file in the app's cache folder, as the gallery would hold it. */
    private File picture(String name, int color) throws Exception {
        // A 64 by 48 bitmap in one colour, saved as a JPEG at quality 90, so each picture is a
        // real, decodable file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks the pictures in the PictureSelector the screen opened. */
    private void pick(File... files) throws Exception {
        // Waits until the screen has started the picture selector, then builds it from the
        // screen's own intent.
        Activity picker = open(PictureSelectorActivity.class);
        Phone.pickPictures(picker, java.util.Arrays.asList(files));
        // The selector finishes once the pictures are handed over; only after that does the screen
        // get them back.
        waitFor(picker::isFinishing, 5000);
    }

    private static String loadedUrl(BrowserActivity browser) {
        // Reads the WebView's last loaded address from its Robolectric shadow.
        return shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view; taps on the app's screens more than 300 ms apart, as its double-tap guard wants. */
    private static void tap(Activity activity, int id) {
        try {
            // Sleeps in real time: 310 ms clears the 300 ms guard window with 10 ms to spare.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
        // Runs the work the click posted, including whatever the screen started or showed in
        // response.
        ShadowLooper.idleMainLooper();
    }

    private static void clickInDialog(String text) {
        // The most recent dialog is the one the last tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // byText searches the dialog's whole view tree for a view with exactly this text.
        View button = byText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void idle(long ms) {
        // Each step moves the looper on by 50 ms, then sleeps 10 ms so other threads can run. For
        // example, idle(1000) runs 20 steps.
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
        // Each round checks first, then idles one 50 ms step, so a condition that already holds
        // costs no time.
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast is added to the failure message, because it usually says why
                // the app stopped.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(50);
        }
    }

    /**
     * Started intents that have been seen but not yet opened. Keeping them means an intent taken
     * while waiting for another screen is not lost.
     */
    private final List<Intent> started = new ArrayList<>();

    /** WeChat (the phone's WeChat app) takes the request the app started it with. */
    private void toWeChat() {
        // Takes the next started intent straight from the queue, which must be the one meant for
        // WeChat. It never enters started.
        assertTrue(WeChatApp.receive(app, shadowOf(app).getNextStartedActivity()));
    }

    private void drainStarted() {
        // Each call removes one intent from the queue, so the loop needs no body.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the login opened
        }
        started.clear();
    }

    /** Waits for the app to start the screen and creates it with the app's intent. */
    private <T extends Activity> T open(Class<T> type) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Moves every newly started intent into started before searching it.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            for (Intent intent : started) {
                // Intents without a component are skipped. The last match in started wins.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 6000);
        // Removing the used intent keeps a second open of the same class from reusing it.
        started.remove(found[0]);
        // Builds the screen from the app's own intent, so its extras arrive.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }
}
