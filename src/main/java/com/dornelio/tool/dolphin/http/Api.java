/*
 * Lazily builds one Retrofit service per interface and caches it in a static field. It uses
 * double-checked locking on Api.class, so concurrent first callers still create only one instance.
 * The lottery service points at its own host, while the lock, safe box and wifi lock services
 * share a second host.
 */
package com.dornelio.tool.dolphin.http;

import cn.droidlover.xdroidmvp.net.XApi;

import retrofit2.Retrofit;

public class Api {

    /**
     * These fields are volatile so that a reference written inside the lock becomes visible to
     * threads that read it on the unlocked fast path.
     */
    private static volatile LotteryService infoService;
    private static volatile LockService lockService;
    private static volatile SafeBoxService safeService;
    private static volatile WifiLockService wifiLockService;

    public static LotteryService getLotteryService() {
        // The outer check skips the lock once the service exists. The inner check stops a second
        // thread that waited on the lock from creating a duplicate.
        if (infoService == null) {
            synchronized (Api.class) {
                if (infoService == null) {
                    Retrofit retrofit = XApi.getInstance().getRetrofit("https://lottery.vendor.example", true, true);
                    infoService = retrofit.create(LotteryService.class);
                }
            }
        }
        return infoService;
    }


    public static LockService getLockService() {
        if (lockService == null) {
            synchronized (Api.class) {
                if (lockService == null) {
                    // Each getter asks XApi for its own Retrofit. Because all four getters lock
                    // Api.class, the first-time creation of different services runs one at a time.
                    Retrofit retrofit = XApi.getInstance().getRetrofit("https://api.vendor.example", true, true);
                    lockService = retrofit.create(LockService.class);
                }
            }
        }
        return lockService;
    }

    public static SafeBoxService getSafeBoxService() {
        if (safeService == null) {
            synchronized (Api.class) {
                if (safeService == null) {
                    Retrofit retrofit = XApi.getInstance().getRetrofit("https://api.vendor.example", true, true);
                    safeService = retrofit.create(SafeBoxService.class);
                }
            }
        }
        return safeService;
    }

    public static WifiLockService getWifiLockService() {
        if (wifiLockService == null) {
            synchronized (Api.class) {
                if (wifiLockService == null) {
                    Retrofit retrofit = XApi.getInstance().getRetrofit("https://api.vendor.example", true, true);
                    wifiLockService = retrofit.create(WifiLockService.class);
                }
            }
        }
        return wifiLockService;
    }
}
