/*
 * Password change screen with three fields: the old password, the new one, and a third that must
 * match the new one. Each field has a clear icon and a show/hide icon that appear only while it
 * holds text. onSubmit checks the input in a fixed order and shows a toast for the first failure.
 * Otherwise it sends the old and new passwords to the presenter. After success, modSuc empties a
 * stored login value, closes all activities and opens the login screen.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.ModifyPswPresenter;
import com.dornelio.tool.dolphin.home.upBean.ModPwdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.ValidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModifyPswActivity extends XSwipeBackActivity<ModifyPswPresenter> {


    /**
     * Shows the account's mobile number, formatted by SpaceUnit.spacePhone in initData.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.old_hint)
    ImageView oldHint;
    @BindView(R.id.old_canel)
    ImageView oldCanel;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.new_hint)
    ImageView newHint;
    @BindView(R.id.new_canel)
    ImageView newCanel;
    @BindView(R.id.psw_hint)
    ImageView pswHint;
    @BindView(R.id.psw_canel)
    ImageView pswCanel;
    @BindView(R.id.et_admin_psw)
    EditText etAdminPsw;
    @BindView(R.id.btn_add)
    Button btnAdd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modfiy_psw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.setting_psw));
        // Each watcher shows or hides its own field's clear and reveal icons together; INVISIBLE
        // rather than GONE keeps their space, so the row does not shift as text appears.
        etOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    oldCanel.setVisibility(View.VISIBLE);
                    oldHint.setVisibility(View.VISIBLE);
                } else {
                    oldCanel.setVisibility(View.INVISIBLE);
                    oldHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    newCanel.setVisibility(View.VISIBLE);
                    newHint.setVisibility(View.VISIBLE);
                } else {
                    newCanel.setVisibility(View.INVISIBLE);
                    newHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        etAdminPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pswCanel.setVisibility(View.VISIBLE);
                    pswHint.setVisibility(View.VISIBLE);
                } else {
                    pswCanel.setVisibility(View.INVISIBLE);
                    pswHint.setVisibility(View.INVISIBLE);
                }
            }
        });

        tvPhone.setText(SpaceUnit.spacePhone(LoginContext.getInstance().getUserInfo().getMobile()));

    }

    @Override
    public ModifyPswPresenter newP() {
        return new ModifyPswPresenter();
    }

    /**
     * This no-argument onClick handles only the back icon; the onClick(View) overload below serves
     * the three clear icons.
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Plain startActivity: unlike the nickname screen, no result comes back to the caller.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ModifyPswActivity.class));
    }

    @OnClick(R.id.btn_add)
    public void onSubmit() {
        // Values are not trimmed, so spaces count toward length and toward the equality checks.
        String oldPsw = etOldPsw.getEditableText().toString();
        String newPsw = etNewPsw.getEditableText().toString();
        String adminPsw = etAdminPsw.getEditableText().toString();
        // Empty is tested before length so an empty field gets its own message. For example, old
        // "abc123" with new "abc12" passes the old-password checks and stops at the new-length
        // toast. Only the first failing rule is reported.
        if ("".equals(oldPsw)) {
            ToastUtil.show(getString(R.string.tip_old_psw_empty));
        } else if (oldPsw.length() < 6) {
            ToastUtil.show(getString(R.string.tip_changepwd_oldpassword_length_error));
        } else if ("".equals(newPsw)) {
            ToastUtil.show(getString(R.string.tip_new_psw_empty));
        } else if (newPsw.length() < 6) {
            ToastUtil.show(getString(R.string.tip_changepwd_newpassword_length_error));
        } else if (!ValidUtil.validateForPsw(newPsw)) {
            ToastUtil.show(getString(R.string.tip_passwords_are_only_letters_and_numbers));
        } else if (!newPsw.equals(adminPsw)) {
            ToastUtil.show(getString(R.string.tip_changepwd_password_notsame_error));
        } else if (oldPsw.equals(newPsw)) {
            ToastUtil.show(getString(R.string.tip_same_old_new_psw));
        } else {
            // Reached only when every rule above passes; the third field is not sent.
            getP().modPwd(new ModPwdEvent(oldPsw, newPsw));
        }
    }


    /**
     * Shows the success toast, then empties "firstLogin_secret" by writing an empty string rather
     * than removing the key. It then calls removeALLActivity before gotoLogin.
     */
    public void modSuc() {
        disloading();
        ToastUtil.show(getString(R.string.tip_mod_pwd_suc));
        SharedPref.getInstance(context).putString("firstLogin_secret", "");
        removeALLActivity();
        LoginContext.getInstance().gotoLogin(context);
    }

    @OnClick({R.id.old_canel, R.id.new_canel, R.id.psw_canel})
    public void onClick(View view) {
        // Each clear icon empties only its own field; setText("") fires that field's watcher,
        // which hides both of its icons again.
        switch (view.getId()) {
            case R.id.old_canel:
                etOldPsw.setText("");
                break;
            case R.id.new_canel:
                etNewPsw.setText("");
                break;
            case R.id.psw_canel:
                etAdminPsw.setText("");
                break;
        }
    }

    @OnClick({R.id.old_hint, R.id.new_hint, R.id.psw_hint})
    public void onHint(View view) {
        // Each show/hide icon toggles only its own field through onChangePsw.
        switch (view.getId()) {
            case R.id.old_hint:
                onChangePsw(etOldPsw);
                break;
            case R.id.new_hint:
                onChangePsw(etNewPsw);
                break;
            case R.id.psw_hint:
                onChangePsw(etAdminPsw);
                break;
        }
    }

    /**
     * Toggles between input types 145 and 129. Any type other than 145, including the field's
     * initial one, switches to 145 on the first tap.
     */
    public void onChangePsw(EditText view) {
        if (view.getInputType() == 145) {
            view.setInputType(129);
        } else {
            view.setInputType(145);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        view.setSelection(view.length());
    }

    /**
     * This and the following overrides are base-class callbacks left empty here; getSmart supplies
     * no refresh layout.
     */
    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper one) {

    }

    @Override
    public void tvAddSatute(int i) {

    }

    @Override
    public void getDk(LockIdEvent isDk) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
