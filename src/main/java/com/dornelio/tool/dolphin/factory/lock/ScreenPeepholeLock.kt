/*
 * Adapts a peephole lock's stored info to the generic lock interface that the device screens use.
 * Its name, id, type and power getters read the wrapped info and fall back to an empty string when
 * there is none. Its message, open-log and warning lists are rebuilt on each call by converting
 * every stored entry. Fixed flags report what the device supports: renaming and user, number, open
 * and warning lists, but no remote opening, firmware update, device key or per-key lists. The goto
 * methods start the matching screens with this lock's id and type.
 */
package com.dornelio.tool.dolphin.factory.lock

import android.content.Context
import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity

/**
 * The wrapped info may be replaced after construction, and every getter and list reads whatever is
 * current at call time.
 */
class ScreenPeepholeLock @JvmOverloads constructor(var info: PeepholeLockInfo? = null) : ILock() {

    override fun getDeviceName(): String = info?.deviceName ?: ""

    override fun getDeviceId(): String = info?.deviceId ?: ""

    override fun getDeviceType(): String = info?.deviceType ?: ""

    override fun getDeviceEnergy(): String = info?.power ?: ""

    override fun canOpen(): Boolean = false

    override fun hasDeviceUpdate(): Boolean = false

    /**
     * Builds a new list on every call, so changes to the caller's copy never reach the info. Both
     * info and its event list must be non-null here, or the non-null assertion throws.
     */
    override fun getMessageList(): ArrayList<*> {
        val list = ArrayList<Any?>()
        info?.eventList!!.forEach {
            list.add(it.convertOpenMessInfo())
        }
        return list
    }

    /**
     * Same conversion as the message list, but it reads the open-log entries, which must also be
     * present.
     */
    override fun getOpenLogList(): ArrayList<*> {
        val list = ArrayList<Any?>()
        info?.openlogList!!.forEach {
            list.add(it.convertOpenMessInfo())
        }
        return list
    }

    override fun gotoAddNum(context: Context?) {
        // The device type comes straight from the info, so unlike the name getters this throws
        // when no info is set.
        PasswordActivity.lunch(context, deviceId, info!!.deviceType)
    }

    override fun gotoNumList(context: Context?) {
        PasswordListActivity.lunch(context, deviceId, info!!.deviceType)
    }

    override fun gotoAddFinger(context: Context?) {
        // The add screens are opened for a result and get the type through the lock's own getter,
        // which yields an empty string rather than throwing when info is null.
        WifiLockAddOptionActivity.lunchForResult(context, "finger", deviceId, deviceType)
    }

    override fun gotoFingerList(context: Context?) {
        KeyActivity.lunch(context, deviceId, "finger", info!!.deviceType)
    }

    override fun gotoFaceList(context: Context?) {
        KeyActivity.lunch(context, deviceId, "face", info!!.deviceType)
    }

    override fun gotoVeinList(context: Context?) {
        KeyActivity.lunch(context, deviceId, "vein", info!!.deviceType)
    }

    override fun gotoRFList(context: Context?) {
        KeyActivity.lunch(context, deviceId, "rf", info!!.deviceType)
    }

    override fun gotoAddRF(context: Context?) {
        WifiLockAddOptionActivity.lunchForResult(context, "rf", deviceId, deviceType)
    }

    override fun gotoDigitList(context: Context?) {
        KeyActivity.lunch(context, deviceId, "password", info!!.deviceType)
    }


    override fun gotoAddDigit(context: Context?) {
        WifiLockAddOptionActivity.lunchForResult(context, "password", deviceId, deviceType)
    }

    override fun gotoMoreLog(context: Context?, type: Int) {
        PeepholeOpenListActivity.lunch(context, deviceId, type, info!!.deviceType)
    }

    override fun canModDeviceName(): Boolean = true

    override fun hasUserList(): Boolean = true

    override fun hasNumList(): Boolean = true

    override fun hasOpenList(): Boolean = true

    override fun hasWarningList(): Boolean = true

    /**
     * Warning entries go through the same conversion, so every list this lock returns holds the
     * same element kind.
     */
    override fun getWarningList(): ArrayList<*> {
        val list = ArrayList<Any?>()
        info?.warningList!!.forEach {
            list.add(it.convertOpenMessInfo())
        }
        return list
    }

    /**
     * All per-key list flags are false.
     */
    override fun hasFingerList(): Boolean = false

    override fun hasFaceList(): Boolean = false

    override fun hasVeinList(): Boolean = false

    override fun hasRFList(): Boolean = false
    override fun hasDigitList(): Boolean = false

    override fun hasEleList(): Boolean = false

    override fun needDeviceKey(): Boolean = false
}
