package com.dornelio.tool.dolphin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Codec;

import com.dornelio.tool.dolphin.home.activity.StarActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.api.AccountFixture;
import standin.api.VendorApiServer;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: each control and
 * text shown has a size, lies on the screen (or in a list or a scrolling page) and takes a touch
 * at its centre, as a finger gives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneScreensTest {

    @BeforeClass
    public static void startApi() {
        VendorApiServer.start();
    }

    @Test
    public void eachControlFromTheStartShowsOnThePhoneAndTakesATouch() throws Exception {
        AccountFixture.signUp("13800000001", Codec.MD5.md5("abc123"));
        Robolectric.buildActivity(StarActivity.class).setup();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Activity login = next();
        View privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shown(privacy);
        touch(privacy.findViewById(R.id.check));
        touch(privacy.findViewById(R.id.btn_ok));
        shown(login.getWindow().getDecorView());

        touch(login.findViewById(R.id.tv_reg));
        shown(next().getWindow().getDecorView());

        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("abc123");
        touch(login.findViewById(R.id.btn_login));
        Activity main = next();
        shown(main.getWindow().getDecorView());
        assertFalse(main.findViewById(R.id.radio_Group).isShown()); // the empty card has no open log to switch

        touch(main.findViewById(R.id.title_right_tv));
        Activity mine = next();
        shown(mine.getWindow().getDecorView());
        touch(mine.findViewById(R.id.wx_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        shown(share.getContentView());
        assertFalse(share.getContentView().findViewById(R.id.lin_applet).isShown()); // the app is shared, not the mini-program

        touch(main.findViewById(R.id.btn_add));
        shown(next().getWindow().getDecorView());
    }

    /** The screen the app opens next, once the stand-in has answered, laid out on the phone. */
    private static Activity next() throws Exception {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(400); // a person's time between taps: the app takes one step per 300 ms
        return screen;
    }

    /** Each control and text shown under root has a size and, outside lists and scrolling pages, lies whole on the screen. */
    private static void shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        boolean control = v.isClickable() || v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        if (control) {
            assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            Rect seen = new Rect();
            assertTrue(name(v) + " is off the screen", scrolls(v) || v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i));
        }
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1) || p instanceof androidx.recyclerview.widget.RecyclerView) return true;
        }
        return false;
    }

    /** A finger's touch at the view's centre: it must reach the view (or the row it lies in), which then takes the tap. */
    private static void touch(View v) {
        assertTrue(name(v) + " is not shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        View taker = v;
        while (!taker.isClickable() && taker.getParent() instanceof View) taker = (View) taker.getParent();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertTrue(name(v) + " does not get the touch", taker.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String name(View v) {
        return v.getId() != View.NO_ID && v.getId() >>> 24 != 0 ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(v instanceof TextView ? ((TextView) v).getText() : v);
    }
}
