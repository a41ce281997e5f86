/*
 * Binds each PasswordListInfoBean to an item_password row with its name, a status badge and its
 * valid period; taps on the lin view are registered as child clicks for the host screen.
 */
package com.dornelio.tool.dolphin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.peephole.model.PasswordListInfoBean
import com.dornelio.tool.dolphin.util.DateUnit
import com.dornelio.tool.dolphin.util.SendHelper

class PasswordAdapter : BaseQuickAdapter<PasswordListInfoBean, BaseViewHolder> {
    constructor(data: ArrayList<PasswordListInfoBean>) : super(R.layout.item_password, data)

    override fun convert(helper: BaseViewHolder?, item: PasswordListInfoBean?) {

        helper?.setText(R.id.tv_title, item?.password_name)

        // Expiry takes priority: when the value DateUnit derives from end_time is at or before the
        // current millis, the row shows the gray expired badge whatever status holds, and the
        // status branches below are skipped.
        if (DateUnit.getStartTimeHigh(item?.end_time) <= System.currentTimeMillis()) {
            helper?.setText(R.id.tv_state, "已过期")
            helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_gray)
        } else{
            // For unexpired entries, status "0" shows a yellow pending-issue badge, "-1" a red
            // pending-delete badge, and any other value, null included, the blue in-use badge.
            if (item?.status == "0") {
                helper?.setText(R.id.tv_state, "待下发")
                helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_yellow)
            } else if (item?.status == "-1") {
                helper?.setText(R.id.tv_state, "待删除")
                helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_red)
            } else {
                helper?.setText(R.id.tv_state, "使用中")
                helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_blue)
            }
        }

        // A null or blank week gives a one-line date range; otherwise a second line adds the text
        // SendHelper builds from the week value, followed by start_hour and end_hour.
        if (item?.week.isNullOrBlank()) {
            helper?.setText(R.id.tv_des_title, "${item?.start_time} 到 ${item?.end_time}")
        } else {
            helper?.setText(
                R.id.tv_des_title,
                "${item?.start_time} 到 ${item?.end_time}  \n${SendHelper.getDateFromGetPeriodHexForPeephole(
                    item?.week
                )}  ${item?.start_hour} - ${item?.end_hour}"
            )
        }

        helper?.addOnClickListener(R.id.lin)

    }

}
