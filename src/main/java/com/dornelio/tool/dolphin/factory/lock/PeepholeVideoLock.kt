/*
 * Keeps all PeepholeLock behavior but always reports no face or vein list, whatever the device
 * type.
 */
package com.dornelio.tool.dolphin.factory.lock

import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo

class PeepholeVideoLock : PeepholeLock {
    constructor() {}
    constructor(info: PeepholeLockInfo?) {
        this.info = info
    }

    override fun hasFaceList(): Boolean {
        return false
    }


    override fun hasVeinList(): Boolean {
        return false
    }

}
