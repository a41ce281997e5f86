/*
 * Request body holding the new and old safe codes plus the login password, each nullable.
 */
package com.dornelio.tool.dolphin.home.upBean

import com.dornelio.tool.dolphin.base.event.BaseEvent

class SafePswEvent : BaseEvent() {
    var safe_code: String? = null//新的安全密码
    var old_safe_code: String? = null//旧的安全密码
    var login_password: String? = null//登录密码

}
