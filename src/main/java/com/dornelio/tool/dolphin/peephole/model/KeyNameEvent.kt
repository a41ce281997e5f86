/*
 * Extends WifiBoxFPREvent with the device ID and key index, adding a key name and an overridable
 * mapping from key kind to key_type.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.wifi.model.WifiBoxFPREvent

open class KeyNameEvent(deviceId: String, index: String) : WifiBoxFPREvent(deviceId, index) {
    // 钥匙名称
    var key_name: String? = null

    // 钥匙按键类型: password=1, finger=2, rf=3, face=9, vein=10, 其他为空
    open fun updateKeyType(keyType:String){
        // Unmatched names blank key_type instead of keeping its old value.
        this.key_type = when(keyType){
            "password"->{ "1"}
            "finger"->{ "2"}
            "rf"->{ "3"}
            "face"->{ "9"}
            "vein"->{ "10"}
            else->{""}
        }
    }
}
