/* Stand-in for Umeng push's com.umeng.message.PushAgent (the push SDK, including its later-release setup/UPushRegisterCallback API, is stood in whole): only the members this app calls, plus deliverForTest/clickForTest, the stand-in's entries for messages from the push service. */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.security.SecureRandom;
import java.util.ArrayDeque;

/**
 * The push client. {@link #register} answers on the main thread with this device's token, which
 * is made once and kept in the "umeng_push_standin" preferences. Messages from the push service
 * come in through {@link #deliverForTest(UMessage)} and go to the registered
 * {@link UmengMessageHandler} on the main thread.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";

    private static PushAgent instance;
    private static String appKey;
    private static String messageSecret;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Integer> shownIds = new ArrayDeque<>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private String resourcePackageName;
    private int displayNotificationNumber;
    private int nextId = 1;

    private PushAgent(Context context) {
        this.context = context;
        this.resourcePackageName = context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new PushAgent(app != null ? app : context);
        }
        return instance;
    }

    /** Keeps the app key and message secret for the later register call. */
    public static void setup(Context context, String key, String secret) {
        appKey = key;
        messageSecret = secret;
        getInstance(context);
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart");
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    /** How many of this app's notifications stay in the status bar; 0 means no limit. */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** Registers this device and answers with its token on the main thread. */
    public void register(final UPushRegisterCallback callback) {
        Log.i(TAG, "register appKey=" + appKey);
        final String token = getRegistrationId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** This device's token, made on first use. */
    public synchronized String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[33];
            new SecureRandom().nextBytes(bytes);
            token = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** Stand-in entry: a message from the push service, handed to the message handler. */
    public void deliverForTest(final UMessage msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                messageHandler.handleMessage(context, msg);
            }
        });
    }

    /** Stand-in entry: the user tapped the notification of msg. */
    public void clickForTest(final UMessage msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                clickHandler.handleMessage(context, msg);
            }
        });
    }

    /** The id for the next notification; drops the oldest ones beyond the display limit. */
    synchronized int nextNotificationId(NotificationManager manager) {
        int id = nextId++;
        shownIds.addLast(id);
        while (displayNotificationNumber > 0 && shownIds.size() > displayNotificationNumber) {
            manager.cancel(shownIds.removeFirst());
        }
        return id;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
