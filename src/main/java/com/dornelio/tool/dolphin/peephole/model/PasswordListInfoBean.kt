package com.dornelio.tool.dolphin.peephole.model

/**
 * Times, hours and week are all kept as strings that default to empty.
 */
class PasswordListInfoBean {
    // 密码唯一ID
    var id: String = ""
    // 密码名称
    var password_name: String = ""
    // 开始时间
    var start_time: String = ""
    // 结束时间
    var end_time: String = ""
    // 开始小时
    var start_hour: String = ""
    // 结束小时
    var end_hour: String = ""
    // 每周开启时间
    var week: String = ""
    // 状态
    var status: String = ""
}
