/*
 * Screen for deleting the signed-in account. The cancel button only goes back. The confirm button
 * opens a confirmation dialog, and only that dialog's OK action asks DeleteUserPresenter to delete
 * the user. delSucc is the success path: it clears the stored "firstLogin_secret" preference and
 * sends the app to the login screen.
 */
package com.dornelio.tool.dolphin.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.event.BaseEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.login.presenter.DeleteUserPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeleteUserActivity extends XSwipeBackActivity<DeleteUserPresenter> {


    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;


    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("账户注销");
        btnBefore.setText("取消");
        btnNext.setText("确定");
    }

    @Override
    public DeleteUserPresenter newP() {
        return new DeleteUserPresenter();
    }


    /**
     * Both buttons route here and the view id picks the branch; any other id falls through with no
     * action.
     */
    @OnClick({R.id.btn_before, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_before:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Deletion is not started directly. A QMUI message dialog asks first, and its
                // cancel action only dismisses it.
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle(getString(R.string.tip))
                        .setMessage("是否确定注销账号")
                        .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, getString(R.string.ok), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            // The OK action is added with QMUI's negative action prop, its styling
                            // for a destructive choice.
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The dialog is already dismissed when the request starts. The
                                // presenter gets a fresh BaseEvent with nothing set on it in this
                                // class.
                                getP().delUser(new BaseEvent());
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();

                break;
        }
    }

    /**
     * Hides the loading indicator, then overwrites "firstLogin_secret" with an empty string rather
     * than removing the key. After that, LoginContext takes the user to the login screen.
     */
    public void delSucc() {
        disloading();
        SharedPref.getInstance(context).putString("firstLogin_secret", "");
        LoginContext.getInstance().gotoLogin(context);
    }

    /**
     * Left empty because this screen does nothing with lock ids, notifications or BLE
     * characteristics.
     */
    @Override
    public void getDk(LockIdEvent id) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        // Returns null since this activity binds no SmartRefreshLayout.
        return null;
    }


    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper bleManager) {

    }

    /**
     * Starts the screen with a plain intent, because the activity reads no extras.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent(context, DeleteUserActivity.class);
        context.startActivity(intent);
    }
}
