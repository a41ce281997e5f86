/*
 * Lets the user create a numeric password for one lock, chosen by type: forever, once,
 * time-limited, weekly loop, clear, or (for some locks) a user-defined password. initData takes
 * the lock identity either from an NFC NDEF intent or from launch extras, fills the shared draft
 * AddNumLockHighEvent with default times, and builds the pickers; each picker callback writes both
 * a label and the matching field of that draft. onAdd validates the draft for the current type,
 * copies it into the request class that fits lockType, and hands it to the presenter. For a
 * user-defined password, getNetDate routes through isLive, the Bluetooth callbacks onNotifySuccess
 * and onCharacteristic, and addSelfSucc; getSuc waits for an MQTT reply on a topic keyed by
 * lockId.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;
import cn.qqtheme.framework.picker.OptionPicker;

import com.clj.fastble.BleManager;
import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.NewNumLockPresenter;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddSelfSuccEvent;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.boxLock.upBean.AddBasicNumLockHighEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.util.ble.BlueToolCmdHelper;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.dornelio.tool.dolphin.wifi.model.AddWifiNumLockHighEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

public class NewNumLockActivity extends XSwipeBackActivity<NewNumLockPresenter> implements TimePicker.OnTimeSelectListener {
    private static final String TAG = "NewNumLock";
    /**
     * Parses the start and end labels back into a Date for the time picker.
     * DateFormat.parse(String) ignores trailing text, so a label ending in ":59" still parses, to
     * the whole hour.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    @BindView(R.id.lin_psw_name)
    LinearLayout linPswName;
    @BindView(R.id.lin_type)
    LinearLayout linType;
    @BindView(R.id.lin_start)
    LinearLayout linStart;
    @BindView(R.id.lin_end)
    LinearLayout linEnd;
    @BindView(R.id.lin_repeat)
    LinearLayout linRepeat;
    @BindView(R.id.lin_custom)
    LinearLayout linCustom;
    @BindView(R.id.lin_relation)
    LinearLayout linRelation;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.lin_aging)
    LinearLayout linAging;
    @BindView(R.id.lin_aging_pwd)
    LinearLayout linAgingPwd;
    @BindView(R.id.tv_add)
    Button tvAdd;
    @BindView(R.id.et_psw_name)
    ClearEditText etPswName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.view_relation)
    View viewRelation;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.lin_start_time)
    LinearLayout linStartTime;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;
    @BindView(R.id.pwd_type)
    TextView pwdType;
    @BindView(R.id.tv_aging)
    TextView tvAging;
    @BindView(R.id.checkbox_again)
    AppCompatCheckBox checkboxAgain;
    @BindView(R.id.tv_more_left)
    TextView tvMoreLeft;
    @BindView(R.id.et_aging_pwd)
    EditText etAgingPwd;
    @BindView(R.id.tv_aging_pwd)
    TextView tvAgingPwd;
    @BindView(R.id.rel)
    RelativeLayout rel;

    /**
     * The label the next picker result is written to; onTime sets it to tvStartTime or tvEndTime,
     * and it stays null until the first time row is tapped.
     */
    TextView tv_Date;
    private TimePicker mTimePicker;
    /**
     * Two-digit hour labels "00" to "23", filled by initPopu; the array position equals the hour,
     * so parseInt of a stored loop hour is a valid picker index.
     */
    String[] hour;
    int mCurrYear;
    /**
     * Mirrors the numType index chosen in showKey.
     */
    int type = 0;
    String lockName = "";
    private Tag tag;

    OptionPicker repeatPicker;
    OptionPicker houserPicker;

    /**
     * The one draft that every picker and showKey writes to; onAdd copies it into the request
     * object, and onNotifySuccess reads its custom password.
     */
    AddNumLockHighEvent event;
    /**
     * Holds the password record returned by getNetDate; onNotifySuccess and onCharacteristic read
     * its encrypted password, unique value and id.
     */
    NumInfoBean numInfoBean = new NumInfoBean();

    /**
     * Position i is the repeat choice stored as loopWeek String.valueOf(i); the default "9"
     * selects the last entry, everyday.
     */
    public String[] LOOP_DAY;
    /**
     * Position i is the numType index passed to showKey; the sixth entry, index 5, exists only
     * when lockType is neither 5 nor 9.
     */
    public String[] limitTypePsw;

    /**
     * Chooses both the type list and the request path in onAdd: 5 and 9 have their own requests, 2
     * has a separate path for custom passwords, and other values use the common one.
     */
    int lockType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_blue_snap_high;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The right toolbar image shows only when a manual model exists; onShowTip reads that
        // model without a null check.
        toolbar.setRightImgVisible(ConfigInfo.init().getManualModel() != null);
        tag = (Tag) getIntent().getParcelableExtra("android.nfc.extra.TAG");
        Parcelable[] rawMsgs = getIntent().getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
        // An NDEF launch forces lockType 5 and takes lockId from the second record's payload,
        // keeping only the text after the first "="; with no "=", indexOf gives -1 and the whole
        // payload is kept.
        if (rawMsgs != null) {
            try {

                NdefMessage msg = (NdefMessage) rawMsgs[0];
                NdefRecord[] records = msg.getRecords();
                lockType = 5;
                lockId = new String(records[1].getPayload());
                lockId = lockId.substring(lockId.indexOf("=") + 1);
                lockName = "";
            } catch (Exception e) {
                // A missing first message or second record lands here. finish() does not return
                // from initData, so the setup below still runs.
                finish();
            }
        } else {
            lockType = getIntent().getIntExtra("lockType", 0);
            lockId = getIntent().getStringExtra("lockId");
            lockName = getIntent().getStringExtra("lockName");
        }

        // Lock types 5 and 9 get no user-defined option and hide the user relation row; the picker
        // index then never reaches 5.
        if (lockType == 5 || lockType == 9) {
            limitTypePsw = new String[]{getString(R.string.forever_psw),
                    getString(R.string.once_psw),
                    getString(R.string.limit_psw),
                    getString(R.string.loop_psw),
                    getString(R.string.clear_psw)};
            linRelation.setVisibility(View.GONE);
            viewRelation.setVisibility(View.GONE);
        } else {
            limitTypePsw = new String[]{getString(R.string.forever_psw),
                    getString(R.string.once_psw),
                    getString(R.string.limit_psw),
                    getString(R.string.loop_psw),
                    getString(R.string.clear_psw),
                    getString(R.string.defined_psw)};
        }


        LOOP_DAY = new String[]{
                getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.friday),
                getString(R.string.saturday),
                getString(R.string.sunday),
                getString(R.string.weekday), getString(R.string.weekend),
                getString(R.string.everyday)};

        pwdType.setText(R.string.psw_type);
        // Provisional label only; showKey(2) at the end of initData replaces it with the
        // time-limited type.
        tvType.setText(PutUnit.getBlueSnapHigh("0"));

        // Defaults: a start and end from the current time, numType "0", a loop window from the
        // current hour to the next, and loopWeek "9".
        event = new AddNumLockHighEvent(lockId);
        event.setStartTime(DateUnit.getStartDateHigh(System.currentTimeMillis()));
        event.setEndTime(DateUnit.getEndDate2High(System.currentTimeMillis()));
        event.setNumType("0");
        event.setLoopStart(DateUnit.getNowHour());
        event.setLoopEnd(DateUnit.getNowHourPlus());
        event.setLoopWeek("9");

        final Calendar c = Calendar.getInstance();
        mCurrYear = c.get(Calendar.YEAR);

        // 15 = year | month | day | hour columns
        mTimePicker = new TimePicker.Builder(context, 15, this)
                .setRangDate(DateUnit.getNextLongDate(0, -1), DateUnit.getNextLongDate(5, 0)).setTimeMinuteOffset(20)
                .setInterceptor(new BasePicker.Interceptor() {
                    // The interceptor shows three visible rows in every column; the formatter maps
                    // the unit flags 1, 2, 4 and 8 to year, month, day and hour labels, and passes
                    // any other unit to the default format.
                    @Override
                    public void intercept(PickerView view, LinearLayout.LayoutParams params) {
                        view.setVisibleItemCount(3);
                        switch ((Integer) view.getTag()) {
                            case 1: // year
                                break;
                        }
                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int position, long value) {
                        if (unit == 1) {
                            return String.format(getString(R.string.year_n), value);
                        } else if (unit == 2) {
                            return String.format(getString(R.string.month_n), value);
                        } else if (unit == 4) {
                            return String.format(getString(R.string.day_n), value);
                        } else if (unit == 8) {
                            return String.format(getString(R.string.hour_n), value);
                        }
                        return super.format(picker, unit, position, value);
                    }
                }).create();

        // Needs LOOP_DAY and event (its loopWeek) built first. It also fills the hour array that
        // initHousePic uses.
        initPopu();
        // Hooks the repeat-password checkbox so that checking it hides the start and end rows.
        initView();

        // Opens on the time-limited type (index 2), which also fills both time labels from the
        // draft's default times.
        showKey(2);
    }

    private void initView() {

        // Only toggles visibility; onAdd and the setDate calls read isChecked() directly, so the
        // draft itself is not changed here.
        checkboxAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    linEnd.setVisibility(View.GONE);
                    linStart.setVisibility(View.GONE);
                } else {
                    linEnd.setVisibility(View.VISIBLE);
                    linStart.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Requires tv_Date to be set by onTime first. A label that cannot be parsed falls back to the
     * current time, so the picker always opens.
     */
    private void initSelectPic() {
        try {
            Date date = sSimpleDateFormat.parse(tv_Date.getText().toString());
            mTimePicker.setSelectedDate(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            mTimePicker.setSelectedDate(System.currentTimeMillis());
        }
        mTimePicker.show();
    }

    private void initPopu() {
        repeatPicker = new OptionPicker(this, LOOP_DAY);
        repeatPicker.setCanceledOnTouchOutside(false);
        repeatPicker.setDividerRatio(0);


        // Preselects the entry whose index text equals loopWeek; with the default "9" this is
        // index 9. Nothing is preselected if loopWeek is outside 0 to 9.
        for (int i = 0; i < LOOP_DAY.length; i++) {
            if (String.valueOf(i).equals(event.getLoopWeek())) {
                repeatPicker.setSelectedIndex(i);
            }
        }
        repeatPicker.setTextColor(getResources().getColor(R.color.black));
        repeatPicker.setDividerColor(getResources().getColor(R.color.black));
        repeatPicker.setSubmitTextColor(getResources().getColor(R.color.blue));
        repeatPicker.setCancelTextColor(getResources().getColor(R.color.blue));
        repeatPicker.setPressedTextColor(getResources().getColor(R.color.blue));
        repeatPicker.setTopLineColor(getResources().getColor(R.color.transparent));
        repeatPicker.setCycleDisable(true);
        repeatPicker.setTextSize(14);
        repeatPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

                // The label and loopWeek both come from the picked index, so the label always
                // matches the stored code.
                tvRepeat.setText(PutUnit.getLoopDay("" + index));
                event.setLoopWeek(index + "");

            }
        });

        // Zero-pads single digits, e.g. 7 becomes "07", so the stored loop hours and the labels
        // are always two characters.
        hour = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour[i] = "0" + i;
            } else {
                hour[i] = i + "";
            }

        }
    }


    /**
     * Rebuilt on every tap in loop mode and needs the hour array from initPopu. The start label
     * gets ":00" and the end ":59", e.g. picking "09" shows 09:00 or 09:59, while the draft stores
     * only "09".
     */
    private void initHousePic() {
        houserPicker = new OptionPicker(this, hour);
        houserPicker.setCanceledOnTouchOutside(false);
        houserPicker.setDividerRatio(0);
        houserPicker.setTextColor(getResources().getColor(R.color.black));
        houserPicker.setDividerColor(getResources().getColor(R.color.black));
        houserPicker.setSubmitTextColor(getResources().getColor(R.color.blue));
        houserPicker.setCancelTextColor(getResources().getColor(R.color.blue));
        houserPicker.setPressedTextColor(getResources().getColor(R.color.blue));
        houserPicker.setTopLineColor(getResources().getColor(R.color.transparent));
        houserPicker.setCycleDisable(true);
        houserPicker.setTextSize(14);
        houserPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Identity comparison: any label other than tvStartTime is treated as the end.
                if (tv_Date == tvStartTime) {
                    tv_Date.setText(item + ":00");
                    event.setLoopStart(item);
                } else {
                    tv_Date.setText(item + ":59");
                    event.setLoopEnd(item);
                }

            }
        });
    }


    @Override
    public NewNumLockPresenter newP() {
        return new NewNumLockPresenter();
    }


    @OnClick(2131297117)
    public void onBack() {
        onBackPressed();
    }


    @OnClick(R.id.lin_type)
    void setType() {
        // Preselects the option whose label equals the current type text; if none match, no index
        // is set. The picked position goes straight to showKey as the numType.
        OptionPicker picker = new OptionPicker(this, limitTypePsw);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);

        for (int i = 0; i < limitTypePsw.length; i++) {
            if (tvType.getText().equals(limitTypePsw[i])) {
                picker.setSelectedIndex(i);
            }
        }
        picker.setTitleText(getString(R.string.selete_password_type));
        picker.setTextColor(getResources().getColor(R.color.black));
        picker.setDividerColor(getResources().getColor(R.color.black));
        picker.setSubmitTextColor(getResources().getColor(R.color.blue));
        picker.setCancelTextColor(getResources().getColor(R.color.blue));
        picker.setPressedTextColor(getResources().getColor(R.color.blue));
        picker.setTopLineColor(getResources().getColor(R.color.transparent));
        picker.setCycleDisable(true);
        picker.setTextSize(14);

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                showKey(index);
            }
        });
        picker.show();
    }

    /**
     * Keeps the label, the draft's numType, the type field and the visible rows in step for one
     * index.
     */
    private void showKey(int index) {
        tvType.setText(PutUnit.getBlueSnapHigh("" + index));
        event.setNumType("" + index);
        type = index;
        showKeyType(index);
    }


    /**
     * Index 2 shows the date range, 3 shows the hour window plus the repeat row, and 5 shows the
     * custom password row, with the date rows only when the checkbox is unchecked; any other index
     * hides all four rows.
     */
    private void showKeyType(int index) {
        switch (index) {
            case 2:
                linEnd.setVisibility(View.VISIBLE);
                linStart.setVisibility(View.VISIBLE);
                linRepeat.setVisibility(View.GONE);
                linCustom.setVisibility(View.GONE);
                tvStartTime.setText(event.getStartTime());
                // The draft keeps the end as a whole hour ending ":00"; only the label is changed
                // to ":59" to show the hour as inclusive.
                tvEndTime.setText(event.getEndTime().replace(":00", ":59"));
                break;
            case 3:
                linEnd.setVisibility(View.VISIBLE);
                linStart.setVisibility(View.VISIBLE);
                linRepeat.setVisibility(View.VISIBLE);
                linCustom.setVisibility(View.GONE);
                // Loop times are bare hours such as "09", so the minutes are added only for
                // display.
                tvStartTime.setText(event.getLoopStart() + ":00");
                tvEndTime.setText(event.getLoopEnd() + ":59");
                tvRepeat.setText(PutUnit.getLoopDay(event.getLoopWeek()));
                break;
            case 5:
                if (checkboxAgain.isChecked()) {
                    linEnd.setVisibility(View.GONE);
                    linStart.setVisibility(View.GONE);
                } else {
                    linEnd.setVisibility(View.VISIBLE);
                    linStart.setVisibility(View.VISIBLE);
                }

                linRepeat.setVisibility(View.GONE);
                linCustom.setVisibility(View.VISIBLE);
                tvStartTime.setText(event.getStartTime());
                tvEndTime.setText(event.getEndTime().replace(":00", ":59"));

                break;
            default:
                linEnd.setVisibility(View.GONE);
                linStart.setVisibility(View.GONE);
                linRepeat.setVisibility(View.GONE);
                linCustom.setVisibility(View.GONE);
                break;
        }

        // Sets the explanation text per type; an index with no case keeps the previous text.
        switch (index) {
            case 0:
                tvDescribe.setText(getString(R.string.tip_forever));
                break;
            case 1:
                tvDescribe.setText(getString(R.string.tip_once));
                break;
            case 2:
                tvDescribe.setText(getString(R.string.tip_limit));
                break;
            case 3:
                tvDescribe.setText(getString(R.string.tip_loop));
                break;
            case 4:
                tvDescribe.setText(getString(R.string.tip_clear));
                break;
            case 5:
                tvDescribe.setText(getString(R.string.tip_define));
                break;
        }
    }


    /**
     * The context must be an Activity; the result comes back under request code 10000, and getDate
     * and getSuc set RESULT_OK before finishing.
     */
    public static void lunch(Context context, String lockId, String lockName, int lockType) {
        ((Activity) context).startActivityForResult(new Intent(context, NewNumLockActivity.class)
                .putExtra("lockId", lockId)
                .putExtra("lockName", lockName)
                .putExtra("lockType", lockType), 10000);
    }


    /**
     * tv_Date must be set before either picker opens, because both callbacks write to it.
     */
    @OnClick({R.id.lin_end_time, R.id.lin_start_time})
    public void onTime(View v) {
        switch (v.getId()) {
            case R.id.lin_start_time:
                tv_Date = tvStartTime;
                break;
            case R.id.lin_end_time:
                tv_Date = tvEndTime;
                break;
        }

        // Only the loop type (numType "3") uses the hour picker; every other type opens the
        // year-month-day-hour picker.
        if (event.getNumType().equals("3")) {
            initHousePic();
            switch (v.getId()) {
                case R.id.lin_start_time:
                    Log.e("tag lin_start_time", event.getLoopStart());
                    // The stored hour string is the index, e.g. "09" selects position 9 ("09").
                    houserPicker.setSelectedIndex(Integer.parseInt(event.getLoopStart()));
                    break;
                case R.id.lin_end_time:
                    Log.e("tag lin_end_time", event.getLoopEnd());
                    houserPicker.setSelectedIndex(Integer.parseInt(event.getLoopEnd()));
                    break;
            }
            houserPicker.show();
        } else {
            setBirthDay(v);
        }
    }


    public void setBirthDay(View v) {
        initSelectPic();
    }

    @OnClick(R.id.tv_add)
    public void onAdd() {
        // Date checks apply to the time-limited type and to a custom password without the repeat
        // checkbox; the end label's ":59" is read as shown.
        if ("2".equals(event.getNumType()) || ("5".equals(event.getNumType()) && !checkboxAgain.isChecked())) {
            long time2 = DateUnit.getStartTimeHigh(tvStartTime.getText().toString());
            long time3 = DateUnit.getStartTimeHigh(tvEndTime.getText().toString());
            // Rejects ranges shorter than one hour as read by getStartTimeHigh, including an end
            // before the start, which gives a negative difference.
            if ((time3 - time2) < (1000 * 60 * 60)) {
                ToastUtil.show(getString(R.string.tip_addele_interval_error));
                return;
            }

            // Second check: when the end is later than the getEndTimeHighPlseOne value computed
            // from the start, the element at index 2 of each text split on "-" must match. Both
            // texts must contain at least two "-" separators.
            long time4 = DateUnit.getEndTimeHighPlseOne(tvStartTime.getText().toString());

            String[] times2 = tvStartTime.getText().toString().split("-");
            String[] times3 = event.getEndTime().split("-");
            Log.e("tag", "time3=" + time4 + ";time2=" + time3);
            if (time4 < time3) {
                if (!times2[2].equals(times3[2])) {
                    ToastUtil.show(getString(R.string.tip_addele_interval_year_error));
                    return;
                }
            }

        } else if ("3".equals(event.getNumType())) {
            // Loop hours compare as integers and the end must be later, e.g. start "10" and end
            // "10" is rejected, while "09" to "10" passes.
            int time2 = Integer.parseInt(event.getLoopEnd());
            if (Integer.parseInt(event.getLoopStart()) >= time2) {
                ToastUtil.show(getString(R.string.tip_addele_interval_error));
                return;
            }
        }
        if ("5".equals(event.getNumType())) {
            // A custom password needs at least 6 characters. The length is counted after trim,
            // and the trimmed text is stored.
            if (etAgingPwd.getText().toString().trim().length() < 6) {
                ToastUtil.show(getString(R.string.please_enter_again_pwd));
                return;
            }

            event.setSelfPwd(etAgingPwd.getText().toString().trim());
        } else {
            event.setSelfPwd("");
        }


        // A blank name defaults to the current time formatted as "MM-dd HH:mm"; a non-blank name
        // is stored untrimmed.
        if ("".equals(etPswName.getText().toString().trim())) {
            event.setNumName(DateUnit.getNow(System.currentTimeMillis(), "MM-dd HH:mm"));
        } else {
            event.setNumName(etPswName.getText().toString());
        }
        // Repeated quick taps are dropped silently, after validation has already run.
        if (!SpaceUnit.isFastClick()) {
            // Each request class copies the draft through setDate, passing the repeat checkbox
            // state, so the pickers can keep editing the draft until the next tap.
            if (lockType == 5) {
                AddBasicNumLockHighEvent basicNumLockHighEvent = new AddBasicNumLockHighEvent(lockId);
                basicNumLockHighEvent.setDate(event, checkboxAgain.isChecked());
                showLoading();
                getP().AddBasicBlueSnap(basicNumLockHighEvent);
            } else if (lockType == 9) {
                AddWifiNumLockHighEvent wifiNumLockHighEvent = new AddWifiNumLockHighEvent(lockId);
                wifiNumLockHighEvent.setDate(event, checkboxAgain.isChecked());
                showLoading();
                getP().AddWifiLockSnap(wifiNumLockHighEvent);
            } else {
                AddNumLockHighEvent event2 = new AddNumLockHighEvent(lockId);
                event2.setDate(event, checkboxAgain.isChecked());
                showLoading();
                // Only lock type 2 with a custom password takes the separate presenter call, which
                // gets no timezone; every other lock reaching this branch sends the device's
                // timezone offset.
                if (lockType == 2&&"5".equals(event.getNumType())) {
                    getP().AddBlueSnapGw(event2);
                }else{
                    event2.setTimezone(DateUnit.getZoneInt()+"");
                    getP().AddBlueSnap(event2);
                }
            }

        }

    }

    /**
     * Opens the repeat-day picker built in initPopu.
     */
    @OnClick(2131296704)
    public void onClick() {

        repeatPicker.show();
    }

    @OnClick(R.id.lin_relation)
    public void onRelation() {
        LoginContext.getInstance().gotoUerManagerActivity(context, lockId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 10045 shows the chosen user's account but stores that user's mobile
                // number in the draft's account field. A null data Intent here would throw.
                case 10045:
                    UserInfo user = (UserInfo) data.getSerializableExtra("userinfo");
                    tvRelation.setText(user.getAccount());
                    event.setAccount(user.getUserMobile());
                    break;
            }
        }
    }

    public NumInfoBean getNumInfoBean() {
        return numInfoBean;
    }

    /**
     * The saved bean is what onNotifySuccess and onCharacteristic read later. Custom passwords go
     * through isLive before finishing; the other types finish at once through getDate.
     */
    public void getNetDate(NumInfoBean numInfoBean) {
        this.numInfoBean = numInfoBean;
        if ("5".equals(event.getNumType())) {
            getP().isLive();
        } else {
            getDate(numInfoBean);
        }
    }

    /**
     * Disconnects any held Bluetooth device first, then reports, shows success, opens the edit
     * screen for the new record, and finishes with RESULT_OK.
     */
    public void getDate(NumInfoBean bean) {
        if (bleHelper != null) {
            BleManager.getInstance().disconnect(bleHelper.getmBleDevice());
        }
        UmengHelp.getIntance().pwdAdd(bean.getType());
        ToastUtil.show(getString(R.string.tip_addpwd_success));
        LoginContext.getInstance().gotoEditBlueSnapHigh(context, bean, 0, lockId, lockName, lockType);
        AllDateInfo.getInstance().setNumLockCounnt(1);
        setResult(RESULT_OK);
        autoFinish();
    }

    /**
     * The end time is stored with the picker's ":00" form and only then relabelled ":59", matching
     * what showKeyType shows.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        if (tv_Date != null) {
            tv_Date.setText(DateUnit.getStrDate(date, 3));
            if (tv_Date == tvStartTime) {
                event.setStartTime(tv_Date.getText().toString());
            } else if (tv_Date == tvEndTime) {
                event.setEndTime(tv_Date.getText().toString());
                tv_Date.setText(tv_Date.getText().toString().replace(":00", ":59"));
            }
        }
    }

    private void showSuc() {
        disloading();
        ToastUtil.show(getString(R.string.tip_addpwd_success));
    }


    @Override
    public void getDk(LockIdEvent event) {
        getP().getdk(event);
    }


    @Override
    public void onCharacteristic(BlueCmdHelper helper) {
        serial = helper.serial;
        // A reply with cmd1 "00" whose text starts with "0402" sends the current message again; a
        // reply to instruction "0211" reports the custom-password result. The comparisons ignore
        // case.
        if (helper.cmd1.equalsIgnoreCase("00") && helper.sb.toString().toUpperCase().startsWith("0402")) {
            sendMessage();
        } else if (helper.instruct.equalsIgnoreCase("0211")) {
            // Success on the lock is confirmed to the presenter with the bean's unique value and
            // numId; the codes "01", "05" and "08" map to specific errors, and any other code to a
            // generic failure.
            if (helper.cmd1.equalsIgnoreCase("00")) {
                getP().addSelfSucc(new AddSelfSuccEvent(numInfoBean.getSelfUnique(), numInfoBean.getNumId(), ""));
            } else if (helper.cmd1.equalsIgnoreCase("01")) {
                loadFail(getString(R.string.tip_add_numlock_error_01));
            } else if (helper.cmd1.equalsIgnoreCase("05")) {
                loadFail(getString(R.string.tip_add_numlock_error_05));
            } else if (helper.cmd1.equalsIgnoreCase("08")) {
                loadFail(getString(R.string.tip_add_numlock_error_08));
            } else {
                loadFail(getString(R.string.tip_add_numlock_fail));
            }
        }

    }

    /**
     * Sets the generic failure text first, then builds the command from the bean's encrypted
     * password and the draft's custom password before sending, so sendMessage sends this new
     * command.
     */
    @Override
    public void onNotifySuccess() {
        errorLockMsg = getString(R.string.tip_add_numlock_fail);
        BlueToolCmdHelper.getInstant().getNewAgingPwd(numInfoBean.getEncryptPwd(), event.getSelfPwd());
        sendMessage();
    }

    /**
     * Reached through the presenter from getNetDate on the custom-password path; it starts the
     * permission check that comes before the device exchange.
     */
    public void isLive() {
        checePermission();
    }

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
        disloading();
    }

    /**
     * Reads the manual model without a null check; the toolbar image in initData is shown only
     * when that model is present.
     */
    @OnClick(2131297122)
    public void onShowTip() {
        new TipDialog.Builder(context)
                .setMessage(ConfigInfo.init().getManualModel().getManual().getTemp_password_info())
                .create().show();
    }


    /**
     * The listener is installed before subscribing, so a reply on the topic already finds it. Code
     * 0 finishes with RESULT_OK; other codes, parse failures and timeouts show an error.
     */
    public void getSuc() {
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel t) {
                if (t.code == 0) {
                    ToastUtil.show(getString(R.string.tip_addpwd_success));
                    AllDateInfo.getInstance().setNumLockCounnt(1);
                    setResult(RESULT_OK);
                    autoFinish();
                } else {
                    loadFail(t.msg);
                }
            }

            @Override
            public void onFail() {
                loadFail(getString(R.string.json_error));
            }

            @Override
            public void timeOut() {
                loadFail(getString(R.string.overtimg));
            }
        });
        // The topic is the fixed prefix plus this lock's id; onDestroy unsubscribes with the same
        // pair.
        TenantNotify.getIntance(context).subSeribeMqtt("app/numlock/editsucc/", lockId);
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void tvAddSatute(final int state) {
    }

    /**
     * Unsubscribes from the same lock topic and clears the shared listener, so a late reply cannot
     * reach this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/numlock/editsucc/", lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);


    }
}
