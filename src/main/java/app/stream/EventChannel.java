package app.stream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event bus between the media-connection handlers. Events are the {@link Signal}s of the
 * connection, received frames (byte[]), their decoded field maps (HashMap&lt;Integer, byte[]&gt;)
 * and outgoing packets (app.net.packet.Packet); each listener picks the kinds it handles.
 */
public abstract class EventChannel {

    /** Connection events. */
    public enum Signal {
        /** The media connection is up. */
        CONNECTED,
        /** The media connection failed or closed. */
        DISCONNECTED,
        /** The call ended: every listener drops what it holds for it. */
        CLEARED
    }

    /** A handler on the channel. */
    public interface Listener {
        void onEvent(Object event);
    }

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public abstract void dispatch(Object event);

    /**
     * Ends the current session: dispatches {@link Signal#CLEARED}.
     */
    public void clear() {
        dispatch(Signal.CLEARED);
    }
}
