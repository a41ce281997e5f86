package com.dornelio.tool.dolphin.wifi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.CircularProgressView;
import com.dornelio.tool.dolphin.wifi.model.RemoteCpidEvent;
import com.dornelio.tool.dolphin.wifi.model.RemoteResultModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.present.BoxRemoteOpenPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Screen for answering a remote open request of a Wi-Fi box: it polls every 3 s for the request's
 * cpid, then shows the request's countdown and lets the user open the box or refuse. The box
 * counterpart of WifiLockRemoteOpenActivity, on the same layout.
 */
public class BoxRemoteOpenActivity extends XSwipeBackActivity<BoxRemoteOpenPresent> {

    private static final String EXTRA_KEY_DEVICEID = "device_id";

    Toolbar titleBar;
    ImageView optionImg;
    Button beforeBtn;
    Button nextBtn;
    FrameLayout progressContainer;
    RelativeLayout tipContainer;
    CircularProgressView progress;
    TextView progressLabel;

    String cpid;
    String deviceId;

    /**
     * disposable drives the cpid poll and secondDisposable the 1-second countdown; onDestroy
     * disposes both.
     */
    Disposable disposable;
    Disposable secondDisposable;

    @Override
    public BoxRemoteOpenPresent newP() {
        return new BoxRemoteOpenPresent();
    }

    /**
     * Opens the screen for one box; it starts by waiting for a request.
     */
    public static void launch(Context context, String deviceId) {
        context.startActivity(new Intent(context, BoxRemoteOpenActivity.class)
                .putExtra(EXTRA_KEY_DEVICEID, deviceId));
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
        titleBar = findViewById(R.id.toolbar);
        optionImg = findViewById(R.id.option_img);
        beforeBtn = findViewById(R.id.btn_before);
        nextBtn = findViewById(R.id.btn_next);
        progressContainer = findViewById(R.id.progress_container);
        tipContainer = findViewById(R.id.tip_container);
        progress = findViewById(R.id.progress_circular);
        progressLabel = findViewById(R.id.progress_label);

        deviceId = getIntent().getStringExtra(EXTRA_KEY_DEVICEID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        // A push may carry the request's cpid; without one the screen waits for it.
        cpid = getIntent().getStringExtra("cpid");
        titleBar.setTitle(R.string.remote_open_door);
        beforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseClick();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClick();
            }
        });
        if (TextUtils.isEmpty(cpid)) {
            progressContainer.setVisibility(View.GONE);
            tipContainer.setVisibility(View.VISIBLE);
            Drawable drawable = optionImg.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            disposable = Observable.interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            getP().getRemoteCpid(new WifiBoxEvent(deviceId));
                        }
                    });
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            tipContainer.setVisibility(View.GONE);
            getP().queryRemoteOpen(new RemoteCpidEvent(deviceId, cpid));
        }
        // Neither answer can be sent before the pending request is confirmed.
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
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (secondDisposable != null) {
            secondDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * A request is pending: the poll stops and the request itself is queried.
     */
    public void getRemoteCpidSucc(String cpid) {
        if (disposable != null) {
            disposable.dispose();
        }
        this.cpid = cpid;
        progressContainer.setVisibility(View.VISIBLE);
        tipContainer.setVisibility(View.GONE);
        getP().queryRemoteOpen(new RemoteCpidEvent(deviceId, this.cpid));
    }

    /**
     * Status "0" is a request still waiting: the ring counts its remaining seconds down (30 is a
     * full ring). "1" means the box was opened and "-1" that the request was refused.
     */
    public void queryRemoteOpenResult(RemoteResultModel response) {
        if ("0".equals(response.status)) {
            nextBtn.setEnabled(true);
            beforeBtn.setEnabled(true);
            final int second = Integer.parseInt(response.second);
            progressLabel.setText(response.second);
            progress.setProgress(second / 30f);
            if (secondDisposable != null) {
                secondDisposable.dispose();
            }
            secondDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long count) throws Exception {
                            long left = second - count - 1;
                            if (left >= 0) {
                                progressLabel.setText(String.valueOf(left));
                                progress.setProgress(left / 30f);
                            }
                            if (left <= 0) {
                                // The request has expired: it can no longer be answered.
                                nextBtn.setEnabled(false);
                                beforeBtn.setEnabled(false);
                                secondDisposable.dispose();
                            }
                        }
                    });
        } else if ("1".equals(response.status)) {
            ToastUtil.showShortToast(getString(R.string.remote_box_opened));
        } else if ("-1".equals(response.status)) {
            ToastUtil.showShortToast(getString(R.string.remote_open_refused));
        }
    }

    private void refuseClick() {
        showDialog();
        getP().cancelRemoteOpen(new RemoteCpidEvent(deviceId, cpid));
    }

    private void openClick() {
        showDialog();
        getP().openRemoteOpen(new RemoteCpidEvent(deviceId, cpid));
    }

    /**
     * The answer was accepted: back to the previous screen.
     */
    public void getSuc() {
        disloading();
        ToastUtil.showShortToast(getString(R.string.toast_operate_suc));
        onBackPressed();
    }
}
