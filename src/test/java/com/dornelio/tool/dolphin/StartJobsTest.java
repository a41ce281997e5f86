/*
 * Covers the launcher screen's timing and the privacy consent shown on a first start, each in a
 * fresh Robolectric application. Time is moved on with the main looper's clock, and the next
 * screen is read from the intent the activity started.
 */
package com.dornelio.tool.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.home.activity.MainActivity;
import com.dornelio.tool.dolphin.home.activity.StarActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.activity.LoginActivity;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs 1 (splash) and 2 (privacy consent on first start), from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static String nextScreen(android.app.Activity activity) {
        // Returns null when nothing was started, and otherwise the class name of the started
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashWithoutCachedUserOpensLoginAfterOneSecond() {
        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(nextScreen(star));
        // 900 plus 200 makes 1100 ms, which passes the 1 s delay. Nothing may start before it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextScreen(star));
        assertTrue(star.isFinishing());
    }

    @Test
    public void splashWithCachedUserGoesOnToTheHomeScreen() {
        // A saved secret together with a cached user is what the splash treats as logged in.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("firstLogin_secret", "s1");
        new Gson().fromJson("{\"uid\":\"7\",\"userName\":\"Ann\",\"mobile\":\"13800000001\"}",
                UserInfoModel.class).saveToCache();

        StarActivity star = Robolectric.buildActivity(StarActivity.class).setup().get();
        // The splash loads the cached user into LoginContext while it is set up.
        assertEquals("7", LoginContext.getInstance().getUserInfo().getUid());
        // the splash ad reports no ad: the splash stays at least 2 s, then the home screen opens
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(nextScreen(star));
        // 1500 plus 600 makes 2100 ms, which passes the 2 s minimum.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(star));
    }

    @Test
    public void firstStartShowsThePrivacyPopupAndAcceptingStartsTheSdks() throws Exception {
        // This test's preferences have no privacy value, so the login screen shows the consent
        // popup.
        Robolectric.buildActivity(LoginActivity.class).setup();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        Button ok = popup.getContentView().findViewById(R.id.btn_ok);
        // OK stays disabled until the checkbox is ticked.
        assertFalse(ok.isEnabled());
        ((CheckBox) popup.getContentView().findViewById(R.id.check)).setChecked(true);
        assertTrue(ok.isEnabled());
        ok.performClick();

        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, pref.getInt("privacy", 0));
        // push set-up and initSDK run on an IO thread
        for (int i = 0; i < 100 && GDTAdSdk.getAppId() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ConfigInfo.YOULIANGHUI_APPID, GDTAdSdk.getAppId());
        ShadowLooper.idleMainLooper();
        // The push set-up has saved a device token by this point.
        assertFalse(pref.getString("deviceToken", "").isEmpty());
    }
}
