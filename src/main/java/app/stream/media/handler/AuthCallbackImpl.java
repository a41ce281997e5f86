package app.stream.media.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.packet.Packet;
import app.net.packet.handler.AuthResponseHandler;
import app.player.CallManager;
import app.player.net.CodecRegistry;
import app.stream.EventChannel;
import app.stream.media.AuthCallback;

import async.TaskRunner;

/**
 * Authenticates the media connection: once it is up, sends the auth message (type 1: field 3 the
 * room id, field 9 the token), and hands the server's answer to the handlers and to the frame
 * requests waiting in {@link #callbacks}.
 */
public class AuthCallbackImpl implements AuthCallback {
    public EventChannel eventChannel;

    /** Handlers told of each result. */
    public final List<AuthListener> listeners = new CopyOnWriteArrayList<>();

    /** Frame requests waiting for the result; each removes itself once told. */
    public final List<CodecRegistry> callbacks = new CopyOnWriteArrayList<>();

    /** The id the frame request authenticates for (the room id). */
    public String userId;
    public String token;
    public volatile boolean authenticated = false;

    @Override
    public void onAuthResult(AuthState state, final AuthResponseHandler response) {
        final boolean success = state == AuthState.AuthSuccess;
        authenticated = success;
        for (AuthListener listener : listeners) {
            listener.onAuthResult(state, response);
        }
        // The waiting requests go on to signalling, which blocks, so they run off the network
        // thread.
        final List<CodecRegistry> waiting = new ArrayList<>(callbacks);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (CodecRegistry callback : waiting) {
                    if (success) {
                        callback.onResponse(response);
                    } else {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Reacts to the connection: authenticates when it comes up, fails the waiting requests when it
     * goes down before an answer (and ends an active call when it goes down later), and cancels
     * them when the call is cleared.
     */
    public class ChannelListener implements EventChannel.Listener {

        @Override
        public void onEvent(Object event) {
            if (event == EventChannel.Signal.CONNECTED) {
                authenticated = false;
                Packet auth = new Packet();
                auth.Type = 1;
                auth.map.put(1, 1);
                auth.map.put(3, userId);
                auth.map.put(9, token);
                auth.encoder();
                eventChannel.dispatch(auth);
            } else if (event == EventChannel.Signal.DISCONNECTED) {
                if (!authenticated) {
                    if (!callbacks.isEmpty()) {
                        onAuthResult(AuthState.AuthError, null);
                    }
                } else {
                    authenticated = false;
                    final CallManager call = CallManager.getInstance();
                    if (call.callState == 2) {
                        call.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (call.callState == 2) {
                                    call.hangUp(true);
                                }
                            }
                        });
                    }
                }
            } else if (event == EventChannel.Signal.CLEARED) {
                authenticated = false;
                for (CodecRegistry callback : callbacks) {
                    callback.onCancel();
                }
            }
        }
    }
}
