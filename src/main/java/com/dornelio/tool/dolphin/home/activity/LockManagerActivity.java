/*
 * Shows and edits the settings of one lock. The lock arrives as a serialized LockDetails under the
 * extra "lockBean". initView branches on the lock type (1/2, 3, 5, 6, 8, 9 or 10) to decide which
 * rows are visible, fill in counts and status, and build the edit dialogs that call the presenter.
 * Click handlers open list screens, start a delete or unbind, or begin an open. Presenter
 * callbacks such as delSuc, modSuc and the mod*Suc methods update bean in place and refresh the
 * AllDateInfo cache. A Bluetooth open moves through open(), then onNotifySuccess, then
 * onCharacteristic, then upOpenLog, then upSuc, sharing blueType, event, onClick and the inherited
 * lockEnergy along the way.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.adapter.PopuMarkAdapter;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.dornelio.tool.dolphin.base.bean.PopuMarkBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleStatueModel;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleIdEvent;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.EleLockSucEvent;
import com.dornelio.tool.dolphin.blueLock.lock.activity.BasicLockTimeActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.AddBlueOpenLogEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BasiclockIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.BoxIdEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent;
import com.dornelio.tool.dolphin.home.presenter.LockManagerPresenter;
import com.dornelio.tool.dolphin.home.upBean.ModLockEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.peephole.activity.ContactActivity;
import com.dornelio.tool.dolphin.peephole.activity.PeepholeRemoteOpenActivity;
import com.dornelio.tool.dolphin.peephole.activity.SharedDeviceActivity;
import com.dornelio.tool.dolphin.peephole.activity.UserActivity;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.MessageDateControl;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.ShortCutUtil;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.TimeUtils;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.CheckDialog;
import com.dornelio.tool.dolphin.wifi.activity.BoxRemoteOpenActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockRemoteOpenActivity;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxNameEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers must start this screen through lunch, which uses startActivityForResult, so that the
 * RESULT_OK forwarded from onActivityResult reaches the caller.
 */
public class LockManagerActivity extends XSwipeBackActivity<LockManagerPresenter> {
    /**
     * Request code that lunch passes to startActivityForResult; the launching activity matches it
     * in its own onActivityResult.
     */
    public final static int LOCKMANAGER = 10040;
    /**
     * The lock shown on this screen, read once in initData. Every handler reads it, and the
     * success callbacks mutate it in place before pushing it back into AllDateInfo.
     */
    LockDetails bean;

    /**
     * ButterKnife binds each annotated field to the view with that id in activity_lock_manage.
     * Most rows come as a label view, a value view with the suffix Des or Num, and a rel or lin
     * container whose visibility initView toggles per lock type.
     */
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_lock_name)
    TextView tvLockName;
    @BindView(R.id.tv_lock_name_des)
    TextView tvLockNameDes;
    @BindView(R.id.rel_lock_name)
    RelativeLayout relLockName;
    @BindView(R.id.tv_lock_add)
    TextView tvLockAdd;
    @BindView(R.id.tv_lock_add_des)
    TextView tvLockAddDes;
    @BindView(R.id.rel_lock_note)
    RelativeLayout relLockNote;
    @BindView(R.id.tv_lock_energy)
    TextView tvLockEnergy;
    @BindView(R.id.tv_lock_energy_des)
    TextView tvLockEnergyDes;
    /**
     * Energy row container; the type 5 branch hides it.
     */
    @BindView(R.id.rel_energy)
    RelativeLayout energyLayout;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_connect_des)
    TextView tvConnectDes;
    /**
     * Connection row container; the branches for types 5, 8, 9 and 10 hide it.
     */
    @BindView(R.id.rel_connect)
    RelativeLayout connectLayout;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_id_des)
    TextView tvIdDes;
    @BindView(R.id.rel_id)
    RelativeLayout relId;
    @BindView(R.id.tv_firewarm_ifo)
    TextView tvFirewarmIfo;
    @BindView(R.id.tv_firewarm_ifo_des)
    TextView tvFirewarmIfoDes;
    @BindView(R.id.lin_firewarm_ifo)
    LinearLayout linFirewarmIfo;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.tv_gateway_name_des)
    TextView tvGatewayNameDes;
    /**
     * Anchor view for the overflow popup; the click itself is bound to titleRightTv.
     */
    @BindView(R.id.title_right_new)
    ImageView titleRightNew;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.rel_right)
    RelativeLayout relRight;
    @BindView(R.id.tv_numlock)
    TextView tvNumlock;
    @BindView(R.id.tv_numlock_num)
    TextView tvNumlockNum;
    @BindView(R.id.rel_num)
    RelativeLayout relNum;
    @BindView(R.id.tv_ele)
    TextView tvEle;
    @BindView(R.id.tv_ele_num)
    TextView tvEleNum;
    @BindView(R.id.rel_ele)
    RelativeLayout relEle;
    @BindView(R.id.lin_num)
    LinearLayout linNum;
    @BindView(R.id.tv_finger)
    TextView tvFinger;
    @BindView(R.id.tv_finger_num)
    TextView tvFingerNum;
    @BindView(R.id.rel_finger)
    RelativeLayout relFinger;
    @BindView(R.id.lin_finger)
    LinearLayout linFinger;
    @BindView(R.id.tv_ele_statue)
    TextView tvEleStatue;
    @BindView(R.id.tv_ele_statue_des)
    TextView tvEleStatueDes;
    @BindView(R.id.rel_ele_statue)
    RelativeLayout relEleStatue;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_des)
    TextView tvStartTimeDes;
    @BindView(R.id.rel_start_time)
    RelativeLayout relStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_end_time_des)
    TextView tvEndTimeDes;
    @BindView(R.id.rel_end_time)
    RelativeLayout relEndTime;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_effective_date_des)
    TextView tvEffectiveDateDes;
    @BindView(R.id.rel_effective_date)
    RelativeLayout relEffectiveDate;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_effective_time_des)
    TextView tvEffectiveTimeDes;
    @BindView(R.id.rel_effective_time)
    RelativeLayout relEffectiveTime;
    @BindView(R.id.tv_circulation_mode)
    TextView tvCirculationMode;
    @BindView(R.id.tv_circulation_mode_des)
    TextView tvCirculationModeDes;
    @BindView(R.id.rel_circulation_mode)
    RelativeLayout relCirculationMode;
    @BindView(R.id.lin_style3)
    LinearLayout linStyle3;
    @BindView(R.id.lin_key_info)
    LinearLayout linKeyInfo;
    /**
     * Bottom action button; its label and its action in onLockInfo both depend on the lock type.
     */
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.lin_ele1)
    LinearLayout linEle1;
    @BindView(R.id.tv_lock_upgraue)
    TextView tvLockUpgraue;
    @BindView(R.id.rel_lock_upgrade)
    RelativeLayout relLockUpgrade;
    @BindView(R.id.tv_tip_up)
    ImageView tvTipUp;
    @BindView(R.id.rel_lock_time)
    RelativeLayout relLockTime;
    @BindView(R.id.tv_lock_time)
    TextView tvLockTime;
    @BindView(R.id.tv_lock_synchronous)
    TextView tvLockSynchronous;
    @BindView(R.id.rel_lock_synchronous)
    RelativeLayout relLockSynchronous;
    @BindView(R.id.lin_ele4)
    LinearLayout linEle4;
    @BindView(R.id.lin_ele5)
    LinearLayout linEle5;
    @BindView(R.id.tv_face_num)
    TextView tvFaceNum;
    @BindView(R.id.rel_face)
    RelativeLayout relFace;
    @BindView(R.id.tv_vein_num)
    TextView tvVeinNum;
    @BindView(R.id.rel_vein)
    RelativeLayout relVein;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.rel_user)
    RelativeLayout relUser;
    @BindView(R.id.tv_dight)
    TextView tvDight;
    @BindView(R.id.tv_dight_num)
    TextView tvDightNum;
    @BindView(R.id.rel_digit)
    RelativeLayout relDigit;
    @BindView(R.id.lin_ele2)
    LinearLayout linEle2;
    @BindView(R.id.tv_lock_msg)
    TextView tvLockMsg;
    @BindView(R.id.tv_num)
    ImageView tvNum;
    @BindView(R.id.rel_msg_list)
    RelativeLayout relMsgList;
    @BindView(R.id.tv_open_log)
    TextView tvOpenLog;
    @BindView(R.id.rel_open_list)
    RelativeLayout relOpenList;
    @BindView(R.id.lin_ele3)
    LinearLayout linEle3;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_rf)
    TextView tvRf;
    @BindView(R.id.tv_rf_num)
    TextView tvRfNum;
    @BindView(R.id.rel_rf)
    RelativeLayout relRf;
    @BindView(R.id.tv_user_manager)
    TextView tvUserManager;
    @BindView(R.id.tv_user_manage_des)
    TextView tvUserManageDes;
    @BindView(R.id.rel_user_manager)
    RelativeLayout relUserManager;
    /**
     * Warning list row; onGoToList opens it with log kind 2.
     */
    @BindView(R.id.rel_warning_list)
    RelativeLayout warningContainer;
    @BindView(R.id.lin_gateway_name)
    LinearLayout linGatewayName;
    @BindView(R.id.lin_setting_wifi)
    LinearLayout settingWifiLayout;
    @BindView(R.id.lin_setting_contact)
    LinearLayout settingContactLayout;
    @BindView(R.id.lin_share_device)
    LinearLayout shareDeviceLayout;
    @BindView(R.id.rel_authorized_from)
    RelativeLayout relAuthorizedFrom;
    @BindView(R.id.tv_authorized_from)
    TextView tvAuthorizedFrom;
    @BindView(R.id.tv_authorized_from_des)
    TextView tvAuthorizedFromDes;

    /**
     * Overflow menu built lazily on first click and then reused, so its entries are fixed from the
     * first build for the life of the activity.
     */
    private QMUIPopup mListPopup;

    /**
     * Values for blueType; onNotifySuccess switches on them to pick which Bluetooth command to
     * build.
     */
    private final static int OPEN_LOCK = 1;
    private final static int OPEN_ELE = 2;//蓝牙电子锁
    private final static int UP_TIME = 3;
    private final static int LOCK_RECORD = 4;
    private static final String TAG = "门锁管理";
    /**
     * Chosen in onLockInfo before a Bluetooth open. The starting value 0 matches no case in
     * onNotifySuccess, so with 0 only sendMessage runs there.
     */
    int blueType = 0;
    /**
     * Collects open records and messages for upload. It is created when a 0402 battery reply
     * arrives, filled by 0301 replies, and read by upOpenLog.
     */
    AddBlueOpenLogEvent event;
    /**
     * Re-entry guard for open(). It is set when an open starts and cleared only by the disloading
     * override, so a second tap while loading is ignored.
     */
    boolean onClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_manage;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    /**
     * A result RESULT_OK for request 10045 is passed on unchanged as this activity's own result,
     * so the screen that launched this one also learns that something changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10045 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * lockId is an inherited field. It is set here before initView because gotoNext, onLockInfo,
     * openWait and gotoUserManager read lockId rather than bean.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (LockDetails) getIntent().getSerializableExtra("lockBean");
        lockId = bean.getLockId();
        initView();
    }

    /**
     * Generic capability rows are set first from bean.getLock(), then the per-type branch runs.
     * Because the branch's setVisibility calls come later, they override the generic ones; for
     * example, linEle3, shown when hasOpenList is true, is forced GONE for type 3.
     */
    private void initView() {
        linEle2.setVisibility(bean.getLock().hasEleList() ? View.VISIBLE : View.GONE);
        linNum.setVisibility(bean.getLock().hasNumList() ? View.VISIBLE : View.GONE);
        linFinger.setVisibility(bean.getLock().hasFingerList() ? View.VISIBLE : View.GONE);
        relRf.setVisibility(bean.getLock().hasRFList() ? View.VISIBLE : View.GONE);
        relUser.setVisibility(bean.getLock().hasUserList() ? View.VISIBLE : View.GONE);
        relFace.setVisibility(bean.getLock().hasFaceList() ? View.VISIBLE : View.GONE);
        relVein.setVisibility(bean.getLock().hasVeinList() ? View.VISIBLE : View.GONE);
        linEle3.setVisibility(bean.getLock().hasOpenList() ? View.VISIBLE : View.GONE);
        linEle1.setVisibility(bean.getLock().isEleLock() ? View.VISIBLE : View.GONE);
        relDigit.setVisibility(bean.getLock().hasDigitList() ? View.VISIBLE : View.GONE);
        // Wi-Fi settings show only for type 10. Contact and share rows also require an admin, and
        // the && short-circuit means getPeepLockInfo is read only when the type is 10.
        settingWifiLayout.setVisibility(bean.getLockType() == 10 ? View.VISIBLE : View.GONE);
        settingContactLayout.setVisibility(bean.getLockType() == 10 && bean.getPeepLockInfo().isAdmin()
                ? View.VISIBLE : View.GONE);
        shareDeviceLayout.setVisibility(bean.getLockType() == 10 && bean.getPeepLockInfo().isAdmin()
                ? View.VISIBLE : View.GONE);
        initEdit();
        // Types 1 and 2 both read from getLockInfo. They differ only in the button label here and
        // in what onLockInfo does: type 2 opens through the gateway, type 1 over Bluetooth.
        if (bean.getLockType() == 1 || bean.getLockType() == 2) {
            titleTv.setText(getString(R.string.title_lock_manager));
            linEle4.setVisibility(View.VISIBLE);
            linEle5.setVisibility(View.VISIBLE);
            linFirewarmIfo.setVisibility(View.VISIBLE);
            // The sync time is multiplied by 1000L before going to the time-span helper. The long
            // literal makes the product long, so a value like 1700000000 becomes 1700000000000
            // without int overflow.
            tvConnectDes.setText(
                    getString(R.string.sys_time) + TimeUtils.getFriendlyTimeSpanByNow(bean.getLockInfo().getSyncTime() * 1000L));
            tvLockEnergyDes.setText(String.format(getString(R.string.residue), bean.getLockInfo().getLockEnergy()));
            tvIdDes.setText("ID：" + bean.getLockInfo().getLockNo());
            tvFirewarmIfoDes.setText("v" + bean.getLockInfo().getLockVersion());

            // Only a name exactly equal to the empty string hides the gateway row; any other value
            // is shown as given.
            if ("".equals(bean.getLockInfo().getGwName())) {
                linGatewayName.setVisibility(View.GONE);
            } else {
                linGatewayName.setVisibility(View.VISIBLE);
                tvGatewayNameDes.setText(bean.getLockInfo().getGwName());
            }

            // Each count is the raw number followed by a unit string, for example an ele count of
            // 3 followed by R.string.ba.
            relUserManager.setVisibility(View.VISIBLE);
            tvUserManageDes.setText(bean.getLockInfo().getEleCount() + getString(R.string.wei));
            tvEleNum.setText(bean.getLockInfo().getEleCount() + getString(R.string.ba));
            tvNumlockNum.setText(bean.getLockInfo().getNumCount() + getString(R.string.ge));
            tvFingerNum.setText(bean.getLockInfo().getFingerCount() + getString(R.string.mei));
            tvDightNum.setText(bean.getLockInfo().getDigitCount() + getString(R.string.ge));
            tvRfNum.setText(bean.getLockInfo().getRfCount() + getString(R.string.zhang));

            // Any nonzero upgrade flag shows the update marker; 0 hides it.
            if (bean.getLockInfo().getIsUpgrade() != 0) {
                tvTipUp.setVisibility(View.VISIBLE);
            } else tvTipUp.setVisibility(View.GONE);

            // The name dialog is built once here and shown by onModLockName. builder is assigned
            // only in the branches for types 1, 2, 8, 9 and 10, and each branch's OK action calls
            // a different presenter method.
            builder = new QMUIDialog.EditTextDialogBuilder(context);
            builder.setTitle(getString(R.string.lock_name))
                    .setPlaceholder(R.string.input_finger_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The text is read when OK is pressed. More than 10 characters or an
                            // empty field shows a toast and returns before dismiss, so the dialog
                            // stays open for correction. For example, an 11-character name is
                            // rejected.
                            CharSequence text = builder.getEditText().getText();
                            if (text.length() > 10) {
                                ToastUtil.show(getString(R.string.lock_name_max_length));
                                return;
                            }
                            if (text.length() == 0) {
                                ToastUtil.show(getString(R.string.tip_lock_name_empty));
                                return;
                            }
                            if (text != null && text.length() > 0) {
                                // Sends the new name together with the unchanged current note;
                                // modSuc later copies both values from the same ModLockEvent type
                                // into bean.
                                getP().modLock(new ModLockEvent(bean.getLockInfo().getLockId(), text.toString(),
                                        bean.getLockInfo().getLockNote()));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, getString(R.string.tip_lock_name_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create(R.style.QMUI_Dialog);

            // The note dialog exists only for types 1 and 2 and is shown by onModLockNote.
            builderNot = new QMUIDialog.EditTextDialogBuilder(context);
            builderNot.setTitle(getString(R.string.lock_note))
                    .setPlaceholder(R.string.input_finger_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = builderNot.getEditText().getText();
                            // A note longer than 10 characters is rejected with its own toast. An
                            // empty note falls through to the else branch, which also leaves the
                            // dialog open.
                            if (text.length() > 10) {
                                ToastUtil.show(getString(R.string.builder_not_max_length));
                                return;
                            }
                            if (text != null && text.length() > 0) {
                                // Keeps the current name and replaces only the note.
                                getP().modLock(new ModLockEvent(bean.getLockInfo().getLockId(), bean.getLockInfo().getLockName(),
                                        text.toString()));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, getString(R.string.tip_lock_note_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create(R.style.QMUI_Dialog);

            // Type 2 is opened through the gateway, so its button reads as a remote open; type 1
            // gets the plain open label.
            if (bean.getLockType() == 2) {
                btnNext.setText(getString(R.string.remote_open_door));
            } else {
                btnNext.setText(getString(R.string.open_door));
            }
            btnNext.setVisibility(View.VISIBLE);
            linItem.setVisibility(View.VISIBLE);
        } else if (bean.getLockType() == 3) {
            titleTv.setText(getString(R.string.title_key_manager));
            tvLockEnergyDes.setText(String.format(getString(R.string.residue), bean.getEleInfo().getLockEnergy()));

            tvDightNum.setText(bean.getEleInfo().getNumCount() + getString(R.string.ge));
            tvFingerNum.setText(bean.getEleInfo().getFingerCount() + getString(R.string.mei));
            tvRfNum.setText(bean.getEleInfo().getRfCount() + getString(R.string.zhang));
            tvIdDes.setText("ID：" + bean.getEleInfo().getEleNo());
            linGatewayName.setVisibility(View.GONE);
            tvConnectDes.setText(
                    getString(R.string.sys_time) + TimeUtils.getFriendlyTimeSpanByNow(bean.getEleInfo().getSyncTime() * 1000L));
            // Shows the granting user's name followed by the phone number, formatted by
            // spacePhone, inside full-width parentheses.
            tvAuthorizedFromDes.setText(bean.getEleInfo().getFromName() + "（" + SpaceUnit.spacePhone(bean.getEleInfo().getFromMobile()) + "）");
            tvGatewayNameDes.setText(bean.getEleInfo().getGwName());
            linFirewarmIfo.setVisibility(View.GONE);
            linEle3.setVisibility(View.GONE);
            linEle4.setVisibility(View.GONE);
            linEle5.setVisibility(View.GONE);
            // Key kind picks the detail rows: 0 and 1 show no time rows, 2 shows start and end
            // rows, and 3 shows a date range, a time range and the loop days. Any other value
            // leaves the status text and both style groups as they were.
            switch (bean.getEleInfo().getEleType()) {
                case 0:
                    tvEleStatueDes.setText(getString(R.string.forever_ele));
                    linStyle2.setVisibility(View.GONE);
                    linStyle3.setVisibility(View.GONE);
                    break;
                case 1:
                    tvEleStatueDes.setText(getString(R.string.once_ele));
                    linStyle2.setVisibility(View.GONE);
                    linStyle3.setVisibility(View.GONE);
                    break;
                case 2:
                    tvEleStatueDes.setText(getString(R.string.time_limit_ele));
                    linStyle2.setVisibility(View.VISIBLE);
                    linStyle3.setVisibility(View.GONE);
                    // The second argument of DateUnit.getNow selects the output pattern; kind 2
                    // uses pattern 0 for both ends.
                    tvStartTimeDes.setText(DateUnit.getNow(bean.getEleInfo().getStartTime(), 0));
                    tvEndTimeDes.setText(DateUnit.getNow(bean.getEleInfo().getEndTime(), 0));
                    break;
                case 3:
                    tvEleStatueDes.setText(getString(R.string.loop_ele));
                    linStyle2.setVisibility(View.GONE);
                    linStyle3.setVisibility(View.VISIBLE);
                    // The same start and end values are rendered twice with different pattern
                    // selectors: once for the date row joined by "~" and once for the time row
                    // joined by "-".
                    tvEffectiveDateDes.setText(DateUnit.getNow(bean.getEleInfo().getStartTime(), 4) + "~" + DateUnit.getNow(bean.getEleInfo().getEndTime(), 4));
                    tvEffectiveTimeDes.setText(DateUnit.getNow(bean.getEleInfo().getStartTime(), 8) + "-" + DateUnit.getNow(bean.getEleInfo().getEndTime(), 8));
                    // The loop days are stored as a hex value, which SendHelper turns into display
                    // text.
                    tvCirculationModeDes.setText(SendHelper.getHexDateFrom(bean.getEleInfo().getLoopHex()));
                    break;
            }
            // Writes the key's count rows again after the switch, using the same eleInfo values as
            // before it.
            tvNumlockNum.setText(bean.getEleInfo().getNumCount() + getString(R.string.ge));
            tvFingerNum.setText(bean.getEleInfo().getFingerCount() + getString(R.string.mei));
            tvRfNum.setText(bean.getEleInfo().getRfCount() + getString(R.string.zhang));
            btnNext.setVisibility(View.VISIBLE);
            linItem.setVisibility(View.VISIBLE);

        } else if (bean.getLockType() == 5) {
            titleTv.setText(getString(R.string.title_lock_manager));
            linKeyInfo.setVisibility(View.VISIBLE);
            linEle3.setVisibility(View.GONE);
            linEle5.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            linItem.setVisibility(View.GONE);
            relId.setVisibility(View.VISIBLE);
            linFirewarmIfo.setVisibility(View.GONE);
            energyLayout.setVisibility(View.GONE);
            connectLayout.setVisibility(View.GONE);
            linGatewayName.setVisibility(View.GONE);
            tvIdDes.setText("ID：" + bean.getBasiclockInfo().getDevice_no());
        } else if (bean.getLockType() == 6) {
            titleTv.setText(getString(R.string.title_lock_manager));
            linKeyInfo.setVisibility(View.GONE);
            linEle3.setVisibility(View.GONE);
            linEle5.setVisibility(View.GONE);
            linEle4.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            relLockNote.setVisibility(View.GONE);
            linItem.setVisibility(View.GONE);
            tvNumlockNum.setText(bean.getBoxLockInfo().getNumCount() + getString(R.string.ge));
        } else if (bean.getLockType() == 8) {
            titleTv.setText(getString(R.string.title_lock_manager));
            linKeyInfo.setVisibility(View.VISIBLE);
            linFirewarmIfo.setVisibility(View.GONE);
            relId.setVisibility(View.GONE);
            connectLayout.setVisibility(View.GONE);
            linEle3.setVisibility(View.VISIBLE);
            linEle5.setVisibility(View.GONE);
            linEle4.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            relLockNote.setVisibility(View.GONE);
            linItem.setVisibility(View.GONE);
            relOpenList.setVisibility(View.VISIBLE);
            relMsgList.setVisibility(View.VISIBLE);
            linGatewayName.setVisibility(View.GONE);
            warningContainer.setVisibility(View.VISIBLE);
            tvLockEnergyDes.setText(String.format(getString(R.string.residue), bean.getWifiInfo().power));
            tvNumlockNum.setText(bean.getWifiInfo().numCount + getString(R.string.ge));
            tvFingerNum.setText(bean.getWifiInfo().fingerCount + getString(R.string.mei));
            tvDightNum.setText(bean.getWifiInfo().digitCount + getString(R.string.ge));
            tvConnectDes.setText(getString(R.string.connect_nor));
            linItem.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.remote_open_door));

            // The type 8 rename dialog applies the same length rules but sends a WifiBoxNameEvent
            // to modSafeName; modBoxNameSuc then stores the accepted name.
            builder = new QMUIDialog.EditTextDialogBuilder(context);
            builder.setTitle(getString(R.string.lock_name))
                    .setPlaceholder(R.string.input_finger_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = builder.getEditText().getText();
                            if (text.length() > 10) {
                                ToastUtil.show(getString(R.string.lock_name_max_length));
                                return;
                            }
                            if (text.length() == 0) {
                                ToastUtil.show(getString(R.string.tip_lock_name_empty));
                                return;
                            }
                            if (text != null && text.length() > 0) {
                                getP().modSafeName(new WifiBoxNameEvent(bean.getLockId(), text.toString()));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, getString(R.string.tip_lock_name_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create(R.style.QMUI_Dialog);
        } else if (bean.getLockType() == 9) {
            // Type 9 mirrors type 8 but reads getWifiLockInfo, shows the device ID and also fills
            // the RF count.
            titleTv.setText(getString(R.string.title_lock_manager));
            linKeyInfo.setVisibility(View.VISIBLE);
            linFirewarmIfo.setVisibility(View.GONE);
            relId.setVisibility(View.VISIBLE);
            tvIdDes.setText("ID：" + bean.getWifiLockInfo().deviceId);
            linEle3.setVisibility(View.VISIBLE);
            linEle5.setVisibility(View.GONE);
            linEle4.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            relLockNote.setVisibility(View.GONE);
            linItem.setVisibility(View.GONE);
            relOpenList.setVisibility(View.VISIBLE);
            relMsgList.setVisibility(View.VISIBLE);
            linGatewayName.setVisibility(View.GONE);
            warningContainer.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            tvLockEnergyDes.setText(String.format(getString(R.string.residue), bean.getWifiLockInfo().power));
            tvNumlockNum.setText(bean.getWifiLockInfo().numCount + getString(R.string.ge));
            tvFingerNum.setText(bean.getWifiLockInfo().fingerCount + getString(R.string.mei));
            tvDightNum.setText(bean.getWifiLockInfo().digitCount + getString(R.string.ge));
            tvRfNum.setText(bean.getWifiLockInfo().rfCount + getString(R.string.zhang));
            tvConnectDes.setText(getString(R.string.connect_nor));
            linItem.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.remote_open_door));

            // The type 9 rename goes to modWifiLockName; modWifiLockSuc stores the result.
            builder = new QMUIDialog.EditTextDialogBuilder(context);
            builder.setTitle(getString(R.string.lock_name))
                    .setPlaceholder(R.string.input_finger_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = builder.getEditText().getText();
                            if (text.length() > 10) {
                                ToastUtil.show(getString(R.string.lock_name_max_length));
                                return;
                            }
                            if (text.length() == 0) {
                                ToastUtil.show(getString(R.string.tip_lock_name_empty));
                                return;
                            }
                            if (text != null && text.length() > 0) {
                                getP().modWifiLockName(new WifiBoxNameEvent(bean.getLockId(), text.toString()));
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, getString(R.string.tip_lock_name_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create(R.style.QMUI_Dialog);
        } else if (bean.getLockType() == 10) {
            // Type 10 reads from getPeepLockInfo and additionally fills the face, vein and user
            // counts.
            titleTv.setText(getString(R.string.title_lock_manager));
            linKeyInfo.setVisibility(View.VISIBLE);
            linFirewarmIfo.setVisibility(View.GONE);
            relId.setVisibility(View.VISIBLE);
            tvIdDes.setText("ID：" + bean.getPeepLockInfo().getDeviceId());
            linEle3.setVisibility(View.VISIBLE);
            linEle5.setVisibility(View.GONE);
            linEle4.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            relLockNote.setVisibility(View.GONE);
            linItem.setVisibility(View.GONE);
            relOpenList.setVisibility(View.VISIBLE);
            relMsgList.setVisibility(View.VISIBLE);
            linGatewayName.setVisibility(View.GONE);
            warningContainer.setVisibility(View.VISIBLE);
            connectLayout.setVisibility(View.GONE);
            tvLockEnergyDes.setText(String.format(getString(R.string.residue), bean.getPeepLockInfo().getPower()));
            tvNumlockNum.setText(bean.getPeepLockInfo().getNumCount() + getString(R.string.ge));
            tvFingerNum.setText(bean.getPeepLockInfo().getFingerCount() + getString(R.string.mei));
            tvDightNum.setText(bean.getPeepLockInfo().getDigitCount() + getString(R.string.ge));
            tvRfNum.setText(bean.getPeepLockInfo().getRfCount() + getString(R.string.zhang));
            tvFaceNum.setText(bean.getPeepLockInfo().getFaceCount() + getString(R.string.zhang));
            tvVeinNum.setText(bean.getPeepLockInfo().getVeinCount() + getString(R.string.ge));
            tvUserNum.setText(bean.getPeepLockInfo().getUserCount() + getString(R.string.ge));
            tvConnectDes.setText(getString(R.string.connect_nor));
            linItem.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.remote_open_door));

            // When needRemote is true, the contact row is hidden here even for an admin,
            // overriding the visibility set at the top of initView.
            if (bean.getPeepLockInfo().needRemote()) {
                settingContactLayout.setVisibility(View.GONE);
            }

            builder = new QMUIDialog.EditTextDialogBuilder(context);
            builder.setTitle(getString(R.string.lock_name))
                    .setPlaceholder(R.string.input_finger_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text = builder.getEditText().getText();
                            if (text.length() > 10) {
                                ToastUtil.show(getString(R.string.lock_name_max_length));
                                return;
                            }
                            if (text.length() == 0) {
                                ToastUtil.show(getString(R.string.tip_lock_name_empty));
                                return;
                            }
                            if (text != null && text.length() > 0) {
                                // The device type from bean.getLock() travels with the new name so
                                // the presenter receives it alongside the id.
                                WifiBoxNameEvent wifiBoxNameEvent = new WifiBoxNameEvent(bean.getLockId(), text.toString());
                                wifiBoxNameEvent.device_type = bean.getLock().getDeviceType();
                                getP().modPeepholeName(wifiBoxNameEvent);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, getString(R.string.tip_lock_name_empty), Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .create(R.style.QMUI_Dialog);
        }
    }

    /**
     * Assigned only inside initView; onModLockName and onModLockNote reuse these instances.
     */
    QMUIDialog.EditTextDialogBuilder builder;
    QMUIDialog.EditTextDialogBuilder builderNot;

    /**
     * Refreshes the name and note rows from bean.getLock(). TextUtils.isEmpty treats both null and
     * "" as empty, showing the R.string.empty text instead. Each successful rename calls this
     * again.
     */
    private void initEdit() {
        tvLockNameDes.setText(bean.getLock().getDeviceName());
        tvLockAddDes.setText(TextUtils.isEmpty(bean.getLock().getDeviceNote()) ? getString(R.string.empty) :
                bean.getLock().getDeviceNote());
    }

    @Override
    public LockManagerPresenter newP() {
        return new LockManagerPresenter();
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException here.
     */
    public static void lunch(Context context, LockDetails bean) {
        ((Activity) context).startActivityForResult(new Intent(context, LockManagerActivity.class)
                .putExtra("lockBean", bean), LOCKMANAGER);
    }

    /**
     * Builds the popup on first use, then shows it anchored to titleRightNew.
     */
    @OnClick(R.id.title_right_tv)
    public void onClick() {
        initListPopupIfNeed();
        mListPopup.show(titleRightNew);
    }

    /**
     * Entry 0 is always the delete or unbind label from getDele. Entry 1, add to desktop, is added
     * only for types 1 and 3, so for other types the list has one row and case 1 cannot be chosen.
     * The size is 250 by 200 dp, converted to pixels.
     */
    private void initListPopupIfNeed() {
        if (mListPopup == null) {
            List<PopuMarkBean> list = new ArrayList<>();
            list.add(new PopuMarkBean(getDele(), false));
            if (bean.getLockType() == 1 || bean.getLockType() == 3)
                list.add(new PopuMarkBean(getString(R.string.add_to_desktop), false));
            PopuMarkAdapter adapter = new PopuMarkAdapter(context, list);
            mListPopup = QMUIPopups.listPopup(context,
                    QMUIDisplayHelper.dp2px(context, 250),
                    QMUIDisplayHelper.dp2px(context, 200),
                    adapter,
                    (adapterView, view, i, l) -> {
                        switch (i) {
                            case 0:
                                showDeleDialog();
                                break;
                            case 1:
                                addToDasktop();
                                break;
                        }
                        // Every row tap closes the popup after its action starts.
                        mListPopup.dismiss();
                    })
                    .animStyle(3)
                    .preferredDirection(1)
                    .shadow(true)
                    .onDismiss(() -> {
                    });
        }
    }

    /**
     * Creates a home-screen shortcut from the lock id, name, type and key id. The explanatory tip
     * appears only until the user ticks the checkbox in showTipDialog, which stores "tip_fast" as
     * true.
     */
    private void addToDasktop() {
        ShortCutUtil.createShortCut(context, bean.getLockId(), bean.getLockName(), bean.getLockType(), bean.getEleId());
        if (!SharedPref.getInstance(context).getBoolean("tip_fast", false))
            showTipDialog();
        UmengHelp.getIntance().addDestop();
    }

    /**
     * The checkbox is read on dismiss rather than on a button press, so ticking it and closing the
     * dialog either way stores "tip_fast". An outside touch cannot close the dialog, so one of the
     * two buttons must be used.
     */
    private void showTipDialog() {
        CheckDialog.Builder builder = new CheckDialog.Builder(context);
        CheckDialog dialog = builder.setTitle(getString(R.string.tip_desktop_title))
                .setMessage(getString(R.string.tip_desktop_msg))
                .setCheck(false)
                .setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.to_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toSelfSetting(context);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (builder.isCheck())
                    SharedPref.getInstance(context).putBoolean("tip_fast", true);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirmation before deletion; the delete action uses QMUI's negative action style and calls
     * deleLock before dismissing.
     */
    private void showDeleDialog() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.tip_delete_lock))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        deleLock();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Picks the presenter call and id wrapper by type: 3 uses the key id, 5 the basic lock id, 6
     * the box id, and 8, 9 and 10 the lock id. Types 1, 2 and any unlisted type use delLock with
     * the lockInfo id.
     */
    private void deleLock() {
        if (bean.getLockType() == 3) {
            getP().delEleLock(new EleIdEvent(bean.getEleInfo().getEleId()));
        } else if (bean.getLockType() == 5) {
            getP().delBasicLock(new BasiclockIdEvent(bean.getBasiclockInfo().getBasiclockId()));
        } else if (bean.getLockType() == 6) {
            getP().delBoxLock(new BoxIdEvent(bean.getBoxLockInfo().getBoxId()));
        } else if (bean.getLockType() == 8) {
            getP().delSafeLock(new WifiBoxEvent(bean.getLockId()));
        } else if (bean.getLockType() == 9) {
            getP().delWifiLock(new WifiBoxEvent(bean.getLockId()));
        } else if (bean.getLockType() == 10) {
            // A type 10 admin deletes the device with its device type; anyone else only unbinds,
            // matching the label getDele shows for that case.
            if (bean.getPeepLockInfo().isAdmin()) {
                WifiBoxEvent event = new WifiBoxEvent(bean.getLockId());
                event.device_type = bean.getLock().getDeviceType();
                getP().delPeephole(event);
            } else {
                RequestLockTypeEvent wifiEvent = new RequestLockTypeEvent();
                wifiEvent.setDevice_id(bean.getLockId());
                wifiEvent.setDevice_type(bean.getDeviceType());
                getP().unbindPeephole(wifiEvent);
            }
        } else {
            getP().delLock(new LockIdEvent(bean.getLockInfo().getLockId()));
        }
    }

    /**
     * The checks run in order: electronic keys get the delete-key label first; a non-admin type 10
     * gets the unbind literal; every other case gets the delete-lock label.
     */
    private String getDele() {
        if (bean.getLock().isEleLock()) return getString(R.string.dele_key);
        if (bean.getLockType() == 10 && !bean.getPeepLockInfo().isAdmin()) return "解除绑定";
        return getString(R.string.dele_lock);
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Hides loading, removes this lock from the shared AllDateInfo cache, returns to the main
     * screen and closes this one.
     */
    public void delSuc() {
        disloading();
        ToastUtil.show(getString(R.string.delete_lock_suc));
        AllDateInfo.getInstance().remove(bean);
        LoginContext.getInstance().gotoMainActivity(context);
        autoFinish();
    }

    /**
     * Same cleanup as delSuc for keys, without calling disloading.
     */
    public void delEleSuc() {
        AllDateInfo.getInstance().remove(bean);
        ToastUtil.show(getString(R.string.delete_suc));
        LoginContext.getInstance().gotoMainActivity(context);
        autoFinish();
    }

    /**
     * The lock's own canModDeviceName check gates the dialog; the current name is shown as the
     * placeholder.
     */
    @OnClick(R.id.rel_lock_name)
    public void onModLockName() {
        if (!bean.getLock().canModDeviceName()) return;
        builder.setPlaceholder(bean.getLockName());
        builder.show();
    }

    /**
     * Picks a mode for WifiActivity: types 8 and 6 pass 2. For type 10, device type "9" or "10"
     * gives 2 and anything else gives 1, so the initial 2 is overwritten in that branch.
     */
    @OnClick(R.id.lin_setting_wifi)
    public void onSettingWifi() {
        int type = 2;
        if (bean.getLockType() == 8 || bean.getLockType() == 6) {
            WifiActivity.lunch(context, 2, true);
        } else if (bean.getLockType() == 10) {
            if ("9".equals(bean.getPeepLockInfo().getDeviceType()) || "10".equals(bean.getPeepLockInfo().getDeviceType()))
                type = 2;
            else type = 1;
            WifiActivity.lunch(context, type, true);
        }
    }

    @OnClick(R.id.lin_setting_contact)
    public void onSettingContact() {
        ContactActivity.lunch(context, bean);
    }

    @OnClick(R.id.lin_share_device)
    public void onShareDevice() {
        SharedDeviceActivity.lunch(context, bean);
    }

    /**
     * Shows the note dialog only when canModDeviceNote allows it, with a generic placeholder
     * instead of the current note.
     */
    @OnClick(R.id.rel_lock_note)
    public void onModLockNote() {
        if (!bean.getLock().canModDeviceNote()) return;
        builderNot.setPlaceholder(getString(R.string.new_lock_note));
        builderNot.show();
    }

    /**
     * Copies the accepted name and note into lockInfo, redraws the name and note rows, replaces
     * the cached copy in AllDateInfo and hides loading, which also clears onClick.
     */
    public void modSuc(ModLockEvent event) {
        bean.getLockInfo().setLockName(event.getLockName());
        bean.getLockInfo().setLockNote(event.getLockNote());
        initEdit();
        AllDateInfo.getInstance().replace(bean);
        disloading();
    }

    /**
     * Each row delegates to the lock object's own navigation method. The upgrade row passes the
     * lockInfo id and firmware version, and the user row opens UserActivity with the whole bean.
     */
    @OnClick({R.id.rel_digit, R.id.rel_num, R.id.rel_ele, R.id.rel_finger,
            R.id.rel_lock_upgrade, R.id.rel_face, R.id.rel_vein, R.id.rel_user, R.id.rel_rf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_ele:
                bean.getLock().gotoEleList(context);
                break;
            // 密码管理
            case R.id.rel_num:
                bean.getLock().gotoNumList(context);
                break;
            case R.id.rel_finger:
                bean.getLock().gotoFingerList(context);
                break;
            case R.id.rel_lock_upgrade:
                LoginContext.getInstance().gotoLockUpgradeActivity(context, bean.getLockInfo().getLockId(),
                        bean.getLockInfo().getLockVersion(), null);
                break;
            case R.id.rel_digit:
                bean.getLock().gotoDigitList(context);
                break;
            case R.id.rel_face:
                bean.getLock().gotoFaceList(context);
                break;
            case R.id.rel_vein:
                bean.getLock().gotoVeinList(context);
                break;
            case R.id.rel_user:
                UserActivity.lunch(context, bean);
                break;
            case R.id.rel_rf:
                bean.getLock().gotoRFList(context);
                break;
        }
    }

    /**
     * The log kind passed to gotoMoreLog comes from the row: the open list passes 0, messages pass
     * 1 and warnings pass 2.
     */
    @OnClick({R.id.rel_msg_list, R.id.rel_open_list, R.id.rel_warning_list})
    public void onGoToList(View view) {
        switch (view.getId()) {
            case R.id.rel_msg_list:
                bean.getLock().gotoMoreLog(context, 1);
                break;
            case R.id.rel_open_list:
                bean.getLock().gotoMoreLog(context, 0);
                break;
            case R.id.rel_warning_list:
                bean.getLock().gotoMoreLog(context, 2);
                break;
        }
    }

    /**
     * Synchronisation always uses lockId. The time row uses BasicLockTimeActivity for type 5, with
     * a flag that is true when basic_type equals "2"; every other type uses the upload-time
     * screen.
     */
    @OnClick({R.id.rel_lock_synchronous, R.id.rel_lock_time})
    public void gotoNext(View view) {
        switch (view.getId()) {
            case R.id.rel_lock_synchronous:
                LoginContext.getInstance().gotoDownLoadLockActivity(context, lockId);
                break;
            case R.id.rel_lock_time:
                if (bean.getLockType() == 5) {
                    BasicLockTimeActivity.lunch(context, bean.getLockId(), bean.getBasiclockInfo().getBasic_type().equals("2"));
                } else
                    LoginContext.getInstance().gotoUploadLockTimeActivity(context, lockId);
                break;
        }
    }

    /**
     * Type 2 confirms, then asks the presenter to open through the gateway. Types 8, 9 and 10 open
     * their remote-open screens. All other types take the Bluetooth path, with type 3 using
     * OPEN_ELE and the rest OPEN_LOCK.
     */
    @OnClick(R.id.btn_next)
    public void onLockInfo(View view) {
        if (bean.getLockType() == 2) {
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(getString(R.string.tip))
                    .setMessage(getString(R.string.tip_open_door))
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.open_door), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            getP().openGatwayDoow(new LockIdEvent(lockId));
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        } else if (bean.getLockType() == 8) {
            BoxRemoteOpenActivity.launch(context, bean.getWifiInfo().deviceId);
        } else if (bean.getLockType() == 9) {
            WifiLockRemoteOpenActivity.launch(context, bean.getWifiLockInfo().deviceId);
        } else if (bean.getLockType() == 10) {
            PeepholeRemoteOpenActivity.lunchDeviceType(context, bean.getPeepLockInfo().getDeviceId(), bean.getDeviceType());
        } else {
            if (view.getId() == R.id.btn_next) {
                if (bean.getLockType() == 3) blueType = OPEN_ELE;
                else blueType = OPEN_LOCK;
            }
            // For a key whose cached data AllDateInfo reports as overdue, the key status is
            // fetched from the server first; showEleStatus stores it and then calls open().
            if (blueType == OPEN_ELE && AllDateInfo.getInstance().isOverTime()) {
                getP().getElelockStatus(new EleIdEvent(bean.getEleId()));
            } else
                open();
        }
    }

    /**
     * Stores the fresh key status on bean, hides the status-fetch loading (which also clears
     * onClick) and continues with open().
     */
    public void showEleStatus(EleStatueModel model) {
        bean.getEleInfo().setEleStatus(model.getEleStatus());
        disloading();
        open();
    }

    /**
     * For an electronic key, status 0, 2 and 3 each show their own toast and stop before any
     * Bluetooth work. Other status values continue.
     */
    private void open() {
        if (bean.getLock().isEleLock()) {
            if (bean.getEleInfo().getEleStatus() == 0) {
                ToastUtil.show(getString(R.string.ele_dated));
                return;
            } else if (bean.getEleInfo().getEleStatus() == 2) {
                ToastUtil.show(getString(R.string.ele_stop));
                return;
            } else if (bean.getEleInfo().getEleStatus() == 3) {
                ToastUtil.show(getString(R.string.ele_not_start));
                return;
            }
        }
        // The guard is checked after the status toasts, so a blocked key never sets onClick. Once
        // set, it stays set until disloading clears it.
        if (onClick) return;
        onClick = true;
        showDialog();
        // Key kind 1 first goes through the presenter's isLive check; isLive() below then
        // continues with checePermission, the step other kinds go to directly.
        if (bean.getEleInfo().getEleType() == 1) {//一次性钥匙判断是否被使用
            getP().isLive();
        } else {
            checePermission();
        }
    }

    /**
     * After a kind 1 key opens, its status is set to 0 both on bean and in AllDateInfo, so the
     * next attempt hits the status-0 toast in open(). Then the collected logs are uploaded.
     */
    public void OpenSuc() {
        if (bean.getEleInfo().getEleType() == 1) {
            bean.getEleInfo().setEleStatus(0);
            AllDateInfo.getInstance().setEleStatus(0);
        }
        upOpenLog();
    }

    /**
     * Ends the open: shows success, hides loading (clearing onClick) and disconnects the device
     * held by the inherited bleHelper.
     */
    public void upSuc() {
        ToastUtil.show(getString(R.string.open_suc));
        disloading();
        BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
    }

    /**
     * Passes the request straight to the presenter.
     */
    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }

    /**
     * A "00" result whose buffer starts with 0402 carries the battery. The hex characters at
     * positions 6 and 7 are converted to decimal; for example, "04020064" yields "64", which
     * becomes 100. This reply also starts a fresh log event, so later 0301 replies append to it.
     */
    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            lockEnergy = SpaceUnit.change16to10(blueCmdHelper.cmd.substring(6, 8)) + "";
            event = new AddBlueOpenLogEvent(lockId);
            sendMessage();
        } else if (blueCmdHelper.instruct.startsWith("0201")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                if (bean.getLockType() == 3)
                    UmengHelp.getIntance().lockOpen(1, 1);
                else UmengHelp.getIntance().lockOpen(1, 0);
                sendMessage();
            } else {
                loadFail(getString(R.string.open_fail));
            }
        } else if (blueCmdHelper.instruct.startsWith("0301")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                MessageDateControl.UpLockMsg(event, blueCmdHelper.cmd);
                sendMessage();
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("01")) {
                upEleSuc();
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("0b")) {
                Constants.myLog("UP_LOCK_MSG.size", "提醒日志" + event.getOpenlogList() + ":警告信息=" + event.getMessageList());
                //全部上传成功了
                event.setLockEnergy(lockEnergy);
                event.refreshTime();
                UmengHelp.getIntance().lockSync();
                upEleSuc();
            }
        }
    }

    /**
     * Reports the key id together with the battery string last read from a 0402 reply.
     */
    private void upEleSuc() {
        getP().upELeLockSucc(new EleLockSucEvent(bean.getEleId(), lockEnergy));
    }

    /**
     * When no open records and no messages were collected, it skips the upload and finishes
     * directly with upSuc. It relies on event having been created by an earlier 0402 reply.
     */
    private void upOpenLog() {
        if (event.getOpenlogList().size() == 0 && event.getMessageList().size() == 0) {
            upSuc();
            return;
        }
        getP().upAddBlueOpenlog(event);
    }

    /**
     * Sets the inherited error text to the open-failure message, then queues a command for
     * blueType. A permanent key (kind 0) and a plain lock send no time window; other key kinds
     * pass bean's start, end and hex loop times. sendMessage then sends whatever was queued.
     */
    @Override
    public void onNotifySuccess() {
        errorLockMsg = getString(R.string.open_fail);
        switch (blueType) {
            case OPEN_LOCK:
                BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
                break;
            case OPEN_ELE:
                if (bean.getEleInfo().getEleType() == 0) {
                    BlueToolCmdHelper.getInstant().getOpenDoorCmd("", "", "");
                } else
                    BlueToolCmdHelper.getInstant().getOpenDoorCmd(bean.getStartTime(), bean.getEndTime(), bean.getHexTime());
                break;
            case UP_TIME:
                BlueToolCmdHelper.getInstant().getUpLogsCmd();
                break;
            case LOCK_RECORD:
                BlueToolCmdHelper.getInstant().getLockLogsCmd();
                break;
        }
        sendMessage();
    }

    /**
     * Opens user management for lockId with the flag set to false.
     */
    @OnClick(R.id.rel_user_manager)
    public void gotoUserManager() {
        LoginContext.getInstance().gotoUerManagerActivity(context, lockId, false);
    }

    /**
     * Continues the open for a kind 1 key once the isLive check has been done.
     */
    public void isLive() {
        checePermission();
    }

    /**
     * Every path that ends loading goes through here, so clearing onClick at this point re-enables
     * open() after both success and failure.
     */
    @Override
    public void disloading() {
        super.disloading();
        onClick = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("LockManager", "onDestroy");
    }

    /**
     * Left empty; this screen takes no action on this callback.
     */
    @Override
    public void tvAddSatute(int postion) {
    }

    /**
     * The listener is registered on the TenantNotify singleton before subscribing, so a reply that
     * arrives right after subscribing is handled. Code 0 counts as success; any other code fails
     * with the server's message, a timeout fails with the overtime text, and onFail does nothing.
     */
    public void openWait() {
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result.code == 0) {
                    ToastUtil.show(getString(R.string.open_suc));
                    disloading();
                } else {
                    loadFail(result.msg);
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void timeOut() {
                loadFail(getString(R.string.overtimg));
            }
        });
        TenantNotify.getIntance(context).subSeribeMqtt("app/lock/open/", lockId);
    }

    /**
     * Type 8 rename success: stores the name on wifiInfo, redraws the rows, updates the cache and
     * hides loading.
     */
    public void modBoxNameSuc(String deviceName) {
        bean.getWifiInfo().deviceName = deviceName;
        initEdit();
        AllDateInfo.getInstance().replace(bean);
        disloading();
    }

    /**
     * Type 10 rename success, following the same steps on peepLockInfo.
     */
    public void modPeepholeSuc(String deviceName) {
        bean.getPeepLockInfo().setDeviceName(deviceName);
        initEdit();
        AllDateInfo.getInstance().replace(bean);
        disloading();
    }

    /**
     * Type 9 rename success, following the same steps on wifiLockInfo.
     */
    public void modWifiLockSuc(String deviceName) {
        bean.getWifiLockInfo().deviceName = deviceName;
        initEdit();
        AllDateInfo.getInstance().replace(bean);
        disloading();
    }
}
