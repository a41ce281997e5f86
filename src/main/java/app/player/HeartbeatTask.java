package app.player;

import java.util.TimerTask;

/**
 * Keeps the call's room alive on the signalling server while a call is set up or running; a dead
 * signalling channel goes through the manager's reconnect handling.
 */
public class HeartbeatTask extends TimerTask {
    public final CallManager call;

    public HeartbeatTask(CallManager call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (!call.isChannelActive()) {
            call.handleConnectFailure();
            return;
        }
        try {
            if (call.roomInfo != null) {
                call.signaling.ping(call.roomInfo.getRoomId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
