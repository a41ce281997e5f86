/* Stand-in for Tencent GDT's com.qq.e.ads.splash.SplashADListener (not served by any registry): the callbacks StarActivity implements. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Events of a {@link SplashAD}.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
