/*
 * Lets the user pick the weekdays of a repeat schedule held as an eight-character string of "0"
 * and "1" flags, then returns the edited string to the caller. lunch opens the screen for a result
 * with the current string. initData copies each flag into a day checkbox, tapping a day row flips
 * its checkbox, and onSubmit rebuilds the string from the checkboxes and finishes with RESULT_OK.
 * The checkboxes hold all state between loading and submitting. Each day has a fixed position:
 * index 1 is Saturday, counting down to index 6 Monday, then index 7 Sunday; index 0 is not read.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 循环工具
 */
public class LoopHexActivity extends XSwipeBackActivity {
    /**
     * Request code that lunch passes to startActivityForResult, so the caller's onActivityResult
     * can recognise this screen's result.
     */
    public static final int LOOPHEXACTIVITY = 10005;
    /**
     * Flag string from the "hex" extra; it is read only in initData, and onSubmit builds its
     * result from the checkboxes instead.
     */
    String hex;
    @BindView(R.id.cb_monday)
    AppCompatCheckBox cbMonday;
    @BindView(R.id.cb_tuesday)
    AppCompatCheckBox cbTuesday;
    @BindView(R.id.cb_wednesday)
    AppCompatCheckBox cbWednesday;
    @BindView(R.id.cb_thursday)
    AppCompatCheckBox cbThursday;
    @BindView(R.id.cb_friday)
    AppCompatCheckBox cbFriday;
    @BindView(R.id.cb_saturday)
    AppCompatCheckBox cbSaturday;
    @BindView(R.id.cb_sunday)
    AppCompatCheckBox cbSunday;
    @BindView(R.id.item_monday)
    RelativeLayout itemMonday;
    @BindView(R.id.item_tuesday)
    RelativeLayout itemTuesday;
    @BindView(R.id.item_wednesday)
    RelativeLayout itemWednesday;
    @BindView(R.id.item_thursday)
    RelativeLayout itemThursday;
    @BindView(R.id.item_friday)
    RelativeLayout itemFriday;
    @BindView(R.id.item_saturday)
    RelativeLayout itemSaturday;
    @BindView(R.id.item_sunday)
    RelativeLayout itemSunday;
    @BindView(R.id.tv_monday)
    TextView tvMonday;
    @BindView(R.id.tv_tuesday)
    TextView tvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView tvWednesday;
    @BindView(R.id.tv_thursday)
    TextView tvThursday;
    @BindView(R.id.tv_friday)
    TextView tvFriday;
    @BindView(R.id.tv_saturday)
    TextView tvSaturday;
    @BindView(R.id.tv_sunday)
    TextView tvSunday;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loop_hex;
    }

    @Override
    public void tvAddSatute(int lockId) {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void onCharacteristic(BlueCmdHelper cmd) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_loop_hex));
        // The "hex" extra must be present and at least eight characters long, or the substring
        // calls below throw; any character other than "1" leaves its box unchecked.
        hex = getIntent().getStringExtra("hex");
        // For example, "00100010" checks only Friday (index 2) and Monday (index 6).
        cbSaturday.setChecked("1".equals(hex.substring(1, 2)));
        cbFriday.setChecked("1".equals(hex.substring(2, 3)));
        cbThursday.setChecked("1".equals(hex.substring(3, 4)));
        cbWednesday.setChecked("1".equals(hex.substring(4, 5)));
        cbTuesday.setChecked("1".equals(hex.substring(5, 6)));
        cbMonday.setChecked("1".equals(hex.substring(6, 7)));
        cbSunday.setChecked("1".equals(hex.substring(7, 8)));

    }

    @OnClick({
            R.id.item_saturday,
            R.id.item_friday,
            R.id.item_thursday,
            R.id.item_wednesday,
            R.id.item_tuesday,
            R.id.item_monday,
            R.id.item_sunday})
    public void onClick(View view) {
        // Each row tap toggles its matching checkbox, so the whole row acts as the touch target;
        // only the row ids listed in the annotation reach this switch.
        switch (view.getId()) {
            case R.id.item_monday:
                cbMonday.setChecked(!cbMonday.isChecked());
                break;
            case R.id.item_tuesday:
                cbTuesday.setChecked(!cbTuesday.isChecked());
                break;
            case R.id.item_wednesday:
                cbWednesday.setChecked(!cbWednesday.isChecked());
                break;
            case R.id.item_thursday:
                cbThursday.setChecked(!cbThursday.isChecked());
                break;
            case R.id.item_friday:
                cbFriday.setChecked(!cbFriday.isChecked());
                break;
            case R.id.item_saturday:
                cbSaturday.setChecked(!cbSaturday.isChecked());
                break;
            case R.id.item_sunday:
                cbSunday.setChecked(!cbSunday.isChecked());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.title_back_iv)
    public void onBack() {
        onBackPressed();
    }

    /**
     * context must be an Activity, because it is cast to start this screen for a result under
     * LOOPHEXACTIVITY; the result arrives in that activity's onActivityResult.
     */
    public static void lunch(Context context, String hex) {
        ((Activity) context).startActivityForResult(new Intent(context, LoopHexActivity.class)
                .putExtra("hex", hex), LOOPHEXACTIVITY);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // With no day checked, a toast is shown and the screen stays open, so a string with no "1"
        // is never returned.
        if (cbSaturday.isChecked() || cbFriday.isChecked() || cbThursday.isChecked() ||
                cbWednesday.isChecked() || cbTuesday.isChecked() || cbMonday.isChecked() || cbSunday.isChecked()) {
            // Builds the string in the same positions initData reads, with a fixed "0" at index 0;
            // with Monday and Friday checked the result is "00100010".
            StringBuilder hexStr = new StringBuilder("0");
            hexStr.append(cbSaturday.isChecked() ? "1" : "0");
            hexStr.append(cbFriday.isChecked() ? "1" : "0");
            hexStr.append(cbThursday.isChecked() ? "1" : "0");
            hexStr.append(cbWednesday.isChecked() ? "1" : "0");
            hexStr.append(cbTuesday.isChecked() ? "1" : "0");
            hexStr.append(cbMonday.isChecked() ? "1" : "0");
            hexStr.append(cbSunday.isChecked() ? "1" : "0");
            // The result is the launching intent with its "hex" extra replaced; setResult must
            // come before onBackPressed, which finishes the activity and delivers the result.
            setResult(Activity.RESULT_OK, getIntent().putExtra("hex", hexStr.toString()));
            onBackPressed();
        } else {
            ToastUtil.show(getString(R.string.tip_reapeat_noselect_error));
        }
    }
}
