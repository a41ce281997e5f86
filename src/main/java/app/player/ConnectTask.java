/*
 * Handles a signaling connect success for callHolder.call. It always clears the retry count, but
 * sets connected and listenerConnected and calls chatListener.connect only when not already
 * connected.
 */
package app.player;

import sdk.client.signal.SignalClient;

/**
 * 连接成功回调
 */
public class ConnectTask extends SignalClient.ConnectCallback {
    public final CallHolder callHolder;

    public ConnectTask(CallHolder aHolder) {
        super();
        callHolder = aHolder;
    }

    @Override
    public void onConnected() {
        callHolder.call.retryAttempts.set(0);
        if (!callHolder.call.connected) {
            CallManager.setConnected(callHolder.call, true);
            CallManager.setListenerConnected(callHolder.call, true);
            callHolder.call.chatListener.connect();
        }
    }
}
