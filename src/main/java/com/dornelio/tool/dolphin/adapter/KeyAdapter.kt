/*
 * Binds each KeyListInfoBean to an item_key_layout row showing its key name and creation time,
 * plus a colored badge for two key types; taps on the lin view are registered as child clicks, so
 * the host screen handles them.
 */
package com.dornelio.tool.dolphin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.peephole.model.KeyListInfoBean

class KeyAdapter : BaseQuickAdapter<KeyListInfoBean, BaseViewHolder> {
    constructor(data: ArrayList<KeyListInfoBean>) : super(R.layout.item_key_layout, data)

    override fun convert(helper: BaseViewHolder?, item: KeyListInfoBean?) {

        helper?.setText(R.id.tv_title, item?.key_name)
        helper?.setText(R.id.tv_des_title, "添加时间:${item?.create_time}")

        // Type "2" gets a red duress badge and "1" a blue administrator badge; setGone(id, true)
        // shows the view and false removes it from layout, so any other type, null included, shows
        // none.
        if (item?.key_type == "2") {
            helper?.setText(R.id.tv_state, "胁迫")
            helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_red)
            helper?.setGone(R.id.tv_state, true)
        } else if (item?.key_type == "1") {
            helper?.setText(R.id.tv_state, "管理员")
            helper?.setBackgroundRes(R.id.tv_state, R.drawable.bg_state_blue)
            helper?.setGone(R.id.tv_state, true)
        } else {
            helper?.setGone(R.id.tv_state, false)
        }

        helper?.addOnClickListener(R.id.lin)

    }

}
