/*
 * Presents a PeepholeLockInfo as an ILock and is open so subclasses can override individual flags.
 * Identity and power come from info, with empty-string fallbacks. The event, open-log and warning
 * lists are converted item by item. Fixed flags and device-type checks select the offered
 * features, and each goto* method hands the device id and type to the matching activity. The list
 * getters and most launches require info to be non-null.
 */
package com.dornelio.tool.dolphin.factory.lock

import android.content.Context
import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity

open class PeepholeLock : ILock {
    /**
     * Left null by the no-arg constructor and assignable later; subclass constructors write it
     * directly.
     */
    var info: PeepholeLockInfo? = null

    constructor() {}
    constructor(info: PeepholeLockInfo?) {
        this.info = info
    }

    override fun getDeviceName(): String =
            info?.deviceName ?: ""

    override fun getDeviceId(): String {
        return info?.deviceId ?: ""
    }


    override fun getDeviceType(): String =
            info?.deviceType ?: ""

    override fun getDeviceEnergy(): String {
        return info?.power ?: ""
    }

    override fun canOpen(): Boolean {
        return false
    }

    /**
     * Converts each eventList entry, keeping order. An empty list yields an empty result; a null
     * info or null eventList throws at the !!. The open-log and warning getters mirror this.
     */
    override fun getMessageList(): ArrayList<*> {
            val result = ArrayList<Any?>()
            for (content in info?.eventList!!) {
                result.add(content.convertOpenMessInfo())
            }
            return result
        }
    override fun getOpenLogList(): ArrayList<*> {
            val result = ArrayList<Any?>()
            for (content in info?.openlogList!!) {
                result.add(content.convertOpenMessInfo())
            }
            return result
        }
    override fun getWarningList(): ArrayList<*> {
            val result = ArrayList<Any?>()
            for (content in info?.warningList!!) {
                result.add(content.convertOpenMessInfo())
            }
            return result
        }


    override fun needDeviceKey(): Boolean {
        return false
    }

    override fun canModDeviceName(): Boolean {
        return true
    }

    override fun hasNumList(): Boolean {
        return true
    }

    override fun hasFingerList(): Boolean {
        return true
    }

    override fun hasFaceList(): Boolean {
        // Same as type == "8" || type == "9". A null info gives false, because both inequalities
        // are true before the negation.
        return !(info?.deviceType != "8" && info?.deviceType != "9")
    }


    override fun hasVeinList(): Boolean {
        return !(info?.deviceType != "8" && info?.deviceType != "9")
    }

    // Device types "9" and "10" have no RF card list
    override fun hasRFList(): Boolean {
        // Offered when info is null or the type is neither "9" nor "10"; type "9" gives false.
        return info?.deviceType != "9" && info?.deviceType != "10"
    }

    override fun hasDigitList(): Boolean {
        return true
    }

    override fun hasOpenList(): Boolean {
        return true
    }

    override fun hasEleList(): Boolean {
        return false
    }

    override fun hasWarningList(): Boolean {
        return true
    }

    override fun hasDeviceUpdate(): Boolean {
        return false
    }

    override fun gotoAddNum(act: Context) {
        // Unlike the goto* methods that launch KeyActivity, the number flows pass no kind string
        // and use dedicated password activities.
        PasswordActivity.lunch(act, getDeviceId(), info!!.deviceType)
    }

    override fun gotoNumList(act: Context) {
        PasswordListActivity.lunch(act, getDeviceId(), info!!.deviceType)
    }

    override fun gotoAddFinger(act: Context) {
        // The add flows differ only in the kind string and use lunchForResult.
        WifiLockAddOptionActivity.lunchForResult(act, "finger", getDeviceId(), deviceType)
    }

    override fun gotoFingerList(act: Context) {
        // The list launches differ only in the kind string, such as "finger" or "rf"; info!!
        // throws when info is null.
        KeyActivity.lunch(act,
                getDeviceId(), "finger", info!!.deviceType)
    }

    override fun gotoFaceList(act: Context) {
        KeyActivity.lunch(act,
                getDeviceId(), "face", info!!.deviceType)
    }


    override fun gotoVeinList(act: Context) {
        KeyActivity.lunch(act,
                getDeviceId(), "vein", info!!.deviceType)
    }


    override fun gotoRFList(act: Context) {
        KeyActivity.lunch(act,
                getDeviceId(), "rf", info!!.deviceType)
    }

    override fun gotoAddRF(act: Context) {
        WifiLockAddOptionActivity.lunchForResult(act, "rf", getDeviceId(), deviceType)
    }

    override fun gotoDigitList(act: Context) {
        KeyActivity.lunch(act,
                getDeviceId(), "password", info!!.deviceType)
    }

    override fun gotoAddDigit(act: Context) {
        WifiLockAddOptionActivity.lunchForResult(act, "password", getDeviceId(), deviceType)
    }

    override fun gotoMoreLog(act: Context, type: Int) {
        // Forwards the caller's log type unchanged.
        PeepholeOpenListActivity.lunch(act,
                getDeviceId(), type, info!!.deviceType)
    }

}
