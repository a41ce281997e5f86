package app.player;

import java.util.TimerTask;

/**
 * Counts the seconds of an active call and reports them to the status listeners.
 */
public class TimeTickTask extends TimerTask {
    public final CallManager call;

    public TimeTickTask(CallManager call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call.callState != 2) {
            return;
        }
        call.elapsedSeconds++;
        call.startTimeTicker();
    }
}
