/*
 * Describes one entry of a key list, with helpers that test key_type.
 */
package com.dornelio.tool.dolphin.peephole.model

class KeyListInfoBean {
    // 钥匙ID
    var id: String = ""
    // 钥匙序号
    var index: String = ""
    // 钥匙名称
    var key_name: String = ""
    // 创建时间
    var create_time: String = ""
    // 钥匙类型(1:管理员, 2:胁迫)
    var key_type: String = ""

    fun isAdmin(): Boolean {
        return this.key_type == "1"
    }
    /**
     * Both checks compare exact strings, so an empty or padded key_type such as " 2" matches
     * neither.
     */
    fun isXiePo(): Boolean {
        return this.key_type == "2"
    }
}
