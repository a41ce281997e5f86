/*
 * Collects the settings for a new RF key on one lock and passes them to the next screen. The lock
 * id arrives in the intent extras. The user picks a permanent or time-limited type, optionally a
 * start and end hour through one shared TimePicker, optionally a related user returned from a user
 * screen, and a required name. Clicking OK packs these into a Bundle for
 * LoginContext.gotoNewRFActivity. An OK result under request code 10038 also closes this screen
 * with RESULT_OK.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.activity;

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

public class NewRfTypeActivity extends XSwipeBackActivity implements TimePicker.OnTimeSelectListener {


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
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_psw_name)
    ClearEditText etPswName;


    /**
     * Request code that lunch passes to startActivityForResult, so the caller's onActivityResult
     * can recognise this screen's result.
     */
    public static final int NEWRFTYPERESULT = 10054;
    /**
     * Labels for the type picker: index 0 is permanent and index 1 is time-limited, the same index
     * that is stored in type.
     */
    public String[] rfType;
    /**
     * Selected type index. It starts at 0 to match showKeyType(0) in initData, and only the value
     * 1 makes OK add start and end times to the bundle.
     */
    private int type;
    /**
     * Related user chosen on the user screen; it stays null until a 10045 result arrives and is
     * put in the OK bundle only when set.
     */
    private UserInfo userinfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_rf_type;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_add_RF));
        tvRelation.setText(getString(R.string.no_selecte));
        // Expects the extras to carry a lockId string; the same id goes to the user screen and
        // into the OK bundle.
        lockId = getIntent().getExtras().getString("lockId");
        rfType = new String[]{getString(R.string.forever), getString(R.string.limit)};
        // Both time fields are filled from the current time through DateUnit, so they hold values
        // before any picker is opened and OK can read them even if the user never touches them.
        tvStartTime.setText(DateUnit.getStartDateHigh(System.currentTimeMillis()));
        tvEndTime.setText(DateUnit.getEndDate2High(System.currentTimeMillis()));
        showKeyType(0);
        initTime();
    }

    @Override
    public void onNotifySuccess() {

    }

    @Override
    public void onCharacteristic(BlueCmdHelper bcmd) {

    }

    @Override
    public void getDk(LockIdEvent lockIdEvent) {

    }

    @Override
    public SmartRefreshLayout getSmart() {
        return null;
    }

    /**
     * Built once in initTime and reused for both the start and the end field; tv_Date decides
     * which field a selection is written to.
     */
    private TimePicker mTimePicker;

    /**
     * Configures year, month, day and hour columns, each showing three visible rows, with
     * localized unit labels. It must run before initSelectPic, which calls setSelectedDate and
     * show on the picker it creates.
     */
    private void initTime() {
        // 15 = 年 | 月 | 日 | 时
        mTimePicker = new TimePicker.Builder(context, 15, this)
                .setRangDate(DateUnit.getNextLongDate(0, -1), DateUnit.getNextLongDate(5, 0))
                .setTimeMinuteOffset(20)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        // 将内部的PickerView可见的item数量调整为3
                        pickerView.setVisibleItemCount(3);
                        // 获取PickerView在Picker中的索引
                        int index = (int) pickerView.getTag();

                    }
                }).setFormatter(new TimePicker.DefaultFormatter() {
                    // Appends the localized unit word to year, month, day and hour values; any
                    // other unit falls back to the default formatter.
                    @Override
                    public CharSequence format(TimePicker picker, int unit, int type, long value) {
                        // unit: 1 年, 2 月, 4 日, 8 时
                        if (unit == 1) {
                            return String.format(getString(R.string.year_n), value);
                        } else if (unit == 2) {
                            return String.format(getString(R.string.month_n), value);
                        } else if (unit == 4) {
                            return String.format(getString(R.string.day_n), value);
                        } else if (unit == 8) {
                            return String.format(getString(R.string.hour_n), value);
                        } else {
                            return super.format(picker, unit, type, value);
                        }
                    }
                })
                .create();
    }

    /**
     * Writes the chosen date into whichever field tv_Date points at. For the end field every ":00"
     * in the text becomes ":59", so a text ending in 18:00 turns into 18:59 and the end reaches
     * the last minute of the chosen hour.
     */
    @Override
    public void onTimeSelect(TimePicker picker, Date date) {
        if (tv_Date != null) {
            tv_Date.setText(DateUnit.getStrDate(date, 3));
            if (tv_Date == tvStartTime) {

            } else if (tv_Date == tvEndTime) {
                tv_Date.setText(tv_Date.getText().toString().replace(":00", ":59"));
            }
        }
    }

    /**
     * Handles all six bound click targets. The start and end rows set tv_Date before opening the
     * picker, because initSelectPic and onTimeSelect both act on that field.
     */
    @OnClick({R.id.lin_type, R.id.lin_start_time, R.id.lin_end_time, R.id.tv_ok, R.id.lin_relation,R.id.title_back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_type:
                setType();
                break;
            case R.id.lin_start_time:
                tv_Date = tvStartTime;
                initSelectPic();
                break;
            case R.id.lin_end_time:
                tv_Date = tvEndTime;
                initSelectPic();
                break;

            case R.id.tv_ok:
                // A blank or whitespace-only name stops here with a toast and no navigation.
                if (etPswName.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(getString(R.string.input_RF_name));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("lockId", lockId);
                // Times are sent only for the time-limited type. Each one is the field's text
                // turned into a number by DateUnit.getTimeHigh, then divided by 1000 with integer
                // truncation.
                if (type == 1) {
                    bundle.putLong("startTime", DateUnit.getTimeHigh(tvStartTime.getText().toString().trim()) / 1000);
                    bundle.putLong("endTime", DateUnit.getTimeHigh(tvEndTime.getText().toString().trim()) / 1000);
                }
                if (userinfo != null) {
                    bundle.putSerializable("userInfo", userinfo);
                }
                bundle.putString("name", etPswName.getText().toString().trim());
                LoginContext.getInstance().gotoNewRFActivity(context, bundle);
                break;
            case R.id.lin_relation:
                LoginContext.getInstance().gotoUerManagerActivity(context, lockId);
                break;
            case R.id.title_back_iv:
                onBackPressed();
                break;
        }
    }

    /**
     * Opens a non-cyclic option picker over rfType, preselecting the entry whose label matches the
     * current type text. A pick stores its index in type and refreshes the form through
     * showKeyType.
     */
    private void setType() {
        OptionPicker picker = new OptionPicker(this, rfType);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0.0F);
        for (int i = 0; i < rfType.length; i++) {
            if (tvType.getText().equals(rfType[i])) {
                picker.setSelectedIndex(i);
            }
        }
        picker.setTitleText(getString(R.string.selete_rf_type));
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
                type = index;
                showKeyType(index);
            }
        });
        picker.show();
    }

    /**
     * Shows the label at index, hides the time rows for index 0 and shows them for any other
     * index. The index must be 0 or 1, because rfType has two entries.
     */
    private void showKeyType(int index) {
        tvType.setText(rfType[index]);
        if (index == 0) {
            linTime.setVisibility(View.GONE);
        } else {
            linTime.setVisibility(View.VISIBLE);
        }
        //type 1,限时    0.永久
    }

    // ***********************************start 年月日 选择器********************************************************************
    TextView tv_Date;
    /**
     * 日期格式.
     */
    public static final DateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");

    /**
     * Opens the picker at the time shown in tv_Date, which must already point at a field.
     * DateFormat.parse reads only the leading yyyy-MM-dd HH part, so trailing minutes are ignored,
     * and text that fails to parse falls back to the current time.
     */
    private void initSelectPic() {
        try {
            Date dateCacl = sSimpleDateFormat.parse(tv_Date.getText().toString());
            mTimePicker.setSelectedDate(dateCacl.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            mTimePicker.setSelectedDate(System.currentTimeMillis());
        }
        mTimePicker.show();
    }

    // ***********************************end 年月日 选择器********************************************************************

    public static void lunch(Context context, Bundle bundle) {
        ((Activity) context).startActivityForResult(new Intent(context, NewRfTypeActivity.class).putExtras(bundle),
                NEWRFTYPERESULT);
    }

    /**
     * Handles two request codes, both only with RESULT_OK. For 10038 it passes RESULT_OK on to
     * this screen's caller and closes the screen. For 10045 it reads the "userinfo" extra, keeps
     * it for the OK bundle and shows its account in the relation field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // 关闭页面
        if (resultCode == Activity.RESULT_OK && requestCode == 10038) {
            setResult(RESULT_OK);
            onBackPressed();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 10045) {
            userinfo = (UserInfo) resultIntent.getSerializableExtra("userinfo");
            tvRelation.setText(userinfo.getAccount());
        }
    }
}
