/*
 * Extends BaseModel with a single nullable rand string, null until set.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.BaseModel

class RandContactModel : BaseModel() {
    var rand: String? = null
}
