/*
 * Lets a user finish a sign-in for a mobile number or email address received from the launching
 * screen. initData shows that value, enables the submit button only once the input is longer than
 * five characters, and subscribes to WxLoginEvent so that event closes the screen. onNextReg
 * MD5-hashes the typed text and sends it with the mobile, wxrd and stored deviceToken to the
 * presenter's toTenantLogin. The presenter then reports back through showLoginSuccess,
 * showLoginFail, loadFail or getSuc.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.blankj.rxbus.RxBus;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XNoSwipeMainActivity;
import com.dornelio.tool.dolphin.home.model.UserInfoModel;
import com.dornelio.tool.dolphin.login.presenter.WxRegisterPhonePresenter;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.loginState.LoginState;

public class WxRegisterPhoneActivity extends XNoSwipeMainActivity<WxRegisterPhonePresenter> {
    @BindView(R.id.et_register_name)
    EditText etRegisterName;
    @BindView(R.id.btn_reg)
    Button btnReg;
    @BindView(R.id.lin_register_name)
    LinearLayout linRegisterName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Filled from the "mobile" extra; it may be a phone number or an email address, and initData
     * tells them apart by an '@'.
     */
    String mobile;
    /**
     * Starts as "" but is replaced in initData by the "wxrd" extra, which becomes null if the
     * extra is absent.
     */
    String wxrd = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_phone_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // lunch always puts this extra; it must be present, because initData later calls contains
        // on it.
        mobile = getIntent().getStringExtra("mobile");

        tvPhone.setText(mobile);
        // The subscription is made before any user action, so a WxLoginEvent posted while this
        // screen is open backs out of it.
        ortherLoginSuc();
        etRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least six characters: a length of 5 leaves the button disabled, a
                // length of 6 enables it.
                if (s.length() > 5) {
                    btnReg.setEnabled(true);
                } else {
                    btnReg.setEnabled(false);
                }
            }
        });
        etRegisterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the underline background of the container changes with focus; the input
                // itself is not touched.
                if (hasFocus) {
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_focused));
                } else {
                    linRegisterName.setBackground(getResources().getDrawable(R.drawable.textfield_line_normal));
                }
            }
        });
        wxrd = getIntent().getStringExtra("wxrd");
        if (mobile.contains("@")) {
            tvDes.setText(getString(R.string.wx_reg_email_inf));
        } else {
            tvDes.setText(getString(R.string.wx_reg_inf));
        }
    }

    @Override
    public WxRegisterPhonePresenter newP() {
        return new WxRegisterPhonePresenter();
    }

    /**
     * The intended entry point; it passes both extras that initData reads.
     */
    public static void lunch(Context contex, String mobile, String wxrd) {
        contex.startActivity(new Intent(contex, WxRegisterPhoneActivity.class).putExtra("mobile", mobile).putExtra("wxrd", wxrd));
    }

    @OnClick(R.id.btn_reg)
    public void onNextReg() {
        if (onNoDoubleClick()) {
            // The event carries the mobile with every space removed, e.g. "138 0000 0000" becomes
            // "13800000000", the MD5 hash of the typed text rather than the text itself, wxrd, and
            // the saved deviceToken or "" when none is stored.
            getP().toTenantLogin(
                    new LoginEvent(mobile.replace(" ", ""),
                            Codec.MD5.md5(etRegisterName.getText().toString()), wxrd,
                            SharedPref.getInstance(context).getString("deviceToken", "")));
        }
    }

    @OnClick(R.id.reg_canel)
    public void onEditClear() {
        // Emptying the text also fires the watcher, which disables the submit button.
        etRegisterName.setText("");
    }

    @OnClick(R.id.title_back_iv)
    public void back() {
        onBackPressed();
    }

    private void ortherLoginSuc() {
        // This activity is the subscriber, so every WxLoginEvent on the shared bus triggers
        // onBackPressed here.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<WxLoginEvent>() {
            @Override
            public void onEvent(WxLoginEvent event) {
                onBackPressed();
            }
        });
    }

    @Override
    public void loadFail(String msg) {
        // The loading dialog is dismissed before the message appears, so the user can retry.
        disloading();
        ToastUtil.show(msg);
    }

    public void getSuc() {
        disloading();
        // Passes the plain typed text, not its hash, with an empty third argument.
        LoginContext.getInstance().gotoRegCode(context, etRegisterName.getText().toString(), "");
    }

    public void showLoading() {
        showDialog();
    }

    public void showLoading(String mag) {
        showDialog(mag);
    }

    /**
     * Same outcome as loadFail, with the message shown before the dialog is dismissed.
     */
    public void showLoginFail(String msg) {
        ToastUtil.show(msg);
        disloading();
    }

    public void showLoginSuccess(UserInfoModel userInfoModel) {
        // Login state and user info are stored before gotoMainActivity, so the main screen starts
        // with them set; the WxLoginEvent registration is then dropped before the activity
        // finishes.
        ToastUtil.show(getString(R.string.tip_login_success));
        LoginContext.getInstance().setUserState(new LoginState());
        LoginContext.getInstance().setUserInfo(userInfoModel);
        LoginContext.getInstance().gotoMainActivity(context);
        BusProvider.getBus().unregister(WxLoginEvent.class);
        autoFinish();
    }
}
