/*
 * Response holder adding a single MqttInfo field to the fields inherited from BaseModel.
 */
package com.dornelio.tool.dolphin.gatway.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class AddGatwayModel extends BaseModel{
    private MqttInfo mqttInfo;

    public MqttInfo getMqttInfo() {
        return mqttInfo;
    }

    public void setMqttInfo(MqttInfo mqttInfo) {
        this.mqttInfo = mqttInfo;
    }
}
