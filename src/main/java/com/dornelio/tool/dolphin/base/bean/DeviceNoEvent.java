/*
 * Event object that carries one device number string in a public, mutable field.
 */
package com.dornelio.tool.dolphin.base.bean;

import com.dornelio.tool.dolphin.base.event.BaseEvent;

/**
 * 设备deviceno事件
 */
public class DeviceNoEvent extends BaseEvent {
    public String device_no;
    public DeviceNoEvent(String device_no){
        this.device_no=device_no;
    }
}
