/*
 * Builds an event with basic_type, lock_type, lock_name and number; the full constructor sets
 * basic_type to "2" when isLite is true and "1" otherwise, and always sets lock_type to "5".
 */
package com.dornelio.tool.dolphin.boxLock.upBean

import com.dornelio.tool.dolphin.base.event.BaseEvent

class RequestBindLockEvent : BaseEvent {
    constructor() {
    }

    constructor(isLite: Boolean, lockName: String, number: String) {
        basic_type = if (isLite) "2" else "1"
        lock_type = "5"
        this.lock_name = lockName
        this.number = number
    }

    var basic_type: String? = null
    var lock_type: String? = null
    var lock_name: String? = null
    var number: String? = null
}
