/* Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel (not served by any registry): only the members this app calls, plus invokeFromDart, the stand-in Dart side's entry. */
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A named channel between native code and Dart. Native calls go to the messenger's Dart side;
 * Dart calls ({@link #invokeFromDart}) go to the handler set with {@link #setMethodCallHandler}.
 */
public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** As in Flutter, the messenger routes the name's Dart calls to the channel last given a handler. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.registerChannel(this);
    }

    /** Calls method on the Dart side, not waiting for an answer. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Calls method on the Dart side; its answer comes to callback on the main thread. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.receiveFromNative(this, new MethodCall(method, arguments), callback);
    }

    /**
     * Stand-in entry for the Dart side: calls method on the native handler, on the main thread.
     * Without a handler the call is answered with notImplemented.
     */
    public void invokeFromDart(final String method, final Object arguments, final Result result) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                Result answer = result != null ? result : new Result() {
                    @Override
                    public void success(Object value) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                };
                if (handler == null) {
                    answer.notImplemented();
                } else {
                    handler.onMethodCall(new MethodCall(method, arguments), answer);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
