package com.clj.fastble.utils;

/**
 * Converts between bytes and hex text.
 */
public class HexUtil {

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Lower-case hex with no separators, e.g. {0x0A, (byte) 0xFF} gives "0aff". Null gives null.
     */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0F]).append(DIGITS_LOWER[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Parses hex text in either case, two characters per byte; an odd last character is ignored.
     * Null or empty text gives null. A character that is not a hex digit counts as 0, so bad
     * input gives wrong bytes rather than an exception inside a Bluetooth callback.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        hexString = hexString.trim();
        if (hexString.isEmpty()) {
            return null;
        }
        int length = hexString.length() / 2;
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = Math.max(0, Character.digit(hexString.charAt(i * 2), 16));
            int low = Math.max(0, Character.digit(hexString.charAt(i * 2 + 1), 16));
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
