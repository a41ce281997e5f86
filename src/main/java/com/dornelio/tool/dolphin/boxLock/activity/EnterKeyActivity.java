/*
 * Collects the device number for a new basic lock and, for a non-Lite lock, the pairing code that
 * goes with it. lunch or lunchLite may prefill the field with sn, and lunchLite sets the lite
 * flag. That flag switches the tip and hint and removes the get-code button. The get-code click
 * stores the trimmed input in requestedNo before asking the presenter, and getNum pairs the
 * returned code with that number. onNext sends a Lite number straight to NameLockActivity. A basic
 * lock's code and number go to LoginContext's naming step only when the number matches the field.
 */
package com.dornelio.tool.dolphin.boxLock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.activity.NameLockActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.boxLock.model.RnumberModel;
import com.dornelio.tool.dolphin.boxLock.presenter.EnterKeyPresenter;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * First step of adding a basic (offline) lock. For a basic lock the user enters the device number,
 * gets the pairing code from the server and enters it on the lock's keypad; for a Lite lock the
 * user enters the number the lock shows. Next leads to naming the lock.
 */
public class EnterKeyActivity extends XSwipeBackActivity<EnterKeyPresenter> {

    ClearEditText etDeviceNo;
    TextView tvCode;
    View linCode;
    Button btnGetCode;
    /**
     * Read once in initData; it picks the texts shown and the path onNext takes.
     */
    boolean isLite;
    /**
     * The pairing code fetched for deviceNo; null until getNum.
     */
    String number;
    /**
     * The number that the code in number belongs to, copied from requestedNo in getNum; onNext
     * compares it with the field.
     */
    String deviceNo;
    /**
     * The device number sent with the last code request.
     */
    private String requestedNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_key;
    }

    @Override
    public EnterKeyPresenter newP() {
        return new EnterKeyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etDeviceNo = findViewById(R.id.et_device_no);
        tvCode = findViewById(R.id.tv_code);
        linCode = findViewById(R.id.lin_code);
        btnGetCode = findViewById(R.id.btn_get_code);
        isLite = getIntent().getBooleanExtra("lite", false);
        toolbar.setTitle(getString(R.string.title_enter_key));
        toolbar.setRightImgVisible(false);
        String sn = getIntent().getStringExtra("sn");
        // With no sn extra the field stays empty for manual entry.
        if (sn != null) {
            etDeviceNo.setText(sn);
        }
        TextView tvTip = findViewById(R.id.tv_enter_tip);
        if (isLite) {
            tvTip.setText(getString(R.string.tip_enter_lite_number));
            etDeviceNo.setHint(getString(R.string.hint_lite_number));
            // Lite locks need no server code, so the button is removed from the layout (GONE), not
            // only hidden.
            btnGetCode.setVisibility(View.GONE);
        } else {
            tvTip.setText(getString(R.string.tip_enter_device_no));
            etDeviceNo.setHint(getString(R.string.hint_device_no));
        }
        // The code row stays hidden until getNum has a code to show.
        linCode.setVisibility(View.GONE);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = getInput();
                if (input.isEmpty()) {
                    ToastUtil.show(getString(R.string.tip_device_no_empty));
                    return;
                }
                // Saved before the request so getNum ties the answer to this number even if the
                // field changes while waiting. For example, a code requested for 123 is kept for
                // 123 after the user types 124, and onNext then refuses.
                requestedNo = input;
                getP().getCode(input);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    private String getInput() {
        // The input is trimmed, so a field holding only spaces counts as empty.
        return etDeviceNo.getText() == null ? "" : etDeviceNo.getText().toString().trim();
    }

    private void onNext() {
        String input = getInput();
        if (input.isEmpty()) {
            // The empty-field message depends on the mode, to match the hint shown.
            ToastUtil.show(getString(isLite ? R.string.tip_lite_number_empty : R.string.tip_device_no_empty));
            return;
        }
        if (isLite) {
            // Lite locks skip the code step; the typed number is passed on with an empty second
            // argument.
            NameLockActivity.lunchLite(context, input, "");
            return;
        }
        // The code must belong to the number now in the field.
        if (number == null || !input.equals(deviceNo)) {
            ToastUtil.show(getString(R.string.tip_get_code_first));
            return;
        }
        // The code goes first and the device number second.
        LoginContext.getInstance().gotoNameLockActivity(context, number, deviceNo);
    }

    /**
     * The pairing code for the device number that was sent.
     */
    public void getNum(RnumberModel model) {
        disloading();
        number = model.getRnumber();
        // Taken from requestedNo rather than the field, because the field may have been edited
        // since the request.
        deviceNo = requestedNo;
        tvCode.setText(number);
        // The row is made visible with each code, and a later code replaces the text.
        linCode.setVisibility(View.VISIBLE);
    }

    public static void lunch(Context context, String sn) {
        // No lite extra is set, so isLite reads false and the get-code path is used.
        context.startActivity(new Intent(context, EnterKeyActivity.class).putExtra("sn", sn));
    }

    public static void lunchLite(Context context, String sn) {
        context.startActivity(new Intent(context, EnterKeyActivity.class)
                .putExtra("sn", sn)
                .putExtra("lite", true));
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no pull-to-refresh.
        return null;
    }

    /**
     * These Bluetooth callbacks are required by the base activity but unused here, since this
     * screen only talks to its presenter.
     */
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
