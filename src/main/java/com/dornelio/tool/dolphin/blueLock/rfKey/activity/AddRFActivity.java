/*
 * Screen that binds an RF card to a lock over Bluetooth and then uploads it through
 * AddRFPresenter. Intent extras supply the lock ID, optional start and end times, user info and a
 * name; these fill an AddRFEvent and an eight-digit hex time window. The add button either asks
 * the presenter to start the Bluetooth flow or, if a card key was already read, re-uploads
 * directly. Lock replies reach onCharacteristic, which sends queued commands and passes the
 * returned card ID to setId for upload. tvAddSatute drives a four-state UI, and task20 turns a
 * countdown into a timeout failure.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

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
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.AddRfModel;
import com.dornelio.tool.dolphin.blueLock.rfKey.presenter.AddRFPresenter;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.AddRFEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.AnimDownloadProgressButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 添加RF卡
 */
public class AddRFActivity extends XSwipeBackActivity<AddRFPresenter> {
    /**
     * Request code that lunch passes to startActivityForResult; showDate later sets RESULT_OK for
     * that caller.
     */
    public static final int NEWFINGER = 10038;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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


    private UserInfo userinfo;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;


    /**
     * Defaults sent to the lock when the matching extra is missing or 0; initData replaces them
     * with toHex otherwise.
     */
    String startTimeHex = "00000000";
    String endTimeHex = "FFFFFFFF";
    /**
     * Raw values from the extras, where 0 means not given, so the matching event time field is
     * left unset.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Upload payload built once in initData and kept, so onAdd can retry a failed upload with the
     * same card key.
     */
    AddRFEvent event;

    @Override
    public void initData(Bundle savedInstanceState) {
        isAddFingerOrRf = true;
        toolbar.setTitle(R.string.title_add_RF);
        //用户手机号，锁ID
        lockId = getIntent().getExtras().getString("lockId");

        // getLong with default 0 turns a missing extra into the not-given case.
        startTime = getIntent().getExtras().getLong("startTime", 0);
        endTime = getIntent().getExtras().getLong("endTime", 0);
        userinfo = (UserInfo) getIntent().getExtras().getSerializable("userInfo");
        String name = getIntent().getExtras().getString("name");


        if (startTime != 0) startTimeHex = toHex(startTime);
        if (endTime != 0) endTimeHex = toHex(endTime);


        event = new AddRFEvent(lockId);
        // The account is set only when user info was passed in.
        if (userinfo != null) event.setAccount(userinfo.getUserMobile());
        if (startTime != 0) event.setStartTime(startTime + "");
        if (endTime != 0) event.setEndTime(endTime + "");
        event.setRfName(name);
        // Starts in state 1 so the bind button is enabled and swipe-back is allowed.
        tvAddSatute(1);

    }

    // 十进制时间转8位十六进制，不足补0
    private String toHex(long startTime) {

        // Left-pads with zeros and keeps the last eight characters: a conversion result of "1A"
        // becomes "0000001A", while a result longer than eight characters loses its leading
        // digits.
        String hex = SpaceUnit.change10to16("" + startTime);
        String hex2 = "00000000" + hex;

        return hex2.substring(hex2.length() - 8);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_rf;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh layout.
        return null;
    }

    @Override
    public AddRFPresenter newP() {
        return new AddRFPresenter();
    }


    /**
     * Back is ignored while the button shows the in-progress text that state 3 sets, so the user
     * cannot leave mid-binding.
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        if (tvAdd.getText().toString().equals(getString(R.string.RF_binding_add)))
            return;
        onBackPressed();
    }

    /**
     * The context must be an Activity or the cast throws, and the bundle supplies the extras that
     * initData reads.
     */
    public static void lunch(Context context, Bundle mBundle) {
        Intent intent = new Intent(context, AddRFActivity.class).putExtras(mBundle);
        ((Activity) context).startActivityForResult(intent, NEWFINGER);
    }

    private static final String TAG = "addfinger";

    //绑定 1
    // 绑定失败 2
    // 绑定中 3
    // 绑定成功 4
    int lastType = 0;

    /**
     * Applies one of the four UI states listed above and stores it in lastType. Once state 4 has
     * been applied, every later call only clears the connecting flag and returns, so a later
     * failure cannot replace the success view.
     */
    @Override
    public void tvAddSatute(int type) {

        setConnecting(false);
        if (lastType == 4) return;

        if (type == 1) {
            tvAdd.setText(getString(R.string.RF_bind));
            tvAdd.setEnabled(true);
            imgFinger.setVisibility(View.VISIBLE);
            imgRegistrationSuccess.setVisibility(View.GONE);
            mSwipeBackHelper.setSwipeBackEnable(true);

        } else if (type == 2) {
            // Failure: stops the countdown and pending tasks, swaps the progress button back for
            // the plain one, disconnects, and leaves the button enabled for a retry.
            tvAdd.setText(getString(R.string.RF_bind_add_error));
            tvAdd.setEnabled(true);
            tvTitle.setText(getString(R.string.RF_bind_error));
            tvDes.setText(getString(R.string.RF_bind_des_error));
            imgFinger.setVisibility(View.GONE);
            imgRegistrationSuccess.setVisibility(View.VISIBLE);
            imgRegistrationSuccess.setImageResource(R.drawable.ic_registration_fail);
            mSwipeBackHelper.setSwipeBackEnable(true);
            removeTask();
            handler.removeCallbacks(task20);
            tvAdd.setVisibility(View.VISIBLE);
            tvAddPro.setVisibility(View.GONE);
            disConnect();
        } else if (type == 3) {
            // Binding: onClick and onKeyDown check the text set here to block leaving, and
            // swipe-back is turned off.
            tvAdd.setText(getString(R.string.RF_binding_add));
            tvAdd.setEnabled(false);
            tvTitle.setText(getString(R.string.RF_bind));
            tvDes.setText(R.string.RF_bind_des);
            imgRegistrationSuccess.setVisibility(View.GONE);
            imgFinger.setVisibility(View.VISIBLE);
            mSwipeBackHelper.setSwipeBackEnable(false);
        } else if (type == 4) {
            // Success: stops the countdown and disconnects; because lastType becomes 4, this state
            // is final.
            tvAdd.setText(getString(R.string.RF_bind_add_suc));
            handler.removeCallbacks(task20);
            tvAdd.setVisibility(View.VISIBLE);
            tvAddPro.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.RF_bind_suc));
            tvDes.setText(R.string.RF_bind_des_suc);
            imgFinger.setVisibility(View.GONE);
            imgRegistrationSuccess.setVisibility(View.VISIBLE);
            imgRegistrationSuccess.setImageResource(R.drawable.ic_registration_success);
            mSwipeBackHelper.setSwipeBackEnable(true);
            disConnect();
        }
        lastType = type;
    }

    @OnClick({R.id.tv_add})
    public void onAdd() {

        // Refills the progress so a retry's countdown starts again from 100.
        tvAddPro.setProgress(100);

        // With no card key, nothing has been read from the lock yet, so the presenter starts the
        // Bluetooth flow. A key left over from a failed upload is re-sent with a refreshed time
        // instead.
        if (event.getRfKey() == null || "".equals(event.getRfKey().trim())) {
            getP().isLive();
        } else {
            event.refreshTime();
            getP().addRF(event);
        }
    }


    /**
     * The presenter's loading signal is shown as the binding state.
     */
    @Override
    public void showLoading() {
        tvAddSatute(3);
    }

    /**
     * Ending the load counts as failure, but after success lastType 4 turns this into a no-op,
     * which is why showDate's call leaves the success view in place.
     */
    @Override
    public void disloading() {
        super.disloading();
        tvAddSatute(2);
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        tvAddSatute(2);

    }

    /**
     * A Bluetooth shutdown counts as failure only during binding; in other states the UI is left
     * as it is.
     */
    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
        if (lastType == 3) {
            tvAddSatute(2);
        }
    }

    /**
     * Swallows every key, back included, while binding is in progress; at other times the default
     * handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tvAdd.getText().toString().equals(getString(R.string.RF_binding_add)))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }


    /**
     * Handles lock replies, comparing instruct and cmd1 without regard to case.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

        // A reply with cmd1 "00" whose text starts with "0402" only advances to the next queued
        // command.
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        } else if (blueCmdHelper.instruct.equalsIgnoreCase("0231")) {
            // For instruct "0231", cmd1 "00" means success and the card ID is cmd2 followed by
            // cmd3, so "AB" and "CD" give "ABCD"; any other cmd1 fails the add.
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                setId(blueCmdHelper.cmd2 + blueCmdHelper.cmd3);
            } else {
                loadFail(MainApplication.getContext().getString(R.string.add_fail));
            }
        } else if (blueCmdHelper.instruct.equalsIgnoreCase("0235")) {
            // For instruct "0235", success ends loading when BlueToolCmdHelper's list is empty and
            // otherwise sends the next command; that disloading call moves to state 2 unless
            // success was already shown.
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                if (BlueToolCmdHelper.getInstant().getCmdList().size() == 0)
                    disloading();
                else
                    sendMessage();

            } else {
                loadFail(MainApplication.getContext().getString(R.string.add_fail));
            }
        }

    }

    /**
     * Sets the failure text for this flow, has BlueToolCmdHelper build the new-RF commands from
     * the hex window worked out in initData, then calls sendMessage.
     */
    @Override
    public void onNotifySuccess() {
        errorLockMsg = getString(R.string.add_fail);
        BlueToolCmdHelper.getInstant().getNewRFCmd(startTimeHex, endTimeHex);
        sendMessage();
    }


    /**
     * 锁返回RF卡ID后上传到服务器
     */
    private void setId(String id) {
        Constants.myLog("RFid", "ID=" + id);
        // Keeps the last ID the lock returned.
        rf = id;
        // The binding state is kept while uploading; success is shown once the upload succeeds,
        // so an upload failure can still show failure and allow a re-upload.
        tvAddSatute(3);
        event.setRfKey(id);
        event.refreshTime();
        getP().addRF(event);

    }

    String rf;

    /**
     * Called with the upload result. Order matters here: tvAddSatute(4) must run before
     * disloading, or disloading would show failure.
     */
    public void showDate(AddRfModel model) {
        if (bleHelper != null)
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        tvAddSatute(4);

        // Reports 1 to the analytics helper when the uploaded record has a start time, and 0 when
        // it is null or empty.
        UmengHelp.getIntance().rfAdd(model.getRfInfo().getStartTime() == null || model.getRfInfo().getStartTime().isEmpty() ? 0 : 1);
        disloading();
        // The result reaches the caller that used lunch's request code before the screen closes.
        setResult(Activity.RESULT_OK);
        onBackPressed();
        AllDateInfo.getInstance().setRfCounnt(1);
    }

    /**
     * Presenter callback that continues the flow with checePermission.
     */
    public void isLive() {
        checePermission();

    }

    /**
     * Hides the plain button, shows the progress button at full, and starts task20 at once.
     */
    @Override
    public void start20Pro() {

        tvAdd.setVisibility(View.GONE);
        tvAddPro.setVisibility(View.VISIBLE);

        tvAddPro.setState(1);
        tvAddPro.setProgress(100);
        tvAddPro.setProgressText("", 100);

        handler.postDelayed(task20, 0);
    }

    // 进度倒计时，归零即超时失败
    public Runnable task20 = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself first so the countdown keeps running; in the timeout branch,
            // removeCallbacks cancels that just-posted run.
            handler.postDelayed(this, 220);
            // Each run passes progress minus one to setProgressText. If that lowers the progress
            // by one per run, 100 reaches 0 after about 100 runs of 220 ms (roughly 22 s), and the
            // add then fails with the timeout text.
            if (tvAddPro.getProgress() <= 0) {
                tvAdd.setVisibility(View.VISIBLE);
                tvAddPro.setVisibility(View.GONE);
                Constants.myLog("yc", "task，超时断开 rf");
                handler.removeCallbacks(this);
                loadFail(getString(R.string.overtimg));
                tvAddSatute(2);
            }
            tvAddPro.setState(1);
            tvAddPro.setProgressText(getString(R.string.waiting), tvAddPro.getProgress() - 1);
        }
    };

}
