/*
 * Holds a shared user's details and formats a display name.
 */
package com.dornelio.tool.dolphin.peephole.model

class ShareUserInfoBean {

    var user_id: String = ""
    var username: String = ""
    var account: String = ""

    fun getShareName(): String {
        // A blank account gives the bare username; otherwise "u" and "a1" give "u(a1)".
        return if (account.isNullOrBlank()) {
            username
        } else {
            "$username($account)"
        }
    }
}
