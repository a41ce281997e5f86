/*
 * Shows one fingerprint credential of a lock, taken from the intent, and lets the user rename it,
 * link it to another user or delete it. Rename and relink both go through toModNet, which reuses
 * one ModFingerEvent and hands it to the presenter, and a success comes back through modSuc.
 * Delete branches on the lock type from AllDateInfo: type 1 starts with the presenter's isLive
 * check and runs over Bluetooth through onNotifySuccess, onCharacteristic, the presenter's
 * delFinger and then delSuc. Type 2 asks the gateway through delGwFinger and waits for an MQTT
 * confirmation set up in delGwSuc. Every success path sets RESULT_OK for the caller that started
 * the screen with lunch.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.fingerKey.model.FingerInfoBean;
import com.dornelio.tool.dolphin.blueLock.fingerKey.presenter.FingerDetailsPresenter;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.DelFingerEvent;
import com.dornelio.tool.dolphin.blueLock.fingerKey.upBean.ModFingerEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FingerDetailsActivity extends XSwipeBackActivity<FingerDetailsPresenter> {


    /**
     * Request code passed by lunch, so the calling activity can recognise this screen's result in
     * its onActivityResult.
     */
    public static final int FINGERDETAILS = 10037;
    private static final String TAG = "fingerDetial";
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_finger_statue_title)
    TextView tvFingerStatueTitle;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.lin_relation)
    RelativeLayout linRelation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rel_card_name)
    RelativeLayout relCardName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.lin_start_time)
    LinearLayout linStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;
    @BindView(R.id.lin_time)
    LinearLayout linTime;
    @BindView(R.id.tv_type_des)
    TextView tvTypeDes;
    /**
     * Picks the bottom button: a new credential shows only the OK button, which just goes back,
     * and an existing one shows only the delete button.
     */
    boolean IsNew = false;
    String uid = "";
    /**
     * Credential being shown, read from the "fingerInfo" extra; later handlers take its finger id,
     * key, mobile and name from here.
     */
    FingerInfoBean bean;
    /**
     * User picked on the relation screen, kept so modSuc can show that user's account once the
     * server confirms the relink.
     */
    UserInfo userinfo;
    /**
     * Created on the first change with the credential's finger id and then reused, so later calls
     * only overwrite the name and account.
     */
    ModFingerEvent event;
    String mobile = "";
    /**
     * Last name typed in the rename dialog, kept so modSuc can apply it to the bean and the view
     * after the server accepts it.
     */
    String text = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(R.string.title_finger_details);
        bean = getIntent().getParcelableExtra("fingerInfo");
        IsNew = getIntent().getBooleanExtra("isNew", false);
        lockId = getIntent().getStringExtra("lockId");
        mobile = bean.getMobile();
        if (bean != null) {
            btnBefore.setEnabled(true);

            if (IsNew) {
                btnNext.setVisibility(View.VISIBLE);
                btnBefore.setVisibility(View.GONE);
            } else {
                btnNext.setVisibility(View.GONE);
                btnBefore.setVisibility(View.VISIBLE);

            }
            tvName.setText(bean.getFingerName());
        }
        btnBefore.setText(getString(R.string.delete));
        btnBefore.setBackgroundResource(R.drawable.btn_red);
        btnBefore.setTextColor(getResources().getColor(R.color.white));
        btnNext.setText(getString(R.string.ok));
        // The relation line shows name followed by mobile only when both are non-empty; otherwise
        // it shows the "none" text.
        if (!"".equals(bean.getToMobile()) && !"".equals(bean.getToName())) {
            tvRelation.setText(bean.getToName() + bean.getToMobile());
        } else {
            tvRelation.setText(getString(R.string.none));
        }
        // A credential counts as time-limited only when both start and end are non-empty; with
        // either empty it is shown as permanent and the time row is hidden.
        if (!bean.getStartTime().isEmpty() && !bean.getEndTime().isEmpty()) {
            linTime.setVisibility(View.VISIBLE);
            // Appending "000" multiplies the stored value by 1000 before DateUnit formats it, e.g.
            // "1600000000" becomes "1600000000000", seconds turned into milliseconds.
            tvStartTime.setText(DateUnit.getStartDateHigh(bean.getStartTime() + "000"));
            tvEndTime.setText(DateUnit.getStartDateHigh(bean.getEndTime() + "000"));
            tvTypeDes.setText(getString(R.string.limit));

        } else {

            linTime.setVisibility(View.GONE);
            tvTypeDes.setText(getString(R.string.forever));

        }
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh layout.
        return null;
    }

    @Override
    public FingerDetailsPresenter newP() {
        return new FingerDetailsPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_finger_details;
    }


    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * The context is cast to Activity, so it must be one; the result comes back with the
     * FINGERDETAILS request code.
     */
    public static void lunch(Context context, FingerInfoBean bean, boolean isNew, String lockId) {
        ((Activity) context).startActivityForResult(new Intent(context, FingerDetailsActivity.class)
                .putExtra("fingerInfo", bean).putExtra("isNew", isNew).putExtra("lockId", lockId), FINGERDETAILS);
    }

    /**
     * An empty fingerName means a relink and an empty account means a rename; modSuc tells the two
     * apart by the name left in the event.
     */
    private void toModNet(String fingerName, String account) {
        showDialog();
        if (event == null) {
            event = new ModFingerEvent();
            event.setFingerId(bean.getFingerId());
        }

        event.setFingerName(fingerName);
        event.setAccount(account);
        event.refreshTime();
        getP().modFinger(event);
    }

    @OnClick(R.id.rel_card_name)
    public void onChangeName() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle(getString(R.string.title_mod_finger_name))
                .setPlaceholder(R.string.input_new_finger_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(getString(R.string.change), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The trimmed name must be 1 to 10 characters; on a bad length the handler returns
                // before dismiss, so the dialog stays open for another try.
                text = builder.getEditText().getText().toString().trim();
                if (text.length() == 0) {
                    ToastUtil.show(getString(R.string.tip_finger_not_empty));
                    return;
                } else if (text.length() > 10) {
                    ToastUtil.show(getString(R.string.tip_max_rf_name_length));
                    return;
                }
                toModNet(text, "");
                dialog.dismiss();

            }
        })
                .create(R.style.QMUI_Dialog);
        builder.show();
    }

    @OnClick({R.id.btn_next, R.id.btn_before})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_before:
                QMUIDialog.MessageDialogBuilder messageBuilder = new QMUIDialog.MessageDialogBuilder(context);
                messageBuilder.setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.tip_delete_finger))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Lock type chooses the delete route: 1 runs over Bluetooth after
                                // the isLive check, 2 goes through the gateway; any other value
                                // just closes the dialog.
                                int type = AllDateInfo.getInstance().getType(lockId);
                                if (type == 1) {
                                    showLoading();
                                    getP().isLive();

                                } else if (type == 2) {
                                    showLoading();
                                    getP().delGwFinger(new DelFingerEvent(bean.getFingerId()));

                                }
                                dialog.dismiss();

                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
            case R.id.btn_next:
                // Shown only for a new credential; it goes back without setting a result.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Picks which change succeeded from the event: a non-empty name means a rename, otherwise a
     * relink whose account is shown if a user was picked. Both cases set RESULT_OK and finish.
     */
    public void modSuc() {
        if (!"".equals(event.getFingerName().trim())) {
            bean.setFingerName(text);
            tvName.setText(text);
            ToastUtil.show(getString(R.string.tip_mod_finger_name_suc));
        } else {
            if (userinfo != null) {
                tvRelation.setText(userinfo.getAccount());
                ToastUtil.show(getString(R.string.tip_mod_rf_uid_suc));
            }
        }
        setResult(RESULT_OK);
        autoFinish();
    }

    /**
     * End of the Bluetooth delete: disconnects the lock's BLE device and passes -1 to the shared
     * finger count before returning RESULT_OK.
     */
    public void delSuc() {
        ToastUtil.show(getString(R.string.tip_del_finger_suc));
        BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        AllDateInfo.getInstance().setFingerCounnt(-1);
        setResult(RESULT_OK);
        autoFinish();

    }

    /**
     * Acceptance by the gateway is not yet the delete; the result is awaited on MQTT.
     */
    public void delGwSuc() {
        initDeleFingerTopic();

    }

    private void initDeleFingerTopic() {

        // TenantNotify holds a single listener, so this one replaces any earlier one; onDestroy
        // clears it again. A message code of 0 counts as success and anything else shows the
        // message's text.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel.code == 0) {
                    ToastUtil.show(getString(R.string.tip_del_finger_suc));
                    AllDateInfo.getInstance().setFingerCounnt(-1);
                    setResult(RESULT_OK);
                    autoFinish();
                } else {
                    loadFail(baseModel.msg);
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
        // The listener is set before subscribing, so a reply that arrives right after the
        // subscription still has a handler.
        TenantNotify.getIntance(context).subSeribeMqtt("app/finger/delsucc/", lockId);


    }

    @Override
    public void tvAddSatute(int count) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing and clearing the listener stops the shared TenantNotify from calling into
        // this finished activity.
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/finger/delsucc/", lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }

    @Override
    public void getDk(LockIdEvent lockids) {
        getP().getdk(lockids);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmdHelper) {
        // A reply with cmd1 "00" whose buffer starts with "0402" leads to another sendMessage. A
        // reply to instruct "0222" settles the delete: "00" goes on to remove the server record
        // through delFinger, and any other cmd1 shows the delete-failure text.
        if (cmdHelper.cmd1.equalsIgnoreCase("00")
                && cmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        } else if (cmdHelper.instruct.equalsIgnoreCase("0222")) {
            if (cmdHelper.cmd1.equalsIgnoreCase("00")) {
                getP().delFinger(new DelFingerEvent(bean.getFingerId()));
            } else {
                loadFail(getString(R.string.del_fail));
            }
        }
    }

    @Override
    public void onNotifySuccess() {
        // Set before sending, so an error reported by the lock shows the delete-failure text.
        errorLockMsg = getString(R.string.del_fail);
        // The delete command is built from the credential's fingerKey, not its fingerId, before
        // sendMessage is called.
        BlueToolCmdHelper.getInstant().getDelFingerCmd(bean.getFingerKey());
        sendMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10045 is the one answered with a "userinfo" extra holding the chosen user.
        if (resultCode == RESULT_OK && requestCode == 10045) {
            userinfo = (UserInfo) data.getSerializableExtra("userinfo");
            // Choosing the user whose mobile is already on the credential sends nothing.
            if (bean.getMobile().equals(userinfo.getUserMobile())) {
                // already bound to this user
                return;
            }
            // Empty name, so modSuc takes the relink branch.
            toModNet("", userinfo.getUserMobile());


        }
    }

    @OnClick(R.id.lin_relation)
    public void onRelationUser() {
        LoginContext.getInstance().gotoUerManagerActivity(context, lockId);
    }

    public void isLive() {
        checePermission();
    }
}
