/*
 * Sits between the raw connection and the processors. Frames arrive as byte[] events and are
 * parsed into maps of field id to value bytes. Each map is dispatched back onto the same event
 * channel, where CodecHandler's listener handles it. A successful authentication resets the
 * AudioPipeline singleton.
 */
package app.stream.media.handler;

import android.content.Context;

import java.util.HashMap;

import app.net.packet.handler.AuthResponseHandler;
import app.player.PlayerController;
import app.player.pipeline.AudioPipeline;
import app.stream.EventChannel;
import app.stream.media.AuthCallback;
import app.stream.media.StreamController;

/**
 * Parses the received media frames (format in StreamHandler) into their field maps and dispatches
 * those on the event channel; a newly authenticated stream starts with empty media buffers.
 */
public class MediaHandler implements StreamController {
    public Context context;
    public EventChannel eventChannel;
    public AuthCallback authCallback;

    public MediaHandler(Context context) {
        this.context = context;
        PlayerController controller = PlayerController.getInstance();
        eventChannel = controller.getEventChannel();
        authCallback = controller.getVideoSink();
    }

    /**
     * The fields of one frame by id, or null when the frame is malformed.
     */
    public static HashMap<Integer, byte[]> parse(byte[] frame) {
        // The header is 10 bytes: the magic "mu", the field count at offset 2 and the body length
        // at offset 6. A shorter frame or one with a different magic is rejected.
        if (frame.length < 10 || frame[0] != 'm' || frame[1] != 'u') {
            return null;
        }
        int items = readInt(frame, 2);
        int length = readInt(frame, 6);
        // end is the first byte past the body. For example, length 12 gives body bytes 10 to 21
        // and end 22. Any bytes after end are ignored.
        int end = 10 + length;
        if (items < 0 || length < 0 || end > frame.length) {
            return null;
        }
        HashMap<Integer, byte[]> fields = new HashMap<>();
        int pos = 10;
        // Each field needs 8 header bytes plus its value inside the body. If any field runs past
        // end, the whole frame yields null instead of a partial map. Example: key 1 and size 4
        // read at pos 10 copy bytes 18 to 21, and pos becomes 22.
        for (int i = 0; i < items; i++) {
            if (pos + 8 > end) {
                return null;
            }
            int key = readInt(frame, pos);
            int size = readInt(frame, pos + 4);
            pos += 8;
            if (size < 0 || pos + size > end) {
                return null;
            }
            byte[] value = new byte[size];
            System.arraycopy(frame, pos, value, 0, size);
            // If a field id repeats, the later value replaces the earlier one.
            fields.put(key, value);
            pos += size;
        }
        return fields;
    }

    /**
     * Big-endian int32. Callers check beforehand that at + 3 lies inside the array.
     */
    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    public class MediaListener implements EventChannel.Listener, AuthCallback.AuthListener {

        @Override
        public void onEvent(Object event) {
            // Only byte[] events are treated as frames. The HashMaps this listener dispatches come
            // back through here and are ignored, so re-dispatching does not loop.
            if (event instanceof byte[]) {
                HashMap<Integer, byte[]> fields = parse((byte[]) event);
                if (fields != null) {
                    // Dispatch is synchronous, so processors run on this same thread before the
                    // next frame is read.
                    eventChannel.dispatch(fields);
                }
            }
        }

        @Override
        public void onAuthResult(AuthCallback.AuthState state, AuthResponseHandler response) {
            if (state == AuthCallback.AuthState.AuthSuccess) {
                AudioPipeline.getInstance().reset();
            }
        }
    }
}
