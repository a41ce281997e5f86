/*
 * Binds each UserModel to an item_peephole_user row showing the username, with show_name appended
 * when present, and one icon for each kind of key the user holds; taps on lin are registered as
 * child clicks.
 */
package com.dornelio.tool.dolphin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornelio.tool.dolphin.R
import com.dornelio.tool.dolphin.peephole.model.UserModel

class UserAdapter : BaseQuickAdapter<UserModel, BaseViewHolder> {
    constructor(data: ArrayList<UserModel>) : super(R.layout.item_peephole_user, data)

    override fun convert(helper: BaseViewHolder?, item: UserModel?) {

        // Example: username "a" with show_name "b" shows "a(b)"; a null or empty show_name shows
        // just "a".
        if (item?.show_name.isNullOrEmpty()) {
            helper?.setText(R.id.user_name, item?.username)
        } else {
            helper?.setText(R.id.user_name, "${item?.username}(${item?.show_name})")
        }
        // All five icons are reset first because rows are recycled; setVisible(false) makes them
        // INVISIBLE, so they keep their space and the icon row does not shift.
        helper?.setVisible(R.id.img_pwd, false)
        helper?.setVisible(R.id.img_finger, false)
        helper?.setVisible(R.id.img_rf, false)
        helper?.setVisible(R.id.img_vein, false)
        helper?.setVisible(R.id.img_face, false)

        // Types "1" to "5" turn on img_pwd, img_finger, img_rf, img_vein and img_face in that
        // order; unknown types are skipped, and repeated types just show the same icon again.
        for (item in item?.keys!!) {
            if (item.key_type == "1") {
                helper?.setVisible(R.id.img_pwd, true)
            } else if (item.key_type == "2") {
                helper?.setVisible(R.id.img_finger, true)
            } else if (item.key_type == "3") {
                helper?.setVisible(R.id.img_rf, true)
            } else if (item.key_type == "4") {
                helper?.setVisible(R.id.img_vein, true)
            } else if (item.key_type == "5") {
                helper?.setVisible(R.id.img_face, true)
            }
        }

        helper?.addOnClickListener(R.id.lin)

    }

}
