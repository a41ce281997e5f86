package sdk.client.util.call;

import java.util.Hashtable;
import java.util.List;

import sdk.proto.room.RoomProto;

/**
 * The media parameters of a call's room: the media server from the room host ("host:port"; a
 * missing port comes from the "port" parameter, else {@link #DEFAULT_PORT}) and the room's
 * parameters by key. {@link #platform} caches the "plat" parameter once read.
 */
public class CallParams {
    public static final int DEFAULT_PORT = 7200;

    public final String roomId;
    public final String roomHost;
    public Hashtable<String, String> params = new Hashtable<>();
    public String platform;

    public CallParams(String roomId, String roomHost, List<RoomProto.KeyValue> kvList) {
        this.roomId = roomId;
        this.roomHost = roomHost;
        if (kvList != null) {
            for (RoomProto.KeyValue kv : kvList) {
                params.put(kv.getKey(), kv.getVal());
            }
        }
    }

    public String getHost() {
        int colon = roomHost.lastIndexOf(':');
        return colon < 0 ? roomHost : roomHost.substring(0, colon);
    }

    public int getPort() {
        int colon = roomHost.lastIndexOf(':');
        String port = colon < 0 ? params.get("port") : roomHost.substring(colon + 1);
        try {
            return port == null ? DEFAULT_PORT : Integer.parseInt(port.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_PORT;
        }
    }
}
