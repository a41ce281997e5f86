/*
 * Extends BaseModel with a list of PasswordListInfoBean entries that starts empty.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.BaseModel

class PasswordListModel : BaseModel() {
    var list: ArrayList<PasswordListInfoBean> = arrayListOf()
}
