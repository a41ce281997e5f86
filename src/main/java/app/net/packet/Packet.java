package app.net.packet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A media-server message: its fields by id in {@link #map}, field 1 being the message type.
 * {@link PacketEncoder} writes the map with {@link PacketWriter}.
 */
public class Packet {
    public Map<Integer, Object> map = new LinkedHashMap<>();

    public int Type;

    public Packet() {
    }

    /**
     * Fills {@link #map} from the fields; subclasses put theirs and then call this, which adds the
     * type when it is missing.
     */
    public void encoder() {
        if (!map.containsKey(1)) {
            map.put(1, Type);
        }
    }
}
