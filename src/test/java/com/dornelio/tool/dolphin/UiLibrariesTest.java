/*
 * Runs the app's screens that use particular UI libraries and checks what each library delivers
 * back to the screen. Covered here: a sectioned grid list, wheel pickers, QR drawing and scanning,
 * and swipe-back. Each test builds its screens directly with Robolectric, follows the started
 * intents by hand, and moves the main looper on explicitly. The shared LoginContext is reset
 * before each test, and the looper is run after each one.
 */
package com.dornelio.tool.dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornelio.tool.dolphin.blueLock.eleKey.activity.NewEleActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.ChooseBluetoothActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.AddRFActivity;
import com.dornelio.tool.dolphin.blueLock.rfKey.activity.NewRfTypeActivity;
import com.dornelio.tool.dolphin.home.activity.LoopHexActivity;
import com.dornelio.tool.dolphin.home.activity.ManualConnectActivity;
import com.dornelio.tool.dolphin.home.activity.ZxingScanActivity;
import com.dornelio.tool.dolphin.home.widget.QRCodePopupWindows;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.wifi.model.QRCodeWifiModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The UI library stand-ins, each through a screen of the app that uses it. */
@RunWith(RobolectricTestRunner.class)
public class UiLibrariesTest {

    @Before
    public void loggedInAsAtAFreshStart() {
        // the LoginContext singleton outlives each test: its state, and the 300 ms double-tap
        // guard of LoginState's navigation, start as in a new process
        LoginContext.getInstance().setUserState(new LoginState());
    }

    @After
    public void letButterKnifeTakeTapsAgain() {
        // ButterKnife ignores taps until the main looper has run once after the last one
        ShadowLooper.idleMainLooper();
    }

    /**
     * Walks the tree depth first, adding a view before its children, and collects every view of
     * the given type into out.
     */
    private static List<View> views(View root, Class<?> type, List<View> out) {
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /**
     * Returns the first TextView in that walk whose text equals the string exactly, or null if
     * there is none. contentEquals compares the characters, so styled text also matches.
     */
    private static View withText(View root, String text) {
        for (View v : views(root, TextView.class, new ArrayList<View>())) {
            if (text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** The wheels of the picker dialog now showing; OK confirms them. */
    private static List<View> pickerWheels() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels are only looked up in a dialog that is currently showing.
        assertTrue(dialog.isShowing());
        return views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<View>());
    }

    private static void pickerOk() {
        // Clicks the view whose text is exactly OK, then runs the looper so the choice reaches the
        // screen.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        ShadowLooper.idleMainLooper();
    }

    // BRVAH: the section adapter of the manual-add screen binds its headers and rows in a grid,
    // and a tap on a row's content reaches the screen's child-click listener with its position.
    @Test
    public void manualAddListShowsSectionsAndATappedRowOpensItsScreen() {
        ManualConnectActivity screen = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        // Gives the list 100 ms of looper time to bind and lay out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // The 11 items include both the section headers and the rows.
        assertEquals(11, list.getAdapter().getItemCount());

        View header = list.getChildAt(0);
        assertEquals("智能锁", ((TextView) header.findViewById(R.id.category_name)).getText().toString());
        assertEquals(list.getWidth(), header.getWidth());
        View bluetooth = list.getChildAt(3);
        assertEquals("(蓝牙)", ((TextView) bluetooth.findViewById(R.id.type_text)).getText().toString());
        // A header spans the whole width while a row takes a quarter of it, so the grid has four
        // columns.
        assertEquals(list.getWidth() / 4, bluetooth.getWidth());

        // The click goes on the row's content view, which is what reaches the child-click
        // listener.
        bluetooth.findViewById(R.id.content).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseBluetoothActivity.class.getName(), next.getComponent().getClassName());
    }

    // AndroidPicker and pickerview: the RF card screen's type picker and end-time picker hand
    // their choice back to the screen, and OK passes the chosen window on to the next screen.
    @Test
    public void rfCardTypeAndEndTimePickedOnTheWheelsGoOnToTheAddScreen() {
        Bundle bundle = new Bundle();
        // The screen reads the lock id from its extras.
        bundle.putString("lockId", "L1");
        NewRfTypeActivity screen = Robolectric.buildActivity(NewRfTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRfTypeActivity.class).putExtras(bundle)).setup().get();

        screen.findViewById(R.id.lin_type).performClick();
        NumberPicker typeWheel = (NumberPicker) pickerWheels().get(0);
        assertEquals(Arrays.asList("Permanent", "Time-limited"), Arrays.asList(typeWheel.getDisplayedValues()));
        // Index 1 is Time-limited, so the time rows should appear.
        typeWheel.setValue(1);
        pickerOk();
        assertEquals("Time-limited", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lin_time).getVisibility());

        TextView end = screen.findViewById(R.id.tv_end_time);
        // The first 10 characters are the date part of the preset end time.
        String day = end.getText().toString().substring(0, 10);
        screen.findViewById(R.id.lin_end_time).performClick();
        List<View> wheels = pickerWheels();
        assertEquals(4, wheels.size());
        // Of the four wheels, the fourth is the hour.
        NumberPicker hourWheel = (NumberPicker) wheels.get(3);
        // The hour is chosen by its displayed label, not by its index.
        hourWheel.setValue(Arrays.asList(hourWheel.getDisplayedValues()).indexOf("18 hours"));
        pickerOk();
        // The picked hour ends at minute 59, so the time reads 18:59 on the same day.
        assertEquals(day + " 18:59", end.getText().toString());

        ((TextView) screen.findViewById(R.id.et_psw_name)).setText("Card A");
        screen.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddRFActivity.class.getName(), next.getComponent().getClassName());
        // The extra is in seconds, while getTimeHigh returns milliseconds, hence the division by
        // 1000.
        assertEquals(DateUnit.getTimeHigh(day + " 18:59") / 1000, next.getLongExtra("endTime", 0));
    }

    // BGA QR code: the code the Wi-Fi pairing popup draws is read back by the scanner view of the
    // scan screen, which returns its text to the screen that opened it.
    @Test
    public void qrCodeDrawnByThePairingPopupIsReadByTheScanScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ManualConnectActivity manual = Robolectric.buildActivity(ManualConnectActivity.class).setup().get();
        manual.findViewById(R.id.title_right_tv).performClick();
        // The scan screen is started for a result with its request code.
        ShadowActivity.IntentForResult scan = shadowOf(manual).getNextStartedActivityForResult();
        assertEquals(ZxingScanActivity.REQUEST_SACNACTIVITY, scan.requestCode);

        QRCodePopupWindows popup = new QRCodePopupWindows(manual,
                new QRCodeWifiModel("Home-5G", "pa55 word", "BC123", "aa:bb:cc:dd:ee:ff"));
        popup.showPopupWindow();
        ImageView qr = popup.getContentView().findViewById(R.id.qr_view);
        // The code is drawn off the main thread; this polls for up to 100 rounds of 50 ms until
        // the image is set.
        for (int i = 0; i < 100 && qr.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();

        ZxingScanActivity scanner = Robolectric.buildActivity(ZxingScanActivity.class, scan.intent).setup().get();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(code);
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The result JSON carries the name, password and third field under s, p and r. The MAC is
        // not part of it.
        assertEquals("{\"s\":\"Home-5G\",\"p\":\"pa55 word\",\"r\":\"BC123\"}",
                shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    // BGA swipe-back: dragging the cycle screen from its left edge closes it without a result.
    @Test
    public void swipingTheCycleScreenFromTheLeftEdgeClosesIt() {
        NewEleActivity newKey = Robolectric.buildActivity(NewEleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewEleActivity.class).putExtra("lockId", "L1")).setup().get();
        newKey.findViewById(R.id.rel_cycle).performClick();
        // The cycle screen is started for a result; its intent is reused to build it.
        Intent cycle = shadowOf(newKey).getNextStartedActivityForResult().intent;
        assertEquals(LoopHexActivity.class.getName(), cycle.getComponent().getClassName());
        LoopHexActivity screen = Robolectric.buildActivity(LoopHexActivity.class, cycle).setup().get();

        View decor = screen.getWindow().getDecorView();
        // An off-screen canvas the size of the window, so the window can be drawn each frame.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        long down = SystemClock.uptimeMillis();
        // The touch starts at x = 2, at the left edge where swipe-back takes over.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 200, 0));
        for (float x : new float[]{20, 60, 120, 180, 240}) {
            // One 16 ms frame passes between moves, up to x = 240.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 240, 200, 0));
        // the display draws a frame every 16 ms; each draw moves the settling page on
        for (int i = 0; i < 60 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(frame);
        }
        assertTrue(screen.isFinishing());
        // Swiping away leaves the result as canceled, so the screen that opened it gets nothing
        // back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
