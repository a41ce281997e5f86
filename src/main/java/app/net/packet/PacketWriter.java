package app.net.packet;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Writes a packet's field map as the body of a media frame: for each field its id (int32), the
 * value's length (int32) and the value's bytes. Integer is 4 bytes and Long 8 bytes big-endian,
 * Boolean 1 byte, byte[] as is, anything else as UTF-8 text.
 */
public class PacketWriter {
    private static final Charset UTF8 = Charset.forName("utf-8");

    public final ByteBuf out;

    public PacketWriter(ByteBuf out) {
        this.out = out;
    }

    public void writeMap(Map<Integer, Object> map) {
        for (Map.Entry<Integer, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            out.writeInt(entry.getKey());
            if (value instanceof Integer) {
                out.writeInt(4);
                out.writeInt((Integer) value);
            } else if (value instanceof Long) {
                out.writeInt(8);
                out.writeLong((Long) value);
            } else if (value instanceof Boolean) {
                out.writeInt(1);
                out.writeByte((Boolean) value ? 1 : 0);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                out.writeInt(bytes.length);
                out.writeBytes(bytes);
            } else {
                byte[] bytes = value.toString().getBytes(UTF8);
                out.writeInt(bytes.length);
                out.writeBytes(bytes);
            }
        }
    }
}
