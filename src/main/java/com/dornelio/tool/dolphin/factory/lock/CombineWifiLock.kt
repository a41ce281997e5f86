/*
 * Adapts a PeepholeLockInfo to ILock, deciding which credential and log lists to show from the
 * device's setting flags rather than from fixed answers. The string getters fall back to empty
 * text when info is null. The log builders and list launchers use info with !! and need it set
 * first. The navigation methods pass deviceId, deviceType and a key-type tag to the peephole and
 * Wi-Fi lock activities, so the caller only supplies a Context.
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

class CombineWifiLock : ILock {
    /**
     * Source of every answer; while it is null, all the setting-based has-checks return true.
     */
    var info : PeepholeLockInfo? = null

    constructor()

    constructor(info : PeepholeLockInfo?) : this() {
        this.info = info
    }

    override fun getDeviceName(): String {
        return info?.deviceName?:""
    }

    override fun getDeviceId(): String {
        return info?.deviceId?:""
    }

    override fun getDeviceType(): String {
        return info?.deviceType?:""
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
        // Throws NullPointerException if info or eventList is null; inside the loop info names
        // each record, not the property, and records are converted in list order.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.eventList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }

    override fun getOpenLogList(): ArrayList<*> {
        var list : ArrayList<Any?>  = ArrayList<Any?>()
        // Same conversion over openlogList, with the same non-null requirement.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.openlogList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }

    override fun hasNumList(): Boolean {
        // Only an explicit 0 hides the list: temp_pwd = 0 gives false and 1 gives true. With a
        // missing info or setting the check compares null == 0, which is false, so the list is
        // shown.
        return if(info?.setting?.temp_pwd == 0) false else true
    }

    override fun hasFingerList(): Boolean {
        return if(info?.setting?.finger == 0) false else true
    }

    override fun hasFaceList(): Boolean {
        return if(info?.setting?.face == 0) false else true
    }

    override fun hasVeinList(): Boolean {
        return if(info?.setting?.palm == 0) false else true
    }

    override fun hasRFList(): Boolean {
        return if(info?.setting?.rf == 0) false else true
    }

    /**
     * The only list capability here that is fixed rather than read from setting.
     */
    override fun hasEleList(): Boolean {
        return false
    }

    override fun hasDigitList(): Boolean {
        return if(info?.setting?.password == 0) false else true
    }

    override fun hasWarningList(): Boolean {
        return if(info?.setting?.warning_log == 0) false else true
    }

    override fun hasUserList(): Boolean {
        // Same zero-means-off rule, applied to the device_user flag.
        return if(info?.setting?.device_user == 0) false else true
    }

    override fun hasOpenList(): Boolean {
        return if(info?.setting?.open_log == 0) false else true
    }

    override fun gotoAddNum(context: Context) {
        // info!! throws if info is unset, while deviceId only falls back to an empty string.
        PasswordActivity.Instance.lunch(context, deviceId,info!!.deviceType)
    }

    override fun gotoNumList(context: Context) {
        PasswordListActivity.Instance.lunch(context, deviceId,info!!.deviceType)
    }

    override fun gotoAddFinger(context: Context) {
        // Passes deviceType through getDeviceType, so this launch gets an empty type rather than
        // throwing when info is null.
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "finger",
            deviceId,
            deviceType
        )
    }

    override fun gotoFingerList(context: Context) {
        KeyActivity.Instance.lunch(
            context,
            deviceId,
            "finger",
            info!!.deviceType
        )
    }

    override fun gotoFaceList(context: Context) {
        KeyActivity.Instance.lunch(
            context,
            deviceId,
            "face",
            info!!.deviceType
        )
    }

    override fun gotoVeinList(context: Context) {
        KeyActivity.Instance.lunch(
            context,
            deviceId,
            "vein",
            info!!.deviceType
        )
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
        // type is passed through unchanged to choose the log shown.
        PeepholeOpenListActivity.Instance.lunch(context, deviceId, type,info!!.deviceType)
    }

    override fun getWarningList(): ArrayList<*> {
        var list : ArrayList<Any?>  = ArrayList<Any?>()
        // Warnings are converted like the other logs; warningList must be non-null.
        for(info : WifiBoxInfo.RecordContent in (this?.info?.warningList)!!){
            list.add(info.convertOpenMessInfo())
        }
        return list
    }
}
