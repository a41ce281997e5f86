/*
 * Lets the user add an offline box by entering its name and the administrator password, then sends
 * both to the presenter as one AddBoxLockEvent. The flow runs in a fixed order: onSubmit checks
 * the input and asks for the add, addSuc starts an index reload, and addInexSuc ends the loading
 * state and opens the main screen. The refresh and Bluetooth hooks from the base class are empty,
 * because this screen neither refreshes a list nor talks to a lock.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.presenter.KeyConnectPresenter;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBoxLockEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Adds a basic (offline) safe box: its name and the administrator password set on the box. Once
 * created, the home index is reloaded and the main screen shows the new box.
 */
public class KeyConnectActivity extends XSwipeBackActivity<KeyConnectPresenter> {

    /**
     * Bound in initData. They stay null until then, and onSubmit, which only the button set up
     * there can trigger, reads both.
     */
    ClearEditText etBoxName;
    EditText etAdminPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_key_connect;
    }

    @Override
    public KeyConnectPresenter newP() {
        return new KeyConnectPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etBoxName = findViewById(R.id.et_box_name);
        etAdminPwd = findViewById(R.id.et_admin_pwd);
        toolbar.setTitle(getString(R.string.title_key_connect));
        toolbar.setRightImgVisible(false);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    private void onSubmit() {
        // Trimmed, so a name of only spaces counts as empty and is rejected below. For example, "
        // Safe  " is sent as "Safe".
        String name = etBoxName.getText() == null ? "" : etBoxName.getText().toString().trim();
        String pwd = etAdminPwd.getText().toString().trim();
        // The name is checked before the password, so when both are empty only the name tip shows
        // and nothing is sent.
        if (name.isEmpty()) {
            ToastUtil.show(getString(R.string.tip_box_name_empty));
            return;
        }
        if (pwd.isEmpty()) {
            ToastUtil.show(getString(R.string.tip_admin_pwd_empty));
            return;
        }
        // Reached only when both trimmed values are non-empty.
        getP().addBoxkLock(new AddBoxLockEvent(name, pwd));
    }

    /**
     * The box exists; the index is reloaded before leaving so the home list has it.
     */
    public void addSuc() {
        getP().getIndex();
    }

    public void addInexSuc() {
        // Ends the loading state that covers the add and the reload, then hands navigation to
        // LoginContext with this screen's context.
        disloading();
        LoginContext.getInstance().gotoMainActivity(context);
    }

    /**
     * Starts the screen with no extras, since initData reads none.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, KeyConnectActivity.class));
    }

    /**
     * No pull-to-refresh layout is used, so this returns null and the Bluetooth callbacks below do
     * nothing.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
    }

    @Override
    public void onNotifySuccess() {
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {
    }
}
