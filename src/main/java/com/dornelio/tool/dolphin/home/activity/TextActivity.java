/*
 * Lets the user pick a date and time, then either returns it to the caller as epoch milliseconds
 * or, after the notify callback, queues one lock command built from it. The chosen time is kept
 * only as text in tvStartTime, in the yyyy/MM/dd HH:mm shape that sSimpleDateFormat parses.
 * setDateTime writes that text through the picker, and both onClick and onNotifySuccess read it
 * back. initData seeds the text and asks the presenter for data for a fixed lock id.
 * onCharacteristic ends the Bluetooth flow by disconnecting when a matching reply arrives.
 */
package com.dornelio.tool.dolphin.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.home.presenter.TextPresenter;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TextActivity extends XSwipeBackActivity<TextPresenter> {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.lin_start_time)
    LinearLayout linStartTime;
    @BindView(R.id.lin_start)
    LinearLayout linStart;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_textactivity;
    }

    @Override
    public void tvAddSatute(int code) {

    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {
        getP().getdk(lockIdEvent);
    }

    @Override
    public void onNotifySuccess() {
        // Starts from the current time so that text which fails to parse still yields a timestamp;
        // the empty catch leaves now unchanged.
        Long now = System.currentTimeMillis();
        Log.e("tv时间", tvStartTime.getText().toString());
        try {
            now = sSimpleDateFormat.parse(tvStartTime.getText().toString()).getTime();
        } catch (ParseException e) {
        }
        // The shared command list is cleared first, so when sendMessage runs it holds only the
        // command built from now.
        BlueToolCmdHelper.getInstant().getCmdList().clear();
        BlueToolCmdHelper.getInstant().getCmdList().add
                (BlueToolCmdHelper.getInstant().getLockMemoryStorage(now));

        sendMessage();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper bean) {
        // Only a reply whose cmd1 is "00" and whose hex text starts with 0402 (any case) counts as
        // success. Any other reply is ignored, and the loading state stays on.
        if (bean.cmd1.equalsIgnoreCase("00") && bean.sb.toString().toUpperCase().startsWith("0402")) {
            bleHelper.disConnect();
            ToastUtil.show(getString(R.string.mod_suc));
            disloading();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // lockId is an inherited field. It is set before getdk so that the request event carries
        // the same value.
        lockId = "691f2d7ecdec";
        getP().getdk(new LockIdEvent(lockId));
        tvStartTime.setText(DateUnit.getNow(System.currentTimeMillis(), 1));

    }


    @Override
    public TextPresenter newP() {
        return new TextPresenter();
    }

    @Override
    public SmartRefreshLayout getSmart() {
        // This screen has no refresh layout, so null is returned.
        return null;
    }


    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Uses the same parse-with-fallback as onNotifySuccess. The result is a long returned
        // under the extra "time".
        Long now = System.currentTimeMillis();
        Log.e("tv时间", tvStartTime.getText().toString());
        try {
            now = sSimpleDateFormat.parse(tvStartTime.getText().toString()).getTime();
        } catch (ParseException e) {
        }

        // putExtra changes the launching intent and returns it, so the result carries the caller's
        // own extras plus "time".
        setResult(RESULT_OK, getIntent().putExtra("time", now));

        onBackPressed();
    }

    @OnClick(R.id.lin_start_time)
    public void onShowTime() {
        setDateTime();

    }

    /**
     * Throws NumberFormatException on a non-numeric part; leading zeros are accepted, so "05"
     * gives 5.
     */
    public Integer getInteger(String str) {
        return Integer.parseInt(str);
    }


    DateTimePicker limitPicker;

    public void setDateTime() {
        // A new picker is built on every tap and replaces the one in limitPicker. The wheel
        // listeners read from whichever instance the field holds.
        limitPicker = new DateTimePicker(this, 3);
        limitPicker.setDateRangeStart(2018, 1, 1);
        // The picker opens on the time now shown. The text is split into parts passed in order as
        // year, month, day, hour and minute, so at least five numeric parts are needed.
        String[] times = DateUnit.getSelectDateTime(tvStartTime.getText().toString());
        limitPicker.setSelectedItem(getInteger(times[0]), getInteger(times[1]),
                getInteger(times[2]), getInteger(times[3]), getInteger(times[4]));

        limitPicker.setPadding(5);
        // The range ends at the later of 2020 and the current year. In 2019 it still reaches
        // 2020/12/31; in 2030 it reaches 2030/12/31.
        limitPicker.setDateRangeEnd(Math.max(2020, Calendar.getInstance().get(Calendar.YEAR)), 12, 31);
        limitPicker.setTextColor(getResources().getColor(R.color.black));
        limitPicker.setDividerColor(getResources().getColor(R.color.black));
        limitPicker.setSubmitTextColor(getResources().getColor(R.color.black));
        limitPicker.setCancelTextColor(getResources().getColor(R.color.black));
        limitPicker.setCanceledOnTouchOutside(true);
        limitPicker.setUseWeight(true);
        limitPicker.setTopPadding(ConvertUtils.toPx(this, 10));
        limitPicker.setContentPadding(50, 0);
        limitPicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {

                // Writes back in the shape sSimpleDateFormat parses. For example, "2024", "05",
                // "09", "14", "30" gives 2024/05/09 14:30.
                tvStartTime.setText(year + "/" + month + "/" + day + " " + hour + ":" + minute);
            }
        });
        // Each wheel callback rebuilds the title preview. The month, day, hour and minute
        // callbacks take the moved value from their argument; the year callback and all other
        // parts come from the picker's getters.
        limitPicker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" +
                        limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " +
                        limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" +
                        month + "/" + limitPicker.getSelectedDay() + " " +
                        limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" +
                        limitPicker.getSelectedMonth() + "/" + day + " " +
                        limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onHourWheeled(int index, String hour) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" +
                        limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " +
                        hour + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onMinuteWheeled(int index, String minute) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" +
                        limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " +
                        limitPicker.getSelectedHour() + ":" + minute);
            }


        });
        limitPicker.show();
    }

    /**
     * A single static format is shared by onClick and onNotifySuccess; its pattern must match the
     * text built in onDateTimePicked.
     */
    public static final DateFormat sSimpleDateFormat =
            new SimpleDateFormat("yyyy/MM/dd HH:mm");

}
