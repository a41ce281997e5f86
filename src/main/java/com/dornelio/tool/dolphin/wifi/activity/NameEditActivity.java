/*
 * Renames or deletes one password or fingerprint entry of a lock. The launcher passes a "type"
 * string and the entry object, and initData closes the screen if either is missing, then sets the
 * title and hint for that type. The next button sends the new name and the toolbar's right text
 * opens a confirm dialog that sends a delete. Both go through the presenter as events built from
 * the entry's deviceId and index. getSuc sets RESULT_OK and closes, so the caller, started with
 * request code 1000, sees the change.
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
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxFingerModel;
import com.dornelio.tool.dolphin.wifi.model.WifiBoxRenameEvent;
import com.dornelio.tool.dolphin.wifi.present.NameEditPresent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;

public class NameEditActivity extends XSwipeBackActivity<NameEditPresent> {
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
    String activityType;
    Serializable object;

    @Override
    public void initData(Bundle bundle) {
        Bundle bd = getIntent().getExtras();
        // Null when there are no extras; the check below then finishes the screen before any field
        // is used.
        object = bd == null ? null : bd.getSerializable("device");
        if (bd == null || bd.getString("type") == null || object == null) {
            finish();
            return;
        }
        activityType = bd.getString("type");
        // Every type other than "password" gets the fingerprint title and hint; the second
        // argument puts the delete text in the toolbar's right slot, which onDel handles.
        toolbar.setTitle(activityType.equals("password") ? getString(R.string.pwd_name_modify) : getString(R.string.fp_name_modify), getString(R.string.delete));
        btnNext.setText(getString(R.string.change));
        etLockName.setHint(activityType.equals("password") ? getString(R.string.pwd_name_modify) : getString(R.string.fp_name_modify));
        stepTest.setVisibility(View.INVISIBLE);
    }

    @Override
    public NameEditPresent newP() {
        return new NameEditPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_lock;
    }

    /**
     * The context must be an Activity because it is cast to start for result with code 1000.
     */
    public static void lunchForResult(Context context, String type, Serializable serializable) {
        Intent intent = new Intent(context, NameEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("device", serializable);
        ((Activity) context).startActivityForResult(intent, 1000);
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
        // A blank or whitespace-only name is rejected, but the text is sent untrimmed.
        if (etLockName.getText().toString().trim().isEmpty()) {
            ToastUtil.show(getString(R.string.toast_name_empty));
            return;
        }
        // The object must match the type or the cast throws; a type that is neither "password" nor
        // "finger" sends nothing.
        if (activityType.equals("password")) {
           WifiBoxDigitPwdModel.WifiBoxDigitPwdBean bean =  (WifiBoxDigitPwdModel.WifiBoxDigitPwdBean) object;
            getP().renamePwdName(new WifiBoxRenameEvent(bean.deviceId,bean.index,etLockName.getText().toString()));
        } else if (activityType.equals("finger")) {
            WifiBoxFingerModel.WifiBoxFingerBean bean =  (WifiBoxFingerModel.WifiBoxFingerBean) object;
            getP().renameFingerName(new WifiBoxRenameEvent(bean.deviceId,bean.index,etLockName.getText().toString()));
        }
    }

    public void getSuc() {
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @OnClick(R.id.title_right_tv)
    public void onDel() {
        // Cancel only closes the dialog; the negative-styled delete action calls toDel and then
        // closes it.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.confirm_del))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.delete), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        toDel();
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Uses the same type-to-bean mapping as onNextStep, but the delete event carries only deviceId
     * and index.
     */
    public void toDel() {
        if (activityType.equals("password")) {
            WifiBoxDigitPwdModel.WifiBoxDigitPwdBean bean =  (WifiBoxDigitPwdModel.WifiBoxDigitPwdBean) object;
            getP().delPwd(new WifiBoxFPREvent(bean.deviceId,bean.index));
        } else if (activityType.equals("finger")) {
            WifiBoxFingerModel.WifiBoxFingerBean bean =  (WifiBoxFingerModel.WifiBoxFingerBean) object;
            getP().delFinger(new WifiBoxFPREvent(bean.deviceId,bean.index));
        }
    }

    /**
     * Empty overrides; no refresh layout or Bluetooth callbacks are used here.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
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


}
