package app.stream.media;

import app.net.packet.handler.AuthResponseHandler;

/**
 * The media-connection authentication: it receives the server's answer and tells the waiting
 * frame requests and the handlers.
 */
public interface AuthCallback {

    enum AuthState {
        AuthSuccess,
        AuthError
    }

    /** A handler told of the authentication result. */
    interface AuthListener {
        void onAuthResult(AuthState state, AuthResponseHandler response);
    }

    /** response is null on error. */
    void onAuthResult(AuthState state, AuthResponseHandler response);
}
