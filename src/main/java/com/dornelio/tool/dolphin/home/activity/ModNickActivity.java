/*
 * Lets the user change their user name. The edit field starts with the cached name, and the save
 * button is enabled only for a different, non-blank value. Saving sends that value through the
 * presenter. On success the new name is written back to the cached user info, and the activity
 * closes with RESULT_OK for the caller that started it with MODNICKACTIVITY.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.ModNickPresenter;
import com.dornelio.tool.dolphin.home.upBean.ModUserNameEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ModNickActivity extends XSwipeBackActivity<ModNickPresenter> {

    /**
     * Request code that lunch passes to startActivityForResult, identifying this screen's result
     * to the launching activity.
     */
    public static final int MODNICKACTIVITY = 10040;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_device_password)
    ClearEditText etDevicePassword;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mod_nick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_mod_nick));
        tvName.setText(getString(R.string.title_mod_nick));
        etDevicePassword.setText(LoginContext.getInstance().getUserInfo().getUserName());
        // The watcher is added after the prefill, so setting the current name does not run the
        // check below.
        etDevicePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the trimmed text: with a stored name "Ann", typing "Ann " trims back to
                // "Ann" and keeps save disabled, as does text made only of spaces.
                if (s.toString().trim().equals(LoginContext.getInstance().getUserInfo().getUserName())||s.toString().trim().length()==0) {
                    btnSave.setEnabled(false);
                }else{
                    btnSave.setEnabled(true);
                }
            }
        });
    }

    @Override
    public ModNickPresenter newP() {
        return new ModNickPresenter();
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void lunch(Context context) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(new Intent(context, ModNickActivity.class), MODNICKACTIVITY);
    }

    @OnClick(R.id.btn_save)
    public void onModNick() {
        // Sends the trimmed text, the same value the save-button check compared.
        getP().modUserName(new ModUserNameEvent(etDevicePassword.getText().toString().trim()));
    }

    /**
     * Persists the same trimmed text that was sent and saves the cache, then sets the result
     * before closing so it reaches the launcher.
     */
    public void modUserNameSuc() {
        disloading();
        LoginContext.getInstance().getUserInfo().setUserName(etDevicePassword.getText().toString().trim());
        LoginContext.getInstance().getUserInfo().saveToCache();
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    /**
     * This and the following overrides are base-class callbacks this screen leaves empty; getSmart
     * supplies no refresh layout.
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
