/*
 * Shows one stored number password passed in through lunch() extras, and lets the user share,
 * delete or replace it with a custom password, or write it to an NFC tag. initData reads the
 * extras, and initView picks one of three layout panels by the password's type. User actions go to
 * EditNumLockPresenter, and the public methods below (deleSuc, urlSuc, deleGwSuc, modifyGwSuc,
 * getDate) finish each flow. Custom-password work over Bluetooth runs through inherited hooks in
 * this order: permission check, then onNotifySuccess sends a command, then onCharacteristic reads
 * the lock's reply. State is shared through the fields item, selfPsw, deleDefine, time, numurl and
 * shareMethod.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.model.UrlNumBean;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.EditNumLockPresenter;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddSelfSuccEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BaseNumIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.BlueSnapEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.PreSelfEvent;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.NFCUtil;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.WxApiUnit;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.wifi.model.WifiLockNumModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

public class EditNumLockActivity extends XSwipeBackActivity<EditNumLockPresenter> {
    private static final String TAG = "编辑临时密码";
    /**
     * The password record from the "numBean" extra. initData finishes at once when it is null, so
     * every other method may dereference it.
     */
    NumInfoBean item;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    ImageView titleRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_describe)

    TextView tvDescribe;
    @BindView(R.id.tv_psw1)
    TextView tvPsw1;
    @BindView(R.id.tv_curr_time1)
    TextView tvCurrTime1;
    @BindView(R.id.tv_date_y_time1)
    TextView tvDateYTime1;
    @BindView(R.id.tv_id1)
    TextView tvId1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.lin_style1)
    LinearLayout linStyle1;
    @BindView(R.id.btn_dele)
    Button btnDele;
    @BindView(R.id.wx_share)
    ImageView wxShare;
    @BindView(R.id.msg_share)
    ImageView msgShare;
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.tv_psw2)
    TextView tvPsw2;
    @BindView(R.id.tv_id2)
    TextView tvId2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.tv_psw3)
    TextView tvPsw3;
    @BindView(R.id.tv_date_y_time3)
    TextView tvDateYTime3;
    @BindView(R.id.tv_id3)
    TextView tvId3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.lin_style3)
    LinearLayout linStyle3;
    /**
     * Dialog style used for the delete confirmation in onDele.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Built the first time the edit icon is tapped and reused on later taps, so its actions are
     * wired only once.
     */
    QMUIDialog.EditTextDialogBuilder builder;
    /**
     * Set to true only for types 0 and 2 in initData, and used there to decide whether the edit
     * icon may show.
     */
    boolean showEdit = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_blue_snap_high;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    String lockName;
    /**
     * Picks the branches in this screen. 2 sends through deleGw/modifyGwNumLock, 5 enables NFC and
     * URL sharing, 9 deletes through the WiFi model, and 5, 6, 8 and 9 hide the edit icon.
     */
    int lockType;
    @Override
    public void initData(Bundle savedInstanceState) {
        titleBackIv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.title_search_num_lock));
        titleRightTv.setImageResource(R.drawable.ic_edit_num);
        titleRightTv.setScaleX(0.8f);
        titleRightTv.setScaleY(0.8f);
        // Extra keys must match the ones lunch() writes.
        item = getIntent().getParcelableExtra("numBean");
        lockId = getIntent().getStringExtra("lockId");
        lockName=getIntent().getStringExtra("lockName");
        isDelete = getIntent().getIntExtra("type", 0);
        lockType=getIntent().getIntExtra("lockType",0);
        // Returning right after finish() matters, because every step below reads item.
        if (item==null){
            finish();
            return;
        }


        initView();

        // Type values outside 0..5 leave the layout's default description, and showEdit stays
        // false for them.
        switch (item.getType()) {
            case 0:
                showEdit = true;
                tvDescribe.setText(getString(R.string.tip_forever));
                break;
            case 1:
                tvDescribe.setText(getString(R.string.tip_once));
                break;
            case 2:
                showEdit = true;
                tvDescribe.setText(getString(R.string.tip_limit));
                break;
            case 3:
                tvDescribe.setText(getString(R.string.tip_loop));
                break;
            case 4:
                tvDescribe.setText(getString(R.string.tip_clear));
                break;
            case 5:
                tvDescribe.setText(getString(R.string.tip_define));
                break;

        }

        // A non-empty custom password replaces the type description set just above.
        if (!"".equals(item.getSelfPwd())){
            tvDescribe.setText(getString(R.string.tip_del_define));
        }
        // Outside lockType 5, 6, 8 and 9, the icon shows only for an editable type with no custom
        // password and numStatus 1. Example: type 2, selfPwd "", numStatus 1, lockType 1 gives
        // VISIBLE; type 1 with the same values gives GONE.
        if (lockType==5||lockType==6||lockType==8||lockType==9){
            titleRightTv.setVisibility(View.GONE);
        }else {
            if (showEdit && "".equals(item.getSelfPwd()) && item.getNumStatus() == 1) {
                titleRightTv.setVisibility(View.VISIBLE);
            } else {
                titleRightTv.setVisibility(View.GONE);
            }
        }



        // Extra "type" 0 turns the button into a plain OK that only goes back; any other value
        // makes it a red delete button.
        if (isDelete == 0) {
            btnDele.setBackgroundResource(R.drawable.btn_black);
            btnDele.setText(getString(R.string.ok));
        } else {
            btnDele.setBackgroundResource(R.drawable.btn_red);
            btnDele.setText(getString(R.string.delete));
        }



        // The adapter is fetched only for lockType 5. For every other lock it stays null, so
        // onResume, onPause and ifNFCUse skip NFC.
        if (lockType==5){
            mNfcAdapter=NfcAdapter.getDefaultAdapter(this);
        }
    }
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private Tag tag;
    /**
     * Returns false when there is no adapter. When NFC is turned off, it opens the system NFC
     * settings and also returns false, and the caller then shows a toast.
     */
    public Boolean ifNFCUse(NfcAdapter mNfcAdapter) {
        if (mNfcAdapter == null) {
            return false;
        }
        if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            return false;
        }
        return true;
    }
    /**
     * Types 0, 1, 4 and 5 use panel 2, type 2 uses panel 3 and type 3 uses panel 1. Any other type
     * leaves all three panels as the layout set them. getDate calls this again to redraw after a
     * custom password is saved.
     */
    private void initView() {
        switch (item.getType()) {
            case 0:
            case 1:
            case 4:
            case 5:
                linStyle1.setVisibility(View.GONE);
                linStyle2.setVisibility(View.VISIBLE);
                linStyle3.setVisibility(View.GONE);

                showFor();
                break;
            case 2:
                linStyle1.setVisibility(View.GONE);
                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.VISIBLE);

                showOnce();
                break;
            case 3:
                linStyle1.setVisibility(View.VISIBLE);
                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.GONE);

                showUser();
                break;


        }
    }

    private void showUser() {
        // Loop hours are whole hours shown as "start:00 to end:59". For example, loopStart 8 and
        // loopEnd 17 display as "8:00 to 17:59".
        tvPsw1.setText(SpaceUnit.space8(item.getEncryptPwdWithSelfPwd()));
        tvCurrTime1.setText(PutUnit.getLoopDay(item.getLoopInfo().getLoopWeek()));
        tvDateYTime1.setText(item.getLoopInfo().getLoopStart() + ":00 " + getString(R.string.to) + " " + item.getLoopInfo().getLoopEnd() + ":59");
        tvId1.setText(PutUnit.getBlueSnapHigh(item.getType() + ""));
        // The recipient name wins, and the password's own name is used only when the recipient
        // name is the empty string.
        tvName1.setText("".equals(item.getToName()) ? item.getNumName() : item.getToName());

    }

    private void showOnce() {
        tvPsw3.setText(SpaceUnit.space8(item.getEncryptPwdWithSelfPwd()));
        // Limit times are stored as second strings and multiplied by 1000 into milliseconds, so
        // "120" becomes 120000. A non-numeric string makes Long.parseLong throw here.
        tvDateYTime3.setText(DateUnit.getStartDate(Long.parseLong(item.getLimitInfo().getStartTime()) * 1000) + " " + getString(R.string.to) + " " + DateUnit.getStartDateEnd(Long.parseLong(item.getLimitInfo().getEndTime()) * 1000 + ""));
        tvId3.setText(PutUnit.getBlueSnapHigh(item.getType() + ""));
        tvName3.setText("".equals(item.getToName()) ? item.getNumName() : item.getToName());
    }

    private void showFor() {


        // Type 5 passwords go through space10 at a larger text size, while every other type goes
        // through space8.
        if (item.getType()==5){
            tvPsw2.setTextSize(46);
            tvPsw2.setText(SpaceUnit.space10(item.getEncryptPwdWithSelfPwd()));
        }else {
            tvPsw2.setText(SpaceUnit.space8(item.getEncryptPwdWithSelfPwd()));
        }
        tvId2.setText(PutUnit.getBlueSnapHigh(item.getType() + ""));
        tvName2.setText("".equals(item.getToName()) ? item.getNumName() : item.getToName());

    }

    int isDelete;

    /**
     * The context must be an Activity because of the cast. Request code 10001 lets the caller see
     * the RESULT_OK that deleSuc and getDate set.
     */
    public static void lunch(Context context, NumInfoBean item, int isDelete,String lockId,String lockName,int lockType) {
        ((Activity) context).startActivityForResult(new Intent(context, EditNumLockActivity.class).putExtra("numBean", item).putExtra("type", isDelete)
        .putExtra("lockId",lockId).putExtra("lockName",lockName).putExtra("lockType",lockType), 10001);
    }


    @Override
    public EditNumLockPresenter newP() {
        return new EditNumLockPresenter();
    }

    @OnClick({R.id.title_back_iv})
    public void onBack() {
        onBackPressed();
    }
    /**
     * The PendingIntent points back at this activity so NFC tag intents arrive in onNewIntent.
     * From API 31 (S) a mutability flag is required, and it must be mutable so the system can add
     * the tag extras.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            mPendingIntent = PendingIntent.getActivity(this,0, new Intent(this,EditNumLockActivity .class), PendingIntent.FLAG_MUTABLE);
        }else {
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, EditNumLockActivity.class), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With null filters and tech lists, every scanned tag is sent to this activity while it is
        // in the foreground. Android requires the dispatch to be disabled again in onPause.
        if (mNfcAdapter!=null){
            mNfcAdapter.enableForegroundDispatch(this,mPendingIntent,null,null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter!=null){
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }
    @OnClick({R.id.btn_dele})
    public void onDele() {
        // Which confirmation text is shown depends on whether a custom password is set.
        if (isDelete == 0) {
            onBackPressed();
        } else {
            String tip=getString(R.string.tip_delete_digit_with_tip);

            if (!"".equals(item.getSelfPwd()))
            tip=getString(R.string.tip_delete_digit);

            new QMUIDialog.MessageDialogBuilder(context).setTitle(getString(R.string.tip)).setMessage(tip)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // With no custom password, the server delete is chosen by lockType: 5
                            // uses deleBasic, 9 uses a WiFi model built from lockId, and all
                            // others use dele. With a custom password, lockType 2 uses deleGw, and
                            // every other lock must first remove it over Bluetooth.
                            if ("".equals(item.getSelfPwd())) {
                                if (lockType==5){
                                    getP().deleBasic(new BlueSnapEvent(item.getNumId()+""));
                                }else {
                                    if (lockType==9){
                                        WifiLockNumModel wifiLockNumModel=new WifiLockNumModel(lockId);
                                        wifiLockNumModel.numId=item.getNumId();
                                        getP().deleWifiLock(wifiLockNumModel);
                                    }else {
                                        getP().dele(new BlueSnapEvent(item.getNumId()+""));
                                    }
                                }
                            } else
                            {
                               if (lockType==2){
                                   showLoading();
                                 getP().deleGw(new BlueSnapEvent(item.getNumId()));
                               }else {
                                   // Must be set before isLive, so that onNotifySuccess sends the
                                   // delete-custom command instead of the add command.
                                   deleDefine=true;
                                   showLoading();
                                   getP().isLive();
                               }
                            }
                            dialog.dismiss();
                        }
                    }).create(mCurrentDialogStyle).show();
        }
    }

    /**
     * Marks the result for the caller, lowers the stored password count by one, and drops any open
     * Bluetooth link before the screen closes itself.
     */
    public void deleSuc() {
        setResult(Activity.RESULT_OK);
        ToastUtil.show(getString(R.string.tip_reviewpwd_del_suc));
        AllDateInfo.getInstance().setNumLockCounnt(-1
        );
        if (bleHelper != null)
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        autoFinish();
    }

    /**
     * 0 sends by SMS, 1 by WeChat and 2 copies to the clipboard. The value is kept in a field
     * because lockType 5 shares only later, in urlSuc.
     */
    int shareMethod = 0;
    String pppos = "";

    @OnClick({R.id.wx_share, R.id.msg_share, R.id.img_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_share:
                shareMethod = 1;
                break;

            case R.id.msg_share:
                shareMethod = 0;
                break;
            case R.id.img_copy:
                shareMethod = 2;
                break;
            default:
                shareMethod = 0;
        }
        // lockType 5 first fetches a share URL, and urlSuc then calls shareType. Other locks share
        // at once while numurl is still empty, so copy() sends the password text.
        if (lockType==5){
            BaseNumIdEvent baseNumIdEvent=new BaseNumIdEvent();
            baseNumIdEvent.device_id=lockId;
            baseNumIdEvent.numId=item.getNumId();
            getP().requestCopyUrl(baseNumIdEvent);
        }else {
            shareType();
        }
    }
    private void shareType(){
        switch (shareMethod) {
            case 1:
                WXTextObject textObj = new WXTextObject();
                textObj.text = copy();

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = copy();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Appending the current milliseconds gives each WeChat request a distinct
                // transaction id.
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;// 发送给朋友 为WXSceneSession 发送到朋友圈为：WXSceneTimeline

                WxApiUnit.getInstance().wxInit(getApplicationContext()).sendReq(req);
                break;

            case 0:
                // "smsto:" with no number opens the SMS app with the body filled in and lets the
                // user pick a recipient.
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // 短信内容
                intent.putExtra("sms_body", copy());
                startActivity(intent);
                break;
            case 2:
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText("text", copy()));
                ToastUtil.show(getString(R.string.tip_pwd_copy_suc_house));
                break;
        }
    }
    String selfPsw = "";
    /**
     * Defaults to when the screen was created. onActivityResult replaces it, and onNotifySuccess
     * passes it with the new custom password.
     */
    long time=System.currentTimeMillis();
    @OnClick(R.id.title_right_tv)
    public void onClick() {
        if (builder == null) {
            builder = new QMUIDialog.EditTextDialogBuilder(context);
            builder.setTitle(getString(R.string.mod_psw))
                    .setPlaceholder(R.string.input_digit_psw)

                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {

                            dialog.dismiss();
                        }
                    })
                    .addAction(getString(R.string.ok), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            CharSequence text1 = builder.getEditText().getText();
                            // Only 6 to 8 digits are accepted: "12345" shows the length toast and
                            // "123456" goes on. selfPsw is stored first because onNotifySuccess,
                            // addSelfSucc and getDate read it later. The dialog closes in both
                            // cases.
                            if (text1.length() >= 6 && text1.length() <= 8) {
                                selfPsw = text1.toString();

                                // lockType 2 sends the change with modifyGwNumLock, and every
                                // other lock uses preSelfNumLock.
                                if (lockType==2){
                                    getP().modifyGwNumLock(new PreSelfEvent(item.getNumId(), selfPsw));

                                }else {

                                    getP().preSelfNumLock(new PreSelfEvent(item.getNumId(), selfPsw));
                                }
                            } else

                            {
                                ToastUtil.show(getString(R.string.tip_self_num_length_error));
                            }

                            dialog.dismiss();

                        }

                    })

                    .create(R.style.QMUI_Dialog);

        }
        builder.show();
    }
    /**
     * Shows the updating spinner, then starts the inherited permission check that leads to the
     * Bluetooth connection.
     */
    public void connectBlue() {
        showLoading(getString(R.string.updateing));
        checePermission();
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
        // Forwards the lock-id request straight to the presenter.
        getP().getdk(lockIdEvent);
    }

    @Override
    public void tvAddSatute(int status) {

    }
    boolean deleDefine=false;
    @Override
    public void onNotifySuccess() {

        // Runs once Bluetooth notifications are ready. It queues either the delete-custom command
        // for the stored selfPwd or the new-password command built from the encrypted password,
        // selfPsw and time, and it sets errorLockMsg to the matching failure text before sending.
        if (deleDefine) {
            errorLockMsg=getString(R.string.tip_del_numlock_fail);
            BlueToolCmdHelper.getInstant().getDelDefinePwd(item.getSelfPwd());
        }else {
            errorLockMsg=getString(R.string.tip_add_numlock_error_01);
            BlueToolCmdHelper.getInstant().getNewAgingPwd(item.getEncryptPwd(), selfPsw,time);
        }
        sendMessage();

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

        // A "00" reply whose raw data starts with "0402" is answered by sending again, and nothing
        // else is checked for it.
        if (blueCmdHelper.cmd1.equalsIgnoreCase("00") && blueCmdHelper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
            return;
        }
        // "0211" must match in full, ignoring case. Code 00 reports the new custom password to the
        // server and disconnects, codes 01, 05 and 08 each get their own message, and any other
        // code gets the generic failure.
        if (blueCmdHelper.instruct.equalsIgnoreCase("0211")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                getP().addSelfSucc(new AddSelfSuccEvent(item.getSelfUnique(), item.getNumId(), selfPsw));
                if (bleHelper != null)
                    BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("01")) {
                loadFail(getString(R.string.tip_add_numlock_error_01));
            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("05")) {
                loadFail(getString(R.string.tip_add_numlock_error_05));

            } else if (blueCmdHelper.cmd1.equalsIgnoreCase("08")) {
                loadFail(getString(R.string.tip_add_numlock_error_08));

            } else {
                loadFail(getString(R.string.tip_add_numlock_fail));
            }
        } else if (blueCmdHelper.instruct.startsWith("0212")) {
            if (blueCmdHelper.cmd1.equalsIgnoreCase("00")) {
                getP().dele(new BlueSnapEvent(item.getNumId() + ""));
                if (bleHelper != null)
                    BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
            } else {
                loadFail(getString(R.string.tip_del_numlock_fail));
            }
        }
    }
    /**
     * Only starts the permission check, which leads to the same Bluetooth path as connectBlue.
     */
    public void isLive() {
        checePermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 10090 with RESULT_OK, the returned "time" (or now, if it is missing) replaces
        // time, and the stored selfPsw is sent again through preSelfNumLock.
        if (requestCode==10090&&resultCode==Activity.RESULT_OK){
            time=data.getLongExtra("time",System.currentTimeMillis());
            getP().preSelfNumLock(new PreSelfEvent(item.getNumId(), selfPsw));
        }

    }
    public void deleGwSuc(){
        // The result comes back asynchronously on the delsucc topic for this lockId. Code 0
        // completes the delete, any other code shows the server message, a timeout shows the
        // overtime text, and onFail does nothing.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel.getCode()==0){
                    deleSuc();
                }else {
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
        TenantNotify.getIntance(context).subSeribeMqtt("app/numlock/delsucc/",lockId);
    }

    @Override
    protected void onDestroy() {
        // Both topics are unsubscribed and the listener is cleared whichever flow ran, so no late
        // message can call into the destroyed activity.
        super.onDestroy();
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/numlock/delsucc/",lockId);
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/numlock/editsucc/",lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }

    public void modifyGwSuc() {
        // Same pattern as deleGwSuc but on the editsucc topic, and code 0 leads to getDate.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel.getCode()==0){
                    getDate();
                }else {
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
        TenantNotify.getIntance(context).subSeribeMqtt("app/numlock/editsucc/",lockId);
    }
    public void getDate() {
        // Writes the new password into item and redraws the panels from it. The edit icon is
        // hidden to match initData's rule for a record that has a custom password. The result is
        // set to OK without closing the screen.
        item.setSelfPwd(selfPsw);
        initView();
        titleRightTv.setVisibility(View.GONE);
        ToastUtil.show(getString(R.string.mod_suc));
        disloading();
        if (bleHelper != null)
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        setResult(Activity.RESULT_OK);
    }

    private void showSuc() {
        disloading();
        ToastUtil.show(getString(R.string.tip_addpwd_success));
    }

    private String copy() {
        // numurl is filled only by urlSuc. While it is empty, the text uses the lock name and
        // password; otherwise it uses the password name and URL.
        return TextUtils.isEmpty(numurl)  ? new StringBuffer().append(String.format(getString(R.string.tip_to_share), lockName, item.getEncryptPwdWithSelfPwd())).toString() : new StringBuffer().append(String.format(getString(R.string.tip_to_share_url), item.getNumName(), numurl)).toString();
    }

    private String buildTransaction(final String type) {
        // A null type gives just the milliseconds, and any other type gives the type followed by
        // the milliseconds, e.g. "text" plus the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void urlSuc(UrlNumBean str) {
        disloading();
        // Kept so that copy() switches to the URL message for this and later shares.
        numurl=str.url;
        shareType();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles only intents that carry a tag. The toast shows whatever text writeNdef returns
        // after writing the encrypted password and lockId.
        tag =intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);


        if (tag != null) {
            if(!ifNFCUse(mNfcAdapter)){
                Toast.makeText(this, "nfc不可用", Toast.LENGTH_LONG).show();
                return;
            }

            // write the password and lock id to the scanned tag and show the result
            Toast.makeText(this, NFCUtil.writeNdef(tag,NFCUtil.createNdefMessage(item.getEncryptPwd(),lockId)), Toast.LENGTH_LONG).show();


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only logs, and nothing is saved; after recreation the screen rebuilds itself from the
        // intent extras in initData.
        super.onSaveInstanceState(outState, outPersistentState);
        Log.i("dev_log", "onSaveInstanceState");
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("dev_log", "onRestoreInstanceState");
    }
    /**
     * Empty until urlSuc stores a share URL.
     */
    private String numurl="";
}
