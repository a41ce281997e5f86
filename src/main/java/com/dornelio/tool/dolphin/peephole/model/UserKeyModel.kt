/*
 * Plain holder for one key bound to a user: type, index and name, all defaulting to empty.
 */
package com.dornelio.tool.dolphin.peephole.model

class UserKeyModel {
    // key_type:钥匙按键类型
    var key_type: String = ""
    // 钥匙ID
    var key_index: String = ""
    // 钥匙名称
    var key_name: String = ""
}
