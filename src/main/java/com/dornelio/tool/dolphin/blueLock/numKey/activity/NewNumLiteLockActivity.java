/*
 * Collects a name and time settings for a new lock password and sends an add request through the
 * presenter. initData builds a pending AddNumLockHighEvent with default times, then showKey(2)
 * selects the time-limited type, and showKeyType shows or hides the start, end, repeat and
 * custom-password rows to suit that type. The time rows open either an hour picker (type 3) or a
 * year-to-hour date picker, and both write into whichever label tv_Date points at and into the
 * event. onAdd checks the interval, password and name, copies part of the event into an
 * AddLiteNumEvent with times in seconds, and hands it to the presenter. Success is handled by
 * addSuc or by the MQTT listener set up in getSuc, and both set RESULT_OK and close; onDestroy
 * drops the MQTT subscription.
 */
package com.dornelio.tool.dolphin.blueLock.numKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.presenter.NewNumLiteLockPresenter;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddLiteNumEvent;
import com.dornelio.tool.dolphin.blueLock.numKey.upBean.AddNumLockHighEvent;
import com.dornelio.tool.dolphin.boxLock.model.NumInfoBean;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.mqtt.MqttSubscribeListener;
import com.dornelio.tool.dolphin.mqtt.TenantNotify;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.ConfigInfo;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.PutUnit;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.dornelio.tool.dolphin.view.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 密钥，密码--》添加
 */
public class NewNumLiteLockActivity extends XSwipeBackActivity<NewNumLiteLockPresenter> implements TimePicker.OnTimeSelectListener {

    private static final String TAG = "NewNumLock";
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lin_repeat)
    LinearLayout linRepeat;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;
    @BindView(R.id.lin_start_time)
    LinearLayout linStartTime;
    @BindView(R.id.lin_end)
    LinearLayout linEnd;

    @BindView(R.id.lin_start)
    LinearLayout linStart;

    @BindView(R.id.tv_aging_pwd)
    TextView tvAgingPwd;
    @BindView(R.id.et_aging_pwd)
    EditText etAgingPwd;
    @BindView(R.id.pwd_type)
    TextView pwdType;
    @BindView(R.id.lin_aging_pwd)
    LinearLayout linAgingPwd;

    @BindView(R.id.tv_aging)
    TextView tvAging;
    @BindView(R.id.checkbox_again)
    AppCompatCheckBox checkboxAgain;
    @BindView(R.id.lin_aging)
    LinearLayout linAging;

    @BindView(R.id.rel)
    RelativeLayout rel;

    @BindView(R.id.et_psw_name)
    ClearEditText etPswName;
    @BindView(R.id.lin_psw_name)
    LinearLayout linPswName;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lin_type)
    LinearLayout linType;

    @BindView(R.id.tv_more_left)
    TextView tvMoreLeft;
    @BindView(R.id.lin_more)
    LinearLayout linMore;

    @BindView(R.id.lin_relation)
    LinearLayout linRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.view_relation)
    View viewRelation;
    @BindView(R.id.tv_add)
    Button tvAdd;
    @BindView(R.id.lin_custom)
    LinearLayout linCustom;

    /**
     * Options for the password-type picker in setType; initData fills it with a single entry, so
     * that picker offers one choice.
     */
    public String[] limitTypePsw;

    /**
     * Ten repeat choices in a fixed order. The picked position, 0 to 9, is stored as the event's
     * loop week, so reordering this array changes what is saved for the same label.
     */
    public String[] LOOP_DAY;
    OptionPicker houserPicker;

    /**
     * The label the open picker writes into. onTime sets it before any picker shows, and the pick
     * callbacks compare it by identity against tvStartTime and tvEndTime to decide which event
     * field to update.
     */
    TextView tv_Date;

    private TimePicker mTimePicker;

    //包含年的默认显示格式
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    int mCurrYear;
    OptionPicker repeatPicker;
    /**
     * Pending settings that every picker edits and onAdd reads. Its end time keeps the ':00' form
     * even while the end label shows ':59'.
     */
    AddNumLockHighEvent event;
    /**
     * Mirrors the number last passed to showKey; onTime and onAdd branch on event.getNumType()
     * instead.
     */
    int type = 0;

    String lockName = "";
    int lockType;

    NumInfoBean numInfoBean = new NumInfoBean();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The help icon is shown only when a manual model exists, and onShowTip relies on that,
        // since it can only be clicked while visible.
        toolbar.setRightImgVisible(ConfigInfo.init().getManualModel() != null);
        lockType = getIntent().getIntExtra("lockType", 0);
        limitTypePsw = new String[]{
                getString(R.string.limit_psw)
        };
        linRelation.setVisibility(View.GONE);
        viewRelation.setVisibility(View.GONE);
        LOOP_DAY = new String[]{
                getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.friday),
                getString(R.string.saturday),
                getString(R.string.sunday),
                getString(R.string.weekday),
                getString(R.string.weekend),
                getString(R.string.everyday)
        };
        // lockId is inherited. It is read before the event is built because the event, the add
        // request and the MQTT topic in getSuc all carry it.
        lockId = getIntent().getStringExtra("lockId");
        lockName = getIntent().getStringExtra("lockName");
        pwdType.setText(R.string.psw_type);
        tvType.setText(PutUnit.getBlueSnapHigh("0"));
        event = new AddNumLockHighEvent(lockId);
        event.setStartTime(DateUnit.getStartDateHigh(System.currentTimeMillis()));
        event.setEndTime(DateUnit.getEndDate2High(System.currentTimeMillis()));
        // Type '0' is only a starting value: showKey(2) at the end of this method overwrites it,
        // so the screen opens on type 2.
        event.setNumType("0");
        event.setLoopStart(DateUnit.getNowHour());
        event.setLoopEnd(DateUnit.getNowHourPlus());
        // '9' is the index of the last LOOP_DAY entry (R.string.everyday), which is the same index
        // form the repeat picker stores.
        event.setLoopWeek("9");
        mCurrYear = Calendar.getInstance().get(Calendar.YEAR);
        // 15 = year | month | day | hour columns
        mTimePicker = new TimePicker.Builder(context, 15, this)
                .setRangDate(DateUnit.getNextLongDate(0, -1), DateUnit.getNextLongDate(5, 0))
                .setTimeMinuteOffset(20)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView view, LinearLayout.LayoutParams params) {
                        view.setVisibleItemCount(3);
                        int tag = (int) view.getTag();
                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    @Override
                    public CharSequence format(TimePicker picker, int type, int position, long value) {
                        // The type codes are the column flags that sum to 15 in the builder: 1
                        // year, 2 month, 4 day, 8 hour. For example, an hour wheel value of 9 is
                        // formatted through R.string.hour_n, and any other column falls back to
                        // the default formatter.
                        if (type == 1) {
                            return String.format(getString(R.string.year_n), value);
                        } else if (type == 2) {
                            return String.format(getString(R.string.month_n), value);
                        } else if (type == 4) {
                            return String.format(getString(R.string.day_n), value);
                        } else if (type == 8) {
                            return String.format(getString(R.string.hour_n), value);
                        }
                        return super.format(picker, type, position, value);
                    }
                }).create();
        // initPopu must run here because it builds the hour strings that initHousePic needs.
        // showKey runs after the event exists because showKeyType copies the event's times into
        // the labels.
        initPopu();
        initView();
        showKey(2);
    }

    private void initView() {
        // Ticking the checkbox hides the start and end rows; onAdd likewise skips the date-range
        // checks for type 5 while it is ticked.
        checkboxAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linEnd.setVisibility(View.GONE);
                    linStart.setVisibility(View.GONE);
                } else {
                    linEnd.setVisibility(View.VISIBLE);
                    linStart.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initSelectPic() {
        try {
            // DateFormat.parse reads only the leading 'yyyy-MM-dd HH' part and ignores the rest,
            // so a label ending in ':59' still yields its hour. Text that does not match falls
            // back to the current time.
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
        repeatPicker.setDividerRatio(0.0f);
        for (int i = 0; i < limitTypePsw.length; i++) {
            if (tvType.getText().equals(limitTypePsw[i])) {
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
                // The index is turned into a string both for the label lookup and for the stored
                // loop week; picking index 7 saves '7'.
                tvRepeat.setText(PutUnit.getLoopDay(index + ""));
                event.setLoopWeek(index + "");
            }
        });
        // Builds two-digit hour labels '00' to '23', so 7 becomes '07'. The array index equals the
        // hour, which lets onTime preselect with Integer.parseInt of the stored hour.
        hour = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour[i] = "0" + i;
            } else {
                hour[i] = i + "";
            }
        }
    }

    String[] hour;

    private void initHousePic() {
        // Rebuilt on every open from onTime, so hour must already be filled by initPopu.
        houserPicker = new OptionPicker(this, hour);
        houserPicker.setCanceledOnTouchOutside(false);
        houserPicker.setDividerRatio(0.0f);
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
                // Start hours are labelled as the top of the hour and end hours as minute 59, so
                // picking '18' for the end shows '18:59'. Only the bare two-digit hour goes into
                // the event.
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
    public NewNumLiteLockPresenter newP() {
        return new NewNumLiteLockPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_blue_snap_high;
    }


    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void tvAddSatute(int type) {

    }


    @OnClick(R.id.back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.lin_type)
    void setType() {
        // The current label is preselected when it matches an entry of limitTypePsw.
        OptionPicker picker = new OptionPicker(this, limitTypePsw);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0f);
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

            }
        });
        picker.show();
    }

    /**
     * Changes the type in one place, keeping the label, the event's numType and the type field in
     * step, then refreshes the rows.
     */
    private void showKey(int type) {
        tvType.setText(PutUnit.getBlueSnapHigh(type + ""));
        event.setNumType(type + "");
        this.type = type;
        showKeyType(type);
    }

    private void showKeyType(int type2) {
        // Types 0, 1 and 4 need no times, so every time row is hidden.
        if (type2 == 0 || type2 == 1) {
            linEnd.setVisibility(View.GONE);
            linStart.setVisibility(View.GONE);
            linRepeat.setVisibility(View.GONE);
            linCustom.setVisibility(View.GONE);
        } else if (type2 == 2) {
            // Type 2 shows full start and end date-times. The stored end time is shown with ':00'
            // replaced by ':59', so the label shows the last minute of the end hour.
            linEnd.setVisibility(View.VISIBLE);
            linStart.setVisibility(View.VISIBLE);
            linRepeat.setVisibility(View.GONE);
            linCustom.setVisibility(View.GONE);
            tvStartTime.setText(event.getStartTime());
            tvEndTime.setText(event.getEndTime().replace(":00", ":59"));
        } else if (type2 == 3) {
            linEnd.setVisibility(View.VISIBLE);
            linStart.setVisibility(View.VISIBLE);
            linRepeat.setVisibility(View.VISIBLE);
            linCustom.setVisibility(View.GONE);
            // Type 3 shows only hours plus the repeat row; stored hours '08' and '17' read '08:00'
            // and '17:59'.
            tvStartTime.setText(event.getLoopStart() + ":00");
            tvEndTime.setText(event.getLoopEnd() + ":59");
            tvRepeat.setText(PutUnit.getLoopDay(event.getLoopWeek()));
        } else if (type2 == 4) {
            linEnd.setVisibility(View.GONE);
            linStart.setVisibility(View.GONE);
            linRepeat.setVisibility(View.GONE);
            linCustom.setVisibility(View.GONE);
        } else if (type2 == 5) {
            // Type 5 shows the custom password row and sets the start and end rows from the
            // checkbox, the same way its listener does.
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
        }
        // The description text is chosen per type, and the view is then set to GONE for every
        // type.
        if (type2 == 0) {
            tvDescribe.setText(getString(R.string.tip_forever));
        } else if (type2 == 1) {
            tvDescribe.setText(getString(R.string.tip_once));
        } else if (type2 == 2) {
            tvDescribe.setText(getString(R.string.tip_limit));
        } else if (type2 == 3) {
            tvDescribe.setText(getString(R.string.tip_loop));
        } else if (type2 == 4) {
            tvDescribe.setText(getString(R.string.tip_clear));
        } else if (type2 == 5) {
            tvDescribe.setText(getString(R.string.tip_define));
        }
        tvDescribe.setVisibility(View.GONE);
    }


    /**
     * context must be an Activity because it is cast to start this screen for a result with
     * request code 10000. The three extras are the ones initData reads.
     */
    public static void lunch(Context context, String lockId, String lockName, int lockType) {
        ((Activity) context).startActivityForResult(new Intent(context, NewNumLiteLockActivity.class).putExtra("lockId", lockId).putExtra("lockName", lockName).putExtra("lockType", lockType), 10000);
    }


    @OnClick({R.id.lin_end_time, R.id.lin_start_time})
    public void onTime(View view) {
        // Records which label the next picker fills before the picker is chosen, since both
        // pickers write through tv_Date.
        switch (view.getId()) {
            case R.id.lin_end_time:
                tv_Date = tvEndTime;
                break;
            case R.id.lin_start_time:
                tv_Date = tvStartTime;
                break;
        }
        // Loop passwords (type 3) pick a bare hour, and every other type picks a year-to-hour
        // date. A stored hour such as '07' parses to 7, which is that hour's index in the hour
        // array.
        if (event.getNumType().equals("3")) {
            initHousePic();
            switch (view.getId()) {
                case R.id.lin_end_time:
                    Log.e("tag lin_end_time", event.getLoopEnd());
                    houserPicker.setSelectedIndex(Integer.parseInt(event.getLoopEnd()));
                    break;
                case R.id.lin_start_time:
                    Log.e("tag lin_start_time", event.getLoopStart());
                    houserPicker.setSelectedIndex(Integer.parseInt(event.getLoopStart()));
                    break;
            }
            houserPicker.show();
        } else {
            setBirthDay(view);
        }
    }

    /**
     * The view argument does not affect the result; the target label is already held in tv_Date.
     */
    public void setBirthDay(View view) {
        initSelectPic();
    }

    @OnClick(R.id.tv_add)
    public void onAdd() {
        // The date-range checks run for type 2, and for type 5 only while the checkbox is clear.
        // These are the cases in which showKeyType shows the start and end rows.
        if ("2".equals(event.getNumType()) || ("5".equals(event.getNumType()) && (!checkboxAgain.isChecked()))) {
            long startTimeStamp = DateUnit.getStartTimeHigh(tvStartTime.getText().toString());
            long endTimeStamp = DateUnit.getStartTimeHigh(tvEndTime.getText().toString());
            long newInterval = endTimeStamp - startTimeStamp;
            // Both timestamps come from the displayed labels, so the end label's ':59' is counted.
            // A span under 3,600,000 ms (one hour) is rejected.
            if (newInterval < 1 * 60 * 60 * 1000) {
                ToastUtil.show(getString(R.string.tip_addele_interval_error));
                return;
            }
            long newStartTime = DateUnit.getEndTimeHighPlseOne(tvStartTime.getText().toString());
            // This check compares the third '-'-separated piece of the start label with that of
            // the stored end time. Both strings need at least two '-' separators, or indexing [2]
            // throws.
            String[] s1 = tvStartTime.getText().toString().split("-");
            String[] s2 = event.getEndTime().split("-");
            Log.e("tag", "time3=" + newStartTime + ";time2=" + endTimeStamp);
            if (newStartTime < endTimeStamp && (!s1[2].equals(s2[2]))) {
                ToastUtil.show(getString(R.string.tip_addele_interval_year_error));
                return;
            }
        } else if ("3".equals(event.getNumType())) {
            // Loop hours must rise within one day: start 08 with end 17 passes, while 22 to 06 or
            // 08 to 08 is rejected by hourStart >= hourEnd.
            int hourEnd = Integer.parseInt(event.getLoopEnd());
            int hourStart = Integer.parseInt(event.getLoopStart());
            if (hourStart >= hourEnd) {
                ToastUtil.show(getString(R.string.tip_addele_interval_error));
                return;
            }
        }
        if ("5".equals(event.getNumType())) {
            // Length is checked before trimming but the trimmed text is stored, so spaces count
            // toward the minimum: ' 1234 ' has length 6, passes, and stores '1234'.
            if (etAgingPwd.getText().toString().length() < 6) {
                ToastUtil.show(getString(R.string.please_enter_again_pwd));
                return;
            }
            event.setSelfPwd(etAgingPwd.getText().toString().trim());
        } else {
            // Other types clear any custom password left over from a previous type.
            event.setSelfPwd("");
        }
        // A blank or whitespace-only name stops here with a toast, and no request is sent.
        if ("".equals(etPswName.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.tip_addpwd_name_null_error));
        } else {
            String nickName = etPswName.getText().toString();
            event.setNumName(nickName);
            // The request carries only the lock id, start and end times, name and type, with
            // device_type fixed at '2'. DateUnit.getTimeHigh gives milliseconds, which are divided
            // by 1000 so the times travel as whole seconds in string form.
            AddLiteNumEvent event2 = new AddLiteNumEvent();
            event2.device_id = event.getLockId();
            event2.start_time = DateUnit.getTimeHigh(event.getStartTime()) / 1000 + "";
            event2.end_time = DateUnit.getTimeHigh(event.getEndTime()) / 1000 + "";
            event2.num_name = event.getNumName();
            event2.num_type = event.getNumType();
            event2.device_type = "2";
            getP().addBasicBlueSnap(event2);
        }
    }


    @OnClick(R.id.lin_repeat)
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
        // Only a successful return for request 10045 is handled, and data must be present in that
        // case. The label shows the account, while the event records the mobile number.
        if (resultCode == Activity.RESULT_OK && requestCode == 10045) {
            UserInfo userInfo = (UserInfo) data.getSerializableExtra("userinfo");
            tvRelation.setText(userInfo.getAccount());
            event.setAccount(userInfo.getUserMobile());
        }
    }

    public NumInfoBean getNumInfoBean() {
        return numInfoBean;
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        // tv_Date is null until onTime has run; a selection made before then is ignored.
        if (tv_Date != null) {
            // The label is filled first and then copied into the event, so the event receives the
            // ':00' form while the end label is switched to ':59' afterwards.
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

    public void isLive() {
        checePermission();
    }

    @Override
    public void blueAdapterClosed() {
        super.blueAdapterClosed();
    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void getDk(LockIdEvent event) {

    }

    @OnClick(R.id.back_right_img)
    public void onShowTip() {
        // The manual model is not null-checked here; the icon is shown only when initData found it
        // present.
        new TipDialog.Builder(context)
                .setMessage(ConfigInfo.init().getManualModel().getManual().getTemp_password_info())
                .create().show();
    }

    public void getSuc() {
        // The listener is set before subscribing so that a reply arriving right after the
        // subscribe reaches it. The TenantNotify instance is shared, so this replaces any listener
        // set on it earlier.
        TenantNotify.getIntance(context).setMqttSubscribeListener(new MqttSubscribeListener() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Code 0 means success: it records the count, sets RESULT_OK and closes. Any other
                // code reports the server's message.
                if (baseModel.code == 0) {
                    ToastUtil.show(getString(R.string.tip_addpwd_success));
                    AllDateInfo.getInstance().setNumLockCounnt(1);
                    setResult(Activity.RESULT_OK);
                    autoFinish();
                } else {
                    loadFail(baseModel.msg);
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
        // The topic prefix and lockId must match those used in onDestroy for the unsubscribe to
        // cancel this subscription.
        TenantNotify.getIntance(context).subSeribeMqtt("app/numlock/editsucc/", lockId);
    }

    @Override
    protected void onDestroy() {
        // The shared notifier outlives this screen, so the subscription is dropped and the
        // listener cleared here to stop callbacks into a closed activity.
        super.onDestroy();
        TenantNotify.getIntance(context).unSubSeribeMqtt("app/numlock/editsucc/", lockId);
        TenantNotify.getIntance(context).setMqttSubscribeListener(null);
    }

    /**
     * Reports success without waiting for an MQTT reply; the counter, result and finish steps
     * match the success branch in getSuc.
     */
    public void addSuc() {
        ToastUtil.show("添加成功");
        ToastUtil.show(getString(R.string.tip_addpwd_success));
        AllDateInfo.getInstance().setNumLockCounnt(1);
        setResult(Activity.RESULT_OK);
        autoFinish();
    }
}
