/*
 * Model extending BaseModel that carries a nullable rand string.
 */
package com.dornelio.tool.dolphin.wifi.model

import com.dornelio.tool.dolphin.base.BaseModel

class QRBindModel : BaseModel() {
    var rand: String? = null
}
