/*
 * Second step of registration: shows the phone number or email passed in the intent, runs a
 * 60-second resend countdown, and submits the verification code with an MD5-hashed password
 * through RegisterPresenter. initData must run first, since it reads the extras and starts the
 * first countdown. startTime then drives a java.util.Timer whose task hops to the UI thread each
 * second, and resend clicks restart it. The register button stays disabled until both the code and
 * password fields hold text. On success showRegeditSuc stops the timer, posts RegisterSuccEvent,
 * opens LoginActivity and finishes this screen.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.presenter.RegisterPresenter;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.login.upBean.RegisterSuccEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ValidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 窗口:注册
 */

public class RegisterActivity extends XSwipeBackActivity<RegisterPresenter> {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.reg_again)
    TextView regAgain;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.lin_register_code)
    LinearLayout linRegisterCode;
    @BindView(R.id.lin_register_password)
    LinearLayout linRegisterPassword;
    @BindView(R.id.psw_canel)
    ImageView pswCanel;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Contact as received in the extra, possibly with spaces; every request built from it strips
     * the spaces first.
     */
    String phone="";//手机号码或邮箱

    /**
     * True only until the first startTime call, which uses it to skip the code request and just
     * start the countdown.
     */
    boolean isFirst = true;
    /**
     * Replaced on every startTime because a cancelled Timer cannot be scheduled again; cancelled
     * when the countdown ends, on success and in onDestroy.
     */
    Timer timer;

    /**
     * Passed on to the register request; an empty value selects the three-argument RegCodeEvent in
     * onReg.
     */
    String wxrd="";

    /**
     * Seconds left on the resend countdown, decremented by each tick and reset to 60 once it drops
     * below zero, so a restarted countdown always begins from 60.
     */
    private int recLen = 60;

    @Override
    public RegisterPresenter newP() {
        return new RegisterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.mobile_register));
        phone = getIntent().getStringExtra("phone");
        wxrd = getIntent().getStringExtra("wxrd");
        tvPhone.setText(phone);
        startTime();
        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers apply the same rule on either field's change: the register button
                // is enabled only when the code and the password are both non-empty.
                if(etRegisterCode.getEditableText().length()>0&&etRegisterPassword.getEditableText().length()>0){
                    btnReg.setEnabled(true);
                }else {
                    btnReg.setEnabled(false);
                }
            }
        });

        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(etRegisterCode.getEditableText().length()>0&&etRegisterPassword.getEditableText().length()>0){
                    btnReg.setEnabled(true);
                }else {
                    btnReg.setEnabled(false);
                }
                // The clear icon shows only while the password has text; INVISIBLE rather than
                // GONE keeps the row's layout from shifting.
                if(etRegisterPassword.length()>0){
                    pswCanel.setVisibility(View.VISIBLE);
                }else {
                    pswCanel.setVisibility(View.INVISIBLE);
                }
            }
        });

        etRegisterCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(focus){
                    // Focus swaps the container's underline drawable between focused and normal
                    // styles.
                    linRegisterCode.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                }else{
                    linRegisterCode.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });
        etRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if(focus){
                    linRegisterPassword.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                }else{
                    linRegisterPassword.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });

        // An '@' in the contact picks the email wording for the hint under the code field,
        // otherwise the SMS wording.
        if(phone.contains("@")){
            tvCode.setText(getString(R.string.msg_email_notify));
        }else {
            tvCode.setText(getString(R.string.msg_notify));
        }
    }

    /**
     * The first call, from initData, only starts counting; later calls also ask the presenter for
     * a new code for the space-stripped contact. The resend label stays disabled until the
     * countdown ends, so a second timer cannot be started meanwhile.
     */
    private void startTime(){
        if (!isFirst) {
            getP().getCode(new RegEvent(phone.replace(" ", "")));
        }
        isFirst = false;
        timer = new Timer();
        // Zero delay runs the first tick at once, so the label shows 59 immediately and then
        // updates every 1000 ms.
        timer.schedule(new RequestTimerTask(),0,1000);
        regAgain.setEnabled(false);
    }

    /**
     * Timer runs this task on its own background thread, so all view work is posted to the UI
     * thread.
     */
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Trace: the first tick turns 60 into 59. After 61 ticks recLen reaches -1,
                    // the timer stops, the label returns to plain text, enabled and recoloured,
                    // and recLen goes back to 60 for the next run.
                    recLen--;
                    regAgain.setText(getString(R.string.again_send) + "(" + recLen + ")");
                    regAgain.setTextColor(getResources().getColor(R.color.gray2));
                    if (recLen < 0) {
                        timer.cancel();
                        regAgain.setText(getString(R.string.again_send));
                        regAgain.setEnabled(true);
                        regAgain.setTextColor(getResources().getColor(R.color.send_again));
                        recLen = 60;
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
    /**
     * Starts this screen with the contact and wxrd under the keys 'phone' and 'wxrd', the same
     * keys initData reads.
     */
    public static void lunch(Context context, String phone, String wxrd) {
        Intent intent=new Intent(context, RegisterActivity.class)
                .putExtra("phone",phone)
                .putExtra("wxrd",wxrd);
        context.startActivity(intent);
    }

    @Override
    public void tvAddSatute(int count) {

    }

    @OnClick(R.id.reg_again)
    public void onRegAnain() {
        startTime();
    }//重新发送

    @OnClick(R.id.btn_reg)
    public void onReg() {
        // Returns early when onNoDoubleClick reports false, so rapid repeat taps send a single
        // request.
        if (!onNoDoubleClick()) return;
        // The password is trimmed before checks and hashing. It must be 6 to 16 characters and
        // pass ValidUtil.validateForPsw; for example 'abc12' (5 characters) gets the length toast
        // and no request is sent.
        String pwd=etRegisterPassword.getEditableText().toString().trim();
        if (pwd.length() == 0) {
            ToastUtil.show(getString(R.string.tip_verifycode_verify_error));
        } else if (pwd.length() < 6 || pwd.length() > 16 || pwd.length() == 0) {
            ToastUtil.show(getString(R.string.tip_changepwd_newpassword_length_error));
        } else if (!ValidUtil.validateForPsw(pwd)) {
            ToastUtil.show(getString(R.string.tip_passwords_are_only_letters_and_numbers));
        } else {
            if("".equals(wxrd)){
                // Only the MD5 hash of the password is sent, with the space-stripped contact and
                // the code as typed.
                getP().regedit(new RegCodeEvent( phone.replace(" ", ""),etRegisterCode.getText().toString(), Codec.MD5.md5(pwd)));
            }else {
                getP().regedit(new RegCodeEvent( phone.replace(" ", ""),etRegisterCode.getText().toString(), Codec.MD5.md5(pwd),wxrd));
            }
        }
    }

    /**
     * Cancels the countdown before finishing so no tick touches views afterwards. It then notifies
     * EventBus subscribers, opens LoginActivity, unregisters WxLoginEvent from BusProvider's bus
     * and closes this screen.
     */
    public void showRegeditSuc(UserInfoModel userinfo){
        ToastUtil.show(getString(R.string.tip_reg_success));
        if(timer!=null){
            timer.cancel();
        }

        EventBus.getDefault().post(new RegisterSuccEvent());
        LoginActivity.lunch(context);
        BusProvider.getBus().unregister(WxLoginEvent.class);

        autoFinish();
    }

    @OnClick(R.id.psw_canel)
    public void onClick() {
        // Clearing the text fires the password watcher, which hides this icon and disables the
        // register button.
        etRegisterPassword.getText().clear();
    }

    @OnClick(R.id.title_back_iv)
    public void back() {
        onBackPressed();
    }

    @Override
    public void showLoading(String text) {
        showDialog(text);
    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown so its task cannot post view updates after the activity is
        // destroyed.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }
}
