/*
 * Shows one RF card's details from an RFInfoBean passed in the intent, and lets the user rename
 * it, reassign its linked user, or delete it. Rename and reassignment share one ModRfEvent sent
 * through the presenter's modRF, and modSuc checks which field was filled to choose what to update
 * and which message to show. Deletion branches on the lock type stored in AllDateInfo for lockId:
 * type 1 goes through a Bluetooth exchange in onNotifySuccess and onCharacteristic before the
 * presenter's delRf, and type 2 calls delGwRf and then waits for an MQTT reply on the
 * app/rf/delsucc/ topic for this lockId. Each success path sets RESULT_OK before finishing.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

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
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.model.RFInfoBean;
import com.dornelio.tool.dolphin.blueLock.rfKey.presenter.RFDetailsPresenter;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.DelRfEvent;
import com.dornelio.tool.dolphin.blueLock.rfKey.upBean.ModRfEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RFDetailsActivity extends XSwipeBackActivity<RFDetailsPresenter> {


    //RF卡详情
    private static final String TAG = "rfDetial";
    /**
     * Request code passed to startActivityForResult in lunch; every successful rename,
     * reassignment or delete here sets RESULT_OK before finishing.
     */
    public static final int FINGERDETAILS = 10037;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_finger_statue_title)
    TextView tvFingerStatueTitle;
    @BindView(R.id.lin_relation)
    RelativeLayout linRentType;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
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
     * Card being shown, read from the "rfInfo" extra; its rfId, rfKey and mobile feed the edit and
     * delete requests.
     */
    RFInfoBean bean;


    /**
     * True for a card just added: the screen then offers only the confirm button instead of
     * delete.
     */
    boolean IsNew = false;
    String mobile = "";

    /**
     * Last trimmed name typed in the rename dialog; modSuc copies it into bean and tvName once the
     * request succeeds.
     */
    String text = "";

    @Override
    public void initData(Bundle savedInstanceState) {


        toolbar.setTitle(getString(R.string.title_rf_list));
        bean = getIntent().getParcelableExtra("rfInfo");
        mobile = bean.getMobile();
        IsNew = getIntent().getBooleanExtra("isNew", false);
        lockId = getIntent().getStringExtra("lockId");
        if (bean != null) {
            btnBefore.setEnabled(true);
            // A new card offers only btnNext, which just goes back; an existing one offers only
            // btnBefore, restyled below as the red delete button.
            if (IsNew) {
                btnNext.setVisibility(View.VISIBLE);
                btnBefore.setVisibility(View.GONE);
            } else {
                btnNext.setVisibility(View.GONE);
                btnBefore.setVisibility(View.VISIBLE);
            }
            tvName.setText(bean.getRfName());
        }

        btnBefore.setText(getString(R.string.delete));
        btnBefore.setBackgroundResource(R.drawable.btn_red);
        btnBefore.setTextColor(getResources().getColor(R.color.white));
        btnNext.setText(getString(R.string.ok));

        // Both parts are compared against the empty string, so name and mobile are shown joined
        // only when each is non-empty.
        if (!"".equals(bean.getToMobile()) && !"".equals(bean.getToName())) {
            tvRelation.setText(bean.getToName() + bean.getToMobile());
        } else {
            tvRelation.setText(getString(R.string.none));
        }
        // An empty start or end time means the card has no time limit, so the time rows are
        // hidden.
        if (bean.getStartTime().isEmpty() || bean.getEndTime().isEmpty()) {
            linTime.setVisibility(View.GONE);
            tvTypeDes.setText(getString(R.string.forever));
        } else {
            linTime.setVisibility(View.VISIBLE);
            // Appending "000" multiplies the stored value by 1000 before formatting, e.g.
            // "1700000000" becomes "1700000000000".
            tvStartTime.setText(DateUnit.getStartDateHigh(bean.getStartTime() + "000"));
            tvEndTime.setText(DateUnit.getStartDateHigh(bean.getEndTime() + "000"));
            tvTypeDes.setText(getString(R.string.limit));
        }

    }

    @Override
    public RFDetailsPresenter newP() {
        return new RFDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rf_details;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Opens this screen for a result with FINGERDETAILS; mContext must be an Activity or the cast
     * throws ClassCastException.
     */
    public static void lunch(Context mContext, RFInfoBean bean, boolean isNew, String lockId) {
        ((Activity) mContext).startActivityForResult(new Intent(mContext, RFDetailsActivity.class)
                .putExtra("rfInfo", bean)
                .putExtra("isNew", isNew)
                .putExtra("lockId", lockId), FINGERDETAILS);
    }

    @OnClick(R.id.rel_card_name)
    public void onChangeName() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle(getString(R.string.title_mod_card_name)).setPlaceholder(R.string.input_new_rf_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.change), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The name is trimmed and must be 1 to 10 characters: "  Gate 1 " becomes
                        // "Gate 1" (6) and is sent, while an 11-character name only shows a toast
                        // and leaves the dialog open, since dismiss is not reached.
                        text = builder.getEditText().getText().toString().trim();
                        if (text.length() == 0) {
                            ToastUtil.show(getString(R.string.tip_rf_not_empty));
                            return;
                        } else {
                            if (text.length() <= 10) {
                                toModNet(text, "");
                                dialog.dismiss();
                            } else {
                                ToastUtil.show(getString(R.string.tip_max_rf_name_length));
                                return;
                            }

                        }

                    }
                })
                .create(R.style.QMUI_Dialog);
        builder.show();
    }

    /**
     * Reuses a single ModRfEvent: rfId is set only the first time, then name and account are both
     * overwritten on each call, so a rename sends an empty account and a reassignment sends an
     * empty name.
     */
    private void toModNet(String name, String account) {
        showDialog();
        if (event == null) {
            event = new ModRfEvent();
            event.setRfId(bean.getRfId());
        }
        event.setRfName(name);
        event.setAccount(account);
        event.refreshTime();
        getP().modRF(event);
    }

    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_before:
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.tip_delete_rf))
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Type 1 starts with the presenter's isLive check; this activity's
                                // isLive method continues with checePermission, and the delete
                                // command itself is built in onNotifySuccess. Type 2 goes through
                                // the gateway call and is confirmed over MQTT after delGwSuc. Any
                                // other type only closes the dialog.
                                int type = AllDateInfo.getInstance().getType(lockId);
                                if (type == 1) {//蓝牙锁
                                    showLoading();
                                    getP().isLive();
                                } else if (type == 2) {
                                    getP().delGwRf(new DelRfEvent(bean.getRfId()));
                                }
                                dialog.dismiss();

                            }
                        })
                        .create(R.style.QMUI_Dialog).show();

                break;
            case R.id.btn_next:
                onBackPressed();
                break;
        }
    }

    ModRfEvent event;

    public void modSuc() {
        // An empty rfName in the shared event marks a reassignment, whose new user comes from
        // userinfo set in onActivityResult; otherwise the rename text is applied.
        if (!"".equals(event.getRfName())) {
            bean.setRfName(text);
            tvName.setText(text);
            ToastUtil.show(getString(R.string.tip_mod_rf_name_suc));
        } else {
            tvRelation.setText(userinfo.getUserName() + "（" + userinfo.getUserMobile() + "）");
            ToastUtil.show(getString(R.string.tip_mod_rf_uid_suc));
        }
        setResult(RESULT_OK);
        autoFinish();
    }

    public void delSuc() {
        ToastUtil.show(getString(R.string.tip_del_rf_suc));
        // Disconnects the Bluetooth device held by bleHelper, if there is one, before finishing.
        if (bleHelper != null) {
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        }
        setResult(RESULT_OK);
        // Passes -1 to the RF card count kept in AllDateInfo; the MQTT success path in
        // initDeleFingerTopic does the same.
        AllDateInfo.getInstance().setRfCounnt(-1);
        autoFinish();
    }

    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }

    @Override
    public void onCharacteristic(BlueCmdHelper data) {
        // A reply with status 00 whose buffered hex starts with 0402 leads to sendMessage. A 0232
        // reply is the delete result: status 00 asks the server to remove the card, and any other
        // status fails with del_fail.
        if (data.cmd1.equalsIgnoreCase("00") && data.sb.toString().toUpperCase().startsWith("0402")) {
            //开始发送commond
            sendMessage();
        } else {
            if (data.instruct.equalsIgnoreCase("0232")) {
                if (data.cmd1.equalsIgnoreCase("00")) {
                    getP().delRf(new DelRfEvent(bean.getRfId()));
                } else {
                    loadFail(getString(R.string.del_fail));
                }
            }
        }
    }

    @Override
    public void onNotifySuccess() {
        // Sets the failure text used for the lock exchange first, then has BlueToolCmdHelper build
        // the delete command for this card's rfKey and sends it.
        errorLockMsg = getString(R.string.del_fail);
        BlueToolCmdHelper.getInstant().getDelRFCmd(bean.getRfKey());
        sendMessage();
    }

    public void delGwSuc() {
        initDeleFingerTopic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 10045 carry the chosen user in the "userinfo" extra. If that
        // user's mobile equals the card's current mobile, nothing is sent; otherwise a
        // reassignment with an empty name goes out.
        if (resultCode == Activity.RESULT_OK && requestCode == 10045) {
            userinfo = (UserInfo) data.getSerializableExtra("userinfo");
            if (bean.getMobile().equals(userinfo.getUserMobile())) {
                return;
            } else {
                toModNet("", userinfo.getUserMobile());
            }
        }
    }

    /**
     * User chosen in onActivityResult; modSuc reads its name and mobile for the relation label.
     */
    UserInfo userinfo;

    @OnClick(R.id.lin_relation)
    public void onRelationUser() {
        LoginContext.getInstance().gotoUerManagerActivity(context, lockId);
    }

    public void isLive() {
        checePermission();
    }

    /**
     * 订阅删除RF卡结果
     */
    private void initDeleFingerTopic() {
        // The listener is set on the shared TenantNotify instance before subscribing. Code 0
        // counts as deleted, any other code shows result.msg, and a timeout shows the overtimg
        // text.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result.code == 0) {
                    ToastUtil.show(getString(R.string.tip_del_rf_suc));
                    setResult(RESULT_OK);
                    AllDateInfo.getInstance().setRfCounnt(-1);
                    autoFinish();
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
        TenantNotify.getIntance(context).subSeribeMqtt("app/rf/delsucc/", lockId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the delete topic and clears the listener on every destroy, even if delGwSuc
        // never subscribed, so the shared TenantNotify holds no listener from this finished
        // activity.
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/rf/delsucc/", lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);

    }

    @Override
    public void tvAddSatute(int time) {
    }
}
