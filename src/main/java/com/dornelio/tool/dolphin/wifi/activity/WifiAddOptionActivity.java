/*
 * Drives one remote enrolment of a password or fingerprint on a Wi-Fi device, named by a type and
 * a device id taken from saved state or the intent. initData asks the presenter to start the
 * request. requestPwdSuc or requestFingerSuc, once called, start the image animation and a timer
 * that polls requestRemoteResult, and queryResult reacts to each status it is given. The timer's
 * Disposable is shared state that loadFail, queryResult and onDestroy dispose to stop polling.
 * isQuerying guards the back button while polling runs, and a COMPLETED result returns RESULT_OK
 * to the caller.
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
import com.dornelio.tool.dolphin.wifi.present.WifiAddOptionPresent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WifiAddOptionActivity extends XNoSwipeMainActivity<WifiAddOptionPresent> {


    @BindView(R.id.option_img)
    ImageView optionImg;
    @BindView(R.id.step_ready)
    TextView stepReady;
    @BindView(R.id.error_tip)
    TextView errorTip;
    /**
     * Intent and saved-state keys; EXTRA_KEY_TYPE carries one of the EXTRA_VALUE_* strings, and
     * only EXTRA_VALUE_PWD picks the password title, while any other value gets the fingerprint
     * title.
     */
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_VALUE_PWD = "password";
    public static final String EXTRA_VALUE_FINGER = "finger";
    public static final String EXTRA_VALUE_FACE = "face";
    public static final String EXTRA_VALUE_RF = "rf";
    public static final String EXTRA_VALUE_VEIN = "vein";
    public static final String EXTRA_KEY_DEVICE = "device";
    public static final String EXTRA_KEY_DEVICE_TYPE = "device_type";
    private String activityType;
    /**
     * True from the start of polling until a TIMEOUT result; while true, leaving by back needs a
     * second press.
     */
    private boolean isQuerying;
    private String deviceId;
    private String deviceType;
    Disposable disposable;
    /**
     * Time in milliseconds of the last back press that showed the warning toast; it starts at 0,
     * so the first press while querying always warns.
     */
    private long exitTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_add_option;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Saved state is read before the intent, so a recreated activity keeps the same device and
        // type.
        if (bundle != null) {
            deviceId = bundle.getString(EXTRA_KEY_DEVICE);
            activityType = bundle.getString(EXTRA_KEY_TYPE);
        } else if (extras != null) {
            deviceId = extras.getString(EXTRA_KEY_DEVICE);
            activityType = extras.getString(EXTRA_KEY_TYPE);
        }
        // Parsed as (no extras and no type) or no device id; in either case there is nothing to
        // enrol against, so the screen closes before it touches the toolbar or presenter.
        if (extras == null && activityType == null || deviceId == null) {
            finish();
            return;
        }
        toolbar.setTitle(getString(activityType.equals(EXTRA_VALUE_PWD) ? R.string.remote_add_pwd : R.string.remote_add_fp));
        // The back arrow is hidden, so leaving goes through onBackPressed and its double-press
        // guard.
        toolbar.setBackVisible(false);
        showDialog();
        getP().requestRemoteAdd(activityType, new WifiBoxEvent(deviceId, deviceType));
    }

    @Override
    public WifiAddOptionPresent newP() {
        return new WifiAddOptionPresent();
    }

    public static void launch(Context context, String type, String deviceId) {
        context.startActivity(new Intent(context, WifiAddOptionActivity.class).putExtra(EXTRA_KEY_TYPE, type).putExtra(EXTRA_KEY_DEVICE, deviceId));
    }


    /**
     * Casts context to Activity, so callers must pass an Activity; 1001 is the request code the
     * list screens check in onActivityResult.
     */
    public static void lunchForResult(Context context, String type, String deviceId) {
        ((Activity) context).startActivityForResult(new Intent(context, WifiAddOptionActivity.class).putExtra(EXTRA_KEY_TYPE, type).putExtra(EXTRA_KEY_DEVICE, deviceId), 1001);
    }

    public void requestPwdSuc() {
        disloading();
        ((AnimationDrawable) optionImg.getDrawable()).run();
        isQuerying = true;
        // Polls first after 2 seconds and then every 3 (at 2 s, 5 s, 8 s, ...). Each tick is
        // delivered on the main thread, so the presenter call and any UI update it causes run
        // there.
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        getP().requestRemoteResult(new WifiBoxEvent(deviceId, deviceType));
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys that initData reads back from its bundle argument.
        outState.putString(EXTRA_KEY_TYPE, activityType);
        outState.putString(EXTRA_KEY_DEVICE, deviceId);
    }

    public void requestFingerSuc() {
        disloading();
        isQuerying = true;
        ((AnimationDrawable) optionImg.getDrawable()).run();
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        getP().requestRemoteResult(new WifiBoxEvent(deviceId, deviceType));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (!isQuerying) {
            super.onBackPressed();
        } else {
            // Example: a press at t shows the toast and sets exitTime; another press at t+1500 ms
            // leaves, while one at t+2500 ms only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_doing_something), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        errorTip.setText(msg);
        errorTip.setVisibility(View.VISIBLE);
        // Stops polling after a failure; disposable is null when the failure comes before polling
        // started.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void queryResult(OptionStatus result) {
        if (result == OptionStatus.COMPLETED) {
            // Finishes only when polling had been started, so a COMPLETED status with no timer
            // changes nothing.
            if (disposable != null) {
                disposable.dispose();
                ToastUtil.showLongToast(getString(R.string.toast_operate_suc));
                // RESULT_OK is what the list screens reload on (request code 1001).
                setResult(RESULT_OK);
                finish();
            }
        } else if (result == OptionStatus.READY) {
            // READY only shows the hint; polling continues.
            stepReady.setVisibility(View.VISIBLE);
        } else if (result == OptionStatus.TIMEOUT) {
            if (disposable != null) {
                disposable.dispose();
            }
            errorTip.setText(getString(R.string.toast_operate_timeout));
            errorTip.setVisibility(View.VISIBLE);
            stepReady.setVisibility(View.GONE);
            // Clearing the flag lets the next back press leave at once.
            isQuerying = false;
        }
    }
        @Override
        protected void onDestroy() {
            // Stops the interval so no further ticks reach the presenter after the screen is gone.
            if (disposable != null) {
                disposable.dispose();
            }
            super.onDestroy();
        }
    }
