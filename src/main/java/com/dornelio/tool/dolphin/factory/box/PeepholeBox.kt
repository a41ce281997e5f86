/*
 * Adapts a PeepholeLockInfo to IBox so box screens can read a peephole device's name, battery text
 * and logs, and launch the matching activity. The string getters fall back to an empty string when
 * info is null. The list builders and most goto methods use info with !!, so info must be set
 * first. Capability flags are fixed except face, vein and RF, which depend on the deviceType
 * string. Each goto method forwards deviceId and deviceType, often with a key-type tag such as
 * "finger" or "rf", to a peephole or Wi-Fi lock activity.
 */
package com.dornelio.tool.dolphin.factory.box

import android.content.Context
import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo
import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity

class PeepholeBox : IBox {
    /**
     * Holds the lock data, set by the second constructor or assigned later; every getter and
     * navigation method reads it.
     */
    var info : PeepholeLockInfo? = null

    constructor()

    constructor(info : PeepholeLockInfo?) : this() {
        this.info = info
    }

    override fun getDeviceName(): String {
        return info?.deviceName?:""
    }

    override fun getDeviceType(): String {
        return info?.deviceType?:""
    }

    override fun getDeviceId(): String {
        return info?.deviceId?:""
    }

    override fun canOpen(): Boolean {
        return false
    }

    override fun canModDeviceName(): Boolean {
        return true
    }

    override fun getDeviceEnergy(): String {
        return info?.power?:""
    }

    override fun needDeviceKey(): Boolean {
        return false
    }

    override fun hasDeviceUpdate(): Boolean {
        return false
    }

    override fun getMessageList(): ArrayList<*> {
        var list : ArrayList<Any?>  = ArrayList<Any?>()
        // Throws NullPointerException when info or its eventList is null; the loop variable
        // shadows the info property, so inside the loop info is each record, converted in list
        // order.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.eventList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }

    override fun getOpenLogList(): ArrayList<*> {
        var list : ArrayList<Any?>  = ArrayList<Any?>()
        // Same conversion as getMessageList but over openlogList; info and the list must both be
        // non-null.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.openlogList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }

    override fun hasNumList(): Boolean {
        return true
    }

    override fun hasFingerList(): Boolean {
        return true
    }

    override fun hasFaceList(): Boolean {
        // True only for deviceType "8" or "9"; a null info or any other type, such as "10", gives
        // false.
        if("8" == info?.deviceType || "9" == info?.deviceType)
        return true
        return false
    }

    override fun hasVeinList(): Boolean {
        if("8" == info?.deviceType || "9" == info?.deviceType)
            return true
        return false
    }

    override fun hasRFList(): Boolean {
        // Inverted check: deviceType "9" or "10" hides the RF list, and anything else, including a
        // null info, shows it, so type "9" has face and vein lists but no RF list.
        if("9" == info?.deviceType || "10" == info?.deviceType)
            return false
        return true
    }

    override fun hasEleList(): Boolean {
        return false
    }

    override fun hasDigitList(): Boolean {
        return true
    }

    override fun hasWarningList(): Boolean {
        return true
    }

    override fun hasOpenList(): Boolean {
        return true
    }

    override fun gotoAddNum(context: Context) {
        // deviceId goes through getDeviceId and may be empty, but info!! throws if info was never
        // set.
        PasswordActivity.Instance.lunch(context, deviceId,info!!.deviceType)
    }

    override fun gotoNumList(context: Context) {
        PasswordListActivity.Instance.lunch(context, deviceId,info!!.deviceType)
    }

    override fun gotoAddFinger(context: Context) {
        // Unlike the list launchers, this passes deviceType through getDeviceType, so a null info
        // sends an empty type instead of throwing.
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "finger",
            deviceId,
            deviceType
        )
    }

    override fun gotoFingerList(context: Context) {
        KeyActivity.Instance.lunch(context, deviceId, "finger",info!!.deviceType)
    }

    override fun gotoFaceList(context: Context) {
        KeyActivity.Instance.lunch(context, deviceId, "face",info!!.deviceType)
    }

    override fun gotoVeinList(context: Context) {
        KeyActivity.Instance.lunch(context, deviceId, "vein",info!!.deviceType)
    }

    override fun gotoRFList(context: Context) {
        KeyActivity.Instance.lunch(context, deviceId, "rf",info!!.deviceType)
    }

    override fun gotoAddRF(context: Context) {
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "rf",
            deviceId,
            deviceType
        )
    }

    override fun gotoDigitList(context: Context) {
        KeyActivity.Instance.lunch(context, deviceId, "password",info!!.deviceType)
    }

    override fun gotoAddDigit(context: Context) {
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "password",
            deviceId,
            deviceType
        )
    }

    override fun gotoMoreLog(context: Context, type: Int) {
        // type is forwarded unchanged to pick which log the activity lists.
        PeepholeOpenListActivity.Instance.lunch(context, deviceId, type,info!!.deviceType)
    }

    override fun getWarningList(): ArrayList<*> {
        var list : ArrayList<Any?>  = ArrayList<Any?>()
        // Builds warnings the same way as the other logs; warningList must be non-null.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.warningList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }
}
