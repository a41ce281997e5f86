package com.dornelio.tool.dolphin.util.ble;

import java.nio.charset.Charset;

/**
 * Decodes the Base64 text of a device QR code into its (JSON) text.
 */
public class Base64 {

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static String decode(String base64) {
        byte[] bytes = android.util.Base64.decode(base64.trim(), android.util.Base64.DEFAULT);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
