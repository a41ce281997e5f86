/*
 * Holds one lock or box device's state, with Gson mapping the snake_case JSON keys onto fields and
 * Serializable letting the object be passed as a whole. It is built empty for deserialization or
 * from a PeepholeSimple, which fills only id, name, lock type and power. The deviceType string
 * drives isBox and needRemote here, and PeepholeFactory and FaceBox also read it.
 */
package com.dornelio.tool.dolphin.base.bean

import com.dornelio.tool.dolphin.home.model.DeviceSettingModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PeepholeLockInfo : Serializable {


    @SerializedName("device_type")
    var deviceType = ""//设备类型

    var deviceId: String? = null
    var deviceName: String? = null
    var lockType = 0
    var power = "0" //电源

    @SerializedName("user_type")
    var userType = "1"//用户类型，1：管理员
    var setting: DeviceSettingModel.SettingsBean? = null

    @SerializedName("face_count")
    var faceCount = 0//人脸个数
    @SerializedName("finger_count")
    var fingerCount = 0//指纹个数
    @SerializedName("rf_count")
    var rfCount = 0//rf卡个数
    @SerializedName("palm_count")
    var veinCount = 0//掌静脉个数
    @SerializedName("user_count")
    var userCount = 0//用户个数
    @SerializedName("password_count")
    var digitCount = 0//密码个数
    @SerializedName("temp_count")
    var numCount = 0//临时密码个数
    @SerializedName("rotation")
    var rotation = 0; //屏幕翻转
    @SerializedName("open_log_list")
    var openlogList = arrayListOf<WifiBoxInfo.RecordContent>() //开门的记录
    @SerializedName("event_list")
    var eventList = arrayListOf<WifiBoxInfo.RecordContent>() //消息的记录
    @SerializedName("warning_list")
    var warningList = arrayListOf<WifiBoxInfo.RecordContent>()// 报警记录


    constructor()

    fun isAdmin(): Boolean {
        return userType == "1"
    }


    /**
     * deviceType keeps its empty default here, so isBox and needRemote both return false until it
     * is assigned.
     */
    constructor(bean: PeepholeSimple) {
        deviceId = bean.deviceId
        deviceName = bean.deviceName
        lockType = bean.lockType
        power = bean.power
    }

    fun isBox(): Boolean {
        return "10" == deviceType || "9" == deviceType
    }


    fun needRemote(): Boolean {
        return "11" == deviceType
    }
}
