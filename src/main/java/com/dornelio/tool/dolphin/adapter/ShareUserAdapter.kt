/*
 * Binds each ShareUserInfoBean to an item_share_user_layout row showing the text from
 * getShareName, and registers the lin view for child clicks so the host screen handles taps.
 */
package com.dornelio.tool.dolphin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.peephole.model.ShareUserInfoBean

class ShareUserAdapter : BaseQuickAdapter<ShareUserInfoBean, BaseViewHolder> {
    constructor(data: ArrayList<ShareUserInfoBean>) : super(R.layout.item_share_user_layout, data)

    override fun convert(helper: BaseViewHolder?, item: ShareUserInfoBean?) {

        helper?.setText(R.id.tv_cur_contact, item?.getShareName())

        helper?.addOnClickListener(R.id.lin)
    }

}
