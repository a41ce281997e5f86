package com.dornelio.tool.dolphin.flutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * @Description: flutter桥接逻辑类
 */

public interface IBridge<P,Callback> {
    /**
     * 发送flutter消息
     */
    void sendMessage(String method,Object param);

    /**
     * 发送flutter消息
     */
    void sendMessage(String method, Object param, MethodChannel.Result callback);

    /**
     * flutter消息返回Native
     */
    void onBack(P out);

    /**
     * 接收Native消息
     */
    void goToNative(P out);

}
