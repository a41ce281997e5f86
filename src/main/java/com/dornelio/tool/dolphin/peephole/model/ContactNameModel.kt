/*
 * Extends BaseModel with a single nullable urgent_name field, left null until assigned.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.BaseModel

class ContactNameModel : BaseModel() {
    var urgent_name: String? = null
}
