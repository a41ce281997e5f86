/*
 * Acts as the launch screen. It stores any shortcut target passed in the intent, then either jumps
 * straight to a lock screen or runs the normal start-up. Normal start-up logs in from the cached
 * user and shows a splash ad; with no cached user, it opens the login page after one second. The
 * main screen opens when the ad is dismissed, or at least two seconds after the fetch when no ad
 * loads. canJump is set by onResume and cleared by onPause, so a jump waits while the activity is
 * in the background and runs once it returns.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;
import com.dornelio.tool.dolphin.provider.ProviderHelper;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DynameicShortcutUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StarActivity extends XSwipeBackActivity implements SplashADListener {
    public static final String TAG = "MyAppWidgetProvider";

    /**
     * Ad host view, found in initData and handed to SplashAD.
     */
    private ViewGroup container;

    private SplashAD splashAD;
    // 开屏广告返回后才允许跳转主页
    boolean canJump = false;

    @Override
    public Object newP() {
        return null;
    }

    /**
     * A null from UserInfoModel.createFromCache is the only sign that no account is stored.
     */
    private void autoLogin() {
        UserInfoModel userInfo = UserInfoModel.createFromCache();
        //本地有账号,直接进入主界面
        if (userInfo != null)
            showLoginSuccess(userInfo);
        else {//本地无账号，返回登录页面
            // The one-second delay keeps the splash visible before the login page;
            // overridePendingTransition(0, 0) removes the exit animation.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LoginContext.getInstance().gotoLogin(context);
                    context.finish();
                    context.overridePendingTransition(0, 0);
                }
            }, 1000);
        }
    }


    /**
     * Marks the user as logged in through LoginContext before the ad fetch; both SDK branches end
     * in fetchSplashAD with a zero fetch delay.
     */
    public void showLoginSuccess(UserInfoModel user) {
        LoginContext.getInstance().setUserState(new LoginState());
        LoginContext.getInstance().setUserInfo(user);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD(this, container, POS_ID, this, 0);
        }
    }

    /**
     * Opens the main screen one second later, posted on a new Handler for the current thread's
     * looper.
     */
    private void toMain() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginContext.getInstance().gotoMainActivity(context);
                context.finish();
            }
        }, 1000);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        container = findViewById(R.id.splash_container);
        // Missing extras give 0 and null, and a target of 0 always takes the normal start-up path.
        int nextJump = getIntent().getIntExtra("nextJump", 0);
        LockDetails lockDetails = (LockDetails) getIntent().getSerializableExtra("lock");
        ProviderHelper.getInstance().setCurJumpToAcitivty(nextJump);
        ProviderHelper.getInstance().setJumpLock(lockDetails);
        // Normal start-up runs when no uid is stored or no target was given. Otherwise the
        // activity forwards straight to the target and finishes without an ad. Target 6 opens the
        // favourite lock by id; any other non-zero value opens the lock function screen and makes
        // the passed lock current in AllDateInfo. A non-zero target therefore needs the lock
        // extra.
        if (LoginContext.getInstance().getUserInfo().getUid().isEmpty() || ProviderHelper.getInstance().getCurJumpToAcitivty() == 0) {
            autoLogin();
            DynameicShortcutUtil.getInStance().initDynamicShortcuts();
        } else {
            if (ProviderHelper.getInstance().getCurJumpToAcitivty() == 6) {
                LoginContext.getInstance().gotoFavouriteLock(this.context, ProviderHelper.getInstance().getJumpLock().getLockId());
            } else {
                AllDateInfo.getInstance().setCurrLockDetail(ProviderHelper.getInstance().getJumpLock());
                LoginContext.getInstance().gotoLockFunctionActivity(this.context, ProviderHelper.getInstance().getJumpLock());
            }
            finish();
        }
    }


    @Override
    public void getDk(LockIdEvent lockId) {

    }


    @Override
    public int getLayoutId() {
        // requestWindowFeature only works before content is added, so the title bar and fullscreen
        // settings are made while the layout id is being requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_star;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper helper) {

    }

    private static final String POS_ID = "YOUR_SPLASH_POS_ID";

    /**
     * Minimum splash time in milliseconds when the ad fails to load.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Time the last fetch started; onNoAD measures the elapsed wait from it.
     */
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper so posted jumps run on the UI thread; its pending callbacks are
     * removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * 跳转到主页面
     */
    @Override
    public void onADDismissed() {
        // Dismissal goes through next, so the jump waits if the activity is paused.
        next();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }


    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg()));
        // Example: failing 500 ms after the fetch waits another 1500 ms, while failing after 2500
        // ms waits 0.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//计算已经加载的时间
        long shouldDelayMills =
                alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                        - alreadyDelayMills;//计算还需要延时的时间
        // This path ignores canJump and opens the main screen even while the activity is paused.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginContext.getInstance().gotoMainActivity(context);
                context.finish();
            }
        }, shouldDelayMills);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }


    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        fetchSplashAD(this, container, POS_ID, this, 0);
    }


    /**
     * An empty array counts as all granted, because only an explicit denial returns false.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any denied permission, takes the else branch: a toast, the
        // app's system settings page, then finish.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, POS_ID, this, 0);
        } else {
            Toast.makeText(
                    this,
                    "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }


    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // Recorded before the fetch so onNoAD can compute how long the user has already waited.
        fetchSplashADTime = System.currentTimeMillis();
        // The activity itself is the listener, so the outcome arrives in onADDismissed or onNoAD.
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed jumps on the shared handler so none fire after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal while paused only sets canJump again instead of jumping.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is false on the first resume, so this jumps only when next set the flag while
        // the activity was paused; setting it afterwards lets a later dismissal jump directly.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /**
     * Jumps only when canJump is set; otherwise it sets the flag so the next onResume makes the
     * jump.
     */
    private void next() {
        if (canJump) {
            LoginContext.getInstance().gotoMainActivity(context);
            this.finish();
        } else {
            canJump = true;
        }
    }
}
