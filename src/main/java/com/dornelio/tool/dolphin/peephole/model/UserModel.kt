/*
 * Describes one user on a lock device: identity, display alias, creation time and a list of bound
 * UserKeyModel keys that starts empty.
 */
package com.dornelio.tool.dolphin.peephole.model

class UserModel {
    // 用户主键
    var id: String = ""
    //用户名称
    var username: String = ""
    //用户名称别名
    var show_name: String = ""
    // 用户账号
    var user_index: String = ""
    // 门锁ID
    var device_id: String = ""
    // 创建时间
    var create_time: String = ""
    // 用户绑定的钥匙列表
    var keys: ArrayList<UserKeyModel> = arrayListOf()
}
