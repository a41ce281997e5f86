/*
 * Sets up the screen for adding a fingerprint to a lock: the user picks a name, a validity type
 * and, for the limited type, a start and end time, then everything is passed on in a Bundle
 * through LoginContext.gotoNewFingerActivity. The type picker writes the chosen index into type
 * and calls showKeyType, which hides or shows the time rows. Both time rows share one TimePicker,
 * and tv_Date records which row the next pick is for. Results from launched screens come back
 * through onActivityResult, which can attach a UserInfo or close this screen with RESULT_OK.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.utils.ToastUtil;
import cn.qqtheme.framework.picker.OptionPicker;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.XSwipeBackActivity;
import com.dornelio.tool.dolphin.base.bean.UserInfo;
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.util.BlueCmdHelper;
import com.dornelio.tool.dolphin.util.DateUnit;
import com.dornelio.tool.dolphin.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * 指纹类型
 */
public class NewFingerTypeActivity extends XSwipeBackActivity implements TimePicker.OnTimeSelectListener{

    @BindView(R.id.tv_more_left)
    TextView tvMoreLeft;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.pwd_type)
    TextView pwdType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lin_type)
    LinearLayout linType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.lin_start_time)
    LinearLayout linStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.lin_end_time)
    LinearLayout linEndTime;
    @BindView(R.id.lin_time)
    LinearLayout linTime;
    @BindView(R.id.tv_ok)
    Button tvOk;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_finger_statue_title)
    TextView tvFingerStatueTitle;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.lin_relation)
    RelativeLayout linRelation;
    @BindView(R.id.et_psw_name)
    ClearEditText etPswName;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Chosen validity index: 0 is rfType's first entry (forever) and 1 its second (limit). Only 1
     * makes tv_ok add start and end times. It starts at 0, which matches the showKeyType(0) call
     * in initData.
     */
    private int type;


    /**
     * Set only from a successful result with request code 10045. It stays null otherwise, and
     * tv_ok then leaves the userInfo key out of the bundle.
     */
    private UserInfo userinfo;
    /**
     * Labels for the type picker, filled in initData; their index order is what type stores.
     */
    public String[] rfType;
    /**
     * One picker shared by both time rows; tv_Date tells onTimeSelect which row a pick belongs to.
     */
    private TimePicker mTimePicker;
    /**
     * Target row for the next time pick, set to tvStartTime or tvEndTime just before initSelectPic
     * shows the picker. It is null until a time row is first clicked, and onTimeSelect does
     * nothing while it is null.
     */
    TextView tv_Date;
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_rf_type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_add_finger));

        tvRelation.setText(getString(R.string.no_selecte));
        tvMoreLeft.setText(getString(R.string.finger_info));
        pwdType.setText(getString(R.string.finger_type));
        tvName.setText(getString(R.string.finger_name));
        etPswName.setHint(getString(R.string.please_enter_finger_name));
        // lockId comes from the launch intent on first creation and from the saved state after
        // recreation. Both onSaveInstanceState overloads write it back under the same key.
        lockId = savedInstanceState==null?getIntent().getStringExtra("lockId"): savedInstanceState.getString("lockId");
        rfType =new String[]{getString(R.string.forever),getString(R.string.limit)};
        // Default range texts are computed from the current time; initSelectPic later parses these
        // texts back to preset the picker.
        tvStartTime.setText(DateUnit.getStartDateHigh(System.currentTimeMillis()));
        tvEndTime.setText(DateUnit.getEndDate2High(System.currentTimeMillis()));
        // Starts on the first type with the time rows hidden, and puts rfType[0] into tvType so
        // setType can preselect it by text.
        showKeyType(0);
        initTime();
    }

    /**
     * The selectable range and minute offset are fixed once here; every later time-row click
     * reuses this picker.
     */
    private void initTime() {
        // 15: year | month | day | hour
        mTimePicker = new TimePicker.Builder(context, 15, this).
                setRangDate(DateUnit.getNextLongDate(0,-1),DateUnit.getNextLongDate(5,0)).setTimeMinuteOffset(20).setInterceptor(new BasePicker.Interceptor() {
            @Override
            public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                pickerView.setVisibleItemCount(3);
                switch ((pickerView != null) ? (int) pickerView.getTag() : -1) {
                    case 1:
                        break;
                }
            }
        }).setFormatter(new TimePicker.DefaultFormatter() {
            // Each wheel labels its value with a localized pattern, e.g. value 7 on the month
            // wheel (flag 2) goes through the month_n pattern. Any other column type keeps the
            // default text.
            @Override
            public CharSequence format(TimePicker timePicker, int type, int index, long value) {
                // type flags: 1 year, 2 month, 4 day, 8 hour
                if (type == 1) {
                    return String.format(getString(R.string.year_n), value);
                } else if (type == 2) {
                    return String.format(getString(R.string.month_n), value);
                } else if (type == 4) {
                    return String.format(getString(R.string.day_n), value);
                } else if (type == 8) {
                    return String.format(getString(R.string.hour_n), value);
                } else {
                    return super.format(timePicker, type, index, value);
                }
            }
        }).create();

    }



    @OnClick({R.id.lin_end_time, R.id.lin_relation, R.id.lin_start_time, R.id.lin_type, R.id.title_back_iv, R.id.tv_ok})
    public void onClick(View view) {
        // Both time rows share one picker, so the clicked row's text view is stored in tv_Date
        // before initSelectPic and the chosen time lands in the right row.
        switch (view.getId()) {
            case R.id.lin_end_time:
                tv_Date=tvEndTime;
                initSelectPic();
                break;
            case R.id.lin_relation:
                LoginContext.getInstance().gotoUerManagerActivity(context,lockId);
                break;
            case R.id.lin_start_time:
                tv_Date=tvStartTime;
                initSelectPic();
                break;
            case R.id.lin_type:
                setType();
                break;
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // A blank or whitespace-only name stops here with a toast, and nothing is
                // launched.
                if(etPswName.getText().toString().trim().isEmpty()){
                    ToastUtil.show(getString(R.string.input_finger_name));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("lockId",lockId);
                // Times are sent only for the limited type (1). Each text is turned into a number
                // by DateUnit.getTimeHigh and integer-divided by 1000, e.g. 1700000000500 becomes
                // 1700000000. A forever entry carries no time keys.
                if(type==1) {
                    bundle.putLong("startTime", DateUnit.getTimeHigh(tvStartTime.getText().toString().trim()) / 1000);
                    bundle.putLong("endTime", DateUnit.getTimeHigh(tvEndTime.getText().toString().trim()) / 1000);
                }
                if(userinfo!=null){
                    bundle.putSerializable("userInfo",userinfo);
                }
                bundle.putString("name",etPswName.getText().toString().trim());
                // The bundle holds lockId and name, plus the times and userInfo when they apply.
                LoginContext.getInstance().gotoNewFingerActivity(context, bundle);
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("lockId",lockId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lockId",lockId);
    }
    private void setType() {
        OptionPicker picker = new OptionPicker(this, rfType);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        // Preselects the option whose label equals the current tvType text; if none matches, the
        // picker keeps its default selection.
        for (int i = 0; i <rfType.length ; i++) {
            if (tvType.getText().equals(rfType[i])){
                picker.setSelectedIndex(i);
            }
        }
        picker.setTitleText(getString(R.string.selete_finger_type));
        picker.setTextColor(this.getResources().getColor(R.color.black));
        picker.setDividerColor(this.getResources().getColor(R.color.black));
        picker.setSubmitTextColor(this.getResources().getColor(R.color.blue));
        picker.setCancelTextColor(this.getResources().getColor(R.color.blue));
        picker.setPressedTextColor(this.getResources().getColor(R.color.blue));
        picker.setTopLineColor(this.getResources().getColor(R.color.transparent));
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The picked index becomes type directly, so rfType's order defines what 0 and 1
                // mean.
                type = index;
                showKeyType(index);
            }
        });
        picker.show();
    }

    /**
     * Keeps the type label and the time rows in step with index. index must be 0 or 1, because it
     * indexes rfType.
     */
    private void showKeyType(int index) {
        tvType.setText(rfType[index]);
        //0不显示时间设置
        //1显示时间设置
        if (index == 0) {
            linTime.setVisibility(View.GONE);
        } else {
            linTime.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Covers only the date and hour. DateFormat.parse(String) reads from the start and ignores
     * trailing text, so a minute suffix on a row's text does not fail the parse.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    private void initSelectPic() {
        try {
            // If the row text cannot be parsed, the picker opens on the current time instead.
            Date time = sSimpleDateFormat.parse(tv_Date.getText().toString());
            mTimePicker.setSelectedDate(time.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            mTimePicker.setSelectedDate(System.currentTimeMillis());
        }
        mTimePicker.show();
    }

    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        if(tv_Date!=null){
            // The picked date is written as text by DateUnit.getStrDate with style 3.
            tv_Date.setText(DateUnit.getStrDate(date,3));
            if(tv_Date!=tvStartTime){
                // For the end row, every ':00' in that text becomes ':59', e.g. an end showing
                // 18:00 then reads 18:59, so the end hour is shown through its last minute.
                if(tv_Date==tvEndTime){
                    tv_Date.setText(tv_Date.getText().toString().replace(":00",":59"));
                }
            }
        }
    }


    @Override
    public void getDk(LockIdEvent event) {

    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper blueCmdHelper) {

    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }
    /**
     * Used as the request code in lunch, so the caller's onActivityResult can recognise this
     * screen's result.
     */
    public static final int NEWFINGERTYPERESULT=10055;
    /**
     * context must be an Activity or the cast throws ClassCastException; the bundle becomes the
     * intent extras that initData reads.
     */
    public static void lunch(Context context,Bundle bundle){
        ((Activity)context).startActivityForResult(new Intent(context,NewFingerTypeActivity.class).putExtras(bundle),NEWFINGERTYPERESULT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with request code 10038 is passed on as RESULT_OK, and this screen
        // closes back to its caller.
        if(resultCode==RESULT_OK&&requestCode==10038){
            setResult(RESULT_OK);
            this.onBackPressed();
        }
        //修改人员
        if(resultCode==RESULT_OK&&requestCode==10045){
            // data must carry a UserInfo under 'userinfo'. Its account replaces the relation text,
            // and tv_ok later forwards the whole object.
            userinfo= (UserInfo) data.getSerializableExtra("userinfo");
            tvRelation.setText(userinfo.getAccount());
        }
    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }
}
