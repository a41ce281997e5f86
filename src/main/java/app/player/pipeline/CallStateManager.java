package app.player.pipeline;

import android.os.Handler;
import android.os.Looper;

import app.player.CallManager;

/**
 * Watches the media stream of a call: when the pipeline runs dry, a timeout is posted, and if no
 * packet arrives within it the listener is told (by default the call is hung up).
 */
public class CallStateManager {
    public static CallStateManager instance;

    public boolean scheduled = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public CallStateListener listener;

    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };

    public static synchronized CallStateManager getInstance() {
        if (instance == null) {
            instance = new CallStateManager();
        }
        return instance;
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    public void cancelTimeout() {
        if (scheduled) {
            handler.removeCallbacks(timeoutTask);
            scheduled = false;
        }
    }

    public void reset() {
        handler.removeCallbacks(timeoutTask);
        scheduled = false;
    }

    /**
     * Told when the stream of an active call stops; by default the call is hung up.
     */
    public static class CallStateListener {

        public void onTimeout() {
            CallManager call = CallManager.getInstance();
            if (call.callState == 2) {
                call.hangUp(true);
            }
        }
    }
}
