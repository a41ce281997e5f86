package app.common.codec.binary.decode;

import java.nio.charset.Charset;

/**
 * Decodes the field values of a received media-server message: big-endian integers of up to 4
 * (int) or 8 (long) bytes, and UTF-8 text.
 */
public class PacketDecoder {
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static int decodeInt(byte[] value) {
        return (int) decodeLong(value);
    }

    public static long decodeLong(byte[] value) {
        long result = 0;
        if (value == null) {
            return 0;
        }
        int start = Math.max(0, value.length - 8);
        for (int i = start; i < value.length; i++) {
            result = (result << 8) | (value[i] & 0xFF);
        }
        return result;
    }

    public static String decodeString(byte[] value) {
        return value == null ? null : new String(value, UTF8);
    }
}
