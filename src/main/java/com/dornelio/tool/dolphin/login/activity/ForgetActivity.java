/*
 * Password-reset screen driven by a verification code sent to a phone number or email address. It
 * reads the "phone" and "wxrd" extras and starts a 60-second resend countdown. The submit button
 * is enabled only while both the code field and the new-password field are non-empty. Submitting
 * validates the input, hashes the password with MD5 and passes a RegCodeEvent to ForgetPresenter;
 * showForgetSuc then returns to login, and loadFail shows the message. A java.util.Timer ticks
 * once a second on its own thread, and each tick posts its view changes back with runOnUiThread.
 * The Timer lives in the timer field and is cancelled in onDestroy.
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

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.login.presenter.ForgetPresenter;
import com.dornelio.tool.dolphin.login.upBean.RegCodeEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ValidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends XSwipeBackActivity<ForgetPresenter> {
    @BindView(R.id.reg_again)
    TextView regAgain;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.lin_register_code)
    LinearLayout linRegisterCode;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.lin_register_password)
    LinearLayout linRegisterPassword;
    /**
     * Seconds left on the resend countdown. It is decremented before display, so the first tick
     * shows 59, and it is reset to 60 once the countdown runs out.
     */
    private int recLen = 60;
    String phone = "";
    /**
     * Makes the first startTime call, from initData, skip requesting a code; only later calls from
     * the resend link ask for one.
     */
    boolean isFirst = true;
    @BindView(R.id.psw_canel)
    ImageView pswCanel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    /**
     * Read in initData. When it equals the empty string, the reset request is built without it;
     * otherwise it is passed as a fourth argument.
     */
    String wxrd = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(R.string.edit_forget_pwd);
        phone = getIntent().getStringExtra("phone");
        wxrd = getIntent().getStringExtra("wxrd");
        tvPhone.setText(phone);
        startTime();
        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule, so the button reflects both fields whichever
                // one changed.
                if (etRegisterCode.getEditableText().length() > 0 && etRegisterPassword.getEditableText().length() > 0) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }

            }
        });
        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etRegisterCode.getEditableText().length() > 0 && etRegisterPassword.getEditableText().length() > 0) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }
                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout while the password is empty.
                if (etRegisterPassword.length() > 0) {
                    pswCanel.setVisibility(View.VISIBLE);
                } else {
                    pswCanel.setVisibility(View.INVISIBLE);
                }

            }
        });
        etRegisterCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only the line under the focused field is highlighted; losing focus restores
                    // the normal drawable.
                    linRegisterCode.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                } else {
                    linRegisterCode.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }

            }
        });

        etRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linRegisterPassword.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                } else {
                    linRegisterPassword.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });
        if (phone.contains("@")){
            tvCode.setText(getString(R.string.msg_email_notify));
        }else {
            tvCode.setText(getString(R.string.msg_notify));
        }
    }

    Timer timer;

    /**
     * Each call starts a new Timer that ticks at once and then every second. It also disables the
     * resend link until the countdown ends, so a second countdown cannot start while one is
     * running.
     */
    private void startTime() {
        if (!isFirst) {
            // Spaces are stripped before sending, so "123 456" goes out as "123456".
            getP().getCode(new RegEvent(phone.replace(" ","")));
        }
        isFirst = false;
        timer = new Timer();
        timer.schedule(new RequestTimerTask(), 0, 1000);
        regAgain.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no more view updates are posted after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public ForgetPresenter newP() {
        return new ForgetPresenter();
    }


    @Override
    public void getDk(LockIdEvent id) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }


    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper bleManager) {

    }

    /**
     * Puts only the "phone" extra on the intent.
     */
    public static void lunch(Context context, String phone) {
        Intent intent = new Intent(context, ForgetActivity.class).putExtra("phone", phone);
        context.startActivity(intent);
    }

    @OnClick(R.id.reg_again)
    public void onRegAnain() {
        startTime();
    }


    @OnClick(R.id.btn_reg)
    public void onReg() {
        String newPassword = etRegisterPassword.getEditableText().toString();
        // Checks run in order and stop at the first failure: an empty code, then a length outside
        // 6 to 16, then ValidUtil's character rule. For example, a filled code with the password
        // "abc12" gets the length message.
        if (etRegisterCode.getText().toString().length() == 0) {
            ToastUtil.show(getString(R.string.tip_verifycode_verify_error));
        } else if (newPassword.length() < 6 || newPassword.length() > 16 || newPassword.length() == 0) {
            ToastUtil.show(getString(R.string.tip_changepwd_newpassword_length_error));
        } else if (!ValidUtil.validateForPsw(newPassword)) {
            ToastUtil.show(getString(R.string.tip_passwords_are_only_letters_and_numbers));
        } else {
            // Phone, code and MD5 hash are sent either way, and wxrd is appended only when it is
            // not the empty string. Only the MD5 digest of the new password is sent, never the
            // plain text.
            if ("".equals(wxrd)) {
                getP().regedit(new RegCodeEvent(phone.replace(" ",""), etRegisterCode.getText().toString(), Codec.MD5.md5(newPassword)));
            } else {
                getP().regedit(new RegCodeEvent(phone.replace(" ",""), etRegisterCode.getText().toString(), Codec.MD5.md5(newPassword), wxrd));
            }

        }
    }


    /**
     * On success it shows a toast, hands navigation to LoginContext, and then autoFinish closes
     * this screen.
     */
    public void showForgetSuc() {
        ToastUtil.show(getString(R.string.tip_forget_success));
        LoginContext.getInstance().gotoLogin(context);
        autoFinish();
    }

    @Override
    public void loadFail(String msg) {
        // Hides the loading dialog before showing the failure message.
        disloading();
        ToastUtil.show(msg);
    }

    /**
     * run executes on the Timer's background thread, which is why every view change is wrapped in
     * runOnUiThread.
     */
    class RequestTimerTask extends TimerTask {
        @Override
        public void run() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks show 59 down to 0. The next tick makes recLen -1 and briefly writes
                    // "(-1)". It then cancels the timer, restores the plain label and colour,
                    // re-enables the link and resets recLen to 60 for the next resend.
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

    @OnClick(R.id.psw_canel)
    public void onClick() {
        // Clearing the text fires the password watcher, which hides this icon and disables the
        // submit button.
        etRegisterPassword.getText().clear();
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void showLoading(String tip) {
        showDialog(tip);
    }

    @Override
    public void tvAddSatute(int i) {

    }
}
