/*
 * Turns decoded field maps from the event channel into processor calls. The listener ignores any
 * event that is not a HashMap or has no field 1. It decodes the type bytes as a big-endian number,
 * looks up the class registered for that type and creates a new instance with its no-argument
 * constructor. That instance receives the whole field map.
 */
package app.stream.media.handler;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.common.codec.binary.decode.PacketDecoder;
import app.media.core.packet.message.PacketProcessor;
import app.player.PlayerController;
import app.stream.EventChannel;
import app.stream.media.MediaReceiver;

/**
 * Runs each received message through the processor class registered for its type (field 1) in
 * {@link #protocols}; a fresh processor handles each message.
 */
public class CodecHandler implements MediaReceiver {
    /**
     * Keyed by decoded message type. Each class needs an accessible no-argument constructor and
     * must implement PacketProcessor. Otherwise the message is logged and dropped, or the cast
     * throws.
     */
    public ConcurrentHashMap<Integer, Class<?>> protocols = new ConcurrentHashMap<>();
    public EventChannel eventChannel;

    public CodecHandler() {
        eventChannel = PlayerController.getInstance().getEventChannel();
    }

    public class CodecListener implements EventChannel.Listener {

        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(Object event) {
            if (!(event instanceof HashMap)) {
                return;
            }
            HashMap<Integer, byte[]> fields = (HashMap<Integer, byte[]>) event;
            byte[] type = fields.get(1);
            if (type == null) {
                return;
            }
            // decodeInt keeps the low 32 bits of at most the last 8 bytes, so the 4-byte type
            // {0,0,0,2} and the 1-byte type {2} both select type 2.
            Class<?> processorClass = protocols.get(PacketDecoder.decodeInt(type));
            if (processorClass == null) {
                Log.w("CodecHandler", "no processor for type " + PacketDecoder.decodeInt(type));
                return;
            }
            try {
                // Exceptions from process are not caught here. EventChannelImpl's dispatch logs
                // them and goes on to the next listener.
                PacketProcessor processor = (PacketProcessor) processorClass.newInstance();
                processor.process(fields);
            } catch (InstantiationException | IllegalAccessException e) {
                Log.w("CodecHandler", "cannot make " + processorClass, e);
            }
        }
    }
}
