/*
 * Runs a remote deletion of one stored credential, chosen by the type, device and index taken from
 * saved state or the launch Intent, and follows it until the lock reports an outcome. initData
 * sends the delete request through the presenter. requestPwdSuc or requestFingerSuc then starts a
 * repeating timer that asks the presenter for the result; each status arrives in queryResult and
 * failures arrive in loadFail. The shared disposable holds that timer and is disposed on
 * completion, timeout, failure or destruction. While polling runs, isQuerying makes the back key
 * need a second press.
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
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockDelOptionPresent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WifiLockDelOptionActivity extends XNoSwipeMainActivity<WifiLockDelOptionPresent> {
    /**
     * Intent and saved-state keys; the type extra carries one of the EXTRA_VALUE_* strings, while
     * the device type travels under the literal key "device_type" in this class.
     */
    public final static String EXTRA_KEY_TYPE = "type";
    public final static String EXTRA_VALUE_PWD = "password";
    public final static String EXTRA_VALUE_FACE = "face";
    public final static String EXTRA_VALUE_VEIN = "vein";
    public final static String EXTRA_VALUE_FINGER = "finger";
    public final static String EXTRA_VALUE_RF = "rf";
    public final static String EXTRA_KEY_DEVICE = "device";
    public final static String EXTRA_KEY_INDEX = "index";

    private String activityType;
    private String deviceId;
    private String deviceType;

    @BindView(R.id.option_img)
    ImageView optionImg;
    @BindView(R.id.step_ready)
    TextView stepReady;
    @BindView(R.id.error_tip)
    TextView errorTip;

    /**
     * Time of the last back press that showed the busy toast; it starts at 0, so the first press
     * while querying always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Set to true when polling starts; only a TIMEOUT status sets it back to false.
     */
    private boolean isQuerying;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_add_option;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Saved state takes priority over the Intent, so a recreated activity keeps its type,
        // device and index; both sources use the same keys.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString(EXTRA_KEY_DEVICE);
            deviceType = savedInstanceState.getString("device_type");
            activityType = savedInstanceState.getString(EXTRA_KEY_TYPE);
            index = savedInstanceState.getString(EXTRA_KEY_INDEX);
        } else {
            deviceId = extras.getString(EXTRA_KEY_DEVICE);
            deviceType = extras.getString("device_type");
            activityType = extras.getString(EXTRA_KEY_TYPE);
            index = extras.getString(EXTRA_KEY_INDEX);
        }
        // Without a device id there is nothing to delete, so the screen closes at once, and the
        // return keeps the request below from being sent.
        if ((extras == null && activityType == null) || deviceId == null) {
            finish();
            return;
        }
        // Face and vein titles are literal strings and password, finger and rf map to string
        // resources; any type that matches none of the checks falls through to the rf title.
        toolbar.setTitle(activityType.equals(EXTRA_VALUE_FACE) ? "远程删除人脸" : activityType.equals(EXTRA_VALUE_VEIN) ? "远程删除掌静脉" : getString(activityType.equals(EXTRA_VALUE_PWD) ? R.string.remote_del_pwd : activityType.equals(EXTRA_VALUE_FINGER) ? R.string.remote_del_fp : R.string.remote_del_rf));
        toolbar.setBackVisible(false);
        showDialog();
        // The index selects which stored entry of the given type is removed; device_type is set
        // separately because the constructor takes only the id and the index.
        WifiBoxFPREvent event = new WifiBoxFPREvent(deviceId, index);
        event.device_type = deviceType;
        getP().requestRemoteDel(activityType, event);
    }

    @Override
    public WifiLockDelOptionPresent newP() {
        return new WifiLockDelOptionPresent();
    }

    public static void launch(Context context, String type, String deviceId, String index, String deviceType) {
        context.startActivity(new Intent(context, WifiLockDelOptionActivity.class).putExtra(EXTRA_KEY_TYPE, type).putExtra(EXTRA_KEY_DEVICE, deviceId).putExtra(EXTRA_KEY_INDEX, index).putExtra("device_type", deviceType));
    }

    /**
     * Starts the screen for a result with request code 1001, which the list screens reload on when
     * RESULT_OK comes back; the context must be an Activity or the cast throws.
     */
    public static void lunchForResult(Context context, String type, String deviceId, String index, String deviceType) {
        ((Activity) context).startActivityForResult(new Intent(context, WifiLockDelOptionActivity.class).putExtra(EXTRA_KEY_TYPE, type).putExtra(EXTRA_KEY_DEVICE, deviceId).putExtra(EXTRA_KEY_INDEX, index).putExtra("device_type", deviceType), 1001);
    }

    /**
     * Closes the loading dialog, starts the option image's animation and begins polling; the
     * image's drawable must be an AnimationDrawable or the cast throws.
     */
    public void requestPwdSuc() {
        disloading();
        ((AnimationDrawable) optionImg.getDrawable()).run();
        isQuerying = true;
        // Poll the remote operation result every 3 seconds after a 2 second delay
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getP().requestRemoteResult(new WifiBoxEvent(deviceId, deviceType));
            }
        });
    }

    /**
     * Same steps as requestPwdSuc: the first result query runs 2 seconds after the call, then
     * every 3 seconds (at 2, 5, 8 s and so on) on the main thread until the subscription is
     * disposed.
     */
    public void requestFingerSuc() {
        disloading();
        isQuerying = true;
        ((AnimationDrawable) optionImg.getDrawable()).run();
        disposable = Observable.interval(2, 3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getP().requestRemoteResult(new WifiBoxEvent(deviceId, deviceType));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While not polling, back works normally. During polling, a press more than 2000 ms after
        // the last toast only shows the toast again, and a closer press leaves. Example: a press
        // at 10000 ms shows the toast, and a press at 11500 ms gives 1500, which is not above
        // 2000, so the screen exits; a press at 12500 ms instead gives 2500 and shows the toast
        // again.
        if (!isQuerying) {
            super.onBackPressed();
        } else {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_doing_something), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Polling subscription shared by both start methods, queryResult, loadFail and onDestroy; it
     * stays null until polling begins.
     */
    Disposable disposable;

    @Override
    public void loadFail(String err) {
        // A failed request or query shows its message in place of the ready hint and stops
        // polling, so no further results are requested.
        super.loadFail(err);
        errorTip.setText(err);
        errorTip.setVisibility(View.VISIBLE);
        stepReady.setVisibility(View.GONE);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    String index;

    public void queryResult(OptionStatus isSun) {
        // COMPLETED reports success, returns RESULT_OK so a caller that used lunchForResult
        // reloads, and closes the screen; this happens only after polling has begun, because the
        // branch first checks disposable.
        if (isSun == OptionStatus.COMPLETED) {
            if (disposable != null) {
                disposable.dispose();
                ToastUtil.showLongToast(getString(R.string.toast_operate_suc));
                setResult(RESULT_OK);
                finish();
            }
        } else if (isSun == OptionStatus.READY) {
            stepReady.setVisibility(View.VISIBLE);
        } else if (isSun == OptionStatus.TIMEOUT) {
            if (disposable != null) {
                disposable.dispose();
            }
            errorTip.setText(getString(R.string.toast_operate_timeout));
            errorTip.setVisibility(View.VISIBLE);
            stepReady.setVisibility(View.GONE);
            isQuerying = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_KEY_TYPE, activityType);
        outState.putString(EXTRA_KEY_DEVICE, deviceId);
        outState.putString("device_type", deviceType);
        outState.putString(EXTRA_KEY_INDEX, index);
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps the interval from calling the presenter after the activity is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
