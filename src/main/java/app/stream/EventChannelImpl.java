package app.stream;

import android.util.Log;

/**
 * Delivers each event to every listener on the dispatching thread, in the order they were added.
 * A failing listener is logged and does not stop the others.
 */
public class EventChannelImpl extends EventChannel {

    @Override
    public void dispatch(Object event) {
        for (Listener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Exception e) {
                Log.w("EventChannel", "listener failed on " + event, e);
            }
        }
    }
}
