/*
 * Lets the user request a password reset code with either a phone number or an email address,
 * switching between the two with a title bar action. initIntypeMode applies the current mode to
 * the input field's hint, input type, labels and active TextWatcher. Each watcher enables the
 * submit button only when the input looks complete. onNextReg sends the entered value to the
 * presenter, whose callbacks (getSuc, loadFail, getCheckSuc) hide the loading dialog and then
 * either move on to the next screen or show a toast. A LoginEvent on the shared bus closes the
 * screen.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.blankj.rxbus.RxBus;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.presenter.ForgetPhonePresenter;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.RegEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ForgetPhoneActivity extends XSwipeBackActivity<ForgetPhonePresenter> {
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.lin_register_name)
    LinearLayout linRegisterName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.reg_canel)
    ImageView regCanel;
    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Read from the "wxrd" intent extra in initData and passed unchanged to the registration
     * screens in getCheckSuc; it is null when the screen was opened through lunch, which adds no
     * extras.
     */
    String wxrd = "";
    /**
     * Holds either INTYPEPHONE or INTYPEEMAIL; onClick switches between them and initIntypeMode
     * applies the choice.
     */
    int intypeMode = INTYPEPHONE;
    private final static int INTYPEPHONE = 0X01;
    private final static int INTYPEEMAIL = 0X02;
    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_forget;
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public ForgetPhonePresenter newP() {
        return new ForgetPhonePresenter();
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, ForgetPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every time initData runs, the screen starts in phone mode, whatever value the field held
        // before.
        intypeMode = INTYPEPHONE;
        toolbar.setTitle(getString(R.string.edit_forget_pwd));
        // Subscribes before the views are configured, so a login that finishes elsewhere closes
        // this screen through onBackPressed.
        ortherLoginSuc();
        etRegisterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Swaps the underline drawable of the input row to show focus.
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                } else {
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });
        wxrd = getIntent().getStringExtra("wxrd");
        initIntypeMode();
    }

    private void initIntypeMode() {
        // In each branch the summary is set to the other mode's label, and the watcher for the
        // other mode is removed. This keeps exactly one watcher deciding whether btnReg is
        // enabled. Removing a watcher that was never added leaves the field unchanged.
        if (intypeMode ==INTYPEPHONE){
            toolbar.setSummary(getString(R.string.mailbox));
            tvPhone.setText(R.string.reg_inf);
            etRegisterName.setHint(R.string.user_hint);
            etRegisterName.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            // setMaxEms limits the field's width in ems, not the number of characters.
            etRegisterName.setMaxEms(13);
            etRegisterName.addTextChangedListener(textWatcher);
            etRegisterName.removeTextChangedListener(emailTextWatcher);
            tvDes.setText(getString(R.string.forget_inf2));
        }else{
            toolbar.setSummary(getString(R.string.mobile_mobile));
            tvPhone.setText(R.string.reg_inf_email);
            etRegisterName.setHint(R.string.email_address);
            etRegisterName.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            etRegisterName.setMaxEms(200);
            etRegisterName.removeTextChangedListener(textWatcher);
            etRegisterName.addTextChangedListener(emailTextWatcher);
            tvDes.setText(getString(R.string.forget_inf2_email));
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
           // The length includes any spaces in the field, which onNextReg strips before sending;
           // any other length, including an empty field, disables the button.
           if (editable.length() == 13) {
               btnReg.setEnabled(true);
           } else {
               btnReg.setEnabled(false);
           }
            // Runs after the enable check on every edit, so the button state reflects the text
            // before this helper touches it.
            SpaceUnit.onTextChanged344(etRegisterName, editable.toString());
        }
    };
    TextWatcher emailTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Any text containing "@" enables the button; the stricter SpaceUnit.isEmail check
            // happens only when the button is pressed.
            if (editable.toString().contains("@")) {
                btnReg.setEnabled(true);
            } else {
                btnReg.setEnabled(false);
            }
        }
    };
    @OnClick(R.id.btn_reg)
    public void onNextReg() {

        // Phone mode has no check here beyond the length rule that enabled the button.
        if (intypeMode == INTYPEEMAIL) {
            if (!SpaceUnit.isEmail(etRegisterName.getText().toString())) {
                ToastUtil.show(getString(R.string.tip_login_email_error));
                return;
            }
        }
        // All spaces are removed before the request, e.g. "123 4567 8901" is sent as
        // "12345678901".
        getP().getCode(new RegEvent(etRegisterName.getText().toString().replace(" ", "")));
    }

    @OnClick(R.id.reg_canel)
    public void onEditClear() {
        // Clearing the text runs the active watcher, which disables btnReg.
        etRegisterName.setText("");
    }

    @OnClick(R.id.title_back_iv)
    public void back() {
        onBackPressed();
    }

    /**
     * Subscription is registered with this activity as the subscriber; every LoginEvent received
     * backs out of this screen.
     */
    private void ortherLoginSuc() {
        BusProvider.getBus().subscribe(this, new RxBus.Callback<LoginEvent>() {
            @Override
            public void onEvent(LoginEvent loginEvent) {
                onBackPressed();
            }
        });
    }

    @Override
    public void loadFail(String text) {
        disloading();
        ToastUtil.show(text);
    }

    /**
     * Hides the dialog, then opens the code screen with the field text as typed, spaces included,
     * unlike the stripped value sent in onNextReg.
     */
    public void getSuc() {
        disloading();
        LoginContext.getInstance().gotoFindpwdCode(context, etRegisterName.getText().toString());

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showLoading(String msg) {
        showDialog(msg);
    }

    /**
     * Only hides the dialog; the text is not shown to the user.
     */
    public void loadFailtoLogin(String text) {
        disloading();
    }

    public void showLoginSuccess(UserInfoModel userInfoModel) {

    }

    /**
     * The result "1" leads to the wx registration screen and "2" to the code registration screen,
     * both with the raw field text and wxrd; any other value, including null, shows an
     * unknown-error toast.
     */
    public void getCheckSuc(String result) {
        if ("1".equals(result)) {
            LoginContext.getInstance().gotoWxRegistActivity(context, etRegisterName.getText().toString(), wxrd);
        } else if ("2".equals(result)) {
            LoginContext.getInstance().gotoRegCode(context, etRegisterName.getText().toString(), wxrd);
        } else {
            ToastUtil.show(getString(R.string.unknown_error));

        }
    }

    public void showLoginFail(String text) {
        ToastUtil.show(text);
        disloading();
    }

    /**
     * The four empty overrides below exist only to satisfy the base activity's contract; this
     * screen does no lock or Bluetooth work.
     */
    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void tvAddSatute(int addTime) {

    }

    @Override
    public void onNotifySuccess() {

    }

    /**
     * Clears the field and disables the button before switching, so the old watcher sees the empty
     * text and no stale input carries into the other mode.
     */
    @OnClick(R.id.title_right_tv)
    public void onClick() {
        etRegisterName.setText("");
        btnReg.setEnabled(false);
        if (intypeMode == INTYPEPHONE) {
            intypeMode = INTYPEEMAIL;
        } else {
            intypeMode = INTYPEPHONE;
        }
        initIntypeMode();
    }
}
