/* Stand-in for Umeng push's com.umeng.message.UmengNotifyClickActivity (the push SDK is stood in whole): only the members this app calls or overrides. */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The screen a phone-maker channel opens when its push is tapped. The push JSON arrives in the
 * intent's "body" extra; it is handed to {@link #onMessage(Intent)} once onCreate has returned.
 */
public class UmengNotifyClickActivity extends Activity {
    private static final String TAG = "UmengNotifyClick";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        deliver(intent);
    }

    private void deliver(final Intent intent) {
        if (intent == null || intent.getStringExtra("body") == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            }
        });
    }

    public void onMessage(Intent intent) {
        Log.i(TAG, "onMessage: " + intent.getStringExtra("body"));
    }
}
