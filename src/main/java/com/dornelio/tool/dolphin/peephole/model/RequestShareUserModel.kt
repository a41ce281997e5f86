/*
 * Extends RequestLockTypeEvent with an optional user ID, null until assigned.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.boxLock.upBean.RequestLockTypeEvent

class RequestShareUserModel : RequestLockTypeEvent() {
    //用户ID
    var user_id : String? = null
}
