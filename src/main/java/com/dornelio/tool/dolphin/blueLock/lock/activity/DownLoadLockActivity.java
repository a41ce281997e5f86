/*
 * Reads a Bluetooth lock's open logs and stored credentials and uploads them through the
 * presenter. Tapping next shows loading, disables the button and starts the permission check.
 * onNotifySuccess() then requests lock logs, and each reply reaches onCharacteristic(), which
 * routes on the instruction prefix. Replies fill two objects: event gets open logs and warnings,
 * and syncEvent gets passwords, digit passwords, fingerprint ids and RF ids. Each handler then
 * queues the next query, in the order logs, lock passwords, digit passwords, fingerprints, RF ids,
 * and finally upSync().
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.DownLoadLockPresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.SyncLockInfoEvent;
import com.dornelio.tool.dolphin.home.upBean.OpenLogEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//蓝牙下载开锁记录
public class DownLoadLockActivity extends XSwipeBackActivity<DownLoadLockPresenter> {
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Request code passed to startActivityForResult, so the caller can match the RESULT_OK set by
     * upSuc().
     */
    public static final int DOWNLOADRESULT = 10045;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.synchronous_door_lock));

        btnBefore.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.synchronous_door_lock));
        tvDes.setText(getString(R.string.download_record));

        // Reads the extra that lunch() stores under the same key; the sync objects are later built
        // with this id.
        lockId = getIntent().getStringExtra("lockId");
    }

    @Override
    public DownLoadLockPresenter newP() {
        return new DownLoadLockPresenter();
    }


    @OnClick({R.id.title_back_iv})
    public void onClick() {
        this.onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void onNext() {
        showLoading();
        // Stays disabled until loadFail or loadSuc turns it back on, which blocks a second sync
        // while one is running.
        btnNext.setEnabled(false);
        checePermission();
    }


    public static void lunch(Context context, String lockId) {
        // The context must be an Activity because the result comes back through
        // startActivityForResult; any other context fails this cast.
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, DownLoadLockActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivityForResult(intent, DOWNLOADRESULT);
    }

    @Override
    public void tvAddSatute(int event) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_lock_time;
    }

    @Override
    public void loadFail(String msg) {
        super.loadFail(msg);
        btnNext.setEnabled(true);

    }

    @Override
    public void loadSuc(String msg) {
        super.loadSuc(msg);
        btnNext.setEnabled(true);
    }

    AddBlueOpenLogEvent event;
    SyncLockInfoEvent syncEvent;

    @Override
    public void getDk(LockIdEvent dkEvetn) {
        getP().getdk(dkEvetn);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onCharacteristic(BlueCmdHelper bleHelper) {
        // The first expected reply; event and syncEvent are created only here, so the later
        // branches and upSync() need this reply to arrive first.
        if (bleHelper.cmd1.equalsIgnoreCase("00") && bleHelper.sb.toString().toUpperCase().startsWith("0402")) {
            lockEnergy = "" + SpaceUnit.change16to10(bleHelper.cmd.substring(6, 8));
            event = new AddBlueOpenLogEvent(lockId);
            syncEvent = new SyncLockInfoEvent(lockId);
            sendMessage();
        } else if (bleHelper.instruct.startsWith("0301")) {
            //开锁
            if (bleHelper.cmd1.equalsIgnoreCase("00")) {
                // The fields are fixed hex-character slices after a six-character header: type at
                // 6–8, time at 8–16, and a name at 16–20 or 16–26.
                String openType = bleHelper.cmd.substring(6, 8);
                int type = SpaceUnit.change16to10ForInt(openType);
                String openTime = bleHelper.cmd.substring(8, 16);
                String openName = bleHelper.cmd.substring(16, 20).replace("f", "");
                String openName2 = bleHelper.cmd.substring(16, 26).replace("f", "");
                // Types 2, 4 and 5 use the four-character name, types 6 and up go to the message
                // list, and every other type uses the ten-character name in the open-log list.
                if (type == 2 || type == 4 || type == 5   ) {
                    OpenLogEvent log = new OpenLogEvent(openName, openType, "" + SpaceUnit.change16to10(openTime));
                    event.getOpenlogList().add(log);

                } else if (type >= 6) {
                    OpenLogEvent log = new OpenLogEvent(openName2, openType, "" + SpaceUnit.change16to10(openTime));
                    event.getMessageList().add(log);
                } else {
                    OpenLogEvent log = new OpenLogEvent(openName2, openType, "" + SpaceUnit.change16to10(openTime));
                    event.getOpenlogList().add(log);
                }
                // Puts the log-upload command at the front of the helper's list before
                // sendMessage(), so the next log is requested before anything else.
                BlueToolCmdHelper.getInstant().getCmdList().add(0, BlueToolCmdHelper.getInstant().uploadsLockLogs());
                sendMessage();
            } else if (!bleHelper.cmd1.equalsIgnoreCase("01")) {
                if (bleHelper.cmd1.equalsIgnoreCase("0b")) {
                    Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                    event.setLockEnergy(lockEnergy);
                    event.refreshTime();
                    UmengHelp.getIntance().lockSync();
                    BlueToolCmdHelper.getInstant().setIndex(1);
                    getSyncLockPsw();
                } else {
                    BlueToolCmdHelper.getInstant().setIndex(1);
                    getSyncLockPsw();
                }
            }
        } else if (bleHelper.instruct.startsWith("0214")) {
            if (bleHelper.cmd1.equalsIgnoreCase("00")) {
                String password = bleHelper.cmd.substring(6, 16);
                String name = bleHelper.cmd.substring(16, 24).replace("f", "");
                String pass = password.replace("f", "");
                // Each successful reply adds one password and asks again; the first non-"00"
                // status moves on to digit passwords.
                syncEvent.getSelfPwds().add(new SyncLockInfoEvent.selfPwd(pass, name));
                getSyncLockPsw();

            }else{
                BlueToolCmdHelper.getInstant().setIndex(1);
                getSyncDigitPsw();
            }
        } else if (bleHelper.instruct.startsWith("0234")) {
            if (bleHelper.cmd1.equalsIgnoreCase("00")) {
                String indent = bleHelper.cmd.substring(6, 10);
                String indent1 = bleHelper.cmd.substring(10, 14);
                String indent2 = bleHelper.cmd.substring(14, 18);
                String indent3 = bleHelper.cmd.substring(18, 22);
                String indent4 = bleHelper.cmd.substring(22, 26);
                List<String> rfIds = new ArrayList<>();
                setIds(rfIds, indent);
                setIds(rfIds, indent1);
                setIds(rfIds, indent2);
                setIds(rfIds, indent3);
                setIds(rfIds, indent4);
                syncEvent.getRfIds().addAll(rfIds);
                // Five four-character slots are read, and setIds drops "ffff" slots. Fewer than
                // five real ids ends the RF phase and triggers the upload; a full reply queries RF
                // again.
                if (rfIds.size() < 5){
                    upSync();
                } else {
                    getSyncLockRf();
                }

            } else {
                upSync();
            }
        } else if (bleHelper.instruct.startsWith("0215")) {
            if (bleHelper.cmd1.equalsIgnoreCase("00")) {
                String indent = bleHelper.cmd.substring(6, 16);
                String indent1 = bleHelper.cmd.substring(16, 26);
                // Removing every "f" turns an all-"f" slot into "" so setIds skips it, for example
                // "123456ffff" becomes "123456". Any "f" inside the value is removed as well.
                String n1 = indent.replace("f", "");
                String n2 = indent1.replace("f", "");
                List<String> pwds = new ArrayList<>();
                setIds(pwds, n1);
                setIds(pwds, n2);
                syncEvent.getPwds().addAll(pwds);
                // If either of the two slots is empty, digit passwords are done and fingerprint
                // reading starts; otherwise more digit passwords are requested.
                if (pwds.size() < 2) {
                    BlueToolCmdHelper.getInstant().setIndex(1);
                    getSyncLockFinger();
                } else {
                    getSyncDigitPsw();
                }
            } else {
                BlueToolCmdHelper.getInstant().setIndex(1);
                getSyncLockFinger();
            }
        } else if (bleHelper.instruct.startsWith("0224")) {
            if (bleHelper.cmd1.equalsIgnoreCase("00")) {
                String indent = bleHelper.cmd.substring(6, 10);
                String indent1 = bleHelper.cmd.substring(10,14);
                String indent2 = bleHelper.cmd.substring(14, 18);
                String indent3 = bleHelper.cmd.substring(18, 22);
                String indent4 = bleHelper.cmd.substring(22, 26);
                List<String> Ids = new ArrayList<>();
                setIds(Ids, indent);
                setIds(Ids, indent1);
                setIds(Ids, indent2);
                setIds(Ids, indent3);
                setIds(Ids, indent4);
                syncEvent.getFingerIds().addAll(Ids);
                // Works like the RF check: fewer than five ids ends fingerprints and starts RF
                // reading with the index reset.
                if (Ids.size() < 5) {
                    BlueToolCmdHelper.getInstant().setIndex(1);
                    getSyncLockRf();
                } else {
                    getSyncLockFinger();
                }
            } else {
                BlueToolCmdHelper.getInstant().setIndex(1);
                getSyncLockRf();
            }
        }
    }

    /**
     * Open logs and warnings are uploaded first, then the credential sync. With nothing collected
     * at all, the activity finishes at once through upSuc().
     */
    private void upSync() {
        if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
            if (syncEvent.isEmpty()) {
                upSuc();
            } else {
                getP().upSyncLock(syncEvent);
            }
        } else {
            getP().upAddBlueOpenlog(event);
        }

    }

    public void upSyncLock() {
        getP().upSyncLock(syncEvent);
    }

    /**
     * Skips empty values and the "ffff" filler; the check ignores case, so "FFFF" is skipped too.
     */
    private void setIds(List<String> pwds, String n1) {
        if (!n1.equalsIgnoreCase("ffff") && n1.length() != 0) {
            pwds.add(n1);
        }
    }

    private void getSyncDigitPsw() {
        BlueToolCmdHelper.getInstant().getSyncDigitPsw();
        sendMessage();
    }

    private void getSyncLockPsw() {
        BlueToolCmdHelper.getInstant().getSyncLockPsw();
        sendMessage();
    }

    private void getSyncLockRf() {
        BlueToolCmdHelper.getInstant().getSyncLockRfPsw();
        sendMessage();
    }

    private void getSyncLockFinger() {
        BlueToolCmdHelper.getInstant().getSyncLockFingerPsw();
        sendMessage();
    }

    @Override
    public void onNotifySuccess() {
        BlueToolCmdHelper.getInstant().getLockLogsCmd();
        sendMessage();
    }

    /**
     * Reports success to the caller, disconnects the device held by bleHelper and closes the
     * screen.
     */
    public void upSuc() {
        ToastUtil.show(getString(R.string.tip_add_blue_openlog_suc));
        disloading();
        setResult(RESULT_OK);
        BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        onBackPressed();
    }
}
