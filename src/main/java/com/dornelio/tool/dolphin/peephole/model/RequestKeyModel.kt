/*
 * Extends WifiBoxPageEvent for one device and adds a key_type that setKeyType fills from a textual
 * key kind.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.wifi.model.WifiBoxPageEvent

class RequestKeyModel(device_id: String) : WifiBoxPageEvent(device_id) {
    // 钥匙按键类型: password=1, finger=2, rf=3, face=9, vein=10, 其他保持不变
    var key_type: String? = null

    fun setKeyType(keyType: String) {
        this.key_type = when(keyType){
            "password"-> {
                "1"
            }
            "finger"->{
                "2"
            }
            "rf"->{
                "3"
            }
            "face"->{
                "9"
            }
            "vein"->{
                "10"
            }
            else->{
                // Unmatched names return the current key_type, so setKeyType("pin") after
                // setKeyType("rf") leaves "3", and on a fresh object it stays null.
                key_type
            }
        }
    }
}
