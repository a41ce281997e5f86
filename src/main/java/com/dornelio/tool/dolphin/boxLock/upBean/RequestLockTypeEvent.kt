/*
 * An open event type for device and lock identifiers; the two-argument constructor sets only
 * lock_type and id and leaves device_id and device_type null.
 */
package com.dornelio.tool.dolphin.boxLock.upBean

import com.dornelio.tool.dolphin.base.event.BaseEvent

open class RequestLockTypeEvent : BaseEvent {
    var device_id: String? = null
    var device_type: String? = null

    var lock_type: String? = null
    var id: String? = null

    constructor()
    constructor(lock_type: String, id: String) {
        this.lock_type = lock_type
        this.id = id
    }
}
