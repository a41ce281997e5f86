/*
 * Collects a name for a lock and submits it to the presenter, using one of two request shapes
 * depending on how the screen was launched. The launch helpers put the "number", "deviceId" and
 * optional "lite" extras, and initData reads them back into fields, so those fields hold values
 * only after initData has run. After a submit, the presenter calls addSuc, which requests the
 * index. Its success then lands in addInexSuc, which closes the loading dialog and moves to the
 * main activity.
 */
package com.dornelio.tool.dolphin.blueLock.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.presenter.NameLockPresenter;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.NameLockEvent;
import com.dornelio.tool.dolphin.boxLock.upBean.RequestBindLockEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NameLockActivity extends XSwipeBackActivity<NameLockPresenter> {


    @BindView(R.id.et_lock_name)
    ClearEditText etLockName;
    String number;
    String deviceId;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    /**
     * Defaults to false, so a launch through lunch, which never sets the "lite" extra, takes the
     * NameLockEvent path.
     */
    boolean isLite = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_lock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_name_lock));
        btnNext.setText(getString(R.string.done)
        );
        number = getIntent().getStringExtra("number");
        deviceId = getIntent().getStringExtra("deviceId");
        // Reading with a default of false means an Intent without the extra behaves like a
        // non-lite launch.
        isLite = getIntent().getBooleanExtra("lite", false);
    }


    @Override
    public NameLockPresenter newP() {
        return new NameLockPresenter();
    }

    public static void lunch(Context context, String number, String deviceId) {
        context.startActivity(new Intent(context, NameLockActivity.class)
                .putExtra("number", number)
                .putExtra("deviceId", deviceId)
        );
    }

    /**
     * Puts the same extras as lunch plus "lite" set to true, which makes the confirm button send a
     * RequestBindLockEvent instead of a NameLockEvent.
     */
    public static void lunchLite(Context context, String number, String deviceId) {
        context.startActivity(new Intent(context, NameLockActivity.class)
                .putExtra("number", number)
                .putExtra("lite", true)
                .putExtra("deviceId", deviceId)
        );
    }

    @Override
    public void tvAddSatute(int state) {

    }

    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_before:
                onBackFinish();
                break;
            case R.id.btn_next:
                // A name made only of spaces trims to empty and is rejected with a toast before
                // any dialog is shown, so no loading state is left open.
                if (etLockName.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(getString(R.string.tip_lock_name_empty)
                    );
                    return;
                }
                // The dialog opened here is closed in addInexSuc once the follow-up index request
                // succeeds.
                showDialog();
                if (isLite) {
                    // The lite request carries true, the trimmed name and the number, but not
                    // deviceId.
                    getP().addBasicLiteLock(new RequestBindLockEvent(true, etLockName.getText().toString().trim(), number));
                } else {
                    getP().addBasicLock(new NameLockEvent(number, etLockName.getText().toString().trim(), deviceId));
                }


                break;
        }
    }

    @OnClick({R.id.title_back_iv})
    public void onClick() {

        onBackFinish();


    }

    /**
     * Chains the second step: a successful add is followed by getIndex, whose success is handled
     * by addInexSuc.
     */
    public void addSuc() {
        getP().getIndex();
    }

    public void addInexSuc() {
        disloading();
        LoginContext.getInstance().gotoMainActivity(context);

    }





    @Override
    public SmartRefreshLayout getSmart() {
        // Returns null, so this screen hands no pull-to-refresh layout to the base class.
        return null;
    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }



    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }


}
