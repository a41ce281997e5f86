/*
 * Extends WifiBoxEvent with a key ID taken from the constructor argument.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.wifi.model.WifiBoxEvent

class PeepholeKeyModel(deviceId: String, id: String) : WifiBoxEvent(deviceId) {
    // 钥匙ID
    var id: String = id
}
