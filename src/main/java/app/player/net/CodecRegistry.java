package app.player.net;

import app.net.packet.handler.AuthResponseHandler;

/**
 * Waits for the media server's answer to the authentication of a frame request.
 */
public interface CodecRegistry {

    void onResponse(AuthResponseHandler responseHandler);

    void onCancel();

    void onFailure();
}
