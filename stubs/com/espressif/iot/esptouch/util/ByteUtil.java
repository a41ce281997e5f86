/* Stand-in for EspTouch's com.espressif.iot.esptouch.util.ByteUtil (not served by any registry): only the members this app calls. */
package com.espressif.iot.esptouch.util;

import java.nio.charset.Charset;

/**
 * Byte helpers for SmartConfig data.
 */
public class ByteUtil {
    public static final String ESPTOUCH_ENCODING_CHARSET = "UTF-8";

    /** The UTF-8 bytes of s (empty for null). */
    public static byte[] getBytesByString(String s) {
        if (s == null) {
            return new byte[0];
        }
        return s.getBytes(Charset.forName(ESPTOUCH_ENCODING_CHARSET));
    }
}
