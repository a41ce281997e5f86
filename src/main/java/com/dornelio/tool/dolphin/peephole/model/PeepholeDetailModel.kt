/*
 * Extends BaseModel with one optional PeepholeLockInfo detail, null until assigned.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.BaseModel
import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo

class PeepholeDetailModel : BaseModel() {
    var detail: PeepholeLockInfo? = null
}
