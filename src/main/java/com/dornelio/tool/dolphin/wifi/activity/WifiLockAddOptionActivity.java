/*
 * Runs one remote enrolment of a password, fingerprint, card, face or palm-vein credential on a
 * Wi-Fi lock and returns RESULT_OK to the caller when it completes. initData recovers type, device
 * and lockType from the saved state or intent extras and asks the presenter to start the
 * operation. One of the two success callbacks then starts an animation and polls the presenter for
 * the outcome. queryResult reacts to each polled status. The isQuerying flag and the polling
 * subscription are shared between those callbacks, the back handling, loadFail and onDestroy.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XNoSwipeMainActivity;
import com.dornelio.tool.dolphin.wifi.model.OptionStatus;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockAddOptionPresent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WifiLockAddOptionActivity extends XNoSwipeMainActivity<WifiLockAddOptionPresent> {

    @BindView(R.id.option_img)
    ImageView optionImg;
    @BindView(R.id.step_ready)
    TextView stepReady;
    @BindView(R.id.error_tip)
    TextView errorTip;

    /**
     * Holds one of the EXTRA_VALUE_* strings and selects both the toolbar title and the kind of
     * request sent to the presenter.
     */
    private String activityType;
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_VALUE_PWD = "password";
    public static final String EXTRA_VALUE_FINGER = "finger";
    public static final String EXTRA_VALUE_RF = "rf"; //射频卡
    public static final String EXTRA_VALUE_FACE = "face"; //人脸
    public static final String EXTRA_VALUE_VEIN = "vein"; //掌静脉
    public static final String EXTRA_KEY_DEVICE = "device";
    public static final String EXTRA_LOCK_TYPE = "lock_type";
    private String deviceId;

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        // A restored instance reads its own saved values instead of the original extras, so the
        // values survive recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString(EXTRA_KEY_DEVICE);
            lockType = savedInstanceState.getString(EXTRA_LOCK_TYPE, "9");
            activityType = savedInstanceState.getString(EXTRA_KEY_TYPE);
        } else {
            deviceId = extras.getString(EXTRA_KEY_DEVICE);
            lockType = extras.getString(EXTRA_LOCK_TYPE, "9");
            activityType = extras.getString(EXTRA_KEY_TYPE);
        }
        // Without a device id there is nothing to query, so the screen ends before any request is
        // sent.
        if ((extras == null && activityType == null) || deviceId == null) {
            finish();
            return;
        }
        // Face, vein, password and fingerprint each get their own title; any other type, including
        // "rf", falls through to the card title.
        toolbar.setTitle(activityType.equals(EXTRA_VALUE_FACE) ? "远程添加人脸" :
                activityType.equals(EXTRA_VALUE_VEIN) ? "远程添加掌静脉" :
                        activityType.equals(EXTRA_VALUE_PWD) ? getString(R.string.remote_add_pwd) :
                                activityType.equals(EXTRA_VALUE_FINGER) ? getString(R.string.remote_add_fp) :
                                        getString(R.string.remote_add_rf));
        // Hides the toolbar back arrow, so leaving the screen goes through onBackPressed and its
        // confirmation while polling.
        toolbar.setBackVisible(false);
        showDialog();
        getP().requestRemoteAdd(activityType, lockType, new WifiBoxEvent(deviceId));
    }

    /**
     * Saves the same three keys that initData reads back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_TYPE, activityType);
        outState.putString(EXTRA_KEY_DEVICE, deviceId);
        outState.putString(EXTRA_LOCK_TYPE, lockType);
    }

    @Override
    public WifiLockAddOptionPresent newP() {
        return new WifiLockAddOptionPresent();
    }

    /**
     * Used whenever the extras or the saved state carry no lock type.
     */
    private String lockType = "9";

    /**
     * The context must be an Activity, because of the cast; the result arrives there under request
     * code 1001, with RESULT_OK on completion.
     */
    public static void lunchForResult(Context context, String type, String device, String lockType ) {
        ((Activity) context).startActivityForResult(new Intent(context, WifiLockAddOptionActivity.class)
                .putExtra(EXTRA_KEY_TYPE, type)
                .putExtra(EXTRA_KEY_DEVICE, device)
                .putExtra(EXTRA_LOCK_TYPE, lockType), 1001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_add_option;
    }

    Disposable disposable;

    /**
     * The option image must hold an AnimationDrawable, or the cast fails. The first poll fires
     * after 2 seconds and then every 3 seconds (2, 5, 8 s…), on the main thread.
     */
    public void requestPwdSuc() {
        disloading();
        AnimationDrawable ad = (AnimationDrawable) optionImg.getDrawable();
        ad.run();
        isQuerying = true;
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getP().requestRemoteResult(new WifiBoxEvent(deviceId), lockType);
                    }
                });
    }

    /**
     * Same flow as requestPwdSuc: stops the loading display, starts the animation, and polls for
     * the result with the same timing.
     */
    public void requestFingerSuc() {
        disloading();
        isQuerying = true;
        AnimationDrawable ad = (AnimationDrawable) optionImg.getDrawable();
        ad.run();
        disposable = Observable.interval( 2,3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getP().requestRemoteResult(new WifiBoxEvent(deviceId), lockType);
                    }
                });
    }

    /**
     * isQuerying is true from the start of polling until a timeout. exitTime holds the last back
     * press that showed the warning toast.
     */
    private boolean isQuerying;
    private long exitTime;

    /**
     * While polling, the first back press only warns, and a second press within 2000 ms leaves.
     * For example, a press at 10000 ms warns; a press at 11500 ms leaves; a press at 12500 ms
     * would warn again.
     */
    @Override
    public void onBackPressed() {
        if (!isQuerying) {
            super.onBackPressed();
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_doing_something), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * A failed request shows its message in place of the ready hint and stops any polling in
     * progress.
     */
    @Override
    public void loadFail(String err) {
        super.loadFail(err);
        errorTip.setText(err);
        errorTip.setVisibility(View.VISIBLE);
        stepReady.setVisibility(View.GONE);
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * Statuses other than the three handled here leave the screen and the polling unchanged.
     */
    public void queryResult(OptionStatus status) {
        if (status == OptionStatus.COMPLETED) {
            // Completion is acted on only once polling has started, that is, after a success
            // callback has set disposable.
            if (disposable != null) {
                disposable.dispose();
                ToastUtil.showLongToast(getString(R.string.toast_operate_suc));
                setResult(RESULT_OK);
                finish();
            }
        } else if (status == OptionStatus.READY) {
            stepReady.setVisibility(View.VISIBLE);
        } else if (status == OptionStatus.TIMEOUT) {
            if (disposable != null)
                disposable.dispose();
            errorTip.setText(getString(R.string.toast_operate_timeout));
            errorTip.setVisibility(View.VISIBLE);
            stepReady.setVisibility(View.GONE);
            isQuerying = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the interval so it makes no more presenter calls after the screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
