package com.dornelio.tool.dolphin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.api.VendorApiServer;

/**
 * The start command (see README): starts the stand-ins, launches the manifest's launcher activity
 * under Robolectric as a tap on the icon would, and then takes a person's input line by line (the
 * steps of the README's table), printing what the screen shows and writing a screenshot under
 * target/screens after each step. A permission the app asks for is allowed as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = WidgetHostShadow.class)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int shot;
    private android.widget.Toast lastToast;

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppStart.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) System.out.println("[the start command failed] " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("API stand-in at " + VendorApiServer.start());
        System.out.println("MQTT broker stand-in at " + standin.mqtt.MqttBroker.start());
        standin.wifi.WifiSite.startDefault();
        standin.video.VideoServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        gateways(app);
        nfc(app);
        Phone.installWeChat(); // WeChat is on the phone (stubs/standin/wechat)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames come in the app's own time, so an animation does not run its clock ahead
        open(main.setClassName(app, launcher.activityInfo.name));
        show();
        settle(1500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "show": break;
                    case "wait": settle(Long.parseLong(w[1])); break;
                    case "back": top().onBackPressed(); break;
                    case "type": ((EditText) ("focus".equals(w[1]) ? focused() : find(w[1]))).setText(w.length > 2 ? w[2] : ""); break;
                    case "check": ((CompoundButton) find(w[1])).toggle(); break;
                    case "pick": wheels(roots().get(roots().size() - 1)).get(Integer.parseInt(w[1])).setValue(Integer.parseInt(w[2])); break; // the open picker's wheel N turned to position P: "pick N P" (then click OK)
                    case "click": if (!tapLink(line.trim().substring(6).trim())) tap(find(line.trim().substring(6).trim())); break;
                    case "device": device(w); break;
                    case "standin": standin(line.trim().split("\\s+", 6)); break;
                    case "wechat": System.out.println("  " + ("accept".equals(w[1]) ? standin.wechat.WeChatApp.accept(w[2]) : standin.wechat.WeChatApp.allowLogin(app, w[1]))); break; // "wechat AUTHCODE" allows the app's login request; "wechat accept ACCOUNT": that account opens the last invitation card and accepts it
                    case "gateway": gateway(line.trim().split("\\s+", 5)); break;
                    case "widget": widget(w); break; // the home-screen widget: "widget" puts it on the home screen / shows it, "widget tap ID" taps one of its views
                    case "push": com.umeng.message.PushAgent.getInstance(app).deliverForTest(new com.umeng.message.entity.UMessage(new org.json.JSONObject(line.trim().substring(5)))); break; // a push message (Umeng JSON) arrives
                    case "link": open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1])).setClassName(app, app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1])), 0).activityInfo.name)); break; // a link tapped in another app
                    case "shortcut": for (android.content.pm.ShortcutInfo s : app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts()) if (s.getShortLabel().toString().equals(line.trim().substring(9))) open(s.getIntent()); break; // taps a shortcut on the desktop
                    case "maker": open(new Intent(app, com.dornelio.tool.dolphin.util.push.MfrMessageActivity.class).putExtra("body", line.trim().substring(6)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break; // a phone maker's push notification is tapped: its channel opens MfrMessageActivity with the message body
                    case "lock": System.out.println("  " + standin.ble.BleLock.command(line.trim().substring(4))); break; // Bluetooth locks: "lock add ID", "lock away|near ID", "lock log ID TYPE [OPENER]", "lock show"
                    case "start": restart(main); break; // the app ended, then its icon tapped again
                    case "enter": enter((TextView) focused()); break; // the keyboard's Enter / search key
                    case "picture": pictures(line.trim().substring(7).trim().split("\\s+")); break; // picks those files in the open picture picker
                    case "scan": scan(line.trim().substring(4).trim()); break; // a QR code holding TEXT in front of the camera
                    case "bluetooth": bluetooth(app, "on".equals(w[1])); break; // "bluetooth off|on"
                    case "nfc": nfcTag(); break; // a blank writable NFC tag held to the phone
                    default: System.out.println("commands: see the README's table of steps");
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(300);
            show();
        }
    }

    /** The app ended (each screen closed, as when the system ends it); then its icon is tapped again. Stored data and stand-ins stay. */
    private void restart(Intent launcher) throws ClassNotFoundException {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> screen = stack.remove(stack.size() - 1);
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        System.out.println("  [the app has ended; its icon is tapped]");
        open(launcher);
    }

    /** The keyboard's action key (Enter, Search, Done) on the field with the focus. */
    private static void enter(TextView field) {
        int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
    }

    /** "picture FILE...": the person picks those pictures of theirs in the open picture picker. */
    private void pictures(String[] paths) throws Exception {
        if (!(top() instanceof com.luck.picture.lib.PictureBaseActivity)) throw new IllegalStateException("no picture picker is open");
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path).getAbsoluteFile();
            if (!file.isFile()) throw new IllegalArgumentException("no such file: " + file);
            files.add(file);
        }
        Phone.pickPictures(top(), files);
    }

    /** "scan TEXT": the camera of the scanner on screen sees a QR code holding TEXT; the scanner decodes the frame itself. */
    private void scan(String text) throws Exception {
        cn.bingoogolapple.qrcode.core.QRCodeView scanner = null;
        for (View root : roots()) if (scanner == null) scanner = Views.find(root, cn.bingoogolapple.qrcode.core.QRCodeView.class);
        android.hardware.Camera camera = scanner == null ? null : org.robolectric.util.ReflectionHelpers.getField(scanner, "mCamera");
        if (camera == null) throw new IllegalStateException("no camera is on: no scanner on screen");
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(Phone.qrFrame(text, size.width, size.height));
        for (int i = 0; i < 100 && Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(scanner, "decoding")); i++) settle(50);
    }

    /** "bluetooth off|on": the phone's Bluetooth switched, with the system's broadcasts of the change. */
    private static void bluetooth(Application app, boolean on) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        int from = adapter.getState();
        for (int state : on ? new int[]{android.bluetooth.BluetoothAdapter.STATE_TURNING_ON, android.bluetooth.BluetoothAdapter.STATE_ON}
                : new int[]{android.bluetooth.BluetoothAdapter.STATE_TURNING_OFF, android.bluetooth.BluetoothAdapter.STATE_OFF}) {
            shadowOf(adapter).setState(state);
            shadowOf(adapter).setEnabled(on && state == android.bluetooth.BluetoothAdapter.STATE_ON);
            app.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_PREVIOUS_STATE, from).putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, state));
            from = state;
        }
        System.out.println("  [Bluetooth is " + (on ? "on" : "off") + "]");
    }

    /** The phone has NFC, switched on. */
    private static void nfc(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** "nfc": a blank writable tag held to the phone, dispatched to the screen on top; prints what the app wrote on it. */
    private void nfcTag() {
        List<android.nfc.NdefMessage> written = new ArrayList<>();
        stack.get(stack.size() - 1).newIntent(new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(android.nfc.NfcAdapter.EXTRA_TAG, Phone.blankTag(written)));
        if (written.isEmpty()) System.out.println("  [the tag holds nothing]");
        for (android.nfc.NdefMessage message : written) {
            for (android.nfc.NdefRecord record : message.getRecords()) {
                String type = record.toMimeType() != null ? record.toMimeType() : new String(record.getType(), java.nio.charset.StandardCharsets.US_ASCII);
                String payload = new String(record.getPayload(), java.nio.charset.StandardCharsets.ISO_8859_1);
                System.out.println("  [the tag holds] " + type + " " + (payload.matches("[\\x20-\\x7e]*") ? payload : hex(record.getPayload())));
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }

    /** A permission request of the screen on top, answered as a person who taps "Allow" does. */
    private void allowPermissions() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null || !answered.add(asked)) return;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // PERMISSION_GRANTED is 0
        System.out.println("  [permission request " + asked.requestCode + " allowed: " + String.join(", ", asked.requestedPermissions) + "]");
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (standin.wechat.WeChatApp.receive(RuntimeEnvironment.getApplication(), intent)) return; // a WeChat screen: WeChat takes the request
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) top().getWindow(); // the one below stays created, as on a device
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * What the vendor's side holds for an account's devices:
     * "standin add ACCOUNT TYPE ID NAME" (type 10 as 10/SUBTYPE) puts a device in the account's list;
     * "standin ring ACCOUNT ID" leaves a remote-open request of that peephole device.
     */
    private static void standin(String[] w) {
        if ("login".equals(w[1])) {
            otherPhoneLogin(w[2], w[3]);
            return;
        }
        standin.api.ApiStore store = VendorApiServer.store();
        synchronized (store) {
            String uid = store.findUser(w[2]).getUid();
            if ("ring".equals(w[1])) {
                store.devices().device(uid, w[3]).list("remoteOpen").add("ring");
            } else {
                String[] type = w[3].split("/");
                store.devices().addDevice(uid, Integer.parseInt(type[0]), w[4], w[5]).setDeviceType(type.length > 1 ? type[1] : "");
            }
        }
        System.out.println("  the stand-in holds " + store.devices().devicesOf(store.findUser(w[2]).getUid()).size() + " device(s) for " + w[2]);
    }

    /** "standin login ACCOUNT PASSWORD": the account logs in on another phone, checked as any log-in; the phone logged in before is logged out. */
    private static void otherPhoneLogin(String account, String password) {
        standin.api.ApiReply reply = standin.api.AccountApi.loginOnAnotherPhone(VendorApiServer.store(), account, password);
        System.out.println("  another phone logs in as " + account + ": " + reply.getCode() + " " + reply.getJson().get("msg").getAsString());
    }

    /** "gateway ID off|on" switches a stand-in gateway; "gateway ID card LOCKID NAME": a card enrolled at a lock behind it, in the vendor's records as the installer left them. */
    private static void gateway(String[] w) {
        standin.gateway.GatewayDevice gateway = standin.gateway.GatewayDevice.of(w[1]);
        if (!"card".equals(w[2])) {
            gateway.setPowered(!"off".equals(w[2]));
            return;
        }
        String key = String.format("%02d", gateway.lock(w[3]).getCards().size() + 1);
        gateway.lock(w[3]).enrolCard(key);
        standin.api.ApiStore store = VendorApiServer.store();
        synchronized (store) {
            com.google.gson.JsonObject card = new com.google.gson.JsonObject();
            card.addProperty("rfId", store.devices().newId());
            card.addProperty("rfName", w[4]);
            card.addProperty("rfKey", key);
            store.devices().findDevice(w[3]).list("cards").add(card);
        }
        System.out.println("  lock " + w[3] + " holds the cards " + gateway.lock(w[3]).getCards());
    }

    /** "device NAME [ACTION [ARG]]": what a person does at a Wi-Fi device stand-in ("look" shows it the largest picture on screen). */
    private void device(String[] w) {
        String[] a = (w.length > 2 ? w[2] : "show").split("\\s+", 2);
        Bitmap picture = null;
        for (View root : roots()) picture = picture(root, picture);
        System.out.println("  " + standin.wifi.WifiSite.command(w[1], a[0], a.length > 1 ? a[1] : "", picture));
    }

    private static Bitmap picture(View v, Bitmap found) {
        if (v.isShown() && v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap();
            if (found == null || b.getWidth() * b.getHeight() > found.getWidth() * found.getHeight()) return b;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found = picture(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    /** Two gateways near the phone ("gateway ID off|on" switches one), a lock within each one's reach; Bluetooth on. */
    private static void gateways(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        standin.gateway.GatewayDevice.of("10000001").addLock("20000001", "Front door");
        standin.gateway.GatewayDevice.of("10000002").addLock("20000002", "Back door");
        for (standin.gateway.GatewayDevice g : standin.gateway.GatewayDevice.all()) g.advertise();
    }

    private int widgetId;

    /** "widget": puts the app's widget on the home screen (the launcher binds it, which enables the provider) or prints what it shows; "widget tap ID" taps its view. */
    private void widget(String[] w) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        if (widgetId == 0) {
            widgets.setAlwaysRecreateViewsDuringUpdate(true);
            widgetId = widgets.createWidget(com.dornelio.tool.dolphin.provider.MyAppWidgetProvider.class, R.layout.widget);
        } else if (w.length > 2 && w[1].equals("tap")) {
            widgets.getViewFor(widgetId).findViewById(app.getResources().getIdentifier(w[2], "id", app.getPackageName())).performClick();
        }
        System.out.println("  [home screen widget]");
        widgetTexts(widgets.getViewFor(widgetId));
    }

    /** The widget's visible texts (it is drawn by the launcher, outside the app's windows). */
    private static void widgetTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) widgetTexts(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Hands a closed screen's result to the screen below, when that one started it for a result. */
    private static void returnResult(Activity caller, Activity done) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: there is no result to hand back
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for ms, following the screens the app starts and closes. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5); // lets the app's own threads (network, Rx IO) answer
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) open(next);
            }
            services();
            while (!stack.isEmpty() && top().isFinishing()) {
                Activity done = top();
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) returnResult(top(), done);
                if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
            for (int i = stack.size() - 2; i >= 0; i--) { // finished under another screen: destroyed too, as on a device
                if (!stack.get(i).get().isFinishing()) continue;
                Activity done = stack.remove(i).pause().stop().destroy().get();
                if (i > 0) returnResult(stack.get(i - 1).get(), done); // its result still reaches the screen that started it
            }
            if (stack.isEmpty()) return;
            allowPermissions();
        }
    }

    private final List<org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new ArrayList<>();
    private int startId;

    /**
     * Each service the app started runs as Android runs it: created once, then handed each start
     * (onStartCommand; an IntentService handles the intent on its own thread); destroyed once it stopped itself.
     */
    private void services() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends android.app.Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class);
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = null;
            for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> s : services) if (s.get().getClass() == type) running = s;
            if (running == null) services.add(running = Robolectric.buildService(type, next).create());
            running.withIntent(next).startCommand(0, ++startId);
        }
        for (int i = services.size() - 1; i >= 0; i--) {
            if (shadowOf(services.get(i).get()).isStoppedBySelf()) services.remove(i).destroy();
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        roots.add(top().getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && onTop(popup.getContentView().getContext())) roots.add(popup.getContentView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && onTop(dialog.getContext())) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    /** Whether a popup or dialog of that context shows: it belongs to the screen on top (or to no screen). */
    private boolean onTop(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
        return !(context instanceof Activity) || context == top();
    }

    /** The picker wheels under v, in order. */
    private static List<android.widget.NumberPicker> wheels(View v) {
        List<android.widget.NumberPicker> found = new ArrayList<>();
        if (v instanceof android.widget.NumberPicker) found.add((android.widget.NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(wheels(((ViewGroup) v).getChildAt(i)));
        return found;
    }

    /** The field that has the focus in the topmost window (e.g. a dialog's only field, which has no id). */
    private View focused() {
        List<View> roots = roots();
        View v = roots.isEmpty() ? null : roots.get(roots.size() - 1).findFocus();
        if (v == null) throw new IllegalArgumentException("no field has the focus");
        return v;
    }

    /**
     * Taps the view: the click goes to it or, when it takes no clicks, to the nearest parent that
     * does (a list row; an entry of a list or menu is chosen); with none, it gets a touch at its centre, as a finger would give (an overlay).
     */
    private static void tap(View v) {
        if (!v.isEnabled()) throw new IllegalStateException("not enabled: a tap does nothing"); // as on a device
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof android.widget.AdapterView) { // an entry of a list or menu
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                return;
            }
            if (c.isClickable()) {
                c.performClick();
                return;
            }
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A touch on the link (a clickable span) whose words are TEXT, in a text shown on top; false when there is none. */
    private boolean tapLink(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (TextView v : shownTexts(roots.get(i), new ArrayList<>())) {
                if (!(v.getText() instanceof android.text.Spanned)) continue;
                android.text.Spanned spanned = (android.text.Spanned) v.getText();
                for (android.text.style.ClickableSpan link : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                    String words = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
                    if (words.equals(text) || words.replaceAll("(?U)^\\W+|\\W+$", "").equals(text)) {
                        link.onClick(v);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static List<TextView> shownTexts(View v, List<TextView> found) {
        if (!v.isShown()) return found;
        if (v instanceof TextView) found.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** "TEXT #N" is the N-th view showing TEXT. */
    private View find(String idOrText) {
        Application app = RuntimeEnvironment.getApplication();
        int[] skip = {idOrText.matches(".+ #\\d+") ? Integer.parseInt(idOrText.replaceAll(".* #", "")) - 1 : 0};
        String text = idOrText.replaceAll(" #\\d+$", "");
        int id = app.getResources().getIdentifier(text, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = byText(roots.get(i), id, text, skip);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view shown with id or text " + idOrText);
    }

    /** The first shown view with that id (when id is not 0) or showing that text, after skipping skip[0] of them. */
    private static View byText(View v, int id, String text, int[] skip) {
        boolean match = id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString());
        if (match && v.isShown() && skip[0]-- == 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), id, text, skip);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("[the app has closed]");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName() + " ==");
        for (View root : roots()) texts(root, "");
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        notifications();
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new android.graphics.Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", ++shot, top().getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        }
    }

    private final java.util.Map<Integer, String> shownNotifications = new java.util.HashMap<>();

    /** The app's notifications in the status bar, each when it is new or has changed: title, text, progress. */
    private void notifications() {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            android.os.Bundle extras = n.getNotification().extras;
            int max = extras.getInt(android.app.Notification.EXTRA_PROGRESS_MAX);
            String text = extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                    + (max > 0 ? " (" + extras.getInt(android.app.Notification.EXTRA_PROGRESS) * 100 / max + "%)" : "");
            if (!text.equals(shownNotifications.put(n.getId(), text))) System.out.println("  notification: " + text);
        }
    }

    private static void texts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof android.webkit.WebView) System.out.println("  [web page] " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            String name = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            if (t.length() > 0) System.out.println("  [" + name + "] " + t);
            else if (hint != null && hint.length() > 0) System.out.println("  [" + name + "] (" + hint + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
