/*
 * Extends BaseEvent with four string fields for one device user entry; each starts empty until
 * set.
 */
package com.dornelio.tool.dolphin.peephole.model

import com.dornelio.tool.dolphin.base.event.BaseEvent

class DeviceUserEditModel : BaseEvent() {
    var id: String = ""
    var show_name: String = ""
    var device_id: String = ""
    var device_type: String = ""
}
