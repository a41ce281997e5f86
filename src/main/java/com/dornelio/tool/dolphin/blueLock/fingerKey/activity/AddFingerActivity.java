/*
 * Drives enrolling a fingerprint on a lock and uploading it. initData builds one AddFingerEvent
 * from the intent extras, and later steps fill in and resend that same object. A lock whose stored
 * type is 2 goes through the presenter's gateway call instead, and waitAddFinger listens for an
 * outcome over MQTT. Otherwise the Bluetooth path sends a new-finger command, reads the id the
 * lock reports and uploads it. tvAddSatute switches the screen between idle (1), failed (2),
 * enrolling (3) and succeeded (4), while task20 counts down and fails the attempt when the
 * progress button reaches zero.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.AddFingerModel;
import com.dornelio.tool.dolphin.blueLock.fingerKey.presenter.AddFingerPresenter;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.AddFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.AnimDownloadProgressButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddFingerActivity extends XSwipeBackActivity<AddFingerPresenter> {

    private static final String TAG = "addfinger";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Last finger id reported by the lock, cmd2 followed by cmd3.
     */
    String finger;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.img_finger)
    ImageView imgFinger;
    @BindView(R.id.img_registration_success)
    ImageView imgRegistrationSuccess;
    @BindView(R.id.tv_add)
    Button tvAdd;
    @BindView(R.id.tv_add_pro)
    AnimDownloadProgressButton tvAddPro;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private UserInfo userinfo;
    /**
     * Request shared by every upload attempt: created once in initData, later given the finger
     * key, and its time refreshed before each send.
     */
    AddFingerEvent event;
    /**
     * Request code passed by lunch, so the caller receives this screen's result under it.
     */
    public final static int NEWFINGER = 10038;
    String key;

    @Override
    public void initData(Bundle savedInstanceState) {
        isAddFingerOrRf = true;
        toolbar.setTitle(R.string.title_add_finger);
        // Assumes the intent carries extras; if getExtras returned null this line would throw.
        lockId = getIntent().getExtras().getString("lockId");
        startTime = getIntent().getExtras().getLong("startTime", 0);
        endTime = getIntent().getExtras().getLong("endTime", 0);
        String name = getIntent().getExtras().getString("name");
        userinfo = (UserInfo) getIntent().getExtras().getSerializable("userInfo");
        // A time of 0 keeps the default hex bounds 00000000 and FFFFFFFF, which onNotifySuccess
        // passes to the new-finger command.
        if (startTime != 0)
            startTimeHex = toHex(startTime);
        if (endTime != 0)
            endTimeHex = toHex(endTime);
        //设置指纹参数
        event = new AddFingerEvent(lockId);
        // Account and times go on the upload event only when present, and the times go in as
        // decimal strings, not the hex form.
        if (userinfo != null)
            event.setAccount(userinfo.getUserMobile());
        if (startTime != 0)
            event.setStartTime(startTime + "");
        if (endTime != 0)
            event.setEndTime(endTime + "");
        event.setFingerName(name);
        // Start in the idle state so the bind button is enabled.
        tvAddSatute(1);


    }

    /**
     * These initialisers run at construction, before initData, so they stand whenever no time was
     * passed.
     */
    String startTimeHex = "00000000";
    String endTimeHex = "FFFFFFFF";
    long startTime = 0;
    long endTime = 0;

    @Override
    public AddFingerPresenter newP() {
        return new AddFingerPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_finger;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @OnClick({R.id.title_back_iv})
    public void onClick() {
        // Back is ignored while enrolling, which is detected by the button showing the in-progress
        // text set by state 3.
        if (tvAdd.getText().toString().equals(getString(R.string.finger_binding_add))) {
            return;
        }
        onBackPressed();
    }

    /**
     * 录入时间转换
     */
    private String toHex(long time) {
        // Left-pads with eight zeros and keeps the last eight characters, so a converted "ABCDEF1"
        // becomes "0ABCDEF1" and anything longer than eight loses its leading characters.
        String hex = "00000000" + SpaceUnit.change10to16("" + time);
        return hex.substring(hex.length() - 8);
    }

    /**
     * context must be an Activity or the cast throws; the result returns to it under NEWFINGER.
     */
    public static void lunch(Context context, Bundle bundle) {
        ((Activity) context).startActivityForResult(new Intent(context, AddFingerActivity.class).putExtras(bundle), NEWFINGER);
    }

    /**
     * 改变按纽状态
     */
    int lastType = 0;

    /**
     * Each call first clears the connecting flag. Once state 4 has been shown, every later call
     * returns early, so a late failure or timeout cannot overwrite success. Values other than 1 to
     * 4 only update lastType.
     */
    @Override
    public void tvAddSatute(int type) {
        setConnecting(false);
        if (lastType == 4) {
            return;
        }
        if (type == 1) {//未开始
            {
                tvAdd.setText(getString(R.string.finger_bind));
                tvAdd.setEnabled(true);
                imgFinger.setVisibility(View.VISIBLE);
                imgRegistrationSuccess.setVisibility(View.GONE);
                mSwipeBackHelper.setSwipeBackEnable(true);
            }
        } else if (type == 2) {
            tvAdd.setText(getString(R.string.finger_bind_add_error));
            tvAdd.setEnabled(true);
            tvTitle.setText(getString(R.string.finger_bind_error));
            tvDes.setText(getString(R.string.finger_bind_des_error));
            imgFinger.setVisibility(View.GONE);
            imgRegistrationSuccess.setVisibility(View.VISIBLE);
            imgRegistrationSuccess.setImageResource(R.drawable.ic_registration_fail);
            mSwipeBackHelper.setSwipeBackEnable(true);
            // Failure tears down: removeTask and disConnect run, the countdown is cancelled, and
            // the plain button replaces the progress button so onAdd can retry.
            removeTask();
            disConnect();
            handler.removeCallbacks(task20);
            tvAdd.setVisibility(View.VISIBLE);
            tvAddPro.setVisibility(View.GONE);
        } else if (type == 3) {
            // The text set here is what onClick and onKeyDown compare against; swipe-back is also
            // disabled while enrolling.
            tvAdd.setText(getString(R.string.finger_binding_add));
            tvAdd.setEnabled(false);
            tvTitle.setText(getString(R.string.finger_bind));
            tvDes.setText(R.string.finger_bind_des);
            imgRegistrationSuccess.setVisibility(View.GONE);
            imgFinger.setVisibility(View.VISIBLE);
            mSwipeBackHelper.setSwipeBackEnable(false);
        } else if (type == 4) {
            tvAdd.setText(getString(R.string.finger_bind_add_suc));
            // Success cancels the countdown before it can fire a timeout.
            handler.removeCallbacks(task20);
            tvAdd.setVisibility(View.VISIBLE);
            tvAddPro.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.finger_bind_suc));
            tvDes.setText(R.string.finger_bind_des_suc);
            imgFinger.setVisibility(View.GONE);
            imgRegistrationSuccess.setVisibility(View.VISIBLE);
            imgRegistrationSuccess.setImageResource(R.drawable.ic_registration_success);
            mSwipeBackHelper.setSwipeBackEnable(true);
            disConnect();
        }
        lastType = type;
    }

    @OnClick(R.id.tv_add)
    public void onAdd() {
        tvAddPro.setProgress(100);
        // Lock type 2 skips Bluetooth and asks the presenter's gateway call to add the finger.
        if (AllDateInfo.getInstance().getType(lockId) == 2) {
            event.refreshTime();
            getP().addGatwayFinger(event);
            return;
        }
        // With no finger key yet, start from the presenter's isLive check; with a key from an
        // earlier attempt whose upload failed, resend only the upload.
        if (event.getFingerKey() == null || "".equals(event.getFingerKey().trim())) {
            getP().isLive();
        } else {
            event.refreshTime();
            getP().addFinger(event);
        }
    }

    @Override
    public void showLoading() {
        tvAddSatute(3);
    }

    @Override
    public void disloading() {
        // Hiding the loader is treated as failure unless success was already shown.
        super.disloading();
        tvAddSatute(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows every key, not just Back, while the in-progress text is shown.
        if (tvAdd.getText().toString().equals(getString(R.string.finger_binding_add))) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper) {
        // A reply with cmd1 00 whose text starts with 0402 triggers sendMessage again. An 0221
        // reply carries the enrolled finger id in cmd2 and cmd3 when cmd1 is 00, and any other
        // cmd1 fails the add.
        if (cmdHelper.cmd1.equalsIgnoreCase("00") && cmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        } else {
            if (cmdHelper.instruct.equalsIgnoreCase("0221")) {
                if (cmdHelper.cmd1.equalsIgnoreCase("00")) {
                    setFingerId(cmdHelper.cmd2 + cmdHelper.cmd3);
                } else {
                    loadFail(MainApplication.getContext().getString(R.string.add_fail));
                }
            }
        }
    }

    @Override
    public void onNotifySuccess() {
        // Once notifications are on, set add_fail as the error text for later lock errors, then
        // build the new-finger command with the hex time window and send it.
        errorLockMsg = getString(R.string.add_fail);
        BlueToolCmdHelper.getInstant().getNewFingerCmd(startTimeHex, endTimeHex);
        sendMessage();
    }


    private void setFingerId(String id) {
        Constants.myLog("fingerid", "ID=" + id);
        finger = id;
        // The enrolling state is kept while uploading; success is shown once the upload succeeds,
        // so an upload failure can still show failure and allow a re-upload.
        tvAddSatute(3);
        // The key stays on the event, so a later onAdd retries just the upload.
        event.setFingerKey(id);
        event.refreshTime();
        getP().addFinger(event);


    }

    /**
     * 展示到页面
     */
    public void showDate(AddFingerModel addLockModel) {
        // bleHelper may be null, so the disconnect is guarded.
        if (bleHelper != null)
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        tvAddSatute(4);
        // Reports 1 to the analytics helper when the saved finger has a non-empty start time,
        // otherwise 0.
        UmengHelp.getIntance().fingerAdd(addLockModel.getFingerInfo().getStartTime() != null
                && !addLockModel.getFingerInfo().getStartTime().isEmpty() ? 1 : 0);
        // The caller receives the saved finger info under the key fingerBean with RESULT_OK.
        setResult(RESULT_OK, getIntent().putExtra("fingerBean", addLockModel.getFingerInfo()));
        AllDateInfo.getInstance().setFingerCounnt(1);
        onBackPressed();
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        tvAddSatute(2);

    }

    public void isLive() {
        checePermission();
    }

    @Override
    public void start20Pro() {
        tvAdd.setVisibility(View.GONE);
        tvAddPro.setVisibility(View.VISIBLE);
        tvAddPro.setState(1);
        // Ticks every 220 ms. If setProgressText stores the value it is given, the countdown falls
        // one step per tick from 100, so the timeout fires after about 22 s.
        proTime = 220;
        tvAddPro.setAniTime(220);
        tvAddPro.setProgress(100);
        handler.postDelayed(task20, 0);
    }

    int proTime = 220;
    /**
     * Reposts itself first and then checks the progress; at zero it cancels that repost and fails
     * the attempt. Each tick passes the progress minus one to setProgressText.
     */
    public Runnable task20 = new Runnable() {

        @Override
        public void run() {
            handler.postDelayed(this, proTime);
            if (tvAddPro.getProgress() <= 0) {
                tvAdd.setVisibility(View.VISIBLE);
                tvAddPro.setVisibility(View.GONE);
                Constants.myLog("yc", "task，超时断开 指纹");
                // Removing here cancels the repost made at the top of this run.
                handler.removeCallbacks(this);
                loadFail(getString(R.string.overtimg));
                tvAddSatute(2);
            }
            tvAddPro.setState(1);
            tvAddPro.setProgressText(getString(R.string.waiting), tvAddPro.getProgress() - 1);
        }
    };

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
        // Losing the adapter fails the attempt only while enrolling; in other states the screen
        // stays as it is.
        if (lastType == 3) {
            tvAddSatute(2);
        }
    }

    public void start40Pro() {
        tvAdd.setVisibility(View.GONE);
        tvAddPro.setVisibility(View.VISIBLE);
        tvAddPro.setState(1);
        // Slower 410 ms ticks for the MQTT wait, giving roughly 41 s from 100 under the same
        // countdown.
        proTime = 410;
        tvAddPro.setAniTime(410);
        tvAddPro.setProgress(100);
        handler.postDelayed(task20, 0);
    }

    public void waitAddFinger() {
        // The listener is set before subscribing so it is in place when the first message arrives.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel model) {
                // Code 0 is success; unlike showDate, the result carries no fingerBean extra.
                if (model.code == 0) {
                    tvAddSatute(4);
                    setResult(RESULT_OK);
                    AllDateInfo.getInstance().setFingerCounnt(1);
                    onBackPressed();
                } else {
                    loadFail(model.msg);
                }
            }

            @Override
            public void timeOut() {
                loadFail(getString(R.string.overtimg));
            }

            @Override
            public void onFail() {

            }
        });
        // Subscribes to the topic prefix plus lockId, then starts the 410 ms countdown, whose
        // timeout fails the attempt separately from the listener's timeOut.
        TenantNotify.getIntance(context).subSeribeMqtt("app/finger/add/", lockId);
        start40Pro();
    }
}
