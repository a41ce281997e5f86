/*
 * Extends WifiBoxEvent with a key index and force value, and maps a textual key kind to the
 * numeric code stored in the inherited key_type.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent

class KeyForceModel(deviceId: String) : WifiBoxEvent(deviceId) {
    // 钥匙ID
    var index: String? = ""
    // 按键类型
    var force: String? = ""

    // 钥匙按键类型: password=1, finger=2, rf=3, face=9, vein=10, 其他为空
    fun setKeyType(value: String) {
        // Matching is exact and case-sensitive, so "Face" yields an empty string.
        this.key_type = when(value){
            "password"->{ "1"}
            "finger"->{ "2"}
            "rf"->{ "3"}
            "face"->{ "9"}
            "vein"->{ "10"}
            else->{""}
        }
    }
}
