/*
 * Builds a request for a new electronic key on one lock and submits it through NewElePresenter.
 * initData fills default times and key type 0. The type picker switches between the time-limited
 * and loop sections, and the pickers write into text views; the date-time picker also writes into
 * the shared AddEleLockEvent. Results from the cycle and user screens update loopHex and account.
 * onSubmit checks the form, copies every field into the event and calls getP().addEleLock; getSuc
 * hands the created keys back to the launching screen. tv_Date must point at the target text view
 * before setDateTime, setDate or setTime runs.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.AllDateInfo;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.blueLock.eleKey.model.EleBean;
import com.dornelio.tool.dolphin.blueLock.eleKey.presenter.NewElePresenter;
import com.dornelio.tool.dolphin.blueLock.eleKey.upBean.AddEleLockEvent;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.util.SendHelper;
import com.dornelio.tool.dolphin.util.SpaceUnit;
import com.dornelio.tool.dolphin.util.UmengHelp;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewEleActivity extends XSwipeBackActivity<NewElePresenter> {
    /**
     * Request code that lunch passes to startActivityForResult; the launching activity matches it
     * to receive the "info" list that getSuc sets.
     */
    public static final int NEWELEACTIVITY = 10014;
    @BindView(R.id.lin_item)
    LinearLayout linItem;
    @BindView(R.id.rel_key_type)
    RelativeLayout relKeyType;
    @BindView(R.id.tv_key_type)
    TextView tvKeyType;
    @BindView(R.id.tv_key_type_des)
    TextView tvKeyTypeDes;
    @BindView(R.id.lin_style2)
    LinearLayout linStyle2;
    @BindView(R.id.lin_style3)
    LinearLayout linStyle3;
    @BindView(R.id.rel_start_time)
    RelativeLayout relStartTime;
    @BindView(R.id.rel_end_time)
    RelativeLayout relEndTime;
    @BindView(R.id.rel_effect_date)
    RelativeLayout relEffectDate;
    @BindView(R.id.rel_invalid_date)
    RelativeLayout relInvalidDate;
    @BindView(R.id.rel_effect_time)
    RelativeLayout relEffectTime;
    @BindView(R.id.rel_invalid_time)
    RelativeLayout relInvalidTime;
    @BindView(R.id.rel_cycle)
    RelativeLayout relCycle;
    @BindView(R.id.tv_effect_date)
    TextView tvEffectDate;
    @BindView(R.id.tv_invalid_date)
    TextView tvInvalidDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_effect_time)
    TextView tvEffectTime;
    @BindView(R.id.tv_invalid_time)
    TextView tvInvalidTime;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_start_time_des)
    TextView tvStartTimeDes;
    @BindView(R.id.tv_end_time_des)
    TextView tvEndTimeDes;
    @BindView(R.id.tv_effect_date_des)
    TextView tvEffectDateDes;
    @BindView(R.id.tv_invalid_date_des)
    TextView tvInvalidDateDes;
    @BindView(R.id.tv_effect_time_des)
    TextView tvEffectTimeDes;
    @BindView(R.id.tv_invalid_time_des)
    TextView tvInvalidTimeDes;
    @BindView(R.id.tv_cycle_des)
    TextView tvCycleDes;
    @BindView(R.id.rel_verification)
    RelativeLayout relVerification;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.et_verification_des)
    ClearEditText etVerificationDes;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Labels are indexed by key type, and the index doubles as eleType: 0 and 1 show no time
     * section, 2 shows linStyle2 (start/end date-time), 3 shows linStyle3 (dates, times and
     * cycle). showKeyType and onSubmit depend on this order.
     */
    public String[] limitTypeEle;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    /**
     * Collects the request across clicks and picker callbacks; it is created in initData with
     * lockId, so every handler assumes initData has already run.
     */
    AddEleLockEvent eleLockEvent;
    /**
     * Empty until the user screen returns; onSubmit blocks an unchosen user by checking
     * tvRelation's label, not this field.
     */
    String account = "";
    String lockId;
    String[] hour;
    OptionPicker houserPicker;
    OptionPicker repeatPicker;
    /**
     * String of 0/1 digits for the repeat cycle; the default "01111111" is paired with the
     * "everyday" label in initData and goes through SpaceUnit.change2to16 on submit.
     */
    String loopHex;
    DatePicker datePick;
    DateTimePicker limitPicker;
    /**
     * Text view that the currently open picker writes into; the listeners compare it by identity
     * with tvEndTimeDes to tell the end field from the start field.
     */
    TextView tv_Date;
    /**
     * Mirrors the chosen key index so it can be passed to the add-user screen; stays 0 until a
     * type is picked.
     */
    int type;

    @Override
    public void initData(Bundle savedInstanceState) {
        limitTypeEle = new String[]{getString(R.string.forever_ele), getString(R.string.once_ele), getString(R.string.time_limit_ele), getString(R.string.loop_ele)};

        toolbar.setTitle(getString(R.string.title_new_ele));
        lockId = getIntent().getStringExtra("lockId");
        eleLockEvent = new AddEleLockEvent(lockId);
        // Start and end defaults use DateUnit mode 1, the same mode getNowStr parses in onSubmit;
        // changing one mode without the other breaks submit parsing.
        tvStartTimeDes.setText(DateUnit.getNow(System.currentTimeMillis(), 1));
        tvEndTimeDes.setText(DateUnit.getMonthTime(System.currentTimeMillis(), 1, 1));
        tvEffectDateDes.setText(DateUnit.getNow(System.currentTimeMillis(), 5));
        tvInvalidDateDes.setText(DateUnit.getMonthTime(System.currentTimeMillis(), 5, 1));
        tvEffectTimeDes.setText(DateUnit.getNow(System.currentTimeMillis(), 8));
        tvInvalidTimeDes.setText(DateUnit.getWateTime(System.currentTimeMillis(), 8, 1));
        tvCycleDes.setText(getString(R.string.everyday));

        loopHex = "01111111";

        // Type 0 hides both sections; no start or end time is put on the event here, because types
        // 2 and 3 read them from the text views at submit.
        eleLockEvent.setEleType(0);
        linStyle2.setVisibility(View.GONE);
        linStyle3.setVisibility(View.GONE);
    }



    @Override
    public NewElePresenter newP() {
        return new NewElePresenter();
    }

    /**
     * The context must be an Activity, because the cast throws otherwise; the result comes back to
     * that activity with NEWELEACTIVITY.
     */
    public static void lunch(Context context, String lockId) {
        ((Activity) context).startActivityForResult(new Intent(context, NewEleActivity.class).putExtra("lockId", lockId), NEWELEACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10005: cycle (loop hex) selection result
        if (resultCode == RESULT_OK && requestCode == 10005) {
            // Assumes data is non-null whenever resultCode is RESULT_OK; the label comes from
            // SendHelper decoding the same string.
            loopHex = data.getStringExtra("hex");
            tvCycleDes.setText(SendHelper.getDateFromGetPeriodHex(loopHex));
        }

        // 10000: user selection result
        if (resultCode == RESULT_OK && requestCode == 10000) {
            account = data.getStringExtra("account");
            String name = data.getStringExtra("name");
            // A null or empty name shows only the account; name X with account 1001 shows
            // "X(1001)".
            if ( name!=null&&!name.isEmpty()) {
                tvRelation.setText(name + "(" + account + ")");
            } else {
                tvRelation.setText(account);
            }

        }
    }

    @OnClick(R.id.tv_key_type)
    void setType() {
        OptionPicker o = new OptionPicker(this, limitTypeEle);
        o.setCanceledOnTouchOutside(false);
        o.setDividerRatio(0);
        // Preselects the wheel whose label equals the current text; if none matches, the picker
        // keeps its own default index.
        for (int i = 0; i < limitTypeEle.length; i++) {
            if (tvKeyTypeDes.getText().equals(limitTypeEle[i])) {
                o.setSelectedIndex(i);
            }
        }
        o.setTextColor(getResources().getColor(R.color.black));
        o.setDividerColor(getResources().getColor(R.color.black));
        o.setSubmitTextColor(getResources().getColor(R.color.black));
        o.setCancelTextColor(getResources().getColor(R.color.black));
        o.setCycleDisable(true);
        o.setTextSize(14);
        o.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // eleType, type and the visible section are updated together so the submitted
                // type, the add-user call and the form stay consistent.
                tvKeyTypeDes.setText(limitTypeEle[index]);
                eleLockEvent.setEleType(index);
                type = index;
                showKeyType(index);
            }
        });
        o.show();
    }

    /**
     * Any index above 2 falls to default and shows the loop section.
     */
    private void showKeyType(int index) {
        switch (index) {
            case 0:
            case 1:
                linStyle3.setVisibility(View.GONE);
                linStyle2.setVisibility(View.GONE);
                break;
            case 2:
                linStyle2.setVisibility(View.VISIBLE);
                linStyle3.setVisibility(View.GONE);
                break;
            default:
                linStyle2.setVisibility(View.GONE);
                linStyle3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for the six time fields; each case sets tv_Date before opening its picker,
     * because the picker listeners write only through tv_Date.
     */
    @OnClick({R.id.tv_start_time_des, R.id.tv_end_time_des, R.id.tv_effect_date_des, R.id.tv_invalid_date_des, R.id.tv_effect_time_des, R.id.tv_invalid_time_des})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_start_time_des:
            case R.id.tv_end_time_des:
                tv_Date = (TextView) view;
                setDateTime();
                break;
            case R.id.tv_effect_date_des:
            case R.id.tv_invalid_date_des:
                tv_Date = ((TextView) view);
                setDate();
                break;
            case R.id.tv_effect_time_des:
            case R.id.tv_invalid_time_des:
                tv_Date = ((TextView) view);
                setTime();
                break;
        }

    }

    /**
     * Throws NumberFormatException on non-numeric text, so the picker setup below relies on
     * DateUnit returning plain digit strings.
     */
    public Integer getInteger(String str) {
        return Integer.parseInt(str);
    }

    public void setDateTime() {
        String time[] = DateUnit.getSelectDateTime(System.currentTimeMillis());
        limitPicker = new DateTimePicker(this, DateTimePicker.HOUR_24);
        // Range runs from today to the same month and day five years on: if today gives year Y,
        // the end is Y+5.
        limitPicker.setDateRangeStart(getInteger(time[0]), getInteger(time[1]), getInteger(time[2]));
        limitPicker.setDateRangeEnd(getInteger(time[0]) + 5, getInteger(time[1]), getInteger(time[2]));

        // Preselects the wheels from the field's existing text, which is either the initData
        // default or a previous pick in mode-1 format.
        if (!tv_Date.getText().equals("")) {

            String time1[] = DateUnit.getSelectDateTime(tv_Date.getText().toString());
            limitPicker.setSelectedItem(getInteger(time1[0]), getInteger(time1[1]), getInteger(time1[2]), getInteger(time1[3]), getInteger(time1[4]));

        }

        limitPicker.setPadding(5);
        String time2[] = DateUnit.getStartDate2(System.currentTimeMillis()).split("/");
        Integer.parseInt(time2[0]);
        Integer.parseInt(time2[1]);
        Integer.parseInt(time2[2]);

        limitPicker.setTextColor(getResources().getColor(R.color.black));
        limitPicker.setDividerColor(getResources().getColor(R.color.black));
        limitPicker.setSubmitTextColor(getResources().getColor(R.color.black));
        limitPicker.setCancelTextColor(getResources().getColor(R.color.black));
        limitPicker.setLabel(getString(R.string.year_u), getString(R.string.month_u), getString(R.string.day_u), getString(R.string.hour_u), getString(R.string.minute_u));
        limitPicker.setCanceledOnTouchOutside(true);
        limitPicker.setUseWeight(true);
        limitPicker.setTopPadding(ConvertUtils.toPx(this, 10));
        limitPicker.setContentPadding(50, 0);
        limitPicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Built in the "yyyy/MM/dd HH:mm" form that compareTimes and getNowStr(…, 1)
                // expect, so the text view and the event stay parseable.
                String mCurrentTimeString = year + "/" + month + "/" + day + " " + hour + ":" + minute;
                if (tv_Date == tvEndTimeDes) {

                    // If compareTimes returns true for the current start and the picked end, the
                    // end is replaced by the start text before it is stored.
                    if (DateUnit.compareTimes(tvStartTimeDes.getText().toString(), mCurrentTimeString, "yyyy/MM/dd HH:mm")) {
                        mCurrentTimeString = tvStartTimeDes.getText().toString();
                    }
                    // Stored as whole seconds: a parsed value of 1700000000123 ms becomes
                    // "1700000000".
                    eleLockEvent.setEndTime(DateUnit.getNowStr(mCurrentTimeString, 1) / 1000 + "");

                } else {
                    // A new start later than the current end drags the end forward to the same
                    // value, in both the text view and the event, so end never precedes start.
                    if (DateUnit.getNowStr(tvEndTimeDes.getText().toString(), 1) < DateUnit.getNowStr(mCurrentTimeString, 1)) {
                        tvEndTimeDes.setText(mCurrentTimeString);
                        eleLockEvent.setEndTime(DateUnit.getNowStr(mCurrentTimeString, 1) / 1000 + "");
                    }
                    eleLockEvent.setStartTime(DateUnit.getNowStr(mCurrentTimeString, 1) / 1000 + "");
                }

                tv_Date.setText(mCurrentTimeString);
            }
        });
        // Keeps the dialog title showing the live selection; the column being turned uses the
        // value passed in, and the other columns use the picker's getters.
        limitPicker.setOnWheelListener(new DateTimePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" + limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " + limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" + month + "/" + limitPicker.getSelectedDay() + " " + limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" + limitPicker.getSelectedMonth() + "/" + day + " " + limitPicker.getSelectedHour() + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onHourWheeled(int index, String hour) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" + limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " + hour + ":" + limitPicker.getSelectedMinute());
            }

            @Override
            public void onMinuteWheeled(int index, String minute) {
                limitPicker.setTitleText(limitPicker.getSelectedYear() + "/" + limitPicker.getSelectedMonth() + "/" + limitPicker.getSelectedDay() + " " + limitPicker.getSelectedHour() + ":" + minute);
            }
        });
        limitPicker.show();
    }

    public void setDate() {
        String time[] = DateUnit.getSelectDateTime(System.currentTimeMillis());


        datePick = new DatePicker(this, DateTimePicker.YEAR_MONTH_DAY);
        // Only a start bound is set, so effect and invalid dates can be any day from today onward.
        datePick.setRangeStart(getInteger(time[0]), getInteger(time[1]), getInteger(time[2]));

        if (!tv_Date.getText().equals("")) {

            String time1[] = DateUnit.getSelectDate(tv_Date.getText().toString());
            datePick.setSelectedItem(getInteger(time1[0]), getInteger(time1[1]), getInteger(time1[2]));

        }

        datePick.setPadding(5);
        String time2[] = DateUnit.getStartDate2(System.currentTimeMillis()).split("/");
        Integer.parseInt(time2[0]);
        Integer.parseInt(time2[1]);
        Integer.parseInt(time2[2]);

        datePick.setTextColor(getResources().getColor(R.color.black));
        datePick.setDividerColor(getResources().getColor(R.color.black));
        datePick.setSubmitTextColor(getResources().getColor(R.color.black));
        datePick.setCancelTextColor(getResources().getColor(R.color.black));
        datePick.setCanceledOnTouchOutside(true);
        datePick.setLabel(getString(R.string.year_u), getString(R.string.month_u), getString(R.string.day_u));
        datePick.setUseWeight(true);
        datePick.setTopPadding(ConvertUtils.toPx(this, 10));
        datePick.setContentPadding(50, 0);
        datePick.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

            @Override
            public void onDatePicked(String year, String month, String day) {
                // Only the text changes here; these dates reach the event in onSubmit, joined with
                // the time fields, and only for the loop type.
                String mCurrentTimeString = year + "/" + month + "/" + day;
                tv_Date.setText(mCurrentTimeString);
            }
        });
        datePick.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                datePick.setTitleText(year + "/" + datePick.getSelectedMonth() + "/" + datePick.getSelectedDay());

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                datePick.setTitleText(datePick.getSelectedYear() + "/" + month + "/" + datePick.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                datePick.setTitleText(datePick.getSelectedYear() + "/" + datePick.getSelectedMonth() + "/" + day);
            }


        });


        datePick.show();
    }

    /**
     * Produces "hour:minute", which onSubmit appends after a space to the matching date to form
     * the full mode-1 string.
     */
    public void setTime() {
        TimePicker o = new TimePicker(this, DateTimePicker.HOUR_24);

        if (!tv_Date.getText().equals("")) {

            String time1[] = DateUnit.getSelectTime(tv_Date.getText().toString());
            o.setSelectedItem(getInteger(time1[0]), getInteger(time1[1]));

        }
        o.setTextColor(getResources().getColor(R.color.black));
        o.setDividerColor(getResources().getColor(R.color.black));
        o.setSubmitTextColor(getResources().getColor(R.color.black));
        o.setCancelTextColor(getResources().getColor(R.color.black));
        o.setCanceledOnTouchOutside(true);
        o.setLabel(getString(R.string.hour_u), getString(R.string.minute_u));
        o.setUseWeight(true);
        o.setTopPadding(ConvertUtils.toPx(this, 10));
        o.setContentPadding(50, 0);
        o.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                tv_Date.setText(hour + ":" + minute);
            }
        });
        o.show();
    }

    @OnClick(R.id.rel_cycle)
    public void onClick() {

        // Opens the cycle screen with the current loopHex; its result returns through
        // onActivityResult with request code 10005.
        LoginContext.getInstance().gotoLoopHexActivity(context,loopHex);
    }

    @OnClick(R.id.lin_item)
    public void onAddUser() {

        // Passes the current key type and lock to the user screen; its result arrives with request
        // code 10000 and fills account and tvRelation.
        LoginContext.getInstance().gotoAddUserActvitiy(context,type,lockId);

    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {


        // The no_selecte label stays until a user result arrives, so matching it means no user was
        // chosen.
        if (tvRelation.getText().toString().equals(getString(R.string.no_selecte))) {
            ToastUtil.show(getString(R.string.tip_addele_no_user_error));
            return;
        }
        if (eleLockEvent.getEleType() == 3) {
            // For loop keys this compares only the two time-of-day texts, with no date, so the
            // daily window is rejected when compareTimes returns true.
            if (DateUnit.compareTimes(tvEffectTimeDes.getText().toString(), tvInvalidTimeDes.getText().toString())) {
                ToastUtil.show(getString(R.string.tip_loop_start_big_end));
                return;
            }

            // Joins date and time into the mode-1 form, e.g. date text D and time 08:00 become "D
            // 08:00", then converts to seconds.
            eleLockEvent.setStartTime(DateUnit.getNowStr(tvEffectDateDes.getText().toString() + " " + tvEffectTimeDes.getText().toString(), 1) / 1000 + "");
            eleLockEvent.setEndTime(DateUnit.getNowStr(tvInvalidDateDes.getText().toString() + " " + tvInvalidTimeDes.getText().toString(), 1) / 1000 + "");
        } else if (eleLockEvent.getEleType() == 2) {
            // Re-reads the text views so the initData defaults count even if no picker was opened;
            // types 0 and 1 get no times set here.
            eleLockEvent.setStartTime(DateUnit.getNowStr(tvStartTimeDes.getText().toString(), 1) / 1000 + "");
            eleLockEvent.setEndTime(DateUnit.getNowStr(tvEndTimeDes.getText().toString(), 1) / 1000 + "");
        }
        eleLockEvent.setEleNote(etVerificationDes.getText().toString());

        eleLockEvent.setAccount(account);

        // Converted and sent for every key type, not only loop keys.
        eleLockEvent.setLoopHex(SpaceUnit.change2to16(loopHex));

        // Stamped before each send: the request is written on another thread.
        eleLockEvent.refreshTime();
        getP().addEleLock(eleLockEvent);

    }

    /**
     * Called with the keys the presenter reports as created; each numeric type is counted through
     * UmengHelp, and a non-numeric type is skipped without stopping the loop.
     */
    public void getSuc(List<EleBean> list) {
        for(EleBean eleBean:list){
            try {
                UmengHelp.getIntance().eleAdd(Integer.parseInt(eleBean.getEleType()));
            }catch (NumberFormatException e){

            }
        }


        ToastUtil.show(getString(R.string.tip_add_ele_suc));
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The list goes back under "info" on this activity's own launch intent, which becomes the
        // result data the launching screen reads.
        bundle.putParcelableArrayList("info", (ArrayList) list);
        intent.putExtras(bundle);
        // Adds the number of created keys to the shared AllDateInfo counter before the screen
        // closes.
        AllDateInfo.getInstance().setEleNumCounnt(1,list.size());
        setResult(RESULT_OK, intent);
        autoFinish();
    }

    @OnClick(R.id.lin_refresh_back)
    public void onBack() {

        this.onBackPressed();
    }

    /**
     * Empty callbacks required by the base activity; this screen does not use Bluetooth
     * notifications or list position events.
     */
    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_ele;
    }

    /**
     * Returns null because this layout has no SmartRefreshLayout.
     */
    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public void tvAddSatute(int position) {

    }
}
