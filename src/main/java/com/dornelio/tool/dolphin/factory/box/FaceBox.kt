/*
 * Adapts a PeepholeLockInfo to IBox. The getters read its fields and fall back to empty strings.
 * The capability flags decide which lists are offered, and some of them depend on deviceType while
 * the rest are fixed. The data methods convert the stored record lists. The goto methods start
 * activities, passing the device id, a kind string and the device type.
 */
package com.dornelio.tool.dolphin.factory.box

import android.content.Context

import com.dornelio.tool.dolphin.base.bean.PeepholeLockInfo
import com.dornelio.tool.dolphin.peephole.activity.KeyActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordActivity
import com.dornelio.tool.dolphin.peephole.activity.PasswordListActivity
import com.dornelio.tool.dolphin.peephole.activity.PeepholeOpenListActivity
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity

class FaceBox : IBox {

    /**
     * Null after the no-arg constructor; the getters tolerate that, but every method that uses
     * info!! or eventList!! requires it to be set.
     */
    var info: PeepholeLockInfo? = null

    constructor() {}
    constructor(info: PeepholeLockInfo?) {
        this.info = info
    }

    //基本属性
    override fun getDeviceName(): String {
        return info?.deviceName ?: ""
    }

    override fun getDeviceType(): String {
        return info?.deviceType ?: ""
    }

    override fun getDeviceId(): String {
        return info?.deviceId ?: ""
    }

    //电量
    override fun getDeviceEnergy(): String {
        return info?.power ?: ""
    }


    //    控制权限
    override fun hasRFList(): Boolean {
        // True unless deviceType is "9" or "10"; a null info compares as null against both, so the
        // result is also true.
        return info?.deviceType != "9" && info?.deviceType != "10"

    }

    override fun hasNumList(): Boolean {
        return true
    }


    override fun hasFaceList(): Boolean {
        // True only for "8" or "9"; hasVeinList below applies the same test.
        return info?.deviceType == "8" || info?.deviceType == "9"
    }

    override fun hasVeinList(): Boolean {
        return info?.deviceType == "8" || info?.deviceType == "9"
    }


    override fun needDeviceKey(): Boolean {
        return false
    }

    //    特殊属性
    override fun hasDeviceUpdate(): Boolean {
        return false
    }

    override fun canModDeviceName(): Boolean {
        return true
    }

    override fun canOpen(): Boolean {
        return false
    }


    //    列表属性
    override fun hasDigitList(): Boolean {
        return true
    }

    override fun hasFingerList(): Boolean {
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

    //数据
    override fun getMessageList(): ArrayList<*> {
        val list = arrayListOf<Any?>()
        // Maps each RecordContent through convertOpenMessInfo in order; an empty eventList gives
        // an empty list, and a null info throws NullPointerException through !!.
        for (content in info?.eventList!!) {
            list.add(content.convertOpenMessInfo())
        }
        return list

    }

    override fun getOpenLogList(): ArrayList<*> {
        val list = arrayListOf<Any?>()

        // Same conversion as getMessageList, applied to openlogList.
        for (content in info?.openlogList!!) {
            list.add(content.convertOpenMessInfo())

        }
        return list
    }

    override fun getWarningList(): ArrayList<*> {
        val list = arrayListOf<Any?>()
        // Same conversion again, over warningList.
        for (content in info?.warningList!!) {
            list.add(content.convertOpenMessInfo())
        }
        return list
    }


    override fun gotoAddNum(context: Context?) {
        // Passes info!!.deviceType directly rather than getDeviceType(), so info must be non-null
        // here.
        PasswordActivity.lunch(context, getDeviceId(), info!!.deviceType)
    }

    override fun gotoNumList(context: Context?) {
        PasswordListActivity.lunch(context, getDeviceId(), info!!.deviceType)
    }

    override fun gotoAddFinger(context: Context?) {
        // The add flows for finger, rf and password share WifiLockAddOptionActivity and differ
        // only in the kind string.
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "finger",
            getDeviceId(),
            getDeviceType()
        )
    }

    override fun gotoFingerList(context: Context?) {
        // The list screens share KeyActivity, with the kind strings "finger", "face", "vein", "rf"
        // and "password".
        KeyActivity.lunch(context, getDeviceId(), "finger", info!!.deviceType)
    }

    override fun gotoFaceList(context: Context?) {
        KeyActivity.lunch(context, getDeviceId(), "face", info!!.deviceType);

    }

    override fun gotoVeinList(context: Context?) {
        KeyActivity.lunch(context, getDeviceId(), "vein", info!!.deviceType);
    }

    override fun gotoRFList(context: Context?) {
        KeyActivity.lunch(context, getDeviceId(), "rf", info!!.deviceType);

    }

    override fun gotoAddRF(context: Context?) {
        WifiLockAddOptionActivity.lunchForResult(context, "rf", getDeviceId(), getDeviceType())
    }

    override fun gotoDigitList(context: Context?) {
        KeyActivity.lunch(
            context,
            getDeviceId(),
            "password",
            info!!.deviceType
        )
    }

    override fun gotoAddDigit(context: Context?) {
        WifiLockAddOptionActivity.lunchForResult(
            context,
            "password",
            getDeviceId(),
            getDeviceType()
        )
    }

    override fun gotoMoreLog(context: Context?, type: Int) {
        // Forwards the caller's type unchanged, along with the device id and device type.
        PeepholeOpenListActivity.lunch(context, getDeviceId(), type, info!!.deviceType)
    }
}
