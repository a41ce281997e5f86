/*
 * Starts a media session. requestFrames stores the user id and token on the player's
 * AuthCallbackImpl, points the StreamHandler at the UDP host and port, and runs its RequestTask
 * through TaskRunner. It then adds a CodecRegistry listener to the auth callback list. That
 * listener turns the response's server time into a server-minus-local offset, tells the caller
 * about success or failure, and removes itself in all three outcomes.
 */
package app.request;

import app.net.packet.handler.AuthResponseHandler;
import app.player.PlayerController;
import app.player.callback.ResultCallback;
import app.stream.media.AuthCallback;
import app.player.net.CodecRegistry;
import app.stream.media.StreamController;
import app.stream.media.handler.AuthCallbackImpl;
import app.stream.media.handler.MediaHandler;
import app.stream.media.handler.StreamHandler;

import async.TaskRunner;

public class FrameRequester {

    /**
     * Both fields are read from the PlayerController singleton when this object is constructed,
     * not at each request.
     */
    public AuthCallback dataSource = PlayerController.getInstance().getVideoSink();
    public StreamController dispatcher = PlayerController.getInstance().getMediaReceiver();

    public void requestFrames(String udpServer, int udpPort, String token, String userId, final ResultCallback<AuthResponseHandler> callback) {

        // dataSource must be an AuthCallbackImpl, or this cast throws ClassCastException.
        AuthCallbackImpl authCallback = (AuthCallbackImpl) dataSource;
        authCallback.userId = userId;
        authCallback.token = token;

        MediaHandler mediaHandler = (MediaHandler) dispatcher;
        // The host and port are stored on the handler and also passed to the task it runs.
        StreamHandler streamHandler = (StreamHandler) PlayerController.getInstance().streamController;
        streamHandler.host = udpServer;
        streamHandler.port = udpPort;
        TaskRunner.execute(new StreamHandler.RequestTask(streamHandler, udpServer, udpPort));

        authCallback = (AuthCallbackImpl) dataSource;
        CodecRegistry listener = new CodecRegistry() {
            @Override
            public void onResponse(AuthResponseHandler responseHandler) {
                // Store the offset between server time and local time.
                long timestamp = System.currentTimeMillis();
                long serviceTime = responseHandler.serviceTime;
                // Both branches yield serviceTime minus local time: local 1000 and server 940 give
                // -60, while server 1100 gives 100.
                if (timestamp > serviceTime) {
                   serviceTime = - (timestamp - serviceTime);
                } else {
                    serviceTime = serviceTime - timestamp;
                }
                // The caller receives the offset in serviceTime, not the raw server time.
                responseHandler.serviceTime = serviceTime;
                callback.onSuccess(responseHandler);
                ((AuthCallbackImpl) dataSource).callbacks.remove(this);
            }

            @Override
            public void onCancel() {
                ((AuthCallbackImpl) dataSource).callbacks.remove(this);
            }

            @Override
            public void onFailure() {
                // The caller's failure callback always receives -1; onCancel does not notify the
                // caller at all.
                callback.onFailure(-1);
                ((AuthCallbackImpl) dataSource).callbacks.remove(this);
            }
        };
        authCallback.callbacks.add(listener);

    }
}
