/*
 * Drives the app's account screens under Robolectric against VendorApiServer's local API, one flow
 * per test: phone log-in, a wrong password, WeChat log-in for an unknown identity, sign-up with a
 * verification code, a wrong code, WeChat sign-up linked to a registered phone, and a password
 * reset by e-mail. Each test opens screens through open, fills fields with type, taps with click,
 * and then polls with waitFor, idling the main looper, until the API's answer has opened the next
 * screen or shown a toast. Assertions check both the screens reached and the ApiStore records of
 * users, sessions and codes.
 */
package com.dornelio.tool.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.activity.ForgetActivity;
import com.dornelio.tool.dolphin.login.activity.ForgetPhoneActivity;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.login.activity.RegisterActivity;
import com.dornelio.tool.dolphin.login.activity.RegisterPhoneActivity;
import com.dornelio.tool.dolphin.login.activity.WxRegisterPhoneActivity;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.api.AccountFixture;
import standin.api.ApiStore;
import standin.api.ApiUser;
import standin.api.VendorApiServer;
import standin.wechat.WeChatApp;

/** Jobs 3 (log in), 4 (WeChat login), 5 (sign up), 6 (WeChat sign-up with a phone), 7 (forgotten password). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Records every screen a test opened so that closeScreens can end them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;
    private ApiStore store;

    /**
     * The server starts once for the whole class; setUp only resets its store between tests.
     */
    @BeforeClass
    public static void startApi() {
        VendorApiServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // a fresh start of the app: screens that earlier tests left open get no events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static field to null makes the next EventBus.getDefault() build a new bus,
        // which drops subscribers that earlier tests' screens registered.
        bus.set(null, null);
        LoginContext.getInstance().setUserState(new LoginState()); // as StarActivity does at each start
        store = VendorApiServer.store();
        // The store is reset before each test so that users, sessions and codes left by an earlier
        // test cannot satisfy this test's assertions.
        store.reset();
        app = RuntimeEnvironment.getApplication();
        SharedPref.getInstance(app).putInt("privacy", 1); // the policy was accepted earlier (job 2)
        // Clears any session secret that a previous test's log-in saved under this key.
        SharedPref.getInstance(app).putString("firstLogin_secret", "");
    }

    @After
    public void closeScreens() {
        // Each controller is paused, stopped and destroyed, so no screen from this test keeps
        // running into the next.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void logInWithPhoneStoresTheUserAndOpensTheHomeScreen() throws Exception {
        // The account is created with the MD5 digest of the password, the same form that
        // passwordMatches is checked against, while the screen gets the plain text.
        ApiUser ann = AccountFixture.signUp("13800000001", Codec.MD5.md5("abc123"));
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_password, "abc123");
        click(login, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), waitForScreen());
        assertEquals(app.getString(R.string.tip_login_success), ShadowToast.getTextOfLatestToast());
        // The saved secret must name a session of this user in the store, the cached user must be
        // this user, and the plain password must appear in no value of the "config" preferences.
        String secret = SharedPref.getInstance(app).getString("firstLogin_secret", "");
        assertEquals(ann.getUid(), store.session(secret).getUid());
        assertEquals(ann.getUid(), UserInfoModel.createFromCache().getUid());
        assertFalse(app.getSharedPreferences("config", 0).getAll().containsValue("abc123"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
        ApiUser ann = AccountFixture.signUp("13800000001", Codec.MD5.md5("abc123"));
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_password, "abc124");
        click(login, R.id.btn_login);

        // No screen change is expected, so the test waits for the toast and then checks that no
        // screen opened and that no session was created.
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());
        assertTrue(store.sessionsOf(ann.getUid()).isEmpty());
    }

    @Test
    public void weChatLoginAllowedInWeChatForANewIdentityGoesToSignUp() throws Exception {
        Phone.installWeChat();
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.lin_wx_login);
        // the request reaches WeChat, which asks the person; the screen keeps waiting
        assertTrue(WeChatApp.receive(app, shadowOf(app).getNextStartedActivity()));
        assertNull(nextScreen());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the person allows it: WeChat's answer reaches the app's WXEntryActivity, which posts the code to the login screen
        WeChatApp.allowLogin(app, "wx-ann");
        // allowLogin starts the app's answer activity, which the test opens by hand; it must
        // already be finishing once set up.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(open(WXEntryActivity.class, answer).isFinishing());

        // On the posted code the login screen asks the API and moves to RegisterPhoneActivity with
        // a "wxrd" extra, which pendingIdentity resolves to the WeChat identity. No user is
        // created yet.
        Intent signUp = waitForIntent();
        assertEquals(RegisterPhoneActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("wx-ann", AccountFixture.pendingIdentity(signUp.getStringExtra("wxrd")));
        assertTrue(store.users().isEmpty());
    }

    @Test
    public void signUpWithAVerificationCodeGoesBackToLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        userPause();
        click(login, R.id.tv_reg);
        RegisterPhoneActivity phone = open(RegisterPhoneActivity.class, shadowOf(app).getNextStartedActivity());
        ((CheckBox) phone.findViewById(R.id.checkbox_agree)).setChecked(true);
        type(phone, R.id.et_register_name, "13800000001");
        userPause();
        click(phone, R.id.btn_reg);

        Intent codeScreen = waitForIntent();
        assertEquals(RegisterActivity.class.getName(), codeScreen.getComponent().getClassName());
        // lastCode reads the code the store issued for the number; null would mean none was sent.
        String code = store.lastCode("13800000001");
        assertNotNull(code);
        RegisterActivity reg = open(RegisterActivity.class, codeScreen);
        TextView again = reg.findViewById(R.id.reg_again);
        // The resend label counts down from 60. Waiting until it reads again_send followed by "(5"
        // (for example "(59") shows that the timer has started.
        waitFor(() -> again.getText().toString().startsWith(app.getString(R.string.again_send) + "(5"));
        assertFalse(again.isEnabled()); // the 60 s resend timer runs
        type(reg, R.id.et_register_code, code);
        type(reg, R.id.et_register_password, "abc123");
        click(reg, R.id.btn_reg);

        assertEquals(LoginActivity.class.getName(), waitForScreen());
        assertEquals(app.getString(R.string.tip_reg_success), ShadowToast.getTextOfLatestToast());
        assertTrue(store.findUser("13800000001").passwordMatches(Codec.MD5.md5("abc123")));
    }

    @Test
    public void wrongVerificationCodeShowsTheErrorAndMakesNoAccount() throws Exception {
        // The phone extra carries spaces and an empty wxrd, while the check afterwards looks the
        // account up by the unspaced number.
        RegisterActivity reg = open(RegisterActivity.class, new Intent(app, RegisterActivity.class)
                .putExtra("phone", "138 0000 0001").putExtra("wxrd", ""));
        type(reg, R.id.et_register_code, "000000");
        type(reg, R.id.et_register_password, "abc123");
        click(reg, R.id.btn_reg);

        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.findUser("13800000001"));
    }

    @Test
    public void weChatSignUpWithARegisteredPhoneLinksWeChatAndOpensTheHomeScreen() throws Exception {
        ApiUser ann = AccountFixture.signUp("13800000001", Codec.MD5.md5("abc123"));
        String wxrd = AccountFixture.pendingWx("wx-ann"); // what /app/user/wxlogin answered (job 4)
        RegisterPhoneActivity phone = open(RegisterPhoneActivity.class,
                new Intent(app, RegisterPhoneActivity.class).putExtra("wxrd", wxrd));
        ((CheckBox) phone.findViewById(R.id.checkbox_agree)).setChecked(true);
        type(phone, R.id.et_register_name, "13800000001");
        userPause();
        click(phone, R.id.btn_reg);

        Intent bindScreen = waitForIntent();
        assertEquals(WxRegisterPhoneActivity.class.getName(), bindScreen.getComponent().getClassName());
        WxRegisterPhoneActivity bind = open(WxRegisterPhoneActivity.class, bindScreen);
        // A registered number leads to WxRegisterPhoneActivity with the wx_reg_inf description.
        // Its et_register_name field then takes the account's password.
        assertEquals(app.getString(R.string.wx_reg_inf), ((TextView) bind.findViewById(R.id.tv_des)).getText().toString());
        type(bind, R.id.et_register_name, "abc123");
        click(bind, R.id.btn_reg);

        assertEquals(MainActivity.class.getName(), waitForScreen());
        // Linking must set the user's WeChat open id and use up the pending wxrd, so that
        // pendingIdentity returns null.
        assertEquals("wx-ann", ann.getWxOpenId());
        assertNull(AccountFixture.pendingIdentity(wxrd));
    }

    @Test
    public void resetAForgottenPasswordByEmailThenLogInWithTheNewOne() throws Exception {
        ApiUser bob = AccountFixture.signUp("bob@example.com", Codec.MD5.md5("bob2024"));
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        userPause();
        click(login, R.id.tv_findpwd);
        ForgetPhoneActivity forget = open(ForgetPhoneActivity.class, shadowOf(app).getNextStartedActivity());
        click(forget, R.id.title_right_tv); // e-mail instead of a phone number
        type(forget, R.id.et_register_name, "bob@example.com");
        userPause();
        click(forget, R.id.btn_reg);

        Intent codeScreen = waitForIntent();
        assertEquals(ForgetActivity.class.getName(), codeScreen.getComponent().getClassName());
        ForgetActivity reset = open(ForgetActivity.class, codeScreen);
        // The code is the one the store last issued for the e-mail address.
        type(reset, R.id.et_register_code, store.lastCode("bob@example.com"));
        type(reset, R.id.et_register_password, "bobnew1");
        userPause();
        click(reset, R.id.btn_reg);

        Intent loginAgain = waitForIntent();
        assertEquals(LoginActivity.class.getName(), loginAgain.getComponent().getClassName());
        assertEquals(app.getString(R.string.tip_forget_success), ShadowToast.getTextOfLatestToast());
        // The reset changes the stored password at once. The test then logs in with the new
        // password and expects exactly one session for the user.
        assertTrue(bob.passwordMatches(Codec.MD5.md5("bobnew1")));
        LoginActivity again = open(LoginActivity.class, loginAgain);
        type(again, R.id.et_login_name, "bob@example.com");
        type(again, R.id.et_login_password, "bobnew1");
        userPause();
        click(again, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), waitForScreen());
        assertEquals(1, store.sessionsOf(bob.getUid()).size());
    }

    @Test
    public void resetWithAnEmptyCodeShowsTheCodesOwnMessage() throws Exception {
        ApiUser bob = AccountFixture.signUp("bob@example.com", Codec.MD5.md5("bob2024"));
        ForgetActivity reset = open(ForgetActivity.class, new Intent(app, ForgetActivity.class).putExtra("phone", "bob@example.com"));
        click(reset, R.id.btn_reg); // nothing typed yet

        // The toast must be the code's own message, and the stored password must still be the old
        // one.
        assertEquals(app.getString(R.string.tip_verifycode_verify_error), ShadowToast.getTextOfLatestToast());
        assertTrue(bob.passwordMatches(Codec.MD5.md5("bob2024")));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible, so the returned screen is showing.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A disabled view fails the test, because a tap on it would do nothing. Idling the main
        // looper afterwards runs the work the click posted.
        assertTrue(view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A person's time between taps: the app's navigation takes one step per 300 ms (LoginState). */
    private static void userPause() throws InterruptedException {
        // A 400 ms pause leaves a 100 ms margin over that 300 ms step.
        Thread.sleep(400);
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen, and null means none was started since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The next screen the app opens, after the stand-in has answered. */
    private Intent waitForIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took. Polling again would
        // return the one after it.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private String waitForScreen() throws InterruptedException {
        return waitForIntent().getComponent().getClassName();
    }

    /** Idles the main looper while the app's network threads answer, up to 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        // 200 rounds of 50 ms make the 10 s. The condition is checked once before any sleep, so
        // one that is already true returns at once, and on timeout assertTrue fails the test.
        for (int i = 0; i < 200 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }
}
