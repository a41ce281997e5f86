package app.player;

/**
 * Holds the call manager for the signalling callbacks.
 */
public class CallHolder {
    public final CallManager call;

    public CallHolder(CallManager call) {
        this.call = call;
    }
}
