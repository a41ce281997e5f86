/* Stand-in for Tencent GDT's com.qq.e.ads.splash.SplashAD (not served by any registry): only the members this app calls. There is no ad service here, so every fetch ends in onNoAD. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * A splash ad for one placement. Fetching asks the ad service, which has no ad to give, so the
 * listener gets {@link SplashADListener#onNoAD(AdError)} on the main thread and the screen goes on
 * as it does without an ad.
 */
public class SplashAD {
    /** GDT's code for "no ad to return". */
    public static final int ERROR_NO_AD = 5004;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Fetches an ad for this placement and shows it in container if one comes. */
    public void fetchAndShowIn(ViewGroup container) {
        Log.i("SplashAD", "fetch appId=" + GDTAdSdk.getAppId() + " posId=" + posId + " timeout=" + fetchDelay);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !activity.isFinishing()) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad to show"));
                }
            }
        });
    }
}
