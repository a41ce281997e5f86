/*
 * Plain holder pairing a device_type with a device_id, both defaulting to empty strings.
 */
package com.dornelio.tool.dolphin.peephole.model

class DeviceInfoBean {
    var device_type: String = ""
    var device_id: String = ""
}
