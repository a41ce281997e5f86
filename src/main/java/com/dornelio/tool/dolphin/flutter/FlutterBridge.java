/*
 * Relays method calls between native code and Dart over channels named "FlutterBridge", as one
 * process-wide instance. Each engine passed to init gets its own channel with this object as
 * handler, and both sendMessage forms broadcast to every channel collected so far. Calls arriving
 * from Dart are dispatched by method name: "onBack" is forwarded to the single callback installed
 * with setup and cleared with removeImpl, "goToNative" goes to an empty method, and other names
 * are ignored.
 */
package com.dornelio.tool.dolphin.flutter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: FlutterMethod交互类
 */

public class FlutterBridge implements IBridge<Object, MethodChannel.Result>, MethodChannel.MethodCallHandler {

    /**
     * Grows by one channel per init call; nothing here removes entries, so every engine ever
     * initialised keeps receiving broadcasts.
     */
    private List<MethodChannel> methodChannels = new ArrayList<>();

    /**
     * Callback through which Dart's "onBack" payload reaches whichever screen is currently
     * registered.
     */
    public interface FlutterMethodImpl{
         void onBack(Object out);
    }

    /**
     * Only one callback is held at a time; setup overwrites the previous one.
     */
    private FlutterMethodImpl impl;

    /**
     * Holder idiom: the instance is created when getInstance is first called, and the JVM's class
     * initialisation makes that creation happen once even across threads.
     */
    private static class FlutterBridgeHolder {
        private static final FlutterBridge INSTANCE = new FlutterBridge();
    }

    private FlutterBridge() {
    }

    public static FlutterBridge getInstance() {
        return FlutterBridgeHolder.INSTANCE;
    }

    /**
     * flutter引擎初始化
     */
    public void init(FlutterEngine flutterEngine){
        // The channel name must match the one the Dart side listens on and the one
        // FlutterQxActivity uses for its "args" call.
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "FlutterBridge");
        methodChannel.setMethodCallHandler(FlutterBridge.this);
        methodChannels.add(methodChannel);
    }

    /**
     * Native 向 Flutter 传递消息
     * @param method native方法名
     * @param args native参数
     */
    @Override
    public void sendMessage(String method,Object args) {
        // With no prior init the list is empty and the message is silently not sent.
        for (MethodChannel methodChannel : methodChannels) {
            methodChannel.invokeMethod(method, args);
        }
    }

    /**
     * Native 向 Flutter 传递消息
     * @param method native方法名
     * @param args  native参数
     * @param result 回调
     */
    @Override
    public void sendMessage(String method,Object args,MethodChannel.Result result) {
        // The same result object is handed to every channel, so with two engines registered it can
        // be answered twice.
        for (MethodChannel methodChannel : methodChannels) {
            methodChannel.invokeMethod(method, args, result);
        }
    }

    /**
     * flutter信息回传
     * @param out flutter传递的参数
     */
    @Override
    public void onBack(Object out) {
        // Calls that arrive after removeImpl and before the next setup are dropped here.
        if (null != impl) {
            impl.onBack(out);
        }
    }

    @Override
    public void goToNative(Object args) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The method string from Dart selects the handler.
        switch (call.method){
            case "onBack":
                onBack(call.arguments);
                break;
            case "goToNative":
                goToNative(call.arguments);
                break;
            default:
                break;
        }
    }

    public void setup(FlutterMethodImpl impl) {
        this.impl = impl;
    }

    public void removeImpl(){
        this.impl = null;
    }

}
