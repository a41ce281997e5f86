/*
 * Callbacks for one MQTT operation: a parsed result, an unparseable payload, or a timeout.
 */
package com.dornelio.tool.dolphin.mqtt;

import com.dornelio.tool.dolphin.base.BaseModel;

public interface MqttSubscribeListener {
    void onSuccess(BaseModel baseModel);
    void onFail();
    void timeOut();
}
