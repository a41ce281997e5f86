/*
 * Drives a remote door-open request for the lock whose device id arrives in the intent. With no
 * request id (cpid) in the extras, it shows an animated waiting tip and asks the presenter for one
 * every three seconds. When the presenter hands a cpid back through getRemoteCpidSucc, polling
 * stops and the request status is queried; queryRemoteOpenResult then shows the result. A pending
 * status ("0") enables the two buttons and starts a one-second countdown. The buttons send open or
 * cancel for the same deviceId and cpid, getSuc returns to the previous page, and onDestroy
 * disposes both timers.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.CircularProgressView;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockRemoteOpenPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WifiLockRemoteOpenActivity extends XSwipeBackActivity<WifiLockRemoteOpenPresent> {

    /**
     * Extra keys shared by launch and initData.
     */
    private static final String EXTRA_KEY_DEVICEID = "device_id";
    private static final String EXTRA_KEY_TYPE = "type";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.option_img)
    ImageView optionImg;
    @BindView(R.id.btn_before)
    Button beforeBtn;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.progress_container)
    FrameLayout progressContainer;
    @BindView(R.id.tip_container)
    RelativeLayout tipContainer;
    @BindView(R.id.progress_circular)
    CircularProgressView progress;
    @BindView(R.id.progress_label)
    TextView progressLabel;

    /**
     * Request id shared by the status query and both button handlers; it comes from the intent or,
     * later, from getRemoteCpidSucc.
     */
    String cpid;
    String deviceId;

    /**
     * Three-second polling timer that fetches the cpid; secondDisposable holds the one-second
     * countdown.
     */
    Disposable disposable;
    Disposable secondDisposable;


    @Override
    public WifiLockRemoteOpenPresent newP() {
        return new WifiLockRemoteOpenPresent();
    }

    /**
     * 打开页面
     *
     * @param activity
     */
    public static void launch(Activity activity, String deviceId) {
        // The type is stored as the int 9 next to the device id, and no "cpid" extra is set, so
        // screens opened here start in the polling branch.
        activity.startActivity(new Intent(activity, WifiLockRemoteOpenActivity.class).putExtra(EXTRA_KEY_TYPE, 9).putExtra(EXTRA_KEY_DEVICEID, deviceId));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_box_remote_open;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        // Because && binds tighter than ||, the screen closes when there are no extras at all, or
        // when both string lookups return null.
        if (extras == null || extras.getString(EXTRA_KEY_TYPE) == null && extras.getString(EXTRA_KEY_DEVICEID) == null) {
            finish();
            return;
        }
        cpid = extras.getString("cpid");
        deviceId = extras.getString(EXTRA_KEY_DEVICEID);
        toolbar.setTitle(R.string.remote_open_door);
        if (TextUtils.isEmpty(cpid)) {
            progressContainer.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
            ((AnimationDrawable) optionImg.getDrawable()).start();
            // The first tick comes after three seconds with count 0, and each tick is handled on
            // the main thread so the presenter call starts from the UI thread.
            disposable = Observable.interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            Log.d("remote", "count:" + count);
                            WifiLockRemoteOpenActivity.this.getP().getRemoteCpid(new WifiBoxEvent(deviceId));
                        }
                    });
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.GONE);
            getP().queryRemoteOpen(new RemoteCpidEvent(deviceId, cpid));
        }
        // Both buttons stay disabled until a pending ("0") status arrives, so open and cancel are
        // only sent once a cpid exists.
        nextBtn.setEnabled(false);
        beforeBtn.setEnabled(false);
    }

    @Override
    public void getDk(LockIdEvent idEvent) {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper bean) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Disposing both timers stops their callbacks from touching views after the activity is
        // gone.
        if (disposable != null) {
            disposable.dispose();
        }
        if (secondDisposable != null) {
            secondDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Stops the polling timer first so no further cpid requests go out, then queries the status of
     * the request just obtained.
     */
    public void getRemoteCpidSucc(String cpid) {
        if (disposable != null) {
            disposable.dispose();
        }
        this.cpid = cpid;
        getP().queryRemoteOpen(new RemoteCpidEvent(deviceId, this.cpid));
    }

    public void queryRemoteOpenResult(RemoteResultModel response) {
        if ("0".equals(response.status)) {
            // 0没有结果
            nextBtn.setEnabled(true);
            beforeBtn.setEnabled(true);
            // parseInt throws NumberFormatException when second is not numeric. The ring treats 30
            // seconds as full: "30" gives progress 1.0 and "15" gives 0.5.
            int second = Integer.parseInt(response.second);
            progressLabel.setText(response.second);
            progress.setProgress((float) second * 1f / 30);
            // Disposing the previous countdown keeps a repeated result from running two timers
            // against the same label.
            if (secondDisposable != null) {
                secondDisposable.dispose();
            }
            // 每秒倒计时一次，到0后停止
            secondDisposable = Observable
                    .interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            // Count starts at 0 one second after subscribing. With second = 3 the
                            // label shows 3, 2, 1 and 0 at one to four seconds, and the tick at
                            // five seconds (3 - 4 < 0) disposes the timer.
                            if (second - count >= 0) {
                                progressLabel.setText(second - count + "");
                                progress.setProgress((float) (second - count) * 1f / 30);
                            } else if (secondDisposable != null) {
                                secondDisposable.dispose();
                            }
                        }
                    });
        } else if ("1".equals(response.status)) {
            //1是开门，提示门已开
            ToastUtil.showShortToast("门已开");
        } else if ("-1".equals(response.status)) {
            //-1是拒绝，弹框提示拒绝
            ToastUtil.showShortToast("已拒绝");
        }
    }

    @OnClick(R.id.btn_before)
    public void refuseClick(View view) {
        // 取消远程开门
        getP().cancelRemoteOpen(new RemoteCpidEvent(deviceId, cpid));

    }

    @OnClick(R.id.btn_next)
    public void openClick(View view) {
        // 开门
        getP().openRemoteOpen(new RemoteCpidEvent(deviceId, cpid));
    }

    /**
     * Called after an open or cancel succeeds: shows the success toast, then leaves the screen.
     */
    public void getSuc() {
        // 操作成功，返回上一页
        ToastUtil.showShortToast(getResources().getString(R.string.toast_operate_suc));
        onBackPressed();
    }
}
