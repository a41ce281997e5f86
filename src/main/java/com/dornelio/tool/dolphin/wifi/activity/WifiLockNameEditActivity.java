/*
 * Renames or deletes one stored credential of a Wi-Fi lock box: a digit password, a fingerprint or
 * an rf entry, chosen by the "type" extra. initData reads the type and the Serializable "device"
 * bean and closes the screen if either is missing. The type then picks the title, the hint and the
 * bean class the object is cast to. The next button sends a WifiBoxRenameEvent built from the
 * bean's deviceId and index through the presenter. The delete action opens the delete-option
 * screen, and a RESULT_OK from it goes through getSuc just like a rename success.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxDigitPwdModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.dornelio.tool.dolphin.wifi.present.WifiLockNameEditPresent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;

public class WifiLockNameEditActivity extends XSwipeBackActivity<WifiLockNameEditPresent> {

    @BindView(R.id.et_lock_name)
    ClearEditText etLockName;
    @BindView(R.id.btn_before)
    Button btnBefore;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.step_text)
    TextView stepTest;
    /**
     * Compared with "password", "finger" and "rf". Any other value still passes initData and gets
     * the rf title and hint, but rename and delete then match no branch and do nothing.
     */
    String activityType;
    /**
     * Bean taken from the "device" extra; its runtime class must fit activityType
     * (WifiBoxDigitPwdBean for password, WifiBoxFingerBean for finger and rf), or the casts in
     * onNextStep and toDel throw ClassCastException.
     */
    Serializable object;

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper response) {

    }

    @Override
    public WifiLockNameEditPresent newP() {
        return new WifiLockNameEditPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_lock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // A null bundle, a missing type or a missing device ends the screen at once, so the setup
        // below never sees null for either value.
        object = extras == null ? null : extras.getSerializable("device");
        if (extras == null || extras.getString("type") == null || object == null) {
            finish();
            return;
        }
        activityType = extras.getString("type");
        deviceType = extras.getString("device_type");
        // Password picks pwd_name_modify, finger picks fp_name_modify, and any other type falls to
        // rf_name_modify; the second argument carries the delete label.
        toolbar.setTitle(activityType.equals("password") ? getString(R.string.pwd_name_modify) : activityType.equals("finger") ? getString(R.string.fp_name_modify) : getString(R.string.rf_name_modify), getString(R.string.delete));
        btnNext.setText(getString(R.string.change));
        etLockName.setHint(activityType.equals("password") ? getString(R.string.pwd_name_modify) : activityType.equals("finger") ? getString(R.string.fp_name_modify) : getString(R.string.rf_name_modify));
        // INVISIBLE rather than GONE keeps the step text's space in the layout.
        stepTest.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getDk(LockIdEvent bean) {
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    /**
     * Uses request code 1000 so the caller can match the result; context must be an Activity, or
     * the cast fails.
     */
    public static void lunchForResult(Context context, String type,
                                      Serializable object) {
        ((Activity) context).startActivityForResult(new Intent(context,
                WifiLockNameEditActivity.class).putExtra("type", type)
                .putExtra("device", object), 1000);
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btn_before)
    public void onBeforeStep() {
        onBackPressed();
    }

    @OnClick(R.id.btn_next)
    public void onNextStep() {
        // Blank or whitespace-only input stops here with a toast. The name sent below is the
        // untrimmed text, so " Door " goes out with its spaces.
        if (etLockName.getText().toString().trim().isEmpty()) {
            ToastUtil.show(getString(R.string.toast_name_empty));
            return;
        }
        if (activityType.equals("password")) {
            WifiBoxDigitPwdModel.WifiBoxDigitPwdBean pwdBean = (WifiBoxDigitPwdModel.WifiBoxDigitPwdBean) object;
            // Each branch sends the bean's deviceId and index with the new name: password calls
            // renamePwdName, finger calls renameFingerName, rf calls renameRfName.
            getP().renamePwdName(new WifiBoxRenameEvent(pwdBean.deviceId, pwdBean.index, etLockName.getText().toString()));
        } else if (activityType.equals("finger")) {
            WifiBoxFingerModel.WifiBoxFingerBean fingerBean = (WifiBoxFingerModel.WifiBoxFingerBean) object;
            getP().renameFingerName(new WifiBoxRenameEvent(fingerBean.deviceId, fingerBean.index, etLockName.getText().toString()));
        } else if (activityType.equals("rf")) {
            WifiBoxFingerModel.WifiBoxFingerBean rfBean = (WifiBoxFingerModel.WifiBoxFingerBean) object;
            getP().renameRfName(new WifiBoxRenameEvent(rfBean.deviceId, rfBean.index, etLockName.getText().toString()));
        }
    }

    /**
     * Shared success exit for rename and delete. RESULT_OK is set before onBackPressed so the
     * starting activity receives it.
     */
    public void getSuc() {
        setResult(RESULT_OK);
        onBackPressed();
    }

    /**
     * The delete screen answers this screen (request code 1001); its RESULT_OK is passed on like a
     * rename's, so the list reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            getSuc();
        }
    }

    @OnClick(R.id.title_right_tv)
    public void onDel() {
        // Asks for confirmation first: Cancel only dismisses, and the second action runs toDel and
        // then dismisses.
        new QMUIDialog.MessageDialogBuilder(context).setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.confirm_del))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.delete), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        toDel();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Passes the type string, the bean's deviceId and index, and "0" to the delete-option screen;
     * the three branches differ only in the cast.
     */
    public void toDel() {
        if (activityType.equals("password")) {
            WifiBoxDigitPwdModel.WifiBoxDigitPwdBean pwdBean = (WifiBoxDigitPwdModel.WifiBoxDigitPwdBean) object;
            WifiLockDelOptionActivity.lunchForResult(context, activityType, pwdBean.deviceId, pwdBean.index, "0");
        } else if (activityType.equals("finger")) {
            WifiBoxFingerModel.WifiBoxFingerBean fingerBean = (WifiBoxFingerModel.WifiBoxFingerBean) object;
            WifiLockDelOptionActivity.lunchForResult(context, activityType, fingerBean.deviceId, fingerBean.index, "0");
        }  else if (activityType.equals("rf")) {
            WifiBoxFingerModel.WifiBoxFingerBean fingerBean = (WifiBoxFingerModel.WifiBoxFingerBean) object;
            WifiLockDelOptionActivity.lunchForResult(context, activityType, fingerBean.deviceId, fingerBean.index, "0");
        }
    }
}
