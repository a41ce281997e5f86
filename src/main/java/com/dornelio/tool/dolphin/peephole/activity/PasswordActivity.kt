/*
 * Screen for adding a temporary password to a device: the user types or generates a seven-digit
 * code, an optional name, a validity date range and, with the switch on, a daily time window and
 * weekday pattern. onSubmit checks these fields, copies them into an AddTempModel and hands it to
 * the presenter's addPwd. The device id and type come from saved state or the launching intent,
 * and onSaveInstanceState writes them back under the same keys. The weekday pattern is edited on
 * another screen opened by weekClick and returns through onActivityResult. getSuc copies the code
 * to the clipboard, sets RESULT_OK and finishes.
 */
package com.dornelio.tool.dolphin.peephole.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import butterknife.BindView
import butterknife.OnClick

import cn.droidlover.xdroidmvp.utils.ToastUtil
import cn.qqtheme.framework.picker.DateTimePicker
import cn.qqtheme.framework.picker.TimePicker
import cn.qqtheme.framework.util.ConvertUtils

import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.base.XSwipeBackActivity
import com.dornelio.tool.dolphin.blueLock.lock.upBean.LockIdEvent
import com.dornelio.tool.dolphin.loginState.LoginContext
import com.dornelio.tool.dolphin.peephole.model.AddTempModel
import com.dornelio.tool.dolphin.peephole.present.PasswordPresent
import com.dornelio.tool.dolphin.util.BlueCmdHelper
import com.dornelio.tool.dolphin.util.DateUnit
import com.dornelio.tool.dolphin.util.SendHelper
import com.dornelio.tool.dolphin.view.ClearEditText
import com.kyleduo.switchbutton.SwitchButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.security.SecureRandom

import kotlin.jvm.JvmStatic

class PasswordActivity : XSwipeBackActivity<PasswordPresent>() {

    override fun getLayoutId(): Int = R.layout.activity_peephole_password

    override fun onNotifySuccess() {}

    override fun onCharacteristic(helper: BlueCmdHelper?) {}

    override fun getSmart(): SmartRefreshLayout? = null

    override fun getDk(event: LockIdEvent?) {}

    @BindView(R.id.pwd_edit)
    lateinit var pwdEdit: AppCompatEditText
    @BindView(R.id.et_psw_name)
    lateinit var pwdNameEdit: ClearEditText
    @BindView(R.id.switch_btn)
    lateinit var switchBtn: SwitchButton
    @BindView(R.id.loop_container)
    lateinit var loopContainer: LinearLayout
    @BindView(R.id.tv_start_time)
    lateinit var tvEffectDateDes: TextView
    @BindView(R.id.tv_end_time)
    lateinit var tvInvalidDateDes: TextView
    @BindView(R.id.tv_effect_time_des)
    lateinit var tvEffectTimeDes: TextView
    @BindView(R.id.tv_invalid_time_des)
    lateinit var tvInvalidTimeDes: TextView
    @BindView(R.id.tv_repeat)
    lateinit var repeatTv: TextView
    /**
     * Holds the weekday pattern. It starts at eight characters, and onSubmit sends everything
     * after the first character as the week field.
     */
    var loopHex = "01111111"
    private val random = SecureRandom()

    @OnClick(R.id.tv_add_psw_type_2_btn)
    fun randomBtnClick() {
        // nextInt(9999999) gives 0 to 9999998. Appending seven zeros and cutting to seven
        // characters always gives exactly seven digits, which is the length onSubmit demands.
        // Short values are padded on the right, so 42 becomes "4200000".
        val num = (random.nextInt(9999999).toString() + "0000000").substring(0, 7)
        pwdEdit.setText(num)
    }

    @OnClick(R.id.iv_back, R.id.tv_back)
    fun onClick() {
        onBackPressed()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Saved state wins over the intent extra, and a missing value in both leaves an empty
        // string.
        lockId = savedInstanceState?.getString("deviceId") ?: intent.getStringExtra("deviceId") ?: ""
        deviceType = savedInstanceState?.getString("device_type") ?: intent.getStringExtra("device_type") ?: ""
        toolbar.setTitle("添加临时密码")

        // This visibility matches the switch state that onSubmit reads to decide whether to send
        // the time window and week.
        switchBtn.setOnCheckedChangeListener { _, ischeck ->
            loopContainer.visibility = if (ischeck) View.VISIBLE else View.GONE
        }

        // The start fields default to values built from the current time. The end fields use the
        // DateUnit helpers with an offset argument of 1, so they start later than the start
        // fields.
        tvEffectDateDes.text = DateUnit.getNow(System.currentTimeMillis(), 3)
        tvInvalidDateDes.text = DateUnit.getMonthTime(System.currentTimeMillis(), 3,1)
        tvEffectTimeDes.text=DateUnit.getNow(System.currentTimeMillis(), 8)
        tvInvalidTimeDes.text=DateUnit.getWateTime(System.currentTimeMillis(), 8,1)
    }

    override fun newP(): PasswordPresent {
        return PasswordPresent()
    }


    /**
     * Uses the same keys that initData reads back.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("deviceId", lockId)
        outState.putString("device_type", deviceType)
    }

    @OnClick(R.id.ll_rebindphone)
    fun weekClick() {
        // Opens the weekday screen with the current pattern passed through SendHelper.loopChange.
        // The result comes back in onActivityResult.
        LoginContext.getInstance().gotoLoopHexActivity(context, SendHelper.loopChange(loopHex))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10005 is the request code for the weekday screen's result. If the returned "hex" extra
        // is missing, the default pattern is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 10005) {
            loopHex = SendHelper.loopChange(data?.getStringExtra("hex") ?: "01111111")
            repeatTv.text = SendHelper.getDateFromGetPeriodHexForPeephole(loopHex)
        }
    }

    @OnClick(R.id.tv_end_time, R.id.tv_start_time)
    fun startLinClick(view: TextView) {
        setDateTime(view)
    }

    @OnClick(R.id.tv_invalid_time_des, R.id.tv_effect_time_des)
    fun timeClick(view: TextView) {
        setTime(view)
    }

    /**
     * 选择时间
     */
    private fun setTime(tv_Date: TextView) {
        // When the field has text, DateUnit.getSelectTime must return hour and minute as numeric
        // strings at indexes 0 and 1. Otherwise the parseInt in getInteger throws.
        val picker = TimePicker(this, 3)
        if (tv_Date.text != "") {
            val selectTime = DateUnit.getSelectTime(tv_Date.text.toString())
            picker.setSelectedItem(selectTime[0].getInteger(), selectTime[1].getInteger())
        }
        picker.setTextColor(resources.getColor(R.color.black))
        picker.setDividerColor(resources.getColor(R.color.black))
        picker.setSubmitTextColor(resources.getColor(R.color.black))
        picker.setCancelTextColor(resources.getColor(R.color.black))
        picker.setCanceledOnTouchOutside(true)
        picker.setLabel(getString(R.string.hour_u), getString(R.string.minute_u))
        picker.setUseWeight(true)
        picker.setTopPadding(ConvertUtils.toPx(this, 10f))
        picker.setContentPadding(50, 0)
        // Writes the picked values as "$hour:$minute", exactly as the picker passes them.
        picker.setOnTimePickListener { hour, minute -> tv_Date.text = "$hour:$minute" }
        picker.show()
    }

    /**
     * 选择日期---年月日时分
     */
    private fun setDateTime(tv_Date: TextView) {
        // The selectable range runs from today to the same month and day five years later.
        val selectDate = DateUnit.getSelectDateTime(System.currentTimeMillis())
        val picker = DateTimePicker(this, 3)
        picker.setDateRangeStart(selectDate[0].getInteger(), selectDate[1].getInteger(), selectDate[2].getInteger())
        picker.setDateRangeEnd(selectDate[0].getInteger() + 5, selectDate[1].getInteger(), selectDate[2].getInteger())
        if (tv_Date.text != "") {
            // The fixed offsets expect a "yyyy-MM-dd HH:mm" layout: year at 0–3, month at 5–6, day
            // at 8–9, hour at 11–12 and minute at 14–15. Shorter or non-numeric text throws.
            picker.setSelectedItem(tv_Date.text.subSequence(0, 4).toString().getInteger(),
                    tv_Date.text.subSequence(5, 7).toString().getInteger(),
                    tv_Date.text.subSequence(8, 10).toString().getInteger(),
                    tv_Date.text.subSequence(11, 13).toString().getInteger(),
                    tv_Date.text.subSequence(14, 16).toString().getInteger())
        }
        picker.setPadding(5)
        picker.setTextColor(resources.getColor(R.color.black))
        picker.setDividerColor(resources.getColor(R.color.black))
        picker.setSubmitTextColor(resources.getColor(R.color.black))
        picker.setCancelTextColor(resources.getColor(R.color.black))
        picker.setLabel( getString(R.string.year_u),  getString(R.string.month_u),  getString(R.string.day_u),  getString(R.string.hour_u),  getString(R.string.minute_u))
        picker.setCanceledOnTouchOutside(true)
        picker.setUseWeight(true)
        picker.setTopPadding(ConvertUtils.toPx( this, 10f))
        picker.setContentPadding(50, 0)
        picker.setOnDateTimePickListener(DateTimePicker.OnYearMonthDayTimePickListener { year, month, day, hour, minute ->
            var time: String = "$year-$month-$day $hour:$minute"
            // Editing the end date: if DateUnit.compareTimes on the start and the picked value
            // returns true, the end is set to the start date instead of the picked value.
            if (tv_Date == tvInvalidDateDes) {
                if (DateUnit.compareTimes(tvEffectDateDes.text.toString(), time, "yyyy-MM-dd HH:mm")) {
                    time = tvEffectDateDes.text.toString()
                }
            } else {
                // Editing the start date: if the end converts to a smaller value than the picked
                // start, the end is moved up to the picked value so the range stays ordered.
                if (DateUnit.getNowStr(tvInvalidDateDes.text.toString(), 1) < DateUnit.getNowStr(time, 1)) {
                    tvInvalidDateDes.text = time
                }
            }
            tv_Date.text = time
        })

        // Each wheel callback rebuilds the title from the picker's current fields. The wheel that
        // moved contributes the value passed in for it.
        picker.setOnWheelListener(object : DateTimePicker.OnWheelListener {
            override fun onYearWheeled(index: Int, year: String) {
                picker.setTitleText(picker.selectedYear.toString() + "-" + picker.selectedMonth + "-" + picker.selectedDay + " " + picker.selectedHour + ":" + picker.selectedMinute)
            }

            override fun onMonthWheeled(index: Int, month: String) {
                picker.setTitleText("${picker.selectedYear}-$month-${picker.selectedDay} ${picker.selectedHour}:${picker.selectedMinute}")
            }

            override fun onDayWheeled(index: Int, day: String) {
                picker.setTitleText("${picker.selectedYear}-${picker.selectedMonth}-$day ${picker.selectedHour}:${picker.selectedMinute}")
            }

            override fun onHourWheeled(index: Int, hour: String) {
                picker.setTitleText(picker.selectedYear.toString() + "-" + picker.selectedMonth + "-" + picker.selectedDay + " " + hour + ":" + picker.selectedMinute)
            }

            override fun onMinuteWheeled(index: Int, minute: String) {
                picker.setTitleText(picker.selectedYear.toString() + "-" + picker.selectedMonth + "-" + picker.selectedDay + " " + picker.selectedHour + ":" + minute)
            }
        })
        picker.show()
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-digit text. The pickers rely
     * on this helper for every field.
     */
    private fun String.getInteger(): Int {
        return Integer.parseInt(this)
    }

    @OnClick(R.id.btn_submit)
    fun onSubmit() {
        val model = AddTempModel(lockId)
        model.device_type = deviceType
        val pwdEditText = pwdEdit.text
        // Only an exact seven-character entry passes this check. Anything else shows a toast and
        // stops before the model is sent.
        if (pwdEditText == null || pwdEditText.length != 7) {
            ToastUtil.show("请输入正确的临时密码")
            return
        }

        // An empty name defaults to the password itself, so password_name is never sent blank.
        if(pwdNameEdit.text.toString() == ""){
            pwdNameEdit.setText(pwdEdit.text)
        }

        model.password = pwdEdit.text.toString()
        model.password_name = pwdNameEdit.text.toString()
        model.start_time = tvEffectDateDes.text.toString()
        model.end_time = tvInvalidDateDes.text.toString()

        if (switchBtn.isChecked) {
            // The time window is checked only when the switch is on. If compareTimes returns true
            // for start versus end, a tip is shown and nothing is sent.
            if (DateUnit.compareTimes(tvEffectTimeDes.text.toString(), tvInvalidTimeDes.text.toString())) {
                ToastUtil.show(getString(R.string.tip_loop_start_big_end))
                return
            }
            model.start_hour = tvEffectTimeDes.text.toString()
            model.end_hour = tvInvalidTimeDes.text.toString()
            // Drops the first character of loopHex, so the default "01111111" is sent as
            // "1111111".
            model.week = loopHex.substring(1, loopHex.length)
        }

        // The presenter performs the add request with the filled model.
        p.addPwd(model)
    }

    fun getSuc() {
        val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the text of the password field as plain text under the label "text".
        clip.setPrimaryClip(ClipData.newPlainText("text", pwdEdit.text))
        ToastUtil.show("添加成功，密码已复制剪贴板")
        // RESULT_OK reaches the caller that used request code 11000 in lunch.
        setResult(Activity.RESULT_OK)
        autoFinish()
    }

    companion object Instance {
        /**
         * The context must be an Activity, because the cast fails for any other context and for
         * null. Starts the screen for result with code 11000 and passes the id and type under the
         * keys initData reads.
         */
        @JvmStatic
        fun lunch(context: Context?, deviceId: String, deviceType: String) {
            (context as Activity).startActivityForResult(Intent(context, PasswordActivity::class.java).putExtra("deviceId", deviceId).putExtra("device_type", deviceType), 11000)
        }
    }
}
